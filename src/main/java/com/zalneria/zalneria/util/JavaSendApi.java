/*
 * Builds and sends one HTML mail per call through Spring's JavaMailSender, with the sender address
 * taken from the mail.from property.
 */
package com.zalneria.zalneria.util;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

/**
 * Sends HTML mails through the SMTP server set by spring.mail.host and spring.mail.port.
 */
@Component
public class JavaSendApi {

	@Autowired
	private JavaMailSender mailSender;

	@Value("${mail.from}")
	private String from;

	/**
	 * Sends body as the whole HTML text to the single recipient to. Errors while building the
	 * message surface as MessagingException; errors while sending surface as Spring's unchecked
	 * MailException.
	 */
	public void sendMailWithAttachment(String to, String body, String subject) throws MessagingException {
		MimeMessage message = mailSender.createMimeMessage();
		// A single-part message; UTF-8 keeps non-ASCII characters in the subject and body intact.
		MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
		helper.setFrom(from);
		helper.setTo(to);
		helper.setSubject(subject);
		// true marks the text as HTML rather than plain text.
		helper.setText(body, true);
		mailSender.send(message);
	}
}
