/*
 * Serves as a remote administration service that edits a fixed set of server properties, manages
 * connector-backed EISs and their table metadata in the runtime metadata catalog for one named
 * virtual database, and reports sessions, queries and query queues. Configuration changes are
 * recorded on a ConfigurationObjectEditor and then sent as one transaction by executeActions.
 * Adding an EIS resolves portal aliases through a naming lookup, creates a connector and tries to
 * start it on each VM controller, waits for the service, registers the model with credentials
 * bound to the thread, and starts a model loader thread. Proxies, the property tables and the
 * database ID are cached in fields, and a successful EIS creation, removal or rename ends by
 * publishing a synchronize event on the message bus.
 */
package com.brabelia.sap.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.BrabeLiaException;
import com.brabelia.common.actions.ModificationException;
import com.brabelia.common.config.CurrentConfiguration;
import com.brabelia.common.config.api.ComponentDefnID;
import com.brabelia.common.config.api.ComponentType;
import com.brabelia.common.config.api.ComponentTypeDefn;
import com.brabelia.common.config.api.ComponentTypeID;
import com.brabelia.common.config.api.Configuration;
import com.brabelia.common.config.api.ConfigurationModelContainer;
import com.brabelia.common.config.api.ConfigurationObjectEditor;
import com.brabelia.common.config.api.ConnectorBinding;
import com.brabelia.common.config.api.HostID;
import com.brabelia.common.config.api.ProductServiceConfigID;
import com.brabelia.common.config.api.ServiceComponentDefn;
import com.brabelia.common.config.api.ServiceComponentDefnID;
import com.brabelia.common.config.api.SharedResource;
import com.brabelia.common.config.api.VMComponentDefnID;
import com.brabelia.common.config.api.exceptions.ConfigurationException;
import com.brabelia.common.config.model.BasicConfigurationObjectEditor;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.messaging.MessageBus;
import com.brabelia.common.messaging.MessagingException;
import com.brabelia.common.messaging.VMMessageBus;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.common.remote.MMRemoteObject;
import com.brabelia.metadata.runtime.RuntimeMetadataCatalog;
import com.brabelia.metadata.runtime.api.VirtualDatabaseID;
import com.brabelia.platform.config.api.service.ConfigurationServiceProxy;
import com.brabelia.platform.registry.BrabeLiaRegistry;
import com.brabelia.platform.registry.BrabeLiaVMRegistry;
import com.brabelia.platform.registry.ServiceRegistryBinding;
import com.brabelia.platform.registry.VMRegistryBinding;
import com.brabelia.platform.security.api.CredentialMap;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.platform.security.api.BrabeLiaSessionInfo;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.security.api.TrustedSessionToken;
import com.brabelia.platform.security.api.service.SessionServiceProxy;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.util.PlatformProxyHelper;
import com.brabelia.platform.vm.api.controller.VMControllerInterface;
import com.brabelia.sap.admin.api.MMAdminAPI;
import com.brabelia.sap.admin.api.QueryInfo;
import com.brabelia.sap.admin.api.QueryQueueInfo;
import com.brabelia.sap.admin.api.SessionInfo;
import com.brabelia.sap.service.SynchronizeEvent;
import com.brabelia.server.datatier.ConnectorInterface;
import com.brabelia.server.datatier.router.ConnectorServiceProxy;
import com.brabelia.server.datatier.router.RuntimeMetadataSupplier;
import com.brabelia.server.query.service.QueryServiceInterface;
import com.brabelia.server.query.service.QueryServiceProxy;
import com.brabelia.server.serverapi.RequestInfo;
import com.brabelia.server.util.ServerProxyHelper;
import com.sap.portal.services.internal.api.connectorgateway.IInternalConnectorGatewayService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Only the private EIS creation overload and initMainComponent are synchronized, so the other
 * cached fields are filled by whichever caller reaches them first, without locking.
 */
public class MMAdminAPIImpl extends MMRemoteObject implements MMAdminAPI {
	
	/**
	 * Set once by initMainComponent from the shared application info; main holds its main
	 * component, whose release number getBrabeLiaVersion returns.
	 */
	private com.brabelia.common.util.ApplicationInfo info;
	private com.brabelia.common.util.ApplicationInfo.Component main;
	/**
	 * Cached by getVdbID on first use; each catalog call in this class that takes a database ID
	 * uses this one.
	 */
	private com.brabelia.metadata.runtime.api.VirtualDatabaseID vdbID;
	/**
	 * Public property names accepted by getConfigProperty and setConfigProperty, built once by
	 * initPropertyNames during construction.
	 */
	private List propNames;
	/**
	 * Maps each public name to the key under which it is actually stored in configuration; filled
	 * together with propNames.
	 */
	private Map propMap;
	/**
	 * Both proxies are connected on first use by their getters and then reused for all later
	 * calls.
	 */
	private SessionServiceProxy sessionProxy;
	private QueryServiceProxy queryProxy;

	/**
	 * Name passed to the catalog to find the virtual database that holds the EIS models.
	 */
	private static final String VDB_NAME = "DynamicVirtualDatabase"; //$NON-NLS-1$
	/**
	 * Component type looked up case-insensitively when a connector is created.
	 */
	private static final String CONNECTOR_TYPE = "SAP Connector"; //$NON-NLS-1$
	/**
	 * Name of the service definition searched in the configuration, and of the active services
	 * asked for queue statistics.
	 */
	private static final String QUERY_SERVICE = "QueryService"; //$NON-NLS-1$
	/**
	 * Prefix that routes a property to the QueryService definition; the metadata prefix below
	 * routes to the RuntimeMetadata resource.
	 */
	private static final String QUERY_PROP_PREFIX = "brabelia.query"; //$NON-NLS-1$
	/**
	 * Host ID used only when the connector service configuration still has to be deployed.
	 */
	private static final String SAP_HOST_NAME = "SAP_HOST"; //$NON-NLS-1$
	/**
	 * Principal under which executeActions runs each configuration transaction.
	 */
	private static final String SAP_PRINCIPAL = "SAPAdmin"; //$NON-NLS-1$
	/**
	 * Registered as the main application component when the application info is still modifiable.
	 */
	private static final String BRABELIA_SERVER_COMPONENT = "brabelia-server.jar"; //$NON-NLS-1$
	/**
	 * User name put into the session token that bindCredentials attaches to the calling thread.
	 */
	private static final String SESSION_ID = "Admin"; //$NON-NLS-1$
	private static final String METADATA_PROP_PREFIX = "brabelia.metadata"; //$NON-NLS-1$
	/**
	 * Used both as the naming lookup name for the connector gateway service and as a property
	 * value on each new connector.
	 */
	private static final String CONNECTION_PROVIDER_LOOKUP_STRING = "/broker/services/com.sap.portal.ivs.internalconnector.ConnectionProvider"; //$NON-NLS-1$
	/**
	 * Initial context factory for the naming lookups, also copied into each new connector's
	 * properties.
	 */
	private static final String PORTAL_REGISTRY_FACTORY = "com.torberel.portal.prt.registry.PortalRegistryFactory"; //$NON-NLS-1$
	
