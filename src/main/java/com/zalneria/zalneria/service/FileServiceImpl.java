/*
 * Writes uploads to local disk under the configured directory and removes them again. Any
 * IOException is rethrown as UncheckedIOException, so callers need no checked handling.
 */
package com.zalneria.zalneria.service;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Keeps uploaded files under file.upload-dir, at the remote path the caller gives.
 */
@Service
public class FileServiceImpl implements FileService {

	@Value("${file.upload-dir}")
	private String uploadDir;

	@Override
	public void upload(String fileName, MultipartFile file) {
		try {
			// fileName resolves under uploadDir; for example, uploadDir target/test-uploads with
			// fileName a/b.jpg gives target/test-uploads/a/b.jpg.
			Path target = Path.of(uploadDir, fileName);
			// Creates any missing parent folders first, because Files.copy fails when they are
			// absent.
			Files.createDirectories(target.getParent());
			// REPLACE_EXISTING overwrites a file of the same name instead of throwing
			// FileAlreadyExistsException.
			Files.copy(file.getInputStream(), target, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void delete(String fileName) {
		try {
			// A file that is already gone is not an error.
			Files.deleteIfExists(Path.of(uploadDir, fileName));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
