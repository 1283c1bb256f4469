package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * The results of a query could not be had.
 */
public class QueryResultsException extends BrabeLiaProcessingException {

    public QueryResultsException(String code, String message) {
        super(code, message);
    }
}
