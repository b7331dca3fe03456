/*
 * Shrinks an uploaded image into an in-memory byte array.
 */
package com.zalneria.zalneria.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.coobird.thumbnailator.Thumbnails;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ImageService {
	/**
	 * Fits the image within 800 by 800 keeping its aspect ratio, so 1600 by 1200 becomes 800 by
	 * 600; quality must lie between 0.0 and 1.0, and both streams close on return or failure.
	 */
	public byte[] ImageCompress(MultipartFile file,double compressQuality) throws IOException{
		try(InputStream inputStream=file.getInputStream();ByteArrayOutputStream outputStream=new ByteArrayOutputStream()){
			Thumbnails.of(inputStream).size(800, 800).outputQuality(compressQuality).toOutputStream(outputStream);
		    return outputStream.toByteArray();
		}
	}

}
