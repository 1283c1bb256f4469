package com.sap.security.core.server.securestorage.exception;

/**
 *
 *    Exceptions describes problems during creating a configuration
 *
 */
public class CreateConfigurationsException extends SecureStorageException
{
    /**
     * 
     * Constructs an exception without an explanatory message.
     * 
     */
    public CreateConfigurationsException() {
        super();
    }
    
    /**
     * 
     * Constructs an exception with an explanatory message.
     * 
     */
    public CreateConfigurationsException(String s)
    {
        super(s);    
    }
    
    /**
     * 
     * Constructs an exception without an explanatory message.
     * 
     */
    public CreateConfigurationsException(Exception e)
    {
        // Only the cause is stored; getMessage() stays null in this form.
        super(e);    
    }
    
    /**
     * 
     * Construct an exception with an nested exception e and an 
     * explanatory message.
     * 
     */
    public CreateConfigurationsException(Exception e, String s)
    {
        // Keeps e as the nested exception and s as the message, so both are available to the
        // caller.
        super(e, s);
    }
}
