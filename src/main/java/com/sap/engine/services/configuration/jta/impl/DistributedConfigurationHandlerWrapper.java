/*
 * Stands in for a real distributed handler and binds to one lazily. The first delegating call asks
 * the factory for the calling thread's handler and caches it in distributedHandler, and later
 * calls reuse that cached instance. The cache is per wrapper, not per thread, so a wrapper later
 * used from another thread keeps the handler obtained by the first thread. Most methods forward
 * and let ConfigurationException propagate. Those whose signatures cannot throw it trace the
 * failure and return a fallback value instead. closeConfiguration and closeAllConfigurations drop
 * the cached handler and remove it from the factory's map, so the next call on this thread gets a
 * freshly created handler with a new connection and a new synchronization registration.
 */
package com.sap.engine.services.configuration.jta.impl;

import com.sap.engine.core.configuration.impl.ConfigurationHandlerImpl;
import com.sap.engine.core.configuration.impl.KernelFriendImpl;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationInfo;
import com.sap.engine.frame.core.configuration.admin.KernelFriend;
import com.sap.engine.frame.core.configuration.distributed.ConfigurationHandlerDistributedExtension;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Properties;

/**
 * ConfigurationHandlerDistributed implementation that acts
 * as a wrapper to the actual distributed handler. It uses
 * DistributedConfigurationHandlerFactory to obtain valid
 * distributed handler implementation when needed.
 */
public class DistributedConfigurationHandlerWrapper implements ConfigurationHandlerDistributedExtension {

	private static final Location LOCATION = Location.getLocation(DistributedConfigurationHandlerWrapper.class);
	
	/**
	 * Source of handlers and the place released handlers are removed from.
	 */
	private final DistributedConfigurationHandlerFactoryImpl distributedHandlersFactory;
	
	/**
	 * Null before first use and after the handler is released by one of the close methods.
	 */
	private ConfigurationHandlerDistributedExtension distributedHandler;
	
	public DistributedConfigurationHandlerWrapper(DistributedConfigurationHandlerFactoryImpl factory) {
		this.distributedHandlersFactory = factory;
	}
	
	/**
	 * While the field is null, every call goes to the factory, which throws ConfigurationException
	 * when no transaction is active or marked for rollback. Outside a transaction, each delegating
	 * method therefore fails or falls back.
	 */
	private ConfigurationHandlerDistributedExtension getHandler() throws ConfigurationException {
		if (distributedHandler == null) {
			distributedHandler = distributedHandlersFactory.getHandler();
		}
		return distributedHandler;
	}
	
	/**
	 * The commit-phase callbacks also go through getHandler, so calling them on an unused wrapper
	 * creates a handler first.
	 */
	@Override
	public void beforeCommit() throws ConfigurationException {
		getHandler().beforeCommit();
	}

	@Override
	public void afterCommit(int result) throws ConfigurationException {
		getHandler().afterCommit(result);
	}
	
	@Override
	public ConfigurationInfo[] getAllRootConfigsInfos()	throws ConfigurationException {
		return getHandler().getAllRootConfigsInfos();
	}
	
	@Override
	public ConfigurationExtension openConfigurationExtension(String path,
			int accessmode) throws ConfigurationException,
			ConfigurationLockedException {
		return getHandler().openConfigurationExtension(path, accessmode);
	}

	@Override
	public ConfigurationExtension openPossibleDerivedConfigurationExtension(
			String path, int accessMode) throws ConfigurationException,
			ConfigurationLockedException {
		return getHandler().openPossibleDerivedConfigurationExtension(path, accessMode);
	}

	@Override
	public void reencryptSecureContent() throws ConfigurationException {
		getHandler().reencryptSecureContent();
	}

	@Override
	public KernelFriend getKernelFriend() {
		// On failure this traces at severity 400 and returns a new KernelFriendImpl that is not
		// tied to any handler, instead of throwing.
		try {
			return getHandler().getKernelFriend();
		} catch (ConfigurationException e) {
			SimpleLogger.traceThrowable(400, LOCATION, "Cannot obtain distributed handler for thread [" 
					+ Thread.currentThread().getName() + " / " + Thread.currentThread().getId() + "]", e);
		}
		return new KernelFriendImpl();
	}

	@Override
	public String[] getAllRootNames() throws ConfigurationException {
		return getHandler().getAllRootNames();
	}

	@Override
	public ConfigMetaData[] getAllRootConfigsMetaData()
			throws ConfigurationException {
		return getHandler().getAllRootConfigsMetaData();
	}

	@Override
	public Configuration createSubConfiguration(String path)
			throws ConfigurationException, NameAlreadyExistsException,
			NameNotFoundException, ConfigurationLockedException {
		return getHandler().createSubConfiguration(path);
	}

	@Override
	public Configuration createSubConfiguration(String path, int type)
			throws ConfigurationException, NameAlreadyExistsException,
			NameNotFoundException, ConfigurationLockedException {
		return getHandler().createSubConfiguration(path, type);
	}

	@Override
	public Configuration createRootConfiguration(String name)
			throws ConfigurationException, NameAlreadyExistsException,
			ConfigurationLockedException {
		return getHandler().createRootConfiguration(name);
	}

	@Override
	public Configuration openConfiguration(String path, int accessmode)
			throws ConfigurationException, NameNotFoundException,
			ConfigurationLockedException {
		return getHandler().openConfiguration(path, accessmode);
	}

