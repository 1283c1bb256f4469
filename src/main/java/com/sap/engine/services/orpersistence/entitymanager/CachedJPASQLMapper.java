/*
 * Caching wrapper around another JPASQLMapper: each map or create method builds a MappingOperation
 * key from an operation type plus an entity name, field name or query, looks it up in one shared
 * statement cache, and only on a miss asks the wrapped mapper and stores its answer.
 * QueryRepresentation and MappingOperation are value keys whose equals covers every field, so a
 * key built fresh on each call matches the one stored earlier. The monitoring methods read and
 * adjust that same cache, so their statistics count exactly these lookups. supportsIdentity and
 * supportsUpdateBatching pass straight through without caching.
 */
package com.sap.engine.services.orpersistence.entitymanager;

import com.sap.engine.services.orpersistence.cache.GenericCacheImpl;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.monitor.MonitorableCache;
import com.sap.engine.services.orpersistence.query.DynamicJPQLQueryMapping;
import com.sap.engine.services.orpersistence.query.JPQLQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.JPASQLMapper;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.EntityQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.MultiEntityQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.RelationMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.StatementMapping;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * This class wraps a simple JPASQLMapper and does caching of generated
 * statements for JPQL queries and every type of SQL operations, like insert, update, delete etc.
 */
public class CachedJPASQLMapper implements JPASQLMapper, MonitorableCache {

	
	/**
	 * Each constant marks one mapper method, so two operations on the same entity name, such as an
	 * insert and a delete of class "A", land in separate cache entries and each entry holds the
	 * result type of one method.
	 */
	enum MappingOperationType {
		QUERY_DYNAMIC,
		QUERY_NAMED,
		INSERT_ENTITY,
		DELETE_ENTITY,
		DELETE_ENTITY_IGNORE_VERSION,
		UPDATE_ENTITY,
		SELECT_ENTITY,
		SELECT_FOR_UPDATE_ENTITY,
		EXISTS,
		FIND,
		JOINTABLE_DELETE,
		JOINTABLE_INSERT,
		LOAD_REVERSE_TOONE_RELATIONSHIP,
		LOAD_TOMANY_RELATIONSHIP,
		SEQUENCE_ID_GENERATOR_SELECT,
		TABLE_ID_GENERATOR_INSERT,
		TABLE_ID_GENERATOR_SELECT,
		TABLE_ID_GENERATOR_UPDATE,
		MULTIPLE_REVERSE_FK_RELATIONSHIP,
		MULTIFIND
	}
	
	/**
	 * Query slot of a MappingOperation key; dynamic queries fill only the text and leave the name
	 * null, while named queries fill name, text and hints.
	 */
	static class QueryRepresentation
	{
		private final String name;
		private final String queryText;
		private Set<QueryHint> hints;
		
		public QueryRepresentation(String name, String queryText,  Set<QueryHint> hints)
		{
			this.name= name;
			this.queryText= queryText;
			
			// Null hints become an empty set, so a named query passed null hints and the same
			// query passed an empty set build equal keys with equal hash codes.
			if (hints != null)
				this.hints= hints;
			else
				this.hints= Collections.emptySet();
		}
		
	
		public String getName() {
			return name;
		}
	
	
		public String getQueryText() {
			return queryText;
		}
	
	
		public Set<QueryHint> getHints() {
			return hints;
		}


