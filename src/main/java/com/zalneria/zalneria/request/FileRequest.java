/*
 * Lombok data carrier for a file's id, name, URL path, size and album entity, with accessors, a
 * builder and both constructors.
 */
package com.zalneria.zalneria.request;

import com.zalneria.zalneria.model.AlbumModel;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FileRequest {
    private Long id;
    private String filename;
    private String urlpath;
    private AlbumModel album;
    private Long size;
}
