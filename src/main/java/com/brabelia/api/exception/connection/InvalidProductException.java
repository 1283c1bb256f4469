package com.brabelia.api.exception.connection;

import com.brabelia.api.exception.BrabeLiaComponentException;

/**
 * The product a connection is asked for is not known or its connection class cannot be made.
 */
public class InvalidProductException extends BrabeLiaComponentException {

    public InvalidProductException(String code, String message) {
        super(code, message);
    }

    public InvalidProductException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
