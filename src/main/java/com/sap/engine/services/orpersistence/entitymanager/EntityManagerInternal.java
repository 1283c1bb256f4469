package com.sap.engine.services.orpersistence.entitymanager;

import javax.persistence.EntityManager;

/**
 * Adds some callback methods to the official interface.
 * 
 */
public interface EntityManagerInternal extends EntityManager {
	
	/**
	 * Gets called immediately before a commit gets issued.
	 */
	void beforeCompletion();
	
	/**
	 * Called immediately after the database commit has been executed (or after rollback)
	 * @param committed - a boolean which is {@code true} if the tx has successfully been committed.
	 */
	void afterCompletion(boolean committed);

}
