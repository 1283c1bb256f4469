package com.sap.sup.admin.security;

/**
 * Checked exception raised when the current user's access cannot be checked or the logoff redirect
 * cannot be built.
 */
public class AuthenticationException extends Exception {

    /**
     * @param message The message
     */
    public AuthenticationException(String message) {
        super(message);
    }

    /**
     * @param message The message
     * @param cause The cause. Can be <code>null</code>.
     */
    public AuthenticationException(String message, Throwable cause) {
        super(message, cause); 
    }
}
