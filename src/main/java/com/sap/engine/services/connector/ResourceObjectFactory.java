/*
 * A JNDI object factory turns a resource Reference into a connection factory. It also keeps two
 * static tables: AdapterCache objects keyed by "G/" plus the factory name for global resources or
 * "L/" plus application plus "/" plus the name for application-local ones, and an alias table that
 * maps such prefixed keys to plain factory names. Server lookups resolve the name through aliases,
 * try the caller's local key, then the global key, and ask the cache for a factory matching the
 * reference's transaction, sharing and authentication flags. Client lookups fetch an MCFWrapper
 * from JNDI instead. Deployment code adds caches and aliases first; stop, start and remove act on
 * stored caches, while closeFactory and openFactory flip a shared flag that most other entry
 * points check.
 */
package com.sap.engine.services.connector;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.lib.util.IntHashHolderImpl;
import com.sap.engine.services.connector.deploy.util.ConnectionFactoryInfo;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.jca.AdapterCache;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.annotation.Resource;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * Instances carry no fields of their own; getObjectInstance reads only the static tables, so every
 * instance works against the same registry.
 */
public class ResourceObjectFactory implements ObjectFactory {

    /**
     * Prefix for application-local keys: the full key is L/ plus the application name plus '/'
     * plus the factory or alias name, e.g. L/shop/jdbcCF.
     */
    private static final String LOCAL_RESOURCE = "L/";
    /**
     * Prefix for global keys, e.g. G/jdbcCF; getAliases(String) strips exactly these two
     * characters to return bare alias names.
     */
    private static final String GLOBAL_RESOURCE = "G/";

    /**
     * Last context given to setSecurityContext, starting as null; addConnectionFactoryInternal
     * hands it to each new cache, so caches added after the call still receive it.
     */
    private static SecurityContext mSecurityContext = null;
    /**
     * Maps a prefixed alias key (G/alias or L/app/alias) to the unprefixed factory name it stands
     * for; getAliases() returns this same table, not a copy.
     */
    protected static Hashtable aliasTable = null;
    /**
     * Maps a prefixed factory key to its AdapterCache; getRegisteredFactories returns this live
     * map, so outside changes show up in every lookup.
     */
    protected static ConcurrentHashMapObjectObject preparedCaches = null;

    /**
     * Set by closeFactory and cleared by openFactory. While it is true, most entry points throw
     * connector_0500. It is volatile, so other threads see the change at once.
     */
    protected static volatile boolean is_closed = false;

    static {
        // Both tables exist from class load on, so no method has to check them for null.
        aliasTable = new Hashtable();
        preparedCaches = new ConcurrentHashMapObjectObject(13, 2, (float) 0.75, new IntHashHolderImpl());
    }

