package com.brabelia.api.exception.query;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * The metadata a query needs could not be had.
 */
public class QueryMetadataException extends BrabeLiaProcessingException {

    public QueryMetadataException(String code, String message) {
        super(code, message);
    }

    public QueryMetadataException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
