package com.sap.engine.services.orpersistence.environment;

import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;
import javax.sql.DataSource;
import javax.transaction.TransactionSynchronizationRegistry;

/**
 * Creates the environment manager of an entity manager of a JTA persistence unit. The JTA
 * environment managers belong to the OR persistence service (the container that runs JTA units:
 * JTAEnvironmentManager, AppJTAEnvironmentManager); they are reached by name, so the provider
 * runs resource-local units without the service.
 */
public final class EnvironmentManagerCreator {

	private static final String PACKAGE = EnvironmentManagerCreator.class.getPackage().getName();

	private EnvironmentManagerCreator() {
	}

	/**
	 * With a transaction synchronization registry (a unit deployed to a third-party container)
	 * the transactions are followed through the registry; without one through the server's
	 * transaction manager.
	 */
	public static EnvironmentManager createJTAEnvironmentManager(DataSource txDataSource, DataSource nonTxDataSource,
			EntityManagerFactory emf, IsolationLevelChecker isolationLevelChecker,
			TransactionSynchronizationRegistry transactionRegistry) {
		try {
			if (transactionRegistry != null) {
				return (EnvironmentManager) Class.forName(PACKAGE + ".JTAEnvironmentManager")
						.getConstructor(DataSource.class, DataSource.class, EntityManagerFactory.class,
								IsolationLevelChecker.class, TransactionSynchronizationRegistry.class)
						.newInstance(txDataSource, nonTxDataSource, emf, isolationLevelChecker, transactionRegistry);
			}
			return (EnvironmentManager) Class.forName(PACKAGE + ".AppJTAEnvironmentManager")
					.getConstructor(DataSource.class, DataSource.class, EntityManagerFactory.class, IsolationLevelChecker.class)
					.newInstance(txDataSource, nonTxDataSource, emf, isolationLevelChecker);
		} catch (ReflectiveOperationException e) {
			throw new PersistenceException("No JTA environment: the OR persistence service is not available", e);
		}
	}
}
