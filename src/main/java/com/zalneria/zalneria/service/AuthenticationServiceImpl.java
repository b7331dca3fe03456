/*
 * Registers and logs in users and resolves the user behind a token header. Registration stores the
 * user with an encoded password and the USER role, and both registration and login return a fresh
 * token from JwtService. getDetails and getPassDetails read the e-mail from the token payload and
 * load the matching user through UserDao, while the check methods answer 400 when a value is taken
 * and 202 when it is free.
 */
package com.zalneria.zalneria.service;

import com.zalneria.zalneria.dao.UserDao;
import com.zalneria.zalneria.model.Role;
import com.zalneria.zalneria.model.User;
import com.zalneria.zalneria.repository.UserRepository;
import com.zalneria.zalneria.request.PasswordChangeRequest;
import com.zalneria.zalneria.request.UserRequest;
import com.zalneria.zalneria.response.AuthenticationResponse;
import com.zalneria.zalneria.response.UserResponse;
import com.zalneria.zalneria.security.JwtService;

import java.util.Base64;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AuthenticationServiceImpl implements AuthenticationService {

	/**
	 * Final fields are set by the Lombok constructor, while encoder and userDao are field-injected
	 * after construction, so neither can be used inside a constructor.
	 */
	private final UserRepository userRepository;

	private final JwtService jwtService;

	@Autowired
	private PasswordEncoder encoder;

	private final AuthenticationManager authenticationManager;
	
	@Autowired
	UserDao userDao;

	@Override
	public AuthenticationResponse register(UserRequest request) {

		// Only the encoded password is saved, and every new user gets Role.USER whatever the
		// request holds.
		var user = User.builder().name(request.getName()).email(request.getEmail())
				.password(encoder.encode(request.getPassword())).role(Role.USER).mobile(request.getMobile()).build();

		userRepository.save(user);

		// Registration returns a token straight away, so no separate authenticate call is needed
		// after signing up.
		var jwtToken = jwtService.generateToken(user);

		return AuthenticationResponse.builder().token(jwtToken).build();
	}

	@Override
	public AuthenticationResponse authenticate(UserRequest request) {
		// authenticate throws when the credentials fail, so the lookup and token below run only
		// for a password that matched.
		authenticationManager.authenticate(
				new UsernamePasswordAuthenticationToken(request.getEmail(), request.getPassword()));

		var user = userRepository.findByEmail(request.getEmail()).orElseThrow(
				() -> new UsernameNotFoundException("user not found"));

		var jwtToken = jwtService.generateToken(user);

		return AuthenticationResponse.builder().token(jwtToken).build();
	}

	@Override
	public UserResponse getDetails(String mHeader) {
		// Decode the JWT payload (middle part) and read the subject, which is the user's e-mail
		String chunk = mHeader.substring(mHeader.indexOf(".") + 1);
		// Text before the first dot is ignored, so for "Bearer aaa.bbb.ccc" the payload is "bbb";
		// a header with fewer than two dots makes substring throw StringIndexOutOfBoundsException.
		String payload = chunk.substring(0, chunk.indexOf("."));
		Base64.Decoder decoder = Base64.getUrlDecoder();
		// The URL-safe decoder matches the alphabet of token segments; new String uses the
		// platform default charset.
		String result = new String(decoder.decode(payload));
		JSONObject jsonObject = new JSONObject(result);
		// getString throws JSONException when the payload has no sub field.
		String userName = jsonObject.getString("sub");

		Optional<User> creatorOpt = userDao.findByEmail(userName);

		if (creatorOpt.isPresent()) {

			UserResponse res = new UserResponse();

			User user = creatorOpt.get();
			res.setEmail(user.getEmail());
			res.setName(user.getName());
			res.setId(user.getId());
			res.setMobile(user.getMobile());
			res.setRole(user.getRole());
			return res;
		}
		// An unknown e-mail ends in a RuntimeException, so this method never returns null.
		throw new RuntimeException("Error: User not found.");
	}

	@Override
	public PasswordChangeRequest getPassDetails(String mHeader) {
		// Parses the header exactly as getDetails does, with the same failure cases.
		String chunk = mHeader.substring(mHeader.indexOf(".") + 1);
		String payload = chunk.substring(0, chunk.indexOf("."));
		Base64.Decoder decoder = Base64.getUrlDecoder();
		String result = new String(decoder.decode(payload));
		JSONObject jsonObject = new JSONObject(result);
		String userName = jsonObject.getString("sub");

		Optional<User> creatorOpt = userDao.findByEmail(userName);

		if (creatorOpt.isPresent()) {
			PasswordChangeRequest res = new PasswordChangeRequest();

			User user = creatorOpt.get();
			// Only id and oldPassword are filled; oldPassword holds the stored value, which
			// register writes in encoded form, and email and both new-password fields stay null.
			res.setId(user.getId());
			res.setOldPassword(user.getPassword());
			return res;
		}
		throw new RuntimeException("Error:User not found");
	}

	@Override
	public void pass() {

		System.out.println("password" + encoder.encode("2020"));
	}

	@Override
	public ResponseEntity<?> checkEmail(String email) {
		try {
			Optional<User> user = userDao.findByEmail(email);
			// A taken e-mail answers 400 and a free one 202; repository failures become a
			// RuntimeException rather than a response.
			if (user.isPresent()) {
				return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Email id is already present");
			} else {
				return ResponseEntity.status(HttpStatus.ACCEPTED).body("Email is available");
			}
		} catch (Exception e) {
			throw new RuntimeException("An error occurred while check email" + e.getMessage());
		}
	}

	@Override
	public ResponseEntity<?> checkMobile(Long mobile) {
		try {
			Optional<User> optional = userDao.findByMobile(mobile);
			// Same contract as checkEmail, keyed on the mobile number.
			if (optional.isPresent()) {
				return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Mobile number is already present");
			} else {
				return ResponseEntity.status(HttpStatus.ACCEPTED).body("Mobile number is available");
			}
		} catch (Exception e) {
			throw new RuntimeException("An error occurred while check mobile" + e.getMessage());
		}
	}

}