    /**
     * This method creates an object using the location or reference information specified
     *
     * @param     obj          A Reference object with the information required to create the object.
     * @param     name          The name relative to ctx of this object.
     * @param     ctx           Maintains the state of the environment for the operation.
     * @param     environment       Maintains the state of the environment for the creation of the object..
     * @return    Object instance.
     *
     */
    public Object getObjectInstance(Object obj, Name name, Context ctx, Hashtable environment) throws Exception {
        // The label for log lines is built lazily, only when a log or trace call actually needs
        // it.
        String l_mName = null;

        // Lookups are refused between closeFactory and openFactory.
        if (is_closed) {
            BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");

            if (ConnectorResourceAccessor.location.beLogged(100)) {
                if(l_mName == null) {
                    l_mName = "ResourceObjectFactory.getObjectInstance()";
                }
                ConnectorResourceAccessor.location.traceThrowableT(100, l_mName, brExc);
            }

            throw brExc;

        }

        javax.naming.InitialContext mCtx = null;
        // The cast assumes the naming provider passes a Reference; any other object type fails
        // here with ClassCastException.
        Reference ref = (Reference) obj;

        String res_auth_str = null;
        String sharing_scope_str = null;
        String tx_support_str = null;

        boolean res_auth = false;
        boolean sharing_scope = false;
        boolean tx_support = true;

        String res_name = null;

        String resType = null;

        boolean client = false;

        // tx-support is optional: if it is absent, tx_support stays true; if it is present, any
        // value other than "true" (case ignored) turns it off, e.g. "yes" gives false.
        RefAddr refAddr = ref.get("tx-support");

        if (refAddr != null) {
            tx_support_str = (String) refAddr.getContent();

            if (!tx_support_str.equalsIgnoreCase("true")) {
                tx_support = false;
            }
        }

        // A missing address makes get(...) return null, so getContent() throws
        // NullPointerException, which the catch turns into connector_0502. An address that exists
        // but has null content passes here and is caught by the message check below.
        try {
            res_auth_str = (String) ref.get("res-auth").getContent();
            sharing_scope_str = (String) ref.get("sharing-scope").getContent();
            res_name = (String) ref.get("res-name").getContent();
            resType = (String) ref.get("res-type").getContent();

            // The mere presence of a "client" address marks a client, whatever its content.
            client = (ref.get("client") != null);

            if (ConnectorResourceAccessor.location.beDebug()) {
                if(l_mName == null) {
                    l_mName = "ResourceObjectFactory.getObjectInstance()";
                }
                ConnectorResourceAccessor.location.logT(100, l_mName + ", Client: " + client);
            }

            // Without that marker the system property "server" decides: any value but "true",
            // including an unset property, treats the caller as a client.
            if (!client) {
                client = !("true".equalsIgnoreCase(SystemProperties.getProperty("server")));
                if (ConnectorResourceAccessor.location.beDebug()) {
                    if(l_mName == null) {
                        l_mName = "ResourceObjectFactory.getObjectInstance()";
                    }
                    ConnectorResourceAccessor.location.logT(100, l_mName + ", ServerClient: " + client);
                }
            }
        } catch (NullPointerException npe) {
            BaseResourceException brExc = new BaseResourceException("connector_0502", ", please fill all fields.", npe);

            if(l_mName == null) {
                l_mName = "ResourceObjectFactory.getObjectInstance()";
            }
            SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000037", "{0} , Exception: {1}", new Object[]{l_mName, brExc.getStackTraceString()});

            throw brExc;
        }

        // Lists the fields with null content. With res-name and res-auth null it reads "res-name,
        // res-auth"; with only res-type null, "res-type, " loses its trailing separator and
        // becomes "res-type".
        String message = "";

        if (res_name == null) message += "res-name, ";
        if (resType == null) message += "res-type, ";
        if (sharing_scope_str == null) message += "sharing-scope, ";
        if (res_auth_str == null) message += "res-auth";

        if (message.endsWith(", ")) message = message.substring(0, message.length() - 2);

        if (!message.equals("")) {
            BaseResourceException brExc = new BaseResourceException("connector_0502", ", null content for " + message + ".");

            if(l_mName == null) {
                l_mName = "ResourceObjectFactory.getObjectInstance()";
            }
            SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000038", "{0}, Exception: {1}", new Object[]{l_mName, brExc.getStackTraceString()});

            throw brExc;
        }

        // Only the exact string "Shareable" marks a shareable factory; "shareable" or
        // "Unshareable" leave sharing_scope false.
        if (sharing_scope_str.equals("Shareable")) {
            sharing_scope = true;
        }
        // Container authentication is accepted both as the descriptor spelling "Container" and as
        // the annotation enum constant name "CONTAINER".
        if ((res_auth_str.equals("Container")) || (res_auth_str.equals(Resource.AuthenticationType.CONTAINER.name()))) {
            res_auth = true;
        }

		// The caller's environment is cloned, so adding "domain" and "appclient" never changes the
		// map passed in; a null environment yields a fresh table.
		Hashtable newHashtable = null;
		if ( environment == null ) newHashtable = new Hashtable();
		else newHashtable = (Hashtable)environment.clone();
		newHashtable.put("domain", "true");

        // On the client path the connection factory comes from an MCFWrapper bound in JNDI, and
        // preparedCaches is not used.
        if (client) {
			newHashtable.put("appclient", "true");
            mCtx = new InitialContext(newHashtable);
            try {
                String l_name_full = "mcf/" + res_name;


                ManagedConnectionFactory mcf = null;
				Object object = null;
				String appName;
				RefAddr appNameRefAddr;

				// With an application name, the lookup first tries mcf_local/<app>/<res-name> and
				// falls back to mcf/<res-name> only on NameNotFoundException; other naming errors
				// go straight to the outer catch as connector_0504.
				appNameRefAddr=ref.get("application-name");
				if (appNameRefAddr!=null)
				{
					appName = (String)appNameRefAddr.getContent();
					String l_name_local = "mcf_local/" + appName + "/" + res_name;
					try
					{
						object = mCtx.lookup(l_name_local);
					}
					catch (NameNotFoundException nnfx)
					{
			            if (ConnectorResourceAccessor.location.beDebug()) {
			                ConnectorResourceAccessor.location.logT(100, l_mName, "Could not find a resource with name {0} in local resources for application with name {1}. Will try to find it in the global resources", new Object[]{res_name, appName});
							ConnectorResourceAccessor.location.traceThrowableT(100, l_mName, nnfx);
			            }
						object = mCtx.lookup(l_name_full);
					}
				}
				else
				{
					object = mCtx.lookup(l_name_full);
				}

				// Any bound object other than an MCFWrapper is treated as an error holder. Its
				// no-argument printThrowable method, found by reflection, supplies the text for
				// connector_0517. If that reflection fails, including when the lookup returned
				// null, the exception text is used instead.
				if (object instanceof MCFWrapper)
				{
					MCFWrapper mcfWrapper = (MCFWrapper)object;

					mcf = mcfWrapper.getManagedConnectionFactory();
				}
				else
				{
					String stackTrace = null;
					try
					{
						Method method = object.getClass().getMethod("printThrowable", null);
						stackTrace = (String)method.invoke(object, null);
					}
					catch (Exception e)
					{
						SimpleLogger.traceThrowable(500, ConnectorResourceAccessor.location, e, "ASJ.conn,000039","{0}", new Object[]{res_name});
						stackTrace = "No Stack Trace: " + e;
					}

					BaseResourceException brExc = new BaseResourceException("connector_0517", new Object[]{res_name, stackTrace});

					if(l_mName == null) {
						l_mName = "ResourceObjectFactory.getObjectInstance()";
					}

					SimpleLogger.traceThrowable(500, ConnectorResourceAccessor.location, brExc, "ASJ.conn.000040", "{0}", new Object[]{l_mName});

					throw brExc;
				}

				// The result is whatever createConnectionFactory returns for this managed factory;
				// nothing from the client path is cached here.
				return mcf.createConnectionFactory();
            } catch (NamingException nex) {
                BaseResourceException brExc = new BaseResourceException("connector_0504", res_name, nex);

                if(l_mName == null) {
                    l_mName = "ResourceObjectFactory.getObjectInstance()";
                }
                SimpleLogger.traceThrowable(500, ConnectorResourceAccessor.location, brExc, "ASJ.conn.000041", "{0}", new Object[]{l_mName});

                throw brExc;
            } finally {
                try {
                    mCtx.close();
                } catch (NamingException closeExc) {
                    ConnectorResourceAccessor.location.traceThrowableT(100, "ResourceObjectFactory.getObjectInstance()", closeExc);
                }
            }
        } else {
            if (ConnectorResourceAccessor.location.beDebug()) {
                if(l_mName == null) {
                    l_mName = "ResourceObjectFactory.getObjectInstance()";
                }
                ConnectorResourceAccessor.location.logT(100, l_mName + ", res_name: " + res_name + ", tx_support: " + tx_support + ", sharing_scope: " + sharing_scope + ", res_auth: " + res_auth_str);
            }

			String key = null;
			AdapterCache cache = null;
			// The application name comes from the calling thread's current resource set; null
			// means there is no application context, so only the global key is searched.
			String appName = getApplicationName();
			// Aliases are resolved before the cache keys are built. A local alias of this
			// application wins over a global one, and a name without an alias stays unchanged.
			// E.g. with L/shop/db -> "shopDB" registered, res-name "db" becomes "shopDB" and the
			// first key tried is L/shop/shopDB.
			res_name = getRealName(res_name, appName);

			// local resources of the calling application take precedence over global ones
			if(appName != null) {
				key = LOCAL_RESOURCE + appName + '/' + res_name;
				cache = (AdapterCache) preparedCaches.get(key);

				if(cache == null) {
					key = GLOBAL_RESOURCE + res_name;
					cache = (AdapterCache) preparedCaches.get(key);
				}
			} else {
				key = GLOBAL_RESOURCE + res_name;
				cache = (AdapterCache) preparedCaches.get(key);
			}

			// No cache under either key means the factory was never added or has been removed.
			if (cache == null) {
				BaseResourceException brExc = new BaseResourceException("connector_0503", res_name);

				if(l_mName == null) {
					l_mName = "ResourceObjectFactory.getObjectInstance()";
				}
				SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000042", "{0}, Exception: {1} ", new Object[]{l_mName, brExc.getStackTraceString()});

				throw brExc;
			}

			// A cache stopped by stopConnectionFactory or closeFactory stays in the map but
			// refuses lookups here with connector_0501.
			if(cache.isClosed()) {
				BaseResourceException brExc = new BaseResourceException("connector_0501", new String[]{"AdapterCache", cache.getAdapterName()});
				ConnectorResourceAccessor.location.traceThrowableT(500, "AdapterCache " + cache.getAdapterName() + " is closed.", brExc);
				throw brExc;
			}

			// The three flags pick the factory variant the cache hands out; how it chooses among
			// them is decided inside AdapterCache.
			Object factory = cache.getFactory(tx_support, sharing_scope, res_auth);


            if (ConnectorResourceAccessor.location.beDebug()) {
                if (l_mName == null) {
                    l_mName = "ResourceObjectFactory.getObjectInstance()";
                }
                ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully.");
            }

            return factory;
        }

    }

