/*
 * Fixed set of album sizes, which AlbumModel stores by name.
 */
package com.zalneria.zalneria.model;

public enum AlbumSize {
	SIZE_12_13, 
	SIZE_15_24, 
	SIZE_18_24, 
	SIZE_16_24, 
	SIZE_12_12, 
	SIZE_15_30;
	
}
