/*
 * Validates and stores JPQL input parameter values for a query, then turns them into a QueryData
 * for execution. Each setParameter variant checks that the entity manager is open, rejects plain
 * java.util.Date and Calendar values passed without a TemporalType, and compares the value's
 * parser type with the type recorded for that parameter before storing it in inputParameterMap
 * under an Integer or String key. Null values skip these checks. createQueryData then walks the
 * mapping's parameter descriptors, requires that each key was set, and converts entity and enum
 * values. getFlushFilter selects the persistent classes mapped to any table the query reads.
 */
package com.sap.engine.services.orpersistence.query;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.Type;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;
import com.sap.engine.services.orpersistence.core.PersistenceUnitData;
import com.sap.engine.services.orpersistence.core.PersistentClassData;
import com.sap.engine.services.orpersistence.core.TableData;
import com.sap.engine.services.orpersistence.entitymanager.EntityManagerImpl;
import com.sap.engine.services.orpersistence.jdbcaccess.JDBCBinderFactory;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EJBQLQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.util.Filter;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifier;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifierImpl;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfoImpl;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorMap;
import com.sap.engine.services.orpersistence.sqlmapper.JPASQLMapper;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.JPQLParameterDescriptor;
import com.sap.sql.types.CommonTypes;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * An atomic JPQL query ready to execute. This is the common superclass for Named- and DynamicQueries.
 */
public abstract class QueryImpl extends AbstractQuery {

  private static final Logger   LOG                = PersistenceProviderImpl.createLog(QueryImpl.class);

  /**
   * The positional arguments are filled by compareJPQLParameterTypes in this order: value type,
   * value, parameter type, then the parameter number or name.
   */
  private static final String   PARAMETER_TYPE_ERROR = "The value with type >>%1$s<< and value >>%2$s<< does not match to the type >>%3$s<< of parameter >>%4$s<<";

  private final PersistenceUnitData unitData;

  private final TypeManager         typeManager;

  /**
   * Parser-derived parameter types, keyed like inputParameterMap. A key that is present but mapped
   * to null is treated as an internal parser error when a value is set.
   */
  private final Map<Object, Type> inputParameterTypes;

  /** the internal map with input parameter values. Keys are Integer for numeric parameters or String for named. Values can be anything. */
  private final Map<Object, Object> inputParameterMap  = new HashMap<Object, Object>();

  public QueryImpl(EntityManagerImpl anEntityManager, PersistenceUnitData aUnitData, TypeManager aTypeManager, Map<Object, Type> theInputParameterTypes) {
    super(anEntityManager);
    this.unitData = aUnitData;
    this.typeManager = aTypeManager;
    this.inputParameterTypes = theInputParameterTypes;
  }

  /**
   * Creates a named query from a query descriptor, mapping the descriptor's JPQL string.
   * 
   * @return a new named JPQL query
   */
  public static Query createFromDescriptor(EntityManagerImpl anEntityManager, PersistenceUnitData aUnitData, EJBQLQueryDescriptor descriptor) {
    return new NamedJPQLQuery(anEntityManager, aUnitData, createJPQLQueryMapping(aUnitData.getJPASQLMapper(), descriptor));
  }

  /** Creates a DynamicQuery. The query should not be null but this is not checked here! */
  public static Query createFromQueryString(EntityManagerImpl anEntityManager, PersistenceUnitData aUnitData, String jpql) {
    return new DynamicJPQLQuery(anEntityManager, aUnitData, aUnitData.getJPASQLMapper().mapDynamicJPQLQuery(jpql));
  }

  public static JPQLQueryMapping createJPQLQueryMapping(JPASQLMapper mapper, EJBQLQueryDescriptor descriptor) {
    // Zero or one hint uses the immutable Collections sets and avoids allocating a HashSet. With
    // more hints, equal hints collapse, so three hints of which two are equal give a set of two.
    Set<QueryHint> hints;
    if (descriptor.getHints().length == 0) {
      hints = Collections.emptySet();
    } else if (descriptor.getHints().length == 1) {
      hints = Collections.singleton(descriptor.getHints()[0]);
    } else {
      hints = new HashSet<QueryHint>(descriptor.getHints().length);
      for (QueryHint hint : descriptor.getHints()) {
        hints.add(hint);
      }
    }

    return mapper.mapNamedJPQLQuery(descriptor.getEJBQLQueryString(), hints, descriptor.getQueryName());
  }

