/*
 * Registers an empty Spring bean with no methods.
 */
package com.zalneria.zalneria.service;

import org.springframework.stereotype.Service;

@Service
public class FileModelService {

}
