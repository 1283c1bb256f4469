package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 *
 * This exception is thrown by the methods of the EventAccess API if some erros occurs.
 */
public class EventAccessException extends MessagingException {

    /**
     * Fixed so serialized exceptions stay compatible across builds.
     */
    private static final long serialVersionUID = 42L;

    /**
     * Constructs a EventAccessException object with the specified error text.
     * @param errorText the error text to describe the exception.
     */
    public EventAccessException(String errorText) {
        // The text and the nested exception are only handed on to MessagingException; this class
        // keeps no state of its own.
        super(errorText);
    }

    /**
     * Constructs a EventAccessException object with the specified nested exception.
     * @param ex the nested exception
     */
    public EventAccessException(Exception ex) {
        super(ex);
    }

    /**
     * Constructs a EventAccessException object with the specified error text and nested exception.
     * @param errorText the error text to describe the exception.
     * @param ex the nested exception
     */
    public EventAccessException(String errorText, Exception ex) {
        // Keeps the caller's description together with the underlying cause, so neither is lost
        // when event callback errors are wrapped.
        super(errorText, ex);
    }

}
