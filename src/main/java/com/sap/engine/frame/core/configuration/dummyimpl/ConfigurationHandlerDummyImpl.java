package com.sap.engine.frame.core.configuration.dummyimpl;

import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;

import java.util.Properties;

/**
 *
 * This  class is a dummy implementation of the ConfigurationHandler interface, which has two purposes:
 * <ul>
 * 		<li>holds empty implementation for methods in ConfigurationHandler interface</li>
 * 		<li>provide an extension point - client can inherit from this class and redefine some of its methods if necessary</li>
 * </ul>
 * <br>All methods of this class throw UnsupportedOperationException.
 * 
 */
public class ConfigurationHandlerDummyImpl implements ConfigurationHandler {
	
	/*
	 * Interface methods left for implementation
	 */
	
	/**
	 * Method to be implemented
	 * @return - always throws exception
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public String[] getAllRootNames() throws ConfigurationException { 
		// Every method here throws instead of returning an empty value. A subclass that leaves one
		// unoverridden fails loudly rather than handing callers a silent empty result.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");
	}

	/**
	 *
	 * Method to be implemented
	 * @return - always throws exception
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public ConfigMetaData[] getAllRootConfigsMetaData() throws ConfigurationException {
		// Unchecked, so callers that only catch ConfigurationException will not catch this. It
		// propagates until a subclass overrides the method.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");
	}
		
	/**
	 * Method to be implemented
	 * @return - always throws exception
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public Configuration createSubConfiguration(String path) throws ConfigurationException, NameAlreadyExistsException,
		NameNotFoundException, ConfigurationLockedException {
		// Both createSubConfiguration overloads are independent. Overriding one leaves the other
		// still throwing, so a subclass should override both.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");
	}
	
	/**
	 * 
	 * Method to be implemented
	 * @return - always throws exception
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public Configuration createSubConfiguration(String path, int type) throws ConfigurationException, NameAlreadyExistsException,
		NameNotFoundException, ConfigurationLockedException {
		// This overload with a type argument does not delegate to the single-argument one, so each
		// must be overridden separately.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}
	
	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public Configuration createRootConfiguration(String name) 
		throws ConfigurationException, NameAlreadyExistsException, ConfigurationLockedException {
		// Throws before any name check, so no NameAlreadyExistsException or
		// ConfigurationLockedException can arise from this base version.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");
	}
	
	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public Configuration openConfiguration(String path, int accessmode) 
		throws ConfigurationException, NameNotFoundException, ConfigurationLockedException {
		// Throws regardless of the access mode passed in. No path or mode validation happens in
		// the base class.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}
	
	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public Configuration openConfiguration(String path, int accessmode, boolean checkTransaction) 
			throws ConfigurationException, NameNotFoundException, ConfigurationLockedException, InconsistentReadException {
		// This overload is separate from the two-argument openConfiguration.
		// InconsistentReadException is only possible once a subclass implements it.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}

	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public void closeConfiguration(Configuration config) throws ConfigurationException {
		// A subclass that implements the open methods should also implement this. Otherwise
		// configurations it hands out cannot be closed through the handler.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}
	
	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public void closeAllConfigurations() throws ConfigurationException {
		// Throws even when nothing is open, so the base class cannot be used as a no-op close.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}
	
	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public void addConfigurationChangedListener(ConfigurationChangedListener listener, String path) {
		// Registration is refused outright, so no listener is ever stored by this base class.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}
	
	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public void addConfigurationChangedListener(
		ConfigurationChangedListener listener, String path, int mode) {
		// This overload with a mode argument is independent of the two-argument one and must be
		// overridden on its own.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}
		
	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public void removeConfigurationChangedListener(ConfigurationChangedListener listener, String path) {
		// Removal throws even for a listener that was never added, since the base class keeps no
		// listener state.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}
	
	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public void commit() throws ConfigurationException {
		// Throws rather than doing nothing, so a caller cannot mistake an unimplemented handler
		// for a committed one.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}
	
	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public void rollback() throws ConfigurationException {
		// Unlike a typical rollback, this is not safe to call in cleanup or finally blocks on the
		// base class, because it always throws.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}

	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public String getId() throws ConfigurationException {
		// No identifier is generated here. Subclasses must supply their own.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}

	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public String getTransactionId() throws ConfigurationException {
		// Throws whether or not a transaction exists.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}
	
	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public Properties getCurrentProperties() {
		// Throws rather than returning an empty Properties object. A caller cannot tell "no
		// properties" from "not implemented" unless a subclass overrides this.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");

	}

	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public void registerExternalResolver(String name, ExternalResolver resolver) throws ConfigurationException {
		// Nothing is registered, so existsExternalResolver has nothing to look up even if
		// overridden alone.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");
		
	}

	/**
	 * 
	 * Method to be implemented
	 * @throws UnsupportedOperationException - always throws this
	 */
	@Override
	public boolean existsExternalResolver(String name) {
		// Throws instead of returning false, so it cannot serve as a "nothing registered" answer.
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");
	}

	/**
	 * Same unchecked failure as the other methods. The declared ConfigurationException is never
	 * thrown by this base version.
	 */
	@Override
	public CustomParameterMappings getCustomParameterMappings() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");
	}

	/**
	 * Pairs with getCustomParameterMappings, and a subclass should override both together.
	 */
	@Override
	public void releaseCustomParameterMappings() throws ConfigurationException {
		throw new UnsupportedOperationException("Method is not supported in ConfigurationHandlerDummyImpl and should be implemented in the extending class");
	}

}