    /**
     * Stops Connection Factory with the specified name
     *
     * @param     alias          Proposed name of Connection Factory
     *
     */
    public static void stopConnectionFactory(String alias, String appName, boolean isGlobalResource) throws ResourceException {
        // Builds the same key form as addConnectionFactoryInternal, so stop, start and remove must
        // get the alias, application name and scope used when the factory was added. For global
        // keys appName plays no part.
        String cfName = (isGlobalResource)?(GLOBAL_RESOURCE + alias):(LOCAL_RESOURCE + appName + '/' + alias);

        String l_mName = null;

        if (is_closed) {
            BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");

            if (ConnectorResourceAccessor.location.beLogged(100)) {
                if(l_mName == null) {
                    l_mName = "ResourceObjectFactory.stopConnectionFactory(), ConnectionFactory: " + cfName + ", Alias: " + alias;
                }
                ConnectorResourceAccessor.location.traceThrowableT(100, l_mName, brExc);
            }

            throw brExc;
        }

        if (ConnectorResourceAccessor.location.beDebug()) {
            if(l_mName == null) {
                l_mName = "ResourceObjectFactory.stopConnectionFactory(), ConnectionFactory: " + cfName + ", Alias: " + alias;
            }
            ConnectorResourceAccessor.location.logT(100, l_mName + " started.");
        }

        // Stopping closes the cache but leaves it registered, so startConnectionFactory can reopen
        // it later; an unknown key raises connector_0503.
        AdapterCache currentCache = (AdapterCache) preparedCaches.get(cfName);

        if (currentCache != null) {
            currentCache.close();

            if (ConnectorResourceAccessor.location.beDebug()) {
                if(l_mName == null) {
                    l_mName = "ResourceObjectFactory.stopConnectionFactory(), ConnectionFactory: " + cfName + ", Alias: " + alias;
                }
                ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully.");
            }

            return;
        }

        BaseResourceException brExc = new BaseResourceException("connector_0503", cfName);

        if(l_mName == null) {
            l_mName = "ResourceObjectFactory.stopConnectionFactory(), ConnectionFactory: " + cfName + ", Alias: " + alias;
        }
        SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000043", "{0}, Exception: {1}", new Object[]{l_mName, brExc.getStackTraceString()});

        throw brExc;
    }

