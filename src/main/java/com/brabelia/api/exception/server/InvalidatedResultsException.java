package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * The results asked for are no longer valid.
 */
public class InvalidatedResultsException extends BrabeLiaProcessingException {

    public InvalidatedResultsException(String code, String message) {
        super(code, message);
    }

    public InvalidatedResultsException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
