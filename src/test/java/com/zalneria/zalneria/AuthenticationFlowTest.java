/*
 * Covers the sign-up and account endpoints over MockMvc. Register and login return tokens, and
 * getdetails reads the user behind a token. checkemail and checkmobile report whether a value is
 * already taken. Password change, OTP verification and password reset are each tried with wrong
 * and right input. OTP tests read the code back from the last mail GreenMail received, so sending
 * and checking go through the real mail path. A final test checks that the open image compress
 * endpoint scales a picture down.
 */
package com.zalneria.zalneria;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.zalneria.zalneria.service.OTPService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Runs against the MariaDB of application.properties and GreenMail on the configured SMTP port.
 * Every test registers its own user, so no test needs a clean database.
 */
@SpringBootTest(properties = "file.upload-dir=target/test-uploads")
@AutoConfigureMockMvc
class AuthenticationFlowTest {

	/**
	 * Static, so one SMTP server on port 2525 serves the whole class. The application's mail
	 * settings must point at this host and port for mails to arrive here.
	 */
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(new ServerSetup(2525, "localhost", "smtp"));

	@Autowired
	private MockMvc mvc;

	/**
	 * JUnit creates a new instance for each test, so every test gets a fresh email; the UUID
	 * avoids clashes with earlier runs.
	 */
	private String email = "user" + UUID.randomUUID() + "@example.com";
	/**
	 * A random ten-digit mobile from 6000000000 up to, but not including, 9000000000. For example,
	 * Math.random() returning 0.5 gives 7500000000.
	 */
	private long mobile = 6_000_000_000L + (long) (Math.random() * 3_000_000_000L);

	private String register() throws Exception {
		// Sends this instance's email and mobile, so later calls in the same test log in and check
		// as this user. Fails unless the status is 200.
		return token(mvc.perform(put("/api/album/sign/register").contentType(MediaType.APPLICATION_JSON).content(
				new JSONObject().put("name", "Ann").put("email", email).put("password", "secret1").put("mobile", mobile)
						.toString())));
	}

	/**
	 * Returns the raw result so a test can check both an accepted and a refused login.
	 */
	private ResultActions authenticate(String password) throws Exception {
		return mvc.perform(put("/api/album/sign/authenticate").contentType(MediaType.APPLICATION_JSON)
				.content(new JSONObject().put("email", email).put("password", password).toString()));
	}

	/**
	 * Asserts 200 before reading the token, so a refused request fails the test here.
	 */
	private static String token(ResultActions result) throws Exception {
		return new JSONObject(result.andExpect(status().isOk()).andReturn().getResponse().getContentAsString())
				.getString("token");
	}

	private ResultActions putJson(String path, JSONObject body) throws Exception {
		return mvc.perform(put(path).contentType(MediaType.APPLICATION_JSON).content(body.toString()));
	}

	private String mailedOtp() throws Exception {
		// Asks for a new code on each call. The code is taken only from the mail, never from the
		// response.
		putJson("/api/auth/sendotp", new JSONObject().put("email", email)).andExpect(jsonPath("$.status").value("Success"));
		// The newest mail is last in the array, so the final element holds the code just sent.
		var messages = greenMail.getReceivedMessages();
		assertThat(messages[messages.length - 1].getAllRecipients()[0].toString()).isEqualTo(email);
		// Takes the six digits after "Your OTP: " in the body. For example, "Your OTP: 048213"
		// yields 048213, and the leading zero survives because the code stays a string.
		Matcher otp = Pattern.compile("Your OTP: (\\d{6})").matcher(GreenMailUtil.getBody(messages[messages.length - 1]));
		assertThat(otp.find()).isTrue();
		return otp.group(1);
	}

	private ResultActions changePassword(String token, String oldPassword, String newPassword, String reenter)
			throws Exception {
		// Adds "Bearer " because register() returns the token without the prefix.
		return mvc.perform(post("/api/auth/changepassword").header("Authorization", "Bearer " + token)
				.contentType(MediaType.APPLICATION_JSON).content(new JSONObject().put("oldPassword", oldPassword)
						.put("newPassword", newPassword).put("reenterPassword", reenter).toString()));
	}

