package com.sap.security.core.server.securestorage.exception;

/**
 * Signals that a key could not be generated.
 */
public class KeyGenerationException extends SecureStorageException
{
    /**
     * Constructs an exception without an explanatory message.
     * 
     */
    public KeyGenerationException() {
        super();
    }
    
    /**
     * Constructs an exception with an explanatory message.
     * 
     * @param message An explanatory message.
     * 
     */
    public KeyGenerationException(String message) {
        super(message);
    }
    
    /**
     * Construct an KeyGenerationException with an nested exception.
     * 
     * @param e Nested exception.
     * 
     */
    public KeyGenerationException(Exception e) {
        // With only a nested exception, getMessage() returns null; callers that build text from
        // getMessage() show "null".
        super(e);
    }
    
    /**
     * Construct an KeyGenerationException with an nested exception and an 
     * explanatory message.
     * 
     * @param e Nested exception.
     * @param s An explanatory message.
     * 
     */
    public KeyGenerationException(Exception e, String s) {
        // Stores both the cause and the message.
        super(e, s);
    }
}
