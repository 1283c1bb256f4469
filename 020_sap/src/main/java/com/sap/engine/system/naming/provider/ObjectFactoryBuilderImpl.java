/*
 * Builds object factories for JNDI by handing out one dispatching factory and resolving the real
 * factory only when an object is requested. The dispatcher calls _getObjectInstance, which tries,
 * in order, the factory class named by a Reference, the URL context factories for the reference's
 * URL addresses, and the colon-separated java.naming.factory.object list in the environment, all
 * found through the resolver manager. When none yields a result, the object passed in is returned
 * unchanged. Logging uses a LogHelper fetched lazily from the manager and is skipped while none is
 * available.
 */
package com.sap.engine.system.naming.provider;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.ObjectFactoryBuilder;

public class ObjectFactoryBuilderImpl implements ObjectFactoryBuilder {

    private ObjectFactory defaultOF = new DefaultObjectFactory();
    /**
     * One dispatcher shared by every createObjectFactory call; it holds no per-call state.
     */
    private ObjectFactory proxyFactory = new DispatchObjectFactory();
    /**
     * Stays null until the manager can be reached, and each log call retries.
     */
    private LogHelper logger = null;

    /**
     * Method createObjectFactory
     *  - See ObjectFactoryBuilder javadoc for more info
     * @param    obj
     * @param    env
     *
     * @return   an ObjectFactory
     *
     * @exception NamingException
     *
     */
    public ObjectFactory createObjectFactory(Object obj, Hashtable env)
        throws NamingException {
        // The object and environment are not inspected here; the factory is chosen per call in
        // _getObjectInstance.
        log("A dummy ObjectFactory implementation will be returned. The real search and loading of a proper object factory will" +
			" be made in getObjectInstance() call.");
         return proxyFactory;
    }

    private Object _getObjectInstance(Object refInfo, Name name, Context nameCtx,
        Hashtable env) throws Exception {
        Reference ref = null;
        Object result = null;
        // Only a Reference or Referenceable takes part in the reference-based steps; any other
        // object goes straight to the environment factory list.
        if (refInfo instanceof Reference) {
            ref = (Reference) refInfo;
        }
        else if (refInfo instanceof Referenceable) {
            ref = ((Referenceable) refInfo).getReference();
        }

        // Fails with NamingException before any lookup if no manager is installed.
        ResolverManager mgr = (ResolverManager) Manager.getInstance();
        ObjectFactory fac = null;

        if (ref != null) {
            String f = ref.getFactoryClassName();
            // A named factory settles the result: its answer is returned, or refInfo if the
            // manager finds no such factory, and neither URL addresses nor the environment list
            // are tried. The named factory receives the Reference, not the Referenceable.
            if (f != null) {
                // if reference has factory name, load this factory
                try {
                    fac = mgr.findObjectFactory(f);
                }
                catch (Exception e) {
                    NamingException ne = new NamingException("Exception " +
                        "while trying to " +
                        "load factory with name: " +
                        f);
                    ne.setRootCause(e);
                    throw ne;
                }

                if (fac != null) {
                    return fac.getObjectInstance(ref, name, nameCtx, env);
                }
                else {
                    // No factory found, so return original refInfo
                    return refInfo;
                }

            }

            // Addresses are tried in order. The first one of type "URL" (in any case) whose scheme
            // has a factory decides the result. A NamingException moves on to the next address,
            // while other exceptions propagate.
            for (int i = 0; i < ref.size(); i++) {
                RefAddr addr = ref.get(i);
                if (addr instanceof StringRefAddr && addr.getType().
                    equalsIgnoreCase("URL")) {
                    String url = (String) addr.getContent();
                    if (url != null) {
                        String scheme = DefaultInitialContext._getURLScheme(url);
                        try {
                            fac = mgr.findURLContextFactory(scheme, env);
                            if (fac != null) {
                                return fac.getObjectInstance(refInfo, name, nameCtx, env);
                            }
                        }
                        catch (NamingException ne) {
                            // try the next address
                        }
                    }
                }
            }
        }

        // A null env is treated as having no factory list.
        String objFacs = (env != null) ? (String) env.get(Context.OBJECT_FACTORIES) : null;
        if (objFacs != null) {
			log("Environment property java.naming.factory.object = " + objFacs + " will be searched for a proper factory");
            // For "a.F1: b.F2" the tokens are "a.F1" and "b.F2" after trimming, and empty entries
            // between repeated colons are skipped. Factories returned as null are left out, but
            // any exception while loading one aborts the whole lookup.
            StringTokenizer tokenizer = new StringTokenizer(objFacs, ":");
            String objFac = null;
            ObjectFactory of = null;
            Vector factories = new Vector();
            while (tokenizer.hasMoreTokens()) {
                objFac = tokenizer.nextToken().trim();
                try {
                    log("Will try to load ObjectFactory with name " + objFac);
                    of = mgr.findObjectFactory(objFac);
                    if (of != null) {
						factories.add(of);
                	}
                }
                catch (Exception ne) {
                    NamingException e = new NamingException("No Object Factory found for " +
                        Context.OBJECT_FACTORIES + "=" + objFacs);
                    e.setRootCause(ne);
                    throw e;
                }
            }
			if (factories != null && factories.size() > 0) {
				result = createObjectFromFactories(refInfo, name, nameCtx, env, factories);
            }
        }
        // If every factory answers null, the object passed in is returned.
        return (result != null)? result: refInfo;
    } // _getObjectInstance()

    private Object createObjectFromFactories(Object obj, Name name, Context nameCtx,
        Hashtable environment, Vector factories) throws Exception {

        ObjectFactory factory = null;
        Object answer = null;
        log("Will try the loaded factories to see which one will return non null result.");

        // The first non-null answer in list order wins; an exception from a factory propagates
        // unwrapped.
        for (int i = 0; i < factories.size(); i++) {
            factory = (ObjectFactory) factories.get(i);
            answer = factory.getObjectInstance(obj, name, nameCtx, environment);
            log("Factory " + factory + " getObjectInstance() result " + answer);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

	private void initLogger() {
		if (logger == null) {
			ResolverManager mgr = null;
			try {
				// An uninitialized manager is ignored so logging stays off, and the lookup is
				// retried on the next log call.
				mgr =(ResolverManager) Manager.getInstance();
			}
			catch (NamingException ne) {}
			if (mgr != null) {
				logger = mgr.getLogger();
			}
		}
	}

	private void log(String message) {
		if (logger == null) {
			initLogger();
		}
		// The message is written only when path logging is enabled for the location.
		if (logger != null
				&& logger.toLogPathInLocation()) {
			logger.logStringInPath(message);
		}
	}

	private void logThrowable(Throwable ex) {
		if (logger == null) {
			initLogger();
		}
		if (logger != null
				&& logger.toLogPathInLocation()) {
			logger.logThrowable(ex);
		}
	}

    /**
     * Inner, non-static class, so it can call the builder's _getObjectInstance and log.
     */
    class DispatchObjectFactory implements ObjectFactory {
        /**
         * Method getObjectInstance
         *
         * @param    obj                 an Object
         * @param    name                a Name
         * @param    nameCtx             a Context
         * @param    environment         a Hashtable
         *
         * @return   an Object
         *
         * @exception Exception
         *
         */
        public Object getObjectInstance(Object obj, Name name, Context nameCtx,
            Hashtable environment) throws Exception {
			log("Will delegate the call to the ObjectFactoryBuilder to find a proper factory");
            return _getObjectInstance(obj, name, nameCtx, environment);
        }

    }
}
