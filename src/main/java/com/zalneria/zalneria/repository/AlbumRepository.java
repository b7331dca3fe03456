/*
 * Spring Data JPA repository giving CRUD and paging access to album entities keyed by Long ids.
 */
package com.zalneria.zalneria.repository;

import com.zalneria.zalneria.model.AlbumModel;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AlbumRepository extends JpaRepository<AlbumModel, Long> {
}
