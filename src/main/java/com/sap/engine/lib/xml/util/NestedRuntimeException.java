package com.sap.engine.lib.xml.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Nested runtime exception
 */
public class NestedRuntimeException extends RuntimeException {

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
  public NestedRuntimeException(Throwable cause) {
    // The superclass constructor is called implicitly with no message, so getMessage returns null.
    this.cause = cause;
  }

  /**
   * Constructs a new instance with the specified detail message
   */
  public NestedRuntimeException(String msg) {
    super(msg);
  }
  

  /**
   * Constructs a new instance with the specified detail message and inner cause
   */
   public NestedRuntimeException(Throwable cause, String msg) {
      super(msg);
      this.cause = cause;
   }
   public NestedRuntimeException(String msg, Throwable cause) {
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
    // Without a cause the standard RuntimeException trace is used.
    if (cause == null) {
      super.printStackTrace(ps);
    } else {
      synchronized (ps) {
        // Writing inside the stream's lock keeps the parts of the combined trace in one contiguous
        // block.
        ps.print(toFullString() + WRAPPING);
        cause.printStackTrace(ps);
        ps.println(TRACE_SEPARATOR);
        // Own frames come after the separator and after the cause's trace.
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
    // Prints this exception's own trace; the argument e is not consulted.
    super.printStackTrace(pw);
    pw.flush();
    String txt = sw.toString();
    // Drops the header by cutting at the first tab and "at"; if none is found, the full text is
    // kept.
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
    // The name is fixed, so subclasses print NestedRuntimeException.
    StringBuffer txt = new StringBuffer("com.sap.engine.lib.xml.util.NestedRuntimeException");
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
      // The cause's toString is appended, so nested causes print as A -> B.
      txt += WRAPPING + cause.toString();
    }
    return txt;
  }

}
