/*
 * Builds every id generator and version generator a persistence unit needs during construction,
 * then serves them from two unmodifiable maps. A class that appears as a persistent subclass of
 * another class is skipped, so generators exist only for hierarchy roots. For each single primary
 * key field that has a generator, a table-based or sequence-based generator is built from SQL text
 * produced by the JPASQLMapper and initialized at once. A version generator is built when the
 * class has a version field and a version table name is configured. An unsupported type or a
 * failed initialization aborts construction with an exception.
 */
package com.sap.engine.services.orpersistence.generator;

import com.sap.engine.services.orpersistence.jdbcaccess.JDBCBinderFactory;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Generator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.GeneratorConstants;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SequenceGenerator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.TableGenerator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorFactory;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorMap;
import com.sap.engine.services.orpersistence.sqlmapper.JPASQLMapper;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.persistence.PersistenceException;
import javax.sql.DataSource;

public class GeneratorFactory {
	private final static Logger LOG = PersistenceProviderImpl.createLog(GeneratorFactory.class);
	/**
	 * Block size for version generators when the properties do not set
	 * com.sap.jpa.versioning.generator.allocation-size.
	 */
	private static final int VERSIONING_GENERATOR_DEFAULT_ALLOCATION_SIZE = 250;
	
	@Deprecated
	public static final String VERSIONGENERATOR_TABLENAME = "com.sap.engine.services.orpersistence.generator.versiontablename";
	
	/**
	 * Keyed by a root class's primary key field and filled only for fields that declare a
	 * generator, so getGenerator throws for any other field.
	 */
	private final Map<PersistentField, GenericGenerator> idGeneratorMap;

	/**
	 * Keyed by root class; a class gets an entry only when it has a version field and a version
	 * table name is configured.
	 */
	private final Map<PersistentClass, VersionGenerator> versionGeneratorMap;
	
	
	/**
	 * Matches by class identity, so primitive and wrapper types must be listed separately, as the
	 * version field check does with short and Short.
	 */
	private boolean isSupportedJavaType(Class actual, Class... supportedTypes) {
		for (Class supportedType : supportedTypes) {
			if (actual == supportedType) {
				return true;
			}
		}
		return false;
	}

