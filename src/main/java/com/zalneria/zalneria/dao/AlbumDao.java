/*
 * Thin wrapper over the Spring Data album repository. uploadPhoto and save make the same call,
 * which inserts a new row or updates the row that has the same id.
 */
package com.zalneria.zalneria.dao;

import com.zalneria.zalneria.model.AlbumModel;
import com.zalneria.zalneria.repository.AlbumRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AlbumDao{
	
	@Autowired private AlbumRepository albumRepository;

	public AlbumModel uploadPhoto(AlbumModel model){
		return albumRepository.save(model);
	}

	public void deletePhoto(Long albumId) {
		albumRepository.deleteById(albumId);
	}

	public AlbumModel save(AlbumModel albumModel) {
		return albumRepository.save(albumModel);
	}

	public Optional<AlbumModel> findByAlbumId(Long id) {
		// Returns an empty Optional when no album has this id, and leaves the caller to decide
		// what that means.
		return albumRepository.findById(id);
	}

	public List<AlbumModel> findAll() {
		return albumRepository.findAll();
	}	
}
