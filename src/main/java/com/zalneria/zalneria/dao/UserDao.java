/*
 * Passes each lookup and save straight to UserRepository and returns the result unchanged. A
 * lookup that finds nothing therefore comes back as an empty Optional, not null.
 */
package com.zalneria.zalneria.dao;

import com.zalneria.zalneria.model.User;
import com.zalneria.zalneria.repository.UserRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class UserDao {

	@Autowired private UserRepository userRepository;

	public Optional<User> findById(Long id) {
		return userRepository.findById(id);
	}

	public User save(User user) {
		return userRepository.save(user);
	}

	public Optional<User> findByEmail(String email) {
		return userRepository.findByEmail(email);
	}

	/**
	 * Mobile is matched as a Long, so callers must turn text input into a number before calling.
	 */
	public Optional<User> findByMobile(Long mobile) {
		return userRepository.findByMobile(mobile);
	}
}
