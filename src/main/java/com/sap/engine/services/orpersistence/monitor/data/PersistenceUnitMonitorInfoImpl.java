/*
 * Holds the monitoring data for one persistence unit. The constructor reads the fixed identity
 * once: the unit name, the application and data source names, and the number of persistent
 * classes. The data source types stay UNDEFINED until their setters are called. Thread-safe
 * counters then change over time: callers raise and lower the extended-context count, and each
 * finished persistence context is passed to update() to add to the running totals. reset() zeroes
 * the four counters and leaves the identity data and data source types unchanged.
 */
package com.sap.engine.services.orpersistence.monitor.data;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;

import java.util.concurrent.atomic.AtomicLong;

import javax.persistence.spi.PersistenceUnitInfo;

/**
 * This class represents a single persistence unit.
 */
public class PersistenceUnitMonitorInfoImpl implements
		PersistenceUnitMonitorInfo {
	
	/**
	 * Marker used for the application name and both data source names when the unit info is not an
	 * ExtendedPersistenceUnitInfo, so those getters return it in that case.
	 */
	private final static String STANDALONE_PERSISTENCE_UNIT = "STANDALONE";
	
	private final String name;
	
	// Information related to the JTA data source that is used by the persistence unit.
	private final String jtaDatasourceName;
	/**
	 * Remains UNDEFINED until setJTADataSourceType is called, and can never return to UNDEFINED
	 * after that.
	 */
	private DataSourceType jtaDatasourceType = DataSourceType.UNDEFINED;
	
	// Information related to the non-JTA data source that is used by the persistence unit.
	private final String nonJtaDatasourceName;
	private DataSourceType nonJtaDatasourceType = DataSourceType.UNDEFINED;
	
	private final String applicationName;

	// The number of persistent classes in the persistence unit.
	private final Long entityNumber;
	
	//Number of extended persistence context existing.
	private volatile AtomicLong extendedPersistenceContextCount = new AtomicLong();
	
	/**
	 * Running totals fed only by update(): one context per call, plus that context's managed
	 * entities and lifetime; e.g. contexts holding 5 and 3 entities give count 2 and entity sum 8.
	 */
	private volatile AtomicLong sumManagedEntityCount = new AtomicLong();
	private volatile AtomicLong sumPersistenceContextLifetime = new AtomicLong();
	private volatile AtomicLong sumPersistenceContextCount = new AtomicLong();
	
	public PersistenceUnitMonitorInfoImpl(
			PersistenceUnit persistenceUnit, 
			PersistenceUnitInfo persistenceUnitInfo) {
		this.name = persistenceUnitInfo.getPersistenceUnitName();
		
		// Only the extended info type supplies application and data source names; a plain
		// PersistenceUnitInfo gets the STANDALONE marker for all three.
		if (persistenceUnitInfo instanceof ExtendedPersistenceUnitInfo) {
			this.applicationName
					= ((ExtendedPersistenceUnitInfo)persistenceUnitInfo).getApplicationName();
			this.jtaDatasourceName 
					= ((ExtendedPersistenceUnitInfo)persistenceUnitInfo).getJtaDataSourceName();
			this.nonJtaDatasourceName
					= ((ExtendedPersistenceUnitInfo)persistenceUnitInfo).getNonJtaDataSourceName();
		} else {
			this.applicationName = STANDALONE_PERSISTENCE_UNIT;
			this.jtaDatasourceName = STANDALONE_PERSISTENCE_UNIT;
			this.nonJtaDatasourceName = STANDALONE_PERSISTENCE_UNIT;
		}
		
		// Fixed when the object is built as the length of the persistent-class array at that
		// moment; getEntityCount never recomputes it.
		this.entityNumber = new Long(persistenceUnit.getAllPersistentClasses().length);
	}

	@Override
	public DataSourceType getJTADataSourceType() {
		return jtaDatasourceType;
	}

	@Override
	public void setJTADataSourceType(int vendorId) {
		// Vendor id 99 maps to OPEN_SQL; every other value, including 0 or a negative id, maps to
		// VENDOR_OR_NATIVE_SQL.
		if(vendorId == 99) {
			this.jtaDatasourceType = DataSourceType.OPEN_SQL;
		} else 
			this.jtaDatasourceType = DataSourceType.VENDOR_OR_NATIVE_SQL;
		
	}

	@Override
	public void setNonJTADataSourceType(int vendorId) {
		if(vendorId == 99) {
			this.nonJtaDatasourceType = DataSourceType.OPEN_SQL;
		} else 
			this.nonJtaDatasourceType = DataSourceType.VENDOR_OR_NATIVE_SQL;
		
	}

	@Override
	public String getNonJTADatasourceName() {
		return this.nonJtaDatasourceName;
	}

	@Override
	public DataSourceType getNonJTADataSourceType() {
		return nonJtaDatasourceType;
	}

	@Override
	public String getApplicationName() {
		return applicationName;
	}

	@Override
	public String getJTADatasourceName() {
		return jtaDatasourceName;
	}

	@Override
	public Long getEntityCount() {
		return entityNumber;
	}

	@Override
	public Long getExtendedPersistenceContextCount() {
		return extendedPersistenceContextCount.get();
	}
	
	/**
	 * Counts the number of extended persistence contexts created by the given persistence unit.
	 */
	@Override
	public void increaseExtendedPersistenceContextCount() {
		// Meant to pair with decreaseExtendedPersistenceContextCount, so the value tracks contexts
		// still alive; nothing clamps it at zero.
		extendedPersistenceContextCount.getAndIncrement();
	}

	@Override
	public void decreaseExtendedPersistenceContextCount() {
		extendedPersistenceContextCount.getAndDecrement();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Long getSumManagedEntityCount() {
		return sumManagedEntityCount.get();
	}

	@Override
	public Long getSumPersistenceContextLifetime() {
		return sumPersistenceContextLifetime.get();
	}

	@Override
	public Long getSumPersistenceContextCount() {
		return sumPersistenceContextCount.get();
	}

	@Override
	public void update(PersistenceContextMonitorInfo persistenceContextMonitorInfo) {
		// Each of the three counters is changed atomically on its own, so a reader between these
		// calls may see the count raised before the entity and lifetime sums.
		sumPersistenceContextCount.getAndIncrement();
		sumManagedEntityCount.getAndAdd(persistenceContextMonitorInfo.getManagedEntityCount());
		sumPersistenceContextLifetime.getAndAdd(persistenceContextMonitorInfo.getLifeTime());
	}
	
	@Override
	public void reset() {
		// Clears only the counters; the name, the entity count and the data source types keep
		// their values.
		extendedPersistenceContextCount.set(0);
		sumManagedEntityCount.set(0);
		sumPersistenceContextLifetime.set(0);
		sumPersistenceContextCount.set(0);
	}
}
