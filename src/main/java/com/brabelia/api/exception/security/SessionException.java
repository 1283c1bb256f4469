package com.brabelia.api.exception.security;

/**
 * A session could not be had.
 */
public class SessionException extends BrabeLiaSecurityException {

    public SessionException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