		/**
		 * Folds in each hint, then the name, then the text, with 31 as multiplier; for no hints, a
		 * null name and text "t" the result is 31 * (31 * 1 + 0) + 116 = 1077.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			if (hints != null)
			{
				for (QueryHint hint : hints) {
					result = prime * result + (hint == null ? 0 :  hint.hashCode());
				}
			}
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + ((queryText == null) ? 0 : queryText.hashCode());
			return result;
		}


		/**
		 * Hints are compared as sets, so their order does not matter; the getClass check means an
		 * instance of any subclass is never equal to this one.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			QueryRepresentation other = (QueryRepresentation) obj;
			if (hints == null) {
				if (other.hints != null) {
					return false;
				}
			} else if (!hints.equals(other.hints)) {
				return false;
			}
			if (name == null) {
				if (other.name != null) {
					return false;
				}
			} else if (!name.equals(other.name)) {
				return false;
			}
			if (queryText == null) {
				if (other.queryText != null) {
					return false;
				}
			} else if (!queryText.equals(other.queryText)) {
				return false;
			}
			return true;
		}
		
		
	}

	/**
	 * Cache key for one mapping request; slots a method does not use stay null, and null matches
	 * null, so two mapFind calls for class "A" both build ("A", null, null, FIND) and meet on one
	 * entry.
	 */
	static class MappingOperation
	{
		/**
		 * Holds a persistent class name, the declaring class of a relationship, or, for the
		 * seven-argument ID generator methods, one "_"-joined string of all their arguments.
		 */
		private final String entityName;
		/**
		 * Holds a relationship or generator field name, or for the multi-row methods a text that
		 * carries the count n.
		 */
		private final String fieldName;
		private final QueryRepresentation query;
		
		private final MappingOperationType operationType;
		
		public MappingOperation(String entityName, QueryRepresentation query, String fieldName, MappingOperationType operationType)
		{
			this.entityName= entityName;
			
			this.fieldName= fieldName;
			this.query= query;
			this.operationType= operationType;
		}


		public String getEntityName() {
			return entityName;
		}


		public String getFieldName() {
			return fieldName;
		}

		public QueryRepresentation getQuery() {
			return query;
		}


		public MappingOperationType getOperationType() {
			return operationType;
		}




		/**
		 * The operationType term uses the enum's identity-based hash, so hash values are stable
		 * within one JVM run but can differ between runs.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((entityName == null) ? 0 : entityName.hashCode());
			result = prime * result + ((fieldName == null) ? 0 : fieldName.hashCode());
			result = prime * result + ((operationType == null) ? 0 : operationType.hashCode());
			result = prime * result + ((query == null) ? 0 : query.hashCode());
			return result;
		}




		/**
		 * Covers the same four slots as hashCode, so keys that differ only in operation type, such
		 * as FIND and EXISTS for one class, are not equal.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			MappingOperation other = (MappingOperation) obj;
			if (entityName == null) {
				if (other.entityName != null) {
					return false;
				}
			} else if (!entityName.equals(other.entityName)) {
				return false;
			}
			if (fieldName == null) {
				if (other.fieldName != null) {
					return false;
				}
			} else if (!fieldName.equals(other.fieldName)) {
				return false;
			}
			if (operationType == null) {
				if (other.operationType != null) {
					return false;
				}
			} else if (!operationType.equals(other.operationType)) {
				return false;
			}
			if (query == null) {
				if (other.query != null) {
					return false;
				}
			} else if (!query.equals(other.query)) {
				return false;
			}
			return true;
		}
		
		
	}
	
	/**
	 * One cache serves all operation types, so values are stored as Object; each method casts back
	 * to its own return type, which holds because only that method builds keys with its operation
	 * type.
	 */
	private final GenericCacheImpl<MappingOperation, Object> statementCache= new GenericCacheImpl<MappingOperation, Object>(CacheType.SQL_STATEMENT_CACHE,  100);
	
	/**
	 * Produces every mapping on a cache miss and answers the two supports questions directly.
	 */
	private final JPASQLMapper other;
	
	/**
	 * The cache starts empty, so the first request for each key always reaches the wrapped mapper.
	 */
	public CachedJPASQLMapper(JPASQLMapper another)
	{
		this.other= another;
		 
	}



	/**
	 * The monitoring methods all delegate to statementCache, so their sizes and counts describe
	 * the lookups made by the map and create methods below.
	 */
	@Override
	public int getDefaultMaxCacheSize() {
		return this.statementCache.getDefaultMaxCacheSize();
	}

