/*
 * Holds a password change: user id and email, the old password, and the new password entered
 * twice; Lombok generates accessors and a builder.
 */
package com.zalneria.zalneria.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class PasswordChangeRequest {

    private Long id;	
    private String email;
    private String oldPassword;
    private String newPassword;
    private String reenterPassword;
}
