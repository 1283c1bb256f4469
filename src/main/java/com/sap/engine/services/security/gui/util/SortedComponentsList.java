package com.sap.engine.services.security.gui.util;

import java.util.Arrays;

/**
 * A sorted list of component (policy configuration) names.
 */
public class SortedComponentsList extends SortedList {

  public SortedComponentsList() {
    super();
  }

  public SortedComponentsList(Object[] components) {
    super(components);
  }

  /**
   * Sorts the component names in place, in the order the list shows them.
   */
  public static void sortList(String[] components) {
    if (components != null) {
      Arrays.sort(components, ORDER);
    }
  }
}
