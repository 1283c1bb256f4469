package com.brabelia.api.exception.query;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * A query's text does not parse.
 */
public class QueryParserException extends BrabeLiaProcessingException {

    public QueryParserException(String message) {
        super(message);
    }

    public QueryParserException(String code, String message) {
        super(code, message);
    }

    public QueryParserException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
