package com.sap.engine.system.naming.provider;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.NamingManager;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.StateFactory;

/**
 * Keeps the registered IResolver instances keyed by class name, plus four caches that map a
 * requested factory name or URL scheme to the class name of the resolver that last supplied it.
 */
public class ResolverManager extends Manager {

    private static boolean initialized = false;

    //installs the initial context and object factory builders in NamingManager unless a builder is already set
    static {
        if (!NamingManager.hasInitialContextFactoryBuilder()) {
            try {
                instance = new ResolverManager();
                NamingManager.setInitialContextFactoryBuilder(new InitialContextFactoryBuilderImpl());
                NamingManager.setObjectFactoryBuilder(new ObjectFactoryBuilderImpl());
            } catch (NamingException e) {
                System.out.println("[ResolverManager] failed to set InitialContext/Object Factory in "
                        + "javax.naming.spi.NamingManager because of: " + e.toString());
            }
            // Set even when installation failed, so init() will not retry after a failure in the
            // static block.
            initialized = true;
        }
    }

    /**
     * Creates the instance even when another builder already owns NamingManager, but installs its
     * own builders only when none is present.
     */
    public static synchronized void init() throws Exception {
        if (!initialized) {
            instance = new ResolverManager();
            if (!NamingManager.hasInitialContextFactoryBuilder()) {
                NamingManager.setInitialContextFactoryBuilder(
                        new InitialContextFactoryBuilderImpl());
                // Installation is guarded only by the initial context builder check. An
                // ObjectFactoryBuilder set elsewhere would make this call throw.
                NamingManager.setObjectFactoryBuilder(
                        new ObjectFactoryBuilderImpl());
            }
            initialized = true;
        }
    }

    /**
     * Key is the resolver class name, so registering a second instance of the same class replaces
     * the first.
     */
    private Hashtable resolvers = new Hashtable();
    private Hashtable icfResolverMapping = new Hashtable();
    private Hashtable ofResolverMapping = new Hashtable();
    private Hashtable sfResolverMapping = new Hashtable();
    private Hashtable urlcfResolverMapping = new Hashtable();

    private LogHelper log = null;

    public ResolverManager() {
    }

    public void registerResolver(IResolver resolver) throws NamingException {
        if (log != null) {
            if (log.toLogInfoInLocation()) {
                log.logStringInInfo("Resolver: " + resolver + " is going to be registered in the ResolverManager");
            }
            if (log.toLogPathInLocation()) {
                log.logStringInPath("Before the registration the hashtable of resolvers contains: " + resolvers);
            }
        }

        synchronized (resolvers) {
            if (resolver != null) {
                // A null resolver is silently ignored.
                resolvers.put(resolver.getClass().getName(), resolver);
            }
        }

        if (log != null) {
            if (log.toLogPathInLocation()) {
                log.logStringInPath("After registration the hashtable of resolvers contains: " + resolvers);
            }
        }
    }

