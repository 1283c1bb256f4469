package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * A query failed while it was processed.
 */
public class QueryProcessingException extends BrabeLiaProcessingException {

    public QueryProcessingException(String code, String message) {
        super(code, message);
    }
}
