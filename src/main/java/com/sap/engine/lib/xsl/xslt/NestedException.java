package com.sap.engine.lib.xsl.xslt;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Wraps another exception into itself and implements the following methods:
 * <ul>
 *   <li> <code>Throwable getCause()</code>
 *   <li> <code>void printStackTrace()</code> -
 *        prints both this exception's stack trace
 *        and this exception's cause's (i.e. inner's) stack trace.
 * </ul>
 */
public class NestedException extends Exception {

  /**
   * Used when concatenating outer and inner stack trace messages.
   */
  public static final String WRAPPING = " -> ";

  /**
   * Separates the cause's stack trace from this exception's own trace
   * in the printStackTrace() methods.
   */
  public static final String TRACE_SEPARATOR = "\t" + "----------------------------------------";

  /**
   * Kept in a separate field, not passed to the superclass, so getCause and the print methods read
   * this one.
   */
  private Throwable cause;

  /**
   * Constructs a new <code>NestedException</code> with <code>null</code>
   * as its detail message.
   */
  public NestedException() {
  }

  /**
   * Constructs a new <code>NestedException</code> with the specified cause and
   * a <code>null</code> detail message.
   * @param cause the cause (which is saved for later retrieval
   * by the <code>getCause()</code> method).
   */
  public NestedException(Throwable cause) {
    this.cause = cause;
  }

  /**
   * Constructs a new <code>NestedException</code> with the specified
   * detail message.
   * @param message the detail message. The detail message is saved for
   * later retrieval by the <code>getMessage()</code> method.
   */
  public NestedException(String message) {
    super(message);
  }

  /**
   * Constructs a new <code>NestedException</code> with the specified detail
   * message and cause.
   * @param message the detail message (which is saved for later retrieval
   * by the <code>getMessage()</code> method).
   * @param cause the cause (which is saved for later retrieval
   * 	by the <code>getCause()</code> method).
   */
  public NestedException(String message, Throwable cause) {
    super(message);
    this.cause = cause;
  }

  /**
   * Constructs a new <code>NestedException</code> with a detail message
   * and cause. This constructor as the first parameter has the cause and as
   * the second has the detail message.
   * @param cause the cause (which is saved for later retrieval
   * by the <code>getCause()</code> method).
   * @param message the detail message (which is saved for later retrieval
   * by the <code>getMessage()</code> method).
   */
  public NestedException(Throwable cause, String message) {
    super(message);
    this.cause = cause;
  }

  /**
   * Returns the cause of this error (the inner exception) or <code>null</code>
   * if the cause is nonexistent or unknown.
   *
   * @return  the cause of this error or <code>null</code> if the
   * 		cause is nonexistent or unknown.
   */
  public final Throwable getCause() {
    return cause;
  }

  /**
   * Prints this <code>NestedException</code> and its backtrace to the
   * standard error stream.
   */
  public final void printStackTrace() {
    printStackTrace(System.err);
  }

  /** Prints this <code>NestedException</code> and its backtrace to the
   * specified print stream.
   *
   * @param s PrintStream to use for output
   */
  public final void printStackTrace(PrintStream s) {
    if (cause == null) {
      super.printStackTrace(s);
    } else {
      // Locking the stream keeps this multi-part output from interleaving with other threads
      // writing to it.
      synchronized (s) {
        s.print(toFullString());
        // The cause's trace follows straight after this exception's header on the same line,
        // joined by WRAPPING.
        s.print(WRAPPING);
        cause.printStackTrace(s);
        // After the cause's trace comes a separator and then this exception's own frames, so both
        // traces appear once.
        s.println(TRACE_SEPARATOR);
        s.print(traceOf(cause));
        s.flush();
      }
    }
  }

  /** Prints this <code>NestedException</code> and its backtrace to the
   * specified <code>PrintWriter</code>.
   *
   * @param s <code>PrintWriter</code> to use for output
   */
  public final void printStackTrace(PrintWriter s) {
    if (cause == null) {
      super.printStackTrace(s);
    } else {
      // Same layout as the PrintStream version; the two must be kept in step.
      synchronized (s) {
        s.print(toFullString());
        s.print(WRAPPING);
        cause.printStackTrace(s);
        s.println(TRACE_SEPARATOR);
        s.print(traceOf(cause));
        s.flush();
      }
    }
  }

  // Returns this exception's own stack frames, starting at the first "\tat" line.
  private String traceOf(Throwable th) {
    final StringWriter swriter = new StringWriter();
    final PrintWriter  pwriter = new PrintWriter(swriter);
    super.printStackTrace(pwriter);
    pwriter.flush();
    final String full = swriter.toString();
    final int end = full.indexOf("Caused by:", Math.max(full.indexOf("\tat"), 0));
    final String trace = end == -1 ? full : full.substring(0, end);
    final int pos = trace.indexOf("\tat");
    // With no frame lines the whole text is returned unchanged.
    return pos == -1 ? trace : trace.substring(pos);
  }

  private final String toFullString() {
    // The class name is fixed text, so subclasses are printed under this name too, not their own.
    final StringBuffer buf = new StringBuffer("com.sap.engine.lib.xsl.xslt.NestedException");
    final String message = getMessage();
    // A null message leaves just the class name, with no colon.
    if (message != null) buf.append(": ").append(message);
    return buf.toString();
  }

  /**
   * Returns the full string representation of this <code>NestedException</code>.
   */
  public String toString() {
    String str = toFullString();
    // The cause's toString is appended, so nested causes chain as "outer -> inner".
    if (cause != null) str = str + WRAPPING + cause.toString();
    return str;
  }
}
