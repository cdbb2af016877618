/*
 * Hashes the UTF-8 bytes of the text with the named MessageDigest algorithm and hex-encodes the
 * digest.
 */
package com.mainutil.ittas;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests text as lowercase hex.
 */
public class HashUtil {

    /**
     * Returns null for an unknown algorithm.
     */
    public static String hash(String text, String algorithm) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x gives two digits for every byte, unsigned: byte -1 gives "ff" and byte 10
                // gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
