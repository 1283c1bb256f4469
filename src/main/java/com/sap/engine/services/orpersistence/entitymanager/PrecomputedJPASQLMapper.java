/*
 * Wraps another JPASQLMapper and answers most mapping requests from tables built once, at
 * construction, for the persistent classes and relationships of the persistence unit. The
 * constructor first precompiles the unit's named JPQL queries. It then fills per-class insert,
 * update, delete, exists and select-for-update data, find mappings, join table statements and
 * relationship navigation queries by calling the wrapped mapper. Each map method looks in its
 * table and falls back to the wrapped mapper on a miss. Dynamic queries and multi-entity finds,
 * whose keys are not known up front, go through a statement cache that fills lazily, and the
 * MonitorableCache methods report on and resize only that cache.
 */
package com.sap.engine.services.orpersistence.entitymanager;

import com.sap.engine.services.orpersistence.cache.GenericCacheImpl;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EJBQLQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.monitor.MonitorableCache;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.query.DynamicJPQLQueryMapping;
import com.sap.engine.services.orpersistence.query.JPQLQueryMapping;
import com.sap.engine.services.orpersistence.query.QueryImpl;
import com.sap.engine.services.orpersistence.sqlmapper.JPASQLMapper;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.EntityQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.MultiEntityQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.RelationMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.StatementMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.PersistenceException;

/**
 * An implementation of the {@code JPASQLMapper} interface, which precomputes the
 * known queries in its constructor and stores them in cache. When the mapper methods 
 * are invoked, the previously prepared statements are returned from the cache, 
 * thus eliminating the need for computing them anew.
 */
class PrecomputedJPASQLMapper implements JPASQLMapper, MonitorableCache {

	/**
	 * Holds only results of mapDynamicJPQLQuery, mapMultiFind and
	 * mapMultipleReverseFkRelationship; the precomputed maps below are never evicted or reset.
	 */
	private final GenericCacheImpl<CachedJPASQLMapper.MappingOperation, Object> statementCache;
	private static final Logger LOG = PersistenceProviderImpl.createLog(QueryImpl.class);
	
	/**
	 * The mapper that actually computes statements; this class memoizes or forwards its answers.
	 */
	protected final JPASQLMapper other;
	/**
	 * Only concrete classes have an entry, so calls for abstract classes reach the wrapped mapper.
	 */
	private final Map<PersistentClass, LoadStoreData> loadStoreData;
	private final Map<PersistentClass, EntityQueryMapping> findData;
	/**
	 * Keyed only by owning to-many sides; requests for an inverse side are delegated.
	 */
	private final Map<SideOfRelationshipToMultiple, JoinTableData> joinTableData;
	/**
	 * Holds each to-many side, owning or not, and each non-owning to-one side; owning to-one sides
	 * are absent and are delegated.
	 */
	private final Map<SideOfRelationship, EntityQueryMapping> navigationData;
	/**
	 * Maps a named query's name to its compiled mapping; a query that fails to compile aborts
	 * construction, so each named query of the unit has an entry once the object exists.
	 */
	private final Map<String, JPQLQueryMapping> precompiledQueries;

