package com.sap.mw.jco.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The array-backed list: searches relative to the last accessed position.
 */
public class ObjectListTest {

  @Test
  public void backwardSearchInAnEmptyListWithoutCapacityFindsNothing() {
    ObjectList l = new ObjectList(0);
    assertEquals(-1, l.indexOf("a", 0, false));
    assertNull(l.getPrevious("a"));
  }
}
