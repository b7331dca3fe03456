/*
 * Lombok data holder for an email with a password, an OTP string and a Role; no field is checked
 * here.
 */
package com.zalneria.zalneria.request;

import com.zalneria.zalneria.model.Role;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UserDto {
    private String email;
    private String password;
    private String otp;
    private Role role;
}