    public void unregisterResolver(IResolver resolver) throws NamingException {

        if (log != null) {
            if (log.toLogInfoInLocation()) {
                log.logStringInInfo("Resolver: " + resolver + " is going to be unregistered from the ResolverManager");
            }
            if (log.toLogPathInLocation()) {
                log.logStringInPath("Before the unregistration the hashtable of resolvers contains: " + resolvers);
            }
        }

        // Removal goes by class name, so any registered instance of the same class is dropped, not
        // only this one.
        if (resolver != null) {
            Object r = null;
            synchronized (resolvers) {
                r = resolvers.remove(resolver.getClass().getName());
            }

            // Each cache entry pointing at the removed resolver's class is purged, so later
            // lookups cannot pick a resolver by a stale class name.
            if (r != null) {
                Enumeration keys = null;
                Object key = null;
                Object value = null;
                synchronized (icfResolverMapping) {
                    keys = icfResolverMapping.keys();
                    while (keys.hasMoreElements()) {
                        key = keys.nextElement();
                        value = icfResolverMapping.get(key);
                        // Removing through the Hashtable while walking its keys() Enumeration does
                        // not fail fast; Hashtable enumerations tolerate this.
                        if (value.equals(resolver.getClass().getName())) {
                            icfResolverMapping.remove(key);
                        }
                    }
                }
                synchronized (ofResolverMapping) {
                    keys = ofResolverMapping.keys();
                    while (keys.hasMoreElements()) {
                        key = keys.nextElement();
                        value = ofResolverMapping.get(key);
                        if (value.equals(resolver.getClass().getName())) {
                            ofResolverMapping.remove(key);
                        }
                    }
                }
                synchronized (urlcfResolverMapping) {
                    keys = urlcfResolverMapping.keys();
                    while (keys.hasMoreElements()) {
                        key = keys.nextElement();
                        value = urlcfResolverMapping.get(key);
                        if (value.equals(resolver.getClass().getName())) {
                            urlcfResolverMapping.remove(key);
                        }
                    }
                }
                synchronized (sfResolverMapping) {
                    keys = sfResolverMapping.keys();
                    while (keys.hasMoreElements()) {
                        key = keys.nextElement();
                        value = sfResolverMapping.get(key);
                        if (value.equals(resolver.getClass().getName())) {
                            sfResolverMapping.remove(key);
                        }
                    }
                }
            }

            if (log != null) {
                if (log.toLogPathInLocation()) {
                    log.logStringInPath("After unregistration the hashtable of resolvers contains: " + resolvers);
                }
            }
        }
    }

    /**
     * Tries each colon-separated name from the state factories property in order. A factory from a
     * resolver is used only when it returns a non-null state. Otherwise the named class is loaded
     * directly with the context class loader.
     */
    public Object getStateToBind(Object obj, Name name, Context nameCtx, Hashtable environment) throws NamingException {

        String efs = (String) environment.get("com.sap.engine.services.jndi.provider.state.factories");
        if (efs == null) {
            // Without the property, the caller gets null, meaning no state conversion is done.
            return null;
        }

        StringTokenizer tokenizer = new StringTokenizer(efs, ":");
        Object result = null;
        while (tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();

            StateFactory fac = findStateFactory(nextToken); 
            if (fac != null) {
                result = fac.getStateToBind(obj, name, nameCtx, environment);
                if (result != null) {
                    return result;
                }
            }   
            
            // Reached for each token whose resolver-supplied factory was missing or returned null.
            try {
                Class factoryClass = Class.forName(nextToken, true, Thread.currentThread().getContextClassLoader());
                StateFactory loadedFactory = (StateFactory) factoryClass.newInstance();   
                if (loadedFactory != null) {
                    result = loadedFactory.getStateToBind(obj, name, nameCtx, environment);
                    if (result != null) {
                        return result;
                    }  
                }
                if (log != null && log.toLogInfoInLocation()) {
                    log.logStringInInfo("getStateToBind method of ResolverManager was called," +
                            " none of the resolvers was able to return a factory with name: "
                            + nextToken + " so a new instance: " + loadedFactory +
                            " was created using the context class loader : " + Thread.currentThread().getContextClassLoader());
                }
                // When the directly loaded factory returns null state, the remaining tokens are
                // tried.
                continue;
            } catch (ClassNotFoundException cnfe) {
                if (log != null && log.toLogPathInLocation()) {
                    log.logStringInPath("ResolverManager was not able to return an instance of state factory with name: " + nextToken);
                    log.logCatching(cnfe);
                }
            } catch (NoClassDefFoundError ncdfe) {
                if (log != null && log.toLogPathInLocation()) {
                    log.logStringInPath("ResolverManager was not able to return an instance of state factory with name: " + nextToken);
                    log.logCatching(ncdfe);
                }
            } catch (Exception e) {
                if (log != null && log.toLogPathInLocation()) {
                    log.logStringInPath("ResolverManager was not able to return an instance of state factory with name: " + nextToken);
                    log.logCatching(e);
                }
            }
        }
        return null;
    }   
    