	/**
	 * Shortcut for a global factory, where no application name is needed to build the G/ key.
	 */
	public static void stopConnectionFactory(String cfName) throws ResourceException
	{
		stopConnectionFactory(cfName, null, true);
	}

	/**
     * Starts Connection Factory with the specified name
     *
     * @param     alias          Proposed name of Connection Factory
     *
     */
    public static void startConnectionFactory(String applicationName, String alias, boolean isGlobalResource) throws ResourceException {
        String cfName=null;
        String l_mName = "ResourceObjectFactory.startConnectionFactory(String applicationName = " + applicationName + ", String cfName = " + alias + ", boolean isGlobalResource = " + isGlobalResource + ")";
		// Same key rule as stopConnectionFactory, e.g. ("shop", "db", false) gives L/shop/db.
		cfName = (isGlobalResource)?(GLOBAL_RESOURCE + alias):(LOCAL_RESOURCE + applicationName + '/' + alias);

        if (is_closed) {
            BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");
            SimpleLogger.traceThrowable(500, ConnectorResourceAccessor.location, brExc, "ASJ.conn.000044", "{0}", new Object[]{l_mName});

            throw brExc;
        }

        ConnectorResourceAccessor.location.logT(100, l_mName);



        // Reopens an existing cache but never creates one, so a name that was never added fails
        // with connector_0503.
        AdapterCache currentCache = (AdapterCache) preparedCaches.get(cfName);

        if (currentCache != null) {
            currentCache.open();
            ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully.");
            return;
        }

        BaseResourceException brExc = new BaseResourceException("connector_0503", cfName);

        SimpleLogger.traceThrowable(500, ConnectorResourceAccessor.location, brExc, "ASJ.conn.000045", "{0}", new Object[]{l_mName});

        throw brExc;
    }

	/**
	 * Shortcut for a global factory; the null application name is unused for G/ keys.
	 */
	public static void startConnectionFactory(String cfName) throws ResourceException
	{
		startConnectionFactory(null, cfName, true);
	}

    /**
     * Closes all caches and Adapter cache constructor shuld be called again
     *
     */
    public static void closeFactory() {
        String l_mName = null;

        if (ConnectorResourceAccessor.location.beDebug()) {
            if(l_mName == null) {
				l_mName = "ResourceObjectFactory.closeFactory()";
            }
            ConnectorResourceAccessor.location.logT(100, l_mName + " started.");
        }
        // The flag is set before the caches are closed, so new calls to the guarded entry points
        // already fail while the loop runs.
        is_closed = true;
        // Holding the preparedCaches lock keeps the other blocks that lock it (adding a cache,
        // setSecurityContext, openFactory) from running during the loop.
        synchronized (preparedCaches) {
            for (Enumeration caches = preparedCaches.elements(); caches.hasMoreElements(); ) {
                ((AdapterCache) caches.nextElement()).close();
            }
        }

        if (ConnectorResourceAccessor.location.beDebug()) {
            if(l_mName == null) {
                l_mName = "ResourceObjectFactory.closeFactory()";
            }
            ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully.");
        }
        return;
    }

    /**
     * Reopens all caches
     *
     */
    public static void openFactory() {
        String l_mName = null;

        if (ConnectorResourceAccessor.location.beDebug()) {
            if(l_mName == null) {
                l_mName = "ResourceObjectFactory.openFactory()";
            }
            ConnectorResourceAccessor.location.logT(100, l_mName);
        }

        AdapterCache adapterCache = null;

        // A cache that fails to open is logged and skipped, and the rest are still opened.
        // Exceptions that are not BaseResourceException are wrapped in connector_0507 only to
        // build the log text.
        synchronized (preparedCaches) {
            for (Enumeration caches = preparedCaches.elements(); caches.hasMoreElements(); ) {
                adapterCache = null;
                try {
                    adapterCache = ((AdapterCache) caches.nextElement());
                    adapterCache.open();
                } catch (ResourceException rExc) {
                    if(l_mName == null) {
                        l_mName = "ResourceObjectFactory.openFactory()";
                    }
                    if (rExc instanceof BaseResourceException) {
                        SimpleLogger.trace(500, ConnectorResourceAccessor.location,
                                "ASJ.conn.000046", "{0}, Exception: {1}", new Object[]{l_mName, ((BaseResourceException) rExc).getStackTraceString()});
                    } else {
                        BaseResourceException brExc = new BaseResourceException("connector_0507", new String[]{adapterCache.getAdapterName()}, rExc);
                        SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000047", "{0}, Exception: {1}", new Object[]{l_mName, brExc.getStackTraceString()});
                    }
                }
            }
        }
        // The flag is cleared only after the loop, and it is cleared even if some caches failed to
        // open.
        is_closed = false;

        if (ConnectorResourceAccessor.location.beDebug()) {
            if(l_mName == null) {
                l_mName = "ResourceObjectFactory.openFactory()";
            }
            ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully.");
        }

        return;
    }

