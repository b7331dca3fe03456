package com.zalneria.zalneria.repository;

import com.zalneria.zalneria.model.FileModel;
import com.zalneria.zalneria.response.ResponseAlbumDto;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * Files are keyed by Long ids; basic CRUD comes from JpaRepository.
 */
@Repository
public interface FileModelRepository extends JpaRepository<FileModel,Long> {

    FileModel findById(ResponseAlbumDto albumDto);


}
