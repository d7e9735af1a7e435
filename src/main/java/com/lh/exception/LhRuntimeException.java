/*
 * Unchecked exception carrying a message, a cause, or both, passed straight to RuntimeException's
 * constructors.
 */
package com.lh.exception;

public class LhRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 8864132083673150130L;

    public LhRuntimeException(String message) {
        super(message);
    }

    public LhRuntimeException(Throwable cause) {
        super(cause);
    }

    public LhRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
