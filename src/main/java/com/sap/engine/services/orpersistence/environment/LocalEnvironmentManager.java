package com.sap.engine.services.orpersistence.environment;

import com.sap.engine.services.orpersistence.entitymanager.EntityManagerImpl;

/**
 * An environment manager for resource-local transactions, where entity managers are tied to its
 * transaction directly rather than through joinTransaction.
 */
public interface LocalEnvironmentManager extends EnvironmentManager{
	
	/**
	 * Registers the given <code>EntityManagerImpl</code> at the transaction.
	 * 
	 * @param em the entity manager to be registered at the transaction
	 */
	public void registerWithTransaction(EntityManagerImpl em);
}
