package com.brabelia.common.util.exception;

import com.brabelia.api.exception.BrabeLiaRuntimeException;

/**
 * Something the code takes for granted does not hold.
 */
public class AssertionException extends BrabeLiaRuntimeException {

    public AssertionException(String message) {
        super(message);
    }

    public AssertionException(String code, String message) {
        super(code, message);
    }
}