	PrecomputedJPASQLMapper(JPASQLMapper another, PersistenceUnit persistenceUnit) {
		this.statementCache = new GenericCacheImpl<CachedJPASQLMapper.MappingOperation, Object>(MonitorableCache.CacheType.SQL_STATEMENT_CACHE, 100);
		other = another;
		findData = new HashMap<PersistentClass, EntityQueryMapping>();
		loadStoreData = new HashMap<PersistentClass, LoadStoreData>();
		joinTableData = new HashMap<SideOfRelationshipToMultiple, JoinTableData>();
		navigationData = new HashMap<SideOfRelationship, EntityQueryMapping>();
		precompiledQueries = new HashMap<String, JPQLQueryMapping>();
		
		// All maps are allocated before this call because QueryImpl receives this mapper and may
		// call back into it; while it runs, the tables are still empty, so such calls find no
		// precomputed entries.
		precompileQueries(persistenceUnit);
		
		for (PersistentClass persistentClass : persistenceUnit.getAllPersistentClasses()) {
			if (!persistentClass.isAbstract()) {
				loadStoreData.put(persistentClass, new LoadStoreData(another, persistentClass));
			}
			// Find mappings are stored for every class, abstract ones included; mapFind reads only
			// this map and does not consult the wrapped mapper, so a class outside the unit yields
			// null.
			findData.put(persistentClass, other.mapFind(persistentClass));
			for (SideOfRelationship relationship : persistentClass.getRelationships()) {
				if (relationship.isOwningSide()
				    && (relationship instanceof SideOfRelationshipToMultiple)) {
					SideOfRelationshipToMultiple toMultiple = (SideOfRelationshipToMultiple)relationship;
					joinTableData.put(toMultiple, new JoinTableData(another, toMultiple));
				}
				// The cast in the else branch treats any relationship that is not to-many as a
				// SideOfRelationshipToSingle; an owning to-one side gets no navigation entry here.
				if (relationship instanceof SideOfRelationshipToMultiple) {
				    navigationData.put(relationship,
				        another.mapLoadToManyRelationship((SideOfRelationshipToMultiple)relationship));
				} else if (!relationship.isOwningSide()) {
					navigationData.put(relationship, 
						another.mapLoadReverseToOneRelationship((SideOfRelationshipToSingle)relationship));
				}
			}
		}
	}

	private void precompileQueries(PersistenceUnit persistenceUnit) {
		List<String> errors = new ArrayList<String>();
		for (EJBQLQueryDescriptor descriptor : persistenceUnit.getEJBQLQueries()) {
			// Each named query is attempted even after an earlier one fails, so one construction
			// reports all broken queries together.
			try {
				JPQLQueryMapping jpqlQueryMapping = QueryImpl.createJPQLQueryMapping(this, descriptor);
				precompiledQueries.put(descriptor.getQueryName(), jpqlQueryMapping);
			} catch (Exception ex) {
				LOG.debug(ex);
				errors.add ("An error occurred processing the named query >>" + descriptor.getQueryName() + "<< "
						  + "with the query string >>" + descriptor.getEJBQLQueryString() + "<<."
						  + " The exception text is: " + ex.getMessage());
			}
		}
		// Any failure aborts construction with a single PersistenceException whose message is the
		// header plus one line per failed query, for example three lines for two bad queries.
		if (errors.size() > 0) {
			StringBuilder builder = new StringBuilder("Errors have occurred during the precompilation of named queries:\n");
			for (String txt : errors) {
				builder.append(txt);
				builder.append("\n");
			}
			throw new PersistenceException(builder.toString());
		}
	}

	/**
	 * The monitoring methods expose the statement cache only; the precomputed maps are not counted
	 * in its size, hits or accesses.
	 */
	public int getDefaultMaxCacheSize() {
		return this.statementCache.getDefaultMaxCacheSize();
	}

	public int getCurrentCacheSize() {
		return this.statementCache.getCurrentCacheSize();
	}

	public float getHitRatio() {
		return this.statementCache.getHitRatio();
	}

	public long getAccessCount() {
		return this.statementCache.getAccessCount();
	}

	public long getHitCount() {
		return this.statementCache.getHitCount();
	}

	public int getMaxCacheSize() {
		return this.statementCache.getMaxCacheSize();
	}

	public void setMaxCacheSize(int maxCacheSize) {
		this.statementCache.setMaxCacheSize(maxCacheSize);
	}

	public MonitorableCache.CacheType getCacheType() {
		return this.statementCache.getCacheType();
	}

	/**
	 * ID generator statements are not cached here; each call recomputes them in the wrapped
	 * mapper.
	 */
	public String createSequenceIDGeneratorSelectText(String entityName, String fieldName) {
		return other.createSequenceIDGeneratorSelectText(entityName, fieldName);
	}

