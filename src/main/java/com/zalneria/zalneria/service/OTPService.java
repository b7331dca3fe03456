/*
 * Generates six-digit one-time codes and keeps them in the otp_data table, one row per key string,
 * with an expiry ten minutes after the code is written. Every database method opens its own JDBC
 * connection from the fixed settings below and closes it when done, so no connection is shared
 * between calls. A code is written by storeOTPInDatabase or resendOTP and later checked by
 * verifyOTP, which deletes the row whatever the outcome, so each stored code can be checked once.
 * The password service passes an email address as the key, although the parameters are named for a
 * mobile number.
 */
package com.zalneria.zalneria.service;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.Instant;

import org.springframework.stereotype.Service;

@Service
public class OTPService {
	 /**
	  * The createDatabaseIfNotExist option makes the MySQL driver create the digital_album schema
	  * on first connect if it is absent.
	  */
	 private static final String JDBC_URL = "jdbc:mysql://localhost:3306/digital_album?createDatabaseIfNotExist=true";
	 private static final String JDBC_USERNAME = "root";
	 private static final String JDBC_PASSWORD = "YOUR_DB_PASSWORD";	
    private static final SecureRandom RANDOM = new SecureRandom();
	
	/**
	 * Takes the code first and the key second, then calls verifyOTP with them in the opposite
	 * order; the result carries verifyOTP's delete-on-check behaviour and is never null.
	 */
	public static Boolean otpverification(String otp, String mobile) {
        return OTPService.verifyOTP(mobile, otp);
	}

    /**
     * nextInt(900000) yields 0 to 899999, and adding 100000 maps that to 100000 to 999999, so the
     * string always has six digits and never starts with zero; a draw of 42 gives "100042".
     */
    public static String generateOTP() {
        int otpValue = RANDOM.nextInt(900000) + 100000; // Generates a 6-digit OTP
        return String.valueOf(otpValue);
    }
/**
 * Keeps one row per key: if a row exists its code and expiry are replaced, otherwise a new row is
 * inserted. The update leaves the verified column as it was. A database error is thrown to the
 * caller, as nothing was stored.
 */
public static void storeOTPInDatabase(String mobileNumber, String otpCode) {
    try (Connection connection = DriverManager.getConnection(JDBC_URL, JDBC_USERNAME, JDBC_PASSWORD)) {
    	System.out.println("enter1");
        // Check if mobile number exists
        String checkSql = "SELECT * FROM otp_data WHERE mobile = ?";
        try (PreparedStatement checkStatement = connection.prepareStatement(checkSql)) {
            checkStatement.setString(1, mobileNumber);
            try (ResultSet resultSet = checkStatement.executeQuery()) {
                if (resultSet.next()) {
                    // Mobile number exists, update OTP and expiration time
                    String updateSql = "UPDATE otp_data SET otp_code = ?, expires_at = ? WHERE mobile = ?";
                    try (PreparedStatement updateStatement = connection.prepareStatement(updateSql)) {
                        updateStatement.setString(1, otpCode);
                        // The expiry is taken from the application clock, the same clock verifyOTP
                        // compares it with; 600 seconds is the ten minutes promised in the emailed
                        // text.
                        Timestamp expirationTime = Timestamp.from(Instant.now().plusSeconds(600)); // 10 minutes expiration
                        updateStatement.setTimestamp(2, expirationTime);
                        updateStatement.setString(3, mobileNumber);
                        updateStatement.executeUpdate();
                    }
                } else {
                    // Mobile number does not exist, insert new OTP
                    String insertSql = "INSERT INTO otp_data (mobile, otp_code, expires_at) VALUES (?, ?, ?)";
                    try (PreparedStatement insertStatement = connection.prepareStatement(insertSql)) {
                        insertStatement.setString(1, mobileNumber);
                        insertStatement.setString(2, otpCode);
                        Timestamp expirationTime = Timestamp.from(Instant.now().plusSeconds(600)); // 10 minutes expiration
                        insertStatement.setTimestamp(3, expirationTime);
                        insertStatement.executeUpdate();
                    }
                }
            }
        }
    } catch (Exception e) {
        // The original exception is kept as the cause, and because this method throws instead of
        // only printing, sendOtpForAccountCreation sees the failure and never sends the mail.
        throw new RuntimeException("OTP could not be stored: " + e.getMessage(), e);
    }
}

