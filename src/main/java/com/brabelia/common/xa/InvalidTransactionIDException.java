package com.brabelia.common.xa;

/**
 * The transaction a call names is not known.
 */
public class InvalidTransactionIDException extends XATransactionException {

    public InvalidTransactionIDException(String code, String message) {
        super(code, message);
    }

    public InvalidTransactionIDException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
