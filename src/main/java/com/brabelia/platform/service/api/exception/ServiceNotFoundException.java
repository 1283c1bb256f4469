package com.brabelia.platform.service.api.exception;

/**
 * The service a call names is not found.
 */
public class ServiceNotFoundException extends ServiceException {

    public ServiceNotFoundException(String code, String message) {
        super(code, message);
    }

    public ServiceNotFoundException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