    /**
     * Two passes: first the resolver cached for this name, then every registered resolver. Returns
     * null when none supplies the factory; it never loads classes itself.
     */
    public StateFactory findStateFactory(String stateFactoryName) throws NamingException {

        IResolver resolver = null;
        StateFactory stateFactory = null;

        //first pass tries to locate a resolver that is known from a previous call, but Enumeration 'elements' contains ALL
        //the registered in the ResolverManager resolvers, that is why the call resolver.getStateFactory MUST be synchronized
        Object resolverClassName = null;
        // The cache is read outside any lock. Hashtable get() is synchronized by itself, and a
        // stale entry only leads to the full scan.
        resolverClassName = sfResolverMapping.get(stateFactoryName);
        if (resolverClassName != null) {
            resolver = (IResolver) resolvers.get(resolverClassName);
        }

        // A cached resolver that now returns null falls through to the full scan rather than
        // failing.
        if (resolver != null) {
            try {
                stateFactory = resolver.getStateFactory(stateFactoryName);
                if (stateFactory != null) {
                    if (log != null) {
                        if (log.toLogPathInLocation()) {
                            log.logStringInPath("Last used resolver: " + resolver + " will return the state factory: " + stateFactory);
                        }
                    }
                    return stateFactory;
                }
            } catch (Exception e) {
                NamingException ne = new NamingException("Failed to retrieve state factory " + stateFactoryName + ". Exception is: " + e.toString());
                ne.setRootCause(e);
                throw ne;
            }
        }

        Enumeration elements;
        synchronized (resolvers) {
            //Enumeration 'elements' contains ALL the registered in the ResolverManager resolvers
            //so the call resolver.getStateFactory MUST be synchronized
            elements = resolvers.elements();

            while (elements.hasMoreElements()) {
                resolver = (IResolver) elements.nextElement();
                try {
                    stateFactory = resolver.getStateFactory(stateFactoryName);
                    if (stateFactory != null) {
                        // Records which resolver answered, so the next lookup of the same name
                        // skips the scan.
                        sfResolverMapping.put(stateFactoryName, resolver.getClass().getName());
                        if (log != null) {
                            if (log.toLogPathInLocation()) {
                                log.logStringInPath("Resolver: " + resolver + " will return the state factory: " + stateFactory);
                            }
                        }
                        return stateFactory;
                    }
                } catch (Exception e) {
                    NamingException ne = new NamingException("Failed to retrieve state factory " + stateFactoryName + ". Exception is: " + e.toString());
                    ne.setRootCause(e);
                    throw ne;
                }
            }
        }
        return stateFactory;
    }


