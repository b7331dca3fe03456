/*
 * Three role constants a user can be given: superadmin, admin and user.
 */
package com.zalneria.zalneria.model;

public enum Role {
    SUPERADMIN,
    ADMIN,
    USER,
}