	public String createTableIDGeneratorInsertText(String entityName, String schemaName,
			                                       String tableName, String primaryKeyColumn, int primaryKeyColumnType,
			                                       String valueColumn, int valueColumnType) {
		return other.createTableIDGeneratorInsertText(entityName, schemaName, tableName,
				                                      primaryKeyColumn, primaryKeyColumnType, valueColumn, valueColumnType);
	}

	public String createTableIDGeneratorSelectText(String entityName, String schemaName,
			                                       String tableName, String primaryKeyColumn, int primaryKeyColumnType,
			                                       String valueColumn, int valueColumnType) {
		return other.createTableIDGeneratorSelectText(entityName, schemaName, tableName,
                primaryKeyColumn, primaryKeyColumnType, valueColumn, valueColumnType);
	}

	public String createTableIDGeneratorUpdateText(String entityName, String schemaName,
			                                       String tableName, String primaryKeyColumn, int primaryKeyColumnType,
			                                       String valueColumn, int valueColumnType) {
		return other.createTableIDGeneratorUpdateText(entityName, schemaName, tableName,
                primaryKeyColumn, primaryKeyColumnType, valueColumn, valueColumnType);
	}

	public String createTableIDGeneratorInsertText(String entityName, String fieldName) {
		return other.createTableIDGeneratorInsertText(entityName, fieldName);
	}

	public String createTableIDGeneratorSelectText(String entityName, String fieldName) {
		return other.createTableIDGeneratorSelectText(entityName, fieldName);
	}

	public String createTableIDGeneratorUpdateText(String entityName, String fieldName) {
		return other.createTableIDGeneratorUpdateText(entityName, fieldName);
	}
	
	/**
	 * Precomputed for concrete classes of the unit; abstract or unknown classes are mapped by the
	 * wrapped mapper on each call.
	 */
	public List<? extends StatementMapping> mapDelete(PersistentClass persistentClass) {
		LoadStoreData precomputed = loadStoreData.get(persistentClass);
		if (precomputed != null) {
			return precomputed.getDelete();
		}
		return other.mapDelete(persistentClass);
	}
	
	/**
	 * For a precomputed class without a version field this returns null from LoadStoreData rather
	 * than delegating.
	 */
	public List<? extends StatementMapping> mapDeleteIgnoreVersion(PersistentClass persistentClass) {
		LoadStoreData precomputed = loadStoreData.get(persistentClass);
		if (precomputed != null) {
			return precomputed.getDeleteIgnoreVersion();
		}
		return other.mapDeleteIgnoreVersion(persistentClass);
	}

	public EntityQueryMapping mapExists(PersistentClass persistentClass) {
		LoadStoreData precomputed = loadStoreData.get(persistentClass);
		if (precomputed != null) {
			return precomputed.getExists();
		}
		return other.mapExists(persistentClass);
	}

	public EntityQueryMapping mapFind(PersistentClass persistentClass) {
		return findData.get(persistentClass);
	}

	public List<? extends StatementMapping> mapInsert(PersistentClass persistentClass) {
		LoadStoreData precomputed = loadStoreData.get(persistentClass);
		if (precomputed != null) {
			return precomputed.getInsert();
		}
		return other.mapInsert(persistentClass);
	}

	public StatementMapping mapJoinTableDelete(SideOfRelationshipToMultiple relation) {
		JoinTableData precomputed = joinTableData.get(relation);
		if (precomputed != null) {
			return precomputed.getDelete();
		}
		return other.mapJoinTableDelete(relation);
	}

	public RelationMapping mapJoinTableInsert(SideOfRelationshipToMultiple relation) {
		JoinTableData precomputed = joinTableData.get(relation);
		if (precomputed != null) {
			return precomputed.getInsert();
		}
		return other.mapJoinTableInsert(relation);
	}
	
