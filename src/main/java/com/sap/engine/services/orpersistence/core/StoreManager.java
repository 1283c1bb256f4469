package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.client.LazyList;
import com.sap.engine.services.orpersistence.client.LazyLoader;
import com.sap.engine.services.orpersistence.client.LazyMap;
import com.sap.engine.services.orpersistence.client.LazySet;
import com.sap.engine.services.orpersistence.generator.GenericGenerator;
import com.sap.engine.services.orpersistence.generator.VersionGenerator;
import com.sap.engine.services.orpersistence.jdbcaccess.JDBCBinder;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ColumnResult;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ConstructorExpression;
import com.sap.engine.services.orpersistence.model.ormappingmodel.DeclaringClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Discriminator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityResult;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.OrderByItem;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;
import com.sap.engine.services.orpersistence.monitor.data.EntityOperationMonitorInfo.EntityOperationType;
import com.sap.engine.services.orpersistence.monitor.data.MonitorManager;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipOperationMonitorInfo.RelationshipOperationType;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.proxy.HollowEntityLoader;
import com.sap.engine.services.orpersistence.query.AggregateExpressionImpl;
import com.sap.engine.services.orpersistence.query.InputParameter;
import com.sap.engine.services.orpersistence.query.QueryData;
import com.sap.engine.services.orpersistence.query.SetFunction;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorFactory;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorMap;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.EntityQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.MultiEntityQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.ParameterDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.RelationMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.StatementMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.ToOneRelationDescriptor;
import com.sap.sql.NativeSQLAccess;

import java.math.BigInteger;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityNotFoundException;
import javax.persistence.OptimisticLockException;
import javax.persistence.PersistenceException;

/**
 * Every member is static, so the class holds no state of its own; each call receives the
 * connection or execution context, the unit metadata, the persistence context and, for loads, the
 * newEntities map and an activity trace.
 */
final class StoreManager {

  /**
   * Sentinel for a trace handle that has not been opened; the multi-relationship loaders open
   * their trace section only when the first relationship is actually handled and end it in finally
   * only if it was opened.
   */
  private static final int NOT_STARTED = -1;
  
  private static final Logger LOG = PersistenceProviderImpl.createLog(StoreManager.class);
  
  /**
   * Keyed by Class.getName(), so primitives appear as "int" or "long" and arrays under their JVM
   * names; getSingleResult looks up a column's type name here first and only falls back to the
   * application class loader for names not in the map. The initial capacity 28 matches the 28
   * classes added below.
   */
  private static Map<String, Class<?>> BASIC_TYPE_MAP = new HashMap<String, Class<?>>(28);
  /**
   * Strict lower bound for forward foreign-key batching: loadMultipleEagerFkRelationships groups
   * keys only when the configured maximum is greater than 2.
   */
  private static final int MIN_EN_BLOC_SIZE = 2;
  /**
   * Default block size, used when the persistence unit sets no maximum; 120 pending keys become
   * blocks of 50, 50 and 20.
   */
  private static final int MAX_EN_BLOC_SIZE = 50;
  /**
   * Internal selects pass this empty map, so the execution-layer hint lookup in
   * executeQueryWithoutProcessingEntityInfos finds nothing and the regular prepare path is used.
   */
  private static final Map<String, Object> NO_HINTS = Collections.EMPTY_MAP;

  static {
    // Wrapper and primitive classes are both registered because a column's type name may be given
    // in either form, for example "java.lang.Integer" or "int".
    addToBasicMap(Boolean.class);
    addToBasicMap(Byte.class);
    addToBasicMap(Short.class);
    addToBasicMap(Integer.class);
    addToBasicMap(Long.class);
    addToBasicMap(Character.class);
    addToBasicMap(Float.class);
    addToBasicMap(Double.class);
    
    addToBasicMap(Boolean.TYPE);
    addToBasicMap(Byte.TYPE);
    addToBasicMap(Short.TYPE);
    addToBasicMap(Integer.TYPE);
    addToBasicMap(Long.TYPE);
    addToBasicMap(Character.TYPE);
    addToBasicMap(Float.TYPE);
    addToBasicMap(Double.TYPE);
    
    addToBasicMap(java.sql.Date.class);
    addToBasicMap(java.sql.Time.class);
    addToBasicMap(java.sql.Timestamp.class);
    addToBasicMap(java.util.Date.class);
    addToBasicMap(java.util.Calendar.class);
    
    addToBasicMap(java.math.BigDecimal.class);
    addToBasicMap(java.math.BigInteger.class);
    addToBasicMap(String.class);
    
    addToBasicMap(byte[].class);
    addToBasicMap(char[].class);
    
    
    addToBasicMap(Character[].class);
    addToBasicMap(Byte[].class);
  }
  
  /**
   * Registers the class under its binary name; a second registration of the same class would
   * simply overwrite the entry.
   */
  private static void addToBasicMap(Class<?> clazz) {
    BASIC_TYPE_MAP.put(clazz.getName(), clazz);
  }
  
  /**
   * Resolves an entity by key in a fixed order: an instance already made during this load, then
   * the second-level cache, then a single-row select. Returns null only when the select finds no
   * row; relationships of a cache or database hit are resolved before returning.
   */
  @SuppressWarnings("unchecked")
  static Object loadEntityOrRefreshExisting(ExecutionContext executionContext, PersistenceUnitData metaData, 
                                         PrimaryKey primaryKey, PersistenceContextImpl persistenceContext,
                                         Map<PrimaryKey, ObjectWrapper> newEntities, ActivityTrace trace) throws SQLException {
    // Checking newEntities first avoids a query and keeps one instance per key when the same key
    // is reached twice in one load.
    ObjectWrapper wrapper = newEntities.get(primaryKey);
    
    if (wrapper != null) {
      return wrapper.unwrap(); //already newly instantiated
    }
    
    // On a hit, getEntityFromCache has already registered the returned instance in newEntities, so
    // later references in this load reuse it.
    EntityInfo info = getEntityFromCache(metaData, persistenceContext, primaryKey, newEntities, executionContext.getTime());
    
    if (info != null) {
      int l = trace.begin("fromCache");
      try {
        trace.log(primaryKey);
        List<EntityInfo> entityInfos = Collections.singletonList(info);
        // A cache entry yields relationship infos rather than filled relationship fields, so they
        // are resolved exactly like those of a freshly read row; the empty container means no
        // relationship is skipped.
        processRelationships(executionContext, metaData, persistenceContext, newEntities, entityInfos, trace, Collections.EMPTY_MAP);
        return info.entity;
      } finally {
        trace.end(l);
      }
    }
    
    return loadOrRefreshFromDB(executionContext, metaData, primaryKey, persistenceContext, newEntities, trace);
  }
  
  
  /**
   * Refreshes a managed entity in place and returns whether it still exists. Read-only entities
   * that are not pending and entities already refreshed in this load count as done; otherwise the
   * cache is tried unless bypassCache is set, then the database. False means no row was found.
   */
  @SuppressWarnings("unchecked")
  static boolean refreshEntity(ExecutionContext executionContext, PersistenceUnitData metaData, ObjectWrapper wrapper, 
                                         PersistenceContextImpl persistenceContext, Map<PrimaryKey, ObjectWrapper> newEntities, 
                                         ActivityTrace trace, boolean bypassCache) throws SQLException {
    // A read-only entity that has been written to the database cannot have changed, so no refresh
    // is attempted.
    if (wrapper.isReadOnly() && !wrapper.isPending()) {
      return true;
    }
    
    PrimaryKey primaryKey = wrapper.getPrimaryKey();
    
    ObjectWrapper newEntitiesWrapper = newEntities.get(primaryKey);
    
    if (newEntitiesWrapper != null) {
      // The same key mapped to another wrapper means two instances exist for one key; continuing
      // would leave one of them stale, so the call fails.
      if (wrapper != newEntitiesWrapper) {
        throw new IllegalStateException("Duplicate entities: trying to refresh entity "+wrapper.getPrimaryKey().asText()
                  +", which has already been newly instantiated.");
      }
      
      return true;
    }
    
    boolean entityRefreshed = false;
    
    if (!bypassCache) {
      entityRefreshed = refreshEntityFromCache(executionContext, metaData, wrapper, persistenceContext, newEntities, trace);
    }
    
    if (!entityRefreshed) {
      // loadOrRefreshFromDB finds the managed instance through persistenceContext.getEntity in
      // resultSetRow2Object and overwrites its fields, so a successful refresh returns the very
      // instance wrapped here.
      Object refreshedEntity = loadOrRefreshFromDB(executionContext, metaData, primaryKey, persistenceContext, newEntities, trace);
      
      if (refreshedEntity != null) {
        // A different instance means the row was mapped into a new object instead of the managed
        // one, which would break the one-instance-per-key rule, so the refresh is rejected.
        if (refreshedEntity != wrapper.unwrap()) {
          throw new IllegalStateException("Duplicate entities: entity "+wrapper.getPrimaryKey().asText()
                  +" has been newly instantiated instead of being refreshed in place.");
        } else {
          entityRefreshed = true;
        }
      }
   }
    
   return entityRefreshed;
  }
  
  
  /**
   * Selects one row by primary key with the root class's find mapping, fills the managed instance
   * if the persistence context holds one or a new instance otherwise, then resolves its
   * relationships. Returns null when no row matches and throws when more than one does.
   */
  private static Object loadOrRefreshFromDB(ExecutionContext executionContext, PersistenceUnitData metaData,
                                         PrimaryKey primaryKey, PersistenceContextImpl persistenceContext,
                                         Map<PrimaryKey, ObjectWrapper> newEntities, ActivityTrace trace) throws SQLException {
    
    ObjectWrapper wrapper = newEntities.get(primaryKey);
    
    if (wrapper != null) {
      return wrapper.unwrap(); //already newly instantiated
    }
    
    // The trace section opened here is closed in the outer finally, which also runs on the early
    // null return.
    int l = trace.begin("loadFromDb");
    
    try {
      trace.log(primaryKey);
      
      PersistentClass persistentClass = primaryKey.getPersistentRootClass();
      // The find mapping is built for the root class; its first SQL statement and first result
      // element, an EntityResult, are the only ones used.
      EntityQueryMapping queryMapping = metaData.getJPASQLMapper().mapFind(persistentClass);
      ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
      
      MonitorManager monitor = persistenceContext.getMonitorManager();
      // The monitor counts one SELECT and is stopped in finally after the statement closes, so
      // monitoring time covers preparation, execution and row mapping.
      monitor.start(persistentClass, EntityOperationType.SELECT, 1);
      
      EntityInfo info;
      
      try {
        PreparedStatement pstmt = prepare(executionContext.getConnection(), queryMapping.getSqlStatements().get(0), trace);
        
        try {
          bindKeyValues(metaData, primaryKey, accessorMap, queryMapping.getParameterDescriptors(), pstmt);
          
          EntityResult entityResult = (EntityResult) queryMapping.getResultList().get(0);
          
          
          ResultSet rs = pstmt.executeQuery();
          
          try {
            if (!rs.next()) {
              // Returning here still runs every finally block: the result set and statement are
              // closed, the monitor stopped and the trace ended.
              return null;
            }
            
            // This container is immutable, so any join-fetch entry added during row mapping would
            // throw UnsupportedOperationException; the code relies on the find mapping carrying no
            // related results.
            Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchToManyContainer = Collections.emptyMap();
            
            info = resultSetRow2Object(metaData, primaryKey, persistenceContext, rs, entityResult, newEntities,
                    executionContext, trace, joinFetchToManyContainer);
            
            // A key lookup must match one row; a second row means the mapping or data does not
            // form a unique key.
            if (rs.next()) {
              throw new IllegalStateException("Find yields multiple rows.");
            }
          } finally {
            rs.close();
          }
        } finally {
          pstmt.close();
        }
      } finally {
        monitor.stop();
      }
      
      // Relationships are resolved after the result set and statement are closed, so nested
      // selects open their own statements on the same connection.
      List<EntityInfo> entityInfos = Collections.singletonList(info);
      processRelationships(executionContext, metaData, persistenceContext, newEntities, entityInfos, trace, Collections.EMPTY_MAP);
      
      return info.entity;
    } finally {
      trace.end(l);
    }
    
  }
  
  /**
   * Prepares a statement and, when the persistence unit's properties contain the plain-SQL logging
   * key with any value, first prints the statement text to standard output.
   */
  private static PreparedStatement prepare(Connection conn, String txt, PersistenceUnitData unitData) throws SQLException {
    if (unitData.getPersistenceUnit().getProperties().containsKey("com.sap.jpa.poor.sql.log")) {
      System.out.println(txt);
    }
    return conn.prepareStatement(txt);
  }
  
  /**
   * Prepares a statement and records its text in the activity trace under the "prepare" tag.
   */
  private static PreparedStatement prepare(Connection conn, String txt, ActivityTrace trace) throws SQLException {
    trace.tag("prepare", "sql", txt);
    return conn.prepareStatement(txt);
  }
  
  
  /**
   * Builds an unloaded to-many wrapper whose loader fetches the relationship on first use. The
   * wrapper type follows the declared field type: Set gets LazySet, List gets LazyList, Map gets
   * LazyMap, and any other type gets LazyList; Class.cast throws ClassCastException whenever the
   * chosen wrapper is not an instance of relationFieldClass.
   */
  private static <T> T createLazyRelation(Class<T> relationFieldClass, PersistenceContextImpl persistenceContext, Object entity, SideOfRelationshipToMultiple relation) {
    // One loader serves the wrapper; it is given the owning entity, the relationship and the field
    // type so it can produce a value of the right collection type when it runs.
    LazyLoader<T> lazyLoader = new LazyLoaderImpl<T>(persistenceContext, entity, relation, relationFieldClass);
    
    if (Set.class.isAssignableFrom(relationFieldClass)) {
      return relationFieldClass.cast(new LazySet(entity, relation.getFieldName(), lazyLoader));
    } else if (List.class.isAssignableFrom(relationFieldClass)) {
      return relationFieldClass.cast(new LazyList(entity, relation.getFieldName(), lazyLoader));
    } else if (Map.class.isAssignableFrom(relationFieldClass)) {
      return relationFieldClass.cast(new LazyMap(entity, relation.getFieldName(), lazyLoader));      
    } else {
      //this calls for mapping to unknown Collection types
      return relationFieldClass.cast(new LazyList(entity, relation.getFieldName(), lazyLoader));    
    }
  }
  
  /**
   * Loads a to-many relationship for one owner key right away by delegating to
   * loadToManyRelationshipImmediate, which runs one select and converts the result to
   * relationFieldClass.
   */
  @SuppressWarnings("unchecked")
  static <T> T loadLazyRelation(ExecutionContext executionContext, PersistenceUnitData metaData, 
                                  PrimaryKey primaryKey, PersistenceContextImpl persistenceContext,
                                  Map<PrimaryKey, ObjectWrapper> newEntities, SideOfRelationshipToMultiple relation,
                                  Class<T> relationFieldClass, ActivityTrace trace) throws SQLException {
    
    return loadToManyRelationshipImmediate(executionContext, metaData,
            primaryKey, persistenceContext, newEntities, relation, relationFieldClass, trace);
  }
  
  /**
   * Runs the relationship's load query for one owner: each parameter descriptor names a key field,
   * and its value is taken from the owner's primary key. The select has no row limit, no start
   * offset, no hints and no distinct step, and its loaded entities get their own relationships
   * resolved inside executeQuery.
   */
  private static <T> T loadToManyRelationshipImmediate(ExecutionContext executionContext, PersistenceUnitData metaData,
                                                    PrimaryKey primaryKey, PersistenceContextImpl persistenceContext,
                                                    Map<PrimaryKey, ObjectWrapper> newEntities, SideOfRelationshipToMultiple relation, 
                                                    Class<T> relationFieldClass, ActivityTrace trace) throws SQLException {
    EntityQueryMapping queryMapping = metaData.getJPASQLMapper().mapLoadToManyRelationship(relation);
    
    List<? extends ParameterDescriptor> list = queryMapping.getParameterDescriptors();
    
    InputParameter[] parameters = new InputParameter[list.size()];
    
    int i = 0;
    for (ParameterDescriptor descriptor : list) {
      SinglePersistentField field = descriptor.getField();
      // Descriptor positions are used as given, so parameters may be filled in any order; a
      // descriptor field that is not part of the key yields whatever primaryKey.getKeyValue
      // returns for it.
      parameters[i++] = new InputParameter(descriptor.getPosition(), primaryKey.getKeyValue(field));
    }
    
    QueryData queryData = QueryData.createJavaPersistenceSelect(queryMapping.getSqlStatements(),
            queryMapping.getResultList(), parameters, 0, 0, NO_HINTS, false);
    
    // No key list is needed, so null is passed; the relationship itself is passed so the monitor
    // records a to-many load instead of a query.
    List<Object> queryResult = executeQuery(executionContext, metaData, queryData, persistenceContext, newEntities, null, relation, trace);
    
    return queryResultToCollectionType(queryResult, metaData, relation, persistenceContext, relationFieldClass);
  }
  
  /**
   * Loads the inverse side of a foreign-key relationship for one owner key; multiplicity 1 selects
   * the reverse to-one mapping, anything else the to-many mapping. Parameter building and result
   * conversion are the same as in loadToManyRelationshipImmediate.
   */
  private static <T> T loadReverseFkRelationshipImmediate(ExecutionContext executionContext, PersistenceUnitData metaData,
                                                    PrimaryKey primaryKey, PersistenceContextImpl persistenceContext,
                                                    Map<PrimaryKey, ObjectWrapper> newEntities, SideOfRelationship relation ,
                                                    Class<T> relationFieldClass, ActivityTrace trace) throws SQLException {
    EntityQueryMapping queryMapping;
    
    // The cast to SideOfRelationshipToSingle matches the multiplicity 1 check, and the else branch
    // casts to SideOfRelationshipToMultiple.
    if (relation.getMultiplicity() == 1) {
      queryMapping = metaData.getJPASQLMapper().mapLoadReverseToOneRelationship((SideOfRelationshipToSingle) relation);
    } else {
      queryMapping = metaData.getJPASQLMapper().mapLoadToManyRelationship((SideOfRelationshipToMultiple) relation);
    }
    
    List<? extends ParameterDescriptor> list = queryMapping.getParameterDescriptors();
    
    InputParameter[] parameters = new InputParameter[list.size()];
    
    int i = 0;
    for (ParameterDescriptor descriptor : list) {
      SinglePersistentField field = descriptor.getField();
      parameters[i++] = new InputParameter(descriptor.getPosition(), primaryKey.getKeyValue(field));
    }
    
    QueryData queryData = QueryData.createJavaPersistenceSelect(queryMapping.getSqlStatements(),
            queryMapping.getResultList(), parameters, 0, 0, NO_HINTS, false);
    
    List<Object> queryResult = executeQuery(executionContext, metaData, queryData, persistenceContext, newEntities, null, relation, trace);
    
    return queryResultToCollectionType(queryResult, metaData, relation, persistenceContext, relationFieldClass);
  }
  
