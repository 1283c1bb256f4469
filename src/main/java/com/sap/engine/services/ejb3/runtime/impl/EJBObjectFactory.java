/*
 * JNDI object factory that turns an EJB Reference into the bean object by handing a clone of it to
 * a RemoteObjectFactory. When a local factory is set and the environment has no PROVIDER_URL, that
 * factory is used directly. Otherwise the factory is looked up through an InitialContext built
 * from a filtered copy of the environment, and the in-VM factory replaces it when the returned
 * stub is local. Factories without resolveReference get a name-based lookup instead, and any
 * exception ends as a logged NamingException.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.RemotingHelperFactory;
import com.sap.engine.services.ejb3.util.ThrowableUtils;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;
import javax.rmi.PortableRemoteObject;

public class EJBObjectFactory implements ObjectFactory {
    // environment keys which are never passed to the cloned client environment
    private final static ArrayList<String> names = new ArrayList<String>(Arrays.asList(
            new String[] {"sap.security.callback.handler"
                , Context.SECURITY_PRINCIPAL
                , Context.SECURITY_CREDENTIALS
    }));
        
    private static final String STRING_NEW_LINE = "\r\n";
    private static final String STRING_COLON = ": ";
    private static final String STRING_AT = "\tat ";
    private static final String STRING_CAUSED_BY = "Caused by: ";

    /**
     * Named after the package, so trace output shares the package's logging category.
     */
    public static final Location location = Location.getLocation(EJBObjectFactory.class.getPackage().getName());
    /**
     * Set by setRemoteObjectFactory or filled lazily when a local stub is first seen; once set, it
     * is reused for later lookups without PROVIDER_URL.
     */
    private RemoteObjectFactory localFactory;
    
    public EJBObjectFactory() {
        if (location.beDebug()) {
            location.logT(100, "new EJBObjectFactory instance {0}", new Object[] {this});     
        }
    }

    public void setRemoteObjectFactory(RemoteObjectFactory _localFactory) {
        this.localFactory = _localFactory;
    }
    
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
        Object result = null;
        
        // Non-Reference objects yield null, which under the JNDI ObjectFactory contract means this
        // factory cannot create the object.
        if (obj instanceof Reference) {
            // create clone to preserve the original
            Reference ref = (Reference) obj;
            result = getObjectInstance((Reference) ref.clone(), name, nameCtx, environment);
        }
        
        return result;
    }

    private Object getObjectInstance(Reference reference, Name name, Context nameCtx, Hashtable<?, ?> env) throws Exception {
        Object result = null;
        try {
            RemoteObjectFactory factory = null;
            // Example: a local factory is set and env is null or lacks PROVIDER_URL, so no lookup
            // happens; if env has PROVIDER_URL, the remote path is taken even though a local
            // factory exists.
            if (localFactory != null && (env == null || !env.containsKey(javax.naming.Context.PROVIDER_URL))) {
                // a local factory is set and the environment does not provide PROVIDER_URL
                factory = localFactory;
            } else {
                // The copy drops the security principal, the credentials, the callback handler key
                // and every sap.security.credential.* key before the InitialContext sees the
                // environment.
                Hashtable<String, String> props = cloneClientEnv(env);

                // cloneClientEnv keeps PROVIDER_URL, so force_remote is added exactly when the
                // caller supplied a provider URL.
                if (props.containsKey(Context.PROVIDER_URL)) {
                    // force a remote lookup when a provider URL is given
                    props.put("force_remote", "true");
                }

                Context ctx = new InitialContext(props);

                // look up and narrow the factory with this class's loader as context class loader
                ClassLoader org_cl = Thread.currentThread().getContextClassLoader();

                try {
                    // The context class loader is swapped so that narrow can load stub classes
                    // visible to this class, and it is restored in finally even if the lookup
                    // fails.
                    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
                    factory = (RemoteObjectFactory) PortableRemoteObject.narrow(
                            ctx.lookup(RemoteObjectFactory.class.getName()), RemoteObjectFactory.class);
                } finally {
                    Thread.currentThread().setContextClassLoader(org_cl);
                    try {
                        // Errors on close are ignored so they cannot hide the lookup result or its
                        // exception.
                        ctx.close();
                    } catch (NamingException ne) {
                        // ignore, the factory was already obtained or the lookup failed
                    }
                }

                // use the local factory when the looked-up stub lives in this VM
                boolean isLocal = true;
                // isLocal starts as true, so a factory the broker rejects with
                // IllegalArgumentException is treated as local and replaced by the in-VM factory.
                try {
                    isLocal = P4ObjectBroker.init().isLocal(factory);
                } catch (IllegalArgumentException iae) {
                    //might be ok
                }
                if (isLocal) {
                    if (localFactory == null) {
                        // Filling the field means later calls without PROVIDER_URL take the local
                        // path directly.
                        localFactory = RemotingHelperFactory.getRemotingHelper().getRemoteObjectFactory();
                    }
                    if (localFactory == null) {
                        //should never happen
                        throw new IllegalStateException("EJB Local Object Factory is null on server side.");
                    }

                    factory = localFactory;
                }
            }

            try {
                // The cloned reference is passed, leaving the object JNDI handed in unchanged.
                result = factory.resolveReference(reference);
            } catch (NoSuchMethodError nsme) {
                // A factory without resolveReference fails locally with NoSuchMethodError or
                // remotely with NoSuchOperationException, and both cases fall back to the
                // path-based lookup.
                result = getObjectInstance_OldStyle(name, nameCtx, factory);
            } catch (NoSuchOperationException nsoe) {
                result = getObjectInstance_OldStyle(name, nameCtx, factory);
            } 
        } catch (Exception ex) {
            // Exceptions, including those from the fallback, become a NamingException whose
            // message holds the whole cause chain; errors other than the NoSuchMethodError caught
            // above pass through without logging.
            String errMessage = "Error occurs while the EJB Object Factory trying to resolve JNDI reference " + reference + " \r\n" + ThrowableUtils.getThrowableSequenceMessagesAndStackTraces(ex);
            SimpleLogger.traceThrowable(500, location, ex, "ASJ.ejb.005015", "{0}", new Object[] {errMessage});
            throw new NamingException(errMessage); 
        }

        return result;
    }

    private Object getObjectInstance_OldStyle(Name name, Context nameCtx, RemoteObjectFactory factory) throws NamingException, RemoteException {
        // fall back to a lookup of the composed reference path
        NameParser nameParser = nameCtx.getNameParser(nameCtx.getNameInNamespace());
        // Example: in a context named "a/b", the name "Bean" composes to "a/b/Bean", which the
        // factory then looks up with an empty environment.
        Name contextName = nameParser.parse(nameCtx.getNameInNamespace());
        Name refPath = nameCtx.composeName(name, contextName);
        return factory.lookup(refPath, new Hashtable<Object, Object>());
    }

    /**
     * Returns a new Hashtable, which is empty for null input; the kept values are the same
     * objects, put by reference.
     */
    private static final Hashtable cloneClientEnv(final Hashtable env) {
        Hashtable envClone = new Hashtable();
        
        if (env != null) {
            String prefix = "sap.security.credential.";
            for (Iterator it = env.keySet().iterator(); it.hasNext();) {
                Object key = it.next();
                // Skips any String key starting with "sap.security.credential." and any key listed
                // in names.
                if (key instanceof String && ((String) key).startsWith(prefix) || names.contains(key)) {
                    continue;
                }
                
                envClone.put(key, env.get(key));
            }
        }
        
        return envClone;
    }
}
