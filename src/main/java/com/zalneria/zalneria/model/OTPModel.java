/*
 * JPA entity for the otp_data table that stores a one-time code for each mobile number, together
 * with a verified flag and an expiry time.
 */
package com.zalneria.zalneria.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "otp_data")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class OTPModel {

    /**
     * The mobile number is the primary key, so the table holds at most one row per number.
     */
    @Id
    private String mobile;


    private String otp_code;

    @Column(name = "verified", columnDefinition = "boolean default false")
    private Boolean verified;

    private Timestamp expires_at;

}
