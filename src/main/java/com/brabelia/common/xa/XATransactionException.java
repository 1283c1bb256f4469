package com.brabelia.common.xa;

import com.brabelia.api.exception.BrabeLiaComponentException;

/**
 * A distributed (XA) transaction operation failed.
 */
public class XATransactionException extends BrabeLiaComponentException {

    public XATransactionException(String code, String message) {
        super(code, message);
    }

    public XATransactionException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
