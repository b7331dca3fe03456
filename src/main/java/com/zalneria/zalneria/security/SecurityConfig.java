/*
 * Sets up stateless token security. Passwords are hashed with BCrypt, and users are loaded by
 * email from UserRepository. Spring builds the AuthenticationManager from these UserDetailsService
 * and PasswordEncoder beans to check logins. Each request first passes JwtAuthenticationFilter,
 * and then the path rules decide whether an unauthenticated request may go on.
 */
package com.zalneria.zalneria.security;

import com.zalneria.zalneria.repository.UserRepository;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.authentication.configuration.AuthenticationConfiguration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Sign-up, login, /api/auth and /api/image are open; every other path needs a valid Bearer token.
 */
@Configuration
public class SecurityConfig {

	@Bean
	public PasswordEncoder passwordEncoder() {
		return new BCryptPasswordEncoder();
	}

	@Bean
	public UserDetailsService userDetailsService(UserRepository userRepository) {
		// Throws UsernameNotFoundException for an unknown email, which JwtAuthenticationFilter
		// catches and treats as no authentication.
		return email -> userRepository.findByEmail(email)
				.orElseThrow(() -> new UsernameNotFoundException("user not found"));
	}

	@Bean
	public AuthenticationManager authenticationManager(AuthenticationConfiguration configuration) throws Exception {
		// Exposes the manager that Spring already configures, so other beans can inject it to
		// check a login.
		return configuration.getAuthenticationManager();
	}

	@Bean
	public SecurityFilterChain securityFilterChain(HttpSecurity http, JwtAuthenticationFilter jwtFilter)
			throws Exception {
		// CSRF is off and no HTTP session is kept, so each request must bring its own token.
		// Matchers are tried in order, so the permitAll rules must stay before anyRequest.
		// Register and authenticate are open only for PUT; other methods on them fall to the
		// authenticated rule. /error is open so error responses are not turned into a 403.
		return http.csrf(csrf -> csrf.disable())
				.sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
				.authorizeHttpRequests(auth -> auth
						.requestMatchers(HttpMethod.PUT, "/api/album/sign/register", "/api/album/sign/authenticate").permitAll()
						.requestMatchers("/api/auth/**", "/api/image/**", "/error").permitAll()
						.anyRequest().authenticated())
				.addFilterBefore(jwtFilter, UsernamePasswordAuthenticationFilter.class)
				.build();
	}
}