	@Override
	public int getCurrentCacheSize() {
		return this.statementCache.getCurrentCacheSize();
	}

	@Override
	public float getHitRatio() {
		return this.statementCache.getHitRatio();
	}

	@Override
	public long getAccessCount() {
		return this.statementCache.getAccessCount();
	}

	@Override
	public long getHitCount() {
		return this.statementCache.getHitCount();
	}

	@Override
	public int getMaxCacheSize() {
		return this.statementCache.getMaxCacheSize();
	}

	@Override
	public void setMaxCacheSize(int maxCacheSize) {
		this.statementCache.setMaxCacheSize(maxCacheSize);
	}

	/**
	 * The flag goes unchanged to the statement cache, which decides what a reset clears.
	 */
	@Override
	public void reset(boolean resetCacheEntries) {
		this.statementCache.reset(resetCacheEntries);
	}

	@Override
	public com.sap.engine.services.orpersistence.monitor.MonitorableCache.CacheType getCacheType() {
		return this.statementCache.getCacheType();
	}

	@Override
	public DynamicJPQLQueryMapping mapDynamicJPQLQuery(String queryText) {
		// The key holds only the query text, so equal texts share one entry; the QUERY_DYNAMIC
		// type keeps it apart from a named query with the same text, a null name and no hints.
		MappingOperation mappingOperation= new MappingOperation(null, new QueryRepresentation(null, queryText,  null), null, MappingOperationType.QUERY_DYNAMIC);
		
		DynamicJPQLQueryMapping value= (DynamicJPQLQueryMapping) statementCache.getEntry(mappingOperation);
		// Any null from getEntry counts as a miss, in this and every method below, so a mapping
		// for which the wrapped mapper returns null is fetched from it again on each call.
		if (value != null)
		{
			return value;
		}
		
		// Lookup and put are separate calls, so two threads that miss on one key at the same time
		// may both ask the wrapped mapper and both put their result.
		value= other.mapDynamicJPQLQuery(queryText);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
		
	}

	@Override
	public List<? extends StatementMapping> mapDelete(PersistentClass persistentClass) {
		// Keyed only by the class name, so another PersistentClass object with the same name
		// receives the cached mapping; a null persistentClass throws NullPointerException here,
		// before any lookup.
		MappingOperation mappingOperation =  new MappingOperation(persistentClass.getName(), null, null, MappingOperationType.DELETE_ENTITY);
		
		// This cast holds because DELETE_ENTITY keys are built only in this method, so any hit is
		// a list this method stored.
		List<? extends StatementMapping> value= ( List<? extends StatementMapping>) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapDelete(persistentClass);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
		
	}