    /**
     * Removes cache for specified connection factory.
     *
     * @param     alias          Proposed name of Connection Factory
     *
     */
    public static void removeConnectionFactory(String alias, String appName, boolean isGlobalResource) throws ResourceException {
        // Same key rule as stopConnectionFactory.
        String cfName=(isGlobalResource)?(GLOBAL_RESOURCE + alias):(LOCAL_RESOURCE + appName + '/' + alias);

        String l_mName = null;

        if (is_closed) {
            BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");

            if (ConnectorResourceAccessor.location.beLogged(100)) {
                if(l_mName == null) {
                    l_mName = "ResourceObjectFactory.removeConnectionFactory(), ConnectionFactory: " + cfName + ", Alias: " + alias;
                }
                ConnectorResourceAccessor.location.traceThrowableT(100, l_mName, brExc);
            }

            throw brExc;
        }


        if (ConnectorResourceAccessor.location.beDebug()) {
            if(l_mName == null) {
                l_mName = "ResourceObjectFactory.removeConnectionFactory(), ConnectionFactory: " + cfName + ", Alias: " + alias;
            }
            ConnectorResourceAccessor.location.logT(100, l_mName);
        }

        // Unlike stop, the cache is taken out of the map before it is closed, so later lookups
        // report connector_0503 rather than a closed cache. This method leaves the aliases that
        // point to the factory in the alias table.
        AdapterCache currentCache = (AdapterCache) preparedCaches.remove(cfName);

        if (currentCache != null) {
            currentCache.close();

            if (ConnectorResourceAccessor.location.beDebug()) {
                if(l_mName == null) {
                    l_mName = "ResourceObjectFactory.removeConnectionFactory(), ConnectionFactory: " + cfName + ", Alias: " + alias;
                }
                ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully.");
            }

            return;
        }

        BaseResourceException brExc = new BaseResourceException("connector_0503", cfName);

        if(l_mName == null) {
            l_mName = "ResourceObjectFactory.removeConnectionFactory(), ConnectionFactory: " + cfName + ", Alias: " + alias;
        }
        SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000048", "{0}, Exception: {1}", new Object[]{l_mName, brExc.getStackTraceString()});

        throw brExc;
    }

	/**
	 * Shortcut for removing a global factory.
	 */
	public static void removeConnectionFactory(String cfName) throws ResourceException
	{
		removeConnectionFactory(cfName, null, true);
	}

    /**
     * This method adds AdapterCache to preparedCaches.
     *
     * @param     connectionFactoryInfo     Description of the connection factory
     *
     */
    private static void addConnectionFactoryInternal(ConnectionFactoryInfo connectionFactoryInfo) throws ResourceException {

        String appName = connectionFactoryInfo.getApplicationName();
        String cfName = connectionFactoryInfo.getConnectionFactoryName();
        String connFactoryInterface = connectionFactoryInfo.getConnectionFactoryInterface();
        boolean supportContainerAuth = connectionFactoryInfo.isSupportContainerAuth();
        boolean isStandAlone = connectionFactoryInfo.isStandAlone();
        boolean isGlobalResource = connectionFactoryInfo.isGlobalResource();

        String l_mName = "ResourceObjectFactory.addConnectionFactory(String appName = " + appName + ", String cfName = " + cfName + ", String connFactoryInterface = " + connFactoryInterface + ", boolean supportContainerAuth = " + supportContainerAuth + ", boolean isStandAlone = " + isStandAlone + ", boolean isGlobalResource = " + isGlobalResource + ")";

		// Key under which the new cache is stored; it has the same form that getSearchName and
		// getAdapterCache build.
		String search_std_name = (isGlobalResource)?(GLOBAL_RESOURCE + cfName):(LOCAL_RESOURCE + appName +'/'+ cfName);
        if (is_closed) {
            BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");
            SimpleLogger.traceThrowable(500, ConnectorResourceAccessor.location, brExc, "ASJ.conn.000049", "{0}", new Object[]{l_mName});

            throw brExc;
        }

        // The cache is built outside the lock; only attaching the security context and storing the
        // cache happen under it. A concurrent setSecurityContext therefore runs either before, so
        // this call picks up the new context, or after, so its loop updates this cache too.
        AdapterCache cache = new AdapterCache(connectionFactoryInfo);

        synchronized (preparedCaches) {
            cache.setSecurityContext(mSecurityContext);
            preparedCaches.put(search_std_name, cache);
        }

        ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully.");
    }

   public static void addConnectionFactory(ConnectionFactoryInfo connectionFactoryInfo) throws ResourceException {
		// The policy configuration is set to the factory's own name before the cache is built from
		// this info object.
		connectionFactoryInfo.setPolicyConfig(connectionFactoryInfo.getConnectionFactoryName());
	   	addConnectionFactoryInternal(connectionFactoryInfo);
   }

   /**
    * Returns the live map itself; callers read and change the same cache registry this class uses.
    */
   public static ConcurrentHashMapObjectObject getRegisteredFactories() {
		return preparedCaches;
   }

