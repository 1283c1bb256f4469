package com.sap.engine.lib.xml.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A RuntimeException that carries its own cause field. When a cause is set, printing the trace
 * shows this exception's header, the cause's full trace, a separator, then this exception's own
 * frames.
 */
public class NestedRuntimeException extends RuntimeException {

  public static final String WRAPPING = " -> ";
  public static final String TRACE_SEPARATOR = "\t----------------------------------------";

  /**
   * Stays null when the message-only constructor is used. Every print and toString path checks for
   * null before touching it.
   */
  private Throwable cause;
  
  public NestedRuntimeException(Throwable cause) {
    super();
    this.cause = cause;
  }
  
  public NestedRuntimeException(String message) {
    super(message);
  }
  
  public NestedRuntimeException(Throwable cause, String message) {
    super(message);
    this.cause = cause;
  }
  
  public NestedRuntimeException(String message, Throwable cause) {
    super(message);
    this.cause = cause;
  }
  
  /**
   * Returns the field set here or by setCause, not the one held by the Throwable base class.
   */
  public final Throwable getCause() {
    return cause;
  }
  
  public final void setCause(Throwable cause) {
    this.cause = cause;
  }
  
  public final void printStackTrace() {
    printStackTrace(System.err);
  }
  
  public final void printStackTrace(PrintStream out) {
    // With no cause the output is exactly the standard trace, so a plain message exception prints
    // normally.
    if (cause == null) {
      super.printStackTrace(out);
    } else {
      // Locks the stream so other threads cannot interleave lines into this multi-part trace.
      synchronized (out) {
        out.print(toFullString() + WRAPPING);
        cause.printStackTrace(out);
        out.println(TRACE_SEPARATOR);
        out.print(traceOf(cause));
        out.flush();
      }
    }
  }
  
  public final void printStackTrace(PrintWriter out) {
    if (cause == null) {
      super.printStackTrace(out);
    } else {
      // Same layout as the PrintStream overload, locking on the writer.
      synchronized (out) {
        out.print(toFullString() + WRAPPING);
        cause.printStackTrace(out);
        out.println(TRACE_SEPARATOR);
        out.print(traceOf(cause));
        out.flush();
      }
    }
  }
  
  // Returns the stack frames of this exception, without its header line.
  private String traceOf(Throwable throwable) {
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    super.printStackTrace(printWriter);
    printWriter.flush();
    String text = writer.toString();
    // Cuts everything before the first frame line, so the header is not printed twice. If no frame
    // line is found, the whole text is returned unchanged.
    int index = text.indexOf("\tat");
    if (index != -1) {
      text = text.substring(index);
    }
    return text;
  }
  
  private final String toFullString() {
    // The class name is fixed text, so subclasses still print this name rather than their own.
    StringBuffer buf = new StringBuffer("com.sap.engine.lib.xml.util.NestedRuntimeException");
    String msg = getMessage();
    if (msg != null)
      buf.append(": " + msg);
    return buf.toString();
  }
  
  public String toString() {
    String result = toFullString();
    // Gives one line such as "...NestedRuntimeException: msg -> java.io.IOException: x".
    if (cause != null)
      result += WRAPPING + cause.toString();
    return result;
  }

}
