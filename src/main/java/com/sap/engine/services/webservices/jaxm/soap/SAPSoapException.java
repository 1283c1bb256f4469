/*
 * Extends SOAPException with a stack trace that lists the chain of causes. Every printStackTrace
 * variant ends in the PrintWriter one, which builds the whole text in a StringWriter and writes it
 * to the target at once.
 */
package com.sap.engine.services.webservices.jaxm.soap;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.xml.soap.SOAPException;

public class SAPSoapException extends SOAPException {

  public SAPSoapException() {
    super();
  }

  public SAPSoapException(String s) {
    super(s);
  }

  public SAPSoapException(String s, Throwable throwable) {
    super(s, throwable);
  }

  public SAPSoapException(Throwable throwable) {
    super(throwable);
  }

  public void printStackTrace() {
    printStackTrace(System.err);
  }

  public void printStackTrace(PrintStream stream) {
    PrintWriter pw = new PrintWriter(stream, true);
    printStackTrace(pw);
  }

  public void printStackTrace(PrintWriter writer) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw, true);
    super.printStackTrace(pw);
    Throwable cause = this.getCause();
    // SOAPException causes are printed one after another; a nested SAPSoapException prints its own
    // chain, so the walk stops there to avoid repeating it.
    if (cause != null && cause instanceof SOAPException) {
      while (cause != null && cause instanceof SOAPException) {
        pw.println();
        pw.println("--- caused by ---");
        cause.printStackTrace(pw);
        if (cause instanceof SAPSoapException) {
          cause = null;
          break;
        } else {
          cause = ((SOAPException)cause).getCause();
        }
      }  
    }
    // Reached with a non-null cause only when the chain ends in something other than a
    // SOAPException, which is printed last.
    if (cause != null) {
      pw.println();
      pw.println("--- caused by ---");
      cause.printStackTrace(pw);
    }
    writer.print(sw.toString());
    writer.flush();
  }

}
