package com.brabelia.platform.service.api.exception;

/**
 * A service was called in a state that does not take the call (not initialized, suspended,
 * closed).
 */
public class ServiceStateException extends ServiceException {

    public ServiceStateException(String code, String message) {
        super(code, message);
    }

    public ServiceStateException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
