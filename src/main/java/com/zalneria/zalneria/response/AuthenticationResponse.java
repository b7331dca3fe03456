/*
 * Wraps one token string; the tests read it as the "token" field of register and authenticate
 * responses.
 */
package com.zalneria.zalneria.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AuthenticationResponse {
    private String token;
}