	/**
	 * Looks up by queryName alone; the jpql text and hints are used only when the name has no
	 * precompiled entry, such as a query not declared in the unit.
	 */
	public JPQLQueryMapping mapNamedJPQLQuery(String jpql, Set<QueryHint> hints, String queryName) {
		JPQLQueryMapping precomputed = precompiledQueries.get(queryName);
		if (precomputed != null) {
			return precomputed;
		}
		return other.mapNamedJPQLQuery(jpql, hints, queryName);
	}

	/**
	 * Served from navigationData for non-owning to-one sides; an owning side misses and is mapped
	 * by the wrapped mapper.
	 */
	public EntityQueryMapping mapLoadReverseToOneRelationship(SideOfRelationshipToSingle relationshipToSingle) {
		EntityQueryMapping precomputed = navigationData.get(relationshipToSingle);
		if (precomputed != null) {
			return precomputed;
		}
		return other.mapLoadReverseToOneRelationship(relationshipToSingle);
	}

	public EntityQueryMapping mapLoadToManyRelationship(SideOfRelationshipToMultiple relation) {
		EntityQueryMapping precomputed = navigationData.get(relation);
		if (precomputed != null) {
			return precomputed;
		}
		return other.mapLoadToManyRelationship(relation);
	}

	/**
	 * Like mapDeleteIgnoreVersion, this yields null for a precomputed class that has no version
	 * field.
	 */
	public EntityQueryMapping mapSelectForUpdate(PersistentClass persistentClass) {
		LoadStoreData precomputed = loadStoreData.get(persistentClass);
		if (precomputed != null) {
			return precomputed.getSelectForUpdate();
		}
		return other.mapSelectForUpdate(persistentClass);
	}

	public List<? extends StatementMapping> mapUpdate(PersistentClass persistentClass) {
		LoadStoreData precomputed = loadStoreData.get(persistentClass);
		if (precomputed != null) {
			return precomputed.getUpdate();
		}
		return other.mapUpdate(persistentClass);
	}

	public boolean supportsIdentity() {
		return other.supportsIdentity();
	}
	
	/**
	 * Per-class statement bundle computed once from the wrapped mapper; select-for-update and the
	 * ignore-version delete exist only for versioned classes and are null otherwise.
	 */
	private static class LoadStoreData {

		private final EntityQueryMapping exists;
		private final EntityQueryMapping selectForUpdate;
		private final List<? extends StatementMapping> insert;
		private final List<? extends StatementMapping> update;
		private final List<? extends StatementMapping> delete;
		private final List<? extends StatementMapping> deleteIgnoreVersion;
		
		LoadStoreData(JPASQLMapper other, PersistentClass persistentClass) {
			insert = other.mapInsert(persistentClass);
			update = other.mapUpdate(persistentClass);
			delete = other.mapDelete(persistentClass);
			if (persistentClass.getVersionField() != null) {
				selectForUpdate = other.mapSelectForUpdate(persistentClass);
				deleteIgnoreVersion = other.mapDeleteIgnoreVersion(persistentClass);
			} else {
				selectForUpdate = null;
				deleteIgnoreVersion = null;
			}
			exists = other.mapExists(persistentClass);
		}
	
		public List<? extends StatementMapping> getDelete() {
			return delete;
		}
		
		public List<? extends StatementMapping> getDeleteIgnoreVersion() {
			return deleteIgnoreVersion;
		}
	
		public List<? extends StatementMapping> getInsert() {
			return insert;
		}
	
		public List<? extends StatementMapping> getUpdate() {
			return update;
		}
		
		public EntityQueryMapping getExists() {
			return exists;
		}
	
		public EntityQueryMapping getSelectForUpdate() {
			return selectForUpdate;
		}
	
	}
	
	/**
	 * Insert and delete statements for the join table of one owning to-many side, computed
	 * together at construction.
	 */
	private static class JoinTableData {

		private final StatementMapping delete;
		private final RelationMapping insert;
		
