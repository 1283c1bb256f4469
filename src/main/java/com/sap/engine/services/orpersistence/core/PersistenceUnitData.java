package com.sap.engine.services.orpersistence.core;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;
import com.sap.engine.services.orpersistence.cache.CacheEntry;
import com.sap.engine.services.orpersistence.cache.GenericCache;
import com.sap.engine.services.orpersistence.generator.GeneratorFactory;
import com.sap.engine.services.orpersistence.jdbcaccess.JDBCBinderFactory;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.monitor.MonitorableCache;
import com.sap.engine.services.orpersistence.query.QueryData;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorFactory;
import com.sap.engine.services.orpersistence.sqlmapper.EnhancedPersistenceUnit;
import com.sap.engine.services.orpersistence.sqlmapper.JPASQLMapper;
import com.sap.jpa.proxy.ProxyGeneratorFactory;

import java.util.List;
import java.util.Set;

/**
 * Contains the data of a persistence unit.<br>
 * <br>
 */
public interface PersistenceUnitData {

	/**
	 * Returns the persistence-unit
	 *
	 * @return the persistence-unit
	 */
	public com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit getPersistenceUnit();

	/**
	 * Returns the JPASQLMapper instance
	 */
	public JPASQLMapper getJPASQLMapper();

	/**
	 * Returns {@link ValueAccessorFactory} for this persistence unit.
	 */
	public ValueAccessorFactory getValueAccessorFactory();

	/**
	 * Returns an applicationClassLoader instance.<br>
	 * <br>
	 */
	public ClassLoader getApplicationClassLoader();

	/**
	 * Returns the {@link GeneratorFactory} of the application.<br>
	 * <br>
	 *
	 * @return the {@link GeneratorFactory}
	 */
	public GeneratorFactory getGeneratorFactory();

	/**
	 * @return the {@link JDBCBinderFactory} of this {@link PersistenceUnitData}
	 */
	public JDBCBinderFactory getJDBCBinderFactory();

	/**
	 * @return the {@link TypeManager} of this {@link PersistenceUnitData}
	 */
	public TypeManager getJPQLTypeManager();

	/**
	 * @return the query result cache associated with this PersistenceUnitData
	 */
	public GenericCache<QueryData, CacheEntry<List<?>>> getQueryResultCache();

	/**
	 * @return the entity cache associated with this PersistenceUnitData
	 */
	public GenericCache<PrimaryKey, CacheData> getCache();


	/**
	 * Returns the configured foreign key handling setting of this persistence unit as text.
	 */
	public String getForeignKeyHandling();

	/**
	 * Whether experimental features are enabled.
	 * @return boolean
	 */
	public boolean isExperimental();

	/**
	 * Returns the factory for proxies of entities that are loaded lazily.
	 */
	public ProxyGeneratorFactory getLazilyLoadableEntityGeneratorFactory();

	/**
	 * Returns the {@link PersistentClassData} associates with this persistent class
	 * @param persistentClass
	 * @return the PersistentClassData for the given persistent class
	 */
	public PersistentClassData getPersistentClassData(PersistentClass persistentClass);

	/**
	 * Returns the PrimaryKeyData for the passed persistent class.
	 * @param persistentClass the persistent class the primary keys of which should be managed
	 * @return the PrimaryKeyData for the passed class
	 */
	public PrimaryKeyData getPrimaryKeyData(PersistentClass persistentClass);

	/**
	 * Returns the enhanced persistent unit of the persistence unit managed by this {@link PersistenceUnitData}
	 * @return
	 */
	public EnhancedPersistenceUnit getEnhancedPersistenceUnit();


	/**
	 * Returns the caches participating in this
	 * {@link PersistenceUnitData} object.
	 * @return
	 */
	public Set<MonitorableCache> getCaches();

	/**
	 * Returns whether the persistence unit runs in SAP compliance mode.
	 */
	public boolean getSapCompliance();


}
