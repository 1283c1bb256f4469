package com.sap.security.core.server.securestorage.exception;

/**
 * Signals that an object could not be encrypted; the re-encrypt-all command catches it.
 */
public class ObjectEncryptionException extends SecureStorageException
{
    /**
     * Constructs an exception without an explanatory message.
     * 
     * 
     */
    public ObjectEncryptionException() {
        super();
    }
    
    /**
     * Constructs an exception with an explanatory message.
     * 
     * 
     */
    public ObjectEncryptionException(String s)
    {
        super(s);    
    }
    
    /**
     * Constructs an exception without an explanatory message.
     * 
     * 
     */
    public ObjectEncryptionException(Exception e)
    {
        // Only the cause is stored; getMessage() stays null in this form.
        super(e);    
    }
    
    /**
     * Construct an exception with an nested exception e and an 
     * explanatory message.
     * 
     * 
     */
    public ObjectEncryptionException(Exception e, String s)
    {
        // Keeps e as the nested exception and s as the message.
        super(e, s);
    }
}
