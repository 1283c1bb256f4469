package com.brabelia.api.exception.security;

/**
 * The caller is not allowed to do what it asked.
 */
public class AuthorizationException extends BrabeLiaSecurityException {

    public AuthorizationException(String code, String message) {
        super(code, message);
    }

    public AuthorizationException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
