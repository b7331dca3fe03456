/*
 * Wraps one uploaded URL for a response; Lombok's @Data adds accessors, equality and toString.
 */
package com.zalneria.zalneria.response;

import lombok.Data;

@Data
public class ResponseAlbumDto {

    private String uploadedUrl;
	
	public ResponseAlbumDto(String uploadedUrl) {
    
        this.uploadedUrl=uploadedUrl;
    }

	
}
