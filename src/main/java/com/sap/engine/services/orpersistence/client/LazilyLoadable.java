package com.sap.engine.services.orpersistence.client;

/**
 * Interface to be implemented by persistent objects that are to be
 * lazily loaded.
 */
public interface LazilyLoadable 
{
	/**
	 * Returns true if this object has not been loaded yet.
	 */
    boolean _isPending();	

    /**
     * Ensures that this lazily loadable object is loaded. If it is
     * not completely loaded, any data not yet loaded will be loaded.
     */
	void _load();
}
