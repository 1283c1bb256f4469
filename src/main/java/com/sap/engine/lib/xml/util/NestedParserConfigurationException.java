package com.sap.engine.lib.xml.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Nested ParserConfiguration exception
 */
public class NestedParserConfigurationException extends ParserConfigurationException {

  /**
   * Wrapping string for between nested exceptions
   */
  public static final String WRAPPING = " -> ";

  /**
   * Wrapping string just before the trace
   */
  public static final String TRACE_SEPARATOR = "\t----------------------------------------";
  

  /**
   * The inner cause
   */
  private Throwable cause;

  /**
   * Constructs a new instance with the specified inner cause
   */
  public NestedParserConfigurationException(Throwable cause) {
    // Calls the no-argument superclass constructor implicitly, so the message is null and toString
    // shows the class name and the cause.
    this.cause = cause;
  }

  /**
   * Constructs a new instance with the specified detail message
   */
  public NestedParserConfigurationException(String msg) {
    super(msg);
  }
  

  /**
   * Constructs a new instance with the specified detail message and inner cause
   */
   public NestedParserConfigurationException(Throwable cause, String msg) {
      super(msg);
      this.cause = cause;
   }
   public NestedParserConfigurationException(String msg, Throwable cause) {
     super(msg);
     this.cause = cause;
  }
  

  /**
   * Get the Cause
   */
  public final Throwable getCause() {
    return this.cause;
  }
    
  /**
   * Set the Cause
   */
  public final void setCause(Throwable cause) {
    this.cause = cause;
  }

  /**
   * Prints exception to the default print stream.
   * Includes the nested exceptions.
   */
  public final void printStackTrace() {
    printStackTrace(System.err);
  }

  /**
   * Prints exception to the specified print stream.
   * Includes the nested exceptions.
   */
  public final void printStackTrace(PrintStream ps) {
    // When there is no cause, the inherited ParserConfigurationException trace is printed.
    if (cause == null) {
      super.printStackTrace(ps);
    } else {
      synchronized (ps) {
        // The lock on the stream keeps the header, the cause's trace and the own frames together.
        ps.print(toFullString() + WRAPPING);
        cause.printStackTrace(ps);
        ps.println(TRACE_SEPARATOR);
        // This exception's frames appear after the separator, following the cause's trace.
        ps.print(traceOf(cause));
        ps.flush();
      }
    }
  }    

  /**
   * Prints exception to the specified print writer.
   * Includes the nested exceptions.
   */
  public final void printStackTrace(PrintWriter pw) {
    if (cause == null) {
      super.printStackTrace(pw);
    } else {
      synchronized (pw) {
        pw.print(toFullString() + WRAPPING);
        cause.printStackTrace(pw);
        pw.println(TRACE_SEPARATOR);
        pw.print(traceOf(cause));
        pw.flush();
      }
    }
  }    

  /**
   * Gets the stack trace lines of this exception, without its header line
   */
  private String traceOf(Throwable e) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    // Prints this exception's trace; the parameter e has no effect on the result.
    super.printStackTrace(pw);
    pw.flush();
    String txt = sw.toString();
    // Removes the header line by starting at the first tab and "at"; without one, the text is
    // returned unchanged.
    int p = txt.indexOf("\tat");
    if (p != -1) {
      txt = txt.substring(p);
    }
    // The cause's trace, which the superclass adds as "Caused by:", is already printed.
    p = txt.indexOf("Caused by:");
    if (p != -1) {
      txt = txt.substring(0, p);
    }
    return txt;
  }

  /**
   * Returns detailed informations about the exception (class name + text)
   */
  private final String toFullString() {
    // The class name is fixed, so a subclass would still print this name.
    StringBuffer txt = new StringBuffer("com.sap.engine.lib.xml.util.NestedParserConfigurationException");
    String msg = getMessage();
    if (msg != null) {
      txt.append(": " + msg);
    }
    return txt.toString();
  }
    
  /**
   * Returns detailed informations about the all nested exceptions
   */
  public String toString() {
    String txt = toFullString();
    if (cause != null) {
      // Appending the cause's toString makes chains print recursively as A -> B -> C.
      txt += WRAPPING + cause.toString();
    }
    return txt;
  }

}
