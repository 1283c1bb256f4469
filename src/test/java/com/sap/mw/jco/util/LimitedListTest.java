package com.sap.mw.jco.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The fixed-size ring buffer: pushing past the limit drops the oldest element.
 */
public class LimitedListTest {

  @Test
  public void listShrunkToItsSizeKeepsTakingPushes() {
    LimitedList l = new LimitedList(3);
    l.push("a");
    l.push("b");
    l.setLimit(2);
    assertEquals("a", l.push("c"));
    assertEquals(2, l.size());
    assertEquals("b", l.get(0));
    assertEquals("c", l.get(1));
  }
}
