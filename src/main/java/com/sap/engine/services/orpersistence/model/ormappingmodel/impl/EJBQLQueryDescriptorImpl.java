package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.EJBQLQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;

import java.io.Serializable;

/**
 * Named query described by its EJBQL text; name and hints are kept by the superclass.
 */
public class EJBQLQueryDescriptorImpl extends QueryDescriptorImpl implements EJBQLQueryDescriptor, Serializable {

  protected String queryString;

  private static final long serialVersionUID = 1l;

  /**
   * Constructor that creates a new EJBQLQueryDescriptorImpl instance.
   * @param queryName the query name.
   * @param queryString the EJBQL query string of this query descriptor.
   * @param queryHints the query hints array of this query descriptor.
   */
  public EJBQLQueryDescriptorImpl(
      String queryName, String queryString, QueryHint[] queryHints) {
    super(queryName, queryHints);
    this.queryString = queryString;
  }

  /**
   * Method that returns the EJBQL query string of this query descriptor.
   * @return the EJBQL query string of this query descriptor.
   */
  public String getEJBQLQueryString() {
    return this.queryString;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("[EJBQLQueryDescriptor(name=");
    sb.append(this.queryName).append(", queryString=").append(this.queryString).append(")]");

    return sb.toString();
  }

}
