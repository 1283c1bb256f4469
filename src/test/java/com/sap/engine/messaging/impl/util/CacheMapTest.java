package com.sap.engine.messaging.impl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The cache of the message store: values are held softly, but the map answers with the values
 * themselves.
 */
public class CacheMapTest {

  @Test
  public void aValuePutAgainGivesBackThePreviousValueAndIsFound() {
    CacheMap<String, String> cache = new CacheMap<String, String>();
    String first = "first";
    String second = "second";
    cache.put("key", first);
    assertEquals(first, cache.put("key", second));
    assertTrue(cache.containsValue(second));
  }
}
