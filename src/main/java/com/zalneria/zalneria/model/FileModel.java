/*
 * JPA entity for the file_data table, recording a stored file's URL path and the id of the album
 * it belongs to.
 */
package com.zalneria.zalneria.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "file_data")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class FileModel {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String urlpath;
	/**
	 * Holds an album id as a plain column, not a mapped relation to AlbumModel.
	 */
	private Long albumid;

}