	@Override
	public Configuration openConfiguration(String path, int accessmode, boolean checkTransaction)
			throws ConfigurationException, NameNotFoundException,
			ConfigurationLockedException, InconsistentReadException {
		return getHandler().openConfiguration(path, accessmode, checkTransaction);
	}

	@Override
	public void closeConfiguration(Configuration config) throws ConfigurationException {
		// Because this goes through getHandler, a wrapper with no cached handler first obtains the
		// thread's handler, or creates one, just to close the configuration.
		getHandler().closeConfiguration(config);
		// Locks the handler instance itself, so this check and release are serialized with other
		// code that locks the same handler.
		synchronized (distributedHandler) {
			// Casts to ConfigurationHandlerImpl, so the underlying handler must be that class or
			// this throws ClassCastException. The handler is released when
			// areThereOpenConfigurations() is false.
			if (!((ConfigurationHandlerImpl)distributedHandler).areThereOpenConfigurations()) {
				// After this removal, the next getHandler on the same thread finds no map entry
				// and builds a new handler with its own connection.
				distributedHandlersFactory.removeHandler(distributedHandler);
				distributedHandler = null;
			}
		}
	}

	@Override
	public void closeAllConfigurations() throws ConfigurationException {
		// Unlike closeConfiguration, this releases the handler unconditionally once all
		// configurations are closed.
		getHandler().closeAllConfigurations();
		synchronized (distributedHandler) {
			if (distributedHandler != null)	{
				distributedHandlersFactory.removeHandler(distributedHandler);
				distributedHandler = null;
			}
		}
	}

	@Override
	public void addConfigurationChangedListener(
			ConfigurationChangedListener listener, String path) {
		// These listener methods cannot throw, so a failure to obtain a handler is traced at
		// severity 500 and the listener is silently not added; the caller cannot tell.
		try {
			getHandler().addConfigurationChangedListener(listener, path);
		} catch (ConfigurationException e) {
			SimpleLogger.traceThrowable(500, LOCATION, "Cannot obtain distributed handler for thread [" 
					+ Thread.currentThread().getName() + " / " + Thread.currentThread().getId() + "]; configuration listener for [" 
					+ path + "] cannot be added", e);
		}
	}

	@Override
	public void addConfigurationChangedListener(
			ConfigurationChangedListener listener, String path, int mode) {
		try {
			getHandler().addConfigurationChangedListener(listener, path, mode);
		} catch (ConfigurationException e) {
			SimpleLogger.traceThrowable(500, LOCATION, "Cannot obtain distributed handler for thread [" 
					+ Thread.currentThread().getName() + " / " + Thread.currentThread().getId() + "]; configuration listener for [" 
					+ path + "] cannot be added", e);
		}
	}

	@Override
	public void removeConfigurationChangedListener(
			ConfigurationChangedListener listener, String path) {
		try {
			// A failed removal is likewise only traced, and the listener stays registered on
			// whatever handler held it.
			getHandler().removeConfigurationChangedListener(listener, path);
		} catch (ConfigurationException e) {
			SimpleLogger.traceThrowable(500, LOCATION, "Cannot obtain distributed handler for thread [" 
					+ Thread.currentThread().getName() + " / " + Thread.currentThread().getId() + "]; configuration listener for [" 
					+ path + "] cannot be removed", e);
		}
	}

	@Override
	public void commit() throws ConfigurationException {
		// commit and rollback forward directly and do not release the cached handler or its map
		// entry.
		getHandler().commit();
	}

	@Override
	public void rollback() throws ConfigurationException {
		getHandler().rollback();
	}

	@Override
	public String getId() throws ConfigurationException {
		return getHandler().getId();
	}

	@Override
	public String getTransactionId() throws ConfigurationException {
		return getHandler().getTransactionId();
	}

	@Override
	public Properties getCurrentProperties() {
		try {
			return getHandler().getCurrentProperties();
		} catch (ConfigurationException e) {
			SimpleLogger.traceThrowable(400, LOCATION, "Cannot obtain distributed handler for thread [" 
					+ Thread.currentThread().getName() + " / " + Thread.currentThread().getId() + "]; no properties can be obtained", e);
		}
		// If the handler cannot be obtained, an empty Properties object comes back.
		return new Properties();		// need to return something valid
	}

	@Override
	public CustomParameterMappings getCustomParameterMappings()
			throws ConfigurationException {
		return getHandler().getCustomParameterMappings();
	}

	@Override
	public void releaseCustomParameterMappings() throws ConfigurationException {
		getHandler().releaseCustomParameterMappings();
	}

	@Override
	public void registerExternalResolver(String name, ExternalResolver resolver)
			throws ConfigurationException {
		getHandler().registerExternalResolver(name, resolver);
	}

	@Override
	public boolean existsExternalResolver(String name) {
		// A failure to obtain the handler returns false, which callers cannot tell apart from a
		// resolver that does not exist.
		try {
			return getHandler().existsExternalResolver(name);
		} catch (ConfigurationException e) {
			SimpleLogger.traceThrowable(400, LOCATION, "Cannot obtain distributed handler for thread [" 
					+ Thread.currentThread().getName() + " / " + Thread.currentThread().getId() + "]; cannot check external resolver [" 
					+ name + "] existance", e);
		}
		return false;
	}

}
