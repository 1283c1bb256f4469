/*
 * Creates entity managers for a persistence unit that runs under JTA transactions. The constructor
 * reads the JTA and non-JTA data sources and an isolation level checker from the unit. It looks up
 * the transaction synchronization registry through JNDI only for a pluggable provider. Each
 * createEntityManager call builds a fresh JTA environment manager from these fields, puts a new
 * EntityManagerImpl on it, enlists it in a running transaction if there is one, and hands the
 * caller an EntityManagerHandleImpl rather than the implementation itself.
 */
package com.sap.engine.services.orpersistence.entitymanager;

import com.sap.engine.services.orpersistence.environment.EnvironmentManager;
import com.sap.engine.services.orpersistence.environment.EnvironmentManagerCreator;
import com.sap.engine.services.orpersistence.environment.EnvironmentManagerException;
import com.sap.engine.services.orpersistence.environment.IsolationLevelChecker;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.monitor.PersistenceUnitMonitorImpl;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.spi.PersistenceUnitInfo;
import javax.sql.DataSource;
import javax.transaction.TransactionSynchronizationRegistry;

/**
 * implementation of {@link javax.persistence.EntityManagerFactory} used
 * for JTA environments. 
 */
public final class JtaEntityManagerFactoryImpl extends EntityManagerFactoryImpl {

	private final static Logger LOG = PersistenceProviderImpl.createLog(JtaEntityManagerFactoryImpl.class);
	
	private final DataSource jtaDataSource;
	private final DataSource nonJtaDataSource;
	private final IsolationLevelChecker isolationLevelChecker;
	private final TransactionSynchronizationRegistry transactionRegistry;
	
    
	public JtaEntityManagerFactoryImpl(PersistenceUnit persistenceUnit, PersistenceUnitInfo persistenceUnitInfo, PersistenceUnitMonitorImpl persistenceUnitMonitor, boolean pluggableProvider) throws NamingException {
		super(persistenceUnit, persistenceUnitInfo, persistenceUnitMonitor);
		jtaDataSource = persistenceUnitInfo.getJtaDataSource();
		nonJtaDataSource = persistenceUnitInfo.getNonJtaDataSource();
		isolationLevelChecker = IsolationLevelCheckerFactory.createIsoLevelChecker(persistenceUnitInfo, persistenceUnit);
		// Only a pluggable provider gets the registry, and a NamingException from the lookup
		// escapes the constructor, so no factory is created. Otherwise null is stored and passed
		// on to each environment manager.
		if (pluggableProvider) {
			InitialContext ctx = new InitialContext();
			transactionRegistry = 
				(TransactionSynchronizationRegistry) ctx.lookup("java:comp/TransactionSynchronizationRegistry");
		} else {
			transactionRegistry = null;
		}
	}

	public EntityManager createEntityManager() {
		return createEntityManagerInternal(Collections.<String,Object>emptyMap());
	}

	/**
	 * The caller's map is replaced by the result of checkAndApplyDefaults before anything is
	 * built.
	 */
	public EntityManager createEntityManager(Map map) {
		Map<String,Object> verifiedMap = checkAndApplyDefaults(map);
		return createEntityManagerInternal(verifiedMap);
	}

	private EntityManager createEntityManagerInternal(Map<String, Object> verifiedMap) {
		// A new environment manager is made on each call, so entity managers from this factory
		// share the data sources and checker but no environment state.
		EnvironmentManager env = EnvironmentManagerCreator.createJTAEnvironmentManager(
				jtaDataSource, nonJtaDataSource, this, isolationLevelChecker, transactionRegistry);
		try { 
			EntityManagerImpl em = new EntityManagerImpl(this, env);
			// An entity manager made inside an active transaction is joined at once; one made
			// outside it is returned without enlistment.
			if (env.isTransactionActive()) {
				env.joinTransaction(em); 
			}
			return new EntityManagerHandleImpl(em);
		} catch (EnvironmentManagerException e) {
			// Environment failures are logged at debug level and rethrown wrapped in the unchecked
			// PersistenceException.
			LOG.debug(e);
			throw new PersistenceException(e);
		}		
	}	
	
	private Map<String, Object> checkAndApplyDefaults(Map userProvidedMap) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		 	// user-provided properties are currently not taken over
			return resultMap;
	}
	
		
}
