package com.brabelia.api.exception.query;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * A query breaks a rule of validation.
 */
public class QueryValidatorException extends BrabeLiaProcessingException {

    public QueryValidatorException(String message) {
        super(message);
    }

    public QueryValidatorException(String code, String message) {
        super(code, message);
    }
}
