/*
 * Holds a stack trace received as text and makes toString and both printStackTrace forms output
 * that text instead of this exception's own trace.
 */
package com.sap.jms.protocol.notification;

import java.io.PrintStream;
import java.io.PrintWriter;

public class StackTraceException
  extends Exception
{
  static final long serialVersionUID = 4317249508160114033L;
  String m_server_stack_trace;
  
  protected StackTraceException(String server_stack_trace)
  {
    this.m_server_stack_trace = server_stack_trace;
  }
  
  @Override
  public String toString()
  {
    return this.m_server_stack_trace;
  }
  
  @Override
  public void printStackTrace(PrintStream out)
  {
    printStackTrace(new PrintWriter(out));
  }
  
  @Override
  public void printStackTrace(PrintWriter out)
  {
    out.print(this.m_server_stack_trace);
    // The PrintWriter built for a PrintStream buffers its output, so without this flush the text
    // may never reach the stream.
    out.flush();
  }
}
