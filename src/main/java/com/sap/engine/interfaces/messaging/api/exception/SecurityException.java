package com.sap.engine.interfaces.messaging.api.exception;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * Specialises the general messaging exception so that a general error code is reported as the
 * security code.
 */
public class SecurityException extends MessagingException {
    private static final long serialVersionUID = 42L;

    /**
     * Reported by getErrorCode in place of the general error code.
     */
    public static final String ERROR_CODE1 = "SECURITY_ERROR";

    public SecurityException(String errorText) {
        super(errorText);
    }

    public SecurityException(Exception nestedException) {
        super(nestedException);
    }

    public SecurityException(Message messageInError, String errorText) {
        super(messageInError, errorText);
    }

    public SecurityException(MessageKey messageInErrorKey, String errorText) {
        super(messageInErrorKey, errorText);
    }

    public SecurityException(Message messageInError, Exception nestedException) {
        super(messageInError, nestedException);
    }

    public SecurityException(MessageKey messageInErrorKey, Exception nestedException) {
        super(messageInErrorKey, nestedException);
    }

    public SecurityException(String errorText, Exception nestedException) {
        super(errorText, nestedException);
    }
    
    /**
     * Returns the error code; the general error code is reported as the security error code.
     * 
     * @return the error code
     */
    @Override
    public String getErrorCode() {
        // The check compares text, so a code restored from a serialized stream is mapped too.
        if ("GENERAL_ERROR".equals(errorCode)) {
            return ERROR_CODE1;
        }
        
        return errorCode;
    }
}
