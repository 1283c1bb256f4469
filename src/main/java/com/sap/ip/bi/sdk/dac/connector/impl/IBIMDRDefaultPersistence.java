package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IPersistence;

import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * This interface defines the actions necessary to read writable META information
 * stored inside of the default internal JMI metadata repository.
 * 
 */
public interface IBIMDRDefaultPersistence extends IPersistence {

	/**
	 * This method indicates if a reference corresponds to the type of
	 * connection.
	 * 
	 * @param assertConnection
	 *            type of connection to assert
	 * @return true if the types correspond
	 */
	boolean assertConnection(IConnection assertConnection);

	/**
	 * Set the reference of the connection for this session.
	 * 
	 * @param connection
	 *            connection
	 */
	void setConnection(IConnection connection);

	/**
	 * Store into JMI managed repository any META info which has been
	 * previously retrieved, and either newly defined or modified.
	 * 
	 * @param managed
	 *            MOF M1 instance to store
	 * @return what was actually saved
	 * @throws BIResourceException
	 *             on error
	 */
	RefObject putM1Instance(RefObject managed) throws BIResourceException;

	/**
	 * Retrieve managed JMI item for the specified name, if already available.
	 * 
	 * @param namePrefix
	 *            name under which the instance was stored
	 * @throws BIResourceException
	 *             on error or if not in store
	 */
	RefObject getM1Instance(String namePrefix)
			throws BIResourceException;

	/**
	 * Delete any stored JMI item
	 */
	void deleteM1Instance(RefObject item) throws BIResourceException;

	/**
	 * Create any Jmi item in the metadata store with the specified name
	 * 
	 * @param name
	 *            unique name / primary key / MofId depending on implementation
	 * @param modelElement
	 *            jmi type e.g. ... .relational.Table.class
	 * @param refPackage
	 *            package from factory it was created with
	 * @return a transient instance of that modelElement
	 * @throws BIResourceException
	 *             if a primitive instance already exists with that id
	 */
	RefObject createM1Instance(Object name, Class modelElement,
			RefPackage refPackage) throws BIResourceException;

	/**
	 * Same as createM1Instance but will not throw BIResourceException if
	 * instance already exists, instead it will return the existing instance
	 * 
	 * @param name
	 * @param modelElement
	 * @param refPackage
	 * @param quash
	 * @return an instance of the modelElement
	 * @throws BIResourceException
	 */
	RefObject createM1Instance(Object name, Class modelElement,
			RefPackage refPackage, boolean quash) throws BIResourceException;

	/**
	 * Flush to a permanent location any changes, likely a no-op if autoflush is
	 * on
	 * 
	 * @throws BIResourceException
	 *             on error communicating or storing to the target repository
	 */
	void submitM1Instance() throws BIResourceException;

}