	/**
	 * @param cf_name Name of connection factory where connection was taken from
	 * @param mConnId Connection Id
	 */
    public static void releaseConnection(String cf_name, String mConnId) throws ResourceException {
        String l_mName = null;

        if (is_closed) {
            BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");

            if (ConnectorResourceAccessor.location.beLogged(100)) {
                if(l_mName == null) {
                    l_mName = "ResourceObjectFactory.releaseConnection(), ConnectionFactory: " + cf_name + ", mConnId: " + mConnId;
                }
                ConnectorResourceAccessor.location.traceThrowableT(100, l_mName, brExc);
            }

            throw brExc;
        }

        // Only the global key is searched, and an unknown factory name is ignored silently rather
        // than raising connector_0503.
        AdapterCache cache = (AdapterCache) preparedCaches.get(GLOBAL_RESOURCE + cf_name);

        if (cache != null) {
            ConnectionHashSet connsSet = cache.getConnectionSet();
            connsSet.releaseUsedConnection(mConnId);
        }
    }

   /**
	 * @param cf_name Name of connection factory where connection was taken from
	 * @param mConnId Connection Id
	 */
    public static void destroyConnection(String cf_name, String mConnId, boolean force) throws ResourceException {
        String l_mName = null;

        if (is_closed) {
            BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");

            if (ConnectorResourceAccessor.location.beLogged(100)) {
                if(l_mName == null) {
                    l_mName = "ResourceObjectFactory.destroyConnection(), ConnectionFactory: " + cf_name + ", mConnId: " + mConnId + ", forceDestroy: " + force;
                }
                ConnectorResourceAccessor.location.traceThrowableT(100, l_mName, brExc);
            }

            throw brExc;
        }

        // As in releaseConnection, only the global key is searched, and an unknown name does
        // nothing.
        AdapterCache cache = (AdapterCache) preparedCaches.get(GLOBAL_RESOURCE + cf_name);

        if (cache != null) {
            ConnectionHashSet connsSet = cache.getConnectionSet();

			// The id is first treated as an in-use connection; if that raises ResourceException,
			// it is destroyed as a free one instead. The force flag only appears in the trace
			// label.
			try
			{
				connsSet.destroyUsedConnection(mConnId);
			}
			catch (ResourceException rex)
			{
                connsSet.destroyFreeConnection(mConnId);
			}
		}
    }

    /**
     * Returns name of connection factory registered for the given global alias.
     *
     * @param     alias          Alias for connection factory
     * @return    Name of connection factory without namespace prefix.
     *
     */
    public static java.lang.String getConnectionFactoryForAlias(java.lang.String alias) {
        // Only global aliases are consulted; local aliases of applications are never returned
        // here.
        return (String) aliasTable.get(GLOBAL_RESOURCE + alias);
    }

    /**
     * This method checks if there is registered connection factory
     * with the same name as one of aliases from specified list.
     *
     * @param     aliases          Array of String
     * @return    If there is registered connection factory
     *            with the same name it returns true else false.
     *
     */
    public static boolean aliasesExist(String[] aliases) {
        int i = 0;
        String oldCfName = null;

        // Returns true on the first alias already registered in global scope; local aliases are
        // not checked, and an empty array gives false.
        for (; i < aliases.length; i++) {
            if ((oldCfName = ((String) aliasTable.get(GLOBAL_RESOURCE + aliases[i]))) != null) {
                return true;
            }
        }

        return false;
    }

    public static void registerAliases(String cfName, String appName, boolean isGlobalResource, String[] aliases)
            throws ResourceException, IllegalArgumentException {
        String l_mName = "ResourceObjectFactory.registerAliases(), ConnectionFactory: " + cfName;

        if (is_closed) {
            BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");

            if (ConnectorResourceAccessor.location.beLogged(100)) {
                ConnectorResourceAccessor.location.traceThrowableT(100, l_mName, brExc);
            }

            throw brExc;
        }

        if (ConnectorResourceAccessor.location.beDebug()) {
            ConnectorResourceAccessor.location.logT(100, l_mName);
        }

        // An alias equal to the factory's own name is rejected with connector_0301 before any
        // table check.
        for (int i = 0; i < aliases.length; i++) {
            if (aliases[i].equals(cfName)) {
                BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0301", cfName);
                SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000050", "{0}, Exception: {1}", new Object[]{l_mName, biaExc.getStackTraceString()});

                throw biaExc;
            }
        }

        // All checks and all puts run under the aliasTable lock, which unregisterAliases also
        // takes, so two registrations cannot both pass the duplicate check for the same alias.
        synchronized (aliasTable) {
            // The factory name may not itself be an alias, since getRealName resolves one level.
            String cfRealName = getRealName(cfName, (isGlobalResource) ? null : appName);
            // In local scope getRealName checks this application's aliases first, then the global
            // ones. E.g. if G/db -> "mainDB" exists, registering aliases for cfName "db" fails
            // with connector_0300 naming "mainDB".
            if (!cfRealName.equals(cfName)) {
                BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0300", new String[]{cfName, cfRealName});
                SimpleLogger.trace(500, ConnectorResourceAccessor.location,
                        "ASJ.conn.000051", "{0}, Exception: {1}", new Object[]{l_mName, biaExc.getStackTraceString()});

                throw biaExc;
            }

            // An alias already taken in the same scope is rejected, and the error reports the
            // factory it points to; the same alias in the other scope is not checked here.
            for (int i = 0; i < aliases.length; i++) {
            	final String mapName = (isGlobalResource)?(GLOBAL_RESOURCE + aliases[i]):(LOCAL_RESOURCE + appName+'/'+aliases[i]);
               	String oldCfName = (String) aliasTable.get(mapName);

                if (oldCfName != null) {
                    BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0300", new String[]{aliases[i], oldCfName});
                    SimpleLogger.trace(500, ConnectorResourceAccessor.location,
                            "ASJ.conn.000051", "{0}, Exception: {1}", new Object[]{l_mName, biaExc.getStackTraceString()});

                    throw biaExc;
                }
            }

            // For global registrations, no new alias may equal a factory name that existing
            // aliases already point to; otherwise getRealName would turn that factory name into
            // cfName.
            if (isGlobalResource) {
                for (Enumeration aliasEnm = aliasTable.elements(); aliasEnm.hasMoreElements();) {
                    String oldMcfName = (String) aliasEnm.nextElement();
                    for (int i = 0; i < aliases.length; i++) {
                        if (aliases[i].equals(oldMcfName)) {
                            BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0302", new String[]{aliases[i], oldMcfName});
                            SimpleLogger.trace(500, ConnectorResourceAccessor.location,
                                    "ASJ.conn.000052", "{0}, Exception: {1}", new Object[]{l_mName, biaExc.getStackTraceString()});

                            throw biaExc;
                        }
                    }
                }
            }

            // Registration is all or nothing: entries are added only after every alias has passed
            // the checks above, and each one maps to the unprefixed cfName.
            for (int i = 0; i < aliases.length; i++) {
                if (ConnectorResourceAccessor.location.beDebug()) {
                    ConnectorResourceAccessor.location.logT(100, l_mName + " Register Alias: " + aliases[i]);
                }

                aliasTable.put((isGlobalResource)?(GLOBAL_RESOURCE + aliases[i]):(LOCAL_RESOURCE + appName +'/'+ aliases[i]), cfName);
            }
        }

        if (ConnectorResourceAccessor.location.beDebug()) {
            ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully.");
        }
    }

