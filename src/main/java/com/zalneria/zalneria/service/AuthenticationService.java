/*
 * Declares registration, login, lookups of the current user from a token header, and availability
 * checks for e-mail and mobile; the two check methods return a ready HTTP response instead of a
 * plain value.
 */
package com.zalneria.zalneria.service;

import com.zalneria.zalneria.request.PasswordChangeRequest;
import com.zalneria.zalneria.request.UserRequest;
import com.zalneria.zalneria.response.AuthenticationResponse;
import com.zalneria.zalneria.response.UserResponse;

import org.springframework.http.ResponseEntity;

public interface AuthenticationService {

	AuthenticationResponse register(UserRequest request);

	AuthenticationResponse authenticate(UserRequest request);

	UserResponse getDetails(String mHeader);

	PasswordChangeRequest getPassDetails(String mHeader);

	void pass();

	ResponseEntity<?> checkEmail(String email);

	ResponseEntity<?> checkMobile(Long mobile);

}
