package com.brabelia.api.exception.security;

/**
 * Managing the authorization policies failed.
 */
public class AuthorizationMgmtException extends AuthorizationException {

    public AuthorizationMgmtException(String code, String message) {
        super(code, message);
    }

    public AuthorizationMgmtException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
