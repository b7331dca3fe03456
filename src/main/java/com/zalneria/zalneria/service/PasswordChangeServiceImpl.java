/*
 * Implements the password and code operations using UserDao lookups, the PasswordEncoder and the
 * static methods of OTPService, keying codes by the user's email address. A reset or sign-up flow
 * first calls sendOtpForAccountCreation, which stores and mails a code, then forgetPassword or
 * otpverification, which consume it through verifyOTP. The token-based change uses no code and
 * checks the old password instead. Every method catches its exceptions and reports them in its
 * return value.
 */
package com.zalneria.zalneria.service;

import com.zalneria.zalneria.dao.UserDao;
import com.zalneria.zalneria.model.User;
import com.zalneria.zalneria.request.PasswordChangeRequest;
import com.zalneria.zalneria.request.UserDto;
import com.zalneria.zalneria.response.ResponseDto;
import com.zalneria.zalneria.util.JavaSendApi;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class PasswordChangeServiceImpl implements PasswordChangeService{
	
	@Autowired
	private AuthenticationService authenticationService;
	
	@Autowired
	private PasswordEncoder encoder;
	
	@Autowired
	UserDao userDao;
	
	@Autowired
    JavaSendApi javaSendApi;
	
	
	@Override
	public ResponseEntity<?> changePassword(PasswordChangeRequest changeRequest, String token) {
	    try {
	        // Get the password details from the token
	        PasswordChangeRequest password = authenticationService.getPassDetails(token);

	        // Check if the old password is correct
	        if (!encoder.matches(changeRequest.getOldPassword(), password.getOldPassword())) {
	            // The old password is matched against the encoded value getPassDetails returns for
	            // the token, not against a fresh read of the user row.
	            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Old password is incorrecct");
	        }

	        // Check if both new password and re-entered password are same
	        if (!changeRequest.getNewPassword().equals(changeRequest.getReenterPassword())) {
	            return ResponseEntity.status(HttpStatus.BAD_REQUEST)
	                    .body("New Password and re-enter password do not match");
	        }

	        // Get the user from the database
	        Optional<User> users = userDao.findById(password.getId());
	        // The user id also comes from the token details, so the password changed belongs to
	        // that token's user.
	        if (users.isEmpty()) {
	            return ResponseEntity.status(HttpStatus.NOT_FOUND).body("User not found");
	        }

	        // Get the user from the Optional object
	        User user = users.get();

	        // Set the new password
	        String newPassword = changeRequest.getNewPassword();
	        // Only the encoded form is stored; the raw new password is never saved.
	        user.setPassword(encoder.encode(newPassword));

	        // Save the user
	        userDao.save(user);
	        return ResponseEntity.status(HttpStatus.OK).body("Password changed successfully");
	    } catch (Exception e) {
	        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
	                .body("An error occurred while changing the password: " + e.getMessage());
	    }
	}

	/**
	 * All field checks run before verifyOTP because that call deletes the stored code even when it
	 * fails; a request missing its new password is rejected without using up the code.
	 */
	@Override
	public ResponseDto forgetPassword(UserDto request) {
	    try {
	    	 System.out.println("request.getEmail(): " + request.getEmail());
	        if (request.getEmail() == null) {
	            return new ResponseDto("Error", "Email is required.", "Test");
	        }
	        Optional<User> user = userDao.findByEmail(request.getEmail());
	        if (!user.isPresent()) {
	            return new ResponseDto("Error", "User not found with the provided email.", "Test");
	        }
	        if (request.getOtp() == null) {
	            return new ResponseDto("Error", "OTP is required.", "Test");
	        }
	        if (request.getPassword() == null) {
	            return new ResponseDto("Error", "New password is required.", "Test");
	        }

	        // The email is the key, matching the one sendOtpForAccountCreation stores the code
	        // under.
	        boolean isVerified = OTPService.verifyOTP(request.getEmail(), request.getOtp());
	        if (!isVerified) {
	            return new ResponseDto("Error", "Invalid OTP.", "Test");
	        }

	        // The user was confirmed present above, so get() cannot throw here.
	        user.get().setPassword(encoder.encode(request.getPassword()));
	        userDao.save(user.get());

	        return new ResponseDto("Success", "Password changed successfully.", "Test");
	    } catch (Exception e) {
	        e.printStackTrace();
	        return new ResponseDto("Error", "An unexpected error occurred. Please try again later.", "Test");
	    }
	}

	@Override
	public ResponseDto sendOtpForAccountCreation(UserDto request) {
	    try {
	    	System.out.println("Generate OTP for Account Creation");
	        String otp = OTPService.generateOTP();
	        System.out.println("generate Otp");
	        // Storing comes before mailing: if storing throws, no mail goes out and the Error
	        // response is returned, while a mail failure after storing leaves a live code in the
	        // table.
	        OTPService.storeOTPInDatabase(request.getEmail(), otp);
	        System.out.println("OTP store in the database");
	        // The ten minutes quoted to the user match the 600-second expiry set in OTPService.
	        String body = "<html><p>Welcome to digital album! To complete your account setup, please use the OTP below:</p>"
	                    + "<p><strong>Your OTP: " + otp + "</strong></p>"
	                    + "<p>This OTP is valid for the next 10 minutes. Please enter it on the registration page to verify your email address.</p>"
	                    + "<p>If you did not request an account with digital album, please ignore this email.</p>"
	                    + "<br><p>Best regards,</p><p>The digital album Team</p>"
	                    + "<p><a href='mailto:support@app.example'>support@app.example</a></p>"
	                    + "<p><a href='https://app.example'>app.example</a></p></html>";
	        String subject = "Digital Album Account Verification OTP";
	        javaSendApi.sendMailWithAttachment(request.getEmail(), body, subject);
	        return new ResponseDto("Success", "OTP has been sent to your email for account creation.", "Info");
	    } catch (Exception e) {
	        return new ResponseDto("Error", "Something went wrong while sending the OTP.", "Error");
	    }
	}

	@Override
	public String otpverification(UserDto userDto) {
	    try {
	        // verifyOTP catches its own errors and returns false, so an invalid, expired, unknown
	        // or already-checked code all give the Error string.
	        boolean verifyOTP = OTPService.verifyOTP(userDto.getEmail(), userDto.getOtp());
	        if (!verifyOTP) {
	            // Parts are joined with no space before the status word, giving "Error Invalid
	            // OTP. Please check and try again.Info".
	            return "Error" + " Invalid OTP. Please check and try again." + "Info";
	        }
	        return "Success" + " OTP verified successfully. Account creation can proceed." + "Info";

	    } catch (Exception e) {
	        // Reached for failures outside verifyOTP, such as a null userDto.
	        return "Error" + "An error occurred while verifying the OTP." + "Error";
	    }
	}

}
