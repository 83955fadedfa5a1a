package com.lanvavel.util.string;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Request signing and the RSA layer of the login requests: the login params are encrypted with
 * the backend's public key, and the cipher key the backend sends (login/cipher) is decrypted with it.
 */
public class RSAUtils {

    /**
     * The backend's RSA public key (X.509, Base64). The backend that can be reached here is the
     * stand-in in stubs/server, so this is the public half of its key pair.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChdcLpjsKGs4AQnfEAI3/yEw33hzv6RiE5hdJdeTi4ok15WHGC3A/WCOiQwAZrE+034mxR"
            + "qrNsQVI4sPshBUuUG/eEbURX3CWJj/WCpcGH8yFo7hdjLEgI5QrydMdIicq8eoGKJpuApeMzplMhjp0Q6I3By70Cx0McltRR+CZumQIDAQAB";
    /** PKCS#1 v1.5 padding takes 11 bytes of each 128-byte block of a 1024-bit key. */
    private static final int ENCRYPT_BLOCK = 117;
    private static final int DECRYPT_BLOCK = 128;

    /**
     * Joins entries as key=value in the map's order, separated by ';' (no trailing ';'); e.g.
     * {a=1, b=2} gives "a=1;b=2". Pass a TreeMap for the sorted order the signature needs.
     */
    public static String mapTurnParam(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String getSHA256(String value) {
        return Sha256.getSHA256(value);
    }

    /** Encrypts UTF-8 text with the public key, block by block; Base64 without line breaks. */
    public static String pubEncrypt(String data) {
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), ENCRYPT_BLOCK), Base64.NO_WRAP);
    }

    /** Decrypts Base64 text that the backend encrypted with its private key. */
    public static String pubDecrypt(String data) {
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.DEFAULT), DECRYPT_BLOCK), StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] in, int block) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += block) {
                out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("RSA " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption") + " failed", e);
        }
    }
}
