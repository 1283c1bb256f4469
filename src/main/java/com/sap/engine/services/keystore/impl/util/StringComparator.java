package com.sap.engine.services.keystore.impl.util;

import java.util.Comparator;

/**
 * Orders the aliases of views, entries and properties that the keystore panels list: the natural
 * order of strings.
 */
public class StringComparator implements Comparator {

  private static final StringComparator INSTANCE = new StringComparator();

  public static StringComparator getInstance() {
    return INSTANCE;
  }

  public int compare(Object o1, Object o2) {
    return ((String) o1).compareTo((String) o2);
  }
}
