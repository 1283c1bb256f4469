package com.sap.engine.services.orpersistence;

/**
 * This exception is thrown when a needed service interface does not exist.<br>
 * Used by ORPersistence service.
 */
public class InterfaceDoesNotExistException extends Exception {

    /**
     * Fixed serialVersionUID keeps serialized instances compatible across class changes.
     */
    private static final long serialVersionUID = 4134658919530213100L;

    /**
     * Constructs a new <code>InterfaceDoesNotExistException</code> with no
     * detail message.
     */
    public InterfaceDoesNotExistException() {
        super();
    }

    /**
     * Constructs a new <code>InterfaceDoesNotExistException</code> with a
     * detail message.
     * 
     * @param message
     *            The exception message.
     */
    public InterfaceDoesNotExistException(String message) {
        // The message is shown as is; the frame getters put the missing provider key and likely
        // causes in it.
        super(message);
    }

    /**
     * Constructs a new <code>InterfaceDoesNotExistException</code> with a
     * cause.
     * 
     * @param cause
     *            The cause of the exception.
     */
    public InterfaceDoesNotExistException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new <code>InterfaceDoesNotExistException</code> with a
     * detail message and a cause.
     * 
     * @param message
     *            The exception message.
     * @param cause
     *            The cause of the exception.
     */
    public InterfaceDoesNotExistException(String message, Throwable cause) {
        // Keeps both the message and the underlying cause for stack traces.
        super(message, cause);
    }

}
