package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * A query failed while it was processed.
 */
public class QueryProcessingException extends BrabeLiaProcessingException {

    public QueryProcessingException(String code, String message) {
        super(code, message);
    }

    public QueryProcessingException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
