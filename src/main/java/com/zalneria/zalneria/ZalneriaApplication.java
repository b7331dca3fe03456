/*
 * Boots the Spring application; component scanning starts from this package, so classes beneath it
 * are registered.
 */
package com.zalneria.zalneria;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ZalneriaApplication {

	public static void main(String[] args) {
		SpringApplication.run(ZalneriaApplication.class, args);
	}
}
