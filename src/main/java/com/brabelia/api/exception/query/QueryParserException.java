package com.brabelia.api.exception.query;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * A query's text does not parse.
 */
public class QueryParserException extends BrabeLiaProcessingException {

    public QueryParserException(String code, String message) {
        super(code, message);
    }
}
