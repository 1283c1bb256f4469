package com.sap.engine.services.orpersistence.client;

/**
 * Interface to be implemented by the classes of O/R Persistence service that 
 * load lazily loaded data.
 * 
 */
public interface LazyLoader<T> 
{
	/**
	 * Loads the object that is lazily loaded.
	 */
	T load();
}
