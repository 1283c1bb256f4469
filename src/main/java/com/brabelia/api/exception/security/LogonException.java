package com.brabelia.api.exception.security;

/**
 * A logon was refused or failed.
 */
public class LogonException extends BrabeLiaSecurityException {

    public LogonException(String message) {
        super(message);
    }

    public LogonException(String code, String message) {
        super(code, message);
    }

    public LogonException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
