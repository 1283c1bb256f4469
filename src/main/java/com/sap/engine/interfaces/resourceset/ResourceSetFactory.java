package com.sap.engine.interfaces.resourceset;

import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 *
 * Generate empty resource set with the same security
 * user name and application name.
 * After that, a resource can be added into the resource set
 * for further usage.
 *
 */
public interface ResourceSetFactory {

	/**
	 * Returns empty resource set with all the information about the
	 * name of the User, user session, server specific session, Application,
	 * transaction context, security context etc.
	 *
	 * @param applicationName Name of application that uses Resource Set.
	 * @param componentName Name of component in application that uses Resource Set.
	 * @return empty Resource Set for specified User and Application
	 */
	public ResourceSet createResourceSet(String applicationName, String componentName);

	/**
	 * Returns empty resource set with all the information about the
	 * name of the User, user session, server specific session, Application,
	 * transaction context, security context etc.
	 *
	 * @param applicationName Name of application that uses Resource Set.
	 * @param componentName Name of component in application that uses Resource Set.
   * @param isolationLevel transaction isolation level
	 * @return empty Resource Set for specified User and Application
	 */
	public ResourceSet createResourceSet(String applicationName, String componentName, int isolationLevel);

	/**
	 * Returns empty resource set with all the information about the
	 * name of the User, user session, server specific session, Application,
	 * transaction context, security context etc. The Resources added by
	 * this resource set are linked to the passed Transaction.
	 * This Transaction should be currently associated with the current thread,
	 * otherwise RollbackException should be thrown. This method is used
	 * in the J2EE Containers but can be used by the Non-Managed Application
	 * code in the J2EE Container.
	 * Note that the Resource Set is added to the Transaction until
	 * synchronization callbacks are supported for the Resource set.
	 *
	 * @param applicationName Name of application that uses Resource Set.
	 * @param componentName Name of component in application that uses Resource Set.
	 * @return created Resource Set for specified User and Application and Transaction
	 *
	 * @exception RollbackException marked for setRollbackOnly, complete called
	 * @exception SystemException illegal state or thread is not associated with transaction
	 */
	public ResourceSet createResourceSet(Transaction tx, String applicationName, String componentName) throws RollbackException, SystemException;

	/**
	 * Returns empty resource set with all the information about the
	 * name of the User, user session, server specific session, Application,
	 * transaction context, security context etc. The Resources added by
	 * this resource set are linked to the passed Transaction.
	 * This Transaction should be currently associated with the current thread,
	 * otherwise RollbackException should be thrown. This method is used
	 * in the J2EE Containers but can be used by the Non-Managed Application
	 * code in the J2EE Container.
	 * Note that the Resource Set is added to the Transaction until
	 * synchronization callbacks are supported for the Resource set.
	 *
	 * @param applicationName Name of application that uses Resource Set.
	 * @param componentName Name of component in application that uses Resource Set.
	 * @param isolationLevel transaction isolation level
   * @return created Resource Set for specified User and Application and Transaction
	 *
	 * @exception RollbackException marked for setRollbackOnly, complete called
	 * @exception SystemException illegal state or thread is not associated with transaction
	 */
	public ResourceSet createResourceSet(Transaction tx, String applicationName, String componentName, int isolationLevel) throws RollbackException, SystemException;

	/**
	 * Gets the current Resource Set associated with the thread.
	 *
	 * @return current Resource Set associated with the thread
	 */
	public ResourceSet getCurrentResourceSet();

	/**
	 * Replace current Resource Set with specified one ans returns
	 * the replaced one, or null if no one is specified.
	 *
	 * @param newResourceSet the new Resource Set
	 * @return replaced Resource Set or null
	 */
	public ResourceSet replaceCurrentResourceSet(ResourceSet newResourceSet);

}
