/*
 * Lombok data holder with the name, email, password and mobile that a User also stores, but with
 * no id or role.
 */
package com.zalneria.zalneria.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UserRequest {
    private String name;
    private String email;
    private String password;
    private Long mobile;
}
