/*
 * Declares storing and removing a file under a given name.
 */
package com.zalneria.zalneria.service;

import org.springframework.web.multipart.MultipartFile;

public interface FileService {

	void upload(String fileName, MultipartFile file);

	void delete(String fileName);

}
