/*
 * Lazily exposes one ITSAM management MBean per application client module of the applications
 * deployed on this node. register first looks up the JMX MBeanServer and hands this provider to
 * the provider interceptor, keeping the name it returns so that unregister can remove it again.
 * queryNames builds candidate ObjectNames from the deployed applications, then filters them by the
 * requested pattern and query. instantiateMBean builds a wrapper for one requested name and
 * records its ObjectName per application, so invalidateMBeans can later drop that application's
 * cached MBeans. The container set in register must be in place before any query, instantiation or
 * invalidation runs.
 */
package com.sap.engine.services.appclient.server.jsr77.impl;

import com.sap.engine.admin.model.ITSAMManagedObject;
import com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeAppClientModuleWrapperAdapter;
import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.appclient.server.ApplicationClientContainer;
import com.sap.engine.services.appclient.server.ClientObject;
import com.sap.engine.services.appclient.server.util.CommonUtils;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.jmx.provider.adapter.ComplexLazyMBeanProvider;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.naming.InitialContext;

/**
 * The superclass is given the supported cim classes and j2eeTypes. The methods here decide which
 * names exist and build the instances on demand.
 */
public class AppClientLazyMBeanProvider extends ComplexLazyMBeanProvider {

	/** j2eeType of application client modules. */
	public final static String APPCLIENT_MODULE = "AppClientModule";
	
	/**
	 * Result ObjectNames are moved into this domain, and a query's domain must be this one, empty
	 * or "*" to be handled at all.
	 */
	private final static String DEFAULT_DOMAIN = "com.sap.default";

	/** possible dynamic keys of ObjectName for Appclients. */
	private volatile Set<String> supportedONDynamicKeys = null;

	/** static ObjectName properties taken from the cluster ObjectName. */
	private Map<String, String> supportedONStaticProps = null;

	/** provider implementation supports j2eetype -> appclients. */
	public final static Set<String> J2EETYPES = new HashSet<String>(); 
	
	static {
		J2EETYPES.add(APPCLIENT_MODULE);
	}
	
	/** provider implementation supports cimclass -> appclients. */
	public final static String CIM_APPCLIENT_MODULE = "SAP_ITSAMJ2eeAppClientModule";
	
	/**
	 * Both supported-type sets are filled once in static blocks and only read afterwards.
	 */
	public final static Set<String> CIMCLASSES;
	
	static {
		CIMCLASSES = new HashSet<String>();
		CIMCLASSES.add(CIM_APPCLIENT_MODULE);
	}
	
	/**
	 * Possible "type" values in the composite ObjectName-s for ITS MBeans.
	 */ 
	public final static String[] TYPES = {
		"SAP_ITSAMJ2eeCluster" + "." + CIM_APPCLIENT_MODULE
	};

	/**
	 * Keys in this set are accepted in a query whatever their value, as the check of each query
	 * key shows.
	 */
	public final static Set<String> EXCLUDED_PROP_KEYS = new HashSet<String>();

	static {
		EXCLUDED_PROP_KEYS.add("version");
	}

	/** static ObjectName part for services. */
	private String staticObjectNamePartForService;

	/** static ObjectName properties for services. */
	private Hashtable<String, String> staticPairsForService; 

	/**
	 * Set by register and cleared by unregister; queryNames, createMBeanWrapper, checkAppName and
	 * the application lookups all dereference it.
	 */
	private ApplicationClientContainer container;

	/**
	 * Name returned by the interceptor's registerExtendedProvider call, passed back to
	 * unregisterProvider.
	 */
	private String lazyProviderName;

	/** ObjectNames of the created MBean wrappers, per application name. */
	private Map<String, Set<ObjectName>> registeredObjectNamesPerApplication = new HashMap<String, Set<ObjectName>>();

	private static final Location location = Location.getLocation(AppClientLazyMBeanProvider.class);
		
