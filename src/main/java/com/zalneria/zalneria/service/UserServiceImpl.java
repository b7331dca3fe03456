/*
 * Registers an implementation of the empty user service as a Spring bean, with a UserDao injected
 * by field.
 */
package com.zalneria.zalneria.service;

import com.zalneria.zalneria.dao.UserDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {
	
	@Autowired
	private UserDao userDao;

}