	/**
	 * Obtained in the constructor; supplies the VM controllers that start connectors and the
	 * running services that are shut down or asked for queue statistics.
	 */
	private BrabeLiaRegistry registry;
	/**
	 * Carries the synchronize events published after EIS changes.
	 */
	private MessageBus messageBus;

    /**
	 * Constructor for MMAdminAPIImpl
	 *
	 */
	public MMAdminAPIImpl() throws Exception {
		// A registry failure is wrapped with its own error key before anything else runs. The
		// property tables are built next so the public property methods can rely on them, and both
		// service proxies are connected now, so a connection failure surfaces at construction
		// rather than on first use.
		try {
			this.registry = BrabeLiaVMRegistry.getInstance();
		} catch (Exception e) {
			throw new BrabeLiaComponentException(e, "ERR.017.004.0001", TextManager.INSTANCE.getText("ERR.017.004.0001")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		initPropertyNames();
		getQueryServiceProxy();
		getSessionServiceProxy();
		messageBus = new VMMessageBus();
	}
	
	/**
	 * Publishes a synchronize event on the message bus
	 * @throws MessagingException
	 */
	private void synchronizeEISs() throws MessagingException {
		// The event carries this instance as its source; it is sent only at the end of a
		// successful add, remove or rename.
		messageBus.processEvent(new SynchronizeEvent(this));
	}


	/**
	 * Get a list of the names of all configurable properties.  This list
	 * is only built once when requested.
	 * 
	 * @return
	 */
	private List initPropertyNames() {
		// The constructor calls this once, so any later call finds propNames set and returns the
		// same list; propMap is filled in the same block, so the two are always set together.
		if (propNames == null) {
			propNames = new ArrayList();
			propNames.add("brabelia.query.ProcessPoolMaxThreads"); //$NON-NLS-1$
			propNames.add("brabelia.query.ProcessPoolThreadTTL"); //$NON-NLS-1$
			propNames.add("brabelia.query.ProcessorTimeslice"); //$NON-NLS-1$
			propNames.add("brabelia.buffer.memoryAvailable"); //$NON-NLS-1$
			propNames.add("brabelia.buffer.activeMemoryThreshold"); //$NON-NLS-1$
			propNames.add("brabelia.buffer.managementInterval"); //$NON-NLS-1$
			propNames.add("brabelia.buffer.connectorBatchSize"); //$NON-NLS-1$
			propNames.add("brabelia.buffer.processorBatchSize"); //$NON-NLS-1$
			propNames.add("brabelia.buffer.storageDirectory"); //$NON-NLS-1$
			propNames.add("brabelia.buffer.maxOpenFiles"); //$NON-NLS-1$
			propNames.add("brabelia.metadata.maxCacheCapacity"); //$NON-NLS-1$
			// This name has neither the query nor the metadata prefix, so the public property
			// methods route it to the system properties, like the buffer names.
			propNames.add("brabelia.log.level"); //$NON-NLS-1$
			propMap = new HashMap();
			// Query properties are stored on the QueryService definition without their prefix. For
			// example, "brabelia.query.ProcessorTimeslice" is stored as "ProcessorTimeslice".
			propMap.put("brabelia.query.ProcessPoolMaxThreads","ProcessPoolMaxThreads"); //$NON-NLS-1$ //$NON-NLS-2$
			propMap.put("brabelia.query.ProcessPoolThreadTTL","ProcessPoolThreadTTL"); //$NON-NLS-1$ //$NON-NLS-2$
			propMap.put("brabelia.query.ProcessorTimeslice","ProcessorTimeslice"); //$NON-NLS-1$ //$NON-NLS-2$
			propMap.put("brabelia.buffer.memoryAvailable","brabelia.buffer.memoryAvailable"); //$NON-NLS-1$ //$NON-NLS-2$
			propMap.put("brabelia.buffer.activeMemoryThreshold","brabelia.buffer.activeMemoryThreshold"); //$NON-NLS-1$ //$NON-NLS-2$
			propMap.put("brabelia.buffer.managementInterval","brabelia.buffer.managementInterval"); //$NON-NLS-1$ //$NON-NLS-2$
			propMap.put("brabelia.buffer.connectorBatchSize","brabelia.buffer.connectorBatchSize"); //$NON-NLS-1$ //$NON-NLS-2$
			propMap.put("brabelia.buffer.processorBatchSize","brabelia.buffer.processorBatchSize"); //$NON-NLS-1$ //$NON-NLS-2$
			propMap.put("brabelia.buffer.storageDirectory","brabelia.buffer.storageDirectory"); //$NON-NLS-1$ //$NON-NLS-2$
			propMap.put("brabelia.buffer.maxOpenFiles","brabelia.buffer.maxOpenFiles"); //$NON-NLS-1$ //$NON-NLS-2$
			// Two of the public names differ from their stored keys. The cache capacity maps to a
			// key of the runtime cache object, and "brabelia.log.level" maps to
			// "brabelia.log".
			propMap.put("brabelia.metadata.maxCacheCapacity","brabelia.metadata.runtime.cache.object.maximumCapacity"); //$NON-NLS-1$ //$NON-NLS-2$
			propMap.put("brabelia.log.level","brabelia.log"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return propNames;
	}

	/**
	 * Convert a configurable property name to the internal BrabeLia property name
	 * 
	 * @param propName
	 * @return
	 */
	private String convertPropName(String propName) {
		// Returns null for a name absent from propMap; every name in propNames has an entry, and
		// the public methods reject other names before any helper calls this.
		return (String)propMap.get(propName);
	}

	/**
	 * Get a connected proxy to the session service, creating it on first use
	 * 
	 * @return SessionServiceProxy
	 * @throws Exception if there's a problem
	 */
	private SessionServiceProxy getSessionServiceProxy() throws Exception {
		if (sessionProxy == null) {
			// The proxy is connected once and kept; later calls return it without connecting
			// again.
			sessionProxy = (SessionServiceProxy)PlatformProxyHelper.getSessionServiceProxy("ROUND_ROBIN_LOCAL_SELECTION_POLICY"); //$NON-NLS-1$
			sessionProxy.connect();
		}
		return sessionProxy;
	}
	/**
	 * Same lazy pattern for the query service proxy, which is used for cache clearing, query
	 * listing and cancellation.
	 */
	private QueryServiceProxy getQueryServiceProxy() throws Exception {
		if (queryProxy == null) {
			queryProxy = (QueryServiceProxy)ServerProxyHelper.getQueryServiceProxy("ROUND_ROBIN_LOCAL_SELECTION_POLICY"); //$NON-NLS-1$
			queryProxy.connect();
		}
		return queryProxy;
	}
	

	/**
	 * Writes to the RuntimeMetadata shared resource of the "Next Startup" model, the same place
	 * getMetadataProperty reads. Example: "brabelia.metadata.maxCacheCapacity" is written under
	 * "brabelia.metadata.runtime.cache.object.maximumCapacity".
	 */
	private void setMetadataProperty(String propName, String propValue) throws Exception {

		//change to internal BrabeLia property name
		propName = convertPropName(propName);

		ConfigurationObjectEditor editor = new BasicConfigurationObjectEditor(true);
		ConfigurationServiceProxy proxy = getConfigurationProxy();
		proxy.getCurrentConfiguration();
		
		ConfigurationModelContainer cmc = proxy.getConfigurationModel("Next Startup"); //$NON-NLS-1$ 
		SharedResource resource = (SharedResource)cmc.getResource("RuntimeMetadata"); //$NON-NLS-1$

		Properties props = resource.getProperties();
		// The resource's current properties become defaults of changedProps, so its own table
		// holds only the entry set next, while getProperty on it still falls back to the old
		// values.
		Properties changedProps = new Properties(props);
        
        changedProps.setProperty(propName, propValue);
        
        editor.modifyProperties(resource, changedProps, 0);

        // Nothing is stored until executeActions sends the recorded change as a transaction.
        executeActions(editor);
	}

	/**
	 * Reads the same "Next Startup" resource the setter writes, so a value set earlier is returned
	 * even before it takes effect; an absent key gives null.
	 */
	private String getMetadataProperty(String propName) throws Exception {
		
		//change to internal BrabeLia property name
		propName = convertPropName(propName);

		ConfigurationServiceProxy proxy = getConfigurationProxy();
		
		ConfigurationModelContainer cmc = proxy.getConfigurationModel("Next Startup"); //$NON-NLS-1$ 
		SharedResource resource = (SharedResource)cmc.getResource("RuntimeMetadata"); //$NON-NLS-1$

		Properties props = resource.getProperties();
        
        return props.getProperty(propName);        
	}

	/**
	 * Finds the QueryService definition of the current configuration by exact name and writes the
	 * prefix-stripped key, for example "ProcessorTimeslice".
	 */
	private void setQueryProperty(String propName, String propValue) throws Exception {
		
		//change to internal BrabeLia property name
		propName = convertPropName(propName);

		ConfigurationObjectEditor editor = new BasicConfigurationObjectEditor(true);
		ConfigurationServiceProxy proxy = getConfigurationProxy();
		Configuration config = proxy.getCurrentConfiguration();

        Collection defns = config.getServiceComponentDefns();
        Iterator iter = defns.iterator();
        ServiceComponentDefn defn = null;
        // After the loop defn holds the match, or the last definition seen if none matched, which
        // is why the name is checked again below. Example: definitions [A, B] with no QueryService
        // leave defn as B, the check fails and 0002 is thrown; an empty collection leaves defn
        // null.
        while (iter.hasNext()) {
            defn = (ServiceComponentDefn)iter.next();
            if (defn.getName().equals(QUERY_SERVICE)) {
                break;
            }
        }
        
        if (defn == null || !defn.getName().equals(QUERY_SERVICE)) {
			throw new BrabeLiaComponentException("ERR.017.004.0002", TextManager.INSTANCE.getText("ERR.017.004.0002", propName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        // Only the changed key is passed, not the whole property set of the definition.
        Properties changedProperties = new Properties();
        changedProperties.put(propName, propValue);
        
        editor.modifyProperties(defn, changedProperties, 1);

        executeActions(editor);
	}

	/**
	 * Uses the same search as setQueryProperty, failing with 0003 when no QueryService definition
	 * exists, and reads the value under the stripped key.
	 */
	private String getQueryProperty(String propName) throws Exception {
		
		//change to internal BrabeLia property name
		propName = convertPropName(propName);

		ConfigurationServiceProxy proxy = getConfigurationProxy();
		Configuration config = proxy.getCurrentConfiguration();

        Collection defns = config.getServiceComponentDefns();
        Iterator iter = defns.iterator();
        ServiceComponentDefn defn = null;
        while (iter.hasNext()) {
            defn = (ServiceComponentDefn)iter.next();
            if (defn.getName().equals(QUERY_SERVICE)) {
                break;
            }
        }
        
        if (defn == null || !defn.getName().equals(QUERY_SERVICE)) {
			throw new BrabeLiaComponentException("ERR.017.004.0003", TextManager.INSTANCE.getText("ERR.017.004.0003", propName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        return defn.getProperty(propName);
	}

	/**
	 * Reads the current configuration's own properties, unlike metadata values, which come from
	 * the "Next Startup" model. Example: "brabelia.log.level" is read as "brabelia.log".
	 */
	private String getSystemProperty(String propName) throws Exception {

		//change to internal BrabeLia property name
		propName = convertPropName(propName);

		ConfigurationServiceProxy proxy = getConfigurationProxy();
		Properties sysProps = proxy.getCurrentConfiguration().getProperties();
		return sysProps.getProperty(propName);		
	}

	/**
	 * Sets the key on the current configuration through the editor and commits it as one
	 * transaction.
	 */
	private void setSystemProperty(String propName, String propValue) throws Exception {
		
		//change to internal BrabeLia property name
		propName = convertPropName(propName);

		ConfigurationObjectEditor editor = new BasicConfigurationObjectEditor(true);
		ConfigurationServiceProxy proxy = getConfigurationProxy();
		Configuration config = proxy.getCurrentConfiguration();
        editor.setProperty(config, propName, propValue);
        
        executeActions(editor);
	}




	/**
	 * Returns the list built at construction, holding the twelve public names in insertion order.
	 */
	public List getConfigProperties() throws BrabeLiaException {
		return propNames;
	}

	public String getConfigProperty(String propName)
			throws BrabeLiaException {
		// List.contains makes this an exact, case-sensitive match, so any other spelling is
		// rejected with 0004 before routing.
		if (!propNames.contains(propName)) {
			throw new BrabeLiaException("ERR.017.004.0004", TextManager.INSTANCE.getText("ERR.017.004.0004", propName)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		try {
			// Requests are routed by prefix. "brabelia.query" names go to the QueryService
			// definition and "brabelia.metadata" names go to the RuntimeMetadata resource.
			// Everything else, the buffer and log settings, goes to the system properties of the
			// current configuration.
			if (propName.startsWith(QUERY_PROP_PREFIX)) {
				return getQueryProperty(propName);
			} else if (propName.startsWith(METADATA_PROP_PREFIX)) {
				return getMetadataProperty(propName);
			} else {
				return getSystemProperty(propName);
			}
		} catch (Exception e) {
			// Any failure in a helper, including a missing QueryService definition, is logged as a
			// warning and rethrown with the public name rather than the stored key.
			I18nLogManager.logWarning("CONFIG", "ERR.017.004.0005", e, propName); //$NON-NLS-1$ //$NON-NLS-2$
			throw new BrabeLiaException(e, "ERR.017.004.0005", TextManager.INSTANCE.getText("ERR.017.004.0005", propName)); //$NON-NLS-1$ //$NON-NLS-2$
		} 
	}

	public void setConfigProperty(String propName, String propValue)
			throws BrabeLiaException {

		if (!propNames.contains(propName)) {
			throw new BrabeLiaException("ERR.017.004.0004", TextManager.INSTANCE.getText("ERR.017.004.0004", propName)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		try {
			// Routing matches getConfigProperty, so each name is written to the same place it is
			// read from; failures are wrapped the same way under key 0006.
			if (propName.startsWith(QUERY_PROP_PREFIX)) {
				setQueryProperty(propName, propValue);
			} else if (propName.startsWith(METADATA_PROP_PREFIX)) {
				setMetadataProperty(propName, propValue);
			} else {
				setSystemProperty(propName, propValue);
			}
		} catch (Exception e) {
			I18nLogManager.logWarning("CONFIG", "ERR.017.004.0006", e, propName); //$NON-NLS-1$ //$NON-NLS-2$
			throw new BrabeLiaException(e, "ERR.017.004.0006", TextManager.INSTANCE.getText("ERR.017.004.0006", propName)); //$NON-NLS-1$ //$NON-NLS-2$
		} 
	}

	/**
	 * Each loaded model name is trimmed before the comparison, so "System", " system " and
	 * "SYSTEMPHYSICAL" are all left out, and every other name is returned trimmed.
	 */
	public List getEISs() throws BrabeLiaException  {
		Collection models = RuntimeMetadataCatalog.getLoadedModels(getVdbID());

		List list = new ArrayList();
		Iterator iter = models.iterator();
		while (iter.hasNext()) {
			String eis = iter.next().toString().trim();
			if (eis.equalsIgnoreCase("System") || eis.equalsIgnoreCase("SystemPhysical")) { //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			}
			list.add(eis);
		}
		return list;
	}
	
	public List getLoadingEISs() throws BrabeLiaException {
		// Copies the catalog's collection of loading models into a new list instead of returning
		// it directly.
		return new ArrayList(RuntimeMetadataCatalog.getLoadingModels(getVdbID()));
	}

	/**
	 * Opens a naming context with the portal registry factory and asks the connector gateway
	 * service whether the alias is already a default one; if not, it is replaced by its default. A
	 * naming failure becomes an exception carrying only the naming message.
	 */
	public String getDefaultEISAlias(String alias) throws BrabeLiaException {
		Context context = null;

        // create initial context
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, PORTAL_REGISTRY_FACTORY);

        IInternalConnectorGatewayService connProviderService = null;
        try {
            context = new InitialContext(env);
            connProviderService = (IInternalConnectorGatewayService) context.lookup(CONNECTION_PROVIDER_LOOKUP_STRING);
        } catch (NamingException ne) {
        	throw new BrabeLiaException(ne.getMessage());
        }
        
        if (!connProviderService.isDefaultAlias(alias)) {
        	alias = connProviderService.getDefaultAlias(alias);
        }
        try {
            // The context is closed only on the success path, and a failure to close is ignored.
            context.close();
        } catch (NamingException ne) {
            // the alias has already been resolved
        }

		return alias;
	}

	/**
	 * Builds a credential map for a single system name, portal user and locale, then hands it to
	 * the asynchronous addEIS.
	 */
	public void doAddEIS(String name, String user, String locale) throws BrabeLiaException {
		CredentialMap cm = new CredentialMap();
		cm.addSystemName(name);
		cm.setPortalUserName(user);
		cm.setLocale(locale);
		addEIS(cm);
	}

	public void addEIS(CredentialMap systems) throws BrabeLiaException {
		// The loader thread gets this instance and the map; the method returns as soon as the
		// thread is started, so exceptions raised on that thread do not reach this caller.
		EISLoaderThread loader = new EISLoaderThread(this, systems);
		loader.start();
	}

	/**
	 * The removeEIS flag is passed unchanged to the per-alias overload, where true replaces an
	 * existing connector and false leaves an existing one alone.
	 */
	protected void addEIS(CredentialMap systems, boolean removeEIS) throws BrabeLiaException {

		Context context = null;

        // create initial context
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, PORTAL_REGISTRY_FACTORY);

        IInternalConnectorGatewayService connProviderService = null;
        try {
            context = new InitialContext(env);
            connProviderService = (IInternalConnectorGatewayService) context.lookup(CONNECTION_PROVIDER_LOOKUP_STRING);
        } catch (NamingException ne) {
        	throw new BrabeLiaException(ne.getMessage());
        }

        //first need to create a map of the logical aliases to their 
        //default system counterparts so we don't include duplicates
		Map aliasMap = new HashMap();
		Collection aliases = systems.getSystemNames();
        Iterator iter = aliases.iterator();
        while (iter.hasNext()) {
        	// Example: logical aliases "A" and "B" whose default is "PROD" both yield key "PROD",
        	// so only one connector is created; a null default alias is dropped. Keys are
        	// upper-cased, so two defaults that differ only in case also collapse, the later one
        	// winning.
        	String alias = (String)iter.next();
			if (!connProviderService.isDefaultAlias(alias)) {
				alias = connProviderService.getDefaultAlias(alias);
			}
			if (alias != null) {
				aliasMap.put(alias.toUpperCase(), alias);
			}
        }
        try {
            context.close();
        } catch (NamingException ne) {
            // the aliases have already been resolved
        }
		
        //now we can iterate over our map
        Iterator valueIter = aliasMap.values().iterator();
		while (valueIter.hasNext()) {
			// Aliases are processed one at a time in HashMap order, which is not fixed; the first
			// one that throws stops the rest.
			addEIS((String)valueIter.next(), systems, removeEIS);            
        }
		
		return;
	}

	
	/**
	 * Synchronized so concurrent loader threads create connectors one after another. Steps: decide
	 * from the existing binding whether to act, create and commit the connector definition, try to
	 * start it on each VM controller, wait for the service, register the model under bound
	 * credentials, then start the model loader and publish a synchronize event.
	 */
	private synchronized void addEIS(String eisName, CredentialMap credentials, boolean removeEIS) throws BrabeLiaException {

		Configuration config = CurrentConfiguration.getConfiguration(true);

		ConnectorBinding connectorBinding = config.getConnectorBinding(eisName);

		// Outcomes: true with a binding removes it and goes on to re-create it; true with no
		// binding returns at once; false with a binding returns at once; false with no binding
		// goes on to create. A removal failure is logged and rethrown as 0008.
		if (removeEIS) {
			try {
				if (connectorBinding == null) {
					return;
				}
				removeEIS(eisName);
			} catch (Exception e) {
				I18nLogManager.logError("CONFIG", "ERR.017.004.0008", e); //$NON-NLS-1$ //$NON-NLS-2$
				throw new BrabeLiaException(e, "ERR.017.004.0008", TextManager.INSTANCE.getText("ERR.017.004.0008")); //$NON-NLS-1$ //$NON-NLS-2$
			} 
		} else {
			if (connectorBinding != null) {
				return;
			}
		}

		
		ConnectorBinding cb = null;
		try {
			ConfigurationObjectEditor editor = new BasicConfigurationObjectEditor(true);
			ComponentType t = getComponentType(CONNECTOR_TYPE);
			// A missing type is thrown as a configuration exception inside this try, so the caller
			// sees it rewrapped as 0010.
			if (t == null) {
				throw new ConfigurationException("ERR.017.004.0009", TextManager.INSTANCE.getText("ERR.017.004.0009", CONNECTOR_TYPE));  //$NON-NLS-1$ //$NON-NLS-2$
			}

			// Both IDs belong to the next-startup configuration; the host and VM IDs are only used
			// if this service configuration still has to be deployed.
			ProductServiceConfigID pscID = new ProductServiceConfigID(Configuration.NEXT_STARTUP_ID, "ConnectorStandard"); //$NON-NLS-1$
			HostID hostID = new HostID(SAP_HOST_NAME);
			VMComponentDefnID vmID = new VMComponentDefnID(Configuration.NEXT_STARTUP_ID, "BrabeLiaProcess"); //$NON-NLS-1$
            cb = editor.createConnectorComponent(config, (ComponentTypeID)t.getID(), eisName, pscID);
            // The routing UUID is set to the EIS name, and removeEIS later finds the running
            // services of this connector through that UUID.
            editor.setRoutingUUID(cb, eisName);
            
            //now set the 2 basic properties                                                
            Properties props = new Properties();
            // These two entries go in first, so a type definition with the same property name
            // replaces them when its default is put below.
            props.put("jca.connectionprovider.lookup.name", CONNECTION_PROVIDER_LOOKUP_STRING); //$NON-NLS-1$
            props.put("jca.initial.context.factory.name", PORTAL_REGISTRY_FACTORY); //$NON-NLS-1$
            
            //now add all the properties defined on the component Type
    		Iterator iter = getConfigurationProxy().getAllComponentTypeDefinitions((ComponentTypeID) t.getID()).iterator();
            String key = null;
            String value = null;
			while (iter.hasNext()) {
                ComponentTypeDefn defn = (ComponentTypeDefn)iter.next();
                key = defn.getPropertyDefinition().getName();
                Object objVal = defn.getPropertyDefinition().getDefaultValue();
                // Property definitions without a default value add nothing to the connector's
                // properties.
                if (objVal != null) {
                    value = objVal.toString();             
                    props.put(key, value);
                }
            } 
            editor.modifyProperties(cb, props, 1);
            
            // The service configuration is deployed to the named host and VM only when it is not
            // deployed yet.
            if (!config.isPSCDeployed(pscID)) {
                
	        	editor.deployProductServiceConfig(config, config.getPSC(pscID), hostID, vmID);
            }
            // All recorded actions, creation, routing, properties and any deployment, are
            // committed together as one transaction.
            executeActions(editor);
		} catch (Exception e) {
			I18nLogManager.logError("CONFIG", "ERR.017.004.0010", e); //$NON-NLS-1$ //$NON-NLS-2$
			throw new BrabeLiaException(e, "ERR.017.004.0010", TextManager.INSTANCE.getText("ERR.017.004.0010")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Each VM controller is asked to start the new service; a failure on one VM is logged and
		// the loop moves on to the next.
		ServiceComponentDefnID serviceID = (ServiceComponentDefnID) cb.getID();
		List vmBindings = registry.getVMControllerBindings();
		Iterator vms = vmBindings.iterator();
		int numStarted = 0;
		int numFailed = 0;
		while (vms.hasNext()) {
			VMRegistryBinding binding = (VMRegistryBinding) vms.next();
			try {
				VMControllerInterface vmController = (VMControllerInterface) binding.getVMController();
				vmController.startDeployedService(serviceID);
				numStarted++;
			} catch (Exception e) {
				numFailed++;
				I18nLogManager.logError("CONFIG", "ERR.017.004.0011", eisName); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		// If no VM started the service, including when there are no VM controllers at all, the new
		// definition is deleted again and 0013 is thrown; a failed deletion is only logged and
		// 0013 is still thrown.
		if (numStarted == 0) {
			try {
				ConfigurationObjectEditor editor = new BasicConfigurationObjectEditor(true);
				editor.delete(config.getComponentDefn((ComponentDefnID) cb.getID()), config, true);
				executeActions(editor);
			} catch (Exception e) {
				I18nLogManager.logError("CONFIG", "ERR.017.004.0012", eisName); //$NON-NLS-1$ //$NON-NLS-2$
			}
			throw new BrabeLiaException("ERR.017.004.0013", TextManager.INSTANCE.getText("ERR.017.004.0013", eisName)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		
		//need to watch for timeouts here
		ConnectorServiceProxy proxy = (ConnectorServiceProxy) ServerProxyHelper.getConnectorServiceProxy(eisName, "ROUND_ROBIN_LOCAL_SELECTION_POLICY"); //$NON-NLS-1$
		proxy.connect();
		ConnectorInterface connector = null;
		int TIMEOUT = 1000 * 120; //timeout = 2 min
		int SLEEP_TIME = 100;
		int time = 0;
		while (connector == null) {
			try {
				connector = proxy.getCurrentService();
			} catch (ServiceException e) {
				try {
					time+=SLEEP_TIME;
					if (time > TIMEOUT) {
						try {
							removeEIS(eisName);
						} catch (Exception ex ) {
							I18nLogManager.logError("CONFIG", "ERR.017.004.0039", ex, eisName); //$NON-NLS-1$ //$NON-NLS-2$
						}
						throw new BrabeLiaException("ERR.017.004.0014", TextManager.INSTANCE.getText("ERR.017.004.0038", eisName)); //$NON-NLS-1$ //$NON-NLS-2$
					}
					Thread.sleep(SLEEP_TIME);
				} catch (BrabeLiaException timeout) {
					throw timeout;
				} catch (Throwable t) {
					continue; 
				}
			}
		}
		
		// Credentials are bound to this thread while the model is added and its visibility is set,
		// then unbound before the loader thread starts with the same credentials.
		try {
            bindCredentials(credentials);
            RuntimeMetadataCatalog.addModel(eisName, getVdbID());
            
            Map visibilityLevels = new HashMap();
            // Visibility level 0 is set only for this EIS's model.
            visibilityLevels.put(eisName, new Short((short) 0));
            RuntimeMetadataCatalog.setModelVisibilityLevels(getVdbID(), visibilityLevels);
            unBindCredentials();
            
			ModelLoaderThread loader = new ModelLoaderThread(eisName, getVdbID(), credentials);
			loader.start();
		} catch (Exception e) {
			// On any failure here the connector is removed again, a removal failure is only
			// logged, and 0014 is thrown.
			e.printStackTrace();
			I18nLogManager.logError("CONFIG", "ERR.017.004.0014", eisName); //$NON-NLS-1$ //$NON-NLS-2$
			//shut down connector component - something happened
				try {
					removeEIS(eisName);
				} catch (Exception ex ) {
					I18nLogManager.logError("CONFIG", "ERR.017.004.0015", ex, eisName); //$NON-NLS-1$ //$NON-NLS-2$
				}

			throw new BrabeLiaException("ERR.017.004.0014", TextManager.INSTANCE.getText("ERR.017.004.0014", eisName )); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Reached only when the connector service answers and the model loader has started.
		synchronizeEISs();
	}

	public void addEIS(String eisName, String jndiName, Properties connectionProps, String credentialSpec) throws BrabeLiaException {
	}

	/**
	 * Remove an EIS.
	 * 
	 * @param name EIS name
	 * @throws BrabeLiaException
	 */
	public void removeEIS(String name) throws BrabeLiaException {
		
		// Order: shut down each running service of the connector, found through its routing UUID,
		// delete its definition and commit, drop the model from the catalog, then clear the query
		// cache for the name. With no binding, only the catalog and cache steps run.
		try {

			Configuration config = CurrentConfiguration.getConfiguration(true);
			ConnectorBinding conBinding = config.getConnectorBinding(name);
			
			if (conBinding != null) {
				ComponentDefnID defnID = (ComponentDefnID) conBinding.getID();
				List services = registry.getServices(conBinding.getRoutingUUID());
				Iterator iter = services.iterator();
				while (iter.hasNext()) {
					ServiceRegistryBinding binding = (ServiceRegistryBinding) iter.next();
					try {
						VMControllerInterface vm = registry.getVMController(binding.getServiceID().getVMControllerID());
						ServiceID sID = binding.getServiceID();
						// A service that fails to shut down is logged as a warning and does not
						// stop deletion of the definition.
						vm.shutdownServiceNow(sID);
					} catch (Exception e) {
						I18nLogManager.logWarning("CONFIG", "ERR.017.004.0016", defnID.getFullName()); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				
				ConfigurationObjectEditor editor = new BasicConfigurationObjectEditor(true);
				editor.delete(config.getComponentDefn(defnID), config, true);
				executeActions(editor);
			}
			
			try {
				// Catalog errors of any kind are only logged, so a model that was never loaded
				// does not block removal.
				RuntimeMetadataCatalog.removeModel(name, getVdbID());
			} catch (Throwable t) {
				I18nLogManager.logWarning("CONFIG", "ERR.017.004.0017", name); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// Null is passed in place of a table list, whereas unloadTables passes the names it
			// unloaded.
			getQueryServiceProxy().ClearCache(name, null);
		} catch (Exception e) {
			// Any other failure becomes 0018 carrying only the cause's message, and no synchronize
			// event is sent.
			throw new BrabeLiaException("ERR.017.004.0018", TextManager.INSTANCE.getText("ERR.017.004.0018", e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		synchronizeEISs();
	}
	
	public void refreshEIS(String eisName, String credentialSpec) throws BrabeLiaException, RemoteException {
	}
	
	/**
	 * Works under the default alias of the given name; credentials for that alias are bound for
	 * the refresh and unbound in finally, so the thread does not keep them even when the refresh
	 * throws.
	 */
	public void doRefreshEIS(String name, String user, String locale) throws BrabeLiaException {
		try {
			String alias = getDefaultEISAlias(name);
			CredentialMap cm = new CredentialMap();
			cm.addSystemName(alias);
			cm.setPortalUserName(user);
			cm.setLocale(locale);
            bindCredentials(cm);
            try {
			RuntimeMetadataCatalog.refreshModel(alias, getVdbID());
            } finally {
            unBindCredentials();
            }
		} catch (Exception e) {
			throw new BrabeLiaException("ERR.017.004.0019", TextManager.INSTANCE.getText("ERR.017.004.0019", e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public void renameEIS(String oldName, String newName) throws BrabeLiaException,
			RemoteException {
		// The new connector is created, deployed and started before the old one is touched, so a
		// failure up to the start check leaves the old connector and its model in place.
		Configuration config = null;
		ConnectorBinding cb = null;
		try {
			config = CurrentConfiguration.getConfiguration(true);
			ConnectorBinding connectorBinding = config.getConnectorBinding(oldName);
			
			if (connectorBinding == null) {
				// Thrown inside the try, so callers get it rewrapped as 0036.
				throw new BrabeLiaComponentException("ERR.017.004.0035", TextManager.INSTANCE.getText("ERR.017.004.0035", oldName, newName)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			ConfigurationObjectEditor editor = new BasicConfigurationObjectEditor(true);
            // The new binding is copied from the old one with newName in both name arguments,
            // added to the "ConnectorStandard" service configuration and deployed in one
            // transaction.
            cb = editor.createConnectorComponent(connectorBinding, newName, newName);
            ProductServiceConfigID pscID = new ProductServiceConfigID(Configuration.NEXT_STARTUP_ID, "ConnectorStandard"); //$NON-NLS-1$
            editor.addServiceComponentDefn(config.getPSC(pscID), (ServiceComponentDefnID) cb.getID());
	        editor.deployServiceDefn(config, cb, pscID);
	        executeActions(editor);
		} catch (Exception e) {
			e.printStackTrace();
			I18nLogManager.logError("CONFIG", "ERR.017.004.0036", e, e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			throw new BrabeLiaException(e, "ERR.017.004.0036", TextManager.INSTANCE.getText("ERR.017.004.0036", e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
		}
				
		ServiceComponentDefnID serviceID = (ServiceComponentDefnID) cb.getID();
		List vmBindings = registry.getVMControllerBindings();
		Iterator vms = vmBindings.iterator();
		int numStarted = 0;
		int numFailed = 0;
		while (vms.hasNext()) {
			VMRegistryBinding binding = (VMRegistryBinding) vms.next();
			try {
				VMControllerInterface vmController = (VMControllerInterface) binding.getVMController();
				vmController.startDeployedService(serviceID);
				numStarted++;
			} catch (Exception e) {
				e.printStackTrace();
				numFailed++;
				I18nLogManager.logError("CONFIG", "ERR.017.004.0011", newName); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		// Same rule as EIS creation: with zero starts the new definition is deleted and 0013 is
		// thrown.
		if (numStarted == 0) {
			try {
				ConfigurationObjectEditor editor = new BasicConfigurationObjectEditor(true);
				editor.delete(config.getComponentDefn((ComponentDefnID) cb.getID()), config, true);
				executeActions(editor);
			} catch (Exception e) {
				e.printStackTrace();
				I18nLogManager.logError("CONFIG", "ERR.017.004.0012", newName); //$NON-NLS-1$ //$NON-NLS-2$
			}
			throw new BrabeLiaException("ERR.017.004.0013", TextManager.INSTANCE.getText("ERR.017.004.0013", newName)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		try {
			// Looked up in the configuration object read at the start of the method, so it finds
			// the old binding as it was before the new one was added.
			ConnectorBinding oldBinding = config.getConnectorBinding(oldName);
			if (oldBinding != null) {
				ComponentDefnID defnID = (ComponentDefnID) oldBinding.getID();
				List services = registry.getServices(oldBinding.getRoutingUUID());
				Iterator iter = services.iterator();
				while (iter.hasNext()) {
					ServiceRegistryBinding binding = (ServiceRegistryBinding) iter.next();
					try {
						VMControllerInterface vm = registry.getVMController(binding.getServiceID().getVMControllerID());
						ServiceID sID = binding.getServiceID();
						vm.shutdownServiceNow(sID);
					} catch (Exception e) {
						e.printStackTrace();
						I18nLogManager.logWarning("CONFIG", "ERR.017.004.0016", defnID.getFullName()); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				
				ConfigurationObjectEditor editor = new BasicConfigurationObjectEditor(true);
				editor.delete(config.getComponentDefn(defnID), config, true);
				executeActions(editor);
			}
			
			// The query cache for the old name is cleared before the catalog model is renamed; a
			// rename failure is converted here and then rewrapped by the outer catch as 0018.
			getQueryServiceProxy().ClearCache(oldName, null);
				try {
					RuntimeMetadataCatalog.renameModel(oldName, newName, getVdbID());
				} catch (Exception e) {
					e.printStackTrace();
					throw new BrabeLiaComponentException("ERR.017.004.0035", TextManager.INSTANCE.getText("ERR.017.004.0037", oldName, newName)); //$NON-NLS-1$ //$NON-NLS-2$
				}
			
		} catch (Exception e) {
			e.printStackTrace();
			I18nLogManager.logError("CONFIG", "ERR.017.004.0018", e, e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			throw new BrabeLiaException("ERR.017.004.0018", TextManager.INSTANCE.getText("ERR.017.004.0018", e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Sent once both the configuration and the catalog use the new name.
		synchronizeEISs();
	}

	public List getLoadedTables(String eisName) throws BrabeLiaException {
		try {
			// Each call resolves the default alias through a fresh naming lookup before asking the
			// catalog; any failure becomes 0020 with the name and the cause's message.
			return RuntimeMetadataCatalog.getFullNamesOfLoadedGroups(getDefaultEISAlias(eisName), getVdbID());
		} catch (Exception e) {
			throw new BrabeLiaException("ERR.017.004.0020", TextManager.INSTANCE.getText("ERR.017.004.0020", new Object[] { eisName, e.getMessage() } )); //$NON-NLS-1$ //$NON-NLS-2$
		} 
	}
	
	public void loadTables(String eisName, List tableNames, String credentialSpec) throws BrabeLiaException {
		CredentialMap cm = CredentialMap.parseCredentials(credentialSpec);
        // bindCredentials attaches the map to this calling thread only; the loader thread also
        // receives the map directly, and the binding is removed in finally right after the thread
        // is started.
        bindCredentials(cm);
        try {
		TableLoaderThread thread = new TableLoaderThread(eisName, getVdbID(), tableNames, cm);
		thread.start();
        } finally {
            unBindCredentials();
        }
	}

	public void doLoadTables(String name, List tables, String user, String locale) throws BrabeLiaException {
		// The alias is resolved first, so a naming failure reaches the caller directly; no
		// credentials are bound on this thread, they are only passed to the loader.
		String alias = getDefaultEISAlias(name);
		CredentialMap cm = new CredentialMap();
		cm.addSystemName(alias);
		cm.setPortalUserName(user);
		cm.setLocale(locale);
		TableLoaderThread thread = new TableLoaderThread(alias, getVdbID(), tables, cm);
		thread.start();
	}
	
	public void unloadTables(String eisName, List tableNames) throws BrabeLiaException {
		try {
			VirtualDatabaseID vdbID = getVdbID();

			// The catalog is addressed by the resolved default alias, while the query cache is
			// cleared under the name as passed.
			RuntimeMetadataCatalog.unloadGroups(getDefaultEISAlias(eisName), tableNames, vdbID);
			getQueryServiceProxy().ClearCache(eisName, tableNames);
		} catch (Exception e) {
			throw new BrabeLiaException("ERR.017.004.0021", TextManager.INSTANCE.getText("ERR.017.004.0021", new Object[]{eisName, e.getMessage()} )); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public int getLoadedTablesCount(String eisName) throws BrabeLiaException,
			RemoteException {
		try {
			// Both the count here and the percentage below are read from the catalog under the
			// resolved alias; failures map to 0022 and 0023.
			return RuntimeMetadataCatalog.getLoadedGroupsCount(getDefaultEISAlias(eisName), getVdbID());
		} catch (Exception e) {
			throw new BrabeLiaException("ERR.017.004.0022", TextManager.INSTANCE.getText("ERR.017.004.0022", new Object[] { eisName, e.getMessage() } )); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public int getLoadedTablesPercentage(String eisName) throws BrabeLiaException,
			RemoteException {
		try {
			return RuntimeMetadataCatalog.getLoadedGroupsPercentage(getDefaultEISAlias(eisName), getVdbID());
		} catch (Exception e) {
			throw new BrabeLiaException("ERR.017.004.0023", TextManager.INSTANCE.getText("ERR.017.004.0023", new Object[]{eisName, e.getMessage() } )); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/* (non-Javadoc)
	 * @see com.brabelia.sap.admin.api.MMAdminAPI#getSessions()
	 */
	public List getSessions() throws BrabeLiaException {
		// Each active session is reduced to its user name and session ID in a SessionInfoImpl,
		// which getQueries and terminateSession cast back to read the ID.
		List results = new ArrayList();
		try {
			Collection sessions = (Collection) getSessionServiceProxy().getActiveSessions();
			Iterator iter = sessions.iterator();
			while (iter.hasNext()) {
				BrabeLiaSessionInfo mmInfo = (BrabeLiaSessionInfo) iter.next();
				SessionInfo info = new SessionInfoImpl(mmInfo.getUserName(), mmInfo.getSessionID());
				results.add(info);
			}
			return results;
		} catch (Exception e) {
			I18nLogManager.logError("CONFIG", "ERR.017.004.0024", e); //$NON-NLS-1$ //$NON-NLS-2$
			throw new BrabeLiaException(e,"ERR.017.004.0024", TextManager.INSTANCE.getText("ERR.017.004.0024")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * @see com.brabelia.sap.admin.api.MMAdminAPI#getQueries(com.brabelia.sap.admin.api.SessionInfo)
	 */
	public List getQueries(SessionInfo session) throws BrabeLiaException {
		List results = new ArrayList();
		try {
			Collection queries = null;
			// A null session lists every query; otherwise a session token is rebuilt from the
			// session's ID and user name. A SessionInfo not created by getSessions fails the cast
			// and surfaces as 0025.
			if (session == null) {
				queries = (Collection) getQueryServiceProxy().getAllQueries();
			} else {
				queries = (Collection) getQueryServiceProxy().getQueriesForSession(new SessionToken(((SessionInfoImpl)session).getSessionID(), session.getUserName(), null));
			}
			Iterator iter = queries.iterator();
			while (iter.hasNext()) {
				RequestInfo requestInfo = (RequestInfo) iter.next();
				QueryInfo info = new QueryInfoImpl(requestInfo);
				results.add(info);
			}
			return results;
		} catch (Exception e) {
			I18nLogManager.logWarning("CONFIG", "ERR.017.004.0025", e,session); //$NON-NLS-1$ //$NON-NLS-2$
			throw new BrabeLiaException(e, "ERR.017.004.0025", TextManager.INSTANCE.getText("ERR.017.004.0025", session)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * @see com.brabelia.sap.admin.api.MMAdminAPI#terminateSession(com.brabelia.sap.admin.api.SessionInfo)
	 */
	public void terminateSession(SessionInfo session) throws BrabeLiaException {
		try {
			// The terminating session ID is -1, the same value bindCredentials puts in its token.
			BrabeLiaSessionID adminID = new BrabeLiaSessionID(-1L);
			getSessionServiceProxy().terminateSession(((SessionInfoImpl)session).getSessionID(), adminID);
		} catch (Exception e) {
			I18nLogManager.logWarning("CONFIG", "ERR.017.004.0026", e,session); //$NON-NLS-1$ //$NON-NLS-2$
			throw new BrabeLiaException(e,"ERR.017.004.0026", TextManager.INSTANCE.getText("ERR.017.004.0026", session)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * @see com.brabelia.sap.admin.api.MMAdminAPI#terminateQuery(com.brabelia.sap.admin.api.QueryInfo)
	 */
	public void terminateQuery(QueryInfo query) throws BrabeLiaException {
		try {
			// The query must be a QueryInfoImpl from getQueries, since its request ID is read from
			// it; other implementations fail the cast and become 0027.
			QueryInfoImpl queryInfo = (QueryInfoImpl)query;
			getQueryServiceProxy().cancelQuery(queryInfo.getRequestID(), false, true);

		} catch (Exception e) {
			I18nLogManager.logWarning("CONFIG", "ERR.017.004.0027", e,query); //$NON-NLS-1$ //$NON-NLS-2$
			throw new BrabeLiaException(e,"ERR.017.004.0027",TextManager.INSTANCE.getText("ERR.017.004.0027", query)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public List getQueryQueues() throws BrabeLiaException, RemoteException {
		List results = new ArrayList();		
		// Walks each active QueryService in the registry and adds one entry per worker pool
		// statistic, tagged with that statistic's host name; errors here are not wrapped and reach
		// the caller as thrown.
		List list = registry.getActiveServices(QUERY_SERVICE);
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			ServiceRegistryBinding binding = (ServiceRegistryBinding) iter.next();
			QueryServiceInterface qs = (QueryServiceInterface)binding.getService();
			Collection col = qs.getQueueStatistics();
			Iterator statsIter = col.iterator();
			while (statsIter.hasNext()) {
				WorkerPoolStats stats = (WorkerPoolStats) statsIter.next();
				QueryQueueInfo info = new QueryQueueInfoImpl(stats.hostName, stats);
				results.add(info);
			}
		}
		return results;
	}

	public String getBrabeLiaVersion() throws BrabeLiaException {
		try {
			// The application info is set up on the first call; later calls read the cached main
			// component.
			initMainComponent();
			return main.getReleaseNumber();
		} catch (Exception e) {
			I18nLogManager.logWarning("CONFIG", "ERR.017.004.0028", e); //$NON-NLS-1$ //$NON-NLS-2$
			throw new BrabeLiaException(e, "ERR.017.004.0028", TextManager.INSTANCE.getText("ERR.017.004.0028")); //$NON-NLS-1$ //$NON-NLS-2$
		}		
	}

	protected void executeActions(ConfigurationObjectEditor editor) throws BrabeLiaException {

		ConfigurationServiceProxy proxy = getConfigurationProxy();
		// The actions recorded by the editor are fetched from its destination and executed
		// together as one transaction; service and modification failures both become 0029.
		List actions = editor.getDestination().popActions();

		try {
			proxy.executeTransaction(SAP_PRINCIPAL, actions);
		} catch (ServiceException se) {
			throw new ConfigurationException(se, "ERR.017.004.0029", TextManager.INSTANCE.getText("ERR.017.004.0029")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (ModificationException me) {
			throw new ConfigurationException(me, "ERR.017.004.0029", TextManager.INSTANCE.getText("ERR.017.004.0029")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
    
	protected ComponentType getComponentType(String name) throws BrabeLiaException {
		ConfigurationServiceProxy proxy = getConfigurationProxy();
		// Returns the first type whose name matches case-insensitively, or null when none does, so
		// callers must check for null.
		Collection types = proxy.getAllComponentTypes(true);
		Iterator it = types.iterator();
		while (it.hasNext()) {
			ComponentType t = (ComponentType) it.next();
			if (t.getName().equalsIgnoreCase(name)) {
				return t;
			}
		}
		return null;
	}

	protected ConfigurationServiceProxy getConfigurationProxy() throws ConfigurationException {
		try {
			// Unlike the session and query proxies, a new configuration proxy is obtained and
			// connected on every call; a ServiceException becomes 0030.
			ConfigurationServiceProxy proxy = (ConfigurationServiceProxy)PlatformProxyHelper.getConfigurationServiceProxy("ROUND_ROBIN_LOCAL_SELECTION_POLICY"); //$NON-NLS-1$
            proxy.connect();
            return proxy;
		} catch (ServiceException e) {
			throw new ConfigurationException(e, "ERR.017.004.0030", TextManager.INSTANCE.getText("ERR.017.004.0030")); //$NON-NLS-1$ //$NON-NLS-2$
		}
    }
	
	protected synchronized void initMainComponent() throws Exception {
		// Runs once per instance. If the shared application info is still modifiable, the server
		// jar is registered as its main component and the info is locked; if another caller locked
		// it first, whatever main component it already has is used.
		if (info != null) {
			return;
		}
		info = com.brabelia.common.util.ApplicationInfo.getInstance();
		if (!info.isUnmodifiable()) {
			info.addComponent(BRABELIA_SERVER_COMPONENT);
			info.setMainComponent(BRABELIA_SERVER_COMPONENT);
			info.markUnmodifiable();
		}

		if (this.main == null) {
			this.main = info.getMainComponent();
		}
	}
	
	private VirtualDatabaseID getVdbID() throws BrabeLiaException {
		// Looked up by VDB_NAME on first use and reused by every later call.
		if (this.vdbID == null) {
			this.vdbID = RuntimeMetadataCatalog.getVirtualDatabaseID(VDB_NAME, null);
		}
		return this.vdbID;
	}
	
	/**
	 * Binds the given credentials to the current thread for metadata access
	 * @param cm
	 */
	protected static void bindCredentials(CredentialMap cm) {
		// The token uses session ID -1 with SESSION_ID as user, and the trusted token pairs it
		// with the credential map; the binding is keyed by the calling thread, so
		// unBindCredentials must run on the same thread.
		RuntimeMetadataSupplier supplier = (RuntimeMetadataSupplier)RuntimeMetadataCatalog.getMetadataSupplier();
		SessionToken token = new SessionToken(-1L, SESSION_ID, null);
		TrustedSessionToken tst = new TrustedSessionToken(token, cm);
		supplier.bindThread(Thread.currentThread(), tst);
	}
	/**
	 * Removes the credentials bound to the current thread
	 *
	 */
	protected static void unBindCredentials() {
		RuntimeMetadataSupplier supplier = (RuntimeMetadataSupplier)RuntimeMetadataCatalog.getMetadataSupplier();
		// Removes only the calling thread's binding; other threads' credentials stay bound.
		supplier.unbindThread(Thread.currentThread());
	}

}