	/**
	 * Each set is turned into a String array with exactly its own size, so the superclass gets one
	 * cim class and one j2eeType.
	 */
	public AppClientLazyMBeanProvider(){
		
		super(CIMCLASSES.toArray(new String[CIMCLASSES.size()]), 
						J2EETYPES.toArray(new String[J2EETYPES.size()]));		
	}

	/**
	 * The lazy provider will be registered in the MBean server
	 * by getting the ProviderInterceptor ObjectName and
	 * using this in the MBeanServer's instance invoke an operation
	 * 'registerExtendedProvider' which register the new provider.
	 * 
	 * @param container the application client container
	 */
	public void register(ApplicationClientContainer container) {
		// Stored before the lookups so the container is available even if registration fails
		// further down.
		this.container = container;
		MBeanServer mBeanServer = null;
		ObjectName providerInterceptor = null;
		try {
			InitialContext ctx = new InitialContext();
			mBeanServer = (MBeanServer) ctx.lookup("jmx");
			if (mBeanServer == null) {
				if (location.beWarning()) {
					location.logT(Severity.WARNING, "MBean Server was not found in the naming");
				}
				return;
			}
			// The pattern ends in ",*", so extra key properties are allowed, but the domain, name,
			// j2eeType and an empty SAP_J2EEClusterNode must match.
			Set interceptor = mBeanServer.queryNames(new ObjectName("com.sap.default:" +
					"name=ProviderInterceptor," +
					"j2eeType=com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor," +
					"SAP_J2EEClusterNode=\"\"" + "," + "" + "*"), null);
			if (interceptor.isEmpty()) {
		 		if (location.beWarning()) {
					location.logT(Severity.WARNING, "Cannot find the interceptor. Check the MBean Server.");
				}
				return;
			}

			// With more than one match it cannot tell which interceptor to use, so it registers
			// with none.
			if (interceptor.size() > 1) {
				if (location.beInfo()) {
					location.logT(com.sap.tc.logging.Severity.INFO, "Found some interceptors. Check the MBean Server.");
				}
				return;
			}
			providerInterceptor = (ObjectName) interceptor.iterator().next();
			// The signature string makes the interceptor treat this object as an
			// ExtendedMBeanProvider; the returned name is the handle unregister needs.
			lazyProviderName = (String) mBeanServer
					.invoke(providerInterceptor, "registerExtendedProvider",
							new Object[] { this },
							new String[] { "com.sap.jmx.provider.ExtendedMBeanProvider" });
			if (location.beInfo()) {
				location.logT(com.sap.tc.logging.Severity.INFO, "The Lazy Appclient MBean provider has been successfully registered.");
			}
		} catch (Exception e) {
			if (location.beWarning()) {
				location.logT(Severity.WARNING, "Cannot create the Lazy Appclient MBean provider.");
			}
			// Failures are only logged, so a failed registration leaves the service running
			// without these MBeans.
			location.traceThrowableT(Severity.ERROR, "Cannot create the Lazy Appclient MBean provider", e);
		}
	}

	/**
	 * The lazy provider will unregister the provider from the framework. 
	 * Now the provider will not be called from the MBeanServer.
	 */
	public void unregister() {
		if (location.beDebug()) {
			location.logT(Severity.DEBUG, "Destroy AppClientLazyMBeanProvider.");
		}
		ObjectName providerInterceptor = null;
		try {
			InitialContext ctx = new InitialContext();
			MBeanServer mbs = (MBeanServer) ctx.lookup("jmx");

			if (mbs == null) {
				if (location.beWarning()) {
					location.logT(Severity.WARNING, "MBean Server was not found in the naming");
				}
				return;
			}
			// Same interceptor lookup as in register, so the provider is removed from the
			// interceptor it was added to.
			Set interceptor = mbs.queryNames(new ObjectName("com.sap.default:"
					+ "name=ProviderInterceptor," + "j2eeType="
					+ "com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor," + "SAP_J2EEClusterNode=\"\""
					+ "," + "" + "*"), null);
			if (interceptor.isEmpty()) {
				if (location.beWarning()) {
					location.logT(Severity.WARNING, "Cannot find the interceptor. Check the MBean Server.");
				}
				return;
			}

			if (interceptor.size() > 1) {
				if (location.beInfo()) {
					location.logT(com.sap.tc.logging.Severity.INFO, "Found some interceptors. Check the MBean Server.");
				}
				return;
			}
			providerInterceptor = (ObjectName) interceptor.iterator().next();
			mbs.invoke(providerInterceptor, "unregisterProvider",
					new Object[] { lazyProviderName },
					new String[] { "java.lang.String" });
			mbs = null;
			providerInterceptor = null;
		} catch (Exception ex) {
			location.traceThrowableT(Severity.ERROR, "", ex);
		}
		// Done after the try block, so the container and the name cache are dropped even when the
		// interceptor call fails.
		container = null;
		registeredObjectNamesPerApplication.clear();
	}

