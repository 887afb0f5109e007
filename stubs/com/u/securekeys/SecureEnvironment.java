package com.u.securekeys;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the SecureKeys library, which is not served by any registry here. It decodes none
 * of ProcessedMap's values: a key that ProcessedMap holds (by the SHA-256 of its name) answers the
 * Java system property of that name, e.g. -Dapi_splash=http://127.0.0.1:8088/, and any other key
 * answers an empty string.
 */
public final class SecureEnvironment {

    private SecureEnvironment() {
    }

    public static String getString(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            String hashedKey = String.format("%064x", new BigInteger(1, hash));
            return ProcessedMap.retrieve().containsKey(hashedKey) ? System.getProperty(key, "") : "";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
