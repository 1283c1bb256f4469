package com.sap.engine.lib.xml.util;

/**
 * Splits the value of an XML Schema list (a whitespace-separated list of items) into its items.
 */
public final class ListSplitter {

  private ListSplitter() {
  }

  public static String[] split(String list) {
    return StringUtils.split(list);
  }
}
