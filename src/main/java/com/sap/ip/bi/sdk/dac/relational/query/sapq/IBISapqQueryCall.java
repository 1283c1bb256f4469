package com.sap.ip.bi.sdk.dac.relational.query.sapq;

import java.util.List;

/**
 * This interface holds an SAP Sapq call. Access to the various aspects of the
 * call are exposed.
 */
public interface IBISapqQueryCall {

  /**
   * Returns the function area.
   */
  public String getFuncArea();

  /**
   * Returns a List of Column model objects.
   */
  public List getFields();

  /**
   * Returns a List of Strings for field names for those fields that should be
   * returned by the query.
   */
  public List getSelectFields();

  /**
   * Returns a List of IBISapqSortField objects.
   */
  public List getSortFields();

  /**
   * Returns a SelectTable object -- an array of select options that are
   * applied to the base query.
   */
  public IBISapqSelectOption[] getSelectTable();
}
