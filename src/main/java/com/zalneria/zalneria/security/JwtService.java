package com.zalneria.zalneria.security;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.crypto.SecretKey;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Service;

/**
 * Signs tokens with the HMAC key made from jwt.secret; the subject is the user's email.
 */
@Service
public class JwtService {

	private final SecretKey key;

	public JwtService(@Value("${jwt.secret}") String secret) {
		this.key = Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
	}

	public String generateToken(UserDetails user) {
		return Jwts.builder().subject(user.getUsername()).issuedAt(new Date()).signWith(key).compact();
	}

	/**
	 * Throws a JwtException when the token is malformed or its signature does not match.
	 */
	public String extractUsername(String token) {
		return Jwts.parser().verifyWith(key).build().parseSignedClaims(token).getPayload().getSubject();
	}
}
