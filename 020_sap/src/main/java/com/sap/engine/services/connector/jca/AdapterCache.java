/*
 * Caches connection factories for one resource adapter, one per lookup name. Each entry in
 * preparedInstances is a two-element array holding the factory and the ConnectionManagerImpl it
 * was built with. open() finds the MCFWrapper bound under "mcf/" plus the adapter name, starts its
 * managed connection factory and rebuilds every cached entry against a fresh ConnectionHashSet.
 * getFactory() returns a cached factory or builds and caches a new one, using the wrapper and set
 * that open() stores. close() closes every cached manager, clears the set and stops the factory;
 * the security context is pushed to every manager, including ones created later.
 */
package com.sap.engine.services.connector.jca;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.util.HashMapObjectMultiObject;
import com.sap.engine.lib.util.IntHashHolderImpl;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseNamingException;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.spi.ManagedConnectionFactory;

public class AdapterCache {
	private SecurityContext securityContext = null;
	private String appName = null;
	private String adapterName = null;
	private String connFactoryInterface = null;
	/**
	 * Shared by every ConnectionManagerImpl built while the cache is open; open() replaces it and
	 * close() clears it.
	 */
	private ConnectionHashSet mcSet = null;
	/**
	 * Keyed by lookup name; each value is an Object[2] with the connection factory at index 0 and
	 * its ConnectionManagerImpl at index 1.
	 */
	private HashMapObjectMultiObject preparedInstances;
	private MCFWrapper wrapper = null;
	/**
	 * Starts true, so the first open() performs the JNDI lookup and start instead of returning
	 * early.
	 */
	private boolean isClosed = true;
	/**
	 * When false, getFactory() ignores the caller's res_auth and always uses false.
	 */
	private boolean globalResAuth = true;
	private String authMechType = null;
	private boolean isStandAlone = true;

	public AdapterCache(String app_name, String adapter_name, String conn_factory_interface, boolean global_res_auth, String _authMechType, boolean is_stand_alone) {
		appName = app_name;
		adapterName = adapter_name;
		connFactoryInterface = conn_factory_interface;
		globalResAuth = global_res_auth;
		authMechType = _authMechType;
		isStandAlone = is_stand_alone;
		preparedInstances = new HashMapObjectMultiObject(13, 2, 0.75F, 2, new IntHashHolderImpl());
	}

	public java.lang.String getAdapterName() {
		return adapterName;
	}

	public java.lang.String getConnectionFactoryInterface() {
		return connFactoryInterface;
	}

	public boolean isStandAlone() {
		return isStandAlone;
	}

	public java.lang.String getAppName() {
		return appName;
	}

