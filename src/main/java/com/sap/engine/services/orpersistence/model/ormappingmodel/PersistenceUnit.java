package com.sap.engine.services.orpersistence.model.ormappingmodel;

import java.util.List;
import java.util.Properties;

/**
 * Root of the mapping model, with lookup of classes and queries.
 */
public interface PersistenceUnit {
  public String getVersion();
  public PersistentClass[] getAllPersistentClasses();
  /**
   * Lookup by the persistent class id, which is a different key from the class name used by
   * getPersistentClassByName.
   */
  public PersistentClass getPersistentClassById(String classId);
  /**
   * Lookup by class name instead of by id.
   */
  public PersistentClass getPersistentClassByName(String persistentClassName);

  /**
   * Returns all defined EJB-QL named queries
   * @return Returns all defined EJB-QL named queries; null or empty array if no queries are defined.
   */
  public EJBQLQueryDescriptor[] getEJBQLQueries();

  /**
   * Returns the native SQL query configuration
   * @return the native SQL query configuration
   */
  public NativeQueryDescriptor[] getNativeQueries();

  /**
   * Return the support query given the query name. 
   *
   * @param queryName
   * @return query instance; <code>null</code> if there is no such query
   */
  public QueryDescriptor getQuery(String queryName);

  /**
   * Returns the SQL result set mapping configuration
   * @return the SQL result set mapping configuration
   */
  public List<? extends ResultListElement> getSqlResultSetMapping(String userResultSetName);

  /**
   * Name of the persistence unit.
   */
  public String getName();

  public Properties getProperties();
}
