package com.sap.engine.lib.xml.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Nested exception
 */
public class NestedException extends Exception {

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
  public NestedException() {
    super();
  }
  /**
   * The message stays null; toString then shows the class name followed by the cause.
   */
  public NestedException(Throwable cause) {
    super();
    this.cause = cause;
  }

  /**
   * Constructs a new instance with the specified detail message
   */
  public NestedException(String msg) {
    super(msg);
  }

  /**
   * Constructs a new instance with the specified detail message and inner cause
   */
   public NestedException(Throwable cause, String msg) {
      super(msg);
      this.cause = cause;
   }
   public NestedException(String msg, Throwable cause) {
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
    // Without a cause the output is the standard trace.
    if (cause == null) {
      super.printStackTrace(ps);
    } else {
      synchronized (ps) {
        // The whole block runs while holding the stream's lock, so output from other threads
        // cannot appear inside it.
        ps.print(toFullString() + WRAPPING);
        cause.printStackTrace(ps);
        ps.println(TRACE_SEPARATOR);
        // Shows this exception's own frames after the cause's trace.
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
    // This prints this exception's own trace, not the argument's, so e is ignored.
    super.printStackTrace(pw);
    pw.flush();
    String txt = sw.toString();
    // The header line is cut off at the first tab followed by "at"; if no frame line is found, the
    // whole text is kept.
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
    // The class name is fixed, so subclasses still print this name.
    StringBuffer txt = new StringBuffer("com.sap.engine.lib.xml.util.NestedException");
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
      // The cause's own toString supplies the rest, so a chain of nested exceptions prints as A ->
      // B -> C.
      txt += WRAPPING + cause.toString();
    }
    return txt;
  }

}
