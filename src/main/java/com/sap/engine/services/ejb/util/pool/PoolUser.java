package com.sap.engine.services.ejb.util.pool;

/**
 *	This is an interface that should be implemented from any object that uses a
 *	ContainerPool and needs to consume objects from it.
 */
public interface PoolUser {
	/**
	 *  Creates one object that will be inserted in the pool. If obj cannot be
	 *  created then this should be specified how. Possible solution
	 *  is to throw CreateException.
	 */
	Object createObject() throws Throwable;

	/**
	 * The pools call this for idle objects on clear and destroy; its failures are logged, not
	 * propagated.
	 */
	void destroyObject(Object obj) throws Throwable;
}
