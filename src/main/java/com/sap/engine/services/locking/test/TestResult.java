package com.sap.engine.services.locking.test;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * The log of one test run and the exception that ended it (<code>null</code> when it succeeded).
 */
public class TestResult implements Serializable {

  private StringBuffer _log = new StringBuffer();
  private Exception _exception;

  public void log(String message) {
    _log.append(message).append('\n');
  }

  /**
   * Ends the run: records the exception, if any, and logs the outcome.
   */
  public void close(Exception exception) {
    _exception = exception;
    if (exception == null) {
      log("TEST FINISHED SUCCESSFULLY");
    } else {
      StringWriter trace = new StringWriter();
      exception.printStackTrace(new PrintWriter(trace));
      log("TEST FAILED");
      log(trace.toString());
    }
  }

  public Exception getException() {
    return _exception;
  }

  public String getLog() {
    return _log.toString();
  }
}
