package com.android.business.util;

/**
 * Turns a raw result code of the DPSDK layer into the business error code that ErrorCodeParser
 * describes. Positive raw codes are the platform's own answers (e.g. 2003 wrong user name or
 * password) and pass through; the negative ones are the SDK's own failures.
 */
public final class ErrorCodeConvertor {

    /** Raw SDK codes. */
    public static final int SDK_TIMEOUT = -1;
    public static final int SDK_CONNECT_FAILED = -2;
    public static final int SDK_INVALID_PARAM = -3;
    public static final int SDK_NULL_RESULT = -4;
    public static final int SDK_NOT_LOGIN = -5;

    /** Business codes. */
    public static final int SUCCESS = 0;
    public static final int BAD_REQUEST = 2;
    public static final int NULL_POINT = 10;
    public static final int TIME_OUT = 13;
    public static final int CONNECTION_SERVER_FAILED = 15;

    private ErrorCodeConvertor() {
    }

    public static int convert(int rawCode) {
        // Zero and positive codes pass through unchanged, so 0 stays SUCCESS and 2003 stays 2003.
        if (rawCode >= 0) {
            return rawCode;
        }
        switch (rawCode) {
            case SDK_TIMEOUT:
                return TIME_OUT;
            case SDK_INVALID_PARAM:
                return BAD_REQUEST;
            case SDK_NULL_RESULT:
                return NULL_POINT;
            // Not being logged in is reported like a failed connection. So is any unlisted
            // negative code, e.g. -7 gives 15.
            case SDK_CONNECT_FAILED:
            case SDK_NOT_LOGIN:
            default:
                return CONNECTION_SERVER_FAILED;
        }
    }
}
