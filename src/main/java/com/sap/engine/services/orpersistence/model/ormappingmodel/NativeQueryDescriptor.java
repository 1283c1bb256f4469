package com.sap.engine.services.orpersistence.model.ormappingmodel;

import java.util.List;

/**
 * A named query given as native SQL, with its result class or result mapping.
 */
public interface NativeQueryDescriptor extends QueryDescriptor {

  /**
   * return the native SQL query string for native SQL named queries
   * @return native SQL query string
   */
  public String getNativeQueryString();

  public String getResultClassName();

  /**
   * Each element is an entity, a constructor expression or a column result.
   */
  public List<? extends ResultListElement> getResultMapping();
}
