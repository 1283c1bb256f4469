/*
 * Extends SAXParseException to keep a wrapped cause and report it alongside the parse position.
 * When a cause is set, the stack-trace printers write the position-enriched message, the cause's
 * full trace, a separator and then only this exception's own frames, while toString joins message
 * and cause with WRAPPING.
 */
package com.sap.engine.lib.xml.parser;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class NestedSAXParseException extends SAXParseException {

    public static final String WRAPPING = " -> ";
	public static final String TRACE_SEPARATOR = "\t----------------------------------------";
    
	/**
	 * Set only by the constructors that take a cause; while it is null, both printStackTrace
	 * overloads simply defer to the superclass.
	 */
	private Throwable cause;
	
   public NestedSAXParseException(String s, Locator l) {
        super(s, l);
    }

   public NestedSAXParseException(String s, Locator l, Exception cause) {
        super(s, l, cause);
		this.cause = cause;
    }

   public NestedSAXParseException(String msg, String publicId, String systemId,
	                              int row, int col) {
        super(msg, publicId, systemId, row, col);
	} // ()

   public NestedSAXParseException(String msg, String publicId, String systemId,
	                              int row, int col, Exception cause) {
        super(msg, publicId, systemId, row, col, cause);
		this.cause = cause;
	} // ()
	
   public NestedSAXParseException(String msg, Exception cause) {
	  // With a null locator the superclass records row -1, so toFullString leaves out the position
	  // part.
	  this(msg, null, cause);
   }

   public NestedSAXParseException(Exception cause) {
	  this(null, null, cause);
   }
   
	public final void printStackTrace() {
		printStackTrace(System.err);
	} // printStackTrace()
	
	public final void printStackTrace(PrintStream o) {
		if (cause == null)
	       super.printStackTrace(o);
		else {
		   // Locking the stream keeps the four pieces of output together when other threads print
		   // to the same stream.
		   synchronized (o) {
	          o.print(toFullString() + WRAPPING);
	          cause.printStackTrace(o);
	          o.println(TRACE_SEPARATOR);
	          o.print(traceOf(cause));
	          o.flush();
		   }
		}
	} // printStackTrace()
	
	public final void printStackTrace(PrintWriter o) {
		if (cause == null)
	       super.printStackTrace(o);
		else {
		   synchronized (o) {
	          o.print(toFullString() + WRAPPING);
	          cause.printStackTrace(o);
	          o.println(TRACE_SEPARATOR);
	          o.print(traceOf(cause));
	          o.flush();
		   }
		}
	} // printStackTrace()

	private String traceOf(Throwable throwable) {
		StringWriter w = new StringWriter();
		PrintWriter o = new PrintWriter(w);
		// Calls the superclass printer on purpose, because this class's overloads would print the
		// cause again.
		super.printStackTrace(o);
		o.flush();
		String s = w.toString();
		// Keeps text from the first tab-indented frame onward, so the header already written by
		// toFullString is not repeated.
		int p = s.indexOf("\tat");
		if (p != -1)
			s = s.substring(p);
		// The cause's trace, which the superclass adds as "Caused by:", is already printed.
		p = s.indexOf("Caused by:");
		if (p != -1)
			s = s.substring(0, p);
		return s;
	} // traceOf()
	
    private final String toFullString() {
		StringBuffer buf = new StringBuffer(
		  "com.sap.engine.lib.xml.parser.NestedSAXParserException");
		String msg = getMessage();
		if (msg != null)
	      buf.append(": " + msg);
        int row = super.getLineNumber();
		// A row of -1 means no position is known; a missing system id is shown as :main:.
		if (row != -1) {
		   int col = super.getColumnNumber();
		   String systemID = super.getSystemId();
		   if (systemID == null) {
			   systemID = ":main:";
		   }
		   buf.append("(");
		   buf.append(systemID);
		   buf.append(", row=");
		   buf.append(row);
		   buf.append(", col=");
		   buf.append(col);
		   buf.append(")");
		}
		return buf.toString();
	} // toFullString()
	
	public String toString() {
		String text = toFullString();
		// For message "bad", row 3, col 5, no system id and an IOException cause "x", this gives
		// "com.sap.engine.lib.xml.parser.NestedSAXParserException: bad(:main:, row=3, col=5) ->
		// java.io.IOException: x".
		if (cause != null)
		   text += WRAPPING + cause.toString();
		return text;
	} // toString()
} // class NestedSAXParseException
