package com.sap.engine.services.deploy.container;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The text form of an ExceptionInfo: decode() writes it and encode() reads it back.
 */
public class ExceptionInfoTest {

  @Test
  public void anInfoWithoutOperationIdIsReadBack() {
    ExceptionInfo info = new ExceptionInfo(3, null, new IllegalStateException("first\nsecond"));
    ExceptionInfo read = ExceptionInfo.encode(info.decode());
    assertEquals(3, read.getServerID());
    assertEquals("", read.getOperationID());
    assertEquals("first\nsecond\n", read.getMessage());
    assertEquals(info.decode(), read.decode());
  }
}
