/*
 * Serves album and photo endpoints under /api/album. Album upload, listing, lookup by id and
 * deletion go through the album service, and single-file uploads go to the user-photo service.
 * Upload, list and lookup pass the raw Authorization header along, while delete and the two file
 * uploads read no token. Every handler wraps the service result in a 200 except add, which returns
 * the service's own ResponseEntity unchanged.
 */
package com.zalneria.zalneria.controller;

import com.zalneria.zalneria.model.AlbumModel;
import com.zalneria.zalneria.model.FileModel;
import com.zalneria.zalneria.request.AlbumRequest;
import com.zalneria.zalneria.service.AlbumService;
import com.zalneria.zalneria.service.UserPhotoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/album")
public class UserController {

	@Autowired private AlbumService albumService;
	@Autowired private UserPhotoService userPhotoService;

	@PostMapping("/uploadphoto")
	public ResponseEntity<AlbumModel> uploadPhoto(@RequestBody AlbumRequest request,
			@RequestHeader("Authorization") String token) {
		return ResponseEntity.ok(albumService.uploadPhoto(request, token));
	}

	@GetMapping("/getallphoto")
	public ResponseEntity<List<AlbumRequest>> getAllPhoto(@RequestHeader("Authorization") String token) {
		return ResponseEntity.ok(albumService.getAllPhoto(token));
	}

	@GetMapping("/findbyalbumid/{id}")
	public ResponseEntity<AlbumRequest> findByAlbumId(@PathVariable Long id,
			@RequestHeader("Authorization") String token) {
		return ResponseEntity.ok(albumService.findByAlbumId(id, token));
	}

	@DeleteMapping("/deletephoto/{albumId}")
	public ResponseEntity<String> deletePhoto(@PathVariable Long albumId) {
		return ResponseEntity.ok(albumService.deletePhoto(albumId));
	}

	@PostMapping("/add")
	public ResponseEntity<?> add(@RequestParam("file") MultipartFile file) {
		return userPhotoService.add(file);
	}

	@PostMapping("/addprofile")
	public ResponseEntity<FileModel> addprofile(@RequestParam("file") MultipartFile file) {
		return ResponseEntity.ok(userPhotoService.addprofile(file));
	}
}
