/*
 * Exception raised when system information cannot be gathered, built on JspException so a wrapped
 * cause is reported as its root cause. Each of the three printStackTrace overloads prints the
 * normal trace first. If getRootCause returns a cause, it then prints a "--- caused by ---"
 * separator and that cause's trace to the same destination.
 */
package com.sap.engine.monitor.infoapp;

import java.io.PrintStream;
import java.io.PrintWriter;

import javax.servlet.jsp.JspException;

public class SystemInfoException extends JspException
{

  public SystemInfoException()
  {
    super();
  }

  public SystemInfoException(String message)
  {
    super(message);
  }

  public SystemInfoException(String message, Throwable cause)
  {
    super(message,cause);
  }
  
  public SystemInfoException(Throwable cause)
  {
    super(cause);
  }
  
  // $JL-EXC$
  public void printStackTrace()
  {
    // This overload writes to standard error, like the Throwable default.
    super.printStackTrace();
    Throwable cause = getRootCause();
    if (cause != null ) {
      System.err.println("--- caused by ---"); //$JL-I18N$
      cause.printStackTrace();
    }
  }

  // $JL-EXC$
  public void printStackTrace(PrintStream s)
  {
    super.printStackTrace(s);
    Throwable cause = getRootCause();
    if (cause != null ) {
      s.println("--- caused by ---"); //$JL-I18N$
      cause.printStackTrace(s);
    }
  }
  
  // $JL-EXC$
  public void printStackTrace(PrintWriter s)
  {
    super.printStackTrace(s);
    Throwable cause = getRootCause();
    if (cause != null ) {
      s.println("--- caused by ---"); //$JL-I18N$
      cause.printStackTrace(s);
    }
  }
}
