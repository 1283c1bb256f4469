package com.sap.sup.admin.httpana.businesslogic.model;

import java.util.Comparator;

/**
 * Orders correlation ids of request traces. An id starts with the time of its request
 * (yyyyMMddHHmmss), so the order of the ids as text is the order in which the requests were made.
 */
public class CorrIdComparator implements Comparator {

  public int compare(Object o1, Object o2) {
    return ((String) o1).compareTo((String) o2);
  }
}