    /**
     * Same two passes as findStateFactory, then a fallback that loads objectFactoryName with the
     * context class loader. A missing class yields null, while IllegalAccessException,
     * InstantiationException or a ClassCastException reach the caller.
     */
    public ObjectFactory findObjectFactory(String objectFactoryName) throws NamingException, IllegalAccessException, InstantiationException {

        IResolver resolver = null;
        ObjectFactory objectFactory = null;

        Object resolverClassName = null;
        resolverClassName = ofResolverMapping.get(objectFactoryName);
        if (resolverClassName != null) {
            resolver = (IResolver) resolvers.get(resolverClassName);
        }

        if (resolver != null) {
            try {
                objectFactory = resolver.getObjectFactory(objectFactoryName);
                if (objectFactory != null) {
                    if (log != null) {
                        if (log.toLogPathInLocation()) {
                            log.logStringInPath("Last used resolver: " + resolver + " will return the object factory: " + objectFactory);
                        }
                    }
                    return objectFactory;
                }
            } catch (Exception e) {
                NamingException ne = new NamingException("Failed to retrieve object factory " + objectFactoryName + ". Exception is: " + e.toString());
                ne.setRootCause(e);
                throw ne;
            }
        }

        Enumeration elements;
        synchronized (resolvers) {
            //Enumeration 'elements' contains ALL the registered in the ResolverManager resolvers
            //so the call resolver.getObjectFactory MUST be synchronized
            elements = resolvers.elements();

            while (elements.hasMoreElements()) {
                resolver = (IResolver) elements.nextElement();
                try {
                    objectFactory = resolver.getObjectFactory(objectFactoryName);
                    if (objectFactory != null) {
                        ofResolverMapping.put(objectFactoryName, resolver.getClass().getName());
                        if (log != null) {
                            if (log.toLogPathInLocation()) {
                                log.logStringInPath("Resolver: " + resolver + " will return the object factory: " + objectFactory);
                            }
                        }
                        return objectFactory;
                    }
                } catch (Exception e) {
                    NamingException ne = new NamingException("Failed to retrieve object factory " + objectFactoryName + ". Exception is: " + e.toString());
                    ne.setRootCause(e);
                    throw ne;
                }
            }
        }

        try {
            Class factoryClass = Class.forName(objectFactoryName, true, Thread.currentThread().getContextClassLoader());
            ObjectFactory loadedFactory = (ObjectFactory) factoryClass.newInstance();

            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("findObjectFactory method of ResolverManager was called," +
                        " none of the resolvers was able to return a factory with name: "
                        + objectFactoryName + " so a new instance: " + loadedFactory +
                        " was created using the context class loader : " + Thread.currentThread().getContextClassLoader());
            }
            return loadedFactory;
        } catch (ClassNotFoundException cnfe) {
            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("ResolverManager was not able to return an instance of object factory with name: " + objectFactoryName);
                log.logCatching(cnfe);
            }
            return null;
        } catch (NoClassDefFoundError ncdfe) {
            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("ResolverManager was not able to return an instance of object factory with name: " + objectFactoryName);
                log.logCatching(ncdfe);
            }
            return null;
        }
    }


    /**
     * The cache is keyed by the Context.INITIAL_CONTEXT_FACTORY value. Resolvers receive the whole
     * env and may answer even when that property is absent. Without the property, the answer is
     * not cached.
     */
    public InitialContextFactory findInitialContextFactory(Hashtable env) throws NamingException {
        IResolver resolver = null;
        InitialContextFactory initCtxFactory = null;

        String factoryName = (String) env.get(Context.INITIAL_CONTEXT_FACTORY);
        //first pass tries to locate a resolver that is known from a previous call, but Enumeration 'elements' contains ALL
        //the registered in the ResolverManager resolvers, that is why the call resolver.getInitialContextFactory MUST be synchronized
        Object resolverClassName = null;

        if (factoryName != null) {
            resolverClassName = icfResolverMapping.get(factoryName);
            if (resolverClassName != null) {
                resolver = (IResolver) resolvers.get(resolverClassName);
            }

            if (resolver != null) {
                try {
                    initCtxFactory = resolver.getInitialContextFactory(env);
                    if (initCtxFactory != null) {
                        if (log != null) {
                            if (log.toLogPathInLocation()) {
                                log.logStringInPath("Last used resolver: " + resolver + " will return the initial context factory: " + initCtxFactory);
                            }
                        }
                        return initCtxFactory;
                    }
                } catch (Exception e) {
                    NamingException ne = new NamingException("Failed to retrieve initial context factory " + factoryName +
                            ". Exception is: " + e.toString());
                    ne.setRootCause(e);
                    throw ne;
                }
            }
        }

        Enumeration elements;
        synchronized (resolvers) {
            //Enumeration 'elements' contains ALL the registered in the ResolverManager resolvers
            //so the call resolver.getInitialContextFactory MUST be synchronized
            elements = resolvers.elements();

            while (elements.hasMoreElements()) {
                resolver = (IResolver) elements.nextElement();
                try {
                    initCtxFactory = resolver.getInitialContextFactory(env);
                    if (initCtxFactory != null) {
                        if (factoryName != null) {
                            icfResolverMapping.put(factoryName, resolver.getClass().getName());
                        }
                        if (log != null) {
                            if (log.toLogPathInLocation()) {
                                log.logStringInPath("Resolver: " + resolver + " will return the initial context factory: " + initCtxFactory);
                            }
                        }
                        return initCtxFactory;
                    }
                } catch (Exception e) {
                    NamingException ne = new NamingException("Failed to retrieve initial context factory " + env.get(Context.INITIAL_CONTEXT_FACTORY) +
                            ". Exception is: " + e.toString());
                    ne.setRootCause(e);
                    throw ne;
                }
            }
        }

        //no resolver returned a factory, so load the class named by the java.naming.factory.initial property, if set
        try {
            // Without a factory name and with no resolver answering, null is returned rather than
            // NoInitialContextException.
            if (factoryName == null) {
                return initCtxFactory;
            }

            Class factoryClass = Class.forName(factoryName, true, Thread.currentThread().getContextClassLoader());
            InitialContextFactory loadedFactory = (InitialContextFactory) factoryClass.newInstance();

            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("findInitialContextFactory method of ResolverManager was called," +
                        " none of the resolvers was able to return a factory with name: "
                        + factoryName + " so a new instance: " + loadedFactory +
                        " was created using the context class loader : " + Thread.currentThread().getContextClassLoader());
            }
            return loadedFactory;
        } catch (ClassNotFoundException cnfe) {
            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("ResolverManager was not able to return an instance of initial context factory with name: " + factoryName);
                log.logCatching(cnfe);
            }
            // Every load failure is reported as NoInitialContextException, so callers see the
            // standard "no initial context" condition with the cause attached.
            NoInitialContextException ne = new NoInitialContextException("Cannot instantiate class: " + factoryName);
            ne.setRootCause(cnfe);
            throw ne;
        } catch (NoClassDefFoundError ncdfe) {
            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("ResolverManager was not able to return an instance of initial context factory with name: " + factoryName);
                log.logCatching(ncdfe);
            }
            NoInitialContextException ne = new NoInitialContextException("Cannot instantiate class: " + factoryName);
            ne.setRootCause(ncdfe);
            throw ne;
        } catch (Exception e) {
            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("ResolverManager was not able to return an instance of initial context factory with name: " + factoryName);
                log.logCatching(e);
            }
            NoInitialContextException ne = new NoInitialContextException("Cannot instantiate class: " + factoryName);
            ne.setRootCause(e);
            throw ne;
        }
    }


    /**
     * Resolves a URL context factory for the scheme through the resolvers only. It returns null
     * when none claims the scheme, and has no class loading fallback.
     */
    public ObjectFactory findURLContextFactory(String scheme, Hashtable env) throws NamingException {          
        IResolver resolver = null;
        ObjectFactory urlContextFactory = null;

        Object resolverClassName = null;
        // A null scheme makes this Hashtable get() throw a NullPointerException.
        resolverClassName = urlcfResolverMapping.get(scheme);
        if (resolverClassName != null) {
            resolver = (IResolver) resolvers.get(resolverClassName);
        }

        if (resolver != null) {
            try {
                urlContextFactory = resolver.getURLContextFactory(scheme, env);
                if (urlContextFactory != null) {
                    if (log != null) {
                        if (log.toLogPathInLocation()) {
                            log.logStringInPath("Last used resolver: " + resolver + " will return the URL context factory: " + urlContextFactory);
                        }
                    }
                    return urlContextFactory;
                }
            } catch (Exception e) {
                NamingException ne = new NamingException("Failed to retrieve URL Context Factory for scheme " + scheme +
                        ". Exception is: " + e.toString());
                ne.setRootCause(e);
                throw ne;
            }
        }

        Enumeration elements;
        synchronized (resolvers) {
            //Enumeration 'elements' contains ALL the registered in the ResolverManager resolvers
            //so the call resolver.getURLContextFactory MUST be synchronized
            elements = resolvers.elements();

            while (elements.hasMoreElements()) {
                resolver = (IResolver) elements.nextElement();
                try {
                    urlContextFactory = resolver.getURLContextFactory(scheme, env);
                    if (urlContextFactory != null) {
                        urlcfResolverMapping.put(scheme, resolver.getClass().getName());
                        if (log != null) {
                            if (log.toLogPathInLocation()) {
                                log.logStringInPath("Resolver: " + resolver + " will return the URL context factory: " + urlContextFactory);
                            }
                        }
                        return urlContextFactory;
                    }
                } catch (Exception e) {
                    NamingException ne = new NamingException("Failed to retrieve URL Context Factory for scheme : " + scheme +
                            ". Exception is: " + e.toString());
                    ne.setRootCause(e);
                    throw ne;
                }
            }
        }
        return urlContextFactory;
    }

    /**
     * A null argument is ignored; use disableLogging() to turn logging off.
     */
    public void setLogger(LogHelper logger) {
        if (logger != null) {
            log = logger;
        }
    }

    public void disableLogging() {
        if (log != null) {
            log = null;
        }
    }

    public LogHelper getLogger() {
        return log;
    }
}
