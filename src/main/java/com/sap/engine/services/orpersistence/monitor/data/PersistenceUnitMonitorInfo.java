package com.sap.engine.services.orpersistence.monitor.data;

/**
 * Provides information about the operations that where performed by persistence
 * contexts of a same persistence unit. <br/>
 * With this object you get information about all entities and relation
 * operations performed on entities in all related PCs of the related
 * persistence unit.
 * 
 */
public interface PersistenceUnitMonitorInfo {

	/**
	 * Returns the name of the monitored PU
	 * 
	 * @return the name of the monitored PU
	 */
	String getName();

	/**
	 * Returns name of the application this PU belongs to
	 * 
	 * @return the name of the application this PU belongs to
	 */
	String getApplicationName();

	/**
	 * Returns the configured jta datasource
	 * 
	 * @return the configured jta datasource
	 */
	String getJTADatasourceName();

	/**
	 * Returns the configured non-jta datasource
	 * 
	 * @return the configured non-jta datasource
	 */
	String getNonJTADatasourceName();

	/**
	 * 
	 * Returns the data source type of the configured jta datasource
	 * 
	 * @return the configured jta datasource
	 */
	DataSourceType getJTADataSourceType();

	/**
	 * 
	 * Returns the data source type of the configured non-jta datasource
	 * 
	 * @return the configured non-jta datasource
	 */
	DataSourceType getNonJTADataSourceType();

	/**
	 * Returns the sum of started persistence contexts.
	 * 
	 */
	Long getSumPersistenceContextCount();

	/**
	 * Returns the accumulated lifetime of the monitored persistence contexts.
	 * 
	 */
	Long getSumPersistenceContextLifetime();

	/**
	 * Returns the sum of all managed entity accesses for all monitored
	 * persistence contexts of the related persistence unit.
	 * 
	 */
	Long getSumManagedEntityCount();

	Long getExtendedPersistenceContextCount();

	Long getEntityCount();

	void setJTADataSourceType(int vendorId);

	void setNonJTADataSourceType(int vendorId);

	void increaseExtendedPersistenceContextCount();

	void decreaseExtendedPersistenceContextCount();

	/**
	 * Takes one persistence context's monitor info.
	 */
	void update(PersistenceContextMonitorInfo obj);

	void reset();

	/**
	 * Kind of a configured datasource, as returned by getJTADataSourceType and
	 * getNonJTADataSourceType.
	 */
	enum DataSourceType {
		VENDOR_OR_NATIVE_SQL, 
		OPEN_SQL, 
		UNDEFINED;
	}
}
