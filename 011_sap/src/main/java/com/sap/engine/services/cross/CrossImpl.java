package com.sap.engine.services.cross;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.interfaces.cross.CrossEventListener;
import com.sap.engine.interfaces.cross.CrossInterface;
import com.sap.engine.interfaces.cross.CrossObjectFactory;
import com.sap.engine.interfaces.cross.FCAConnector;
import com.sap.engine.interfaces.cross.MessageProcessor;
import com.sap.engine.interfaces.cross.ObjectReference;
import com.sap.engine.interfaces.cross.ProtocolProvider;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.rmi.Remote;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

/**                    
 * This class is the implementation of the Cross API.
 */
public class CrossImpl implements CrossInterface {

	// Listener identifier.
	protected int listenerId = -1;

	// Initial objects by name, exported to every provider registered later.
	protected static Hashtable<String, Remote> initialObjects = new Hashtable<String, Remote>();

	// All registered protocol providers.
	protected static ProtocolProvider[] providers = new ProtocolProvider[0];

	// The provider for the P4 protocol.
	protected static ProtocolProvider p4Provider = null;

	// Registered communication listeners.
	protected static HashSet<CrossEventListener> crossListeners = new HashSet<CrossEventListener>();
	
	private CrossEventListener registeredListener = null;
	private ApplicationServiceContext applicationContext;
	
	protected static Hashtable<Class, ProtocolProvider> providerClasses = new Hashtable<Class, ProtocolProvider>();
	private FCAConnector fcaConnector;
	private volatile int counter = 0;	

	public CrossImpl(ApplicationServiceContext applicationContext, FCAConnector fcaConnector) {
		this.applicationContext = applicationContext;
		this.fcaConnector = fcaConnector;
	}
	
	/**
	 * Sets an object that is going to be invoked remotely. The object is going to be 
	 * exposed as a remote using the set of protocols registered.
	 * @param name the name of the object.
	 * @param obj the object, which to be invoked remotely.
	 */ 
	public void setInitialObject(String name, Remote obj) {
		// The name is stored before the loop so that a provider registered later still receives it
		// in registerProtocolProvider.
		initialObjects.put(name, obj);
		for (int i = 0; i < providers.length; i++) {
			providers[i].setInitialObject(name, obj);
		}
	}

	/**
	 * Removes the name associated with some remote object.
	 * @param name the name of the object to be unexported.
	 */ 
	public void removeInitialObject(String name) {
		// A null name is not removed from the table, but it is still passed on to every provider
		// below.
		if (name != null) {
			initialObjects.remove(name);
		}
		for (int i = 0; i < providers.length; i++) {
			providers[i].removeInitialObject(name);
		}
	}

