/*
 * Declares album operations; every method except deletePhoto takes the auth header so results can
 * be tied to the calling user.
 */
package com.zalneria.zalneria.service;

import com.zalneria.zalneria.model.AlbumModel;
import com.zalneria.zalneria.request.AlbumRequest;

import java.util.List;

public interface AlbumService {

	
	
	AlbumModel uploadPhoto(AlbumRequest albumRequest, String mHeader);

	List<AlbumRequest> getAllPhoto(String mHeader);

	String deletePhoto(Long albumId);

	AlbumRequest findByAlbumId(Long id, String mHeader);

}
