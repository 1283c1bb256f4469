package com.brabelia.api.exception.security;

/**
 * The credentials of a principal did not authenticate it.
 */
public class BrabeLiaAuthenticationException extends BrabeLiaSecurityException {

    public BrabeLiaAuthenticationException(String code, String message) {
        super(code, message);
    }

    public BrabeLiaAuthenticationException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
