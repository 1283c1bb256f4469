package com.brabelia.platform.service.api.exception;

/**
 * A platform service failed (to initialize, to stop, ...): a message with an optional message
 * key (code) and cause.
 */
public class ServiceException extends Exception {

    private String code;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable e) {
        super(e);
    }

    public ServiceException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ServiceException(Throwable e, String code, String message) {
        super(message, e);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