	/**
	 * This method is called whenever a new MBean is requested by the JMX clients.
	 * 
	 * @param requestedObjectName ObjectName, represents the name of the requested MBean
	 */
	public Object instantiateMBean(ObjectName requestedObjectName) {
		Object mBeanWrapper = null;
		// A null name skips wrapper creation; the cache step below then gets a null wrapper and
		// records nothing.
		if(requestedObjectName != null){
			try {
				// Any failure here, including a missing application or module, is logged and
				// leaves the result null.
				mBeanWrapper = createMBeanWrapper(requestedObjectName);
			} 
			catch (Exception exc) {
				location.traceThrowableT(Severity.ERROR, "AppClientLazyMBeanProvider.instantiateMBean(), " +
						"Could not instantiate MBean for ObjectName: " + requestedObjectName.getCanonicalName(), exc);			
			}
		} 
		else if(location.beWarning()){
			location.logT(Severity.WARNING, "AppClientLazyMBeanProvider.instantiateMBean(), " +
					"Could not instantiate ITSAM MBean for null ObjectName.");			
		}
		
		/* 1. Create and put to the cache map <String, Set<ObjectName>> per application */
		String appName = requestedObjectName != null ? getApplicationNameFor(requestedObjectName) : null; 
		// Done after creation so that only wrappers actually built get their ObjectName cached
		// under their application.
		try {
			registerObjectNameToCache(appName, requestedObjectName, mBeanWrapper);
		} catch(MalformedObjectNameException exc){
			location.traceThrowableT(Severity.ERROR, "Cannot register in cache MBeanWrapper '" + mBeanWrapper + 
					"' for ObjectName '" + requestedObjectName + "', reason: ", exc);			
		}
		
		/* 2. Return the instance of an implementation */
		return mBeanWrapper;
	}

	/**
	 * Answers a JMX name query: it returns an empty set for patterns this provider does not serve,
	 * otherwise the generated names that match both the pattern and the optional query.
	 */
	public Set<ObjectName> queryNames(ObjectName objectName, QueryExp query) {
		final String logPrefix = "AppClientLazyMBeanProvider.queryNames(ObjectName, QueryExp), " +
			"ObjectName: " + objectName + ", QueryExp: " + query;
		if(location.beDebug()){
			location.logT(Severity.DEBUG, logPrefix);			
		}
		// A null pattern is treated as "*:*", which passes isSupportedExpression because the
		// domain is "*" and it has no key properties.
		if (objectName == null) {
			try {
				objectName = new ObjectName("*:*");
			} catch (MalformedObjectNameException monExc) {
				location.traceThrowableT(Severity.ERROR, logPrefix + ", JMX could not create trivial ObjectName, reason: {0}",
						new Object[] { monExc.getMessage() }, monExc);
				return new HashSet<ObjectName>();
			}
		}

		if (isSupportedExpression(objectName)) {
			/* collect the appclient ObjectNames of all applications deployed on the current node;
			 * a requested application name that is not deployed here yields none.
			 */
			String requestedApplicationName = getApplicationNameFor(objectName);
			// A requested application that is not deployed here gives an empty set; otherwise
			// names for every deployed application come back, and the pattern filter below narrows
			// them.
			Set<ObjectName> result = getMBeanNamesForApplication(requestedApplicationName);
			if (location.beDebug()) {
				location.logT(Severity.DEBUG, logPrefix + ", Expression is supported, RequestedApp: " + 
						requestedApplicationName + ", ObjectNameSet: " + result);
			}

			/* 3. Filter ON-s according to the basic ObjectName */
			if (!result.isEmpty()) {
				// The pattern is applied first as a QueryExp, then the optional query runs on the
				// survivors; each step is skipped once nothing is left.
				result = filterResult(objectName, result);
				if (!result.isEmpty() && query != null) {
					result = filterResult(query, result);
				}
			}
			if (location.beDebug()) {
				location.logT(Severity.DEBUG, logPrefix + ", QueryObjectNameSet: " + result);
			}
			return result;
		}
		if(location.beDebug()){
			location.logT(Severity.DEBUG, logPrefix + ", Expression is not suported, return empty QueryObjectNameSet.");
		}
		return new HashSet<ObjectName>();
	}

