package com.sap.engine.session.runtime.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The mark id of a client: after it changes, a parallel request that still carries the previous
 * mark is accepted for the grace period only; the current mark is not a parallel request.
 */
public class MarkIdInfoTest {

  @Test
  public void onlyThePreviousMarkIsAcceptedWithinTheGracePeriod() throws Exception {
    MarkIdInfo info = new MarkIdInfo();
    try {
      info.isValidParallelRequest("m1");
      fail("no mark set yet");
    } catch (IllegalStateException expected) {
    }
    info.setMarkId("m1");
    assertTrue(info.isValidParallelRequest(null));
    info.setMarkId("m2");
    assertTrue(info.isValidParallelRequest("m1"));
    assertFalse(info.isValidParallelRequest("m2"));
    assertFalse(info.isValidParallelRequest(null));

    MarkIdInfo.setMarkIdValidityPeriod(1);
    try {
      info.setMarkId("m3");
      Thread.sleep(20);
      assertFalse(info.isValidParallelRequest("m2"));
    } finally {
      MarkIdInfo.setMarkIdValidityPeriod(2000);
    }
  }

}
