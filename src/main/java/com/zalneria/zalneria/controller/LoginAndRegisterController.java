/*
 * Routes registration, login and current-user lookup under /api/album/sign to the authentication
 * service. register and authenticate wrap the service result in a 200. getdetails returns the user
 * response directly, and Spring serialises it with status 200. None of the handlers catch
 * exceptions.
 */
package com.zalneria.zalneria.controller;

import com.zalneria.zalneria.request.UserRequest;
import com.zalneria.zalneria.response.AuthenticationResponse;
import com.zalneria.zalneria.response.UserResponse;
import com.zalneria.zalneria.service.AuthenticationService;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/album/sign")
@RequiredArgsConstructor
public class LoginAndRegisterController {
	
	@Autowired private AuthenticationService authenticationService;
	
	@PutMapping("/register")
	public ResponseEntity<AuthenticationResponse> register(@RequestBody UserRequest request){
		return ResponseEntity.ok(authenticationService.register(request));
	}
	
	@PutMapping("/authenticate")
	public ResponseEntity<AuthenticationResponse> authenticate(@RequestBody UserRequest request){
		return ResponseEntity.ok(authenticationService.authenticate(request));
	}
	
	@PostMapping("/getdetails")
	public UserResponse getDetails(@RequestHeader("Authorization") String token) {
		return authenticationService.getDetails(token);
		
	}
}