  /**
   * used to convert query results to acceptable collection types, according to the JPA standard.
   */
  @SuppressWarnings("unchecked")
  private static <T> T queryResultToCollectionType(List<Object> queryResult, PersistenceUnitData metaData,
          SideOfRelationship relation, PersistenceContextImpl persistenceContext, Class<T> relationFieldClass) {
    // A single-valued relationship gives null for no row, the entity for one row, and a
    // PersistenceException for more than one, since the field can hold only one target.
    if (relation.getMultiplicity() == 1) {
      switch (queryResult.size()) {
        case 0:
          return null;
        case 1:
          return (T) queryResult.get(0);
        default:
          throw new PersistenceException("Navigating the >>" + 
                  relation.getDeclaringJavaClassName() + "." + relation.getFieldName() + "<< yields multiple results.");
      } 
    }
    
    SideOfRelationshipToMultiple relationshipToMultiple = (SideOfRelationshipToMultiple) relation;
    
    if (Set.class.isAssignableFrom(relationFieldClass)) {
      // A HashSet copy relies on the entities' equals and hashCode, so rows that compare equal
      // collapse to one element.
      return relationFieldClass.cast(new HashSet<Object>(queryResult));
    } else if (List.class.isAssignableFrom(relationFieldClass)) {
      // Only List fields are ordered; a Set loses order and a Map is built by the persistence
      // context.
      OrderByItem[] orderByItems = relationshipToMultiple.orderBy();
      Comparator comparator;
      
      if (orderByItems == null || orderByItems.length == 0) {
        comparator = null;
      } else {
        PersistentClass targetEntity = relation.getTargetClass();
        ValueAccessorMap targetAccessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(targetEntity);
        // The comparator is built from the target class's accessors, so order-by items refer to
        // fields of the related entity.
        comparator = targetAccessorMap.getComparator(orderByItems);
      }
      
      if (comparator != null) {
        // The sort is stable and works in place, so the returned list is the query result itself,
        // reordered; for three loaded targets ordered by one field ascending, the list holds them
        // in that field's order and ties keep their row order.
        Collections.sort(queryResult, comparator);
      }
      
      return relationFieldClass.cast(queryResult);
    } else if (Map.class.isAssignableFrom(relationFieldClass)) {
      // Map construction, including how keys are chosen, is left to the persistence context.
      return relationFieldClass.cast(persistenceContext.createMapRelation(relationshipToMultiple, queryResult));
    } else if (Collection.class.isAssignableFrom(relationFieldClass)) {
      // A plain Collection field accepts the list unchanged, in row order.
      return relationFieldClass.cast(queryResult);
    } else {
      throw new IllegalStateException("Unimplemented class used in relation: "+relationFieldClass);
    }
  }
  
  /**
   * Reports whether a row exists for the key by running the root class's exists mapping and
   * testing for a first row; the row's content is ignored.
   */
  static boolean existsEntity(Connection connection, PersistenceUnitData metaData, PrimaryKey primaryKey,
          PersistenceContextImpl persistenceContext) throws SQLException {
    PersistentClass persistentClass = primaryKey.getPersistentRootClass();
    EntityQueryMapping queryMapping = metaData.getJPASQLMapper().mapExists(persistentClass);
    ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
    MonitorManager monitor = persistenceContext.getMonitorManager();
    monitor.start(persistentClass, EntityOperationType.EXISTS, 1);
    
    try {
      PreparedStatement pstmt = prepare(connection, queryMapping.getSqlStatements().get(0), metaData);
      try {
        bindKeyValues(metaData, primaryKey, accessorMap, queryMapping.getParameterDescriptors(), pstmt);
        ResultSet rs = pstmt.executeQuery();
        try {
          if (rs.next()) {
            return true;
          }
          
          return false;
        } finally {
          rs.close();
        }
      } finally {
        pstmt.close();
      }
    }  finally {
      monitor.stop();
    }
  }
  
  
  /**
   * Binds primary-key values; the accessor supplies only the field's Java type for choosing a
   * binder, while the value comes from the key, so no entity instance is needed.
   */
  private static void bindKeyValues(PersistenceUnitData metaData, PrimaryKey primaryKey,
                                    ValueAccessorMap accessorMap, List<? extends ParameterDescriptor> descriptors,
                                    PreparedStatement pstmt) throws SQLException {
    for (ParameterDescriptor descriptor : descriptors) {
      SinglePersistentField field = descriptor.getField();
      ValueAccessor valueAccessor = accessorMap.getValueAccessor(field);
      Object pkValue = primaryKey.getKeyValue(field);
      JDBCBinder binder = metaData.getJDBCBinderFactory().getJdbcBinder(field, valueAccessor.getType());
      binder.setValue(pstmt, descriptor.getPosition(), pkValue);
    }
  }
  
  /**
   * Binds the fields named by the descriptors with values read from the entity through its
   * accessors.
   */
  private static void bindValues(PersistenceUnitData metaData, Object entity,
                                    ValueAccessorMap accessorMap, PreparedStatement pstmt,
                                    List<? extends ParameterDescriptor> list) throws SQLException {
    for (ParameterDescriptor descriptor : list) {
      SinglePersistentField field = descriptor.getField();
      ValueAccessor valueAccessor = accessorMap.getValueAccessor(field);
      Object value = valueAccessor.get(entity);
      JDBCBinder binder = metaData.getJDBCBinderFactory().getJdbcBinder(field, valueAccessor.getType());
      binder.setValue(pstmt, descriptor.getPosition(), value);
    }
  }
  
  /**
   * Binds a write statement for one entity. A to-one relation descriptor takes its value from the
   * related entity using the target class's accessors, and a null relation binds null. A version
   * store parameter binds the next version and records it in newVersions[newVersionPosition]
   * without changing the entity; for a current version of 4 and no generator this binds 5.
   */
  private static void bindParameterValues(PersistenceUnitData metaData, Object entity,
                                          ValueAccessorMap entityAccessorMap, PreparedStatement pstmt,
                                          List<? extends ParameterDescriptor> descriptors,
                                          Number[] newVersions, int newVersionPosition) {
    for (ParameterDescriptor descriptor : descriptors) {
      ValueAccessorMap accessorMap;
      Object object;
      
      if (descriptor instanceof ToOneRelationDescriptor) {
        SideOfRelationshipToSingle relation = ((ToOneRelationDescriptor) descriptor).getRelation();
        Object relationValue = entityAccessorMap.getValueAccessor(relation).get(entity);
        // The field named by a relation descriptor belongs to the target class, so the target's
        // accessor map is needed to read it from the related entity.
        accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(relation.getTargetClass());
        object = relationValue;
      } else {
        accessorMap = entityAccessorMap;
        object = entity;
      }
      
      SinglePersistentField field = descriptor.getField();
      ValueAccessor valueAccessor = accessorMap.getValueAccessor(field);
      
      Object value;
      
      if (object == null) {
        value = null;
      } else if (descriptor.isVersionStoreParameter()) {
        Number newVersionObject = getNewVersionValue(valueAccessor.get(object), metaData, entity);
        // The computed version is kept so the caller can write it into the entity after all
        // statements of the write succeed; a failed write leaves the entity's version unchanged.
        newVersions[newVersionPosition] = newVersionObject;
        value = newVersionObject;
      } else {
        value = valueAccessor.get(object);
      }
      
      JDBCBinder binder = metaData.getJDBCBinderFactory().getJdbcBinder(field, valueAccessor.getType());
      
      try {
        binder.setValue(pstmt, descriptor.getPosition(), value);
      } catch (SQLException ex) {
        LOG.debug(ex);
        // Wrapping names the field and its class in the message, so the entity and column that
        // could not be bound can be identified.
        throw new PersistenceException("Failed to set value for field >>" + field.getFieldName() + 
                "<< of entity >>" + field.getDeclaringJavaClassName() + "<<.", ex);
      }
    }
  }
  
  /**
   * Binds query input parameters by position, choosing each binder from the value's runtime class;
   * a null value is set with setObject and no SQL type, since there is no class to choose a binder
   * from.
   */
  private static void bindInputParameters(PersistenceUnitData metaData, 
          InputParameter[] input, PreparedStatement pstmt) throws SQLException {
    for (InputParameter parameter : input) {
      if (parameter.getValue() != null) { 
        JDBCBinder binder = metaData.getJDBCBinderFactory().getJdbcBinder(null, parameter.getValue().getClass());
        binder.setValue(pstmt, parameter.getPosition(), parameter.getValue());
      } else {
        pstmt.setObject(parameter.getPosition(), null);
      }
    }
  }
  
  /**
   * Locks an entity's row by running the class's select-for-update mapping with values bound from
   * the entity. If no row matches, the class is registered with the monitor as an optimistic-lock
   * event and OptimisticLockException is thrown.
   */
  static void selectForUpdate(Connection connection, PersistenceUnitData metaData, Object entity, MonitorManager monitor) throws SQLException {
    PersistentClass persistentClass = ModelHelper.getNextPersistentClass(metaData.getPersistenceUnit(), entity.getClass());
    
    ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass); 
    EntityQueryMapping queryMapping = metaData.getJPASQLMapper().mapSelectForUpdate(persistentClass);
    
