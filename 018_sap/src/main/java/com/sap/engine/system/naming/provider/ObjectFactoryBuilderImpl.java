/*
 * Supplies JNDI with one shared proxy factory and picks the real factory only when that proxy is
 * asked for an object. Both of the proxy's getObjectInstance variants route into
 * _getObjectInstance. It tries, in turn, a factory class named in the Reference, then a URL
 * context factory for a "URL" address, then the colon-separated factories listed under
 * Context.OBJECT_FACTORIES. The first non-null object wins; otherwise the original reference
 * information is returned. Logging uses a logger fetched lazily from ResolverManager and writes
 * only when that logger reports its path enabled.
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
import javax.naming.directory.Attributes;
import javax.naming.spi.DirObjectFactory;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.ObjectFactoryBuilder;

public class ObjectFactoryBuilderImpl implements ObjectFactoryBuilder {

	private ObjectFactory defaultOF = new DefaultObjectFactory();
	/**
	 * Every createObjectFactory call returns this one instance; being an inner-class object, it
	 * reaches this builder's private lookup and logging methods.
	 */
	private ObjectFactory proxyFactory = new DispatchObjectFactory();
	/**
	 * Stays null until initLogger obtains one; while null, each log call retries the lookup.
	 */
	private LogHelper logger = null;


    public ObjectFactoryBuilderImpl() {
    }


    /**
     * Both arguments are ignored, because choosing a factory waits until the proxy's
     * getObjectInstance sees the actual object, name and environment.
     */
    public ObjectFactory createObjectFactory(Object refInfo, Hashtable env)
                                                            throws NamingException {

		//pass an instance of the class containing logic to detect the true Object Factory
        log("A dummy ObjectFactory/DirObjectFactory implementation will be returned. " +
        	"The real search and loading of a proper object factory will be made in " +
        	"getObjectInstance() call.");

        return proxyFactory;
    }


    /**
     * A factory class named in the Reference is decisive: if it loads as null, refInfo comes back
     * unchanged and neither URL addresses nor environment factories are tried. URL addresses are
     * scanned only when there is no class name. Returns refInfo itself when no candidate yields a
     * non-null object.
     */
    private Object _getObjectInstance(Object refInfo, Name name, Context nameCtx, Hashtable env, Attributes attr) throws Exception {

   		Reference ref = null;

	  	Object result = null;

		// Any other object, including null, leaves ref null and goes straight to the environment
		// factories.
		if (refInfo instanceof Reference) {
			ref = (Reference)refInfo;

		} else if (refInfo instanceof Referenceable) {
			ref = ((Referenceable) (Referenceable)refInfo).getReference();
        }

		// Fetched before the Reference checks, so a NamingException from getInstance reaches the
		// caller even for inputs that need no factory.
		ResolverManager mgr = (ResolverManager)ResolverManager.getInstance();

        ObjectFactory fac = null;

        if (ref != null) {

    		//does Reference contains the factory class name
    		String f = ref.getFactoryClassName();
			// if exist tries to load the factory
    		if (f != null) {

    			try {
        			fac = mgr.findObjectFactory(f);

        		} catch (Exception e) {
        			// Any load failure, not only a NamingException, becomes a NamingException that
        			// keeps the original as root cause.
        			NamingException ne = new NamingException("Exception while " +
			  									  			    "trying to load factory with name : " + f);
        			ne.setRootCause(e);
        			throw ne;
        		}

				if (fac != null) {

					if (fac instanceof DirObjectFactory) {
						return ((DirObjectFactory) fac).getObjectInstance(refInfo,
                                                                                name,
                                                                                nameCtx,
                                                                                env,
                                                                                attr);

					} else {
			            return fac.getObjectInstance(refInfo, name, nameCtx, env);
		            }

				} else {
					return refInfo;
				}
			}
			else {
				// if no factory class name, then check the URL parameter, if any.

				for (int i = 0; i < ref.size(); i++) {
					RefAddr addr = ref.get(i);

					if (addr instanceof StringRefAddr) {

						// The type match ignores case, so "url" also qualifies; addresses of other
						// RefAddr kinds are skipped.
						if (addr.getType().equalsIgnoreCase("URL")) {

							String url = (String)addr.getContent();

							if (url != null) {
								String scheme = DefaultInitialContext._getURLScheme(url);

								// A NamingException here is swallowed and the loop moves to the
								// next address; a found factory's result is returned as is, even
								// when null.
								try {
									fac = mgr.findURLContextFactory(scheme, env);

									if (fac != null) {

										if ( fac instanceof DirObjectFactory ) {
											return ((DirObjectFactory) fac).getObjectInstance(refInfo,
                                                                                name,
                                                                                nameCtx,
                                                                                env,
                                                                                attr);
										}
										else {
											return fac.getObjectInstance(refInfo, name, nameCtx, env);
										}
									}

								} catch (NamingException ne) {}

							}
						}
					}
				}
			}
		}

		// Example: "a.F1 : b.F2" splits on ':' into "a.F1 " and " b.F2", which are trimmed to
		// "a.F1" and "b.F2".
		String objFacs = (env != null) ? (String) env.get(Context.OBJECT_FACTORIES) : null;

		if (objFacs !=null) {
			log("Environment property java.naming.factory.object = " + objFacs + " " +
									"will be searched for a proper factory");

			StringTokenizer tokenizer = new StringTokenizer(objFacs, ":");
			String objFac = null;
			ObjectFactory of = null;

            Vector factories = new Vector();

            while (tokenizer.hasMoreTokens()) {
                objFac = tokenizer.nextToken().trim();
                try {
					log("Will try to load " +
									"ObjectFactory with name " + objFac);
	                // The first load failure aborts the whole lookup; factories that load as null
	                // are left out.
	                of = mgr.findObjectFactory(objFac);
	                if (of != null) {
						factories.add(of);
					}
                }
                catch (Exception ne) {
                    NamingException e = new NamingException("No Object Factory found for " +
												  "java.naming.factory.object=" + objFacs);
                    e.setRootCause(ne);

                    throw e;
                }
            }

			if (factories != null && factories.size() > 0) {

				result = createObjectFromFactories(refInfo,name,nameCtx,env, factories, attr);
			}
        }

			// if no object nor factories to create it from were found, return the reference.
    	return (result != null) ? result : refInfo;
    }


	/**
	 * Asks each factory in list order and returns the first non-null object, passing the
	 * attributes only to DirObjectFactory instances. Returns null if every factory returns null,
	 * and any exception propagates at once.
	 */
	private Object createObjectFromFactories(Object obj
                                            ,Name name
                                            ,Context nameCtx
                                            ,Hashtable environment
                                            ,Vector factories
                                            , Attributes attr) throws Exception {

		ObjectFactory factory = null;
		Object answer = null;
		log("Will try the loaded factories to see which one will return non null result.");
		for (int i = 0; i < factories.size(); i++) {
			factory = (ObjectFactory) (factories.get(i));
			if ( factory instanceof DirObjectFactory ) {
      	 	 	answer = ((DirObjectFactory) factory).getObjectInstance(obj,
                                                                                name,
                                                                                nameCtx,
                                                                                environment,
                                                                                attr);

				log("Factory " + factory + " getObjectInstance() result " + answer);

                if (answer != null)
   	           		return answer;
			} else {
				answer = factory.getObjectInstance(obj,name,nameCtx,environment);

				log("Factory " + factory + " getObjectInstance() result " + answer);

                if (answer != null)
   	           		return answer;
			}
   	    }

    	return null;
 	}


	/**
	 * A failed ResolverManager lookup is ignored, leaving logger null so the next call tries
	 * again.
	 */
	private void initLogger(){

		if (logger == null) {
			ResolverManager mgr = null;
			try {
				mgr = (ResolverManager)ResolverManager.getInstance();

			} catch (NamingException e) {
			}

			if (mgr != null) {
				logger = mgr.getLogger();
			}
		}
	}


	private void log(String message) {

		if (logger == null) initLogger();

		if (logger != null) {

			if (logger.toLogPathInLocation()) {
				logger.logStringInPath(message);
			}
		}
	}

	/**
	 * Uses the same lazy lookup and enablement check as log, but records a throwable through
	 * logCatching.
	 */
	private void logThrowable(Throwable ex) {

		if (logger == null) initLogger();

		if (logger != null) {

			if (logger.toLogPathInLocation()) {
				logger.logCatching(ex);
			}
		}
	}


	class DispatchObjectFactory implements DirObjectFactory {
	   	 public Object getObjectInstance(Object obj, Name name, Context nameCtx,
                                           Hashtable environment) throws Exception {
			// The plain variant passes null attributes, which reach any DirObjectFactory candidate
			// as null.
			log("Will delegate the call to the ObjectFactoryBuilder to find a proper factory");
            return _getObjectInstance(obj, name, nameCtx, environment, null);
        }

        public Object getObjectInstance(Object obj, 	Name name, 	Context nameCtx,
                                           Hashtable<?, ?> environment, 	Attributes attrs) throws Exception {
			log("Will delegate the call to the ObjectFactoryBuilder to find a proper dir factory");
            return _getObjectInstance(obj, name, nameCtx, environment, attrs);
        }

	}
}
