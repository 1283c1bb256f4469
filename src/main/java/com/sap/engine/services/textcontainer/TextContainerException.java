package com.sap.engine.services.textcontainer;

/**
 * A text container operation (locking, database access, cluster notification) failed.
 */
public class TextContainerException extends Exception {

    private static final long serialVersionUID = 1L;

    public TextContainerException(String message) {
        super(message);
    }

    public TextContainerException(String message, Throwable cause) {
        super(message, cause);
    }
}
