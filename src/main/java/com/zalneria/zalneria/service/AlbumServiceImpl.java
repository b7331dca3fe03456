/*
 * Creates and reads photo albums for the user named in a request header, linking stored files to
 * an album. Each method that takes the header resolves the user through
 * AuthenticationService.getDetails, then either stamps the new album with that user's id or
 * filters albums by it. Upload saves the album twice: once to get its generated id, which is
 * written into each listed file, and once more with the file id list attached. Reads turn each
 * album into an AlbumRequest with a list of file id and URL pairs; files that cannot be loaded are
 * logged and skipped.
 */
package com.zalneria.zalneria.service;

import com.zalneria.zalneria.dao.AlbumDao;
import com.zalneria.zalneria.model.AlbumModel;
import com.zalneria.zalneria.model.FileModel;
import com.zalneria.zalneria.repository.FileModelRepository;
import com.zalneria.zalneria.repository.UserRepository;
import com.zalneria.zalneria.request.AlbumRequest;
import com.zalneria.zalneria.response.ResponseGalleryDTO;
import com.zalneria.zalneria.response.UserResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlbumServiceImpl implements AlbumService {

	@Autowired
	private AlbumDao albumDao;

	@Autowired
	private UserRepository userRepository;

	@Autowired
	private FileModelRepository fileModelRepository;
	
	@Autowired
	private AuthenticationService authenticationService;

	@Override
	public AlbumModel uploadPhoto(AlbumRequest albumRequest, String mHeader) {
		try {
			AlbumModel albumModel = new AlbumModel();
			albumModel.setAlbumName(albumRequest.getAlbumName());
			albumModel.setFirstPage(albumRequest.getFirstPage());
			albumModel.setLastPage(albumRequest.getLastPage());
			albumModel.setNoOfPage(albumRequest.getNoOfPage());
			albumModel.setPlan(albumRequest.getPlan());
			albumModel.setDescription(albumRequest.getDescription());
			albumModel.setCreatedDateTime(albumRequest.getCreatedDateTime());
			albumModel.setSize(albumRequest.getSize());
			// The user is looked up before the first save, so a header that names no user stops
			// the upload before the album is written; that exception is then wrapped by the catch
			// below.
			UserResponse userObj = authenticationService.getDetails(mHeader);
	        if (userObj == null || userObj.getId() == null) {
	            throw new IllegalArgumentException("User id is not found");
	        }
			albumModel.setUserId(userObj.getId());
		

			// The first save assigns the album id that the file rows need, so files are re-pointed
			// only after it exists.
			AlbumModel savedAlbum = albumDao.uploadPhoto(albumModel);
			Long saveAlbumId = savedAlbum.getAlbumId();

			if (albumRequest.getFileIds() != null && !albumRequest.getFileIds().isEmpty()) {
				for (Long fileId : albumRequest.getFileIds()) {
					// get() throws when an id has no file, which ends the upload through the catch
					// below.
					FileModel fileModel = fileModelRepository.findById(fileId).get();
					fileModel.setAlbumid(saveAlbumId);
					fileModelRepository.save(fileModel);
				}
			}
			// A copy of the id list is stored, or an empty list when none was sent, so the album
			// never gets a null list and does not share the request's list object.
			List<Long> associatedFileIds = albumRequest.getFileIds() != null
					? new ArrayList<>(albumRequest.getFileIds())
					: new ArrayList<>();
			savedAlbum.setFileIds(associatedFileIds);

			// The second save persists the attached id list, and its result is what the caller
			// receives.
			return albumDao.save(savedAlbum);
		} catch (Exception e) {
			// Every failure, including the missing-user check, reaches the caller as a
			// RuntimeException with the original message appended.
			throw new RuntimeException("An error occurred while upload photo" + e.getMessage());

		}
	}

	@Override
	public String deletePhoto(Long albumId) {
		try {
			albumDao.deletePhoto(albumId);
			// Returns this fixed message whenever the delete call does not throw.
			return "Photo delete successfully!!!";

		} catch (Exception e) {
			throw new RuntimeException("An error occurred while delete photo" + e.getMessage());

		}
		
	}

	@Override
	public AlbumRequest findByAlbumId(Long id, String mHeader) {
		try {

			Optional<AlbumModel> albumModelOptional = albumDao.findByAlbumId(id);

			AlbumModel albumModel = albumModelOptional.orElseThrow(() -> new RuntimeException("Album not found with ID: " + id));

			AlbumRequest albumRequest = new AlbumRequest();
			albumRequest.setAlbumId(albumModel.getAlbumId());
			albumRequest.setAlbumName(albumModel.getAlbumName());
			albumRequest.setPlan(albumModel.getPlan());
			albumRequest.setFirstPage(albumModel.getFirstPage());
			albumRequest.setLastPage(albumModel.getLastPage());
			albumRequest.setNoOfPage(albumModel.getNoOfPage());
			albumRequest.setDescription(albumModel.getDescription());
			albumRequest.setCreatedDateTime(albumModel.getCreatedDateTime());
			albumRequest.setSize(albumModel.getSize());
			UserResponse userObj = authenticationService.getDetails(mHeader);
	        if (userObj == null || userObj.getId() == null) {
	            throw new IllegalArgumentException("User id is not found");
	        }
	        // An album owned by another user gets the same message as a missing one, so callers
	        // cannot tell the two cases apart.
	        if (!userObj.getId().equals(albumModel.getUserId())) {
	            throw new RuntimeException("Album not found with ID: " + id);
	        }
			albumRequest.setUserId(albumModel.getUserId());

			List<ResponseGalleryDTO> responseGalleryDTOs = new ArrayList<>();
			if (albumModel.getFileIds() != null && !albumModel.getFileIds().isEmpty()) {

				for (Long fileId : albumModel.getFileIds()) {
					// A missing or failing file is logged and skipped, so the returned list can be
					// shorter than the album's id list; for ids 5, 6, 7 with 6 absent it holds
					// entries for 5 and 7 only.
					try {
						FileModel fileModel = fileModelRepository.findById(fileId)
								.orElseThrow(() -> new RuntimeException("File not found with ID: " + fileId));

						ResponseGalleryDTO dto = new ResponseGalleryDTO(fileId, fileModel.getUrlpath());
						responseGalleryDTOs.add(dto);
					} catch (Exception ex) {

						System.err.println("Error retrieving file with ID: " + fileId + ". " + ex.getMessage());
					}
				}
			}

			albumRequest.setList(responseGalleryDTOs);

			return albumRequest;
		} catch (RuntimeException e) {

			// RuntimeExceptions, including the not-found and missing-user ones, are rethrown
			// unchanged; only checked exceptions are wrapped below.
			System.err.println("Error occurred in findByAlbumId: " + e.getMessage());
			throw e;
		} catch (Exception e) {

			System.err.println("Unexpected error in findByAlbumId: " + e.getMessage());
			throw new RuntimeException("Unexpected error occurred while finding album by ID: " + id, e);
		}
	}

	@Override
	public List<AlbumRequest> getAllPhoto(String mHeader) {
		try {

			// Every album is loaded and ownership is filtered in the loop, so the work grows with
			// all stored albums, not just the caller's.
			List<AlbumModel> albumModels = albumDao.findAll();

			List<AlbumRequest> albumRequests = new ArrayList<>();

			for (AlbumModel albumModel : albumModels) {

				AlbumRequest albumRequest = new AlbumRequest();
				albumRequest.setAlbumId(albumModel.getAlbumId());
				albumRequest.setAlbumName(albumModel.getAlbumName());
				albumRequest.setPlan(albumModel.getPlan());
				albumRequest.setFirstPage(albumModel.getFirstPage());
				albumRequest.setLastPage(albumModel.getLastPage());
				albumRequest.setNoOfPage(albumModel.getNoOfPage());
				albumRequest.setDescription(albumModel.getDescription());
				albumRequest.setCreatedDateTime(albumModel.getCreatedDateTime());
				albumRequest.setSize(albumModel.getSize());
				// The user is resolved once per album inside the loop; with no albums at all it is
				// never called, so an empty list comes back without the header being read.
				UserResponse userObj = authenticationService.getDetails(mHeader);
		        if (userObj == null || userObj.getId() == null) {
		            throw new IllegalArgumentException("User id is not found");
		        }
		        // Albums of other users are skipped silently here, whereas findByAlbumId throws
		        // for them.
		        if (!userObj.getId().equals(albumModel.getUserId())) {
		            continue;
		        }
				albumRequest.setUserId(albumModel.getUserId());

				List<ResponseGalleryDTO> responseGalleryDTOs = new ArrayList<>();
				if (albumModel.getFileIds() != null && !albumModel.getFileIds().isEmpty()) {
					for (Long fileId : albumModel.getFileIds()) {
						try {
							FileModel fileModel = fileModelRepository.findById(fileId)
									.orElseThrow(() -> new RuntimeException("File not found with ID: " + fileId));

							ResponseGalleryDTO dto = new ResponseGalleryDTO(fileId, fileModel.getUrlpath());
							responseGalleryDTOs.add(dto);
						} catch (Exception ex) {

							System.err.println("Error retrieving file with ID: " + fileId + ". " + ex.getMessage());
						}
					}
				}

				albumRequest.setList(responseGalleryDTOs);

				albumRequests.add(albumRequest);
			}
			return albumRequests;
		} catch (Exception e) {

			// Here even the missing-user IllegalArgumentException is wrapped, unlike
			// findByAlbumId, which rethrows RuntimeExceptions as they are.
			System.err.println("Unexpected error in getAllPhoto: " + e.getMessage());
			throw new RuntimeException("Unexpected error occurred while fetching all albums", e);
		}
	}
}
