package com.brabelia.api.exception.security;

import com.brabelia.platform.service.api.exception.ServiceException;

/**
 * The session service failed to serve a call.
 */
public class SessionServiceException extends ServiceException {

    public SessionServiceException(String code, String message) {
        super(code, message);
    }

    public SessionServiceException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
