package com.brabelia.common.license.exception;

/**
 * Base of the license exceptions: a message with an optional message key (code) and cause.
 */
public class LicenseException extends Exception {

    private String code;

    public LicenseException() {
        super();
    }

    public LicenseException(String message) {
        super(message);
    }

    public LicenseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public LicenseException(Throwable e, String message) {
        super(message, e);
    }

    public LicenseException(Throwable e, String code, String message) {
        super(message, e);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