	/**
	 * Returns the connection factory, which corresponds to user parameters tx_support, sharing_scope, res_auth, lookupName
	 *
	 * @param  tx_support  the <code>useTransactions</code> parameter for this connector
	 * @param  sharing_scope  the <code>sharingScope</code> parameter for this connector
	 * @param  res_auth  the <code>resourceAuthentication</code> parameter for this connector
	 * @return  the connection factory that corresponds to the parameters
	 */
	public Object getFactory(Hashtable properties, boolean tx_support, boolean sharing_scope, boolean res_auth, String lookupName) throws javax.resource.ResourceException {
		Object obj = null;
		String logPrefix = null;
		if (ConnectorResourceAccessor.location.beDebug()) {
			if (logPrefix == null) {
				logPrefix = "AdapterCache.getFactory(), Connector: " + adapterName;
			}
			ConnectorResourceAccessor.location.logT(100, logPrefix + ", Global: " + globalResAuth);
		}
		// The caller's resource authentication flag only takes effect if the adapter-wide flag
		// allows it.
		if (!globalResAuth) {
			res_auth = false;
		}
		Object[] buffer = null;
		synchronized (this) {
			// The read is locked because close(), open() and setSecurityContext() work on the same
			// map under this object's monitor.
			buffer = (Object[]) preparedInstances.getAll(lookupName);
		}
		if (buffer != null) {
			obj = buffer[0];
		}
		if (obj == null) {//nothing is prepared
			// No entry for this lookup name yet, so a new manager and factory are built from the
			// current wrapper and connection set.
			int tr_support = wrapper.getTransactionSupport();
			ConnectionManagerImpl conn_manager;
			if (tx_support) {//no change
				conn_manager = new ConnectionManagerImpl(adapterName, sharing_scope, res_auth, authMechType, tr_support, mcSet);
			} else {//must be disabled
				// With transactions turned off by the caller, 0 is passed in place of the
				// wrapper's transaction support level.
				conn_manager = new ConnectionManagerImpl(adapterName, sharing_scope, res_auth, authMechType, 0, mcSet);
			}
			// Factory creation happens outside the lock, so two threads missing the same lookup
			// name can each build a factory.
			obj = wrapper.getManagedConnectionFactory().createConnectionFactory(conn_manager);
			buffer = new Object[2];
			// Setting the context and storing the entry under the same lock as
			// setSecurityContext() means the new manager either gets the latest context here or is
			// reached by that method's loop.
			synchronized (this) {//to be synchronized with setSecurityContext
				conn_manager.setSecurityContext(securityContext);
				// A factory requested while the cache is closed is still cached, but its manager
				// is closed at once; a later open() rebuilds every cached entry with a new
				// manager.
				if (isClosed) {
					if (ConnectorResourceAccessor.location.beDebug()) {
						if (logPrefix == null) {
							logPrefix = "AdapterCache.getFactory(), Connector: " + adapterName;
						}
						if (ConnectorResourceAccessor.location.beDebug()) {
							ConnectorResourceAccessor.location.logT(100, logPrefix + ", Cache is closed. Possible reason: lookup is made whithin createManagedConnection(...) method, while initializing the connection pool, stackTrace: " + Log.getStackTrace(new Exception()));
						}
					}
					conn_manager.close();
				}
				buffer[0] = obj;
				buffer[1] = conn_manager;
				preparedInstances.put(lookupName, buffer);
			}
			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = "AdapterCache.getFactory(), Connector: " + adapterName;
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + ", LookupName: " + lookupName + ", Not in the cache: " + obj);
			}
		} else {//found prepared instance
			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = "AdapterCache.getFactory(), Connector: " + adapterName;
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + ", LookupName: " + lookupName + ", In the cache: " + obj);
			}
		}
		return obj;
	}

	/**
	 * Sets the connection factories of this cache as closed
	 */
	public synchronized void close() {
		String logPrefix = null;
		if (ConnectorResourceAccessor.location.beDebug()) {
			if (logPrefix == null) {
				logPrefix = "AdapterCache.close(), Connector: " + adapterName;
			}
			ConnectorResourceAccessor.location.logT(100, logPrefix + ", Close:true, LastCloseStatus: " + isClosed);
		}
		// Closing an already closed cache does nothing.
		if (isClosed) {
			return;
		}
		// Index 1 of each stored array is the manager, so every cached factory's manager is
		// closed.
		Object[][] values = (Object[][]) preparedInstances.getAllValues();
		for (int i = 0; i < values.length; i++) {
			((ConnectionManagerImpl) values[i][1]).close();
		}
		if (mcSet != null) {
			mcSet.clear();
		}
		// The finally block marks the cache closed even if stopping the managed connection factory
		// throws.
		try {
			stopMCF(wrapper.getManagedConnectionFactory());
		} finally {
			isClosed = true;
		}
	}

	/**
	 * Returns whether connection factories of this cache are closed
	 * @return boolean
	 */
	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * Sets the connection factories of this cache as opened
	 */
	public synchronized void open() throws javax.resource.ResourceException {
		String logPrefix = null;
		if (ConnectorResourceAccessor.location.beDebug()) {
			if (logPrefix == null) {
				logPrefix = "AdapterCache.open(), Connector: " + adapterName;
			}
			ConnectorResourceAccessor.location.logT(100, logPrefix + ", Open:true, LastOpenStatus: " + !isClosed);
		}
		// Opening an already open cache does nothing, so the lookup and start run once per open
		// cycle.
		if (!isClosed) {
			return;
		}
		Hashtable env = new Hashtable();
		// Environment for a lookup through the engine's own JNDI context factory.
		env.put("domain", "true");
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
		Object obj;
		try {
			InitialContext ctx = new InitialContext(env);
			obj = ctx.lookup("mcf/" + adapterName);
			// Anything other than an MCFWrapper bound under the name is reported as a naming
			// error.
			if (!(obj instanceof MCFWrapper)) {
				throw new BaseNamingException("connector_0400", new String[]{"mcf/" + adapterName, "MCFWrapper", obj.toString()});
			}
			wrapper = (MCFWrapper) obj;
		} catch (NamingException namExc) {
			// A lookup failure is traced and rethrown as a resource exception; isClosed stays true
			// because this happens before the try block whose finally opens the cache.
			BaseResourceException brExc = new BaseResourceException("connector_0504", adapterName, namExc);
			if (logPrefix == null) {
				logPrefix = "AdapterCache.open(), Connector: " + adapterName;
			}
			ConnectorResourceAccessor.location.traceThrowableT(500, logPrefix, brExc);
			throw brExc;
		}
		wrapper.setAdapterName(adapterName);
		Object[] buffer = null;
		// Entries cached before this open, including those whose managers were closed, are rebuilt
		// below.
		Object[][] values = (Object[][]) preparedInstances.getAllValues();
		try {
			startMCF(wrapper.getManagedConnectionFactory());

			// A new connection set is made on every open, and each rebuilt manager uses it.
			mcSet = new ConnectionHashSet(wrapper);

			for (int i = 0; i < values.length; i++) {
				buffer = values[i];
               	ConnectionManagerImpl manager=(ConnectionManagerImpl)buffer[1];
				// The new manager copies sharing scope, authorization, auth mechanism and
				// transaction support from the old one, so each rebuilt entry keeps the settings
				// it was first created with.
				ConnectionManagerImpl conn_manager = new ConnectionManagerImpl(adapterName, manager.getSharingScope(), manager.getAuthorization(), manager.getAuthMechType(), manager.getTransactionSupport(), mcSet);
				// The manager receives the security context that was last set on this cache.
				conn_manager.setSecurityContext(securityContext);
				buffer[0] = wrapper.getManagedConnectionFactory().createConnectionFactory(conn_manager);
				buffer[1] = conn_manager;
			}
		} finally {
			// Runs even if startMCF or a factory creation throws, so the cache is marked open
			// after any attempt that got past the lookup.
			isClosed = false;
		}
	}

	/**
	 * Sets the new <code>SecurityContext</code> for all prepared ManagedConnectionFactories
	 *
	 * @param  securityContext - The <code>SecurityContext</code> implementation
	 */
	public synchronized void setSecurityContext(SecurityContext securityContext) {
		String logPrefix = null;
		if (ConnectorResourceAccessor.location.beDebug()) {
			if (logPrefix == null) {
				logPrefix = "AdapterCache.setSecurityContext(), ConnectionFactory: " + adapterName;
			}
			ConnectorResourceAccessor.location.logT(100, logPrefix + ", SecurityContext: " + securityContext);
		}
		// Stored so that managers created later in getFactory() or open() receive the same
		// context.
		this.securityContext = securityContext;
		ConnectionManagerImpl conn_manager = null;
		// Enumerates the values at index 1 of each entry, that is, the cached managers.
		Enumeration enumeration = preparedInstances.elements(1);
		while (enumeration.hasMoreElements()) {
			conn_manager = (ConnectionManagerImpl) enumeration.nextElement();
			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = "AdapterCache.setSecurityContext(), ConnectionFactory: " + adapterName;
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + ", ConnectionFactory: " + conn_manager.mcfName + ", Set SecurityContext: " + securityContext);
			}
			conn_manager.setSecurityContext(securityContext);
		}
	}

	public ConnectionHashSet getConnectionSet() {
		return mcSet;
	}

	/**
	 * Calls start only when the managed connection factory implements the activation interface;
	 * otherwise nothing happens.
	 */
	private void startMCF(ManagedConnectionFactory mcf) {
		String logPrefix = "AdapterCache.startMCF(), ManagedConnectionFactory: " + adapterName;
		if (mcf instanceof com.sap.engine.interfaces.connector.ManagedConnectionFactoryActivation) {
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix + ", Starting ...");
			}
			((com.sap.engine.interfaces.connector.ManagedConnectionFactoryActivation) mcf).start();
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix + ", was started successfully.");
			}
		}
	}

	/**
	 * Calls stop only when the managed connection factory implements the activation interface,
	 * matching startMCF.
	 */
	private void stopMCF(ManagedConnectionFactory mcf) {
		String logPrefix = "AdapterCache.stopMCF(), ManagedConnectionFactory: " + adapterName;
		if (mcf instanceof com.sap.engine.interfaces.connector.ManagedConnectionFactoryActivation) {
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix + ", Stopping ...");
			}
			((com.sap.engine.interfaces.connector.ManagedConnectionFactoryActivation) mcf).stop();
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix + ", was stopped successfully.");
			}
		}
	}
}
