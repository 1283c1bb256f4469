package com.brabelia.api.exception.security;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * A security check or security service call failed.
 */
public class BrabeLiaSecurityException extends BrabeLiaProcessingException {

    public BrabeLiaSecurityException(String message) {
        super(message);
    }

    public BrabeLiaSecurityException(String code, String message) {
        super(code, message);
    }

    public BrabeLiaSecurityException(Throwable e) {
        super(e);
    }

    public BrabeLiaSecurityException(Throwable e, String message) {
        super(e, message);
    }

    public BrabeLiaSecurityException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