	@Override
	public List<? extends StatementMapping> mapDeleteIgnoreVersion(PersistentClass persistentClass) {
		// The separate DELETE_ENTITY_IGNORE_VERSION type lets both delete variants of one class be
		// cached side by side.
		MappingOperation mappingOperation =  new MappingOperation(persistentClass.getName(), null, null, MappingOperationType.DELETE_ENTITY_IGNORE_VERSION);
		
		List<? extends StatementMapping> value= ( List<? extends StatementMapping>) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapDeleteIgnoreVersion(persistentClass);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	

	@Override
	public EntityQueryMapping mapExists(PersistentClass persistentClass) {
		// Keyed by class name and EXISTS, apart from the FIND entry of the same class.
		MappingOperation mappingOperation =  new MappingOperation(persistentClass.getName(), null, null, MappingOperationType.EXISTS);
		
		EntityQueryMapping value= (EntityQueryMapping) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapExists(persistentClass);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public EntityQueryMapping mapFind(PersistentClass persistentClass) {
		MappingOperation mappingOperation =  new MappingOperation(persistentClass.getName(), null, null, MappingOperationType.FIND);
		
		EntityQueryMapping value= (EntityQueryMapping) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapFind(persistentClass);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public List<? extends StatementMapping> mapInsert(PersistentClass persistentClass) {
		// Insert statements are cached per class name, like the delete and update lists.
		MappingOperation mappingOperation =  new MappingOperation(persistentClass.getName(), null, null, MappingOperationType.INSERT_ENTITY);
		
		List<? extends StatementMapping> value= ( List<? extends StatementMapping>) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapInsert(persistentClass);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public StatementMapping mapJoinTableDelete(SideOfRelationshipToMultiple relation) {
		// Declaring class name plus field name, so two to-many fields of one class, such as
		// "orders" and "items" of "Customer", get separate entries.
		MappingOperation mappingOperation =  new MappingOperation(relation.getDeclaringClass().getName(), null, relation.getFieldName(), MappingOperationType.JOINTABLE_DELETE);
		
		StatementMapping value= (StatementMapping) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapJoinTableDelete(relation);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public RelationMapping mapJoinTableInsert(SideOfRelationshipToMultiple relation) {
		// Same slots as mapJoinTableDelete for a given relation; only the JOINTABLE_INSERT type
		// tells the two entries apart.
		MappingOperation mappingOperation =  new MappingOperation(relation.getDeclaringClass().getName(), null, relation.getFieldName(), MappingOperationType.JOINTABLE_INSERT);
		
		RelationMapping value= (RelationMapping) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapJoinTableInsert(relation);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public EntityQueryMapping mapLoadReverseToOneRelationship(SideOfRelationshipToSingle relationshipToSingle) {
		// A null declaring class or relationship throws NullPointerException while the key is
		// built, before the wrapped mapper is reached.
		MappingOperation mappingOperation =  new MappingOperation(relationshipToSingle.getDeclaringClass().getName(), null, relationshipToSingle.getFieldName(), MappingOperationType.LOAD_REVERSE_TOONE_RELATIONSHIP);
		
		EntityQueryMapping value= (EntityQueryMapping) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapLoadReverseToOneRelationship(relationshipToSingle);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public EntityQueryMapping mapLoadToManyRelationship(SideOfRelationshipToMultiple relation) {
		// With the two join table entries, one to-many relation can hold three cached mappings,
		// one for each of these operation types.
		MappingOperation mappingOperation =  new MappingOperation(relation.getDeclaringClass().getName(), null, relation.getFieldName(), MappingOperationType.LOAD_TOMANY_RELATIONSHIP);
		
		EntityQueryMapping value= (EntityQueryMapping) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapLoadToManyRelationship(relation);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public JPQLQueryMapping mapNamedJPQLQuery(String jpql, Set<QueryHint> hints, String queryName) {
		// Name, text and hints are all part of the key, so the same JPQL under two names, or with
		// two different hint sets, is mapped and cached separately.
		MappingOperation mappingOperation= new MappingOperation(null, new QueryRepresentation(queryName, jpql, hints), null, MappingOperationType.QUERY_NAMED);
		
		JPQLQueryMapping value= (JPQLQueryMapping) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		// The hints go to the wrapped mapper as given, possibly null; only the key swaps null for
		// an empty set.
		value= other.mapNamedJPQLQuery(jpql, hints, queryName);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
		
	}

	@Override
	public EntityQueryMapping mapSelectForUpdate(PersistentClass persistentClass) {
		// SELECT_FOR_UPDATE_ENTITY keeps this entry apart from the plain FIND entry of the same
		// class.
		MappingOperation mappingOperation =  new MappingOperation(persistentClass.getName(), null, null, MappingOperationType.SELECT_FOR_UPDATE_ENTITY);
		
		EntityQueryMapping value= (EntityQueryMapping) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapSelectForUpdate(persistentClass);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public List<? extends StatementMapping> mapUpdate(PersistentClass persistentClass) {
		// Update statements are cached per class name under UPDATE_ENTITY.
		MappingOperation mappingOperation =  new MappingOperation(persistentClass.getName(), null, null, MappingOperationType.UPDATE_ENTITY);
		
		List<? extends StatementMapping> value= ( List<? extends StatementMapping>) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.mapUpdate(persistentClass);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	/**
	 * The cache key keeps entityName and fieldName in separate slots, so two different pairs
	 * never meet on one key, even when a name contains "_".
	 */
	@Override
	public String createSequenceIDGeneratorSelectText(String entityName, String fieldName) {
		// The cached value is the statement text itself, so a hit returns a String without calling
		// the wrapped mapper.
		MappingOperation mappingOperation= new MappingOperation(entityName, null, fieldName,  MappingOperationType.SEQUENCE_ID_GENERATOR_SELECT);
		String value= (String) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.createSequenceIDGeneratorSelectText(entityName, fieldName);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public String createTableIDGeneratorInsertText(String entityName, String schemaName, String tableName, String primaryKeyColumn, int primaryKeyColumnType, 
			String valueColumn, int valueColumnType) {

		// Joins all seven arguments with "_", ints in decimal and null strings as "null"; for
		// example ("E", "S", "T", "ID", 4, "V", 4) gives "E_S_T_ID_4_V_4".
		String key= entityName + "_" + schemaName + "_" + tableName +  "_" + primaryKeyColumn +  "_" + primaryKeyColumnType +  "_" +  valueColumn +  "_" + valueColumnType;
		
		// The joined string fills the entity-name slot and the field-name slot stays null.
		MappingOperation mappingOperation= new MappingOperation(key, null, null,  MappingOperationType.TABLE_ID_GENERATOR_INSERT);
		String value= (String) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.createTableIDGeneratorInsertText(entityName, schemaName, tableName, primaryKeyColumn, primaryKeyColumnType, valueColumn, valueColumnType);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public String createTableIDGeneratorSelectText(String entityName, String schemaName, String tableName, String primaryKeyColumn, int primaryKeyColumnType, 
			String valueColumn, int valueColumnType) {

		// Same layout as the insert key; only the operation type differs, so insert, select and
		// update texts for one table take three entries.
		String key= entityName + "_" + schemaName + "_" + tableName +  "_" + primaryKeyColumn +  "_" + primaryKeyColumnType +  "_" +  valueColumn +  "_" + valueColumnType;
		
		MappingOperation mappingOperation= new MappingOperation(key, null, null,  MappingOperationType.TABLE_ID_GENERATOR_SELECT);
		String value= (String) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.createTableIDGeneratorSelectText(entityName, schemaName, tableName, primaryKeyColumn, primaryKeyColumnType, valueColumn, valueColumnType);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
		
	}

	@Override
	public String createTableIDGeneratorUpdateText(String entityName, String schemaName, String tableName, String primaryKeyColumn, int primaryKeyColumnType, 
			String valueColumn, int valueColumnType) {

		
		// Built like the insert and select keys, under TABLE_ID_GENERATOR_UPDATE.
		String key= entityName + "_" + schemaName + "_" + tableName +  "_" + primaryKeyColumn +  "_" + primaryKeyColumnType +  "_" +  valueColumn +  "_" + valueColumnType;
		
		MappingOperation mappingOperation= new MappingOperation(key, null, null,  MappingOperationType.TABLE_ID_GENERATOR_UPDATE);
		String value= (String) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.createTableIDGeneratorUpdateText(entityName, schemaName, tableName, primaryKeyColumn, primaryKeyColumnType, valueColumn, valueColumnType);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}


	/**
	 * This overload uses the same operation type, TABLE_ID_GENERATOR_INSERT, as the seven-argument
	 * version. Its field name has its own slot, which the seven-argument key leaves null, so keys
	 * of the two overloads never meet.
	 */
	@Override
	public String createTableIDGeneratorInsertText(String entityName, String fieldName) {
		// Here entityName and fieldName go into their own slots unchanged, not joined into one
		// string.
		MappingOperation mappingOperation= new MappingOperation(entityName, null, fieldName,  MappingOperationType.TABLE_ID_GENERATOR_INSERT);
		String value= (String) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.createTableIDGeneratorInsertText(entityName, fieldName);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	/**
	 * This overload shares the operation type TABLE_ID_GENERATOR_SELECT with the seven-argument
	 * version; as in the insert overload, the field name's own slot keeps their keys apart.
	 */
	@Override
	public String createTableIDGeneratorSelectText(String entityName, String fieldName) {
		
		
		// Same slots as the two-argument insert overload, under the select type.
		MappingOperation mappingOperation= new MappingOperation(entityName, null, fieldName,  MappingOperationType.TABLE_ID_GENERATOR_SELECT);
		String value= (String) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.createTableIDGeneratorSelectText(entityName, fieldName);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	/**
	 * This overload shares the operation type TABLE_ID_GENERATOR_UPDATE with the seven-argument
	 * version; as in the insert overload, the field name's own slot keeps their keys apart.
	 */
	@Override
	public String createTableIDGeneratorUpdateText(String entityName, String fieldName) {
		
		// Same slots as the two-argument insert overload, under the update type.
		MappingOperation mappingOperation= new MappingOperation(entityName, null, fieldName,  MappingOperationType.TABLE_ID_GENERATOR_UPDATE);
		String value= (String) statementCache.getEntry(mappingOperation);
		if (value != null)
		{
			return value;
		}
		
		value= other.createTableIDGeneratorUpdateText(entityName, fieldName);
		this.statementCache.putEntry(mappingOperation, value);
		return value;
	}

	@Override
	public MultiEntityQueryMapping mapMultipleReverseFkRelationship(SideOfRelationship relationship, int n) {
		// Both names come from the relationship, so a null declaring class throws
		// NullPointerException before the lookup.
		String entityName = relationship.getDeclaringClass().getName();
		String fieldName = relationship.getFieldName();
		// The entity name has its own slot, and the count n is put before the field name with a
		// "_" separator, so "Order" with n = 12 and "Order1" with n = 2 get different keys.
		MappingOperation op = new MappingOperation(entityName, null, n + "_" + fieldName, MappingOperationType.MULTIPLE_REVERSE_FK_RELATIONSHIP);
		// The key depends on n, so each distinct count is mapped and cached once; n = 5 and n = 6
		// for one field give two entries.
		MultiEntityQueryMapping queryMapping = (MultiEntityQueryMapping) this.statementCache.getEntry(op);
		if (queryMapping != null) {
			return queryMapping;
		}
		// On a miss the original relationship and n go to the wrapped mapper, not the derived
		// names.
		queryMapping = other.mapMultipleReverseFkRelationship(relationship, n);
		this.statementCache.putEntry(op, queryMapping);
		return queryMapping;
	}

	@Override
	public MultiEntityQueryMapping mapMultiFind(PersistentClass persistentClass, int n) {
		// The class name and the count n are kept in separate slots, so "Item" with n = 10 and
		// "Item1" with n = 0 get different keys.
		MappingOperation op = new MappingOperation(persistentClass.getName(), null, String.valueOf(n), MappingOperationType.MULTIFIND);
		// For n = 3 the field-name slot holds "3", so each count for a class is cached separately
		// under MULTIFIND.
		MultiEntityQueryMapping queryMapping = (MultiEntityQueryMapping) this.statementCache.getEntry(op);
		if (queryMapping != null) {
			return queryMapping;
		}
		queryMapping = other.mapMultiFind(persistentClass, n);
		this.statementCache.putEntry(op, queryMapping);
		return queryMapping;
	}
	
	/**
	 * Not cached; every call asks the wrapped mapper.
	 */
	@Override
	public boolean supportsIdentity() {
		return other.supportsIdentity();
	}
	
	/**
	 * Also passed through uncached on every call.
	 */
	@Override
	public boolean supportsUpdateBatching() {
		return other.supportsUpdateBatching();
	}
}
