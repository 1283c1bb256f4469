/*
 * Creates resource-local entity managers for a persistence unit, using its non-JTA data source and
 * an isolation level checker captured in the constructor. Each createEntityManager call, with or
 * without properties, builds a new local environment manager and an EntityManagerImpl on it. It
 * then registers that entity manager with the environment's transaction and returns it wrapped in
 * an EntityManagerHandleImpl.
 */
package com.sap.engine.services.orpersistence.entitymanager;

import com.sap.engine.services.orpersistence.environment.IsolationLevelChecker;
import com.sap.engine.services.orpersistence.environment.LocalEnvironmentManagerImpl;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.monitor.PersistenceUnitMonitorImpl;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.spi.PersistenceUnitInfo;
import javax.sql.DataSource;

/**
 * implementation of {@link javax.persistence.EntityManagerFactory} used
 * for non-JTA environments. 
 */
public final class ResourceLocalEntityManagerFactoryImpl extends EntityManagerFactoryImpl {

	private final DataSource dataSource;
	private final IsolationLevelChecker isolationLevelChecker;
	
    
	public ResourceLocalEntityManagerFactoryImpl(PersistenceUnit persistenceUnit, PersistenceUnitInfo persistenceUnitInfo, PersistenceUnitMonitorImpl persistenceUnitMonitor) {
		super(persistenceUnit, persistenceUnitInfo, persistenceUnitMonitor);
		// The unit's JTA data source is not read; only the non-JTA one is handed to the
		// environment managers.
		dataSource = persistenceUnitInfo.getNonJtaDataSource();
		isolationLevelChecker = IsolationLevelCheckerFactory.createIsoLevelChecker(persistenceUnitInfo, persistenceUnit);
	}

	public EntityManager createEntityManager() {
		return createEntityManagerInternal();
	}
	

	public EntityManager createEntityManager(Map map) {
		//the properties map is ignored for resource local entity managers
		return createEntityManagerInternal();
	}	

	
	private EntityManager createEntityManagerInternal() {
		LocalEnvironmentManagerImpl environmentManager = new LocalEnvironmentManagerImpl(dataSource, this, isolationLevelChecker);
		EntityManagerImpl em = new EntityManagerImpl(this, environmentManager);
		// Registration needs the finished entity manager, so it follows construction; each entity
		// manager gets its own environment manager.
		environmentManager.registerWithTransaction(em);
		return new EntityManagerHandleImpl(em);		
	}

		
}
