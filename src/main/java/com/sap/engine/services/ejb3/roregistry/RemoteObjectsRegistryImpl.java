/*
 * Keeps, for each application name, the set of remote objects exported for it, so they can later
 * be unexported one by one or all together. Export and unexport go through PortableRemoteObject,
 * while the map is only read or changed inside synchronized blocks on lock. Objects are matched by
 * reference through the inner wrapper, so an object counts as registered only if that exact
 * instance was passed to exportObject. Failures while unexporting in bulk are traced and skipped.
 */
package com.sap.engine.services.ejb3.roregistry;

import com.sap.tc.logging.Location;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.rmi.PortableRemoteObject;

public class RemoteObjectsRegistryImpl implements RemoteObjectsRegistry {

	protected static final Location LOCATION =
		Location.getLocation(RemoteObjectsRegistryImpl.class.getPackage().getName());

	/**
	 * Map that contains ejbApplicationNames and related remote objects (should be unexported on
	 * undeployment of the appication)
	 */
	private HashMap<String,Set<RemoteObjectWrapper>> appNameToRemoteObjectsMap =
		new HashMap<String, Set<RemoteObjectWrapper>>();

	/**
	 * Guards appNameToRemoteObjectsMap and the sets inside it, since HashMap and HashSet do no
	 * locking of their own; put and remove rely on their callers holding it.
	 */
	private Object lock = new Object();
	
	/**
	 * Constructor. Used only from RemoteObjectsRegistryModule
	 */
	RemoteObjectsRegistryImpl() {
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.engine.services.ejb3.roregistry.RemoteObjectsRegistry#exportObject(java.lang.String, java.rmi.Remote)
	 */
	public void exportObject(String ejbApplicationName, Remote obj) throws RemoteException {
		// Exporting runs before recording, so if it throws RemoteException the object is never
		// added to the registry.
		PortableRemoteObject.exportObject(obj);
		synchronized (lock) {
			put(ejbApplicationName, obj);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.engine.services.ejb3.roregistry.RemoteObjectsRegistry#unexportObject(java.lang.String, java.rmi.Remote)
	 */
	public void unexportObject(String ejbApplicationName, Remote obj) throws NoSuchObjectException {
		boolean findedInSetByReference = false;
		synchronized (lock) {
			findedInSetByReference = remove(ejbApplicationName, obj);
		}
		// An object not recorded under this name is left as it is, and no exception is raised.
		if(findedInSetByReference) {
			PortableRemoteObject.unexportObject(obj);
		}		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.engine.services.ejb3.roregistry.RemoteObjectsRegistry#unexportAll(java.lang.String)
	 */
	public void unexportAll(String ejbApplicationName) {
		Set<RemoteObjectWrapper> appRemoteObjects = null;
		synchronized (lock) {
			// The set is detached while holding the lock and unexported after releasing it, so
			// remote calls don't hold the lock; an unknown name gives null, which
			// unexportAppObjects ignores.
			appRemoteObjects = appNameToRemoteObjectsMap.remove(ejbApplicationName);
		}
		unexportAppObjects(ejbApplicationName, appRemoteObjects);	
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.engine.services.ejb3.roregistry.RemoteObjectsRegistry#unexportAll()
	 */
	public void unexportAll() {
		synchronized (lock) {
			Iterator<String> appNames = appNameToRemoteObjectsMap.keySet().iterator();
			while(appNames.hasNext()) {
				String applicationName = appNames.next();
				Set<RemoteObjectWrapper> appRemoteObjects = appNameToRemoteObjectsMap.get(applicationName);
				// Unlike the per-application variant, the unexport calls here run while the lock
				// is held.
				unexportAppObjects(applicationName, appRemoteObjects);
			}
			appNameToRemoteObjectsMap.clear();
		}
	}
	
	private void unexportAppObjects(String ejbApplicationName, Set<RemoteObjectWrapper> appRemoteObjects) {
		if(appRemoteObjects != null) {
			Iterator<RemoteObjectWrapper> appRemoteObjectsIter = appRemoteObjects.iterator();
			while(appRemoteObjectsIter.hasNext()) {
				Remote obj = appRemoteObjectsIter.next().getObject();
				// A failure is traced and the loop goes on, so one bad object doesn't keep the
				// rest exported.
				try {
					PortableRemoteObject.unexportObject(obj);
				}
				catch(Exception ex) {
					LOCATION.traceThrowableT(100,
						"Unable to unexport remote object " + obj + " belongs to the ejb application " + ejbApplicationName,
						ex);
				}
			}	  	
		}
	}
	
	private void put(String ejbApplicationName, Remote obj) {
		Set<RemoteObjectWrapper> appRemoteObjects = appNameToRemoteObjectsMap.get(ejbApplicationName);
		if(appRemoteObjects == null) {
			appRemoteObjects = new HashSet<RemoteObjectWrapper>();
			appNameToRemoteObjectsMap.put(ejbApplicationName, appRemoteObjects);
		}
		
		// Exporting the same instance twice under one name leaves a single entry, because wrapper
		// equality is reference identity.
		appRemoteObjects.add(new RemoteObjectWrapper(obj));
	}	
	
	private boolean remove(String ejbApplicationName, Remote obj) {
		boolean findedInSetByReference = false;
		Set<RemoteObjectWrapper> appRemoteObjects = appNameToRemoteObjectsMap.get(ejbApplicationName);
		if(appRemoteObjects != null) {
			findedInSetByReference = appRemoteObjects.remove(new RemoteObjectWrapper(obj));
		}
		return findedInSetByReference;
	}
	
  	/**
  	 * Equality and hash use the wrapped reference only, ignoring the object's own equals and
  	 * hashCode; two distinct stubs that are equal() to each other are stored as two entries.
  	 */
  	private class RemoteObjectWrapper {
		
		private Remote remote;
		
		RemoteObjectWrapper(Remote _remote) {
			this.remote = _remote;
		}
		
		public Remote getObject() {
			return remote;
		}
		
		public boolean equals(Object other) {
			return other instanceof RemoteObjectWrapper && ((RemoteObjectWrapper)other).remote == remote;
		}
		
		public int hashCode() {
			return System.identityHashCode(remote);
		}
	}	
}
