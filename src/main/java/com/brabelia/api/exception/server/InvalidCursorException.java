package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * The cursor a call names is not valid.
 */
public class InvalidCursorException extends BrabeLiaProcessingException {

    public InvalidCursorException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
