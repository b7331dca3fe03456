/*
 * Lombok data carrier for album input: ids, name, plan, first and last page, page count,
 * description and creation time, plus file ids, gallery entries, a size and a user id, with a
 * builder and both constructors.
 */
package com.zalneria.zalneria.request;

import com.zalneria.zalneria.model.AlbumSize;
import com.zalneria.zalneria.response.ResponseGalleryDTO;

import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AlbumRequest {
    private Long albumId;
    private String albumName;
    private String plan;
    private String firstPage;
    private String lastPage;
    private Long noOfPage;
    private String addImage;
    private String description;
    private LocalDateTime createdDateTime;
    private List<Long> fileIds;
    private List<ResponseGalleryDTO> list;

    // custumize album attributes
    private AlbumSize size;
    private Long userId;
}
