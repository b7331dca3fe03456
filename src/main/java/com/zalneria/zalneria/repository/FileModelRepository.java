/*
 * Spring Data JPA repository for file records keyed by Long id, adding a lookup by stored URL.
 */
package com.zalneria.zalneria.repository;

import com.zalneria.zalneria.model.FileModel;
import com.zalneria.zalneria.response.ResponseAlbumDto;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface FileModelRepository extends JpaRepository<FileModel,Long> {

    /**
     * The SpEL expression reads uploadedUrl from the DTO argument and matches it against urlpath;
     * the single-entity return needs at most one matching row.
     */
    @Query("select f from FileModel f where f.urlpath = ?#{[0].uploadedUrl}")
    FileModel findByUploadedUrl(ResponseAlbumDto albumDto);


}
