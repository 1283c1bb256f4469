/*
 * Builds the column list of an SQL ORDER BY clause from attribute and direction pairs. The
 * constructor copies the criteria into a list in argument order, which becomes the sort priority.
 * render then joins them into text; it does not emit the ORDER BY keyword itself.
 */
package com.sap.engine.messaging.impl.util.persistence;

import java.util.LinkedList;
import java.util.List;

public class Sorting {

  /**
   * Descending sort order.
   */
  public static boolean DESC = true;
  /**
   * Ascending sort order.
   */
  public static boolean ASC = false;

  private List<SortCriteria> sortCriteria = new LinkedList<SortCriteria>();

  public Sorting(SortCriteria... sortCriteria) {
    for(SortCriteria sc : sortCriteria) {
      this.sortCriteria.add(sc);
    }
  }

  public StringBuilder render() {
    StringBuilder sqlBuilder = new StringBuilder();

    boolean first = true;
    for(SortCriteria sortCriterion : sortCriteria) {
      // For criteria (id, true) then (time, false) this yields " id DESC , time ASC". With no
      // criteria the builder stays empty.
      sqlBuilder.append(first ? " " : " , ").append(sortCriterion.getAttrib().getName()).append(sortCriterion.isDescOrder() ? " DESC" : " ASC");
      first = false;
    }
    return sqlBuilder;
  }

  public static class SortCriteria {
    private final Attribute attrib;
    private final boolean descOrder;

    /**
     *
     * @param attrib Attribute for sorting.
     * @param descOrder Descending order if true. Otherwise == ascending order.
     */
    public SortCriteria(Attribute attrib, boolean descOrder) {
      this.attrib = attrib;
      this.descOrder = descOrder;
    }

    public Attribute getAttrib() {
      return attrib;
    }

    public boolean isDescOrder() {
      return descOrder;
    }
  }

}
