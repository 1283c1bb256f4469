package com.brabelia.platform.service.api.exception;

/**
 * A service was called after it was closed.
 */
public class ServiceClosedException extends ServiceStateException {

    public ServiceClosedException(String code, String message) {
        super(code, message);
    }

    public ServiceClosedException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
