package com.brabelia.platform.service.api.exception;

/**
 * A service was called before it was initialized.
 */
public class ServiceNotInitializedException extends ServiceStateException {

    public ServiceNotInitializedException(String code, String message) {
        super(code, message);
    }

    public ServiceNotInitializedException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
