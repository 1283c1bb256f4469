package com.brabelia.api.exception.query;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * A query names what the metadata does not have.
 */
public class QueryResolverException extends BrabeLiaProcessingException {

    public QueryResolverException(String code, String message) {
        super(code, message);
    }

    public QueryResolverException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
