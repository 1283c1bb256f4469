package com.sap.engine.library.bytecode.gui.propertieseditor;

import java.util.Comparator;

/**
 * Orders the rows of the properties editor, { name, value } arrays, by name.
 */
public final class NameValuePairComparator implements Comparator {

  public static final NameValuePairComparator INSTANCE = new NameValuePairComparator();

  private NameValuePairComparator() {
  }

  public int compare(Object first, Object second) {
    return ((String) ((Object[]) first)[0]).compareTo((String) ((Object[]) second)[0]);
  }
}