    /**
     * Accepts the code only if the key's row is not flagged verified, its stored code equals the
     * received one, and now is before expires_at; a code stored 9 minutes ago passes, one stored
     * 11 minutes ago fails.
     */
    public static boolean verifyOTP(String mobileNumber, String receivedOtp) {
        try (Connection connection = DriverManager.getConnection(JDBC_URL, JDBC_USERNAME, JDBC_PASSWORD)) {
            String sql = "SELECT otp_code, expires_at, verified FROM otp_data WHERE mobile = ?";
            try (PreparedStatement preparedStatement = connection.prepareStatement(sql)) {
                preparedStatement.setString(1, mobileNumber);
                try (ResultSet resultSet = preparedStatement.executeQuery()) {
                    if (resultSet.next()) {
                        String storedOtp = resultSet.getString("otp_code");
                        Timestamp expirationTime = resultSet.getTimestamp("expires_at");
                        boolean isVerified = resultSet.getBoolean("verified");

                        // Accept only an unverified, matching and unexpired OTP
                        if (!isVerified && storedOtp.equals(receivedOtp) && Instant.now().isBefore(expirationTime.toInstant())) {
                            // Removing the row on success stops the same code from being accepted
                            // a second time.
                            OTPService.deleteOTP(mobileNumber);
                            return true; // OTP is valid, not expired, and not verified
                        } else {
                            // The row is removed on a failed check too, so one wrong or expired
                            // attempt ends that code and a new one must be stored.
                            OTPService.deleteOTP(mobileNumber);
                            return false; // OTP is invalid, expired, or already verified
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and end in false without deleting the row, since deleteOTP is
            // only reached after a successful read; a null expires_at with a matching code fails
            // this way.
            e.printStackTrace();
        }
        // Also reached when the key has no row, so an unknown key is rejected.
        return false;
    }
    /**
     * Sets the verified flag on the key's row; a missing row updates nothing without error, and
     * database errors are only printed. Once set, verifyOTP rejects that row even after
     * storeOTPInDatabase replaces its code, because that update keeps the flag.
     */
    public static void updateOTPStatus(String mobileNumber) {
        try (Connection connection = DriverManager.getConnection(JDBC_URL, JDBC_USERNAME, JDBC_PASSWORD)) {
            String sql = "UPDATE otp_data SET verified = TRUE WHERE mobile = ?";
            try (PreparedStatement preparedStatement = connection.prepareStatement(sql)) {
                preparedStatement.setString(1, mobileNumber);
                preparedStatement.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Replaces the key's code and restarts the ten-minute window; nothing is sent here, and
     * storage failures propagate as RuntimeException.
     */
    public static void resendOTP(String mobileNumber) {
        // Generate a new OTP and store it
        String newOtpCode = generateOTP();
        storeOTPInDatabase(mobileNumber, newOtpCode);
    }
    
    
    /**
     * Performs the same insert-or-update as storeOTPInDatabase, leaving verified untouched, but
     * decides by a row count and only prints errors, so the caller cannot see a failed write.
     */
    public static void storeOrUpdateOTPInDatabase(String mobileNumber, String otpCode) {
        try (Connection connection = DriverManager.getConnection(JDBC_URL, JDBC_USERNAME, JDBC_PASSWORD)) {
            // Check if OTP record already exists
            String selectSql = "SELECT COUNT(*) AS count FROM otp_data WHERE mobile = ?";
            try (PreparedStatement selectStatement = connection.prepareStatement(selectSql)) {
                selectStatement.setString(1, mobileNumber);
                try (ResultSet resultSet = selectStatement.executeQuery()) {
                    // COUNT(*) always returns exactly one row, even for an unknown key, so next()
                    // needs no check.
                    resultSet.next();
                    int count = resultSet.getInt("count");
                    if (count > 0) {
                        // OTP record exists, update it
                        String updateSql = "UPDATE otp_data SET otp_code = ?, expires_at = ? WHERE mobile = ?";
                        try (PreparedStatement updateStatement = connection.prepareStatement(updateSql)) {
                            updateStatement.setString(1, otpCode);
                            Timestamp expirationTime = Timestamp.from(Instant.now().plusSeconds(600)); // 10 minutes expiration
                            updateStatement.setTimestamp(2, expirationTime);
                            updateStatement.setString(3, mobileNumber);
                            updateStatement.executeUpdate();
                        }
                    } else {
                        // OTP record does not exist, insert new record
                        String insertSql = "INSERT INTO otp_data (mobile, otp_code, expires_at) VALUES (?, ?, ?)";
                        try (PreparedStatement insertStatement = connection.prepareStatement(insertSql)) {
                            insertStatement.setString(1, mobileNumber);
                            insertStatement.setString(2, otpCode);
                            Timestamp expirationTime = Timestamp.from(Instant.now().plusSeconds(600)); // 10 minutes expiration
                            insertStatement.setTimestamp(3, expirationTime);
                            insertStatement.executeUpdate();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Removes every row for the key; an unknown key deletes nothing, and errors are printed rather
     * than thrown, so verifyOTP still returns its result if the delete fails.
     */
    public static void deleteOTP(String mobileNumber) {
        try (Connection connection = DriverManager.getConnection(JDBC_URL, JDBC_USERNAME, JDBC_PASSWORD)) {
            String sql = "DELETE FROM otp_data WHERE mobile = ?";
            try (PreparedStatement preparedStatement = connection.prepareStatement(sql)) {
                preparedStatement.setString(1, mobileNumber);
                preparedStatement.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
