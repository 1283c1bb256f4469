package com.brabelia.api.exception.security;

/**
 * The session a call names is not valid (unknown, closed or expired).
 */
public class InvalidSessionException extends BrabeLiaSecurityException {

    public InvalidSessionException(String code, String message) {
        super(code, message);
    }

    public InvalidSessionException(Throwable e, String message) {
        super(e, message);
    }

    public InvalidSessionException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
