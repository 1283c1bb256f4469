package com.sap.security.core.server.securestorage.exception;

/**
 * Signals that a stored object could not be deleted.
 */
public class ObjectDeletionException extends SecureStorageException
{
    /**
     * Constructs an exception without an explanatory message.
     * 
     * 
     */
    public ObjectDeletionException() {
        super();
    }
    
    /**
     * Constructs an exception with an explanatory message.
     * 
     * 
     */
    public ObjectDeletionException(String s)
    {
        super(s);    
    }
    
    /**
     * Constructs an exception without an explanatory message.
     * 
     * 
     */
    public ObjectDeletionException(Exception e)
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
    public ObjectDeletionException(Exception e, String s)
    {
        // Keeps e as the nested exception and s as the message.
        super(e, s);
    }
}
