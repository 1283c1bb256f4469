package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * Common part of EJB-QL and native named queries: the name and the hints.
 */
public interface QueryDescriptor {

  /**
   * return the name for the EJB-QL or native SQL query
   * @return the name for the EJB-QL or native SQL query
   */
  public String getQueryName();

  /**
   * Return the hints for the query or native query 
   * @return hints
   */
  public QueryHint[] getHints();


}