	/**
	 * Adds <code>ProtocolProvider</code> to registry of the RMI
	 * communication protocols and exports all initial objects through it.
	 * @param provider  the <code>ProtocolProvider</code> to be added.
	 */ 
	public synchronized void registerProtocolProvider(ProtocolProvider provider) {
		// A second provider with the same provider class replaces the earlier entry in this table,
		// while both stay in the providers array.
		providerClasses.put(provider.getProviderClass(), provider);
		int count = providers.length;
		// A new array is built instead of growing in place, so readers iterating the previous
		// array from getProviders are not disturbed.
		ProtocolProvider[] temp = new ProtocolProvider[count + 1];
		System.arraycopy(providers, 0, temp, 0, count);
		temp[count] = provider;
		providers = temp;
			
		for (Enumeration initialObjectsEnumeration = initialObjects.keys();
			initialObjectsEnumeration.hasMoreElements();
			) {
			String name = (String) initialObjectsEnumeration.nextElement();
			// A failure for one initial object is only traced at debug level; the remaining
			// objects are still exported and the provider stays registered.
			try {
				provider.exportObject(
					initialObjects.get(name),
					initialObjects.get(name).getClass().getClassLoader());
				provider.setInitialObject(name, (initialObjects.get(name)));
			} catch (Exception ex) {
				CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace((ex)));
				CrossLogger.getLocation().debugT("Cannot exportObject or cannot setInitialObject with name : " + name);
			}
		}

			
		// The protocol name is compared exactly, so "P4" in another case does not become the P4
		// provider.
		if (provider.getName().equals("p4")) {
			p4Provider = provider;
		}
		// The processor is registered last, after the provider is already in the array and has its
		// initial objects.
		fcaConnector.registerProcessor(provider.getMessageProcessor());
	}	
		
	/**
	 * Removes <code>ProtocolProvider</code> from registry of the RMI
	 * communication protocols by the name of its protocol.
	 * @param name  the name of the <code>ProtocolProvider</code> to be removed.
	 */ 
	public synchronized void unregisterProtocolProvider(String name) {
		// Only the first provider with a matching name is removed; a duplicate name stays
		// registered.
		int count = providers.length;
		for (int i = 0; i < count; i++) {
			if (name.equals(providers[i].getName())) {
				fcaConnector.unregisterProcessor(providers[i].getMessageProcessor());
				count--;
				ProtocolProvider[] temp = new ProtocolProvider[count];
				for (int j = 0; j < count; j++) {
					// Entries before index i are copied as is and later entries shift down by one;
					// for example, removing index 1 of [a,b,c] gives [a,c].
					temp[j] = (j < i) ? providers[j] : providers[j + 1];
				}
				providers = temp;
				break;
			}
		}
		// This runs even when no provider matched, so the P4 reference is cleared whenever "p4" is
		// named.
		if (name.equals("p4")) {
			p4Provider = null;
		}
	}					
	
	/**
	 * Returns <code>ObjectReference</code> to the  remote object
	 * using the available protocols.
	 * @param  obj  the remote object.
	 * @return the proper <code>ObjectReference</code>.
	 */
	public ObjectReference getReference(Remote obj, String protocolName) {
		return PortableRemoteObjectContainer.getReference(obj, protocolName);
	}

	/**
	 * Returns array with all currently registered protocol providers.
	 * @return <code>ProtocolProvider</code>s, which are currently registered.
	 */
	public ProtocolProvider[] getProviders() {
		// The live static array is returned; callers can modify its elements.
		return providers;
	}
	
	/**
	 * Returns ProtocolProvider by using specified protocol name.
	 * @param protocolName a name of provider to be gotten.
	 * @return always null.
	 */
	public ProtocolProvider getProvider(String protocolName) {
		return null;
	}
	
	/**
	 * Registers communication listener as observer of client/server connection activities.
	 * @param listener a listener to be registered.
	 */
	public void registerListener(CrossEventListener listener) {
		synchronized (crossListeners) {
			crossListeners.add(listener);
		}
	}

	/**
	 * Removes communication listener.
	 * @param listener a listener to be unregistered.
	 */
	public void unregisterListener(CrossEventListener listener) {
		synchronized (crossListeners) {
			crossListeners.remove(listener);
		}
		// Besides the given listener, any listener kept in registeredListener is removed as well,
		// and listenerId is reset to -1.
		if (registeredListener != null) {
			synchronized (crossListeners) {
				crossListeners.remove(registeredListener);
			}
			registeredListener = null;
			listenerId = -1;
		}
	}

	
	/****************************************************************************
	 *              CROSS-4-SM
	 ***************************************************************************/

	protected static Hashtable<String, CrossObjectFactory> objectFactories = new Hashtable<String, CrossObjectFactory>();
	
	/**
	 * Registers <code>CrossObjectFactory</code> under the given name.
	 * @param name a name of the <code>CrossObjectFactory</code> to be registered.
	 * @param cof a factory to be registered.
	 */ 
	public void registerObjectFactory(String name, CrossObjectFactory cof){
		objectFactories.put(name, cof);
	}
	
	/**
	 * Unregisters the <code>CrossObjectFactory</code> with the given name.
	 * @param name a name of the <code>CrossObjectFactory</code> to be unregistered.
	 */ 
	public void unregisterObjectFactory(String name){
		objectFactories.remove(name);
	}
	
	/**
	 * Returns specific <code>CrossObjectFactory</code> by using its name.
	 * @param name name of <code>CrossObjectFactory</code> to be returned.
	 * @return returns some registered factory
	 */ 
	public CrossObjectFactory getObjectFactory(String name){
		return objectFactories.get(name);
	}
	
	/****************************************************************************
	 *              MULTIPLE-MSPACES
	 ***************************************************************************/
	public void registerMessageProcessor(MessageProcessor processor){
		// Processors registered here are handed straight to the connector and are not tracked by
		// this class.
		fcaConnector.registerProcessor(processor);
	}
	
	public void unregisterMessageProcessor(MessageProcessor processor){
		fcaConnector.unregisterProcessor(processor);
	}
}
