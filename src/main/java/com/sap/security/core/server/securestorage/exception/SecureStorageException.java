package com.sap.security.core.server.securestorage.exception;

/**
 * Base of all secure storage exceptions; carries its cause in its own field instead of the
 * standard Throwable cause.
 */
public class SecureStorageException extends Exception
{
    //---------------------------------------------------------------------------
    // Attributes
    //---------------------------------------------------------------------------
    
    /**
     * Nested exception.
     */
    private Exception m_nestedException;
    
    
    //---------------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------------
    
    /**
     * Constructs an exception without an explanatory message.
     * 
     */
    public SecureStorageException() {
        super();
    }
    
    /**
     * Constructs an exception with an explanatory message.
     * 
     * @param s
     *  An explanatory message.
     */
    public SecureStorageException(String s)
    {
        super(s);    
    }
    
    /**
     * Constructs an exception without an explanatory message.
     * 
     * @param e
     *  Nested exception.
     */
    public SecureStorageException(Exception e)
    {
        // No message is passed to super, so getMessage() returns null and the cause is reachable
        // only through getNestedException().
        m_nestedException = e;    
    }
    
    /**
     * Construct an exception with an nested exception e and an 
     * explanatory message.
     * 
     * @param e
     *  Nested exception.
     * @param s
     *  An explanatory message.
     */
    public SecureStorageException(Exception e, String s)
    {
        super(s);
        // The cause is kept only in m_nestedException; getCause() does not return it.
        m_nestedException = e;
    }
    
    //---------------------------------------------------------------------------
    // Methods
    //---------------------------------------------------------------------------
    
    public Exception getNestedException() {
        // Null when built with no argument or with only a message.
        return m_nestedException;
    }
    
    /**
     * Print stack trace also from nested exception.
     * 
     */
    public void printStackTrace() {
        // Overrides only the no-argument form; printStackTrace(PrintStream) and
        // printStackTrace(PrintWriter) do not print the nested trace.
        super.printStackTrace();
        if (m_nestedException != null)
        {
            // Goes to System.err regardless of where the outer trace went.
            System.err.println("Nested exception is:");
            m_nestedException.printStackTrace();
        }
    }
}
