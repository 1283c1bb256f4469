package com.sap.exception.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

/**
 * A throwable wrapped for remote callers keeps its class name and its stack trace.
 */
public class CauseTest {

  @Test
  public void realExceptionNameIsThePlainClassName() {
    Cause cause = new CauseFactory().getCause(new IOException("disk full"));
    assertEquals("java.io.IOException", cause.getRealExceptionName());
  }

  @Test
  public void printsTheStackTraceOfTheRealCause() {
    Cause cause = new CauseFactory().getCause(new IOException("disk full"));
    StringWriter text = new StringWriter();
    cause.printStackTrace(new PrintWriter(text, true));
    assertTrue(text.toString(), text.toString().contains("printsTheStackTraceOfTheRealCause"));
  }

}