  /**
   * Used by createQueryData when a descriptor names a field. It reads that field from the passed
   * object through the accessor map of the field's declaring class, so an entity argument is bound
   * as that field's value.
   */
  Object getKeyValue(PersistentField field, Object actualValue) {
    PersistentClass persistentClass = field.getDeclaringClass();
    ValueAccessorMap accessorMap = unitData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
    ValueAccessor accessor = accessorMap.getValueAccessor(field);
    return accessor.get(actualValue);
  }

  // java.sql date types are accepted; java.util.Date and Calendar need an explicit TemporalType
  private static void assertValidTemporalType(Object object, Class arg) {
    // Null passes. The Object setParameter overloads only call this for non-null values anyway.
    if (object == null) {
      return;
    }
    Class clazz = object.getClass();
    // The java.sql checks must come first: Date, Time and Timestamp all extend java.util.Date, so
    // testing java.util.Date earlier would reject them.
    if (Date.class.isAssignableFrom(clazz)) {
      return;
    } else if (Time.class.isAssignableFrom(clazz)) {
      return;
    } else if (Timestamp.class.isAssignableFrom(clazz)) {
      return;
    } else if (java.util.Date.class.isAssignableFrom(clazz)) {
      throw new IllegalArgumentException("An argument with type java.util.Date cannot be passed to "
                                         + "the method setParameter(" + arg.getName() + ", java.lang.Object). "
                                         + "The method setParameter(" + arg.getName() + ", java.util.Date, javax.persistence.TemporalType) "
                                         + "must be used");
    } else if (Calendar.class.isAssignableFrom(clazz)) {
      throw new IllegalArgumentException("An argument with type java.util.Calendar cannot be passed to "
                                         + "the method setParameter(" + arg.getName() + ", java.lang.Object). "
                                         + "The method setParameter(" + arg.getName() + ", java.util.Calendar, javax.persistence.TemporalType) "
                                         + "must be used");
    }
  }

  /**
   * Checks if the values are matching the input jpql-parameter types.
   * @param parameterType the type from the JPQL-parser
   * @param valueType the type derived from the class of the value
   * @param valueTypeName the class name of the value
   * @param value the value itself
   * @param parameterPosition the input-parameter-index (as Integer) or parameter-name (as String). This is just used for the error-message.
   */
  private void compareJPQLParameterTypes(Type parameterType, Type valueType, String valueTypeName, Object value, Object parameterPosition) {
    // Numeric parameters accept any value type convertible to them. Date parameters need a date
    // type that is also convertible. Boolean and binary parameters need the same category. Entity
    // parameters accept subclass instances. UNKNOWN accepts anything, and every other type must be
    // equal.
    boolean errorCaught = false;
    if (parameterType.isNumeric()) {
      // parameter is numeric type
      if (!valueType.isConvertibleTo(parameterType)) {
        errorCaught = true;
      }
    } else if (parameterType.isDate()) {
      // parameter is date type
      if (!valueType.isDate() || !valueType.isConvertibleTo(parameterType)) {
        errorCaught = true;
      }
    } else if (parameterType.isBoolean()) {
      // parameter is boolean type
      if (!valueType.isBoolean()) {
        errorCaught = true;
      }
    } else if (parameterType.isBinary()) {
      // parameter is binary type
      if (!valueType.isBinary()) {
        errorCaught = true;
      }
    } else if (parameterType.isEntityBean()) {
      try {
        // The class is resolved through the persistent class id and loaded with the application
        // class loader, so the check uses the runtime class rather than the parser type name.
        Class<?> parameterClass = unitData.getApplicationClassLoader().loadClass(unitData.getPersistenceUnit().getPersistentClassByName(parameterType.toString()).getPersistentClassId());
        if (!parameterClass.isAssignableFrom(value.getClass())) {
          errorCaught = true;
        }
      } catch (ClassNotFoundException e) {
        throw new RuntimeException("Unable to load class for parameter-type " + parameterType, e);
      }
    } else if (!parameterType.equals(Type.UNKNOWN)) {
      if (!parameterType.equals(valueType)) {
        errorCaught = true;
      }
    }
    if (errorCaught) {
      // The whole persistence unit is logged at debug level before the mismatch is thrown, which
      // helps diagnose parser types.
      LOG.debug(unitData.getPersistenceUnit().toString());
      throw new IllegalArgumentException(String.format(PARAMETER_TYPE_ERROR, valueType, value, parameterType, parameterPosition));
    }
  }

