package com.sap.engine.services.orpersistence.entitymanager;

import javax.persistence.EntityManager;

/**
 * Thin interface that extends the EntityManager interface. Unlike the normal EntityManager interface, this interface
 * allows access to the real EntityManager.
 */
public interface EntityManagerHandle extends EntityManager {
	
	/**
	 * @return the real EntityManager that hides behind this EntityManagerHandle
	 */
	EntityManager getEntityManager();

}
