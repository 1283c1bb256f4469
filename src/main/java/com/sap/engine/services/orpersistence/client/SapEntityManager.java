package com.sap.engine.services.orpersistence.client;

import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Narrows getEntityManagerFactory to return the cache-capable factory type, so callers can reach
 * getCache without casting.
 */
public interface SapEntityManager extends EntityManager {
	
  /** Gets the properties of this entity manager.
   * 
   *  @return the properties for this EntityManager.
   *  @see #getEntityManagerFactory()
   */	
	Map<String,Object> getProperties();
	
	/** Returns the entity manager factory this entity manager is associated with.
	 * 
	 *  @return the entity manager factory of this entity manager
	 *  @see #getProperties()
	 */
	SapEntityManagerFactory getEntityManagerFactory();
}