	@Test
	void registerLoginAndReadDetails() throws Exception {
		assertThat(register()).isNotBlank();
		String token = token(authenticate("secret1"));
		// A wrong password gets 403, the same status as a request with no token.
		authenticate("wrong").andExpect(status().isForbidden());

		mvc.perform(post("/api/album/sign/getdetails").header("Authorization", "Bearer " + token))
				.andExpect(status().isOk()).andExpect(jsonPath("$.email").value(email))
				.andExpect(jsonPath("$.mobile").value(mobile)).andExpect(jsonPath("$.role").value("USER"));
		// getdetails without a token is refused.
		mvc.perform(post("/api/album/sign/getdetails")).andExpect(status().isForbidden());
	}

	@Test
	void checkEmailAndMobile() throws Exception {
		register();
		// A taken value answers 400 and a free one 202. Prefixing the email and adding 1 to the
		// mobile give values this test did not register.
		mvc.perform(put("/api/auth/checkemail").param("email", email)).andExpect(status().isBadRequest());
		mvc.perform(put("/api/auth/checkemail").param("email", "free" + email)).andExpect(status().isAccepted());
		mvc.perform(put("/api/auth/checkmobile").param("mobile", String.valueOf(mobile))).andExpect(status().isBadRequest());
		mvc.perform(put("/api/auth/checkmobile").param("mobile", String.valueOf(mobile + 1)))
				.andExpect(status().isAccepted());
	}

	@Test
	void changePasswordChecksOldPasswordAndConfirmation() throws Exception {
		String token = register();
		// A wrong old password, then a mismatched confirmation, both answer 400. Neither changes
		// the password, because the third request still succeeds with secret1.
		changePassword(token, "wrong", "secret2", "secret2").andExpect(status().isBadRequest());
		changePassword(token, "secret1", "secret2", "other").andExpect(status().isBadRequest());
		changePassword(token, "secret1", "secret2", "secret2").andExpect(status().isOk());
		// The new password logs in and the old one is refused.
		token(authenticate("secret2"));
		authenticate("secret1").andExpect(status().isForbidden());
	}

	@Test
	void otpVerificationChecksTheMailedCode() throws Exception {
		// No register() here, so the OTP is sent and checked for an email with no account. The
		// guess always differs from the mailed code: a mailed 111111 gives 222222, and any other
		// code gives 111111.
		String wrong = mailedOtp().equals("111111") ? "222222" : "111111";
		putJson("/api/auth/otpverification", new JSONObject().put("email", email).put("otp", wrong))
				.andExpect(content().string("Error Invalid OTP. Please check and try again.Info"));
		putJson("/api/auth/otpverification", new JSONObject().put("email", email).put("otp", mailedOtp()))
				.andExpect(content().string("Success OTP verified successfully. Account creation can proceed.Info"));
		// Calls the static check in OTPService directly with a newly mailed code for the same
		// email.
		assertThat(OTPService.otpverification(mailedOtp(), email)).isTrue();
	}

	@Test
	void forgetPasswordNeedsTheMailedOtp() throws Exception {
		register();
		// This first code only feeds the choice of a wrong guess; the successful reset uses a
		// newly mailed one.
		String otp = mailedOtp();
		String wrong = otp.equals("111111") ? "222222" : "111111";
		putJson("/api/auth/forgetpassword", new JSONObject().put("email", email).put("otp", wrong).put("password", "reset1"))
				.andExpect(jsonPath("$.message").value("Invalid OTP."));
		putJson("/api/auth/forgetpassword", new JSONObject().put("email", email).put("otp", mailedOtp())
				.put("password", "reset1")).andExpect(jsonPath("$.status").value("Success"));
		// Logging in with reset1 shows the reset stored the new password.
		token(authenticate("reset1"));
	}

	@Test
	void compressShrinksImageTo800() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 1600x1200 PNG; the endpoint is open, so no token is sent.
		ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", png);
		byte[] body = mvc.perform(multipart("/api/image/compress")
				.file(new MockMultipartFile("file", "big.png", "image/png", png.toByteArray())))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		// Decoding the bytes shows the response is a valid image. 800x600 keeps the 4:3 ratio,
		// since 1600 and 1200 are both halved.
		BufferedImage small = ImageIO.read(new ByteArrayInputStream(body));
		assertThat(small.getWidth()).isEqualTo(800);
		assertThat(small.getHeight()).isEqualTo(600);
	}
}
