package com.sap.engine.services.orpersistence.client;

import javax.persistence.EntityManagerFactory;

/**
 * Adds access to the shared cache on top of the standard factory.
 */
public interface SapEntityManagerFactory extends EntityManagerFactory {
	
	/** Gets the cache of this entity manager factory.
	 * 
	 * @return the cache of this entity manager factory
	 */
	SapCache getCache();
}
