package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IPlugIn;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * M1-layer base implementation, keeping model elements in memory by mofId
 */
public class BIMDRConnection extends BIMDRPersistence implements IBIMDRConnection {

	private static final boolean tracePrivateMethods = false;
	/**
	 * Each class has its own logging location, so entries and exits are traced per class.
	 */
	private static final Location loggingLoc = Location.getLocation(BIMDRConnection.class.getName());
	private static final Category loggingCat = BILoggingSetup.METADATA.getCategory();

    private IBIMonitor monitor = null;

	protected ArrayList associations = new ArrayList();

	protected IRepositoryServer repositoryServer = null;

	/*
	 * package names and model paths, set by the constructors,
	 * null by default
	 */
	private List packageNames = null;
	private List modelPaths = null;

	protected BIMDRConnection() {
		super();
	}

	/**
	 * A single package name, no model paths
	 * @param packageName package name
	 */
	public BIMDRConnection(String packageName) {
		super();
		// A new list is created here, so the single name is held in a list only this object uses.
		this.packageNames = new ArrayList();
		packageNames.add(packageName);
		modelPaths = null;
	}

	/**
	 * There is a list of package names, and a list of model paths
	 * @param packageNames list of package names
	 * @param modelPaths list of model paths
	 */
	public BIMDRConnection(List packageNames, List modelPaths) {
		super();
		// The caller's lists are kept as given and may be null; the getters below map null or
		// empty to a fresh empty list.
		this.packageNames = packageNames;
		this.modelPaths = modelPaths;
	}

	protected BIMDRConnection(final IBIConnectionInfo connectionInfo) {
		super(connectionInfo);
	}

	/**
	 * A single package name, no model paths
	 * @param packageName package name
	 */
	public BIMDRConnection(IBIConnectionInfo connectionInfo, String packageName) {
		super(connectionInfo);
		this.packageNames = new ArrayList();
		packageNames.add(packageName);
		modelPaths = null;
	}

	/**
	 * There is a list of package names, and a list of model paths
	 * @param packageNames list of package names
	 * @param modelPaths list of model paths
	 */
	public BIMDRConnection(IBIConnectionInfo connectionInfo, List packageNames, List modelPaths) {
		super(connectionInfo);
		this.packageNames = packageNames;
		this.modelPaths = modelPaths;
	}


	public RefPackage connect() throws BIResourceException {
		final String method = "connect()";
		loggingLoc.entering(method);
		try {
			ConnectionSpec cxs = new ConnectionSpec();
			// The connection is built with this class's loader and opened read-only.
			cxs.setComponentClassLoader(this.getClass().getClassLoader());
			cxs.setReadOnly(true);
			ConnectionFactory cxf = new ConnectionFactory();
			// The connection must be stored before registration, since close() later closes it and
			// clears it.
			mdr = cxf.getConnection(cxs);
			// the CWM and query metamodels the connectors' packages stand on, where the repository lacks them
			com.sap.ip.bi.sdk.dac.olap.query.QueryMetamodel.ensure(mdr);
			((IPlugIn) RepositoryServer.getRepositoryServer()).registerPersistenceComponent(this);

			return mdr.getTopLevelPackageM1();

		} catch (ResourceException ex) {
			// connectionInfo comes from the superclass and supplies the locale of the message.
			throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.mmr_1000",ex);
		} finally {
			loggingLoc.exiting();
		}
	}

	public void close() throws BIResourceException {
		final String method = "close()";
		loggingLoc.entering(method);
		try {
			// This throws if connect() was never called or close() already ran, because mdr is
			// then null.
			mdr.close();
			mdr = null;

			((IPlugIn) RepositoryServer.getRepositoryServer()).deregisterPersistenceComponent(this);
		} catch (ResourceException ex) {
			throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.mmr_1002",ex);
		} finally {
			loggingLoc.exiting();
		}
	}

