package com.sap.security.core.server.securestorage.exception;

/**
 * Signals a failure while accessing a key store.
 */
public class KeyStoreAccessException extends SecureStorageException
{
    /**
     * Constructs an exception without an explanatory message.
     * 
     */
    public KeyStoreAccessException() {
        super();
    }
    
    /**
     * Constructs an exception with an explanatory message.
     * 
     * @param message An explanatory message.
     * 
     */
    public KeyStoreAccessException(String message) {
        super(message);
    }
    
    /**
     * Construct an KeyStoreAccessException with an nested exception.
     * 
     * @param e Nested exception.
     * 
     */
    public KeyStoreAccessException(Exception e) {
        // With only a nested exception, getMessage() returns null; callers that build text from
        // getMessage() show "null".
        super(e);
    }
    
    /**
     * Construct an KeyStoreAccessException with an nested exception and an 
     * explanatory message.
     * 
     * @param e Nested exception.
     * @param s An explanatory message.
     * 
     */
    public KeyStoreAccessException(Exception e, String s) {
        // Stores both the cause and the message.
        super(e, s);
    }
}