  /** checks if the incoming value is valid */  
  private void assertValidTypedValue(String parameterName, Object value) {
    // The value must be non-null. Both setParameter overloads only call this after their null
    // check.
    String valueTypeName = value.getClass().getName();
    Type valueType = typeManager.getType(valueTypeName);
    // containsKey separates an unknown name, which is the caller's error, from a known name
    // without a resolved type, which is an internal error.
    if (inputParameterTypes.containsKey(parameterName)) {
      Type parameterType = inputParameterTypes.get(parameterName);
      if (parameterType == null) {
        throw new IllegalStateException("The input-parameter target-type could not be defined at runtime. "
                                        + "This is an internal error in the JPQL-Parser.");
      }
      compareJPQLParameterTypes(parameterType, valueType, valueTypeName, value, parameterName);
    } else {
      throw new IllegalArgumentException("There is no parameter with name ':" + parameterName + "' in this JPQL-query.");
    }
  }

  /** checks if the incoming value is valid */
  private void assertValidTypedValue(Integer parameterNumber, Object value) {
    String valueTypeName = value.getClass().getName();
    Type valueType = typeManager.getType(valueTypeName);
    // Positional parameters follow the same rules as named ones. The only differences are the
    // Integer key and the '?' form in the error message.
    validateInputParameterValue(parameterNumber, value, valueTypeName, valueType, inputParameterTypes);
  }

  /**
   * Checks if the values are matching the input jpql-parameter types.
   */
  private void validateInputParameterValue(Integer parameterNumber, Object value, String valueTypeName, Type valueType, Map<Object, Type> inputParameterTypes) {
    if (inputParameterTypes.containsKey(parameterNumber)) {
      Type parameterType = inputParameterTypes.get(parameterNumber);
      if (parameterType == null) {
        throw new IllegalStateException("The input-parameter target-type could not be defined at runtime. "
                                        + "This is an internal error in the JPQL-Parser.");
      }
      compareJPQLParameterTypes(parameterType, valueType, valueTypeName, value, parameterNumber);
    } else {
      throw new IllegalArgumentException("There is no parameter with number '?" + parameterNumber + "' in this JPQL-query.");
    }
  }

  public Query setParameter(int pos, Object value) {
    // Boxed to Integer because positional values are keyed by Integer in inputParameterMap, while
    // named ones use String.
    Integer position = pos;
    // A null value skips the open check and the type checks but is still stored. createQueryData
    // uses containsKey, so an explicit null counts as set.
    if (value != null) {
      assertEntityManagerOpen();
      assertValidTemporalType(value, int.class);
      assertValidTypedValue(position, value);
    }
    // Setting the same position again overwrites the earlier value.
    inputParameterMap.put(position, value);
    return this;
  }

  /**
   * @param name
   *          the name of the param (named without starting characters)
   */
  public Query setParameter(String name, Object value) {
    if (value != null) {
      assertEntityManagerOpen();
      assertValidTemporalType(value, int.class);
      assertValidTypedValue(name, value);
    }
    inputParameterMap.put(name, value);
    return this;
  }

  public Query setParameter(String name, java.util.Date value, TemporalType temporalType) {
    // Unlike the Object overloads, the open check runs even when the value is null.
    assertEntityManagerOpen();
    Object convertedValue;
    if (value != null) {
      convertedValue = convertToCorrectTemporalType(value, temporalType);
    } else {
      convertedValue = null;
    }
    // The converted value goes through the named Object overload, so the temporal and type checks
    // still apply to it.
    return setParameter(name, convertedValue);
  }