	/**
	 * With a null name every deployed application is scanned; with a non-null name the method
	 * returns nothing unless checkAppName finds that name among this node's applications.
	 */
	private Set<ObjectName> getMBeanNamesForApplication(String applicationName){
		final String logPrefix = "AppClientLazyMBeanProvider.getMBeanNamesForApplication(), AppName: " + applicationName;
		if(location.beDebug()){
			location.logT(Severity.DEBUG, logPrefix);			
		}

		String[] applicationNames = null;
		Set<ObjectName> result = new HashSet<ObjectName>();
		
		if(applicationName != null && !checkAppName(applicationName)){
			return result;
		}
		
		ClientObject[] descriptors = null;
		DeployCommunicator dc = container.getDeployCommunicator();			
		applicationNames = dc.getMyApplications();
		
		// An application whose configuration or client descriptors cannot be read is logged and
		// skipped, so the other applications still contribute names.
		for(String currentApplication : applicationNames ){
				descriptors = null;
				try {
					Configuration appConfig = dc.getAppConfigurationForReadAccess(currentApplication);
					String appDirName = dc.getMyWorkDirectory(currentApplication);
					descriptors = container.getAppClients(appConfig, appDirName);			
				} catch (Exception e) {
					location.traceThrowableT(Severity.ERROR, logPrefix, e);
				}
				
				if (descriptors != null) {
					getMBeanNamesForApplication(currentApplication, descriptors, result);
				}
	}
		if(location.beDebug()){
			location.logT(Severity.DEBUG, logPrefix + ", ApplicationObjectNameSet: " + result);
		}
		return result;
	}
	
	/**
	 * Adds one module ObjectName per client descriptor to the caller's set; a name that cannot be
	 * built is logged and left out while the loop goes on.
	 */
	private void getMBeanNamesForApplication(String currentAppName, ClientObject[] descriptors, Set<ObjectName> result){
		final String logPrefix = "AppClientLazyMBeanProvider.getMBeanNamesForApplication(String currentAppName, " 
			+ "ClientObject[] descriptors, Set<ObjectName> result), AppName: " + currentAppName;
		if(location.beDebug()){
			location.logT(Severity.DEBUG, logPrefix);			
		}
		
		ObjectNameUtils onUtils = ObjectNameUtils.getInstance();
		
		for (ClientObject appClientDescriptor : descriptors) {
			String moduleName = appClientDescriptor.getClientName();
			try {
				// The JSR-77 module name combines module and application, and ObjectNameUtils
				// turns it into the ITSAM ObjectName added to the result.
				String internalName = JSR77ObjectNameFactory.getAppClientModuleName(moduleName, currentAppName);
				result.add(onUtils.createAppClientModuleName(internalName));
			}
			catch (MalformedObjectNameException exc) {
				location.traceThrowableT(Severity.ERROR, logPrefix + ", Some of the requested " +
						"ObjectName-s couldn't be created, reason: ", exc);						
			}				
		}
		if(location.beDebug()){
			location.logT(Severity.DEBUG, logPrefix + ", ApplicationObjectNameSet: " + result);
		}
	}
	
