/*
 * Uploads a multipart file through FileService to a path under /zalneria/, builds its public URL
 * by prefixing a fixed storage host, and records that URL as a new FileModel row. Each name joins
 * a timestamp, a random UUID and an extension taken from the content type. addprofile returns the
 * saved entity and throws on problems, while add wraps the saved id and URL in a ResponseEntity
 * and reports problems as error responses.
 */
package com.zalneria.zalneria.service;

import com.zalneria.zalneria.model.FileModel;
import com.zalneria.zalneria.repository.AlbumRepository;
import com.zalneria.zalneria.repository.FileModelRepository;
import com.zalneria.zalneria.response.ResponseGalleryDTO;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class UserPhotoService {

	@Autowired
	private FileService fileService;

	@Autowired
	private FileModelRepository fileModelRepository;

	@Autowired
	private AlbumRepository albumRepository;

	public FileModel addprofile(MultipartFile file) {
		try {
			// An empty upload is refused before anything is sent or saved.
			if (file.isEmpty()) {
				throw new IllegalArgumentException("file cannot be empty");
			}

			// "SS" keeps only two fraction-of-second digits; the random UUID keeps two uploads in
			// the same hundredth of a second on different remote paths.
			DateTimeFormatter dtf = DateTimeFormatter.ofPattern("ddMMyyyyHHmmssSS");
			LocalDateTime current = LocalDateTime.now();
			String contentType = file.getContentType();
			if (contentType == null) {
				throw new IllegalArgumentException("Invalid file type");
			}

			// The extension is the text after the last slash of the content type, so "image/png"
			// gives "png"; a type without a slash yields the whole string, since lastIndexOf
			// returns -1.
			String extension = contentType.substring(contentType.lastIndexOf("/") + 1);
			String fileName = dtf.format(current) + "-" + UUID.randomUUID() + "." + extension;
			String remotePath = "/zalneria/" + fileName;
			// Uploading before saving means a failed upload leaves no FileModel row, while a
			// failed save leaves the uploaded file without a row.
			fileService.upload(remotePath, file);
			String uploadedUrl = "https://storage.example" + remotePath;
			FileModel model = new FileModel();
			model.setUrlpath(uploadedUrl);
			return fileModelRepository.save(model);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Argument errors keep their type but gain an "Error: " prefix; neither rethrow
			// attaches the original exception as its cause.
			throw new IllegalArgumentException("Error: " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("Error occurred while processing the file: " + e.getMessage());
		}
	}
	
	/**
	 * Unlike addprofile it accepts empty files, names files to the millisecond (SSS) and returns
	 * failures as responses: 400 for a missing content type, 500 for anything else.
	 */
	public ResponseEntity<?> add(MultipartFile file) {
	    try {
	    	System.out.println("");

	        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("ddMMyyyyHHmmssSSS");
	        LocalDateTime current = LocalDateTime.now();
	        String contentType = file.getContentType();
	        if (contentType == null) {
	            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid file type.");
	        }
	        String extension = contentType.substring(contentType.lastIndexOf("/") + 1);
	        String fileName = dtf.format(current) + "-" + UUID.randomUUID() + "." + extension;
	        String remotePath = "/zalneria/" + fileName;
	        
	        fileService.upload(remotePath, file);
	        
	        String uploadedUrl = "https://storage.example" + remotePath;
	        
	        // Save the file to the FileModel
	        FileModel fileModel = new FileModel();
	        fileModel.setUrlpath(uploadedUrl);
	        // The entity returned by save is kept because it carries the generated id put in the
	        // response.
	        fileModel = fileModelRepository.save(fileModel);
	        
	        // Construct the response
	        ResponseGalleryDTO response = new ResponseGalleryDTO(fileModel.getId(), uploadedUrl);
	        return ResponseEntity.ok(response);
	    } catch (Exception e) {
	        // Handle exceptions and provide an appropriate error response
	        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("Error occurred: " + e.getMessage());
	    }
	}


}
