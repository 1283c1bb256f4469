/*
 * Acts as a JNDI object factory that turns a Reference into a connection factory, and keeps two
 * static registries for it: AdapterCache objects keyed by real connection factory name, and an
 * alias table mapping each alias to a real name. addConnectionFactory creates and stores a cache.
 * Later lookups resolve an alias through getRealName, find the cache and ask it for a factory. The
 * start, stop and remove methods open, close or drop one cache, while closeFactory and openFactory
 * do the same for all caches and flip the shared is_closed flag, which most operations check
 * first. The security context is stored statically and pushed into every cache, both existing and
 * newly added.
 */
package com.sap.engine.services.connector;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.lib.util.IntHashHolderImpl;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.jca.AdapterCache;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;

public class ResourceObjectFactory implements ObjectFactory {

		/*
	  * Stores the security context for use by Object Factory.
	   */
		private static SecurityContext securityContext = null;

		/**
		 * Maps alias to real connection factory name. Single get and remove calls rely on
		 * Hashtable's own locking; compound check-then-put sequences lock on the table itself,
		 * which excludes its synchronized methods too.
		 */
		protected static Hashtable aliasTable;

		/**
		 * Maps real connection factory name to its AdapterCache. Plain get, put and remove calls
		 * are not wrapped in a lock, but enumerations and the security-context updates lock on
		 * this map object.
		 */
		protected static ConcurrentHashMapObjectObject preparedCaches;

		/**
		 * Volatile so a closeFactory or openFactory in one thread is seen by the unlocked checks
		 * in other threads.
		 */
		protected static volatile boolean is_closed = false;

		static {
			aliasTable = new Hashtable();
			preparedCaches = new ConcurrentHashMapObjectObject(13, 2, 0.75f, new IntHashHolderImpl());
		}

