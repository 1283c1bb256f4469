/*
 * Keeps a registry of IResolver objects keyed by their class names and answers JNDI requests for
 * initial context factories, object factories, state factories and URL context factories by asking
 * those resolvers. Each find method first tries the resolver remembered for that factory name or
 * URL scheme in one of four cache tables. It then scans every registered resolver under the
 * resolvers lock and caches the first one that returns a factory. Object and initial context
 * lookups, and getStateToBind, then fall back to loading the named class through the thread's
 * context class loader. Unregistering a resolver drops its entries from all four cache tables.
 * Class loading or init installs builders in javax.naming.spi.NamingManager when none is set, and
 * logging happens only while a LogHelper is set.
 */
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

public class ResolverManager extends Manager {
    /**
     * Set by the static block only when it found no builder in NamingManager, even if installing
     * the builders then failed; init reads it to decide whether to create the instance itself.
     */
    private static boolean initialized = false;
    /**
     * Maps a resolver's class name to the resolver, so registering a second object of the same
     * class replaces the first; every full scan holds this table's lock.
     */
    private Hashtable resolvers = new Hashtable();
    /**
     * This table and the next three map a factory name (for URL context factories, a scheme) to
     * the class name of the resolver that last returned it; unregisterResolver compares these
     * String values against the class name it removes.
     */
    private Hashtable icfResolverMapping = new Hashtable();
    private Hashtable ofResolverMapping = new Hashtable();
    private Hashtable sfResolverMapping = new Hashtable();
    private Hashtable urlcfResolverMapping = new Hashtable();
    /**
     * While null, all logging is skipped; every use checks it first.
     */
    private LogHelper log = null;

    static {
        // NamingManager accepts each builder only once, so the builders are installed only when no
        // initial context factory builder is present yet.
        if (!NamingManager.hasInitialContextFactoryBuilder()) {
            try {
                instance = new ResolverManager();
                NamingManager.setInitialContextFactoryBuilder(new InitialContextFactoryBuilderImpl());
                NamingManager.setObjectFactoryBuilder(new ObjectFactoryBuilderImpl());
            } catch (NamingException ne) {
                // The log field is an instance field and has not been set during class
                // initialisation, so the failure can only go to standard output.
                System.out.println("[ResolverManager] failed to set InitialContext/Object Factory in javax.naming.spi.NamingManager because of: " + ne.toString());
            }
            // Set even after a failure, so a later init call neither recreates the instance nor
            // retries the builders.
            initialized = true;
        }
    }

    /**
     * Synchronized so that two callers cannot both create an instance. When the static block found
     * a builder already installed, initialized is still false and this call creates the instance;
     * it then installs builders only if none is present at that moment.
     */
    public static synchronized void init() throws Exception {
        if (!initialized) {
            instance = new ResolverManager();

            if (!NamingManager.hasInitialContextFactoryBuilder()) {
                NamingManager.setInitialContextFactoryBuilder(new InitialContextFactoryBuilderImpl());
                NamingManager.setObjectFactoryBuilder(new ObjectFactoryBuilderImpl());
            }

            initialized = true;
        }
    }

    /**
     * A null resolver is logged but not stored; a resolver whose class is already registered
     * replaces the earlier one without clearing the cache tables, so cached entries for that class
     * name now lead to the new object.
     */
    public void registerResolver(IResolver resolver) throws NamingException {
        if (log != null) {
            if (log.toLogInfoInLocation()) {
                log.logStringInInfo("Resolver: " + resolver + " is going to be registered in the ResolverManager");
            }

            if (log.toLogPathInLocation()) {
                log.logStringInPath("Before the registration the hashtable of resolvers contains: " + resolvers);
            }
        }

        // The lock keeps the put from running while a find method scans the table.
        synchronized (resolvers) {
            if (resolver != null) {
                resolvers.put(resolver.getClass().getName(), resolver);
            }
        }

        if (log != null && log.toLogPathInLocation()) {
            log.logStringInPath("After registration the hashtable of resolvers contains: " + resolvers);
        }
    }

