package com.sap.engine.lib.xsl.xpath;

import java.util.Hashtable;

/**
 * Contains some performance-related constants; instances serve as a performance data store.
 *
 */

public final class PerformanceData extends Hashtable {

  /**
   * Number of filtering operations with ETPredicate when the predicate is of XNumber type.
   */
  public static final String pdPredicateFilterXNumber = "etpredicate.filter.xnumber";

  /**
   * Number of nodes that are added to the result NodeSet during an ETPredicate filtering where
   * the predicate is of type XNumber.
   */
  public static final String pdPredicateFilterXNumberResult = "etpredicate.filter.xnumber.result";

}
