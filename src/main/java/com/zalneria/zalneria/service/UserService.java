/*
 * Declares a user service contract with no methods.
 */
package com.zalneria.zalneria.service;

public interface UserService {
	
}
