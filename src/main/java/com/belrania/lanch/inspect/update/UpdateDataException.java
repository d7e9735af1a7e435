/*
 * Unchecked exception that carries an upload failure message and aborts batch uploads.
 */
package com.belrania.lanch.inspect.update;

public class UpdateDataException extends RuntimeException {

    public UpdateDataException(String message) {
        super(message);
    }
}
