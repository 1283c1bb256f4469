package com.brabelia.api.exception.server;

import com.brabelia.api.exception.BrabeLiaComponentException;

/**
 * A transaction could not be begun.
 */
public class TransactionCreationException extends BrabeLiaComponentException {

    public TransactionCreationException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
