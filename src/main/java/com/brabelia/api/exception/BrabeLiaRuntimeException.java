package com.brabelia.api.exception;

/**
 * An unchecked error of the data server: a message with an optional message key (code) and cause.
 */
public class BrabeLiaRuntimeException extends RuntimeException {

    private String code;

    public BrabeLiaRuntimeException(String message) {
        super(message);
    }

    public BrabeLiaRuntimeException(String code, String message) {
        super(message);
        this.code = code;
    }

    public BrabeLiaRuntimeException(Throwable e) {
        super(e);
    }

    public BrabeLiaRuntimeException(Throwable e, String code, String message) {
        super(message, e);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
