/*
 * A user's fields without the password, filled through Lombok setters, since there is only the
 * default constructor.
 */
package com.zalneria.zalneria.response;

import com.zalneria.zalneria.model.Role;

import lombok.Data;

@Data
public class UserResponse {
    private Long id;
    private String name;
    private String email;
    private Long mobile;
    private Role role;
}
