package com.sap.security.core.server.util0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The LRU cache: a full map displaces its least recently used key (a get counts as use) and
 * tells the registered callbacks.
 */
public class LRUHashMapTest {

  @Test
  public void fullMapDisplacesLeastRecentlyUsed() {
    final List displaced = new ArrayList();
    LRUHashMap map = new LRUHashMap(2);
    map.registerDisplacementCallback(new LRUHashMap.IDisplacementCallback() {
      public void displace(Object key, Object value) {
        displaced.add(key + "=" + value);
      }
    });
    map.put("a", "1");
    map.put("b", "2");
    assertEquals("1", map.get("a"));
    map.put("c", "3");
    assertEquals("[b=2]", displaced.toString());
    assertNull(map.get("b"));
    assertEquals("1", map.remove("a"));
    map.put("d", "4");
    map.put("e", "5");
    assertEquals("[b=2, c=3]", displaced.toString());
    assertEquals(2, map.size());
  }

  @Test
  public void putOnAKnownKeyAnswersThePreviousValue() {
    LRUHashMap map = new LRUHashMap(2);
    map.put("a", "1");
    assertEquals("1", map.put("a", "2"));
    assertEquals("2", map.get("a"));
  }
}
