package com.sap.security.core.server.securestorage.exception;

/**
 * Signals that a stored object could not be modified; the per-client re-encrypt command catches
 * it.
 */
public class ObjectModificationException extends SecureStorageException
{
    /**
     * Constructs an exception without an explanatory message.
     * 
     * 
     */
    public ObjectModificationException() {
        super();
    }
    
    /**
     * Constructs an exception with an explanatory message.
     * 
     * 
     */
    public ObjectModificationException(String s)
    {
        super(s);    
    }
    
    /**
     * Constructs an exception without an explanatory message.
     * 
     * 
     */
    public ObjectModificationException(Exception e)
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
    public ObjectModificationException(Exception e, String s)
    {
        // Keeps e as the nested exception and s as the message.
        super(e, s);
    }
}