		JoinTableData(JPASQLMapper other, SideOfRelationshipToMultiple relationshipToMultiple) {
			delete = other.mapJoinTableDelete(relationshipToMultiple);
			insert = other.mapJoinTableInsert(relationshipToMultiple);
		}
	
		public StatementMapping getDelete() {
			return delete;
		}
	
		public RelationMapping getInsert() {
			return insert;
		}
	
	}

	/**
	 * Feature flags come straight from the wrapped mapper on every call.
	 */
	public boolean supportsUpdateBatching() {
		return other.supportsUpdateBatching();
	}

	/**
	 * The cache key carries only the query text, with the other slots null, so identical text
	 * shares one mapping. On a miss the wrapped mapper compiles the query and the result is stored
	 * before it is returned.
	 */
	public DynamicJPQLQueryMapping mapDynamicJPQLQuery(String queryText) {
		CachedJPASQLMapper.MappingOperation mappingOperation = new CachedJPASQLMapper.MappingOperation(null, 
				                                                 new CachedJPASQLMapper.QueryRepresentation(null, queryText, null),
				                                                 null,
				                                                 CachedJPASQLMapper.MappingOperationType.QUERY_DYNAMIC); 
		DynamicJPQLQueryMapping value = (DynamicJPQLQueryMapping )statementCache.getEntry(mappingOperation);
		if (value != null) {
			return value;
		}
		value = other.mapDynamicJPQLQuery(queryText);
		statementCache.putEntry(mappingOperation, value);
		return value;
		
	}

	/**
	 * Results are cached per entity name and n; a hit skips the wrapped mapper, and a miss
	 * computes the mapping and stores it.
	 */
	public MultiEntityQueryMapping mapMultiFind(PersistentClass persistentClass, int n) {
		// The entity name and n are kept in separate slots, so entity "Order" with n 12 and
		// entity "Order1" with n 2 get different keys.
		CachedJPASQLMapper.MappingOperation op = new CachedJPASQLMapper.MappingOperation(persistentClass.getName(), null, 
				                                   String.valueOf(n),
				                                   CachedJPASQLMapper.MappingOperationType.MULTIFIND);
		MultiEntityQueryMapping queryMapping = 
			(MultiEntityQueryMapping)statementCache.getEntry(op);
		if (queryMapping != null) {
			return queryMapping;
		}
		queryMapping = other.mapMultiFind(persistentClass, n);
		statementCache.putEntry(op, queryMapping);
		return queryMapping;
	}
	
	/**
	 * For example, n 3 and a field named items give the key part 3_items, so the same field with n
	 * 4 is a separate entry. Lookup and fill work as in mapMultiFind.
	 */
	public MultiEntityQueryMapping mapMultipleReverseFkRelationship(SideOfRelationship relationship, int n) {
		String entityName = relationship.getDeclaringClass().getName();
		String fieldName = relationship.getFieldName();
		// The key carries the declaring entity name in its own slot and n before the field name
		// with a "_" separator, so different relationships of one class get different entries.
		CachedJPASQLMapper.MappingOperation op = new CachedJPASQLMapper.MappingOperation(entityName, null, 
                n + "_" + fieldName,
                CachedJPASQLMapper.MappingOperationType.MULTIPLE_REVERSE_FK_RELATIONSHIP);
		MultiEntityQueryMapping queryMapping = 
			(MultiEntityQueryMapping)statementCache.getEntry(op);
		if (queryMapping != null) {
			return queryMapping;
		}
		queryMapping = other.mapMultipleReverseFkRelationship(relationship, n);
		statementCache.putEntry(op, queryMapping);
		return queryMapping;		
	}
	
	/**
	 * Passes the flag to the statement cache only; the precomputed tables and compiled named
	 * queries are left as they are.
	 */
	public void reset(boolean resetCacheEntries) {
		statementCache.reset(resetCacheEntries);		
	}
	

}
