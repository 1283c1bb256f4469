package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.StateFactory;

/**
 * Singleton registry of resolvers, also acting as a StateFactory. Subclasses publish themselves
 * through the instance field.
 */
public abstract class Manager implements StateFactory {
    /**
     * Keys for provider configuration properties.
     */
    public static final String INITIAL_CONTEXT_FACTORIES = "com.sap.engine.services.jndi.provider.initialContextFactories";
    public static final String SCHEMES = "com.sap.engine.services.jndi.provider.schemas";

    public static final String OBJECT_FACTORIES = "com.sap.engine.services.jndi.provider.objectFactories";
    public static final String STATE_FACTORIES = "com.sap.engine.services.jndi.provider.stateFactories";

    protected static Manager instance = null;

    /**
     * Fails instead of returning null until a subclass has set instance.
     */
    public static Manager getInstance() throws NamingException {
        if (instance == null) {
            throw new NamingException("Manager is not initialized.");
        }
        return instance;
    }

    /**
     * Registers a resolver within this resolver manager.
     *
     * @param   resolver
     *          the resolver to be registered within this resolver manager
    **/
    public abstract void registerResolver(IResolver resolver) throws NamingException;

    /**
     * Unregisters a resolver from this resolver manager.
     *
     * @param   resolver
     *          the resolver to be unregistered within this resolver manager
    **/
    public abstract void unregisterResolver(IResolver resolver) throws NamingException;

    public abstract Object getStateToBind(Object proxyObj, Name name, Context nameCtx, Hashtable env)
        throws NamingException;
}
