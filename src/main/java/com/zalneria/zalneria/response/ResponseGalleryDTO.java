/*
 * Pairs a file id with its URL; the album service builds one for each file it finds, from the file
 * id and that file's stored URL path.
 */
package com.zalneria.zalneria.response;

public class ResponseGalleryDTO {
	
	private Long fileid;
	
	private String uploadedUrl;
	
	public ResponseGalleryDTO(Long fileid, String uploadedUrl) {
		this.fileid=fileid;
		this.uploadedUrl=uploadedUrl;
	}

	public Long getFileid() {
		return fileid;
	}

	public void setFileid(Long fileid) {
		this.fileid = fileid;
	}

	public String getUploadedUrl() {
		return uploadedUrl;
	}

	public void setUploadedUrl(String uploadedUrl) {
		this.uploadedUrl = uploadedUrl;
	}
}
