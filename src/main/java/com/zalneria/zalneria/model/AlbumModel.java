/*
 * JPA entity for the albums table, holding an album's details, its owner's user id and the ids of
 * its files.
 */
package com.zalneria.zalneria.model;

import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Table(name = "albums")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AlbumModel {
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long albumId;
	private String albumName;
	private String plan;
	private String firstPage; 
	private String lastPage;
	private Long noOfPage;
	private String description;
	
	/**
	 * The file ids are kept in a separate collection table keyed by album, not as a mapped
	 * relation to FileModel.
	 */
	@ElementCollection
	private List<Long> fileIds;

	/**
	 * Hibernate fills this in on the first insert, so any value set through the builder before
	 * saving is replaced.
	 */
	@CreationTimestamp
	private LocalDateTime createdDateTime;

	/**
	 * Stored as the constant's name, so renaming an AlbumSize constant stops existing rows from
	 * loading.
	 */
	@Enumerated(EnumType.STRING)
	private AlbumSize size;

	/**
	 * The owner is stored as a plain id column with no mapped relation.
	 */
	private Long userId;
}
