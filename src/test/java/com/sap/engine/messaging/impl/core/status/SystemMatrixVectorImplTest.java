package com.sap.engine.messaging.impl.core.status;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SystemMatrixVectorImplTest {

  /** The stored CAUSE column (index 5) carries the cause's stack trace without an earlier read. */
  @Test
  public void persistedValuesCarryTheCause() {
    SystemMatrixVectorImpl vector = new SystemMatrixVectorImpl(
        "Source", "CODE", "text", 1, "conn", new IllegalStateException("broken"), 0);
    Object cause = vector.getAttributeValues()[5];
    assertNotNull(cause);
    assertTrue(String.valueOf(cause), String.valueOf(cause).contains("broken"));
  }
}