    /**
     * Removal is by class name, so any object of the registered resolver's class removes it. A
     * null resolver or a class that is not registered leaves every table unchanged.
     */
    public void unregisterResolver(IResolver resolver) throws NamingException {
        if (log != null) {
            if (log.toLogInfoInLocation()) {
                log.logStringInInfo("Resolver: " + resolver + " is going to be unregistered from the ResolverManager");
            }
            if (log.toLogPathInLocation()) {
                log.logStringInPath("Before the unregistration the hashtable of resolvers contains: " + resolvers);
            }
        }

        if (resolver != null) {
            Object removed = null;

            synchronized (resolvers) {
                removed = resolvers.remove(resolver.getClass().getName());
            }

            // The cache tables are swept only when a resolver was actually removed.
            if (removed != null) {
                Enumeration keys = null;
                Object key = null;
                Object value = null;

                // Each sweep removes every entry that points to the removed class. For example,
                // with "a.F" mapped to "x.R", unregistering x.R removes that entry, and the next
                // findInitialContextFactory for "a.F" goes straight to the full scan.
                synchronized (icfResolverMapping) {
                    keys = icfResolverMapping.keys();

                    while (keys.hasMoreElements()) {
                        key = keys.nextElement();
                        value = icfResolverMapping.get(key);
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

            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("After unregistration the hashtable of resolvers contains: " + resolvers);
            }
        }
    }

    public Object getStateToBind(Object obj, Name name, Context nameCtx,
                                 Hashtable environment) throws NamingException {
        // With no such property, null is returned at once and no resolver or class loader is
        // consulted.
        String efs = (String) environment.get("com.sap.engine.services.jndi.provider.state.factories");

        if (efs == null) {
            return null;
        }

        // The property holds colon-separated factory class names. Tokens are tried left to right
        // and the first non-null state wins; for "a.F:b.G", b.G is consulted only if a.F yields no
        // state.
        StringTokenizer tokenizer = new StringTokenizer(efs, ":");
        Object result = null;
        StateFactory fac = null;
        String nextToken = null;

        while (tokenizer.hasMoreTokens()) {
            nextToken = tokenizer.nextToken();

            // A NamingException thrown here, which wraps a resolver's failure, ends the whole
            // method; only failures while loading a class are swallowed per token.
            fac = findStateFactory(nextToken);

            if (fac != null) {
                result = fac.getStateToBind(obj, name, nameCtx, environment);

                if (result != null) {
                    return result;
                }
            }

            // Reached whether or not a resolver knew the name, so each token may also be loaded by
            // the context class loader and asked for its state. When its result is null, the next
            // token in the list is tried.
            try {
                Class factoryClass = Class.forName(nextToken, true,
                                                   Thread.currentThread().getContextClassLoader());
                // A class that does not implement StateFactory fails this cast with
                // ClassCastException, which the Exception handler below catches, so that token is
                // skipped.
                StateFactory loadedFactory = (StateFactory) factoryClass.newInstance();
                if (loadedFactory != null) {
                    result = loadedFactory.getStateToBind(obj, name, nameCtx, environment);
                    if (result != null) {
                        return result;
                    }
                }

                // Reached only when the loaded factory returned null, and the loop goes on to the
                // next token.
                if (log != null && log.toLogInfoInLocation()) {
                    log.logStringInInfo("getStateToBind method of ResolverManager was called, none of the resolvers was able to return a factory with name: " +
                                        nextToken + " so a new instance: " + loadedFactory + " was created using the context class loader : " + Thread.currentThread().getContextClassLoader());
                }

                continue;
            } catch (ClassNotFoundException cnfe) {
                if (log != null && log.toLogPathInLocation()) {
                    log.logStringInPath("ResolverManager was not able to return an instance of state factory with name: " +
                                        nextToken);
                    log.logCatching(cnfe);
                }
            } catch (NoClassDefFoundError ncdfe) {
                if (log != null && log.toLogPathInLocation()) {
                    log.logStringInPath("ResolverManager was not able to return an instance of state factory with name: " +
                                        nextToken);
                    log.logCatching(ncdfe);
                }
            } catch (Exception e) {
                if (log != null && log.toLogPathInLocation()) {
                    log.logStringInPath("ResolverManager was not able to return an instance of state factory with name: " +
                                        nextToken);
                    log.logCatching(e);
                }
            }
        }

        // Reached when every token was tried without a state, and also when the property holds
        // only colons.
        return null;
    }

    /**
     * Returns a state factory from the cached resolver, otherwise from the first resolver in the
     * full scan that yields one, otherwise null; this method does not load classes. Any exception
     * a resolver throws is rethrown as a NamingException with that exception as root cause.
     */
    public StateFactory findStateFactory(String stateFactoryName) throws NamingException {
        IResolver resolver = null;
        StateFactory stateFactory = null;
        Object resolverClassName = null;

        // Done outside the resolvers lock; each Hashtable call locks on its own. A null name makes
        // the lookup throw NullPointerException.
        resolverClassName = sfResolverMapping.get(stateFactoryName);

        if (resolverClassName != null) {
            resolver = (IResolver) resolvers.get(resolverClassName);
        }

        // When the cached resolver is gone or returns null, control falls through to the full
        // scan, which asks that resolver again.
        if (resolver != null) {
            try {
                stateFactory = resolver.getStateFactory(stateFactoryName);

                if (stateFactory != null) {
                    if (log != null && log.toLogPathInLocation()) {
                        log.logStringInPath("Last used resolver: " + resolver +
                                            " will return the state factory: " + stateFactory);
                    }

                    return stateFactory;
                }
            } catch (Exception e) {
                NamingException ne = new NamingException("Failed to retrieve state factory " +
                                                         stateFactoryName + ". Exception is: " + e.toString());
                ne.setRootCause(e);

                throw ne;
            }
        }

        // Holding the lock makes register and unregister calls wait until the scan ends. Resolvers
        // are visited in the Hashtable's enumeration order, not in the order they were registered.
        synchronized (resolvers) {
            Enumeration elements = resolvers.elements();

            while (elements.hasMoreElements()) {
                resolver = (IResolver) elements.nextElement();

                // The first resolver that throws ends the scan, so resolvers after it are never
                // asked.
                try {
                    stateFactory = resolver.getStateFactory(stateFactoryName);

                    if (stateFactory != null) {
                        // The entry is overwritten, so the cache always names the resolver that
                        // answered most recently.
                        sfResolverMapping.put(stateFactoryName,
                                              resolver.getClass().getName());

                        if (log != null && log.toLogPathInLocation()) {
                            log.logStringInPath("Resolver: " + resolver +
                                                " will return the state factory: " + stateFactory);
                        }

                        return stateFactory;
                    }
                } catch (Exception e) {
                    NamingException ne = new NamingException("Failed to retrieve state factory " +
                                                             stateFactoryName + ". Exception is: " + e.toString());
                    ne.setRootCause(e);

                    throw ne;
                }
            }

            // Null here, because the loop only leaves without returning when every resolver
            // returned null or none is registered.
            return stateFactory;
        }
    }

    /**
     * Uses the same cache-then-scan steps as findStateFactory and then tries to load the named
     * class. A missing class gives null, while IllegalAccessException and InstantiationException
     * from instantiation reach the caller directly.
     */
    public ObjectFactory findObjectFactory(String objectFactoryName) throws NamingException,
                                                                            IllegalAccessException, InstantiationException {
        IResolver resolver = null;
        ObjectFactory objectFactory = null;
        Object resolverClassName = null;

        // A null name makes this Hashtable lookup throw NullPointerException.
        resolverClassName = ofResolverMapping.get(objectFactoryName);

        if (resolverClassName != null) {
            resolver = (IResolver) resolvers.get(resolverClassName);
        }

        if (resolver != null) {
            try {
                objectFactory = resolver.getObjectFactory(objectFactoryName);

                if (objectFactory != null) {
                    if (log != null && log.toLogPathInLocation()) {
                        log.logStringInPath("Last used resolver: " + resolver +
                                            " will return the object factory: " + objectFactory);
                    }

                    return objectFactory;
                }
            } catch (Exception e) {
                NamingException ne = new NamingException("Failed to retrieve object factory " +
                                                         objectFactoryName + ". Exception is: " + e.toString());
                ne.setRootCause(e);

                throw ne;
            }
        }

        synchronized (resolvers) {
            Enumeration elements = resolvers.elements();

            while (elements.hasMoreElements()) {
                resolver = (IResolver) elements.nextElement();

                try {
                    objectFactory = resolver.getObjectFactory(objectFactoryName);

                    if (objectFactory != null) {
                        ofResolverMapping.put(objectFactoryName,
                                              resolver.getClass().getName());

                        if (log != null && log.toLogPathInLocation()) {
                            log.logStringInPath("Resolver: " + resolver +
                                                " will return the object factory: " + objectFactory);
                        }

                        return objectFactory;
                    }
                } catch (Exception e) {
                    NamingException ne = new NamingException("Failed to retrieve object factory " +
                                                             objectFactoryName + ". Exception is: " + e.toString());
                    ne.setRootCause(e);

                    throw ne;
                }
            }
        }

        // Reached only when no resolver returned a factory. The class is loaded and initialised
        // through the current thread's context class loader, and the new object is not cached.
        try {
            Class factoryClass = Class.forName(objectFactoryName, true,
                                               Thread.currentThread().getContextClassLoader());
            // A loaded class that does not implement ObjectFactory throws ClassCastException here,
            // and that exception is not caught below.
            ObjectFactory loadedFactory = (ObjectFactory) factoryClass.newInstance();

            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("findObjectFactory method of ResolverManager was called, none of the resolvers was able to return a factory with name: " +
                                    objectFactoryName + " so a new instance: " + loadedFactory + " was created using the context class loader : " + Thread.currentThread().getContextClassLoader());
            }

            return loadedFactory;
        } catch (ClassNotFoundException cnfe) {
            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("ResolverManager was not able to return an instance of object factory with name: " +
                                    objectFactoryName);
                log.logCatching(cnfe);
            }

            return null;
        } catch (NoClassDefFoundError ncdfe) {
            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("ResolverManager was not able to return an instance of object factory with name: " +
                                    objectFactoryName);
                log.logCatching(ncdfe);
            }

            return null;
        }
    }

    /**
     * The factory name comes from the Context.INITIAL_CONTEXT_FACTORY entry of env and may be
     * null. Resolvers are asked with the whole environment. Class loading is tried only for a
     * non-null name, and its failures become NoInitialContextException.
     */
    public InitialContextFactory findInitialContextFactory(Hashtable env) throws NamingException {
        IResolver resolver = null;
        InitialContextFactory initCtxFactory = null;
        String factoryName = (String) env.get(Context.INITIAL_CONTEXT_FACTORY);
        Object resolverClassName = null;

        // Without a name there is no cache key, so the cached-resolver step is skipped and every
        // resolver is scanned.
        if (factoryName != null) {
            resolverClassName = icfResolverMapping.get(factoryName);

            if (resolverClassName != null) {
                resolver = (IResolver) resolvers.get(resolverClassName);
            }

            if (resolver != null) {
                try {
                    // The resolver receives the whole environment and may return a factory for
                    // some name other than factoryName; the cache key is still factoryName.
                    initCtxFactory = resolver.getInitialContextFactory(env);

                    if (initCtxFactory != null) {
                        if (log != null && log.toLogPathInLocation()) {
                            log.logStringInPath("Last used resolver: " + resolver +
                                                " will return the initial context factory: " + initCtxFactory);
                        }

                        return initCtxFactory;
                    }
                } catch (Exception e) {
                    NamingException ne = new NamingException("Failed to retrieve initial context factory " +
                                                             factoryName + ". Exception is: " + e.toString());
                    ne.setRootCause(e);

                    throw ne;
                }
            }
        }

        synchronized (resolvers) {
            Enumeration elements = resolvers.elements();

            while (elements.hasMoreElements()) {
                resolver = (IResolver) elements.nextElement();

                try {
                    initCtxFactory = resolver.getInitialContextFactory(env);

                    if (initCtxFactory != null) {
                        // A factory found for an environment without a name is returned but not
                        // cached.
                        if (factoryName != null) {
                            icfResolverMapping.put(factoryName,
                                                   resolver.getClass().getName());
                        }

                        if (log != null && log.toLogPathInLocation()) {
                            log.logStringInPath("Resolver: " + resolver +
                                                " will return the initial context factory: " +
                                                initCtxFactory);
                        }

                        return initCtxFactory;
                    }
                } catch (Exception e) {
                    NamingException ne = new NamingException("Failed to retrieve initial context factory " +
                                                             env.get(Context.INITIAL_CONTEXT_FACTORY) +
                                                             ". Exception is: " + e.toString());
                    ne.setRootCause(e);

                    throw ne;
                }
            }
        }

        try {
            // A null name skips loading, so control reaches the final return with null.
            if (factoryName != null) {
                Class factoryClass = Class.forName(factoryName, true,
                                                   Thread.currentThread().getContextClassLoader());
                InitialContextFactory loadedFactory = (InitialContextFactory) factoryClass.newInstance();

                if (log != null && log.toLogPathInLocation()) {
                    log.logStringInPath("findInitialContextFactory method of ResolverManager was called, none of the resolvers was able to return a factory with name: " +
                                        factoryName + " so a new instance: " + loadedFactory + " was created using the context class loader : " + Thread.currentThread().getContextClassLoader());
                }

                return loadedFactory;
            }
        } catch (ClassNotFoundException cnfe) {
            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("ResolverManager was not able to return an instance of initial context factory with name: " +
                                    factoryName);
                log.logCatching(cnfe);
            }

            // A missing class is reported as NoInitialContextException with the original error as
            // root cause, unlike findObjectFactory, which returns null.
            NoInitialContextException ne = new NoInitialContextException("Cannot instantiate class: " +
                                                                         factoryName);
            ne.setRootCause(cnfe);

            throw ne;
        } catch (NoClassDefFoundError ncdfe) {
            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("ResolverManager was not able to return an instance of initial context factory with name: " +
                                    factoryName);
                log.logCatching(ncdfe);
            }

            NoInitialContextException ne = new NoInitialContextException("Cannot instantiate class: " +
                                                                         factoryName);
            ne.setRootCause(ncdfe);

            throw ne;
        } catch (Exception e) {
            if (log != null && log.toLogPathInLocation()) {
                log.logStringInPath("ResolverManager was not able to return an instance of initial context factory with name: " +
                                    factoryName);
                log.logCatching(e);
            }

            NoInitialContextException ne = new NoInitialContextException("Cannot instantiate class: " +
                                                                         factoryName);
            ne.setRootCause(e);

            throw ne;
        }

        // Reached only when factoryName is null and no resolver returned a factory, so the value
        // is null.
        return initCtxFactory;
    }

    /**
     * Looks up a URL context factory by scheme in the same two steps as the other find methods,
     * with no class-loading fallback, so it returns null when no resolver handles the scheme.
     */
    public ObjectFactory findURLContextFactory(String scheme,
                                               Hashtable env) throws NamingException {
        IResolver resolver = null;
        ObjectFactory urlContextFactory = null;
        Object resolverClassName = null;

        // A null scheme makes this Hashtable lookup throw NullPointerException.
        resolverClassName = urlcfResolverMapping.get(scheme);

        if (resolverClassName != null) {
            resolver = (IResolver) resolvers.get(resolverClassName);
        }

        if (resolver != null) {
            try {
                urlContextFactory = resolver.getURLContextFactory(scheme, env);

                if (urlContextFactory != null) {
                    if (log != null && log.toLogPathInLocation()) {
                        log.logStringInPath("Last used resolver: " + resolver +
                                            " will return the URL context factory: " +
                                            urlContextFactory);
                    }

                    return urlContextFactory;
                }
            } catch (Exception e) {
                // The message and root cause keep the resolver's own exception for the caller.
                NamingException ne = new NamingException("Failed to retrieve URL Context Factory for scheme " +
                                                         scheme + ". Exception is: " + e.toString());
                ne.setRootCause(e);

                throw ne;
            }
        }

        synchronized (resolvers) {
            Enumeration elements = resolvers.elements();

            while (elements.hasMoreElements()) {
                resolver = (IResolver) elements.nextElement();

                try {
                    urlContextFactory = resolver.getURLContextFactory(scheme, env);

                    if (urlContextFactory != null) {
                        urlcfResolverMapping.put(scheme, resolver.getClass().getName());

                        if (log != null && log.toLogPathInLocation()) {
                            log.logStringInPath("Resolver: " + resolver +
                                                " will return the URL context factory: " +
                                                urlContextFactory);
                        }

                        return urlContextFactory;
                    }
                } catch (Exception e) {
                    NamingException ne = new NamingException("Failed to retrieve URL Context Factory for scheme : " +
                                                             scheme + ". Exception is: " + e.toString());
                    ne.setRootCause(e);

                    throw ne;
                }
            }

            // Null here, because every resolver returned null or none is registered.
            return urlContextFactory;
        }
    }

    /**
     * A null argument is ignored, so this method cannot turn logging off; disableLogging does
     * that.
     */
    public void setLogger(LogHelper logger) {
        if (logger != null) {
            log = logger;
        }
    }

    /**
     * Clears the logger, which stops all logging until setLogger is called again.
     */
    public void disableLogging() {
        if (log != null) {
            log = null;
        }
    }

    /**
     * Returns null while logging is disabled or before any logger has been set.
     */
    public LogHelper getLogger() {
        return log;
    }
}
