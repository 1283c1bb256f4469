package com.sap.engine.lib.security;

/**
 * A <code>SecurityException</code> signalling an illegal user. 
 * Having a separate class allows a component to catch and treat 
 * this case apart from an ordinary <code>SecurityException</code>.
 * 
 * @see java.lang.SecurityException
 */
public class IllegalUserException extends SecurityException
{
    /**
     * Creates a new <code>IllegalUserException</code>
     * 
     * @param message the detail message
    */
    public IllegalUserException (String message)
    {
        super(message);
    }

    /**
     * Creates a new <code>IllegalUserException</code>
     * 
     * @param message the detail message
     * @param exception the <code>Exception</code> whose message is
     * appended to the detail message
     */
    public IllegalUserException (String message, Throwable exception)
    {
        // The cause's message is appended to the text, but the cause itself is not chained. A null
        // cause throws NullPointerException.
        super(message + " " + exception.getMessage());
    }
}
