package com.sap.engine.system.naming.provider;

import javax.naming.NamingException;
import javax.naming.spi.StateFactory;

/**
 * Subclasses must assign instance; getInstance fails until one does.
 */
public abstract class Manager implements StateFactory {
	/**
     * The environment property for defining the initial context factories.
     */
    public static final String INITIAL_CONTEXT_FACTORIES = "com.sap.engine.services.jndi.provider.initialContextFactories";

    /**
     * The environment property for defining the URL schemes to factories.
     */
    public static final String SCHEMES = "com.sap.engine.services.jndi.provider.schemas";

    /**
     * The environment property for defining the object factories.
     */

    public static final String OBJECT_FACTORIES = "com.sap.engine.services.jndi.provider.objectFactories";

    /**
     * The environment property for defining the state factories.
     */
    public static final String STATE_FACTORIES = "com.sap.engine.services.jndi.provider.stateFactories";
    
    protected static Manager instance = null;
    
    /**
     *
     * @return The initialized manager.
     * @throws NamingException If the manager is not initialized.
     */
    public static Manager getInstance() throws NamingException{
    	// Throws rather than returning null, so callers need no null check but must handle
    	// NamingException.
    	if (instance == null)
    		throw new NamingException("Manager is not initialized.");
    	
    	return instance;
    }

    public abstract void registerResolver(IResolver resolver) throws NamingException;
    public abstract void unregisterResolver(IResolver resolver) throws NamingException;
}
