package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * The request a call names is not known.
 */
public class InvalidRequestIDException extends BrabeLiaProcessingException {

    public InvalidRequestIDException(String code, String message) {
        super(code, message);
    }
}