	private boolean isSupportedJDBCType(int actual, int... supportedTypes) {
		for (int supportedType : supportedTypes) {
			if (actual == supportedType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The property value is parsed with Integer.valueOf, so a non-numeric value throws
	 * NumberFormatException out of the constructor.
	 */
	private static final int getVersionGeneratorAllocationSize(Properties properties) {
		if (properties.containsKey("com.sap.jpa.versioning.generator.allocation-size")) {
			return Integer.valueOf(properties.getProperty("com.sap.jpa.versioning.generator.allocation-size")).intValue();
		} else {
			return VERSIONING_GENERATOR_DEFAULT_ALLOCATION_SIZE;
		}		
	}
	
	public GeneratorFactory(PersistenceUnit persistenceUnit, DataSource dataSource, JPASQLMapper mapper, Properties properties,
			ValueAccessorFactory valueAccessorFactory) {
		// Collects every class returned as a persistent subclass of any class; being in this set
		// means the class is not a hierarchy root.
		Set<PersistentClass> subclasses = new HashSet<PersistentClass>();
		for (PersistentClass persistentClass : persistenceUnit.getAllPersistentClasses()) {
			for (PersistentClass subclass : persistentClass.getPersistentSubclasses()){
				subclasses.add(subclass);
			}
		}
		Map<PersistentField, GenericGenerator> tmpIdGeneratorMap = new HashMap<PersistentField, GenericGenerator>();
		Map<PersistentClass, VersionGenerator> tmpVersionGeneratorMap = new HashMap<PersistentClass, VersionGenerator>();
		String versionTableName = ModelHelper.getVersionGeneratorTableName(properties);
		int versionGeneratorAllocationSize = getVersionGeneratorAllocationSize(properties);
		for (PersistentClass persistentClass : persistenceUnit.getAllPersistentClasses()){
			//we create IdGenerators only for the root class.
			if (!subclasses.contains(persistentClass)){
				IdField[] idFields = persistentClass.getSinglePKFields();
				for (IdField field : idFields) {
					Generator generator = field.getGenerator();
					if (null == generator) {
						// A field without a generator needs no instance, but an identity column is
						// rejected up front when the mapper reports no identity support.
						if (field.isIdentity() && !mapper.supportsIdentity()) {
							throw new PersistenceException("Id generation with identity columns is not supported for this DB vendor");
						}
					} else {
						//Create ValueAccessorMap for current class hierachy
						ValueAccessorMap accessorMap = valueAccessorFactory.createValueAccessorMap(persistentClass);
						
						ValueAccessor accessor = accessorMap.getValueAccessor(field);
						Class javaType = accessor.getType();
						GenericGenerator generatorInstance;
						if (generator instanceof TableGenerator) {
							TableGenerator tableGenerator = (TableGenerator)generator;
							int jdbcType = tableGenerator.getValueColumn().getJdbcType();
							// A table generator keeps its counter in a value column, and only
							// BIGINT, INTEGER, NUMERIC, SMALLINT and DECIMAL columns are accepted;
							// a VARCHAR column, for example, fails here with the field and column
							// named in the message.
							if (!isSupportedJDBCType(jdbcType, Types.BIGINT, Types.INTEGER, Types.NUMERIC, Types.SMALLINT, Types.DECIMAL)) {
								throw new PersistenceException("The attribute >>" + field.getFieldName() + "<< of the class >>" + persistentClass.getPersistentClassId() + "<< has a generated value. It is mapped to the database column >>\"" + field.getColumn().getTable().getTableName()+"\".\"" + field.getColumn().getColumnName() + "\"<< with the JDBC type >>" + JDBCBinderFactory.getJdbcTypeName(jdbcType) + "<<, which is not numeric and hence not supported.");
							}
							
							// The mapper builds the select, update and insert texts from the class
							// name and field name, and they are passed to TableIdGenerator
							// together with the field's Java type.
							String selectForUpdateStatementText = mapper.createTableIDGeneratorSelectText(persistentClass.getName(), field.getFieldName());
							String updateStatementText = mapper.createTableIDGeneratorUpdateText(persistentClass.getName(), field.getFieldName());
							String insertStatementText = mapper.createTableIDGeneratorInsertText(persistentClass.getName(), field.getFieldName());
							generatorInstance = new TableIdGenerator(tableGenerator, dataSource, 
									selectForUpdateStatementText, updateStatementText, insertStatementText, javaType);
						} else if (generator instanceof SequenceGenerator) {
							SequenceGenerator sequenceGenerator = (SequenceGenerator)generator;
							String sequenceSelect = mapper.createSequenceIDGeneratorSelectText(persistentClass.getName(), field.getFieldName());
	
							// This allocation size becomes the block that SequenceIdGenerator
							// serves in memory between sequence reads.
							int allocSize = sequenceGenerator.getAllocationSize();
							generatorInstance = new SequenceIdGenerator(sequenceGenerator.getName(), sequenceSelect, allocSize, javaType, dataSource);
						} else {
							throw new UnsupportedOperationException("Only table generators and sequence generators are supported");
						}

						// Generators are initialized eagerly, so a database failure shows up while
						// the factory is built; the SQLException is logged at debug level and
						// wrapped with the generator name.
						try {
							generatorInstance.initialize();
						} catch (SQLException e) {
							LOG.debug(e);
							throw new PersistenceException("IdGenerator >>" + generator.getName() + "<< could not be initialized", e);
						}
						tmpIdGeneratorMap.put(field, generatorInstance);
					}
				}
				
				SinglePersistentField versionField = persistentClass.getVersionField();
				// If either the version field or the configured table name is null, the class gets
				// no version generator.
				if (versionField != null && versionTableName != null) {
					String generatorName  = versionTableName;
					
					ValueAccessorMap accessorMap = valueAccessorFactory.createValueAccessorMap(persistentClass);
					ValueAccessor accessor = accessorMap.getValueAccessor(versionField);
					Class javaType = accessor.getType();
					
					// Only short, int and long, primitive or boxed, are accepted for version
					// fields; any other type, such as BigInteger or String, aborts construction.
					if (!isSupportedJavaType(javaType, short.class, int.class, long.class, Short.class, Integer.class, Long.class)) {
						throw new PersistenceException("not supported type for version field: " + javaType.getName() + " in class: " + persistentClass.getName());
					}
					
					// All version generators use one table, with key column GEN_KEY as VARCHAR,
					// value column GEN_VALUE as BIGINT, and no schema qualifier.
					String selectStmt = mapper.createTableIDGeneratorSelectText(persistentClass.getName(), 
							GeneratorConstants.NO_SCHEMA, versionTableName, "GEN_KEY", Types.VARCHAR, "GEN_VALUE", Types.BIGINT);
					String updateStmt = mapper.createTableIDGeneratorUpdateText(persistentClass.getName(), 
							GeneratorConstants.NO_SCHEMA, versionTableName, "GEN_KEY", Types.VARCHAR, "GEN_VALUE", Types.BIGINT);
					String insertStmt = mapper.createTableIDGeneratorInsertText(persistentClass.getName(), 
							GeneratorConstants.NO_SCHEMA, versionTableName, "GEN_KEY", Types.VARCHAR, "GEN_VALUE", Types.BIGINT);
					
					// The persistent class id serves as the row key, so each class keeps its own
					// counter row in the shared version table.
					String pkColumnValue = persistentClass.getPersistentClassId();
					
					// The generator is named after the version table, and the allocation size from
					// the properties applies to every class.
					VersionGenerator versionGenerator = new VersionGenerator(generatorName, pkColumnValue, 0, versionGeneratorAllocationSize, dataSource, 
							selectStmt, updateStmt, insertStmt, javaType);
					try {
						versionGenerator.initialize();
					} catch (SQLException e) {
						LOG.debug(e);
						throw new PersistenceException("VersionGenerator >>" + generatorName + "<< could not be initialized", e);
					}
					tmpVersionGeneratorMap.put(persistentClass, versionGenerator);										
				}
			}
		}
		// The finished maps are wrapped as unmodifiable, so after construction the lookups below
		// only read them.
		versionGeneratorMap = Collections.unmodifiableMap(tmpVersionGeneratorMap);
		idGeneratorMap = Collections.unmodifiableMap(tmpIdGeneratorMap);
	}

	/**
	 * Returns the id generator associated with this <code>PersistentField</code>.
	 * Throws an exception if there is no IdGenerator associated with this <code>PersistentField</code>.
	 * @param field
	 * @return The IdGenerator
	 * @throws PersistenceException if the persistence unit is inconsistent, i.e. if there is no IdGenerator for this field.
	 */
	public GenericGenerator getGenerator(PersistentField field) {
		GenericGenerator result = idGeneratorMap.get(field);
		// A missing entry means no generator was registered for this field during construction,
		// and it is reported as an inconsistent persistence unit.
		if (null == result) {
			throw new PersistenceException("The persistence unit is inconsistent. The generator for the persistent field >>" + field.getDeclaringJavaClassName()+"<<."+">>" + field.getFieldName()+"<< is missing.");
		} else {
			return result;
		}

	}
	
	/**
	 * Returns the version generator associated with the class provided.
	 * @param persistentClass
	 * @return The VersionGenerator, if available, null otherwise
	 */
	public VersionGenerator getVersionGenerator(PersistentClass persistentClass){
		// Returns null for subclasses and for classes without a version field, since only root
		// classes with a version field were entered.
		return versionGeneratorMap.get(persistentClass);
	}
}
