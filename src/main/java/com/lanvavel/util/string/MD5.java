/*
 * Computes MD5 digests of a string's UTF-8 bytes, a byte array, or a file's content, and formats
 * them as lowercase hex. md5() supplies a new MessageDigest for each call, so calls share no
 * state. toHex is package-visible and Sha256 reuses it for its own output.
 */
package com.lanvavel.util.string;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex characters.
 */
public class MD5 {

    public static String getStringMD5(String value) {
        if (value == null) {
            return null;
        }
        return getMD5(value.getBytes(StandardCharsets.UTF_8));
    }

    public static String getMD5(byte[] bytes) {
        MessageDigest digest = md5();
        return toHex(digest.digest(bytes));
    }

    /** Digest of a file's content; null when the file cannot be read. */
    public static String getStreamMD5(String filePath) {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(filePath)) {
            // The file is hashed in 8 KB chunks, so large files are never held in memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard algorithm on Java platforms, so this checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte yields two hex digits, high nibble first; masking with 0xF discards the
            // sign bits, so byte -1 gives "ff" and 10 gives "0a", keeping the leading zero.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
