package com.brabelia.api.exception;

/**
 * A request could not be processed (what it asks for or the data it reaches is wrong).
 */
public class BrabeLiaProcessingException extends BrabeLiaException {

    public BrabeLiaProcessingException() {
        super();
    }

    public BrabeLiaProcessingException(String message) {
        super(message);
    }

    public BrabeLiaProcessingException(String code, String message) {
        super(code, message);
    }

    public BrabeLiaProcessingException(Throwable e) {
        super(e);
    }

    public BrabeLiaProcessingException(Throwable e, String message) {
        super(e, message);
    }

    public BrabeLiaProcessingException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
