/*
 * Exposes account endpoints under /api/auth and hands each request to a service. Password change,
 * forgotten password, OTP sending and OTP checking go to the password-change service, and the
 * email and mobile checks go to the authentication service. The change, OTP-check, email and
 * mobile handlers catch any exception and answer 500 with a fixed phrase followed by the exception
 * text. forgetpassword and sendotp catch nothing, so their exceptions go to Spring's default error
 * handling.
 */
package com.zalneria.zalneria.controller;

import com.zalneria.zalneria.request.PasswordChangeRequest;
import com.zalneria.zalneria.request.UserDto;
import com.zalneria.zalneria.service.AuthenticationService;
import com.zalneria.zalneria.service.PasswordChangeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/auth")
public class AuthenticationController {
	@Autowired private AuthenticationService authenticationService;
	@Autowired private PasswordChangeService changeService;
	
	@PostMapping("/changepassword")
	public ResponseEntity<?> changePassword(@RequestBody PasswordChangeRequest changeRequest,
			@RequestHeader("Authorization") String token) {
		try {
			// The service builds the whole response, status included, and gets the Authorization
			// header exactly as received, including any scheme prefix.
			return changeService.changePassword(changeRequest, token);

		} catch (Exception e) {
			// The phrase and the exception message are joined with no separator, so the message
			// text follows the last word directly.
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body("An error occurred while changing password" + e.getMessage());
		}
	}
	
	@PutMapping("/forgetpassword")
	public ResponseEntity<?> forgetPassword(@RequestBody UserDto request) throws Exception {
		return ResponseEntity.ok(changeService.forgetPassword(request));
	}
	
	@PutMapping("/sendotp")
	public ResponseEntity<?> sendotp(@RequestBody UserDto request) throws Exception{
		return ResponseEntity.ok(changeService.sendOtpForAccountCreation(request));
	}
	
	@PutMapping("otpverification")
	public ResponseEntity<?> otpverification(@RequestBody UserDto userDto){
		try {
			// Whatever string the service returns is sent with status 200; only a thrown exception
			// produces the 500.
			String result = changeService.otpverification(userDto);
			return ResponseEntity.ok(result);
		}
		catch (Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body("An error creating otp verification" + e.getMessage());
		}
	}
	
	@PutMapping("/checkemail")
	public ResponseEntity<?> checkEmail(@RequestParam String email) {
		try {
			return authenticationService.checkEmail(email);
		} catch (Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body("An error occurred while check email" + e.getMessage());
		}
	}
	
	@PutMapping("/checkmobile")
	public ResponseEntity<?> checkMobile(@RequestParam Long mobile){
		try {
			return authenticationService.checkMobile(mobile);
		} catch (Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body("An error occurred while check mobile" + e.getMessage());
		}
	}
}