  public Query setParameter(String name, Calendar value, TemporalType temporalType) {
    assertEntityManagerOpen();
    Object convertedValue;
    if (value != null) {
      convertedValue = convertToCorrectTemporalType(value, temporalType);
    } else {
      convertedValue = null;
    }
    return setParameter(name, convertedValue);
  }

  String getOriginalQuery() {
    return getQueryMapping().getJPQLString();
  }

  abstract JPQLQueryMapping getQueryMapping();

  /**
   * The array is filled in descriptor order, one entry per descriptor. Values set for keys that no
   * descriptor uses are ignored.
   */
  final QueryData createQueryData() throws IllegalAccessException {
    JPQLQueryMapping jpqlQueryMapping = getQueryMapping();
    List<JPQLParameterDescriptor> parameterDescriptors = jpqlQueryMapping.getJPQLParameterDescriptors();
    InputParameter[] actualParameters = new InputParameter[parameterDescriptors.size()];
    int i = 0;
    for (JPQLParameterDescriptor descriptor : parameterDescriptors) {
      Object key = descriptor.getKey();
      // An unset key fails here, while an explicit null passes. For example, a named parameter set
      // with setParameter("x", null) binds null.
      if (!inputParameterMap.containsKey(key)) {
        throw new IllegalArgumentException("The parameter >>" + key + "<< has not been set.");
      }
      Object actualValue = inputParameterMap.get(key);
      Object objectValue;
      // The field case wins over the enum case, so an enum value is only converted when its
      // descriptor has no field.
      if (descriptor.getField() != null && actualValue != null) {
        objectValue = getKeyValue(descriptor.getField(), actualValue);
      } else if (actualValue instanceof Enum) {
        Enum enumInstance = (Enum) actualValue;
        // The enum is bound by the descriptor's JDBC type. For a constant RED declared third, a
        // character-like column gets "RED" and a numeric column gets 2. Any other JDBC type fails.
        if (CommonTypes.isCharacterLike(descriptor.getJdbcType())) {
          objectValue = enumInstance.name();
        } else if (CommonTypes.isNumeric(descriptor.getJdbcType())) {
          objectValue = enumInstance.ordinal();
        } else {
          throw new IllegalStateException("unexpected jdbc type for enum parameter: " + JDBCBinderFactory.getJdbcTypeName(descriptor.getJdbcType()));
        }
      } else {
        objectValue = actualValue;
      }
      actualParameters[i++] = new InputParameter(descriptor.getPosition(), objectValue);
    }
    // The paging values come from getFirstResult and getMaxRows at this call. Hints are merged
    // with the mapping's hints, and the JPQL string and query name are attached for monitoring.
    QueryData queryData = new QueryData(jpqlQueryMapping.getSqlStatements(), jpqlQueryMapping.getJPQLString(), jpqlQueryMapping.getQueryName(), jpqlQueryMapping.getResultList(),
      jpqlQueryMapping.isQuery(), actualParameters, getFirstResult(), getMaxRows(), mergeHints(jpqlQueryMapping.getHints()), jpqlQueryMapping.isDistinct());

    // Monitor info is built only while the unit monitor is active. Its identifier is derived from
    // the QueryData just built.
    if (getEntityManager().getEntityManagerFactory().getPersistenceUnitMonitor().isActive()) {
      QueryIdentifier identifier = QueryIdentifierImpl.getQueryIdentifier(queryData);
      getEntityManager().getEntityManagerFactory().getPersistenceUnitMonitor().addQueryMonitorInfo(new QueryMonitorInfoImpl(jpqlQueryMapping, identifier));
    }

    return queryData;
  }

  Filter<PersistentClassData> getFlushFilter() {
    // The queried tables are fetched once when the filter is created. Each accept call then scans
    // them and accepts a class mapped to at least one of them.
    final Iterable<TableData> tablesQueried = getQueryMapping().getTablesQueried();
    return new Filter<PersistentClassData>() {
      public boolean accept(PersistentClassData t) {
        for (TableData data : tablesQueried) {
          if (t.isMappedTo(data)) {
            return true;
          }
        }
        return false;
      }
    };
  }

}