		/**
		 * Validates the Reference, then either builds a factory directly from the managed
		 * connection factory found in JNDI (client case) or delegates to the registered
		 * AdapterCache, passing a key built from sharing scope, auth type, transaction support and
		 * real name.
		 */
		public Object getObjectInstance(Object obj,Name name, Context context,Hashtable hashtable) throws Exception{

			String logPrefix = null;

			// While the whole factory is closed, every lookup fails with connector_0500 before the
			// Reference is even read.
			if (is_closed) {
				BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");
				brExc.log();
				if (ConnectorResourceAccessor.location.beLogged(100)) {
					if (logPrefix == null) {
						logPrefix = "ResourceObjectFactory.getObjectInstance()";
					}
					ConnectorResourceAccessor.location.traceThrowableT(100, logPrefix, brExc);
				}
				throw brExc;
			}

			InitialContext ctx = null;
			Reference ref;
			// A non-Reference argument fails here with ClassCastException.
			ref = (Reference)obj;
			String res_auth_str = null;
			String sharing_scope_str = null;
			boolean res_auth = false;
			boolean sharing_scope = false;
			String res_name = null;
			String resType = null;
			boolean client = false;
			boolean tx_support = true;
			// tx-support is optional: when the address is absent transactions stay supported, and
			// any value other than "true" (case-insensitive) turns them off.
			RefAddr refAddr = ref.get("tx-support");
			if (refAddr != null) {
				String tx_support_str = (String)refAddr.getContent();
				if (!tx_support_str.equalsIgnoreCase("true")) {
					tx_support = false;
				}
			}
			try{
				// A missing address makes ref.get return null, so getContent throws
				// NullPointerException, which the catch below turns into connector_0502. An
				// address that exists but has null content is caught by the message check further
				// down.
				res_auth_str = (String)ref.get("res-auth").getContent();
				sharing_scope_str = (String)ref.get("sharing-scope").getContent();
				// Resolving the alias here means an alias and its real name reach the same cache.
				res_name = getRealName((String)ref.get("res-name").getContent());
				resType = (String)ref.get("res-type").getContent();
				// Only the presence of a "client" address matters; its content is not read.
				client = (ref.get("client") != null);
				if (ConnectorResourceAccessor.location.beDebug()) {
					if (logPrefix == null) {
						logPrefix = "ResourceObjectFactory.getObjectInstance()";
					}
					ConnectorResourceAccessor.location.logT(100, logPrefix + ", Client: " + client);
				}
				if (!client){
					// Without the address, the caller is still treated as a client unless the
					// system property "server" equals "true", so a process lacking that property
					// takes the client path.
					client = !"true".equalsIgnoreCase(SystemProperties.getProperty("server"));
					if (ConnectorResourceAccessor.location.beDebug()) {
						if (logPrefix == null) {
							logPrefix = "ResourceObjectFactory.getObjectInstance()";
						}
						ConnectorResourceAccessor.location.logT(100, logPrefix + ", ServerClient: " + client);
					}
				}

			}catch (NullPointerException npe) {
				BaseResourceException brExc = new BaseResourceException("connector_0502", ", please fill all fields.", npe);
				if (logPrefix == null) {
					logPrefix = "ResourceObjectFactory.getObjectInstance()";
				}
				ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + brExc.getStackTraceString());
				throw brExc;
			}
			// Collects the names of fields whose content is null. Example: res-name and
			// sharing-scope null gives "res-name, sharing-scope, ", trimmed to "res-name,
			// sharing-scope". res-auth is appended last with no comma, so nothing needs trimming
			// when it is in the list.
			String message = "";
			if (res_name == null) {
				message += "res-name, ";
			}
			if (resType == null) {
				message += "res-type, ";
			}
			if (sharing_scope_str == null) {
				message += "sharing-scope, ";
			}
			if (res_auth_str == null) {
				message += "res-auth";
			}
			if (message.endsWith(", ")) {
				message = message.substring(0, message.length() - 2);
			}
			if (!message.equals("")) {
				BaseResourceException brExc = new BaseResourceException("connector_0502", ", null content for " + message + ".");
				if (logPrefix == null) {
					logPrefix = "ResourceObjectFactory.getObjectInstance()";
				}
				ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + brExc.getStackTraceString());
				throw brExc;
			}

			// Exact, case-sensitive match; any other non-null value, including "shareable", means
			// unshareable.
			if (sharing_scope_str.equals("Shareable")){
				sharing_scope = true;
			}

			// Likewise only the exact string "Container" selects container authentication; any
			// other value leaves it false.
			if (res_auth_str.equals("Container")) {
				res_auth = true;
			}

			// The caller's environment is cloned so the added "domain" and "appclient" flags do
			// not leak back into it. A null environment fails here with NullPointerException.
			Hashtable newHashtable = (Hashtable)hashtable.clone();

			newHashtable.put("domain", "true");
			// The client path never touches preparedCaches. It creates the connection factory
			// straight from the managed connection factory bound under "mcf/<real name>".
			if (client) {
				newHashtable.put("appclient", "true");
				ctx = new InitialContext(newHashtable);
				MCFWrapper mcfWrapper = null;
				Object mcfWrapperObject = null;
				try{
					mcfWrapperObject = ctx.lookup("mcf/" + res_name);
				}catch (NamingException namExc) {
					BaseResourceException brExc = new BaseResourceException("connector_0504", res_name, namExc);
					if (logPrefix == null) {
						logPrefix = "ResourceObjectFactory.getObjectInstance()";
					}
					ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + brExc.getStackTraceString());
					throw brExc;
				}
				// Any other bound object yields connector_0517. The object's own getStackTrace
				// method is called reflectively to put its text into the error, and any failure
				// there is used as fallback text. This includes a null lookup result, whose
				// getClass call throws inside the try.
				if (mcfWrapperObject instanceof MCFWrapper) {
					mcfWrapper = (MCFWrapper) mcfWrapperObject;
					ManagedConnectionFactory mcf = mcfWrapper.getManagedConnectionFactory();
					return mcf.createConnectionFactory();
				} else {
					if (logPrefix == null) {
						logPrefix = "ResourceObjectFactory.getObjectInstance()";
					}
					String stackTrace = null;
					try {
						Method method = mcfWrapperObject.getClass().getMethod("getStackTrace", null);
						stackTrace = (String)method.invoke(mcfWrapperObject, null);
					} catch (Exception e) {
						ConnectorResourceAccessor.location.traceThrowableT(500, res_name, e);
						stackTrace = "No Stack Trace: " + e;
					}
					BaseResourceException brExc = new BaseResourceException("connector_0517", new Object[]{res_name, stackTrace});
					ConnectorResourceAccessor.location.traceThrowableT(500, logPrefix, brExc);
					throw brExc;
				}
			}

			// Key for the cache, concatenated without separators. Example: "Shareable",
			// "Container", true and "myCF" give "ShareableContainertruemyCF".
			String lookupName = sharing_scope_str + res_auth_str + tx_support + res_name;

			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = "ResourceObjectFactory.getObjectInstance()";
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + ", LookupName: " + lookupName);
			}

			// Only factories registered through addConnectionFactory are found here; otherwise
			// connector_0503 is thrown.
			AdapterCache cache = (AdapterCache)preparedCaches.get(res_name);
			if (cache == null) {
				BaseResourceException brExc = new BaseResourceException("connector_0503", res_name);
				if (logPrefix == null) {
					logPrefix = "ResourceObjectFactory.getObjectInstance()";
				}
				ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + brExc.getStackTraceString());
				throw brExc;
			}

			// The cache receives the cloned environment carrying the "domain" flag together with
			// the three parsed booleans.
			Object factory = cache.getFactory(newHashtable,tx_support, sharing_scope,res_auth, lookupName);
			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = "ResourceObjectFactory.getObjectInstance()";
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
			}
			 return factory;

		}

		/**
		 * Closes the cache for the name or alias but leaves it registered, so
		 * startConnectionFactory can reopen it. An unknown name gives connector_0503.
		 */
		public static void stopConnectionFactory(String cfName) throws ResourceException {
			String realName = getRealName(cfName);

			String logPrefix = null;

			if (is_closed) {
				BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");
				brExc.log();
				if (ConnectorResourceAccessor.location.beLogged(100)) {
					if (logPrefix == null) {
						logPrefix = new StringBuffer("ResourceObjectFactory.stopConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
					}
					ConnectorResourceAccessor.location.traceThrowableT(100, logPrefix, brExc);
				}
				throw brExc;
			}
			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = new StringBuffer("ResourceObjectFactory.stopConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
			}

			// getRealName has already run before the closed check, so the alias is resolved even
			// when the call is then rejected.
			AdapterCache cache = (AdapterCache)preparedCaches.get(realName);
			if (cache != null) {
				cache.close();
				if (ConnectorResourceAccessor.location.beDebug()) {
					if (logPrefix == null) {
						logPrefix = new StringBuffer("ResourceObjectFactory.stopConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
					}
					ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
				}
				return;
			}

			BaseResourceException brExc = new BaseResourceException("connector_0503", realName);
			if (logPrefix == null) {
				logPrefix = new StringBuffer("ResourceObjectFactory.stopConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
			}
			ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + brExc.getStackTraceString());
			throw brExc;
		}

		/**
		 * Reopens a cache previously closed by stopConnectionFactory or closeFactory. It fails
		 * with connector_0500 while the whole factory is closed, so a single factory cannot be
		 * started until openFactory has run.
		 */
		public static void startConnectionFactory(String cfName) throws ResourceException {
			String realName = getRealName(cfName);

			String logPrefix = null;

			if (is_closed) {
				BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");
				brExc.log();
				if (ConnectorResourceAccessor.location.beLogged(100)) {
					if (logPrefix == null) {
						logPrefix = new StringBuffer("ResourceObjectFactory.startConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
					}
					ConnectorResourceAccessor.location.traceThrowableT(100, logPrefix, brExc);
				}
				throw brExc;
			}

			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = new StringBuffer("ResourceObjectFactory.startConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix);
			}

			AdapterCache cache = (AdapterCache)preparedCaches.get(realName);
			if (cache != null) {
				cache.open();
				if (ConnectorResourceAccessor.location.beDebug()) {
					if (logPrefix == null) {
						logPrefix = new StringBuffer("ResourceObjectFactory.startConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
					}
					ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
				}
				return;
			}

			BaseResourceException brExc = new BaseResourceException("connector_0503", realName);
			if (logPrefix == null) {
				logPrefix = new StringBuffer("ResourceObjectFactory.startConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
			}
			ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + brExc.getStackTraceString());
			throw brExc;
		}

		/**
		 * Unlike start and stop, there is no is_closed check, so this still answers after
		 * closeFactory. Each cache reports its own state through isClosed.
		 */
		public static boolean isConnectionFactoryStarted(String cfName) throws ResourceException {
			String realName = getRealName(cfName);

			String logPrefix = null;

			AdapterCache cache = (AdapterCache)preparedCaches.get(realName);
			if (cache == null) {
				BaseResourceException brExc = new BaseResourceException("connector_0503", realName);
				if (logPrefix == null) {
					logPrefix = new StringBuffer("ResourceObjectFactory.isConnectionFactoryStarted(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
				}
				ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + brExc.getStackTraceString());
				throw brExc;
			}

			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = new StringBuffer("ResourceObjectFactory.isConnectionFactoryStarted(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
			}

			return !cache.isClosed();
		}

		/**
		 * Shuts down every registered cache without removing any of them, so openFactory can bring
		 * them back.
		 */
		public static void closeFactory() {
			String logPrefix = null;

			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = "ResourceObjectFactory.closeFactory()";
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
			}

			// Set before the caches are closed so that new lookups and registrations are rejected
			// while the loop runs.
			is_closed = true;

			// The lock on the map serializes this loop with addConnectionFactory,
			// setSecurityContext and openFactory, which lock on the same object.
			synchronized (preparedCaches) {
				Enumeration enumeration = preparedCaches.elements();
				while (enumeration.hasMoreElements()) {
					((AdapterCache)enumeration.nextElement()).close();
				}
			}

			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = "ResourceObjectFactory.closeFactory()";
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
			}
		}

		/**
		 * Reopens every registered cache. A ResourceException from one cache is logged and the
		 * loop moves on, so one broken adapter does not keep the others closed.
		 */
		public static void openFactory() {
			String logPrefix = null;

			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = "ResourceObjectFactory.openFactory()";
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix);
			}

			synchronized (preparedCaches) {
				Enumeration enumeration = preparedCaches.elements();
				AdapterCache adapterCache;
				while (enumeration.hasMoreElements()) {
					adapterCache = null;
					try {
						adapterCache = (AdapterCache)enumeration.nextElement();
						adapterCache.open();
					} catch (ResourceException rExc) {
						if (logPrefix == null) {
							logPrefix = "ResourceObjectFactory.openFactory()";
						}
						if (rExc instanceof BaseResourceException) {
							ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + ((BaseResourceException)rExc).getStackTraceString());
						} else {
							// A plain ResourceException is wrapped only to add the adapter name to
							// the log text; it is not rethrown.
							BaseResourceException brExc = new BaseResourceException("connector_0507", new String[]{adapterCache.getAdapterName()}, rExc);
							ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + brExc.getStackTraceString());
						}
					}
				}
			}

			// Cleared only after all caches have been tried, whether or not each open succeeded.
			is_closed = false;

			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = "ResourceObjectFactory.openFactory()";
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
			}
		}

		/**
		 * Drops the cache from the registry and then closes it. Aliases pointing at the name stay
		 * in aliasTable and must be removed with unregisterAliases.
		 */
		public static void removeConnectionFactory(String cfName) throws ResourceException {
			String realName = getRealName(cfName);

			String logPrefix = null;

			if (is_closed) {
				BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");
				brExc.log();
				if (ConnectorResourceAccessor.location.beLogged(100)) {
					if (logPrefix == null) {
						logPrefix = new StringBuffer("ResourceObjectFactory.removeConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
					}
					ConnectorResourceAccessor.location.traceThrowableT(100, logPrefix, brExc);
				}
				throw brExc;
			}

			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = new StringBuffer("ResourceObjectFactory.removeConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix);
			}

			AdapterCache cache = (AdapterCache)preparedCaches.remove(realName);
			if (cache != null) {
				cache.close();
				if (ConnectorResourceAccessor.location.beDebug()) {
					if (logPrefix == null) {
						logPrefix = new StringBuffer("ResourceObjectFactory.removeConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
					}
					ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
				}
				return;
			}

			BaseResourceException brExc = new BaseResourceException("connector_0503", realName);
			if (logPrefix == null) {
				logPrefix = new StringBuffer("ResourceObjectFactory.removeConnectionFactory(), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
			}
			ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + brExc.getStackTraceString());
			throw brExc;
		}

		/**
		 * Registers a new, freshly built cache under the real name. put replaces any earlier cache
		 * stored under the same name.
		 */
		public static void addConnectionFactory(String appName, String cfName, String connFactoryInterface, boolean supportContainerAuth, String authMechType, boolean isStandAlone) throws ResourceException {
			String realName = getRealName(cfName);

			String logPrefix = null;

			if (is_closed) {
				BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");
				brExc.log();
				if (ConnectorResourceAccessor.location.beLogged(100)) {
					if (logPrefix == null) {
						logPrefix = new StringBuffer("ResourceObjectFactory.addConnectionFactory(boolean supportContainerAuth), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
					}
					ConnectorResourceAccessor.location.traceThrowableT(100, logPrefix, brExc);
				}
				throw brExc;
			}

			AdapterCache cache = new AdapterCache(appName, realName, connFactoryInterface, supportContainerAuth, authMechType, isStandAlone);
			// The context is set and the cache stored under the lock that setSecurityContext
			// holds, so a concurrent context change either sees this cache in its loop or has
			// already updated the value copied here.
			synchronized (preparedCaches) {
				cache.setSecurityContext(securityContext);
				preparedCaches.put(realName, cache);
			}
			if (ConnectorResourceAccessor.location.beDebug()) {
				if (logPrefix == null) {
					logPrefix = new StringBuffer("ResourceObjectFactory.addConnectionFactory(boolean supportContainerAuth), ConnectionFactory: ").append(realName).append(", Alias: ").append(cfName).toString();
				}
				ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
			}
		}

		/**
		 * Returns the live registry map itself, not a copy; changes made through it affect every
		 * lookup.
		 */
		public static ConcurrentHashMapObjectObject getRegisteredFactories() {
			return preparedCaches;
		}

		/**
		 * cfName is used as given, without alias resolution. An unknown name is silently ignored.
		 */
		public static void releaseConnection(String cfName, String connID) throws ResourceException {
			String logPrefix = null;
			if (is_closed) {
				BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");
				brExc.log();
				if (ConnectorResourceAccessor.location.beLogged(100)) {
					if (logPrefix == null) {
						logPrefix = new StringBuffer("ResourceObjectFactory.releaseConnection(), ConnectionFactory: ").append(cfName).append(", mConnId: ").append(connID).toString();
					}
					ConnectorResourceAccessor.location.traceThrowableT(100, logPrefix, brExc);
				}
				throw brExc;
			}
			AdapterCache cache = (AdapterCache)preparedCaches.get(cfName);
			if (cache != null) {
				ConnectionHashSet connsSet = cache.getConnectionSet();
				connsSet.releaseUsedConnection(connID);
			}
		}

		/**
		 * Like releaseConnection, the name is not alias-resolved and an unknown name does nothing.
		 */
		public static void destroyConnection(String cfName, String connID, boolean forceDestroy) throws ResourceException {
			String logPrefix = null;
			if (is_closed) {
				BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");
				brExc.log();
				if (ConnectorResourceAccessor.location.beLogged(100)) {
					if (logPrefix == null) {
						logPrefix = new StringBuffer("ResourceObjectFactory.destroyConnection(), ConnectionFactory: ").append(cfName).append(", mConnId: ").append(connID).append(", forceDestroy: ").append(forceDestroy).toString();
					}
					ConnectorResourceAccessor.location.traceThrowableT(100, logPrefix, brExc);
				}
				throw brExc;
			}
			AdapterCache cache = (AdapterCache)preparedCaches.get(cfName);
			if (cache != null) {
				ConnectionHashSet connsSet = cache.getConnectionSet();
				try {
					// If the free-set attempt also throws, that exception propagates to the
					// caller.
					connsSet.destroyUsedConnection(connID);
				} catch (ResourceException rex) {
					// not among the used connections, so try the free ones
					connsSet.destroyFreeConnection(connID);
				}
			}
		}

		/**
		 * Returns the real name for an alias, or null when the alias is not registered.
		 */
		public static String getConnectionFactoryForAlias(String alias) {
			return (String)aliasTable.get(alias);
		}

		/**
		 * Stops at the first alias already registered; an empty array returns false.
		 */
		public static boolean aliasesExist(String[] aliases) {
			String oldCfName;
			for (int i = 0; i < aliases.length; i++) {
				oldCfName = (String)aliasTable.get(aliases[i]);
				if (oldCfName != null) {
					return true;
				}
			}
			return false;
		}

		/**
		 * All checks run before anything is stored, so either every alias is registered or none
		 * is. The rules are: an alias may not equal cfName (connector_0301), may not already be
		 * registered (connector_0300), and may not equal a name that an alias already points to
		 * (connector_0302). cfName may not itself be a registered alias (connector_0300).
		 * Duplicates inside the array itself are not rejected. A null element
		 * throws NullPointerException.
		 */
		public static void registerAliases(String cfName, String[] aliases) throws ResourceException, IllegalArgumentException {
			String oldCfName;
			String oldMcfName;
			String logPrefix = new StringBuffer("ResourceObjectFactory.registerAliases(), ConnectionFactory: ").append(cfName).toString();
			// The prefix is built eagerly here, unlike the other methods, because every branch
			// below uses it.
			if (is_closed) {
				BaseResourceException brExc = new BaseResourceException("connector_0500", "ResourceObjectFactory");
				brExc.log();
				if (ConnectorResourceAccessor.location.beLogged(100)) {
					ConnectorResourceAccessor.location.traceThrowableT(100, logPrefix, brExc);
				}
				throw brExc;
			}
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix);
			}
			// This check needs only the arguments, so it runs before taking the table lock.
			for (int i = 0; i < aliases.length; i++) {
				if (aliases[i].equals(cfName)) {
					BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0301", cfName);
					ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + biaExc.getStackTraceString());
					throw biaExc;
				}
			}
			// All lookups and puts happen under one lock on the table, so a concurrent
			// registerAliases or unregisterAliases cannot change it between the checks and the
			// writes.
			synchronized (aliasTable) {
				oldCfName = (String)aliasTable.get(cfName);
				if (oldCfName != null) {
					BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0300", new String[]{cfName, oldCfName});
					ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + biaExc.getStackTraceString());
					throw biaExc;
				}
				for (int i = 0; i < aliases.length; i++) {
					oldCfName = (String)aliasTable.get(aliases[i]);
					if (oldCfName != null) {
						BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0300", new String[]{aliases[i], oldCfName});
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + biaExc.getStackTraceString());
						throw biaExc;
					}
				}
				// The values are real names that already have aliases. Refusing an alias equal to
				// one of them, together with the cfName check above, keeps alias chains from
				// forming, so a single lookup in getRealName always reaches a real name.
				Enumeration enumeration = aliasTable.elements();
				while (enumeration.hasMoreElements()) {
					oldMcfName = (String)enumeration.nextElement();
					for (int i = 0; i < aliases.length; i++) {
						if (aliases[i].equals(oldMcfName)) {
							BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0302", new String[]{aliases[i], oldMcfName});
							ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + biaExc.getStackTraceString());
							throw biaExc;
						}
					}
				}
				for (int i = 0; i < aliases.length; i++) {
					if (ConnectorResourceAccessor.location.beDebug()) {
						ConnectorResourceAccessor.location.logT(100, logPrefix + " Register Alias: " + aliases[i]);
					}
					aliasTable.put(aliases[i], cfName);
				}
			}
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
			}
		}

		/**
		 * No is_closed check, so aliases can be removed even while the factory is closed. Aliases
		 * not present are ignored by remove.
		 */
		public static void unregisterAliases(String[] aliases) {
			String detailedLogPrefix = null;
			String logPrefix = "ResourceObjectFactory.unregisterAliases()";
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
			}
			synchronized (aliasTable) {
				for (int i = 0; i < aliases.length; i++) {
					if (ConnectorResourceAccessor.location.beDebug()) {
						if (detailedLogPrefix == null) {
							// The real name for the log comes from aliases[0] on the first pass,
							// before that alias is removed, and is reused for every later alias.
							// With an empty array, only the short prefix is logged.
							detailedLogPrefix = new StringBuffer("ResourceObjectFactory.unregisterAliases(), ConnectionFactory: ").append(aliasTable.get(aliases[0])).toString();
						}
						ConnectorResourceAccessor.location.logT(100, detailedLogPrefix + ", Unregister Alias: " + aliases[i]);
					}
					aliasTable.remove(aliases[i]);
				}
			}
			if (ConnectorResourceAccessor.location.beDebug()) {
				if (detailedLogPrefix != null) {
					ConnectorResourceAccessor.location.logT(100, detailedLogPrefix + " finished successfully.");
				} else {
					ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
				}
			}
		}

		/**
		 * Reverse lookup: returns every alias whose target equals adapterName, in hash-table
		 * iteration order. An unknown name gives an empty array, and a null adapterName throws
		 * NullPointerException once any entry exists.
		 */
		public static String[] getAliases(String adapterName) {
			Vector aliases = new Vector();
			Set entrySet = aliasTable.entrySet();
			Map.Entry[] entries = null;
			String mcfName, alias;
			synchronized (aliasTable) {
				// Only the copy into an array is locked; the filtering then runs on that snapshot
				// without holding the table.
				entries = (Map.Entry[])(entrySet.toArray(new Map.Entry[entrySet.size()]));
			}
			for (int i = 0; i < entries.length; i++) {
				alias = (String)entries[i].getKey();
				mcfName = (String)entries[i].getValue();
				if (adapterName.equals(mcfName)) {
					aliases.add(alias);
				}
			}
			return (String[])aliases.toArray(new String[aliases.size()]);
		}

		/**
		 * Stores the context for caches added later and pushes it into every existing cache.
		 */
		public static void setSecurityContext(SecurityContext _securityContext) {
			String logPrefix = "ResourceObjectFactory.setSecurityContext()";
			AdapterCache cache;

			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix + ", SecurityContext: " + _securityContext);
			}
			synchronized (preparedCaches) {
				securityContext = _securityContext;
				Enumeration enumeration = preparedCaches.elements();
				while (enumeration.hasMoreElements()) {
					cache = (AdapterCache)enumeration.nextElement();
					cache.setSecurityContext(securityContext);
				}
			}
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
			}
		}

		/**
		 * Maps an alias to its real name in one step; a name that is not an alias comes back
		 * unchanged. A null name throws NullPointerException, since Hashtable rejects null keys.
		 */
		public static String getRealName(String name){
			String temp = (String)aliasTable.get(name);
			return (temp == null) ? name : temp;
		}

		/**
		 * Strict form: an unknown name throws instead of returning null.
		 */
		public static ConnectionHashSet getConnectionSet(String cfName) throws ResourceException{
			return ResourceObjectFactory.getConnectionSet(cfName, true);
		}

		/**
		 * The name is used without alias resolution or a closed check. With exceptional set to
		 * false, an unknown name or a cache whose connection set is null yields null instead of
		 * connector_0503.
		 */
		public static ConnectionHashSet getConnectionSet(String cfName, boolean exceptional) throws ResourceException{
			String logPrefix = new StringBuffer("ResourceObjectFactory.getConnectionSet(").append(cfName).append(", ").append(exceptional).append(")").toString();
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix);
			}
			ConnectionHashSet mcSet = null;
			AdapterCache ac = (AdapterCache)preparedCaches.get(cfName);
			if (ac != null) {
				mcSet = ac.getConnectionSet();
			}
			if ((mcSet == null) && exceptional) {
				BaseResourceException brExc = new BaseResourceException("connector_0503", cfName);
				ConnectorResourceAccessor.location.logT(500, logPrefix + ", Exception: " + brExc.getStackTraceString());
				throw brExc;
			}
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully, MCSet: " + mcSet);
			}
			return mcSet;
		}

}
