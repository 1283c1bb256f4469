/*
 * Abstract persistence base over PersistenceDefault that keeps M1 objects in an in-memory map
 * keyed by mofId. putM1Instance, getM1Instance and deleteM1Instance read and write that map, while
 * the createM1Instance overloads return null and submitM1Instance only logs. A connection stored
 * by setConnection is later checked by identity in assertConnection.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.persistence.PersistenceDefault;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.HashMap;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public abstract class BIMDRDefaultPersistence extends PersistenceDefault implements IBIMDRDefaultPersistence {

	private static final boolean tracePrivateMethods = false;
	private static final Location loggingLoc = Location.getLocation(BIMDRDefaultPersistence.class.getName());
	private static final Category loggingCat = BILoggingSetup.METADATA.getCategory();

    private IBIMonitor monitor = null;

	private static final String PATH = "com/sap/ip/mmr/persistence/";

	/**
	 * Map from refMofId() to RefObject holding one entry per mofId, so storing a second object
	 * with the same mofId replaces the first.
	 */
	protected HashMap refObjects = new HashMap();

	/**
	 * Null until setConnection is called, and assertConnection compares against it.
	 */
	protected IConnection mdr = null;

	/**
	 * Stays DEFAULT when the no-argument constructor is used.
	 */
	protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

    public BIMDRDefaultPersistence() {
        // Both constructors pass the server returned by RepositoryServer.getRepositoryServer() to
        // the superclass.
        super(RepositoryServer.getRepositoryServer());
    }

    public BIMDRDefaultPersistence(final IBIConnectionInfo connectionInfo) {
    	super(RepositoryServer.getRepositoryServer());
    	this.connectionInfo = connectionInfo;
    	BIConnectionInfo.assertConnectionInfo(connectionInfo);
	}

	public RefObject putM1Instance(RefObject obj) throws BIResourceException {
		// Returns the object previously stored under the same mofId, or null if there was none, as
		// HashMap.put does; for example, putting A and then B, both with mofId m, returns null and
		// then A.
		return(RefObject) refObjects.put(((RefBaseObject) obj).refMofId(), obj);
	}

	public RefObject getM1Instance(String mofId) throws BIResourceException {
		final String method = "getM1Instance(String)";
		loggingLoc.entering(method);
		try {
			// Null for an unknown mofId.
			return (RefObject) refObjects.get(mofId);
		} finally {
			loggingLoc.exiting();
		}
	}

	public void deleteM1Instance(RefObject obj) throws BIResourceException {
		final String method = "deleteM1Instance(RefObject)";
		loggingLoc.entering(method);
		try {
			// A null object is ignored; otherwise the entry under its mofId is removed, even if
			// that entry holds a different object with the same mofId.
			if (obj != null)
				refObjects.remove(((RefBaseObject) obj).refMofId());
		} finally {
			loggingLoc.exiting();
		}
	}

	public RefObject createM1Instance(Object metaObject, Class initializableClass, RefPackage refPackage) throws BIResourceException {
		final String method = "createM1Instance(Object metaData, Class instance, RefPackage ref) ";
		loggingLoc.entering(method);
		try {
			// Returns null without creating an instance, so callers get no object unless a
			// subclass overrides this.
			return null;
		} finally {
			loggingLoc.exiting();
		}
	}

	public RefObject createM1Instance(Object metaObject, Class initializableClass, RefPackage refPackage, boolean isM1Instance) throws BIResourceException {
		final String method = "createM1Instance(Object metaData, Class instance, RefPackage ref, boolean autoCommit) ";
		loggingLoc.entering(method);
		try {
			return null;
		} finally {
			loggingLoc.exiting();
		}
	}

	public void submitM1Instance() throws BIResourceException {
		final String method = "submitM1Instance()";
		loggingLoc.entering(method);
		// Only logs entry and exit; nothing is submitted.
		loggingLoc.exiting();
	}

	// Control the Connection if needed

	public void setConnection(final IConnection mdr) {
		final String method = "setConnection(IConnection)";
		loggingLoc.entering(method);
		try {
			this.mdr = mdr;
		} finally {
			loggingLoc.exiting();
		}
	}

	public boolean assertConnection(IConnection mdr) {
		final String method = "assertConnection(IConnection)";
		loggingLoc.entering(method);
		try {
			// Compares identity, not equals, so it is true only for the exact instance that was
			// set, or when both are null.
			return this.mdr == mdr;
		} finally {
			loggingLoc.exiting();
		}
	}

}
