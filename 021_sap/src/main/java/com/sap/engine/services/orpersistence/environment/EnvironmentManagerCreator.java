package com.sap.engine.services.orpersistence.environment;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;
import javax.transaction.TransactionSynchronizationRegistry;

/**
 * Creates the environment manager of an entity manager of a JTA persistence unit.
 */
public final class EnvironmentManagerCreator {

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
		if (transactionRegistry != null) {
			return new JTAEnvironmentManager(txDataSource, nonTxDataSource, emf, isolationLevelChecker, transactionRegistry);
		}
		return new AppJTAEnvironmentManager(txDataSource, nonTxDataSource, emf, isolationLevelChecker);
	}
}
