/*
 * Takes a multipart upload named file, passes it to the image service with a fixed quality of 0.7,
 * and returns the bytes it gets back. Any exception gives a 500 with an empty body.
 */
package com.zalneria.zalneria.controller;

import com.zalneria.zalneria.service.ImageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/image")
public class ImageController {
	@Autowired
	private ImageService imageService;
	
	@PostMapping("/compress")
    public ResponseEntity<byte[]> ImageCompress(@RequestParam("file") MultipartFile file) {
        try {
            // Callers cannot choose the quality; every request uses this value.
            double compressQuality = 0.7;
            byte[] compressedImage = imageService.ImageCompress(file, compressQuality);
            // The response is labelled JPEG whatever format was uploaded.
            return ResponseEntity.ok().contentType(MediaType.IMAGE_JPEG).body(compressedImage);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
        }
    }
}
