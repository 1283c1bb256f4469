package com.sap.engine.frame.core.configuration;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Exception for invalid persistent data streams.
 */
public class InvalidPersistentDataStreamException extends IOException {
	/**
	 * Platform line separator, so the "Caused by:" line ends the same way as the stack trace lines
	 * printed around it.
	 */
	private static final String LINE_WRAP = System.getProperty("line.separator");

    /**
     * Kept apart from the standard cause chain, so only the printStackTrace overrides here ever
     * show it.
     */
    Exception m_nested;

    /**
     * Creates an <code>InvalidPersistentDataStreamException</code> object.
     */
    public InvalidPersistentDataStreamException() {
    }

    /**
     * Creates an <code>InvalidPersistentDataStreamException</code> object with the given message.
     *
     * @param msg the message of the <code>InvalidPersistentDataStreamException</code> object.
     */
    public InvalidPersistentDataStreamException(String msg) {
        super(msg);
    }

    /**
     * Creates <code>InvalidPersistentDataStreamException</code> object with the given message.
     *
     * @param msg    the message of the <code>InvalidPersistentDataStreamException</code> object.
     * @param nested the nested exception of the <code>InvalidPersistentDataStreamException</code> object.
     */
    public InvalidPersistentDataStreamException(String msg, Exception nested) {
        super(msg);
        m_nested = nested;
    }

    /**
     * Prints the stack trace of this <code>InvalidPersistentDataStreamException</code> object
     * and the nested's stack trace, if any.
     */
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    /**
     * Prints the stack trace of this <code>InvalidPersistentDataStreamException</code> object
     * and the nested's stack trace, if any, to the given <code>PrintStream</code>
     * object.
     *
     * @param s to which the stack trace will be written.
     */
    public void printStackTrace(PrintStream s) {
        super.printStackTrace(s);
    	// This label is printed only when there is a nested exception to follow it, so the trace
    	// never ends with a bare "Caused by:" line.
        if(m_nested != null) {
    	    s.print("Caused by:" + LINE_WRAP);
            m_nested.printStackTrace(s);
        }
    }

    /**
     * Prints the stack trace of this <code>InvalidPersistentDataStreamException</code> object
     * and its nested's stack trace, if any, to the given <code>PrintWriter</code>
     * object.
     *
     * @param pw to which the stack trace will be written.
     */
    public void printStackTrace(PrintWriter pw) {
        super.printStackTrace(pw);
        if(m_nested != null) {
    	    pw.print("Caused by:" + LINE_WRAP);
            m_nested.printStackTrace(pw);
        }
    }

}
