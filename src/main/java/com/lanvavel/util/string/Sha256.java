package com.lanvavel.util.string;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a UTF-8 string as 64 lowercase hex characters (the request signature).
 */
public class Sha256 {

    public static String getSHA256(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return MD5.toHex(digest.digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
