package com.sap.engine.lib.xml.util;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Nested IO exception
 */
public class NestedIOException extends IOException {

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
   * Constructs a new instance with null as its detail message
   */
  public NestedIOException() {
    super();
  }
  /**
   * The detail message stays null; only the cause is recorded.
   */
  public NestedIOException(Throwable cause) {
    super();
    this.cause = cause;
  }

  /**
   * Constructs a new instance with the specified detail message
   */
  public NestedIOException(String msg) {
    super(msg);
  }

  /**
   * Constructs a new instance with the specified detail message and inner cause
   */
   public NestedIOException(Throwable cause, String msg) {
      super(msg);
      this.cause = cause;
   }
   public NestedIOException(String msg, Throwable cause) {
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
    // With no cause, the output is the standard IOException trace.
    if (cause == null) {
      super.printStackTrace(ps);
    } else {
      synchronized (ps) {
        // This block holds the stream's lock so that the combined trace is not interleaved with
        // other output.
        ps.print(toFullString() + WRAPPING);
        cause.printStackTrace(ps);
        ps.println(TRACE_SEPARATOR);
        // The cause's trace is followed by this exception's own frames.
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
    // Prints this exception's trace; the argument e is not used.
    super.printStackTrace(pw);
    pw.flush();
    String txt = sw.toString();
    // Keeps only the frame lines starting at the first tab and "at"; if there is none, the whole
    // text is returned.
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
    // The name is fixed in the string, so subclasses report as NestedIOException.
    StringBuffer txt = new StringBuffer("com.sap.engine.lib.xml.util.NestedIOException");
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
      // Nested causes add their own part through their toString, which gives A -> B chains.
      txt += WRAPPING + cause.toString();
    }
    return txt;
  }

}