    /**
     * Shortcut that removes global aliases.
     */
    public static void unregisterAliases( String[] aliases)
	{
		unregisterAliases( aliases, null, true);
	}

    public static void unregisterAliases( String[] aliases, String appName, boolean isGlobalResource) {
        String mName = null;
        String l_mName = "ResourceObjectFactory.unregisterAliases()";

		if ( ConnectorResourceAccessor.location.beDebug()) ConnectorResourceAccessor.location.logT(100, l_mName + " started.");

		synchronized ( aliasTable ) {

			for ( int i = 0; i < aliases.length; i++ ) {

				if (ConnectorResourceAccessor.location.beDebug()) {

					// The label names the factory of the first alias. It is read before any entry
					// is removed, built once and reused for the remaining aliases.
					if (mName == null) mName = "ResourceObjectFactory.unregisterAliases(), ConnectionFactory: " + ((String) aliasTable.get((isGlobalResource)?(GLOBAL_RESOURCE + aliases[0]):(LOCAL_RESOURCE + appName +'/'+ aliases[0])));

					ConnectorResourceAccessor.location.logT(100, mName + ", Unregister Alias: " + aliases[i]);

				}

				// Removing an alias that is not registered does nothing, so the call never fails
				// for unknown names.
				aliasTable.remove((isGlobalResource)?(GLOBAL_RESOURCE + aliases[i]):(LOCAL_RESOURCE + appName +'/'+ aliases[i]));

			}

		}

		if ( ConnectorResourceAccessor.location.beDebug()) {

			if ( mName != null ) ConnectorResourceAccessor.location.logT(100, mName + " finished successfully.");
			else ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully.");

		}

    }

    /**
     * Registers alias for specified connection factory.
     *
     * @param     cfName          Proposed name of Connection Factory
     * @param     aliases          Array of String
     *
     */
    public static void registerAliases(String cfName, String[] aliases) throws ResourceException, IllegalArgumentException {
        registerAliases(cfName, null, true, aliases);
    }

    /**
     * Returns the live table, not a copy; changes made through it directly affect alias resolution
     * in getRealName.
     */
    public static Hashtable getAliases() {
        return aliasTable;
    }

    /**
     * Method which obtain's array of global aliases defined for specified connection factory.
     *
     * @param     mcName       connection factory name
     * @return    array of global aliases defined for specified connection factory.
     *
     */
    public static String[] getAliases(String mcName) {
        Vector tmpAliases = new Vector();
		Map.Entry[] entries = null;
		Set entrySet = aliasTable.entrySet();
		String alias, mcfName;

		// The entries are copied to an array while holding the lock, then filtered without it.
		synchronized (aliasTable) {

			entries = (Map.Entry[])entrySet.toArray(new Map.Entry[entrySet.size()]);

		}

        for (int i = 0; i < entries.length; i++) {
			alias = (String) entries[i].getKey();
			mcfName = (String) entries[i].getValue();
            // Only global aliases are collected, with the two-character G/ prefix removed; e.g.
            // G/db -> "mainDB" yields "db" for mcName "mainDB".
            if (mcName.equals(mcfName)) {
                if(alias.startsWith(GLOBAL_RESOURCE)) {
					//GLOBAL_RESOURCE length = 2 chars
					tmpAliases.add(alias.substring(GLOBAL_RESOURCE.length()));
				}
            }
        }
		return (String[])tmpAliases.toArray(new String[tmpAliases.size()]);
    }

