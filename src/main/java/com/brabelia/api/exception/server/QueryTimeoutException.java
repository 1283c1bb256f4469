package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * A query did not finish in its time.
 */
public class QueryTimeoutException extends BrabeLiaProcessingException {

    public QueryTimeoutException(String code, String message) {
        super(code, message);
    }
}
