package com.sap.engine.interfaces.messaging.api.archiving;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 *
 * The <code>ArchiveAccessException</code> exception is thrown by the methods of the
 * archive access API if the archiving functionality is not available or 
 * some other problems occured during archive access.
 */
public class ArchiveAccessException extends MessagingException {

    /**
     * Fixed so serialized exceptions stay compatible across builds.
     */
    private static final long serialVersionUID = 42L;

    /**
     * Constructs a ArchiveAccessException object with the specified error text.
     * @param errorText the error text describing the exception. 
     */
    public ArchiveAccessException(String errorText) {
        // The text and the nested exception are only handed on to MessagingException; this class
        // keeps no state of its own.
        super(errorText);
    }

    /**
     * Constructs a ArchiveAccessException object with the specified nested exception.
     * @param ex the nested exception
     */
    public ArchiveAccessException(Exception ex) {
        super(ex);
    }
    
    /**
     * Constructs a ArchiveAccessException object with the specified error text and nested exception.
     * @param errorText the error text to describe the exception.
     * @param ex the nested exception
     */
    public ArchiveAccessException(String errorText, Exception ex) {
        // Keeps the caller's description together with the underlying cause, so neither is lost
        // when archive errors are wrapped.
        super(errorText, ex);
    }
    
}
