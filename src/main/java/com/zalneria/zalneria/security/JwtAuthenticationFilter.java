/*
 * Runs once per request, ahead of the username/password filter, and turns a Bearer token into a
 * principal in SecurityContextHolder. It asks JwtService for the token's subject, loads that user
 * through the UserDetailsService, and stores an authentication with the user's authorities and no
 * credentials. On failure it clears the context instead of rejecting the request, leaving the path
 * rules in SecurityConfig to decide.
 */
package com.zalneria.zalneria.security;

import io.jsonwebtoken.JwtException;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Authenticates a request that carries "Authorization: Bearer <token>" with a valid token; any
 * other request goes on unauthenticated.
 */
@Component
@RequiredArgsConstructor
public class JwtAuthenticationFilter extends OncePerRequestFilter {

	private final JwtService jwtService;
	private final UserDetailsService userDetailsService;

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String header = request.getHeader("Authorization");
		// The prefix check is case-sensitive and needs exactly one space after "Bearer".
		if (header != null && header.startsWith("Bearer ")) {
			try {
				// substring(7) drops the seven characters of "Bearer ", so "Bearer abc" yields
				// "abc". The subject is the email, and loadUserByUsername looks that up.
				UserDetails user = userDetailsService.loadUserByUsername(jwtService.extractUsername(header.substring(7)));
				SecurityContextHolder.getContext().setAuthentication(
						new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
			} catch (JwtException | IllegalArgumentException | UsernameNotFoundException e) {
				// Clearing rather than answering with an error lets open paths such as /api/auth
				// still work when a stale or bad token is sent.
				SecurityContextHolder.clearContext();
			}
		}
		// Reached on every path, so the chain always goes on, authenticated or not.
		chain.doFilter(request, response);
	}
}
