package com.sap.engine.interfaces.resourceset;

import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 *
 * The one of the role of the ResourceSet is to keep set of
 * different resource that are used for the operation
 * (business logic method) by the Application thread.
 * These resources dosen't surelly cooperate (transaction).
 * This interface manage the resources.
 * One of the popular user of this interface is the JNDI data
 * source.
 *
 */
public interface ResourceSet {
	
	/**
	 * Clear resource set by delisting all resources 
	 * with "No prepare phase call to Resources" as a hint 
	 * and clear internal structures.
	 *
	 */
	public void clear();

	/**
	 * Returns name of application that uses this resource set.
	 * Returns null if no application name is set.
	 *
	 * @return String Name of application that uses this resource set
	 */
	public String getApplicationName();

	/**
	 * Returns name of component in application that uses this resource set.
	 * Returns null if no component name is set.
	 *
	 * @return String Name of component that uses this resource set
	 */
	public String getComponentName();

	/**
	 * Sets isolation level of current transaction bound to thread
	 *
	 * @param isolationLevel transaction isolation level
	 */
	public void setIsolationLevel(int isolationLevel);

	/**
	 * Returns isolation level of current transaction bound to thread
	 *
	 * @return transaction isolation level
	 */
	public int getIsolationLevel();

	/**
	 * Returns transaction current bound to thread
	 *
	 * @return transaction
	 */
	public Transaction getTransaction();

	/**
	 * Returns name of the method that uses this resource set.
	 * Returns null if no method name is set.
	 *
	 * @return String Name of method that uses this resource set
	 */
	public String getMethodName();

	/**
	 * Sets name of the method that uses this resource set.
	 *
	 * @param method Name of method that uses this resource set
	 */
	public String setMethodName(String method);

	/**
	 * Enlist all resources in the set with the thread's transaction manager.
	 *
	 * @param tx Thread's transaction manager.
	 *
	 * @exception RollbackException marked for setRollbackOnly, complete called
	 * @exception SystemException internal error
	 */
	public void enlistAll(Transaction tx) throws RollbackException, SystemException;

	/**
	 * Delist all resources in the set from the thread's transaction manager.
	 *
	 * @param flag Possible valeus: TMSUCCESS, TMFAIL, TMSUSPEND
	 *
	 * @exception SystemException internal error
	 */
	public void delistAll(int flag) throws SystemException;

	/**
	 * Return TRUE if the resources set is empty
	 *
	 */
	public boolean isEmpty();

}
