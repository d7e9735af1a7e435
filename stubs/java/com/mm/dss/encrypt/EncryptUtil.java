package com.mm.dss.encrypt;

/**
 * Stand-in for the Dahua encryption library (native, not served). The only call used is the key
 * that the business database password is derived from; the stand-in holds a fixed key.
 */
public final class EncryptUtil {

    private static final String ENCRYPT_KEY = "dss-mobile-local-db";

    private EncryptUtil() {
    }

    public static String getEncryptKey() {
        return ENCRYPT_KEY;
    }
}
