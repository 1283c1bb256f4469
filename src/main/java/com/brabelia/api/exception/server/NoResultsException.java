package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * A query has no results (yet).
 */
public class NoResultsException extends BrabeLiaProcessingException {

    public NoResultsException(String code, String message) {
        super(code, message);
    }

    public NoResultsException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