	/**
	 * Get J2EEApplication key property value from ObjectName.
	 * If it's not defined try in SAP_ITSAMJ2eeApplication keys.
	 * 
	 * @param objectName
	 * @return application name, may be null if not present in ObjectName
	 */
	private String getApplicationNameFor(ObjectName objectName){
		// The JSR-77 key wins; the ITSAM application key is tried only when J2EEApplication is
		// absent, and null comes back when neither is set.
		String appName = objectName.getKeyProperty("J2EEApplication");
		return appName != null 
				? appName 
				: objectName.getKeyProperty("SAP_ITSAMJ2eeApplication.Name");
	}
	
	/**
	 * A pattern is served when its domain is accepted and it names the app client cim class or
	 * j2eeType. If it names neither, every one of its key properties must be one this provider can
	 * produce.
	 */
	private boolean isSupportedExpression(ObjectName objectName) {
		String domain = objectName.getDomain();
		if (isSapDomain(domain)) {
			String cimClass = objectName.getKeyProperty("cimclass");
			String j2eeType = objectName.getKeyProperty("j2eeType");
			if (CIMCLASSES.contains(cimClass)) {
				return true;
			}
			if (J2EETYPES.contains(j2eeType)) {
				return true;
			}

			// If a cimclass or j2eeType is given but is not ours, this branch is skipped and the
			// method returns false.
			if (j2eeType == null && cimClass == null) {
				// The supported key sets are built lazily on the first such query, because they
				// need the cluster ObjectName. If building fails, the query is refused and the next
				// such query tries again.
				if (supportedONDynamicKeys == null) {
					try {
						initSupportedObjectNameProps();
					} catch (Exception exc) {
						location.traceThrowableT(Severity.ERROR, "AppClientLazyMBeanProvider.isSupportedExpression(ObjectName), " +
								"Could not init supported object name properties, reason: ", exc);						
						return false;
					}
				}
				// Example: "*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeAppClientModule,name=x"
				// passes, because type matches TYPES and name is a dynamic key, while any key such
				// as "foo=bar" fails it.
				Hashtable<?, ?> onProps = objectName.getKeyPropertyList();
				for (Map.Entry queryEntry : onProps.entrySet()) {
					if (!isOurEntry(queryEntry)) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a new set holding the entries the query accepts, each moved into the default domain;
	 * an entry whose evaluation throws is logged and left out.
	 */
	private Set<ObjectName> filterResult(QueryExp queryExp, Set<ObjectName> result) {
		final String logPrefix = "AppClientLazyMBeanProvider.filterResults(QueryExp, Set<ObjectName>), queryExp: " + queryExp;
	
		if(location.beDebug()){
			location.logT(Severity.DEBUG, logPrefix + ", Source ObjectNameSet: " + result);
		}
		
		Set<ObjectName> filteredResult = new HashSet<ObjectName>();

		for (Iterator<ObjectName> itor = result.iterator(); itor.hasNext();) {
			ObjectName resultEntry = itor.next();
			ObjectName modifiedResultEntry = resultEntry;
			
			String resultDomain = resultEntry.getDomain();
			// True only when the query's runtime class is ObjectName itself, as it is when
			// queryNames passes the pattern here.
			if (queryExp.getClass().isAssignableFrom(ObjectName.class)) {
				/* 
				 * If and only if the two ObjectName have different domains, and the query ObjectName is not a wildcard 
				 * that matches any domain, this query fails. In other words, the returned Boolean is true if and only 
				 * if the query ObjectName matches the given ObjectName and their domains are compatible. 
				 */  
				ObjectName queryObjectName = (ObjectName)queryExp;
				String queryDomain = queryObjectName.getDomain(); 
				// The entry is copied into the pattern's domain so only the key properties decide
				// the match; a "*" domain or an equal domain leaves the entry as it is.
				if(!"*".equals(queryDomain) && !CommonUtils.equalObjects(queryDomain, resultDomain)){
					modifiedResultEntry = setObjectNameDomain(resultEntry, queryDomain);
				}
			}
			
			try {
				// Example: pattern "com.sap.default:cimclass=SAP_ITSAMJ2eeAppClientModule,*" with
				// an entry in another domain is tested as a copy in com.sap.default, and the entry
				// kept is the original moved into com.sap.default.
				boolean applied = queryExp.apply(modifiedResultEntry);
				if(applied){
					/*
					 * set the default domain on each resulting object name
					 * - unless the object name already has it
					 */
					if(!DEFAULT_DOMAIN.equals(resultDomain)){
						// The default-domain copy is rebuilt from the original entry, so the
						// returned name never keeps a pattern-specific domain such as "other".
						if(modifiedResultEntry == null || !DEFAULT_DOMAIN.equals(modifiedResultEntry.getDomain())){
							modifiedResultEntry = setObjectNameDefaultDomain(resultEntry);							
						}
					}
					else {
						modifiedResultEntry = resultEntry;
					}
					filteredResult.add(modifiedResultEntry);
				}
				if(location.beDebug()){
					location.logT(Severity.DEBUG, logPrefix + ", ObjectName: " + resultEntry + ", Applied: " + applied);
				}
			} catch (Exception exc) {
				location.traceThrowableT(Severity.ERROR, logPrefix + ", Error occurred while querying names: ", exc);
			}
		}
		
		if (location.beDebug()) {
			location.logT(Severity.DEBUG, logPrefix + ", Filtered ObjectNameSet: " + filteredResult);
		}

		return filteredResult;
	}
	
	/**
	 * Leaves a name already in the default domain unchanged and returns a copy in the default
	 * domain for any other name.
	 */
	private ObjectName setObjectNameDefaultDomain(ObjectName objectName){
		String myDomain = objectName.getDomain();
		if(!DEFAULT_DOMAIN.equals(myDomain)){
			if(location.beDebug()){
				String logPrefix = "AppClientLazyMBeanProvider.setObjectNameDefaultDomain(ObjectName objectName): " + objectName;
				location.logT(Severity.DEBUG, logPrefix + ", Original domain: " + myDomain + ", New domain: " + DEFAULT_DOMAIN);
			}
			return setObjectNameDomain(objectName, DEFAULT_DOMAIN);
		}
		return objectName;
	}
	
	/**
	 * The key properties are kept and only the domain changes. If the result cannot be built, the
	 * error is logged and the original name is returned unchanged.
	 */
	private ObjectName setObjectNameDomain(ObjectName objectName, String domain){
		try {
			return ObjectName.getInstance(domain, objectName.getKeyPropertyList());
		} catch (MalformedObjectNameException monExc) {
			location.traceThrowableT(Severity.ERROR, "JMX could not create ObjectName with domain: {0} " +
					"and properties: {1}, reason: {2}", new Object[] { DEFAULT_DOMAIN, 
							objectName.getKeyPropertyList(), monExc.getMessage() }, monExc);			
		}		
		return objectName;
	}

	/**
	 * Called only after initSupportedObjectNameProps has run, because both key sets are read here.
	 */
	private boolean isOurEntry(Map.Entry queryEntry) {
		if (EXCLUDED_PROP_KEYS.contains(queryEntry.getKey())) {
			return true;
		}

		// A type key must equal one of TYPES exactly; any other type value rejects the whole
		// pattern.
		if ("type".equals(queryEntry.getKey())) {
			for (String type : TYPES) {
				if (type.equals(queryEntry.getValue())) {
					return true;
				}
			}

			return false;
		}

		// Static keys match only with the same value as the cluster ObjectName, e.g. J2EEServer
		// must equal the cluster's J2EEServer value.
		Set<Map.Entry<String, String>> pairs = supportedONStaticProps.entrySet();
		for (Map.Entry ourEntry : pairs) {
			if (ourEntry.equals(queryEntry)) {
				return true;
			}
		}

		// Dynamic keys are accepted with any value, since they differ per module or application.
		for (String curPropKey : supportedONDynamicKeys) {
			if (curPropKey.equals(queryEntry.getKey())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The empty domain and the "*" wildcard count as ours along with the default domain.
	 */
	private boolean isSapDomain(String domain) {
		return DEFAULT_DOMAIN.equals(domain) || "".equals(domain) || "*".equals(domain);
	}

	/**
	 * Builds both key sets into locals and publishes them at the end, so a failure in between
	 * leaves the fields unset and a later query retries.
	 */
	private void initSupportedObjectNameProps() throws MalformedObjectNameException {
		Set<String> dynamicKeys = new HashSet<String>();
		dynamicKeys.add("SAP_ITSAMJ2eeAppClientModule.Name");
		dynamicKeys.add("SAP_ITSAMJ2eeAppClientModule.CreationClassName");
		dynamicKeys.add("SAP_ITSAMJ2eeAppClientModule.SystemName");
		dynamicKeys.add("SAP_ITSAMJ2eeAppClientModule.SystemCreationClassName");
		dynamicKeys.add("name");
		dynamicKeys.add("J2EEApplication");

		// The static values come from the cluster ObjectName, so a key that is missing there is
		// stored with a null value.
		ObjectNameUtils onUtils = ObjectNameUtils.getInstance();
		ObjectName clusterObjectName = onUtils.getJ2eeClusterObjectName();
		Map<String, String> staticProps = new HashMap<String, String>();
		staticProps.put(
				"SAP_ITSAMJ2eeCluster.Name",
				clusterObjectName
						.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
		staticProps.put(
				"SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName
						.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
		staticProps.put("J2EEServer", clusterObjectName
						.getKeyProperty("J2EEServer"));
		// Assigned before the volatile field below, so a thread that sees the dynamic keys as
		// non-null also sees these static pairs.
		supportedONStaticProps = staticProps;
		supportedONDynamicKeys = dynamicKeys;
	}

	/**
	 * Returns a wrapper only for the app client cim class, a J2EEApplication deployed here and a
	 * module whose client name matches; each other case yields null.
	 */
	private Object createMBeanWrapper(ObjectName objectName) throws Exception {
		final String logPrefix = "AppClientLazyMBeanProvider.createMBeanWrapper, ObjectName: " + objectName;
		String cimClass = objectName.getKeyProperty("cimclass");
		// Only the J2EEApplication key is read here, not the ITSAM application key that
		// getApplicationNameFor falls back to.
		String appName = objectName.getKeyProperty("J2EEApplication");
		DeployCommunicator dc = container.getDeployCommunicator();			
		// Configuration and work directory are read before the cim class and application checks;
		// an exception from these calls goes to instantiateMBean, which logs it.
		Configuration appConfig = dc.getAppConfigurationForReadAccess(appName);
		String appDirName = dc.getMyWorkDirectory(appName);
		
		if (location.beDebug()) {
			location.logT(Severity.DEBUG, logPrefix + ", cimClass: " + cimClass + ", appName: " + appName);
		}

		if (!CIMCLASSES.contains(cimClass)) {
			if (location.beDebug()) {
				location.logT(Severity.DEBUG, logPrefix + ", Unsupported cimClass: " + cimClass);						
			}
			return null;
		}
		if (!checkAppName(appName)) {
			if (location.beDebug()) {
				location.logT(Severity.DEBUG, logPrefix + ", Unsupported appName: " + appName);						
			}
			return null;
		}

		// The module name must be present: it is compared against every descriptor below and is
		// part of the JSR-77 name of the wrapper.
		String appClientModuleName = objectName.getKeyProperty(
				"SAP_ITSAMJ2eeAppClientModule.Name");
		
		ClientObject appClientDescriptor = null;

		ClientObject[] descriptors = container.getAppClients(appConfig, appDirName);			
		// The loop does not stop at a match, so if several descriptors share the client name the
		// last one is used.
		for ( ClientObject descriptor : descriptors) {
			if ( appClientModuleName.equals( descriptor.getClientName())) {
				appClientDescriptor = descriptor;
		}
		}

		// The wrapper adapts an ITSAMAppClientModuleImpl built from the JSR-77 module name, the
		// module name and the matching descriptor.
		if ("SAP_ITSAMJ2eeAppClientModule".equals(cimClass) && appClientDescriptor != null){
			SAP_ITSAMJ2eeAppClientModuleWrapperAdapter module = new SAP_ITSAMJ2eeAppClientModuleWrapperAdapter(
					new ITSAMAppClientModuleImpl(JSR77ObjectNameFactory.getAppClientModuleName(appClientModuleName, appName),
							appClientModuleName, appClientDescriptor));
			
			// the wrapper carries the requested ObjectName
			module.setObjectName(objectName.toString());
			if (location.beDebug()) {
				location.logT(Severity.DEBUG, logPrefix + ", MBean: " + module + ", cimClass: " + cimClass + 
						", Type: Regular, CanonicalObjectName: " + objectName.getCanonicalName());
			}

			return module;
		}
		return null; 
	}

	/**
	 * Exact, case-sensitive comparison against this node's applications; a null name matches none
	 * and yields false.
	 */
	private boolean checkAppName(String appName) {
		String[] applicationNames = container.getDeployCommunicator().getMyApplications(); 
		for(String currentAppName : applicationNames){
			if(currentAppName.equals(appName)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Invalidates, in the superclass context, every ObjectName cached for the application, so the
	 * next request builds a fresh wrapper; the first error ends the loop and is logged.
	 */
	public void invalidateMBeans(String appName) {
		try{
			Set<ObjectName> objectNames = getRegisteredBeansForApplication(appName);
			for(ObjectName objectName : objectNames){
				// Iterates a copy taken under the lock, so registrations running at the same time
				// do not disturb this loop.
				super.context.invalidate(objectName);					
			}
		}
		catch (Exception exc) {
			location.traceThrowableT(
					Severity.ERROR, "AppClientLazyMBeanProvider.invalidateMBeans(), " +
							"Problem occurred while invalidating MBeans for application '" + appName + "': ", exc);
		}
	}

	/**
	 * Synchronized with registerObjectNameToCache; an unknown application yields an empty set
	 * rather than null.
	 */
	private synchronized Set<ObjectName> getRegisteredBeansForApplication(String appName) throws MalformedObjectNameException {
		Set<ObjectName> objectNames = registeredObjectNamesPerApplication.get(appName);
		return objectNames != null ? new HashSet<ObjectName>(objectNames) : new HashSet<ObjectName>();
	}

	/**
	 * Callers must pass a wrapper that is an ITSAMManagedObject, since its ObjectName string is
	 * read through that interface.
	 */
	private synchronized void registerObjectNameToCache(String appName, ObjectName requestObjectName, Object mBeanWrapper) throws MalformedObjectNameException {
		final String logPrefix = "AppClientLazyMBeanProvider.registerObjectNameToCache(), AppName: " + appName;
		if (mBeanWrapper != null) {
			// The wrapper's own name is cached, which createMBeanWrapper sets from the requested
			// name, so the two normally match; a mismatch is only logged.
			String objectName = ((ITSAMManagedObject)mBeanWrapper).getObjectName();
			ObjectName objName = new ObjectName(objectName);
			
			if(! requestObjectName.equals(objName)){  
				location.logT(Severity.DEBUG, logPrefix + ", The ObjectName '" + requestObjectName + 
						"' passed in instantiateMBean() method is not equal to the ObjectName '" + objectName + 
						"' of created MBeanWrapper.");
			}
			
			// A set is created the first time an application is seen; HashSet drops a name
			// registered twice, and the key may be null when the request had no application key.
			Set<ObjectName> objectNames = registeredObjectNamesPerApplication.get(appName);
			if (objectNames == null) {
				objectNames = new HashSet<ObjectName>();
				registeredObjectNamesPerApplication.put(appName, objectNames);
			}
			objectNames.add(objName);
		}
	}
	
}