    PreparedStatement pstmt = prepare(connection, queryMapping.getSqlStatements().get(0), metaData);
    try {
      List<? extends ParameterDescriptor> list = queryMapping.getParameterDescriptors();
      bindValues(metaData, entity, accessorMap, pstmt, list);
      ResultSet rs = pstmt.executeQuery();
      try {
        if (!rs.next()) {
          monitor.registerOptimisticLock(persistentClass);
          throw new OptimisticLockException("Entity " + PersistenceContextImpl.asText(metaData, entity) + 
                                            " cannot be locked", null, entity);
        }
      } finally {
        rs.close();
      }
      
    } finally {
      pstmt.close();
    }
  }
  
  /**
   * Inserts all given entities of one class as JDBC batches, one batch per insert mapping of the
   * class. New version values are recorded while binding and stored in the entities only after
   * every batch succeeded, so a failure leaves all entities' versions as they were.
   */
  static <T> void insertEntitiesAsBatch(Connection connection, PersistenceUnitData metaData, 
                                    PersistentClass persistentClass, PersistenceContextImpl persistenceContext, ActivityTrace trace, 
                                    T... entities) {
    List<? extends StatementMapping> list = metaData.getJPASQLMapper().mapInsert(persistentClass);
    SinglePersistentField versionField = persistentClass.getVersionField();
    Number[] newVersions = new Number[entities.length];
    
    int l = trace.begin("insertEntitiesAsBatch");
    try {
      MonitorManager monitor = persistenceContext.getMonitorManager();
      try {
        monitor.start(persistentClass, EntityOperationType.INSERT, 1);
        // Each mapping is run as a separate batch over all entities, in the order the mapper
        // returns them.
        for (StatementMapping mapping : list) {
          int[] detailedRcs = new int[entities.length];
          int m = trace.begin("insert", "sql", mapping.getSqlStmt());
          try {
            executeStatementBatch(connection, metaData, mapping, persistentClass, entities, newVersions,
                detailedRcs, trace);
          } finally {
            trace.end(m);
          }
        }
        
        // Versions are stored only after every mapping ran, matching the rule that an entity's
        // version changes only after its insert succeeded.
        for (int i = 0; i < entities.length; i++) {
          T entity = entities[i];
          if (versionField != null) {
            incrementVersionInEntity(metaData, entity, persistentClass, versionField, newVersions[i]);
          }
        }
      } catch (BatchUpdateException ex) {
        StringBuilder builder = new StringBuilder("SQL exception while inserting entities as a batch: ");
        describeEntitiesWithUpdateCounts(metaData.getValueAccessorFactory(), persistentClass, builder, entities, ex.getUpdateCounts());
        throw new PersistenceException(builder.toString(), ex);
      } catch (SQLException ex) {
        StringBuilder builder = new StringBuilder("SQL exception while inserting entities as a batch: ");
        describeEntities(metaData.getValueAccessorFactory(), persistentClass, builder, entities);
        throw new PersistenceException(builder.toString(), ex);
      } finally {
        monitor.stop();
      }
    } finally {
      trace.end(l);
    }
  }
  
  /**
   * Appends the class id and one numbered line per entity with its primary key, built from the
   * root class, for batch error messages.
   */
  private static <T> void describeEntities(ValueAccessorFactory accessorFactory, PersistentClass persistentClass, 
                                     StringBuilder builder, T... entities) {
    builder.append("Class >>");
    builder.append(persistentClass.getPersistentClassId());
    
    builder.append("<<. Id values:\n");
    
    for (int i = 0; i < entities.length; i++) {
      builder.append(i);
      builder.append(": ");
      PersistentClass root = persistentClass.getPersistentRootClass();
      PrimaryKey key = PrimaryKey.createFromEntityAndRoot(root, accessorFactory, entities[i]);
      PrimaryKey.appendIdAsText(builder, key);
      builder.append("\n");
    }
  }
  
  /**
   * Appends the class id and the entity's primary key text, ending with a period, for
   * single-entity error messages.
   */
  private static <T> void describeEntity(ValueAccessorFactory accessorFactory, PersistentClass persistentClass, 
                                         StringBuilder builder, T entity) {
    builder.append("Class >>");
    builder.append(persistentClass.getPersistentClassId());
    
    builder.append("<<. Id values: ");

      PersistentClass root = persistentClass.getPersistentRootClass();
      PrimaryKey key = PrimaryKey.createFromEntityAndRoot(root, accessorFactory, entity);
      PrimaryKey.appendIdAsText(builder, key);
    
    builder.append('.');
 }
  
  
  /**
   * Appends a table with one line per entity: its index right-aligned to three characters, the
   * driver's update count or a success or failed marker, and the entity's key.
   */
  private static void describeEntitiesWithUpdateCounts(ValueAccessorFactory accessorFactory,
          PersistentClass persistentClass, StringBuilder builder, Object[] entities, int[] updateCounts) {
    PersistentClass root = persistentClass.getPersistentRootClass();
    
    builder.append("Class >>");
    builder.append(persistentClass.getPersistentClassId());
    
    builder.append("<<.\n\n");
    builder.append("row|update count|id values\n");
    builder.append("---+------------+--------------------\n");
    
    for (int i = 0; i < entities.length; i++) {
      // Index padding: index 5 gets two spaces and becomes "  5", 42 gets one space and becomes "
      // 42", and 123 gets none.
      if (i < 100) {
        builder.append(" ");
      }
      if (i < 10) {
        builder.append(" ");
      }
      
      builder.append(i);
      builder.append("|");
      
      // A driver may stop at the first failing statement and return fewer counts than entities, so
      // entities beyond the returned counts are reported as failed.
      if (i < updateCounts.length) {
        int uc = updateCounts[i];
        
        switch (uc) {
          case Statement.SUCCESS_NO_INFO:
            builder.append("    success |");
            break;
          case Statement.EXECUTE_FAILED:
            builder.append("     failed |");
            break;
          default:
            String cnt = Integer.toString(uc);
            // Numeric counts are right-aligned to eleven characters, the same width as the
            // "success" and "failed" markers; a count of 1 gets ten spaces before it.
            for (int j = cnt.length(); j < 11; j++) {
              builder.append(" ");
            }
            builder.append(cnt);
            builder.append(" |");
            break;
        }
      } else {
        builder.append("     failed |");
      }
      PrimaryKey key = PrimaryKey.createFromEntityAndRoot(root, accessorFactory, entities[i]);
      PrimaryKey.appendIdAsText(builder, key);
      builder.append("\n");
    }    
  }
  
  /**
   * Inserts one entity with one statement per insert mapping; every statement must affect exactly
   * one row, otherwise a PersistenceException is thrown. The version computed during binding is
   * stored in the entity after all statements, and join-table rows are not written here.
   */
  static void insertEntity(Connection connection, PersistenceUnitData metaData,
                                     PersistenceContextImpl persistenceContext, ActivityTrace trace,
                                     Object entity) {
    PersistentClass persistentClass = ModelHelper.getNextPersistentClass(metaData.getPersistenceUnit(), entity.getClass());
    
    int l = trace.begin("insertEntity");
    try {
      trace.log(persistentClass);
      List<? extends StatementMapping> list = metaData.getJPASQLMapper().mapInsert(persistentClass);
      // A one-element array receives the version computed by the statement that carries the
      // version store parameter.
      Number[] newVersion = new Number[1];
      
      MonitorManager monitor = persistenceContext.getMonitorManager(); 
      try {
        monitor.start(persistentClass, EntityOperationType.INSERT, 1);
      
        for (StatementMapping mapping : list) {
          int affectedRows = executeStatement(connection, metaData, mapping, entity, newVersion, trace);
    
          if (affectedRows != 1) {
            throw new PersistenceException("Insert of entity " + PersistenceContextImpl.asText(metaData, entity) + " not carried out"); 
          }
        }
        
        SinglePersistentField versionField = persistentClass.getVersionField();
        
        if (versionField != null) {
          incrementVersionInEntity(metaData, entity, persistentClass, versionField, newVersion[0]);
        }
      } catch (SQLException ex) {
        StringBuilder builder = new StringBuilder("SQL exception while inserting entity: ");
        describeEntity(metaData.getValueAccessorFactory(), persistentClass, builder, entity);
        throw new PersistenceException(builder.toString(), ex);
      } finally {
        monitor.stop();
      }
    } finally {
      trace.end(l);
    }
  }
  
  
  /**
   * Inserts one entity whose identity value is generated by the database: the first insert mapping
   * is run with generated keys requested, and the key is written into the entity's identity id
   * fields before the remaining mappings bind, so they see the new key. The version is then
   * stored, and the owning side's join-table rows are inserted.
   */
  static void insertEntityImmidiate(Connection connection, PersistenceUnitData metaData,
      PersistenceContextImpl persistenceContext, ActivityTrace trace,
      Object entity) throws SQLException {
    
    PersistentClass persistentClass = ModelHelper.getNextPersistentClass(metaData.getPersistenceUnit(), entity.getClass());
    
    int l = trace.begin("insertEntityImmidiate");
    try {
      trace.log(persistentClass);
      MonitorManager monitor = persistenceContext.getMonitorManager(); 
      monitor.start(persistentClass, EntityOperationType.INSERT, 1);
      try {
        List<? extends StatementMapping> list = metaData.getJPASQLMapper().mapInsert(persistentClass);
        Number[] newVersion = new Number[1];
        // Only the first mapping is run with key generation; the flag is cleared after it.
        boolean generateKey = true;
        for (StatementMapping mapping : list) {
          if(generateKey) {
            NumberContainer generatedKey = new NumberContainer();
            int affectedRows = executeInsertGeneratingKey(connection, metaData, mapping, entity, newVersion, generatedKey);
            if (affectedRows != 1) {
              throw new PersistenceException("Insert of entity " + PersistenceContextImpl.asText(metaData, entity) + " not carried out"); 
            }
            IdField[] idFields = persistentClass.getSinglePKFields();
            // Every identity field receives the same generated value, converted to the field's
            // declared type through NumberContainer.
            for (IdField idField : idFields) {
              if (idField.isIdentity()) {
                // Accessors come from the root class, since id fields are declared on the root.
                PersistentClass persistentRoot = PrimaryKey.getRoot(metaData.getPersistenceUnit(), entity.getClass());
                ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentRoot);
                ValueAccessor valueAccessor = accessorMap.getValueAccessor(idField);
                valueAccessor.set(entity, generatedKey.getForFieldType(valueAccessor.getType()));
              }
            } 
            generateKey = false;
          } else {
            int affectedRows = executeStatement(connection, metaData, mapping, entity, newVersion, trace);
            if (affectedRows != 1) {
              throw new PersistenceException("Insert of entity " + PersistenceContextImpl.asText(metaData, entity) + " not carried out"); 
            }
          }
        }
        
        SinglePersistentField versionField = persistentClass.getVersionField();
        
        if (versionField != null) {
          incrementVersionInEntity(metaData, entity, persistentClass, versionField, newVersion[0]);
        }
      } catch (SQLException ex) {
        StringBuilder builder = new StringBuilder("SQL exception while inserting entity: ");
        describeEntity(metaData.getValueAccessorFactory(), persistentClass, builder, entity);
        throw new PersistenceException(builder.toString(), ex);
      } finally {
        monitor.stop();
      }
      // Join-table rows are inserted after the monitor stops and outside the SQLException handler;
      // insertJoinTable wraps its own SQL failures.
      insertJoinTable(connection, metaData, entity, persistentClass, persistenceContext, trace);
    } finally {
      trace.end(l);
    }
  }
  
  /** 
   * inserts, removes and modifies join tables of modified multi-valued relations of the given entity.
   */
  private static void updateJoinTable(Connection connection, PersistenceUnitData metaData, 
      Object entity, Set<SideOfRelationshipToMultiple> modifiedToManyRelationships,
      PersistentClass persistentClass, PersistenceContextImpl persistenceContext,
      ActivityTrace trace) {
    // For each modified to-many relationship, deletes all of the owner's join-table rows and then
    // inserts one row per current target, so the table mirrors the collection. A relationship
    // whose collection is now null or empty ends with no rows.
    ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
    
    MonitorManager monitor = persistenceContext.getMonitorManager();
    
    for (SideOfRelationshipToMultiple relation : modifiedToManyRelationships) {
      monitor.start(relation, RelationshipOperationType.DELETE_JOINTABLE);
      
      try {
        // Deleting first means targets that stayed in the collection are removed and re-inserted
        // rather than compared with the stored rows.
        removeJoinTableEntries(connection, metaData, entity, accessorMap, relation, trace);
      } finally {
        monitor.stop();
      }
      
      ValueAccessor valueAccessor = accessorMap.getValueAccessor(relation);
      Collection<?> relationValues = getRelationValues(valueAccessor.get(entity));
      
      if (relationValues == null || relationValues.size() <= 0) {
        continue;
      }
      
      monitor.start(relation, RelationshipOperationType.INSERT_JOINTABLE);
      
      try {
        insertJoinTableEntries(connection, metaData, entity, accessorMap, relation, trace, relationValues);
      } finally {
        monitor.stop();
      }
    }
    
  }

  /** 
   * removes the join table entries of all owned multi-valued relations of the entity.
   */
  static void removeJoinTable(Connection connection, PersistenceUnitData metaData, 
      Object entity, PersistentClass persistentClass,
      PersistenceContextImpl persistenceContext, ActivityTrace trace) {
    
    // Deletes join-table rows for every owning-side to-many relationship of the class; inverse
    // sides are skipped because their rows are kept by the owning entity.
    ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
    
    MonitorManager monitor = persistenceContext.getMonitorManager();
    
    for (SideOfRelationshipToMultiple relation : ModelHelper.getRelationshipsToMultiple(persistentClass)) {
     
      if (!relation.isOwningSide()) {
        continue;
      }

      monitor.start(relation, RelationshipOperationType.DELETE_JOINTABLE);
      
      try {
        removeJoinTableEntries(connection, metaData, entity, accessorMap, relation, trace);
      } finally {
        monitor.stop();
      }
    }
  }
  
  private static void removeJoinTableEntries(Connection connection, PersistenceUnitData metaData, 
      Object entity, ValueAccessorMap accessorMap, SideOfRelationshipToMultiple relation, ActivityTrace trace) {
    int l = trace.begin("removeJoinTableEntries");
    try {
      trace.log(relation);
      
      // The delete mapping binds values read from the owner, so all rows for this owner and
      // relationship go in one statement; the affected-row count is not checked.
      StatementMapping statementMapping = metaData.getJPASQLMapper().mapJoinTableDelete(relation);
      
      try {
        PreparedStatement pstmt = prepare(connection, statementMapping.getSqlStmt(), metaData);
        try {
          bindValues(metaData, entity, accessorMap, pstmt, statementMapping.getParameterDescriptors());
          
          pstmt.execute();
        } finally {
          pstmt.close();
        }
      } catch (SQLException ex) {
        StringBuilder builder = new StringBuilder("SQL exception while deleting join table entries for the relationship >>");
        builder.append(relation.getFieldName());
        
        builder.append("<< of the entity >>");
        builder.append(PersistenceContextImpl.asText(metaData, entity));
        builder.append("<<.");
        
        throw new PersistenceException(builder.toString(), ex);
      }
    } finally {
      trace.end(l);
    }
  }

  @SuppressWarnings("unchecked")
  static void insertJoinTable(Connection connection, PersistenceUnitData metaData, 
                                     Object entity, PersistentClass persistentClass,
                                     PersistenceContextImpl persistenceContext, 
                                     ActivityTrace trace) {
    
    // Inserts join-table rows for every owning-side to-many relationship of a newly written
    // entity, skipping null or empty collections, one batch per relationship.
    ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
    
    MonitorManager monitor = persistenceContext.getMonitorManager();
    
    for (SideOfRelationshipToMultiple relation : ModelHelper.getRelationshipsToMultiple(persistentClass)) {
      
      if (!relation.isOwningSide()) {
        continue;
      }
      
      ValueAccessor valueAccessor = accessorMap.getValueAccessor(relation);
      Collection relationValues = getRelationValues(valueAccessor.get(entity));
      
      if (null == relationValues || 0 == relationValues.size()) {
        continue;
      }
      
      monitor.start(relation, RelationshipOperationType.INSERT_JOINTABLE);
      
      try {
        insertJoinTableEntries(connection, metaData, entity, accessorMap, relation, trace, relationValues);
      } finally {
        monitor.stop();
      }
    }
  }
  
  /**
   * Normalises a to-many field value: null stays null, a Collection is used as it is, and anything
   * else is cast to Map and its values are used, so any other type throws ClassCastException.
   */
  private static Collection<?> getRelationValues(Object relationField) {
    if (null == relationField) {
      return null;
    }
    
    if (relationField instanceof Collection) {
      return (Collection<?>) relationField;
    } else {
      return ((Map<?, ?>) relationField).values();
    }
  }
  
  /**
   * Inserts one join-table row per target entity with a single prepared statement: each row binds
   * the owner's columns from the owner's accessors and the target's columns from the target's
   * accessors, then is added to a batch that runs once. Three targets give three batched rows and
   * one executeBatch.
   */
  private static void insertJoinTableEntries(Connection connection, PersistenceUnitData metaData,
                                                 Object owningEntity, ValueAccessorMap owningEntityAccessors,
                                                 SideOfRelationshipToMultiple relation, ActivityTrace trace,
                                                 Collection<?> relationValues) {
    PersistentClass targetPersistentClass = relation.getTargetClass();       
    // Target values are read with the target class's accessors, since the target-side descriptors
    // name fields of the related class.
    ValueAccessorMap targetEntityAccessors = metaData.getValueAccessorFactory().createValueAccessorMap(targetPersistentClass);
    
    //TODO check whether there are really join table entries to be stored
    RelationMapping statementMapping = metaData.getJPASQLMapper().mapJoinTableInsert(relation);
    
    int l = trace.begin("insertJoinTableEntries", "count", String.valueOf(relationValues.size()));
    try {
      trace.log(relation);
      
      try {
        PreparedStatement pstmt = prepare(connection, statementMapping.getSqlStmt(), metaData);
        
        try {
          for (Object targetEntity : relationValues) {
            // Both groups of parameters are bound again for every row because each batched row
            // needs a full parameter set.
            bindValues(metaData, owningEntity, owningEntityAccessors, pstmt, statementMapping.getParameterDescriptors());
            bindValues(metaData, targetEntity, targetEntityAccessors, pstmt, statementMapping.getTargetSideDescriptors());
            pstmt.addBatch();
          }
  
          pstmt.executeBatch();
        } finally {
          pstmt.close();
        }
      } catch (SQLException ex) {
        StringBuilder builder = new StringBuilder("SQL exception while inserting join table entries for the relationship >>");
        builder.append(relation.getFieldName());
        builder.append("<< of the entity >>");
        builder.append(PersistenceContextImpl.asText(metaData, owningEntity));
        builder.append("<<.");
        
        throw new PersistenceException(builder.toString(), ex);
      }
    } finally {
      trace.end(l);
    }
  }

  static void removeEntity(Connection connection, PersistenceUnitData metaData, 
                           PersistenceContextImpl persistenceContext, Object entity, 
                           ActivityTrace trace) {
    
    // Deletes one entity with its delete mappings, in reverse list order. When the class is
    // versioned and the entity was never written, the mapping that ignores the version is used.
    // After a successful versioned delete the entity's version is advanced.
    PersistentClass persistentClass = ModelHelper.getNextPersistentClass(metaData.getPersistenceUnit(), entity.getClass());
    
    int l = trace.begin("removeEntity");
    try {
      trace.log(persistentClass);
      
      try {
        SinglePersistentField versionField = persistentClass.getVersionField();
        
        // A pending entity has no stored version to compare, so the delete must not filter on it.
        boolean ignoreVersion = versionField != null && ObjectWrapper.isPending(entity); //entity has never been written to DB 
        
        List<? extends StatementMapping> list;
        
        if (ignoreVersion) {
          list = metaData.getJPASQLMapper().mapDeleteIgnoreVersion(persistentClass);
        } else {
          list = metaData.getJPASQLMapper().mapDelete(persistentClass);
        }
        
        // The iterator starts past the last element, so previous() yields the mappings from last
        // to first.
        ListIterator<? extends StatementMapping> iter = list.listIterator(list.size());
        
        /*
         * order of delete: first subclass, then superclass(es)
         */
        
        while (iter.hasPrevious()) {
          MonitorManager monitor = persistenceContext.getMonitorManager();
          
          monitor.start(persistentClass, EntityOperationType.DELETE, 1);
          int affectedRows;
          try {
            affectedRows = executeStatement(connection, metaData, iter.previous(), entity, null, trace);
          } finally {
            monitor.stop();
          }
          
          // Only the last delete run, the first mapping in the list, has its row count checked;
          // for a list of root and subclass mappings, the subclass row is deleted first and only
          // the root's count is validated.
          if (affectedRows != 1 && !iter.hasPrevious()) {
            // With a version filter, a missing row means the version or the row changed, so an
            // optimistic lock is reported; otherwise the row simply does not exist.
            if (persistentClass.getVersionField() != null && !ignoreVersion) {
              monitor.registerOptimisticLock(persistentClass);
              throw new OptimisticLockException("Entity" + PersistenceContextImpl.asText(metaData, entity) + 
                                              " has been changed by a concurrent transaction", null, entity);
            } else {
              throw new EntityNotFoundException("Remove of entity "+
                                              PersistenceContextImpl.asText(metaData, entity) + 
                                              " failed because entity does not exist in the database");
            }
          }
          
        }
        
        
        // The new version is computed from the entity's current value, or the generator if one
        // exists, and stored after the delete succeeded.
        if (versionField != null && !ignoreVersion) {
          ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
          ValueAccessor valueAccessor = accessorMap.getValueAccessor(versionField);
          
          Number newVersionValue = getNewVersionValue(valueAccessor.get(entity), metaData, entity);
          
          incrementVersionInEntity(metaData, entity, persistentClass, versionField, newVersionValue);
        }
      } catch (SQLException ex) {
        StringBuilder builder = new StringBuilder("SQL exception while deleting entity: ");
        describeEntity(metaData.getValueAccessorFactory(), persistentClass, builder, entity);
        throw new PersistenceException(builder.toString(), ex);
      }
    } finally {
      trace.end(l);
    }
  }

  /**
   * Updates one entity and then its join tables. When the class is versioned, the first update
   * mapping carries the version check and any zero-row result raises an optimistic lock; every
   * later mapping must affect a row or a PersistenceException follows. The new version is stored
   * only after all statements ran.
   */
  static void updateEntity(Connection connection, PersistenceUnitData metaData, 
                          Object entity,  Set<SideOfRelationshipToMultiple> modifiedToManyRelationships,
                          PersistenceContextImpl persistenceContext, ActivityTrace trace) throws SQLException {
    
    Class<?> entityClass = entity.getClass();
    PersistentClass persistentClass = ModelHelper.getNextPersistentClass(metaData.getPersistenceUnit(), entityClass);
    
    int l = trace.begin("updateEntity");
    
    try {
      trace.log(persistentClass);
      MonitorManager monitor = persistenceContext.getMonitorManager(); 

      monitor.start(persistentClass, EntityOperationType.UPDATE, 1);
      try {
        // A class with only key fields and no owning to-one relationship has nothing to set, so no
        // update statement is run, but join tables are still updated below.
        if (hasUpdatableFields(persistentClass)) { //do not create an empty update statement
          SinglePersistentField versionField = persistentClass.getVersionField();
          Number[] newVersion = new Number[1];
          
          List<? extends StatementMapping> list = metaData.getJPASQLMapper().mapUpdate(persistentClass);
          Iterator<? extends StatementMapping> iterator = list.iterator();
          if (versionField != null) {
            // The first mapping is treated as the versioned statement and is the only one given
            // the version array; the later statements are bound with null.
            int affectedRows = executeStatement(connection, metaData, iterator.next(), entity, newVersion, trace); 
            assertNoConcurrentModification(metaData, entity, affectedRows, monitor, persistentClass);
          }
          while (iterator.hasNext()) {
            int affectedRows = executeStatement(connection, metaData, iterator.next(), entity, null, trace);
            assertExistenceOnDatabase(metaData, entity, affectedRows);
          }
          
          if (versionField != null) {
            incrementVersionInEntity(metaData, entity, persistentClass, versionField, newVersion[0]);
          }
        }
      } catch (SQLException ex) {
        StringBuilder builder = new StringBuilder("SQL exception while updating entity: ");
        describeEntity(metaData.getValueAccessorFactory(), persistentClass, builder, entity);
        throw new PersistenceException(builder.toString(), ex);
      } finally {
        monitor.stop();
      }
      // Join tables are updated after the monitor stops, whether or not an update statement ran.
      updateJoinTable(connection, metaData, entity, modifiedToManyRelationships, persistentClass, persistenceContext, trace);        
    } finally {
      trace.end(l);
    }
  }
  
  /**
   * Only zero is treated as a missing row; counts above one are accepted.
   */
  private static void assertExistenceOnDatabase(PersistenceUnitData metaData, Object entity, int affectedRows) {
    if (affectedRows == 0) {
      throwEntityDoesNotExist(metaData, entity);
    }
  }
  
  /**
   * Always throws; used for a single entity whose update touched no row.
   */
  private static void throwEntityDoesNotExist(PersistenceUnitData metaData, Object entity) {
    throw new PersistenceException("Update of entity " + PersistenceContextImpl.asText(metaData, entity) + 
        " failed because entity does not exist in the database");
  }
  
  /**
   * Class-level variant used when a batch total shows missing rows but not which entity they
   * belong to.
   */
  private static void throwEntityDoesNotExist(PersistenceUnitData metaData, PersistentClass persistentClass) {
    throw new PersistenceException("Update of some entity of class >>" + persistentClass.getPersistentClassId() + 
    "<< failed because the entity does not exist in the database");
  }
  
  /**
   * Zero rows from the versioned statement means the row or its version changed since the entity
   * was read.
   */
  private static void assertNoConcurrentModification(PersistenceUnitData metaData, Object entity, int affectedRows,
                                                     MonitorManager monitor, PersistentClass persistentClass) {
    if (affectedRows == 0) {
      throwOptimisticLockException(metaData, entity, monitor, persistentClass);
    }
  }
  
  /**
   * Registers the optimistic lock with the monitor before throwing, so monitoring counts it even
   * though the exception ends the write.
   */
  private static void throwOptimisticLockException(PersistenceUnitData metaData, Object entity,
                                                   MonitorManager monitor, PersistentClass persistentClass) {
    monitor.registerOptimisticLock(persistentClass);
    throw new OptimisticLockException("Entity "+PersistenceContextImpl.asText(metaData, entity)+
              " has been changed by a concurrent transaction", null, entity);
  }
  
  /**
   * Class-level variant for batches where only the total count shows a mismatch, so no entity can
   * be named.
   */
  private static void throwOptimisticLockException(PersistenceUnitData metaData,
                                                   MonitorManager monitor, PersistentClass persistentClass) {
    monitor.registerOptimisticLock(persistentClass);
    throw new OptimisticLockException("Some entity of class >>"+persistentClass.getPersistentClassId()+
              "<< has been changed by a concurrent transaction"); 
  }
  
  /**
   * Pairs an entity with the set of its to-many relationships whose join-table rows must be
   * rewritten; StoreManager reads both fields directly.
   */
  static class UpdateInfo {
    private final Object entity;
    private final Set<SideOfRelationshipToMultiple> modifiedRelationships;
    
    UpdateInfo(Object anEntity, Set<SideOfRelationshipToMultiple> relationships) {
      this.entity = anEntity;
      this.modifiedRelationships = relationships;
    }

    public Object getEntity() {
      return entity;
    }

    public Set<SideOfRelationshipToMultiple> getModifiedRelationships() {
      return modifiedRelationships;
    }
  }

  
  /**
   * Updates many entities of one class as batches, one batch per update mapping, with the same
   * rules as updateEntity: the first mapping is versioned when a version field exists, each
   * batch's return codes are validated, versions are stored after all batches, and join tables are
   * updated per entity at the end.
   */
  static void updateEntitiesAsBatch(Connection connection, PersistenceUnitData metaData, PersistentClass persistentClass,
                                PersistenceContextImpl persistenceContext, ActivityTrace trace,
                                UpdateInfo... updateInfos) {
    int l = trace.begin("updateEntitiesAsBatch");
    
    try {
      MonitorManager monitor = persistenceContext.getMonitorManager(); 
      
      // Without updatable fields no update statement is run, but, as in updateEntity, join tables
      // are still updated.
      if (!hasUpdatableFields(persistentClass)) {
        for (UpdateInfo info : updateInfos) {
          updateJoinTable(connection, metaData, info.entity, info.modifiedRelationships, persistentClass, persistenceContext, trace);
        }
        return;
      }
      
      SinglePersistentField versionField = persistentClass.getVersionField();
      // One version slot per entity; slot i is filled while binding entity i in the versioned
      // batch.
      Number[] newVersion = new Number[updateInfos.length];
      
      List<? extends StatementMapping> list = metaData.getJPASQLMapper().mapUpdate(persistentClass);
      Iterator<? extends StatementMapping> iterator = list.iterator();
      
      // The entity array is built once so every batch binds entities in the same order and return
      // code i always belongs to entity i.
      Object[] entities = new Object[updateInfos.length];
      for (int i = 0; i < updateInfos.length; i++) {
        entities[i] = updateInfos[i].entity;
      }
      
      monitor.start(persistentClass, EntityOperationType.UPDATE, 1);
      try {
        if (versionField != null) {
          int[] batchRcs = new int[entities.length];
          int updateCount = executeStatementBatch(connection, metaData, iterator.next(), persistentClass, entities, newVersion,
                                                batchRcs, trace);
          // true makes a zero-row result raise an optimistic lock instead of a missing-entity
          // error.
          validateUpdateBatchRcs(metaData, persistentClass, monitor, entities, batchRcs, updateCount, true);
        }
        
        while (iterator.hasNext()) {
          int[] batchRcs = new int[entities.length];
          int updateCount = executeStatementBatch(connection, metaData, iterator.next(), persistentClass, entities, null,
                                                batchRcs, trace);
          validateUpdateBatchRcs(metaData, persistentClass, monitor, entities, batchRcs, updateCount, false);
        }
        
        // Versions are written only after every batch was validated, so a failure leaves all
        // versions unchanged.
        if (versionField != null) {
          for (int i = 0; i < entities.length; i++) {
            incrementVersionInEntity(metaData, entities[i], persistentClass, versionField, newVersion[i]);
          }
        }
      } catch (BatchUpdateException ex) {
        StringBuilder builder = new StringBuilder("SQL exception while updating entities as a batch: ");
        describeEntitiesWithUpdateCounts(metaData.getValueAccessorFactory(), persistentClass, builder, entities, ex.getUpdateCounts());
        throw new PersistenceException(builder.toString(), ex);
      } catch (SQLException ex) {
        StringBuilder builder = new StringBuilder("SQL exception while updating entities as a batch: ");
        describeEntities(metaData.getValueAccessorFactory(), persistentClass, builder, entities);
        throw new PersistenceException(builder.toString(), ex);
      } finally {
        monitor.stop();
      }
      
      // Join tables are updated only when every update batch succeeded, since any failure above
      // leaves by exception.
      for (UpdateInfo info : updateInfos) {
        updateJoinTable(connection, metaData, info.entity, info.modifiedRelationships, persistentClass, persistenceContext, trace);
      }      
      
    } finally {
      trace.end(l);
    }
    
  }
  
  /**
   * Checks one batch's return codes. A 1 passes; SUCCESS_NO_INFO passes but requires the total
   * count check; 0 raises an optimistic lock for the versioned batch and a missing-entity error
   * otherwise; EXECUTE_FAILED leaves the switch and reaches the generic failure below; any other
   * code raises IllegalStateException. With three SUCCESS_NO_INFO codes, a total of 2 raises a
   * class-level optimistic lock and a total of -1 a class-level missing-entity error.
   */
  private static void validateUpdateBatchRcs(PersistenceUnitData metaData, PersistentClass persistentClass,
                              MonitorManager monitor, Object[] entities, int[] batchRcs, int updateCount, boolean isTableWithVersionColumn) {
    boolean validateUpdateCount = false;
    for (int i = 0; i < entities.length; i++) {
      switch (batchRcs[i]) {
        case Statement.EXECUTE_FAILED:
          break;
        case Statement.SUCCESS_NO_INFO: 
          validateUpdateCount = true;
        case 1:
          //SUCCESS_NO_INFO falls through; it is checked against the total update count below
          continue;
        case 0:
          if (isTableWithVersionColumn) {
            throwOptimisticLockException(metaData, entities[i], monitor, persistentClass);
          } else {
            throwEntityDoesNotExist(metaData, entities[i]);
          }
          break;
        default:
          throw new IllegalStateException("Updating entity " + PersistenceContextImpl.asText(metaData, entities[i]) +
              " resulted in the unknown return code " + batchRcs[i]);
      }
      
      // Reached only by a case that breaks out of the switch, which in practice is EXECUTE_FAILED,
      // since the zero-row branch throws before its break.
      throw new PersistenceException("Updating entity " + PersistenceContextImpl.asText(metaData, entities[i]) +
          " in a batch operation failed for unknown reasons");
    }
    
    // When the driver gave no per-row counts, the total update count is the only way to detect
    // missing rows, and it is checked only if some row returned SUCCESS_NO_INFO.
    if (validateUpdateCount) {
      if (updateCount != entities.length) {
        if (updateCount >= 0) {
          throwOptimisticLockException(metaData, monitor, persistentClass);
        } else {
          throwEntityDoesNotExist(metaData, persistentClass);
        } 
      }
    }
  }
  
  /**
   * Returns true if an update statement would have something to set: a non-key single field, a
   * non-key embedded field, or an owning-side to-one relationship, whose foreign key lives in this
   * class's table. A class with only an id and an inverse to-one returns false.
   */
  private static boolean hasUpdatableFields(PersistentClass persistentClass) {
    for(SinglePersistentField field : persistentClass.getSingleFields()) {
      if (!field.isPK()) {
        return true;
      }
    }
    
    for (EmbeddedPersistentField field : persistentClass.getEmbeddedFields()) {
      if (!field.isPK()) {
        return true;
      }
    }
    
    for (SideOfRelationshipToSingle field : ModelHelper.getRelationshipsToSingle(persistentClass)) {
      if (field.isOwningSide()) {
        return true;
      }
    } 
    
    return false;
  }
  
  /**
   * executes a statement as a batch and returns the total update count.
   */
  private static <T> int executeStatementBatch(Connection connection, PersistenceUnitData metaData, StatementMapping statementMapping,
                                           PersistentClass persistentClass, T[] entities, Number[] newVersions,
                                           int[] detailedRcs, ActivityTrace trace) throws SQLException {
    int l = trace.begin("executeBatch", "count", String.valueOf(entities.length));
    try {
      trace.tag("execute", "sql", statementMapping.getSqlStmt());
      trace.log(persistentClass);
      
      ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
      // The statement is prepared directly on the connection, so the plain-SQL logging property in
      // prepare does not apply; the statement text is recorded in the trace just above.
      PreparedStatement pstmt = connection.prepareStatement(statementMapping.getSqlStmt());
      
      try {
        for (int i = 0; i < entities.length; i++) {
          bindParameterValues(metaData, entities[i], accessorMap, pstmt, statementMapping.getParameterDescriptors(), 
                                  newVersions, i);
          pstmt.addBatch();
        }
        
        int[] rcs = pstmt.executeBatch();
        // Exactly entities.length codes are copied, so the driver must return one code per batched
        // entity or arraycopy throws.
        System.arraycopy(rcs, 0, detailedRcs, 0, entities.length);
        
        // The total is whatever the driver reports after the batch; validateUpdateBatchRcs reads a
        // negative value as missing rows when it has to check totals.
        return pstmt.getUpdateCount();
    
      } catch (SQLException e) {
        LOG.debug("SQLException occurred executing statement >>"+statementMapping.getSqlStmt()+"<<.");
        LOG.debug(e);
        throw e;
      } finally {
        pstmt.close();
      }
    } finally {
      trace.end(l);
    }
  }
  
  
  
  /**
   * Runs one write mapping for one entity and returns the affected-row count. Accessors come from
   * the entity's own persistent class, and a version store parameter writes into newVersion[0], so
   * newVersion must be non-null whenever the mapping carries one.
   */
  private static int executeStatement(Connection connection, PersistenceUnitData metaData,
                                      StatementMapping statementMapping, Object entity,
                                      Number[] newVersion, ActivityTrace trace) throws SQLException {
    PersistentClass persistentClass = ModelHelper.getNextPersistentClass(metaData.getPersistenceUnit(), 
                                                                         entity.getClass());
    
    int l = trace.begin("execute", "sql", statementMapping.getSqlStmt());
    try {
      ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
      
      PreparedStatement pstmt = prepare(connection, statementMapping.getSqlStmt(), metaData);
      try {
        bindParameterValues(metaData, entity, accessorMap, pstmt, statementMapping.getParameterDescriptors(), newVersion, 0);
        return pstmt.executeUpdate();
      } catch (SQLException e) {
        LOG.debug("SQLException occurred executing statement >>"+statementMapping.getSqlStmt()+"<<.");
        LOG.debug(e);
        throw e;
      } finally {
        pstmt.close();
      }
    } finally {
      trace.end(l);
    }
  }
  
  /**
   * Runs one insert and, when a container is given, requests the database-generated keys and
   * stores the first column of the first generated-key row as a long. Returns the affected-row
   * count.
   */
  private static int executeInsertGeneratingKey(Connection connection, PersistenceUnitData metaData,
                                      StatementMapping statementMapping, Object entity,
                                      Number[] newVersion, NumberContainer oGeneratedKey) throws SQLException {
    PersistentClass persistentClass = ModelHelper.getNextPersistentClass(metaData.getPersistenceUnit(), 
                                                                         entity.getClass());
    ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
    PreparedStatement pstmt;
    if(oGeneratedKey != null) {
      pstmt = connection.prepareStatement(statementMapping.getSqlStmt(), Statement.RETURN_GENERATED_KEYS);
    } else {
      pstmt = prepare(connection, statementMapping.getSqlStmt(), metaData);
    }
    
    try {
      bindParameterValues(metaData, entity, accessorMap, pstmt, statementMapping.getParameterDescriptors(), newVersion, 0);

      int updateCount = pstmt.executeUpdate();
      if(oGeneratedKey != null) {
        ResultSet rs = pstmt.getGeneratedKeys();
        try {
          // The result of next() is not checked; with no generated row, getLong throws
          // SQLException, which is logged here and again by the outer handler before being
          // rethrown.
          rs.next(); 
          oGeneratedKey.setNumber(rs.getLong(1));
        } catch (SQLException e) {
          LOG.debug("SQLException occurred during key generation for statement >>"+statementMapping.getSqlStmt()+"<<.");
          LOG.debug(e);
          throw e;
        } finally {
          rs.close();
        }
      }
      return updateCount;
    } catch (SQLException e) {
      LOG.debug("SQLException occurred executing statement >>"+statementMapping.getSqlStmt()+"<<.");
      LOG.debug(e);
      throw e;
    } finally {
      pstmt.close();
    }
  }
  
  /**
   * Stores a version value that was computed earlier; nothing is incremented here, and a null
   * value is stored as it is.
   */
  private static void incrementVersionInEntity(PersistenceUnitData metaData, Object entity, 
                                   PersistentClass persistentClass, SinglePersistentField versionField,
                                   Number newVersion) {
    ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
    ValueAccessor accessor = accessorMap.getValueAccessor(versionField);
    accessor.set(entity, newVersion);
  }

  /**
   * Computes the next version value: a version generator configured for the root class takes
   * priority; otherwise Integer, Long and Short values are incremented by one, so 41 becomes 42.
   * Short arithmetic wraps, turning 32767 into -32768. Any other version type throws
   * PersistenceException.
   */
  private static Number getNewVersionValue(Object oldVersion, PersistenceUnitData metaData, Object entity) {
    
    PersistentClass rootClass = PrimaryKey.getRoot(metaData.getPersistenceUnit(), entity.getClass());    
    VersionGenerator versionGenerator = metaData.getGeneratorFactory().getVersionGenerator(rootClass);
    
    if (versionGenerator != null) {
      try {
        // The generator's value is cast to Number, so the generator must produce a numeric value
        // for a version field.
        return (Number) versionGenerator.getNextIdValue();
      } catch (SQLException e) {
        LOG.debug(e);
        throw new PersistenceException(e);
      }
    }
    
    if (oldVersion instanceof Integer) {
      int intValue = (Integer) oldVersion;
      intValue += 1;
      return intValue;
    } else if (oldVersion instanceof Long){
      long longValue = ((Long)oldVersion).longValue();
      longValue += 1;
      return longValue;
    } else if (oldVersion instanceof Short){
      short shortValue = ((Short)oldVersion).shortValue();
      shortValue += 1;
      return shortValue;
    } 
    
    throw new PersistenceException("not supported type for version field: " + 
               oldVersion.getClass().getName() + " in class: " 
               + entity.getClass().getName());
  }

  /**
   * Runs the first SQL statement of a query and maps its rows to result objects, adding an
   * EntityInfo for every entity it filled to entityInfos, but leaves relationship resolution to
   * the caller. Rows are skipped for the start position, join-fetched to-many collections are
   * assembled, and a distinct query has its duplicate results removed.
   */
  static List<Object> executeQueryWithoutProcessingEntityInfos(ExecutionContext executionContext,
          PersistenceUnitData metaData, QueryData data, 
          PersistenceContextImpl persistenceContext, 
          Map<PrimaryKey, ObjectWrapper> newEntities, List<PrimaryKey> keys,
          SideOfRelationship relationshipToNavigate,
          Collection<EntityInfo> entityInfos, 
          ActivityTrace trace,
          Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchContainer) throws SQLException {
    String stmt = data.getSQLStatements().get(0);
    
    MonitorManager monitor = persistenceContext.getMonitorManager();
    
    // The monitor records a query, a reverse to-one load or a to-many load depending on which
    // relationship, if any, the query navigates.
    if (relationshipToNavigate == null) {
      monitor.start(data);
    } else if (relationshipToNavigate instanceof SideOfRelationshipToSingle) {
      monitor.start(relationshipToNavigate, RelationshipOperationType.LOAD_TOONE_REVERSE_RELATION);
    } else {
      monitor.start(relationshipToNavigate, RelationshipOperationType.LOAD_TOMANY_RELATION);
    }
    
    List<Object> result;
    
    try {
      
      PreparedStatement pstmt;
      // The execution-layer hint selects a native statement; any other or missing value uses the
      // regular prepare path with trace logging.
      if ("native".equals(data.getHints().get("com.sap.jpa.query.execution-layer"))) {
        pstmt = NativeSQLAccess.prepareNativeStatement(executionContext.getConnection(), stmt);
      } else {
        pstmt = prepare(executionContext.getConnection(), stmt, trace);
      }
      if (data.getMaxResults() > 0 ) {
        // Skipped rows are read on the client, so the driver limit must cover them too: max
        // results 10 with start position 20 sets a limit of 30 rows, of which the first 20 are
        // skipped.
        pstmt.setMaxRows(data.getMaxResults() + data.getStartPosition());
      }
      
      try {
        // Parameters are bound by their own positions; all of them go to this first statement.
        bindInputParameters(metaData, data.getInputParameter(), pstmt);
        ResultSet rs = pstmt.executeQuery();
        try {
          //skip initial rows
          for (int i = 0; i < data.getStartPosition() && rs.next(); i++) {
            //do nothing
          }
  
          result = resultSet2ObjectList(metaData, rs, persistenceContext, entityInfos, 
                  newEntities, data.getResultList(), keys, executionContext, trace, joinFetchContainer);
          
          if (!joinFetchContainer.isEmpty()) {
            // Join-fetched collections are assembled while the result of this query is still
            // complete, so every collected row for an owner is present before the field is set.
            processCollectedToManyJoinFetchs(joinFetchContainer, newEntities, persistenceContext, metaData);
          }
          
          
        } finally {
          rs.close();
        }
      } finally {
        pstmt.close();
      }
    } finally {
      monitor.stop();
    }
    
    // Duplicates are removed after the statement is closed, on the mapped objects rather than on
    // rows.
    if (data.isDistinct()) {
      return condenseResultList0(result);
    } else {
      return result;
    }
  }
  
  /**
   * Sets every join-fetched to-many field: for each owner key and relationship, the collected
   * entities are gathered in row order, converted to the field's collection type and set on the
   * owner. Entries for to-one relationships are skipped, since those fields were set during row
   * mapping.
   */
  private static void processCollectedToManyJoinFetchs(Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchToManies,
          Map<PrimaryKey, ObjectWrapper> newEntities, PersistenceContextImpl persistenceContext,
          PersistenceUnitData metaData) {
    Set<JoinFetchedRelationIdentifier> keys = joinFetchToManies.keySet();
    for (JoinFetchedRelationIdentifier joinFetchIdent : keys) {
      List<EntityInfo> infos = joinFetchToManies.get(joinFetchIdent);
      
      if (infos.size() > 0) {
        List<Object> objectList = new ArrayList<Object>(infos.size());
        
        SideOfRelationship relationship = joinFetchIdent.getRelationship();
        
        if (relationship instanceof SideOfRelationshipToSingle) {
          continue;
        }
        
        // The accessor is taken from the relationship's declaring class, and its declared type
        // decides the collection type built for the field.
        ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(relationship.getDeclaringClass());
        ValueAccessor valueAccessor = accessorMap.getValueAccessor(relationship);

        
        Class<?> clzz = valueAccessor.getType();
        
        for (EntityInfo info : infos) {
          objectList.add(info.entity);
        }
        Object entityObject;
        // The owner is looked up in the persistence context first and then in newEntities; if
        // neither holds it, the collected rows belong to no known entity and an
        // IllegalStateException is thrown.
        if((entityObject = persistenceContext.getEntity(joinFetchIdent.PKOfDeclaringEntity)) == null) {
          if(!newEntities.containsKey(joinFetchIdent.PKOfDeclaringEntity)) {
            throw new IllegalStateException("inconsistent state between pre-fetched related entities for relationship >>"
                + relationship + "<< and entity of persistent class >>" 
                + relationship.getDeclaringClass() + "<< and primarykey >>" 
                + joinFetchIdent.PKOfDeclaringEntity + "<<.");
          }
          entityObject = newEntities.get(joinFetchIdent.PKOfDeclaringEntity).unwrap();
        }
          
        try {
          // queryResultToCollectionType may sort the gathered list in place before it is set.
          valueAccessor.set(entityObject, queryResultToCollectionType(objectList, metaData, 
                  joinFetchIdent.relationship, persistenceContext, clzz));
        } catch (IllegalArgumentException iaex) {
          throw new RuntimeException("failed to set pre-fetched related entities of relationship >>"
              + relationship + "<< and entity of persistent class >>" 
              + relationship.getDeclaringClass() + "<< and primarykey >>" 
              + joinFetchIdent.PKOfDeclaringEntity + "<<.", iaex);
        }
      }
    }
  }
  
  /**
   * Hash key for the join-fetch container: an owner's primary key plus a relationship. Equality
   * and hash code cover both, with null tolerated in each, so rows for the same owner and
   * relationship accumulate in one list.
   */
  private static class JoinFetchedRelationIdentifier {
    private final PrimaryKey PKOfDeclaringEntity;
    private final SideOfRelationship relationship;
    
    public JoinFetchedRelationIdentifier(PrimaryKey ofDeclaringEntity, SideOfRelationship relationship) {
      super();
      PKOfDeclaringEntity = ofDeclaringEntity;
      this.relationship = relationship;
    }

    public PrimaryKey getPKOfDeclaringEntity() {
      return PKOfDeclaringEntity;
    }

    public SideOfRelationship getRelationship() {
      return relationship;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result
              + ((PKOfDeclaringEntity == null) ? 0 : PKOfDeclaringEntity.hashCode());
      result = prime * result
              + ((relationship == null) ? 0 : relationship.hashCode());
      return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      JoinFetchedRelationIdentifier other = (JoinFetchedRelationIdentifier) obj;
      if (PKOfDeclaringEntity == null) {
        if (other.PKOfDeclaringEntity != null)
          return false;
      } else if (!PKOfDeclaringEntity.equals(other.PKOfDeclaringEntity))
        return false;
      if (relationship == null) {
        if (other.relationship != null)
          return false;
      } else if (!relationship.equals(other.relationship))
        return false;
      return true;
    }
    
  }

  /**
   * Removes duplicate results while keeping the first occurrence and result order. Duplicates are
   * decided by identity, not equals: for single values through an IdentityHashMap, and for
   * Object[] rows by comparing every element with ==. Lists with fewer than two elements are
   * returned unchanged.
   */
  private static List<Object> condenseResultList0(List<Object> resultList) {
    if (resultList.size() < 2) {
      return resultList;
    }
    
    List<Object> tempList = new ArrayList<Object>();
    
    // The first element decides which strategy applies, so all results must share one shape, all
    // Object[] rows or all single values.
    if (resultList.get(0) instanceof Object[]) {
      Map<Integer, List<Object[]>> uniqueMap = new HashMap<Integer, List<Object[]>>();
      
      for (int i = 0; i < resultList.size(); i++) {
        
        Object[] resultListArray = (Object[]) resultList.get(i);
        // Rows of several values are grouped by combining the identity hash codes of their
        // elements. Two rows count as equal when they hold the same instances in the same order,
        // so equal rows of the same instances are condensed to one.
        Integer hashCodeSum = new Integer(7);
        
        for (int j = 0; j < resultListArray.length; j++) {
          // For a row [a, b] the key is ((7*31 + idHash(a))*31 + idHash(b))*31; int overflow
          // simply wraps, and rows with colliding keys are told apart by containsIdenticalRow.
          hashCodeSum = hashCodeSum * 31 + System.identityHashCode(resultListArray[j]);
        }
        
        hashCodeSum = hashCodeSum * 31;
        
        List<Object[]> sameHashRows = uniqueMap.get(hashCodeSum);
        if (sameHashRows == null) {
          sameHashRows = new ArrayList<Object[]>();
          uniqueMap.put(hashCodeSum, sameHashRows);
        }
        
        if (!containsIdenticalRow(sameHashRows, resultListArray)) {
          sameHashRows.add(resultListArray);
          tempList.add(resultListArray);
        }
        
      }
      
    } else {
      
      // Two distinct but equal objects are both kept, since only the very same instance counts as
      // a duplicate.
      Map<Object, Object> uniqueMap = new IdentityHashMap<Object, Object>(resultList.size());
      
      for (int i = 0; i < resultList.size(); i++) {
        Object resultListElement = resultList.get(i);
        
        if (!uniqueMap.containsKey(resultListElement)) {
          uniqueMap.put(resultListElement, resultListElement);
          tempList.add(resultListElement);
        }
      }
    }
    
    return tempList;
  }
  
  /**
   * Returns true when some stored row has the same length and holds the same instance at every
   * position.
   */
  private static boolean containsIdenticalRow(List<Object[]> rows, Object[] row) {
    for (Object[] other : rows) {
      if (other.length == row.length) {
        boolean same = true;
        for (int j = 0; same && j < row.length; j++) {
          same = other[j] == row[j];
        }
        if (same) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Collects the relationships that appear in the join-fetch container; processRelationships skips
   * them for every entity in the call, not only for the owners they were fetched for.
   */
  private static Set<SideOfRelationship> extractFetchJoinedRelationships(Set<JoinFetchedRelationIdentifier> identifiers) {
    Set<SideOfRelationship> returnSet = new HashSet<SideOfRelationship>();
    
    for(JoinFetchedRelationIdentifier ident : identifiers) {
      returnSet.add(ident.relationship);
    }
    
    return returnSet;
  }
  
  /**
   * Runs a query and resolves relationships of every entity it filled, using fresh containers for
   * entity infos and join-fetched rows so nothing is shared with other calls.
   */
  static List<Object> executeQuery(ExecutionContext executionContext,
          PersistenceUnitData metaData, QueryData data, 
          PersistenceContextImpl persistenceContext, 
          Map<PrimaryKey, ObjectWrapper> newEntities, List<PrimaryKey> keys,
          SideOfRelationship relationshipToNavigate, 
          ActivityTrace trace) throws SQLException {
    Collection<EntityInfo> entityInfos = new ArrayList<EntityInfo>();
    Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchContainer = new HashMap<JoinFetchedRelationIdentifier, List<EntityInfo>>();
    
    int l = trace.begin("executeQuery");
    try {
      List<Object> result = executeQueryWithoutProcessingEntityInfos(executionContext,
              metaData, data, persistenceContext, newEntities, keys, relationshipToNavigate,entityInfos,
              trace, joinFetchContainer);

      processRelationships(executionContext, metaData, persistenceContext, newEntities, entityInfos, trace, joinFetchContainer);
      
      return result;
    } finally {
      trace.end(l);
    }
  }
  
  /**
   * Resolves relationships of the given entities in a fixed order: forward to-one, to-many, then
   * reverse to-one; afterwards the same three passes run for each group of join-fetched entities.
   * Relationships present in the join-fetch container are skipped throughout, since their fields
   * were set from the joined rows.
   */
  private static void processRelationships(ExecutionContext executionContext,
          PersistenceUnitData metaData, PersistenceContextImpl persistenceContext,
          Map<PrimaryKey, ObjectWrapper> newEntities, Collection<EntityInfo> entityInfos,
          ActivityTrace trace, Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchContainer) throws SQLException {
    Set<SideOfRelationship> relationshipsToSkip  = extractFetchJoinedRelationships(joinFetchContainer.keySet());
    
    loadMultipleToOneRelationships(executionContext, metaData,
      persistenceContext, newEntities, entityInfos, trace, relationshipsToSkip);
  
    loadMultipleToManyRelationships(executionContext, metaData,
      persistenceContext, newEntities, entityInfos, trace, relationshipsToSkip);
    
    loadMultipleReverseToOneRelationships(executionContext, metaData, 
            persistenceContext, newEntities, entityInfos, trace, relationshipsToSkip);
    
    // Join-fetched entities were filled from the same rows but never entered entityInfos, so their
    // own relationships are resolved here.
    for(JoinFetchedRelationIdentifier joinfetchIdent : joinFetchContainer.keySet()) {
      List<EntityInfo> joinFetchedEntityInfos = joinFetchContainer.get(joinfetchIdent);
      
      loadMultipleToOneRelationships(executionContext, metaData,
              persistenceContext, newEntities, joinFetchedEntityInfos, trace, relationshipsToSkip);
      
      loadMultipleToManyRelationships(executionContext, metaData,
              persistenceContext, newEntities, joinFetchedEntityInfos, trace, relationshipsToSkip);
      
      loadMultipleReverseToOneRelationships(executionContext, metaData,
              persistenceContext, newEntities, joinFetchedEntityInfos, trace, relationshipsToSkip);
    } 
  }
  
  /**
   * Sets each to-one field from the cheapest source: an instance already made in this load, the
   * persistence context, the cache, a hollow proxy for lazy relationships, or the database.
   * Relationships that allow block loading are grouped per relationship and loaded after the loop,
   * one select per block of target keys.
   */
  private static void loadMultipleToOneRelationships(ExecutionContext executionContext,
                                              PersistenceUnitData metaData, 
                                              PersistenceContextImpl persistenceContext,
                                              Map<PrimaryKey, ObjectWrapper> newEntities,
                                              Collection<EntityInfo> entityInfos,
                                              ActivityTrace trace, Set<SideOfRelationship> relationshipsToSkip) throws SQLException {
    int l = NOT_STARTED;
    
    try {
      // The immutable empty map is a sentinel; addFkRelationshipData replaces it with a HashMap on
      // the first addition, so nothing is allocated when no relationship qualifies.
      Map<SideOfRelationship, List<FkRelationshipData>> toOneDataMap = Collections.EMPTY_MAP; 

      for (EntityInfo info : entityInfos) {
        // Forward and inverse to-one infos are handled alike, since both carry the target's key
        // and the accessor of the field to set.
        for (ToOneRelationshipInfo relationInfo : new UnionIterable<ToOneRelationshipInfo>(info.relationsToOne, info.inverseRelationsToOne)) {
          if(relationshipsToSkip.contains(relationInfo.relationship)) {
            continue;
          }
          
          if (l == NOT_STARTED) {
            l = trace.begin("multipleToOne");
          }
                
          ValueAccessor relationfield = relationInfo.getAccessor();
          
          PrimaryKey targetKey = relationInfo.getTargetPrimaryKey();
          
          ObjectWrapper newEntity = newEntities.get(targetKey);
          
          if (newEntity != null) {
            int m = trace.begin("fromNew");
            try {
              trace.log(targetKey);
              relationfield.set(info.entity, newEntity.unwrap());
            } finally {
              trace.end(m);
            }
            continue; //already newly instantiated in the scope of this call
          } 
          
          Object relatedEntity = persistenceContext.getEntity(targetKey);
          
          if (relatedEntity != null) {
            int m = trace.begin("fromPC");
            try {
              trace.log(targetKey);
              relationfield.set(info.entity, relatedEntity);
            } finally {
              trace.end(m);
            }
            continue; //related entity is already managed by the persistence context
          }
          
          EntityInfo fromCache = getEntityFromCache(metaData, persistenceContext, targetKey, newEntities, executionContext.getTime());
          
          if (fromCache != null) {
            int m = trace.begin("fromCache");
            
            try {
              trace.log(targetKey);
              // A cache hit enters newEntities inside getEntityFromCache, and its relationships
              // are resolved before it is set, just like a freshly read entity.
              processRelationships(executionContext, metaData, persistenceContext, newEntities, Collections.singletonList(fromCache), trace, Collections.EMPTY_MAP);
              relationfield.set(info.entity, fromCache.entity);
            } finally {
              trace.end(m);
            }
            
            continue;
          }
          
          
          if (relationInfo.isLazy()) {
            PersistentClass targetClass = targetKey.getPersistentRootClass();
            ValueAccessorMap targetAccessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(targetClass);
            
            // A hollow instance stands in for the target; only its key fields are filled, and its
            // state is loaded later by the HollowEntityLoader.
            Object relationValue = getLazilyLoadableEntity(metaData, targetAccessorMap, targetClass, persistenceContext);

            SinglePersistentField[] keyFields;
            
            // With an embedded key, its single fields carry the values; otherwise the class's
            // single key fields do.
            if (targetClass.getEmbeddedPKField() != null) {
              keyFields = targetClass.getEmbeddedPKField().getSingleFields();
            } else {
              keyFields = targetClass.getSinglePKFields();
            }
            
            for (SinglePersistentField keyField : keyFields) {
              ValueAccessor valueAccessor = targetAccessorMap.getValueAccessor(keyField);
              valueAccessor.set(relationValue, targetKey.getKeyValue(keyField));
            }

            PersistentClassData classData = metaData.getPersistentClassData(targetClass);
            ObjectWrapper wrapper = ObjectWrapper.createNewlyFound(relationValue, classData, targetKey);
            // Registering the proxy means later references to the same key in this load receive
            // this instance instead of a second proxy or a select.
            newEntities.put(targetKey, wrapper);
            
            relationfield.set(info.entity, relationValue);
          } else {
            if(!supportsEnBlocLoading(relationInfo.relationship)) {
              // A relationship that cannot be block loaded is read with one find per target; a
              // missing row sets the field to null.
              Object relationValue = loadOrRefreshFromDB(executionContext, metaData,
                  targetKey, persistenceContext, newEntities, trace);
              relationfield.set(info.entity, relationValue);
            } else {
              toOneDataMap = addFkRelationshipData(toOneDataMap, relationInfo.getTargetPrimaryKey(),
                  info.entity, relationInfo.relationship, relationInfo.getAccessor());
            }
          }
        }
      }

      // Grouped relationships are loaded after all infos were scanned, so each select covers as
      // many keys as possible.
      for (Map.Entry<SideOfRelationship, List<FkRelationshipData>> entry : toOneDataMap.entrySet()) {
        loadMultipleEagerFkRelationships(executionContext, metaData, persistenceContext, newEntities,
            entry.getValue(), entry.getKey(), trace);
      }
      
      
    } finally {
      if (l != NOT_STARTED) {
        trace.end(l);
      }
    }
  }

  /**
   * Loads grouped forward to-one targets: when the configured block size is greater than 2 and
   * there are at least two entries, blocks of that size are loaded with one select each; otherwise
   * each target is read alone. With the default 50 and 120 entries this runs three selects of 50,
   * 50 and 20 keys; a configured size of 2 falls back to single finds.
   */
  private static void loadMultipleEagerFkRelationships(ExecutionContext executionContext,
                                                     PersistenceUnitData metaData, 
                                                     PersistenceContextImpl persistenceContext,
                                                     Map<PrimaryKey, ObjectWrapper> newEntities,
                                                     List<FkRelationshipData> dataList,
                                                     SideOfRelationship relation,
                                                     ActivityTrace trace) throws SQLException {
    
    int maxEnBlocSize = getmaxEnBlocSize(metaData);
    
    if (maxEnBlocSize > MIN_EN_BLOC_SIZE && dataList.size() >= 2) {
      for (List<FkRelationshipData> subList : splitList(dataList, maxEnBlocSize)) {
        loadFkRelationshipsEnBloc(executionContext, metaData, persistenceContext, newEntities,
                                  subList, relation, trace);
      }
    } else {
      for (FkRelationshipData data : dataList) {
        Object relationValue = loadOrRefreshFromDB(executionContext, metaData,
            data.primaryKey, persistenceContext, newEntities, trace);
        data.valueAccessor.set(data.entity, relationValue);
      }
    }
  }
  
  /**
   * Returns the block size from the persistence unit's max-en-bloc-size property, parsed with
   * Integer.valueOf, so a non-numeric value throws NumberFormatException; without the property the
   * default 50 is used.
   */
  private static int getmaxEnBlocSize(PersistenceUnitData metaData) {
    String txt = metaData.getPersistenceUnit().getProperties().getProperty("com.sap.jpa.query.max-en-bloc-size");
    if (txt != null) {
      return Integer.valueOf(txt);
    }
    return MAX_EN_BLOC_SIZE;
  }
  
  /**
   * Loads one block of forward to-one targets with a single select of the multi-find mapping sized
   * to the block, binding each target key value at positions 1 to n. Results are matched to
   * holders by primary key, a holder whose target was not found gets null, and relationships of
   * entities filled by this select are resolved afterwards.
   */
  private static void loadFkRelationshipsEnBloc(ExecutionContext executionContext,
                                                     PersistenceUnitData metaData, 
                                                     PersistenceContextImpl persistenceContext,
                                                     Map<PrimaryKey, ObjectWrapper> newEntities,
                                                     List<FkRelationshipData> dataList,
                                                     SideOfRelationship relation,
                                                     ActivityTrace trace) throws SQLException {
    int blockSize = dataList.size();
    
    InputParameter[] parameters = new InputParameter[blockSize];
    PersistentClass targetClass = relation.getTargetClass();
    PersistentClass targetRootClass = targetClass.getPersistentRootClass();
    
    // Only the first key field is bound, which matches supportsEnBlocLoading accepting only
    // targets with exactly one single key field.
    SinglePersistentField keyField = targetClass.getSinglePKFields()[0];
    
    Map<PrimaryKey, Object> relatedEntitiesMap = new HashMap<PrimaryKey, Object>(dataList.size());
    
    for (int i = 0; i < dataList.size(); i++) {
      FkRelationshipData data = dataList.get(i);
      parameters[i] = new InputParameter(i+1, data.primaryKey.getKeyValue(keyField));
    }
    
    MultiEntityQueryMapping queryMapping = metaData.getJPASQLMapper().mapMultiFind(targetClass, blockSize);
    
    QueryData queryData = QueryData.createJavaPersistenceSelect(queryMapping.getSqlStatements(),
            queryMapping.getResultList(), parameters, 0, 0, NO_HINTS, false);

    List<EntityInfo> newEntityInfos = new ArrayList<EntityInfo>();
    
    int l = trace.begin("loadFkRelationshipsEnBloc", "blockSize", Integer.toString(dataList.size()));
    try {
      trace.log(relation);
      
      Map<JoinFetchedRelationIdentifier, List<EntityInfo>> emptyFetchContainer = Collections.emptyMap();
      
      // An entity that was already managed or already made in this load is reused and does not
      // enter newEntityInfos, so its relationships are not resolved a second time.
      List<Object> queryResult = executeQueryWithoutProcessingEntityInfos(executionContext, metaData, queryData, persistenceContext,
              newEntities, null, relation, newEntityInfos, trace, emptyFetchContainer);
      
      // The multi-find mapping is expected to have one entity result per row, so each result is
      // the entity itself rather than an Object[].
      for (Object entity : queryResult) {
        PrimaryKey relatingPk = PrimaryKey.createFromEntityAndRoot(targetRootClass, metaData.getValueAccessorFactory(), entity);
        
        relatedEntitiesMap.put(relatingPk, entity);
      }
      
      for (FkRelationshipData data : dataList) {
        // Two holders pointing at the same key receive the same instance from the map.
        Object relatedEntity = relatedEntitiesMap.get(data.primaryKey); 
        data.valueAccessor.set(data.entity, relatedEntity);
      }
      
      processRelationships(executionContext, metaData, persistenceContext, newEntities, newEntityInfos, trace, Collections.EMPTY_MAP);
    } finally {
      trace.end(l);
    }
  }
  
  /**
   * Resolves reverse to-one fields, whose foreign key lives in the target's table, by querying the
   * target for each owner key. Relationships that allow block loading are grouped per relationship
   * and loaded afterwards.
   */
  private static void loadMultipleReverseToOneRelationships(ExecutionContext executionContext, PersistenceUnitData metaData,
                                      PersistenceContextImpl persistenceContext, Map<PrimaryKey, ObjectWrapper> newEntities,
                                      Collection<EntityInfo> entityInfos, ActivityTrace trace, Set<SideOfRelationship> relationshipsToSkip) throws SQLException {
    Map<SideOfRelationship, List<FkRelationshipData>> oneToOneRelationshipDataMap = Collections.EMPTY_MAP;

    int l = NOT_STARTED;
    
    try {
      for (EntityInfo info : entityInfos) {
        
        // Entities from the cache carry their inverse relations as keys, which
        // loadMultipleToOneRelationships already resolved, so querying here would repeat the work.
        if (info.accessInverseFkRelationshipsUsingCachedPk()) {
          continue;
        }
        
        Object entity = info.entity;
        PersistentClass persistentClass = info.persistentClass;
        
        for (SideOfRelationshipToSingle relationshipToSingle : ModelHelper.getReverseRelationshipToOneFields(persistentClass)) {
          if(relationshipsToSkip.contains(relationshipToSingle)) {
            continue;
          }
          
          if (l == NOT_STARTED) {
            l = trace.begin("multipleReverseToOne");
          }
          
          ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
          ValueAccessor valueAccessor = accessorMap.getValueAccessor(relationshipToSingle);
          
          // Non-batchable relationships run one select per owner, and the field is set to the
          // single result or null.
          if (!supportsEnBlocLoading(relationshipToSingle)) {
            Object value = loadReverseFkRelationshipImmediate(executionContext, metaData, info.primaryKey, persistenceContext, 
                                                              newEntities, relationshipToSingle, valueAccessor.getType(), trace);
            valueAccessor.set(entity, value);
          } else {
            oneToOneRelationshipDataMap = addFkRelationshipData(oneToOneRelationshipDataMap, info.primaryKey, entity, relationshipToSingle, valueAccessor);
          }
        }
      }
      
      for (Map.Entry<SideOfRelationship, List<FkRelationshipData>> entry : oneToOneRelationshipDataMap.entrySet()) {
        SideOfRelationship relation = entry.getKey();
        List<FkRelationshipData> dataList = entry.getValue();
        
        loadMultipleEagerReverseFkRelationships(executionContext, metaData, persistenceContext, newEntities, relation, dataList, trace);
      }
      
    } finally {
      if (l != NOT_STARTED) {
        trace.end(l);
      }
    }
  }
  
  /**
   * Returns true if the relation can be translated into a select statement with a single where-condition.
   * E.g. whether the where condition consists of a column of the target entities primary key only. 
   */
  private static boolean supportsEnBlocLoading(SideOfRelationship relation) {
    
    PersistentClass target;
    SideOfRelationship owning;
    
    // Decisions are made on the owning side's multiplicity and helper table, while the class whose
    // key is bound is the target for an owning side and the declaring class for an inverse side.
    if (relation.isOwningSide()) {
      target = relation.getTargetClass();
      owning = relation;
    } else {
      target = relation.getDeclaringClass();
      owning = relation.getOwningSide();
    }
    
    int multiplicity = owning.getMultiplicity();
    
    // Multiplicity codes 2 and 4 on the owning side are never block loaded.
    if (multiplicity == 2 || multiplicity == 4) {
      return false;
    }
    
    // A relationship stored in a helper table cannot be filtered by a single key column, so it is
    // loaded per owner.
    if (owning instanceof SideOfRelationshipToMultiple && 
        ((SideOfRelationshipToMultiple) owning).getHelperTable() != null) {
      return false;
    }
    
    if (target.getEmbeddedPKField() != null) {
      return false;
    }
    
    // Only a single non-embedded key column can be bound as one parameter per entity.
    if (target.getSinglePKFields().length != 1) {
      return false;
    }
    
    return true;
  }
  
  /**
   * One pending relationship load: the entity whose field will be set, the key to query by, which
   * is the target's key for forward loads and the owner's key for reverse loads, and the accessor
   * of the field.
   */
  private static class FkRelationshipData {
    private final Object entity;
    private final PrimaryKey primaryKey;
    private final ValueAccessor valueAccessor;
    
    FkRelationshipData(Object obj, PrimaryKey pk, ValueAccessor accessor) {
      this.entity = obj;
      this.primaryKey = pk;
      this.valueAccessor = accessor;
    }
  }
    
  /**
   * Sets each to-many field: a field type that is not supported throws
   * UnsupportedOperationException; a lazy relationship gets an unloaded wrapper; an eager one is
   * loaded per owner or grouped and loaded per block through the reverse-foreign-key block path
   * after the loop.
   */
  private static void loadMultipleToManyRelationships(ExecutionContext executionContext,
                                                PersistenceUnitData metaData, 
                                                PersistenceContextImpl persistenceContext,
                                                Map<PrimaryKey, ObjectWrapper> newEntities,
                                                Collection<EntityInfo> entityInfos,
                                                ActivityTrace trace, Set<SideOfRelationship> relationshipsToSkip) throws SQLException {
    int l = NOT_STARTED;
    try {
      Map<SideOfRelationship, List<FkRelationshipData>> oneToManyRelationshipDataMap = Collections.EMPTY_MAP;

      for (EntityInfo info : entityInfos) {
        Object entity = info.entity;
        PersistentClass persistentClass = info.persistentClass;
        
        Iterable<SideOfRelationshipToMultiple> relationsToMany = ModelHelper.getRelationshipsToMultiple(persistentClass);
        ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentClass);
    
        for (SideOfRelationshipToMultiple relation : relationsToMany) {
          
          if (relationshipsToSkip.contains(relation)) {
            continue;
          }
          
          if (l == NOT_STARTED) {
            l = trace.begin("multipleToMany");
          }
          
          boolean lazy = executionContext.isLazy(relation);
          
          ValueAccessor valueAccessor = accessorMap.getValueAccessor(relation);
          Class<?> relationFieldClass = valueAccessor.getType();
          
          // The type check happens before the lazy decision, so an unsupported field type fails
          // even for a lazy relationship.
          if (ValueAccessorFactory.isRelationTypeSupported(relationFieldClass)) {
            
            if (lazy) {
              int m = trace.begin("createLazyToMany");
              trace.log(relation);
              
              Object value;
              try {
                value = createLazyRelation(relationFieldClass, persistenceContext, entity, relation);
              } finally {
                trace.end(m);
              }
              
              valueAccessor.set(entity, value);
            } else {
              if (!supportsEnBlocLoading(relation)) {
                Object value = loadToManyRelationshipImmediate(executionContext, metaData, info.primaryKey, persistenceContext,
                    newEntities, relation, relationFieldClass, trace);
                valueAccessor.set(entity, value);
              } else {
                oneToManyRelationshipDataMap = addFkRelationshipData(oneToManyRelationshipDataMap, info.primaryKey, entity, relation, valueAccessor);
              }
            }
          } else {
            throw new UnsupportedOperationException("The type " + relationFieldClass.getName() + " is not supported.");
          }
        }
      }
      
      // The cast is valid because only to-many relationships were added to this map above.
      for (Map.Entry<SideOfRelationship, List<FkRelationshipData>> entry : oneToManyRelationshipDataMap.entrySet()) {
        SideOfRelationshipToMultiple relation = (SideOfRelationshipToMultiple) entry.getKey();
        List<FkRelationshipData> dataList = entry.getValue();
        
        loadMultipleEagerReverseFkRelationships(executionContext, metaData, persistenceContext, 
            newEntities, relation, dataList, trace);
      }
      
    } finally {
      if (l != NOT_STARTED) {
        trace.end(l);
      }
    }
  }
  
  /**
   * Appends one pending load to the list kept for its relationship and returns the map, which
   * callers must assign back because the empty sentinel is replaced by a new HashMap on the first
   * call. Lists keep insertion order.
   */
  private static Map<SideOfRelationship, List<FkRelationshipData>> addFkRelationshipData(
          Map<SideOfRelationship, List<FkRelationshipData>> relationshipDataMap,
          PrimaryKey primaryKey, Object entity, SideOfRelationship relation, 
          ValueAccessor valueAccessor) {
    if (relationshipDataMap == Collections.EMPTY_MAP) {
      relationshipDataMap = new HashMap<SideOfRelationship, List<FkRelationshipData>>();
    }
    
    List<FkRelationshipData> dataList = relationshipDataMap.get(relation);
    if (dataList == null) {
      dataList = new ArrayList<FkRelationshipData>();
      relationshipDataMap.put(relation, dataList);
    }
    
    dataList.add(new FkRelationshipData(entity, primaryKey, valueAccessor));
    
    return relationshipDataMap;
  }
  
  /**
   * Hands out consecutive subList views of at most blockSize elements: a list of 7 with size 3
   * gives [0,3), [3,6) and [6,7). The views share the backing list, so it must not be structurally
   * changed while they are in use.
   */
  private static class SublistIterator<T> implements Iterator<List<T>> {
    final int blockSize;
    final List<T> list; 
    int from;
    
    SublistIterator(List<T> l, int n) {
      this.blockSize = n;
      this.list = l;
    }
    
    public boolean hasNext() {
      return from < list.size();
    }

    public List<T> next() {
      int to = Math.min(list.size(), from + blockSize); 
      List<T> sublist = list.subList(from, to);
      from = to;
      return sublist; 
    }

    public void remove() {
      throw new UnsupportedOperationException();
    } 
  }
 
  
  /**
   * The returned Iterable gives back the same iterator on every call, so it can be walked only
   * once.
   */
  private static <T> Iterable<List<T>> splitList(List<T> list, int blockSize) {
    final Iterator<List<T>> iterator = new SublistIterator<T>(list, blockSize);
        
    return new Iterable<List<T>>() {
      public Iterator<List<T>> iterator() {
        return iterator;
      }
    };
  }
  
  /**
   * Loads grouped reverse relationships: fewer than two entries are loaded per owner; otherwise
   * blocks of max(1, configured size) are loaded with one select each. Unlike the forward path, a
   * configured size of 2 still gives blocks of 2, and a size of 0 or less gives blocks of 1.
   */
  private static void loadMultipleEagerReverseFkRelationships(ExecutionContext executionContext, 
                                                            PersistenceUnitData metaData, 
                                                            PersistenceContextImpl persistenceContext, 
                                                            Map<PrimaryKey, ObjectWrapper> newEntities, 
                                                            SideOfRelationship relation,
                                                            List<FkRelationshipData> dataList, 
                                                            ActivityTrace trace) throws SQLException {
    if(dataList.size() < 2) {
      for (FkRelationshipData data : dataList) {
        ValueAccessor valueAccessor = data.valueAccessor;
        Class<?> relationFieldClass = valueAccessor.getType();
      
        Object value = loadReverseFkRelationshipImmediate(executionContext, metaData, data.primaryKey, persistenceContext,
              newEntities, relation, relationFieldClass, trace);
        
        valueAccessor.set(data.entity, value);
      }
    } else {
      for (List<FkRelationshipData> subList : splitList(dataList, Math.max(1, getmaxEnBlocSize(metaData)))) {
        loadReverseFkRelationshipsEnBloc(executionContext, metaData, persistenceContext, newEntities, relation, subList, trace);
      }
    }
  }
  
  /**
   * Loads one block of reverse relationships with a single select binding each owner key at
   * positions 1 to n. Each result row holds the related entity and the owner's key value; rows are
   * grouped per owner, and each owner gets its collection or single value, with no rows giving an
   * empty collection or null.
   */
  private static void loadReverseFkRelationshipsEnBloc(ExecutionContext executionContext, PersistenceUnitData metaData,
                                      PersistenceContextImpl persistenceContext, Map<PrimaryKey, ObjectWrapper> newEntities,
                                      SideOfRelationship relation, List<FkRelationshipData> dataList, ActivityTrace trace) throws SQLException {
    int blockSize = dataList.size();
    InputParameter[] parameters = new InputParameter[blockSize];
    
    // All entries share the relationship, so the first entry's field type applies to every owner
    // in the block.
    Class<?> relationFieldClass = dataList.get(0).valueAccessor.getType();
    
    PersistentClass sourceRootClass = relation.getDeclaringClass().getPersistentRootClass();
    
    // Only the owner root's first key field is bound, matching supportsEnBlocLoading's rule of a
    // single key column.
    SinglePersistentField keyField = sourceRootClass.getSinglePKFields()[0];
    
    Map<PrimaryKey, List<Object>> relatedEntitiesMap = new HashMap<PrimaryKey, List<Object>>(dataList.size());
    
    for (int i = 0; i < dataList.size(); i++) {
      FkRelationshipData data = dataList.get(i);
      
      Object keyFieldValue = data.primaryKey.getKeyValue(keyField);
      
      parameters[i] = new InputParameter(i+1, keyFieldValue);
      
      // Every owner starts with an empty list, so owners without related rows still receive a
      // value instead of a map miss.
      relatedEntitiesMap.put(data.primaryKey, new ArrayList<Object>());
    }

    MultiEntityQueryMapping queryMapping = metaData.getJPASQLMapper().mapMultipleReverseFkRelationship(relation, blockSize);
    
    QueryData queryData = QueryData.createJavaPersistenceSelect(queryMapping.getSqlStatements(),
        queryMapping.getResultList(), parameters, 0, 0, NO_HINTS, false);
      
    List<EntityInfo> newEntityInfos = new ArrayList<EntityInfo>();
    
    int l = trace.begin("loadReverseFkRelationshipsEnBloc", "blockSize", Integer.toString(dataList.size()));
      
    try {
      trace.log(relation);
      Map<JoinFetchedRelationIdentifier, List<EntityInfo>> emptyFetchContainer = Collections.emptyMap();
      
      List<Object> queryResult = executeQueryWithoutProcessingEntityInfos(executionContext, metaData, queryData, 
              persistenceContext, newEntities, null, relation, newEntityInfos, trace, emptyFetchContainer);
      
      // Relationships of newly filled targets are resolved before the targets are distributed to
      // their owners.
      processRelationships(executionContext, metaData, persistenceContext, newEntities, newEntityInfos, trace, Collections.EMPTY_MAP);

      for (Object row : queryResult) {
        Object[] rowData = (Object[]) row;

        // Column 1 carries the owner's key value, from which an owner key is rebuilt for the
        // lookup; each row's owner key must be one of the block's keys.
        Object[] keyValues = new Object[] { rowData[1] };
        
        PrimaryKey sourceKey = PrimaryKey.createFromForeignKeyValues(sourceRootClass, sourceRootClass.getSinglePKFields(), keyValues);
        
        List<Object> relatedEntities = relatedEntitiesMap.get(sourceKey);
        relatedEntities.add(rowData[0]);
      }
      
      for (FkRelationshipData data : dataList) {
        List<Object> relatedEntities = relatedEntitiesMap.get(data.primaryKey);
        ValueAccessor valueAccessor = data.valueAccessor;
        
        // Multiplicity 2 builds a collection through queryResultToCollectionType; any other
        // multiplicity is single-valued and gets null, the one entity, or a PersistenceException
        // for more than one.
        if (relation.getMultiplicity() == 2) {
          //a list / set is involved
          SideOfRelationshipToMultiple relationshipToMultiple = (SideOfRelationshipToMultiple) relation;
          
          Object collectionValue = queryResultToCollectionType(relatedEntities, metaData, 
                  relationshipToMultiple, persistenceContext, relationFieldClass);
          
          valueAccessor.set(data.entity, collectionValue);
        } else {
          switch (relatedEntities.size()) {
            case 0 : valueAccessor.set(data.entity, null); break;
            case 1 : valueAccessor.set(data.entity, relatedEntities.get(0)); break;
            default:
              throw new PersistenceException("Navigating the >>" + 
                      relation.getDeclaringJavaClassName() + "." + relation.getFieldName() + "<< yields multiple results.");
          }
        }
      }
    } finally {
      trace.end(l);
    }
  }
    
  
  /**
   * Runs each statement in turn with all input parameters bound to every statement and returns
   * their affected-row counts in statement order as an unmodifiable list; two statements changing
   * 3 and 0 rows give [3, 0].
   */
  static List<Integer> executeUpdate(Connection connection, PersistenceUnitData metaData,
                                     List<String> sqlStatements,
                                     InputParameter[] parameterValues) throws SQLException {
    List<Integer> modifiedRows = new ArrayList<Integer>();

    for (String stmt : sqlStatements) {
      PreparedStatement pstmt = prepare(connection, stmt, metaData);
      
      try {
        bindInputParameters(metaData, parameterValues, pstmt);
        modifiedRows.add(pstmt.executeUpdate());
      } finally {
        pstmt.close();
      }
    }
    
    return Collections.unmodifiableList(modifiedRows);
  }

  /**
   * Maps the current row to the entity for the key: a managed instance is overwritten in place,
   * otherwise an instance from this load or a new one is filled. Related results in the same row
   * are then mapped recursively, to-one ones set directly and to-many ones collected per owner.
   * SQL failures are wrapped in PersistenceException; reflective failures in RuntimeException.
   */
  private static EntityInfo resultSetRow2Object(PersistenceUnitData metaData, PrimaryKey primaryKey,
                               PersistenceContextImpl persistenceContext,
                               ResultSet rs, EntityResult entityResult,
                               Map<PrimaryKey, ObjectWrapper> newEntities,
                               ExecutionContext executionContext, ActivityTrace trace, 
                               Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchToManyContainer) throws SQLException {
    
    try {
      // With a discriminator the concrete subclass is chosen from the row, so the instance is
      // created with the class the row actually belongs to.
      PersistentClass resultPersistentClass = getResultPersistentClass(metaData, entityResult, rs);
      Object entity = persistenceContext.getEntity(primaryKey);
      
      if (entity == null) {
        entity = newEntity(metaData, resultPersistentClass, primaryKey, newEntities);
      }
      
      try {
        EntityInfo info = fillFields(metaData, rs, primaryKey, entity, resultPersistentClass, entityResult,
                persistenceContext, newEntities, executionContext, trace, joinFetchToManyContainer);
        
        // Join-fetched to-one targets are filled from the same row and removed from the list, so
        // the later to-one pass does not load them again.
        if (info.relationsToOne != null) {
          processRelatedEntities(metaData, persistenceContext, rs, entityResult, newEntities, executionContext,
                  trace, entity, info.relationsToOne.iterator(), joinFetchToManyContainer);
        }
        
        if(info.fetchedToManyRelations != null) {
          // An owner returned in three rows with one child each collects the first child here and
          // the other two through processEntityRow, all under the same owner key and relationship.
          for(JoinFetchToManyRelationshipInfo fetchedEntityInfo : info.fetchedToManyRelations) {    
            JoinFetchedRelationIdentifier identifier 
              = new JoinFetchedRelationIdentifier(primaryKey, fetchedEntityInfo.relationship);
            if(!joinFetchToManyContainer.containsKey(identifier)) {
              joinFetchToManyContainer.put(identifier, new ArrayList<EntityInfo>());
            }
            
            joinFetchToManyContainer.get(identifier).add(fetchedEntityInfo.entityInfo);
          }
          
          
        }
        
        
        return info;

      } catch (SQLException e) {
        LOG.debug(e);
        throw new PersistenceException("Failed to retrieve values for entity "+persistenceContext.asText(entity), e);
      }
    } catch (ClassNotFoundException e) {
      LOG.debug(e);
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      LOG.debug(e);
      throw new RuntimeException(e);
    }
  }

  /**
   * For each to-one relationship whose related result is part of this EntityResult, the target is
   * filled from the same row, set on the entity and removed from the iterator, which must support
   * remove. Its info is stored under the target's key and relationship, so processRelationships
   * skips that relationship and resolves the target's own relationships.
   */
  private static void processRelatedEntities(PersistenceUnitData metaData,
          PersistenceContextImpl persistenceContext, ResultSet rs,
          EntityResult entityResult, Map<PrimaryKey, ObjectWrapper> newEntities,
          ExecutionContext executionContext, ActivityTrace trace, Object entity,
          Iterator<? extends RelationshipInfo> toOneIterator, 
          Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchToManyContainer)
          throws SQLException {
    while (toOneIterator.hasNext()) {
      RelationshipInfo toOneInfo = toOneIterator.next();
      
      EntityResult relatedEntityResult = entityResult.getRelatedResult(toOneInfo.getRelationship());
      
      if (relatedEntityResult == null) {
        continue;
      }
      
      EntityInfo relatedInfo = resultSetRow2Object(metaData, toOneInfo.targetPrimaryKey, 
              persistenceContext, rs, relatedEntityResult, 
              newEntities, executionContext, trace,
              joinFetchToManyContainer);

      List<EntityInfo> relatedInfos = Collections.singletonList(relatedInfo);
      
      toOneInfo.accessor.set(entity, relatedInfo.entity);
      
      toOneIterator.remove();
      
      
      JoinFetchedRelationIdentifier ident 
                            = new JoinFetchedRelationIdentifier(relatedInfo.primaryKey, toOneInfo.getRelationship());
      joinFetchToManyContainer.put(ident, relatedInfos);
      
    }
  }
  

  /**
   * Returns the class to instantiate for a row: the declared class, or the concrete class named by
   * the row's discriminator value when the class has a discriminator.
   */
  private static PersistentClass getResultPersistentClass(PersistenceUnitData metaData, 
                                                          EntityResult entityResult, ResultSet rs) 
             throws SQLException, ClassNotFoundException {
    PersistentClass persistentClass = entityResult.getPersistentClass();
    Discriminator discriminator = persistentClass.getDiscriminator();
    if (discriminator != null) {
      String discriminatorValue = entityResult.getDiscriminatorValue(rs);
      return metaData.getPersistentClassData(persistentClass).
          getConcretePersistentClass(discriminatorValue);
    } else {
      return persistentClass;
    }
  }

  /**
   * Maps every remaining row to a result: each result element adds an entity or null, a
   * constructed object from its column arguments, or a scalar column value. A row with one element
   * contributes the value itself; a row with an entity and a scalar becomes a two-element
   * Object[].
   */
  private static List<Object> resultSet2ObjectList(PersistenceUnitData metaData, 
                                    ResultSet rs, PersistenceContextImpl persistenceContext,
                                    Collection<EntityInfo> entityInfos,
                                    Map<PrimaryKey, ObjectWrapper> newEntities,
                                    List<? extends ResultListElement> resultList,
                                    List<PrimaryKey> keys, ExecutionContext executionContext,
                                    ActivityTrace trace, 
                                    Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchToManyContainer) throws SQLException {

    List<Object> resultCollection = new ArrayList<Object>();
    // The row buffer is reused for every row; toArray makes a new array, so results never share
    // it.
    List<Object> resultRow = new ArrayList<Object>();
    
    while(rs.next()) {
      resultRow.clear();
      
      for (int resultElementNumber = 0; resultElementNumber < resultList.size(); resultElementNumber++) {
        ResultListElement element = resultList.get(resultElementNumber);
        
        Object object;
        
        if (element.isEntity()) {
          processEntityRow(metaData, rs, persistenceContext, entityInfos,
                  newEntities, keys, resultRow, (EntityResult) element, 
                  executionContext, trace, joinFetchToManyContainer);
        } else if (element.isConstructorExpression()) {
          ConstructorExpression constructorExpression = (ConstructorExpression) element;
          ColumnResult[] argumentDescriptors = constructorExpression.getArguments();
          Object[] arguments = new Object[argumentDescriptors.length];
          for (int i = 0; i < argumentDescriptors.length; i++) {
            arguments[i] = getSingleResult(metaData, rs, argumentDescriptors[i]);
          }
          object = constructorExpression.newInstance(arguments);
          resultRow.add(object);
        } else {
          ColumnResult columnResult = (ColumnResult) element;
          object = getSingleResult(metaData, rs, columnResult);
          resultRow.add(object);
        }
      }
      if (resultRow.size() == 1) {
        resultCollection.add(resultRow.get(0));
      } else {
        resultCollection.add(resultRow.toArray(new Object[resultRow.size()]));
      }
    }
    
    return resultCollection;
    
  }

  /**
   * Adds the entity for one entity result in the current row, or null when no key can be built
   * from the row. A managed entity is reused without refilling; an instance made earlier in this
   * load only adds its join-fetched to-many rows; otherwise the cache or the row provides the
   * entity, and only those new infos go to entityInfos so their relationships are resolved once.
   */
  private static void processEntityRow(PersistenceUnitData metaData,
          ResultSet rs, PersistenceContextImpl persistenceContext,
          Collection<EntityInfo> entityInfos,
          Map<PrimaryKey, ObjectWrapper> newEntities,
          List<PrimaryKey> keys, List<Object> resultRow,
          EntityResult entityResult, ExecutionContext executionContext,
          ActivityTrace trace, 
          Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchContainer)
                  throws SQLException {
    
    PrimaryKey key = PrimaryKey.createFromEntityResult(metaData, entityResult, rs);
    Object entity;
    
    if (key != null) {
      
      Object entityFromPersistenceContext = persistenceContext.getEntity(key);
      
      if (entityFromPersistenceContext != null) {
        entity = entityFromPersistenceContext;
      } else {
        
        ObjectWrapper newEntity;
        
        if ((newEntity = newEntities.get(key)) != null) {
          
          entity = newEntity.unwrap();
          
          Iterable<JoinFetchToManyRelationshipInfo> joinFetchToManies 
              = retrieveJoinFetchToManyEntityInfo(metaData, rs, newEntity.getClassData().getPersistentClass(), 
                      entityResult, newEntity.getClassData(), persistenceContext, newEntities, executionContext, trace, 
                      joinFetchContainer);
          
          for(JoinFetchToManyRelationshipInfo relInfo : joinFetchToManies) {
            JoinFetchedRelationIdentifier identifier = new JoinFetchedRelationIdentifier(newEntity.getPrimaryKey(), relInfo.relationship);
            if(!joinFetchContainer.containsKey(identifier)) {
              joinFetchContainer.put(identifier, new ArrayList<EntityInfo>());
            }
            joinFetchContainer.get(identifier).add(relInfo.entityInfo);
          }
          
        } else {
        
          EntityInfo info = getEntityFromCache(metaData, persistenceContext, key, newEntities, executionContext.getTime());
          
          if (info == null) {
            info = resultSetRow2Object(metaData, key, persistenceContext, 
                    rs, entityResult, newEntities, executionContext, trace,
                    joinFetchContainer);
          }
          
          entity = info.entity;
          entityInfos.add(info);
        }
      }
      
      resultRow.add(entity);
    } else {
      resultRow.add(null);
    }
    // Keys are collected in row order when a list is given, with null for rows without an entity.
    if (keys != null) {
      keys.add(key);
    }
  }
  
  /**
   * Returns a cache entry for the key as a new EntityInfo, or null when the persistence context
   * does not use the cache or no entry is valid at the given time. Writable classes get a clone,
   * while read-only classes share the cached instance; the result is registered in newEntities.
   */
  private static EntityInfo getEntityFromCache(PersistenceUnitData metaData,
                                               PersistenceContextImpl context, 
                                               PrimaryKey key,
                                               Map<PrimaryKey, ObjectWrapper> newEntities,
                                               long time) throws SQLException {
    CacheData dataFromCache = null;
    
    if (context.cacheKeepsIsolevel()) {
      dataFromCache = metaData.getCache().getEntry(key, time);
    }
    
    if (dataFromCache == null) {
      return null;
    }
    
    Object entityFromCache = dataFromCache.getCachedEntity();
    
    PersistentClassData persistentClassData = dataFromCache.getPersistentClassData();
    PersistentClass persistentEntityClass = persistentClassData.getPersistentClass();
    
    Object entity;
    
    if (!persistentEntityClass.isReadOnly()) {
      ValueAccessorMap entityAccessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentEntityClass);
      // Cloning keeps changes made in this persistence context from reaching the shared cache
      // entry.
      entity = ObjectWrapper.getCloneForCache(entityFromCache, entityAccessorMap, persistentEntityClass);
    } else {
      entity = entityFromCache;
    }

    Iterable<ToOneRelationshipInfo> relationsToOne = dataFromCache.getRelationsToOne();
    Iterable<ToOneRelationshipInfo> inverseRelationsToOne = dataFromCache.getInverseRelationsToOne();
    
    EntityInfo info = new EntityInfo(entity, persistentEntityClass, key, relationsToOne, 
                                     inverseRelationsToOne, null);
    
    ObjectWrapper wrapper = ObjectWrapper.createNewlyFound(entity, persistentClassData, key);
    newEntities.put(key, wrapper);
    
    return info;
  }
  
  /**
   * Refreshes a managed entity from the cache: its state is overwritten with the cached copy
   * through refreshWith, and its relationships are resolved from the cached relationship infos.
   * Returns false when the cache is not used or has no entry, so the caller falls back to the
   * database.
   */
  private static boolean refreshEntityFromCache(ExecutionContext executionContext,
                                                PersistenceUnitData metaData,
                                               ObjectWrapper wrapper, 
                                               PersistenceContextImpl persistenceContext,
                                               Map<PrimaryKey, ObjectWrapper> newEntities, 
                                               ActivityTrace trace) throws SQLException {
    
    PrimaryKey key = wrapper.getPrimaryKey();
    
    CacheData dataFromCache = null;
    
    if (persistenceContext.cacheKeepsIsolevel()) {
      dataFromCache = metaData.getCache().getEntry(key, executionContext.getTime());
    }
    
    if (dataFromCache == null) {
      return false;
    }
    
    int l = trace.begin("fromCache");
    try {
      trace.log(key);
      
      Object entityFromCache = dataFromCache.getCachedEntity();
      
      PersistentClassData persistentClassData = dataFromCache.getPersistentClassData();
      PersistentClass persistentEntityClass = persistentClassData.getPersistentClass();
      
      ValueAccessorMap entityAccessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(persistentEntityClass);
      wrapper.refreshWith(entityFromCache, entityAccessorMap, persistentEntityClass);
  
      Iterable<ToOneRelationshipInfo> relationsToOne = dataFromCache.getRelationsToOne();
      Iterable<ToOneRelationshipInfo> inverseRelationsToOne = dataFromCache.getInverseRelationsToOne();
      
      EntityInfo info = new EntityInfo(wrapper.unwrap(), persistentEntityClass, key, relationsToOne, 
                                      inverseRelationsToOne, null);
      
      List<EntityInfo> entityInfos = Collections.singletonList(info);
      
      processRelationships(executionContext, metaData, persistenceContext, newEntities, entityInfos, trace, Collections.EMPTY_MAP);
    } finally {
      trace.end(l);
    }
    return true;

  }
  
  /**
   * Reads one scalar column: a null type name returns the driver's object, an AVG aggregate uses
   * the dedicated AVG binder, and any other type name is resolved from the basic type map or,
   * failing that, the application class loader, whose failure becomes a RuntimeException.
   */
  private static Object getSingleResult(PersistenceUnitData metaData, ResultSet rs, ColumnResult
          columnResult) throws SQLException {
    String typeName = columnResult.getTypeName();
    int position = columnResult.getColumnNumber(rs);

    if (typeName == null) { //get the arbitrary database type
      return rs.getObject(position);
    }
    
    JDBCBinder binder;
    
    if (columnResult instanceof AggregateExpressionImpl
        && ((AggregateExpressionImpl) columnResult).getFunction() == SetFunction.AVG) {
      binder = metaData.getJDBCBinderFactory().getAVGBinder();
    } else {
      Class<?> basicClass = BASIC_TYPE_MAP.get(typeName);
      
      Class<?> type;
      
      if (basicClass != null) {
        type = basicClass;
      } else {
        try {
          type = Class.forName(typeName, true, metaData.getApplicationClassLoader());
        } catch (ClassNotFoundException e) {
          LOG.debug(e);
          throw new RuntimeException(e);
        }
      }
      
      binder = metaData.getJDBCBinderFactory().getJdbcBinder(null, type);
    }
    
    return binder.getValue(rs, position);
  }


  /**
   * Fills an entity from the row and describes its relationships: scalar and embedded fields are
   * set, owning to-one foreign keys become relationship infos, and join-fetched to-many targets
   * are filled from the same row. The inverse list is always empty for row-built infos, and the
   * key is then updated from the filled entity through replaceFromEntity.
   */
  private static EntityInfo fillFields(PersistenceUnitData metaData, ResultSet rs, PrimaryKey key, 
                  Object resultEntity, PersistentClass persistentClass,
                  EntityResult entityResult, PersistenceContextImpl persistenceContext, 
                  Map<PrimaryKey, ObjectWrapper> newEntities, ExecutionContext executionContext,
                  ActivityTrace trace, 
                  Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchToManyContainer
                  ) throws SQLException {
    
    PersistentClassData classData = metaData.getPersistentClassData(persistentClass);
    
    fillNonRelationshipFields(metaData, rs, resultEntity, persistentClass, entityResult, classData);
    

    // The cast holds because the TOONE branch of getFKValuesFromResultSet only ever adds
    // ToOneRelationshipInfo objects.
    Iterable<ToOneRelationshipInfo> relationsToOne = (Iterable<ToOneRelationshipInfo>) getFKValuesFromResultSet(metaData, rs, persistentClass, entityResult,
            classData, resultEntity, persistenceContext, RelationshipType.TOONE, executionContext);

    
    Iterable<JoinFetchToManyRelationshipInfo> fetchedToManyRelation 
      = retrieveJoinFetchToManyEntityInfo(metaData, rs, persistentClass, entityResult, 
          classData, persistenceContext, 
          newEntities, executionContext, trace,
          joinFetchToManyContainer);
    
    EntityInfo info = new EntityInfo(resultEntity, persistentClass, key, relationsToOne, 
            Collections.EMPTY_LIST, fetchedToManyRelation);
    

    key.replaceFromEntity(resultEntity, classData);
    
    return info;
  }
  
  /**
   * For each to-many relationship of the class data that has a related result in this row, builds
   * the target key from the row, fills the target from the same row and records it with the
   * owner's field accessor. Returns an immutable empty list when none apply.
   */
  private static Iterable<JoinFetchToManyRelationshipInfo> retrieveJoinFetchToManyEntityInfo(
          PersistenceUnitData metaData, ResultSet rs,
          PersistentClass persistentClass,
          EntityResult entityResult, PersistentClassData classData,
          PersistenceContextImpl persistenceContext,
          Map<PrimaryKey, ObjectWrapper> newEntities, ExecutionContext executionContext,
          ActivityTrace trace,
          Map<JoinFetchedRelationIdentifier, List<EntityInfo>> joinFetchToManyContainer
          ) throws SQLException {
    
    List<JoinFetchToManyRelationshipInfo> fetchJoinToManyInfo = Collections.emptyList();
    
    for (SideOfRelationship relationship : classData.getRelationshipsWithoutCascadePersist()) {
      
      if (!(relationship instanceof SideOfRelationshipToMultiple)) {
        continue;
      }
      
      EntityResult relatedResult = entityResult.getRelatedResult(relationship);
      
      if (relatedResult == null) {
        continue;
      }
      
      // The shared empty list is replaced with an ArrayList on the first match only, so rows
      // without join fetches allocate nothing.
      if (fetchJoinToManyInfo == Collections.EMPTY_LIST) {
        fetchJoinToManyInfo = new ArrayList<JoinFetchToManyRelationshipInfo>(8);
      }
      PrimaryKey pk = extractPrimaryKeyFromTargetPersistentClass(metaData, rs, relatedResult, classData, persistenceContext, relationship);
      
      EntityInfo relatedEntityInfo = resultSetRow2Object(metaData, pk, persistenceContext, 
              rs, relatedResult, newEntities, executionContext, trace, joinFetchToManyContainer);
      
      ValueAccessor valAcc = classData.getAcessorMap().getValueAccessor(relationship);
      
      JoinFetchToManyRelationshipInfo relInfo = new JoinFetchToManyRelationshipInfo(valAcc, 
        relationship.isLoadedLazily(), pk, (SideOfRelationshipToMultiple) relationship, relatedEntityInfo);
      
      fetchJoinToManyInfo.add(relInfo);
    }
    
    return fetchJoinToManyInfo;
  }

  /**
   * Sets single fields and recurses into embedded fields; embedded values are set through the same
   * accessor map directly on the entity.
   */
  private static void fillNonRelationshipFields(PersistenceUnitData metaData, ResultSet rs, Object resultEntity, 
                               DeclaringClass persistentClass, EntityResult entityResult,
                               PersistentClassData classData) throws SQLException {
    fillSingleFields(metaData, rs, resultEntity, persistentClass.getSingleFields(), entityResult, classData);

    for (EmbeddedPersistentField embeddedField : persistentClass.getEmbeddedFields()) {
      fillNonRelationshipFields(metaData, rs, resultEntity, embeddedField, entityResult, classData);
    }
  }

  /**
   * Each field's column comes from the result mapping and its value from the class data's binder,
   * so column order in the SQL does not matter.
   */
  private static void fillSingleFields(PersistenceUnitData metaData, ResultSet rs, Object resultEntity,
                                SinglePersistentField[] singlePersistentFields, EntityResult entityResult,
                                PersistentClassData classData) throws SQLException {
    ValueAccessorMap accessorMap = classData.getAcessorMap();

    for (SinglePersistentField field : singlePersistentFields) {
      int columnNumber = entityResult.getColumnNumber(field, rs);

      ValueAccessor valueAccessor = accessorMap.getValueAccessor(field);
      JDBCBinder binder = classData.getBinder(field);
      valueAccessor.set(resultEntity, binder.getValue(rs, columnNumber));
    }
  }

  /**
   * Chooses which relationships getFKValuesFromResultSet visits and how
   * extractPrimaryKeyFromTargetPersistentClass locates the key columns in the row.
   */
  private enum RelationshipType {
    TOONE, TOMANY
  }
  
  /**
   * Reads owning-side foreign keys from the row. A missing key leaves the field as it is; a target
   * already managed is set right away; otherwise a relationship info is recorded, marked lazy when
   * the relationship is lazy and the target can be proxied. TOMANY relationships are visited only
   * when they have a related result.
   */
  private static Iterable<? extends RelationshipInfo> getFKValuesFromResultSet(PersistenceUnitData metaData, ResultSet rs,
          PersistentClass persistentClass, EntityResult entityResult, PersistentClassData classData,
          Object resultEntity, PersistenceContextImpl persistenceContext, RelationshipType relType, 
                                                           ExecutionContext executionContext)
                          throws SQLException {
    ValueAccessorMap accessorMap = classData.getAcessorMap();
    
    Iterable<? extends SideOfRelationship> relationshipsToProcess;
    
    if (relType == RelationshipType.TOONE) {
      relationshipsToProcess = ModelHelper.getRelationshipsToSingle(persistentClass);
    } else {
      relationshipsToProcess = ModelHelper.getRelationshipsToMultiple(persistentClass);
    }
    
    List<RelationshipInfo> relations = Collections.emptyList();
    
    for (SideOfRelationship relationship : relationshipsToProcess) {
      // skip relations that are not owned by this entity
      if (!relationship.isOwningSide() || 
          (relType == RelationshipType.TOMANY && entityResult.getRelatedResult(relationship) == null)) {
        continue;
      }
      
      // A null key means some key column is null, so there is no target to link.
      PrimaryKey pk = extractPrimaryKeyFromTargetPersistentClass(metaData, rs, entityResult, classData, persistenceContext, relationship);
      
      if (pk == null) {
        continue;
      }

      ValueAccessor relationshipFieldAccessor = accessorMap.getValueAccessor(relationship);

      Object targetValueFromPersistenceContext = persistenceContext.getEntity(pk);
      if (targetValueFromPersistenceContext != null) {
        relationshipFieldAccessor.set(resultEntity, targetValueFromPersistenceContext);
      } else {
        // Lazy loading is granted only when the target class can be proxied, since otherwise no
        // hollow instance can stand in for it.
        boolean loadLazily = executionContext.isLazy(relationship) && mayBeProxied(metaData, relationship.getTargetClass());

        if (relations.size() == 0) {
          relations = new ArrayList<RelationshipInfo>(8);
        }
        
        relations.add(new ToOneRelationshipInfo(relationshipFieldAccessor, loadLazily, pk, 
                                   (SideOfRelationshipToSingle) relationship));
      }
    }
    
    return relations;
  }
  
  /**
   * Builds the target's primary key from the row: embedded or single key fields are read with
   * their binders, columns are located by key field for to-many results and by relationship plus
   * key field for to-one foreign keys. Any null part yields null; a composite key (a, b) with b
   * null gives null.
   */
  private static PrimaryKey extractPrimaryKeyFromTargetPersistentClass(PersistenceUnitData metaData, ResultSet rs,
          EntityResult entityResult, PersistentClassData classData,
          PersistenceContextImpl persistenceContext, SideOfRelationship relationship) throws SQLException { 
    
    RelationshipType relType;
    
    if (relationship instanceof SideOfRelationshipToMultiple) {
      relType = RelationshipType.TOMANY;
    } else {
      relType = RelationshipType.TOONE;
    }
    
    PersistentClass target = relationship.getTargetClass();

    SinglePersistentField[] targetPkFields;
    EmbeddedPersistentField embeddedPk = target.getEmbeddedPKField();  
    if (embeddedPk != null) {
      targetPkFields = target.getEmbeddedPKField().getSingleFields();
    } else {
      targetPkFields = target.getSinglePKFields();
    }
    
    
    Object[] keyValues = new Object[targetPkFields.length];
    
    ValueAccessorMap targetAccessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(target);
    
    for (int i = 0; i < targetPkFields.length; i++) {
      SinglePersistentField pkField = targetPkFields[i];
 
      int columnNumber;
      if (relType == RelationshipType.TOMANY) {
        columnNumber = entityResult.getColumnNumber(pkField, rs);
      } else {
        columnNumber = entityResult.getColumnNumber(relationship, pkField, rs);
      }
      
      ValueAccessor valueAccessor = targetAccessorMap.getValueAccessor(pkField);
      JDBCBinder binder = metaData.getJDBCBinderFactory().getJdbcBinder(pkField, valueAccessor.getType());
      
      keyValues[i] = binder.getValue(rs, columnNumber);
      
      if(keyValues[i] == null) {
        return null;
      }
    }
    
    // The key is built for the target's root class, so it matches keys of entities of any
    // subclass.
    return PrimaryKey.createFromForeignKeyValues(target.getPersistentRootClass(), targetPkFields, keyValues);
  }
  
  /**
   * A to-many target filled from a joined row, kept with the owner's field accessor and the
   * relationship until processCollectedToManyJoinFetchs sets the collection.
   */
  private static class JoinFetchToManyRelationshipInfo extends RelationshipInfo {
    
    final SideOfRelationshipToMultiple relationship;
    final EntityInfo entityInfo;
    
    public JoinFetchToManyRelationshipInfo(ValueAccessor accessor, 
        boolean isLazy, PrimaryKey targetPrimaryKey,
        SideOfRelationshipToMultiple relationship, EntityInfo entityInfo
        ) {
      super(accessor, isLazy, targetPrimaryKey);
      this.relationship = relationship;
      this.entityInfo = entityInfo;
    }
    
    public EntityInfo getEntityInfo() {
      return entityInfo;
    }


    @Override
    public SideOfRelationship getRelationship() {
      return relationship;
    }
    
    
  }
  
  /**
   * Everything the relationship passes need about one filled entity: the instance, its class and
   * key, its forward and inverse to-one infos, and its join-fetched to-many targets.
   * inverseRelationsToOne must not be null, since accessInverseFkRelationshipsUsingCachedPk
   * iterates it.
   */
  private static class EntityInfo {
    final Object entity;
    final PersistentClass persistentClass;
    final PrimaryKey primaryKey;
    final Iterable<ToOneRelationshipInfo> relationsToOne;
    final Iterable<ToOneRelationshipInfo> inverseRelationsToOne;
    final Iterable<JoinFetchToManyRelationshipInfo> fetchedToManyRelations;

    /**
     * True only for cache-built infos with inverse relations, which loadMultipleToOneRelationships
     * already resolves by key.
     */
    boolean accessInverseFkRelationshipsUsingCachedPk() {
      return inverseRelationsToOne.iterator().hasNext();
    }
    
    private EntityInfo(Object anEntity, PersistentClass pc, PrimaryKey key, Iterable<ToOneRelationshipInfo> toOne,
            Iterable<ToOneRelationshipInfo> inverseToOne,  
            Iterable<JoinFetchToManyRelationshipInfo> fetchedToMany) {
      this.entity = anEntity;
      this.primaryKey = key;
      this.relationsToOne = toOne;
      this.inverseRelationsToOne = inverseToOne;
      this.persistentClass = pc;
      // A null join-fetch list is replaced with an empty list so callers can iterate without a
      // null check.
      if (fetchedToMany != null) {
        fetchedToManyRelations = fetchedToMany;
      } else {
        fetchedToManyRelations = Collections.emptyList();
      }
    }
  }
  /**
   * Converts the Number into the type of the identity field using the matching GenericGenerator converter.
   * Supported field types are Short/short, Integer/int, Long/long and BigInteger; other types are rejected.
   * @param aNumber the generated value
   * @param aFieldType the type of the identity field
   * @return value of the matching field type.
   */
  private static Object getForFieldType(Number aNumber, Class<?> aFieldType) {
      // Each branch narrows the number through its long value; a key too large for a short or int
      // is left to the matching converter to handle.
      if(aFieldType == Short.class || aFieldType == short.class) {
        return GenericGenerator.SHORT_CONVERTER.convertResult(aNumber.longValue()); 
      } else
      if(aFieldType == Integer.class || aFieldType == int.class) {
        return GenericGenerator.INT_CONVERTER.convertResult(aNumber.longValue());
      } else
      if(aFieldType == Long.class || aFieldType == long.class) {
        return GenericGenerator.LONG_CONVERTER.convertResult(aNumber.longValue());
      } else 
      if(aFieldType == BigInteger.class) {
        return GenericGenerator.BIG_INTEGER_CONVERTER.convertResult(aNumber.longValue());
      }
      
      throw new IllegalStateException("Fieldtype "+ aFieldType+ " can not be used for Identitycolumns");
  }
    
  
  /** 
   * Container for the identity value generated by the database. */
  private static class NumberContainer {
    /**
     * Filled by executeInsertGeneratingKey with the first generated key column read as a long,
     * then converted to each identity field's type.
     */
    private Number aNumber;
    
    private void setNumber(Number vers) {
      this.aNumber = vers;
    }
    
    private Object getForFieldType(Class<?> aFieldType) {
      return StoreManager.getForFieldType(aNumber, aFieldType);
    }
  }
  
  /**
   * indicates whether this engine supports update batching.
   */
  static boolean supportsUpdateBatching(PersistenceUnitData metaData) {
    // Defers to the SQL mapper, which decides whether batched updates are used.
    return metaData.getJPASQLMapper().supportsUpdateBatching();
  }
  
  /**
   * A target can be replaced by a hollow proxy only when a proxy generator factory exists and the
   * class is a root without subclasses, so the concrete class is known without reading the
   * target's row.
   */
  static boolean mayBeProxied(PersistenceUnitData persistenceUnitData, PersistentClass persistentClass) {
    return persistenceUnitData.getLazilyLoadableEntityGeneratorFactory() != null
      && persistentClass.getPersistentRootClass() == persistentClass
      && persistentClass.getPersistentSubclasses().length == 0;
  }
  
  /**
   * creates a hollow entity instance whose state is loaded lazily.
   */
  static Object getLazilyLoadableEntity(PersistenceUnitData metaData, 
                                               ValueAccessorMap accessorMap, 
                                               PersistentClass persistentClass, PersistenceContextImpl pc) { 
    // The hollow instance carries a loader bound to this unit and persistence context, which fills
    // its state when it is first accessed.
    return accessorMap.newHollowInstance(new HollowEntityLoader(metaData, pc, accessorMap));
  }
  
  
  /**
   * Returns the instance already made for the key in this load, or creates one of the result class
   * and registers it in newEntities under the key.
   */
  private static Object newEntity(PersistenceUnitData metaData, PersistentClass resultPersistentClass, 
                                 PrimaryKey key, Map<PrimaryKey, ObjectWrapper> newEntities) throws IllegalAccessException {
    ObjectWrapper old;
    
    if ((old = newEntities.get(key)) != null) {
      return old.unwrap(); //already newly instantiated via another reference
    }
    
    Object entity = metaData.getValueAccessorFactory().createValueAccessorMap(resultPersistentClass).newInstance();
    
    PersistentClassData classData = metaData.getPersistentClassData(resultPersistentClass);
    
    ObjectWrapper wrapper = ObjectWrapper.createNewlyFound(entity, classData, key);
    
    newEntities.put(key, wrapper);
    
    return entity;
  }
  
  /**
   * Iterates the first iterable and then the second; each iterator() call starts over from the
   * beginning of both, and remove is not supported.
   */
  private static class UnionIterable<T> implements Iterable<T> {
    
    private final Iterable<T> first;
    private final Iterable<T> second;

    UnionIterable(Iterable<T> i1, Iterable<T> i2) {
      this.first = i1;
      this.second = i2;
    }

    public Iterator<T> iterator() {
      return new UnionIterator();
    }

    private class UnionIterator implements Iterator<T> {
      
      Iterator<T> firstIter = first.iterator();
      Iterator<T> secondIter = second.iterator();

      public boolean hasNext() {
        return firstIter.hasNext() || secondIter.hasNext();
      }

      public T next() {
        // The second iterator is used only once the first is exhausted, so elements keep the order
        // of first then second.
        if (firstIter.hasNext()) {
          return firstIter.next();
        } else {
          return secondIter.next();
        }
      }

      public void remove() {
        throw new UnsupportedOperationException();
      }
    }
  } 
}