	/*
	 * Crude implementation:
	 * All objects are stored as is, but identification is only based on refMofId()
	 * refClassName(), refClusterId() are not considered here
	 */
	public Collection insertM1(final IConnection mdr, final Collection objects) throws BIException {
		final String method = "insertM1(IConnection, Collection)";
		loggingLoc.entering(method);
		// A later object with the same mofId replaces the one already stored.
		try {
			for (Iterator iter = objects.iterator(); iter.hasNext();) {
                ModelElement elem = (ModelElement) iter.next();
                String mofId = ((RefBaseObject)elem).refMofId();
                modelElements.put(mofId,elem);
			}
			// Always returns null, whatever was inserted.
			return null;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Removes the stored element of each mofId, if it equals the given object
	 */
	public Collection deleteM1(final IConnection mdr, final Collection objects) throws BIException {
		final String method = "deleteM1(IConnection, Collection)";
		loggingLoc.entering(method);
		try {
			for (Iterator iter = objects.iterator(); iter.hasNext();) {
                ModelElement elem = (ModelElement) iter.next();
                String mofId = ((RefBaseObject)elem).refMofId();
	            ModelElement stored = (ModelElement) modelElements.get(mofId);
	            // A different object that happens to share the mofId is left in the store.
	            if (elem.equals(stored)) {
	                modelElements.remove(mofId);
	            }
			}
			return null;
		} finally {
			loggingLoc.exiting();
		}
	}

	public void deleteM1All(IConnection mdr) throws BIException {
		final String method = "deleteM1All(IConnection)";
		loggingLoc.entering(method);
		try {
			// This ignores the given connection and empties the whole in-memory store.
			modelElements.clear();
		} finally {
			loggingLoc.exiting();
		}
	}

	public Collection activateM1(final IConnection mdr, final Collection objects) throws BIException {
		final String method = "activateM1(IConnection, Collection)";
		loggingLoc.entering(method);
		try {
			return null;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Accepts mofIds as String as well as model elements, which are looked up by their mofId
	 */
	public Collection selectM1(final IConnection mdr, final Collection mofIdsOrObjects, boolean IsForUpdate) throws BIException {
		final String method = "selectM1(IConnection, Collection, boolean)";
		loggingLoc.entering(method);
		try {
		    ArrayList selected = new ArrayList();
			for (Iterator iter = mofIdsOrObjects.iterator(); iter.hasNext();) {
	            Object item = iter.next();
	            ModelElement elem = null;
	            String mofId = null;
	            if (item instanceof java.lang.String) {
	            	mofId = (String) item;
		            elem = (ModelElement) modelElements.get(mofId);
	            } else {
	            	elem = (ModelElement) item;
	                mofId = ((RefBaseObject)elem).refMofId();
		            // The argument only supplies the mofId; the stored instance is what is
		            // returned, which may be a different object.
		            elem = (ModelElement) modelElements.get(mofId);
	            }
	            // Only elements found in the store are returned
	            if (elem != null) {
		            selected.add(elem);
	            }
			}
			// null if nothing was found
			return selected.size() > 0 ? selected : null;
		} finally {
			loggingLoc.exiting();
		}
	}

	public IMMRObject selectM1ByName(final IConnection mdr, final String qualifiedName, final List args, final List argValues, boolean IsForUpdate) throws BIException {
		final String method = "selectM1ByName(IConnection, String, List, List, boolean)";
		loggingLoc.entering(method);
		try {
			return null;
		} finally {
			loggingLoc.exiting();
		}
	}

	public Collection selectM1AllOfType(final IConnection mdr, final String qualifiedNameOfType) throws BIException {
		final String method = "selectM1AllOfType(IConnection, String)";
		loggingLoc.entering(method);
		try {
			return null;
		} finally {
			loggingLoc.exiting();
		}
	}
	
	public boolean insertM1Assoc(IConnection mdr, HashMap aoos) throws BIException {
		final String method = "insertM1Assoc(IConnection, HashMap)";
		loggingLoc.entering(method);
		try {
			// Associations are not stored, yet the call reports success; deleteM1Assoc reports
			// false.
			return true;
		} finally {
			loggingLoc.exiting();
		}
    }

	public boolean deleteM1Assoc(IConnection mdr, Collection mofIds) throws BIException {
		final String method = "deleteM1Assoc(IConnection, Collection)";
		loggingLoc.entering(method);
		try {
			return false;
		} finally {
			loggingLoc.exiting();
		}
	}

	public AssociationsOfObject selectM1Assoc(IConnection mdr, String associationId, String mofId) throws BIException {
		final String method = "selectM1Assoc(IConnection, String, String)";
		loggingLoc.entering(method);
		try {
			return null;
		} finally {
			loggingLoc.exiting();
		}
	}
	
	// Manage Repository Server

	public void setRepositoryServer(IRepositoryServer repositoryServer) {
		final String method = "setRepositoryServer(IRepositoryServer)";
		loggingLoc.entering(method);
		try {
			this.repositoryServer = repositoryServer;
		} finally {
			loggingLoc.exiting();
		}
	}

	protected IRepositoryServer getRepositoryServer() {
		return repositoryServer;
	}
	
	// Manage MDR Connection
	
	public void setConnection (IConnection mdr) {
		final String method = "setConnection(IConnection)";
		loggingLoc.entering(method);
		try {
			// This writes the same mdr field that connect() and close() use, so it replaces any
			// open connection.
			this.mdr = mdr;
		} finally {
			loggingLoc.exiting();
		}
	}

	public IConnection getConnection() {
		final String method = "getConnection()";
		loggingLoc.entering(method);
		try {
			return mdr;
		} finally {
			loggingLoc.exiting();
		}
	}

	// Implement IBIMDRConnection

	/**
	 * Gets the model paths to import from; empty list if no paths are defined
	 * or if isBusinessObject is set.
	 */
	public List getPathsToImport(final boolean isBusinessObject) {
		final String method = "getPathsToImport(boolean)";
		loggingLoc.entering(method);
		try {
			List answer = null;
			// The business-object flag takes precedence over any configured paths.
			if (isBusinessObject) {
				answer = new ArrayList();
			} else if (modelPaths != null && !modelPaths.isEmpty()) {
				// The configured list itself is returned, so a caller that changes it changes this
				// connection's paths.
				answer = modelPaths;
			} else {
				answer = new ArrayList();
			}
			return answer;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * returns the Package names to import from; empty list if none are defined
	 */
	public List getMofPackageNamesResponsible() {
		String method = "getMofPackageNamesResponsible()";
		loggingLoc.entering(method);
		try {
			List answer = null;
			// if no pkg-names are defined: empty list
			if (packageNames != null && !packageNames.isEmpty()) {
				// As with the paths, the stored list is returned rather than a copy.
				answer = packageNames;
			} else {
				answer = new ArrayList();
			}
			return answer;
		} finally {
			loggingLoc.exiting();
		}
	}

}
