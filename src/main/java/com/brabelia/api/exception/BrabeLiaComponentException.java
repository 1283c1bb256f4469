package com.brabelia.api.exception;

/**
 * A component of the server (a service, its metadata, its connection) failed while serving a request.
 */
public class BrabeLiaComponentException extends BrabeLiaException {

    public BrabeLiaComponentException(String message) {
        super(message);
    }

    public BrabeLiaComponentException(String code, String message) {
        super(code, message);
    }

    public BrabeLiaComponentException(Throwable e, String message) {
        super(e, message);
    }

    public BrabeLiaComponentException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