    public static void setSecurityContext(SecurityContext securityContext) {

        String l_mName = "ResourceObjectFactory.setSecurityContext()";

        if (ConnectorResourceAccessor.location.beDebug()) {
            ConnectorResourceAccessor.location.logT(100, l_mName + ", SecurityContext: " + securityContext);
        }

        AdapterCache adapterCache = null;

        // The field and every cache are updated under one lock, so a cache added at the same time
        // ends up with the new context, either from this loop or from
        // addConnectionFactoryInternal.
        synchronized (preparedCaches) {
            mSecurityContext = securityContext;

            for (Enumeration caches = preparedCaches.elements(); caches.hasMoreElements(); ) {
                adapterCache = null;

                adapterCache = ((AdapterCache) caches.nextElement());
                adapterCache.setSecurityContext(mSecurityContext);
            }
        }

        if (ConnectorResourceAccessor.location.beDebug()) {
            ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully.");
        }

        return;
    }

    /**
     * Resolves one level through global aliases only; an unknown name comes back unchanged, and
     * the result is not resolved again.
     */
    public static String getRealName( String name ) {
        String temp = (String) aliasTable.get(GLOBAL_RESOURCE + name);
        return ((temp == null) ? name : temp);
    }

    /**
     * Checks a local alias of appName first, then a global one. E.g. with L/shop/db -> "a" and
     * G/db -> "b", ("db", "shop") gives "a" and ("db", null) gives "b".
     */
    public static String getRealName( String name, String appName) {
    	String temp = null;
    	if ( appName != null ) {
    		temp = (String) aliasTable.get( LOCAL_RESOURCE + appName + '/' + name);
    	}
    	if (temp == null) temp = (String) aliasTable.get( GLOBAL_RESOURCE + name);
    	return ((temp == null) ? name : temp);
    }

    /**
     * Defaults to throwing connector_0503 when no connection set is found.
     */
    public static ConnectionHashSet getConnectionSet(String cfName) throws ResourceException {
    	return getConnectionSet(cfName, true);
    }

    /**
     * With no application name, only the global key is searched.
     */
    public static ConnectionHashSet getConnectionSet(String cfName, boolean throwException) throws ResourceException {
    	return getConnectionSet(null, cfName, throwException);
    }

    public static ConnectionHashSet getConnectionSet(String appName, String cfName, boolean throwException) throws ResourceException {

        String l_mName = "ResourceObjectFactory.getConnectionSet(" + appName + ", " + cfName + ", " + throwException + ")";

        if (ConnectorResourceAccessor.location.beDebug()) {
            ConnectorResourceAccessor.location.logT(100, l_mName);
        }

        ConnectionHashSet mcSet = null;

        AdapterCache ac = null;
        // Looks in the application's local cache first, then the global one; unlike
        // getObjectInstance, cfName is not resolved through aliases here.
        if ( appName != null ) {
            ac = (AdapterCache) preparedCaches.get( LOCAL_RESOURCE + appName + '/' + cfName);
    	}
        if (ac == null) ac = (AdapterCache) preparedCaches.get( GLOBAL_RESOURCE + cfName);
        if ( ac != null) mcSet = ac.getConnectionSet();

        // With throwException false, a missing cache or a cache without a connection set yields
        // null instead of connector_0503.
        if ((mcSet == null) && throwException) {
            BaseResourceException brExc = new BaseResourceException("connector_0503", cfName);
            SimpleLogger.trace(500, ConnectorResourceAccessor.location,
                    "ASJ.conn.000053", "{0}, Exception: {1}", new Object[]{l_mName, brExc.getStackTraceString()});

            throw brExc;
        }

        if (ConnectorResourceAccessor.location.beDebug()) {
            ConnectorResourceAccessor.location.logT(100, l_mName + " finished successfully, MCSet: " + mcSet);
        }

        return mcSet;
    }

    /**
     * Any RuntimeException while reading the resource set is traced and treated as having no
     * application, so callers fall back to global resources.
     */
    public static String getApplicationName() {
        try {
            ResourceSet set = ResourceSetContextObject.getCurrentResourceSet();
            if (set == null) {
                return null;
            }
            return set.getApplicationName();
        } catch (RuntimeException npe) {
            SimpleLogger.traceThrowable(500, ConnectorResourceAccessor.location, "Unexpected exception occurred during when connection management system tried to access application name of the calling component. This exception is not fatal." , npe);
            return null;
        }
    }

	/**
	 * Direct lookup with no alias resolution and no fallback from local to global; returns null
	 * when the key is absent.
	 */
	public static AdapterCache getAdapterCache(String app_name, String adapter_alias, boolean global)
	{
		final String name = (global)?(GLOBAL_RESOURCE + adapter_alias):(LOCAL_RESOURCE + app_name +'/'+ adapter_alias);
		return (AdapterCache)preparedCaches.get(name);

	}

	/**
	 * Builds the key format used in preparedCaches, e.g. ("shop", "db", false) gives L/shop/db,
	 * and any application with global true gives G/db.
	 */
	public static String getSearchName(String applicationName, String connFactoryName, boolean isGlobalResource)
    {

		return ((isGlobalResource)?(GLOBAL_RESOURCE + connFactoryName):(LOCAL_RESOURCE + applicationName +'/'+ connFactoryName));

	}

}
