/*
 * Serializable model of one persistence unit. It holds persistent classes indexed by id and by
 * name, named queries by name, EJBQL and native query arrays, SQL result-set mappings, the unit
 * name, its properties and a version string. Fields are package-private or protected so builder
 * code in this package fills them directly. Getters hand back the stored arrays and maps without
 * copying. After deserialization, readObject supplies a default version and reapplies the
 * read-only settings from the properties.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.EJBQLQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.NativeQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PersistenceUnitImpl implements PersistenceUnit, Serializable
{

  private static final long MODEL_VERSION = 1l;

  /**
   * May be absent in older serialized forms; readObject then sets it to "1.0".
   */
  private String version;

  PersistenceUnitImpl(String theVersion)
  {
    this.version = theVersion;
  }

  /**
   * Keyed by persistent class id; it is the source for getAllPersistentClasses and for the
   * read-only update after deserialization.
   */
  Map<String, PersistentClass> persistentClassesById = 
    new HashMap<String, PersistentClass>();
  
  Map<String, PersistentClass> persistentClassesByName = 
    new HashMap<String, PersistentClass>();

  Map<String, QueryDescriptor> queries = new HashMap<String, QueryDescriptor>();

  /**
   * Starts as an empty array, so the getter returns an empty array rather than null until it is
   * filled.
   */
  protected EJBQLQueryDescriptor[] ejbqlQueries = new EJBQLQueryDescriptor[0];

  protected NativeQueryDescriptor[] nativeQueries = new NativeQueryDescriptor[0];

  Map<String, List<ResultListElement>> sqlResultSetMappings = 
    new HashMap<String, List<ResultListElement>>();

  protected String name;

  protected Properties properties;

  private static final long serialVersionUID = 1L;

  public PersistentClass[] getAllPersistentClasses()
  {
    // Order follows HashMap iteration and is not stable across runs.
    return persistentClassesById.values().toArray(new PersistentClass[persistentClassesById.size()]);
  }

  public PersistentClass getPersistentClassById(String persistentClassID)
  {
    return persistentClassesById.get(persistentClassID);
  }

  public PersistentClass getPersistentClassByName(String name)
  {
    return persistentClassesByName.get(name);
  }

  public EJBQLQueryDescriptor[] getEJBQLQueries()
  {
    return ejbqlQueries;
  }

  public NativeQueryDescriptor[] getNativeQueries()
  {
    return nativeQueries;
  }

  public QueryDescriptor getQuery(String name)
  {
    return queries.get(name);
  }

  @Override
  public String toString()
  {
    StringBuilder str = new StringBuilder();
    // Lists the persistent classes and then the EJBQL queries; native queries and result-set
    // mappings are not printed.
    EJBQLQueryDescriptor[] ejbql = getEJBQLQueries();
    PersistentClass[] pc = getAllPersistentClasses();
    str.append("Persistence unit\n");
    for(int i = 0; i < pc.length; i++)
    {
      str.append(pc[i].toString()).append("\n");
    }
    str.append("Named queries:");
    for(int i = 0; i < ejbql.length; i++)
    {
      str.append(ejbql[i].toString()).append("\n");
    }
    return str.toString();
  }

  public List<ResultListElement> getSqlResultSetMapping(String name)
  {
    return sqlResultSetMappings.get(name);
  }

  public String getName()
  {
    return name;
  }

  public Properties getProperties()
  {
    return properties;
  }

  public String getVersion() {
      return version;
  }

  /**
   * Default fields must be restored first, because both the version check and the read-only update
   * read restored fields.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      if(version == null) {
          version = "1.0";
      }
      // Recomputes each class's read-only flag from the unit properties.
      ORMappingModelCreatorImpl.setReadOnlyFromProperties(properties, persistentClassesById.values().toArray(new PersistentClass[persistentClassesById.size()]));
  }
  
  
}
