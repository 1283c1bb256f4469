package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * A named query whose text is EJB-QL rather than native SQL.
 */
public interface EJBQLQueryDescriptor extends QueryDescriptor {

  /**
   * return the EJB-QL string for a EJB-QL query
   * @return EJB-QL string for EJB-QL queries
   */
  public String getEJBQLQueryString();
}
