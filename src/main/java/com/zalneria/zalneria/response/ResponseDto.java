/*
 * Holds status, message and type strings; without a no-args constructor, instances come from the
 * all-arguments one.
 */
package com.zalneria.zalneria.response;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ResponseDto {
    private String status;
    private String message;
    private String type;
}
