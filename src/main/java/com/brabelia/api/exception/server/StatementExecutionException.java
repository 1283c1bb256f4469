package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * A statement could not be executed.
 */
public class StatementExecutionException extends BrabeLiaProcessingException {

    public StatementExecutionException(String code, String message) {
        super(code, message);
    }
}
