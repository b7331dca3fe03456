/*
 * Declares the password and code operations: a token-based password change, a code-based reset,
 * sending an account-creation code, and checking that code.
 */
package com.zalneria.zalneria.service;

import com.zalneria.zalneria.request.PasswordChangeRequest;
import com.zalneria.zalneria.request.UserDto;
import com.zalneria.zalneria.response.ResponseDto;

import org.springframework.http.ResponseEntity;

public interface PasswordChangeService    
{
	public ResponseEntity<?> changePassword(PasswordChangeRequest changeRequest, String token);
	public ResponseDto forgetPassword(UserDto request);
	public ResponseDto sendOtpForAccountCreation(UserDto request);
	public String otpverification(UserDto userDto);

}
