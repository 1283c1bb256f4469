package com.sap.ip.bi.sdk.dac.relational.query.sapq;

/**
 * An interface for sort fields used in the Sapq
 * Query method.
 *
 */
public interface IBISapqSortField {

  /**
   * Return the name of the column to be sorted on.
   */
  public String getSortField();

  /**
   * Boolean that if true, means ascending sort, else descending.
   */
  public boolean isAscending();
}
