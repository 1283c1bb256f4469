package com.brabelia.api.exception;

/**
 * A checked error of the data server and its client API: a message with an optional message key (code) and cause.
 */
public class BrabeLiaException extends Exception {

    private String code;

    public BrabeLiaException() {
        super();
    }

    public BrabeLiaException(String message) {
        super(message);
    }

    public BrabeLiaException(String code, String message) {
        super(message);
        this.code = code;
    }

    public BrabeLiaException(Throwable e) {
        super(e);
    }

    public BrabeLiaException(Throwable e, String message) {
        super(message, e);
    }

    public BrabeLiaException(Throwable e, String code, String message) {
        super(message, e);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
