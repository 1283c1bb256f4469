package com.sap.security.core.server.util0;

/**
 * Exception carrying an IDMessage of a message catalogue and the causing throwable; its
 * message is the IDMessage's text.
 */
public class IDException extends Exception {

    static final long serialVersionUID = 1L;

    public IDException(IDMessage message, Throwable cause) {
        super(message == null ? null : message.format(), cause);
    }
}
