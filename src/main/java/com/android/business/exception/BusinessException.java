package com.android.business.exception;

import com.android.business.common.ErrorCodeParser;

/**
 * A failed business call. errorCode is the business error code (see ErrorCodeConvertor), which
 * ErrorCodeParser turns into the text in errorDescription; expandCode keeps the raw SDK code.
 */
public class BusinessException extends Exception {

    public int errorCode;
    public int expandCode;
    public String errorDescription;

    public BusinessException(int errorCode) {
        // With no separate SDK code, the business code is also used as expandCode.
        this(errorCode, errorCode);
    }

    public BusinessException(int errorCode, int expandCode) {
        super(ErrorCodeParser.getErrorDesc(errorCode));
        this.errorCode = errorCode;
        this.expandCode = expandCode;
        // This copies the description once. The field is public, so changing it later does not
        // change getMessage().
        this.errorDescription = getMessage();
    }
}
