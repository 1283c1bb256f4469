/*
 * Builds CPT providers from configuration and keeps process-wide registries of tracer pools by
 * storage name and of created providers by provider name. A static initializer first applies a
 * bundled classpath configuration if one exists. Each getProvider call then registers new storage
 * pools, defines modules with their actions, metric definitions and correlator definitions in
 * every pool registered so far, and finally finds or defines the configured provider in its pool.
 * Every tracer borrowed from a pool is returned in a finally block.
 */
package com.sap.engine.lib.cpt;

import com.sap.engine.lib.cpt.config.CPTActionConfig;
import com.sap.engine.lib.cpt.config.CPTConfig;
import com.sap.engine.lib.cpt.config.CPTCorrelatorDefinitionConfig;
import com.sap.engine.lib.cpt.config.CPTMetricDefinitionConfig;
import com.sap.engine.lib.cpt.config.CPTModuleConfig;
import com.sap.engine.lib.cpt.config.CPTProviderConfig;
import com.sap.engine.lib.cpt.config.CPTStorageConfig;
import com.sap.engine.lib.cpt.config.CPTXMLConfigParser;
import com.sap.engine.lib.cpt.impl.CPTCorrelatorProvider;
import com.sap.engine.lib.cpt.impl.CPTLogger;
import com.sap.engine.lib.cpt.impl.MeasurementCorrelatorProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class CPTFactory {

	private static final String staticConfFile = "com/sap/engine/lib/cpt/config/static-cpt-configuration.xml";

	/**
	 * Starts true so that the getProvider call made inside the static initializer passes its
	 * check; it becomes false only if that loading throws.
	 */
	private static boolean initialized = true;
	private static final Throwable initError;

	private static final Hashtable tracerPools = new Hashtable();
	private static CPTOrigin origin;
	private static Hashtable providersMap = new Hashtable();
	private static String staticPoolName;
	private static CPTStorageConfig[] staticStorageConfigs;
	private static boolean staticCorrelatorAdded = false;
	
	static {
		// Any Throwable from loading is kept in initError rather than thrown, so class loading
		// still succeeds and each later getProvider call reports that cause.
		Throwable err = null;
		try {
			InputStream in = CPTFactory.class.getClassLoader()
					.getResourceAsStream(staticConfFile);
			if (in != null) {
				CPTLogger.trace("Loading static configuration ....");
				CPTXMLConfigParser parser = new CPTXMLConfigParser();
				CPTConfig cfg;
				try {
					cfg = parser.parse(in);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}

				// Kept for getStaticStorageConfigs; the same configuration then goes through
				// getProvider, which creates the pools.
				CPTStorageConfig[] scfg = cfg.getStorageConfigs();
				staticStorageConfigs = scfg;
				getProvider(cfg);

				CPTLogger.trace("Static configuration loaded");
			}
			else {
				CPTLogger.trace("No static configuration provided");
			}
		} catch (Throwable th) {
			CPTLogger.trace("Error loading static configuration");
			initialized = false;
			err = th;
		}
		
		initError = err;
	}

	public static CPTProvider getProvider(InputStream xml) throws CPTException {
		CPTXMLConfigParser parser = new CPTXMLConfigParser();
		CPTConfig cfg = parser.parse(xml);
		return getProvider(cfg);
	}

	/**
	 * Storage pools are registered first, because each definition is then written into every pool
	 * in tracerPools at that moment, including pools from earlier calls. A configuration without a
	 * provider section still registers its pools and definitions and then returns null. A failure
	 * part way through leaves whatever was already registered in place.
	 */
	public static CPTProvider getProvider(CPTConfig config) throws CPTException {
		if (!initialized) {
			throw new CPTException("CPTFactory not initialized",
					initError);
		}

		CPTTracerPool pool;
		CPTTracer tracer;

		CPTStorageConfig[] scfg = config.getStorageConfigs();
		if (scfg != null) {
			// Null entries are skipped. A missing name, a name already used by this or an earlier
			// call, or a connection limit of zero or less ends the whole call with
			// CPTConfigException.
			for (int i = 0; i < scfg.length; i++) {
				if (scfg[i] == null) {
					continue;
				}
				String name = scfg[i].getName();
				int maxConn = scfg[i].getMaxConnections();
				
				if (name == null) {
					throw new CPTConfigException(
							"Invalid storage configuration. Storage name not specified");
				}
				if (tracerPools.containsKey(name)) {
					throw new CPTConfigException(
							"Invalid storage configuration. Storage with the name already defined");
				}
				if(maxConn <= 0) {
					throw new CPTConfigException(
							"Invalid storage configuration. Illegal number of allowed connections specified: " +
							name);
				}
				pool = new CPTTracerPool(scfg[i], maxConn);
				tracerPools.put(name, pool);
			}
		}

		CPTModuleConfig[] macfg = config.getModuleConfigs();
		if (macfg != null) {
			for (int i = 0; i < macfg.length; i++) {
				String name = macfg[i].getName();
				if (name == null) {
					throw new CPTConfigException(
							"Invalid layer configuration. Layer name not specified");
				}
				addModule(macfg[i]);
			}
		}

		CPTMetricDefinitionConfig[] mcfg = config.getMetricDefinitionConfigs();
		if (mcfg != null) {
			for (int i = 0; i < mcfg.length; i++) {
				String name = mcfg[i].getName();
				if (name == null) {
					throw new CPTConfigException(
							"Invalid metric definition configuration. Metric definition name not specified");
				}
				addMetricDefinition(mcfg[i]);
			}
		}

		CPTCorrelatorDefinitionConfig[] ccfg = config
				.getCorrelatorDefinitionConfigs();
		if (ccfg != null) {
			for (int i = 0; i < ccfg.length; i++) {
				String name = ccfg[i].getName();
				if (name == null) {
					throw new CPTConfigException(
							"Invalid correlator definition configuration. Correlator definition name not specified");
				}
				addCorrelatorDefinition(ccfg[i]);
			}
		}

		CPTProviderConfig pcfg = config.getProviderConfig();
		if (pcfg == null) {
			return null;
		}

		if (pcfg.isActivateOnInitialization()) {
			startStaticTrace();
		}

		// Create a new provider
		String poolName = pcfg.getStorageConfig();
		String providerName = pcfg.getProviderName();
		pcfg.getProviderLayer();
		boolean active = pcfg.isActivateOnInitialization();
		if (providerName == null) {
			throw new CPTConfigException(
					"Invalid provider configuration. Provider name is missing.");
		}
		if (poolName == null) {
			throw new CPTConfigException(
					"Invalid provider configuration. Storage config is missing: "
							+ providerName);
		}

		pool = (CPTTracerPool) tracerPools.get(poolName);
		if (pool == null) {
			throw new CPTConfigException(
					"Invalid provider configuration. Invalid storage config specified: "
							+ providerName);
		}
		
		CPTMetadata metadata = pool.getMetadata();
		CPTProvider provider = metadata.getProvider(providerName);
		
		// An existing provider in the pool's metadata is reused; only when none exists is one
		// defined through a borrowed tracer.
		if(provider == null) {
			tracer = pool.getTracer();
			try {
				provider = tracer.defineProvider(pcfg
						.getProviderName(), pcfg.getProviderDescription());
			} finally {
				pool.releaseTracer(tracer);
			}
		}
		
		if (provider == null) {
			throw new CPTConfigException(
					"Cannot create new provider object: " + providerName);
		}

		// Configuration can switch an inactive provider on but never switches an active one off.
		if(!provider.active()) {
			provider.setActive(active);
		}
		provider.setTracerPool(pool);
		
		tracer = pool.getTracer();
		try {
			// The class lock ensures the default origin is defined once, by the first call to
			// reach this point, using a tracer from that call's pool.
			synchronized (CPTFactory.class) {
				if (origin == null) {
					origin = tracer.defineOrigin("default", "A default origin");
				}
			}
		} finally {
			pool.releaseTracer(tracer);
		}
		
		// A later provider with the same name replaces this entry.
		providersMap.put(provider.getName(), provider);
		
		return provider;
	}

	public static Collection createdProviders() {
		return providersMap.values();
	}

	/**
	 * Finds only providers registered by getProvider(CPTConfig), and returns null for unknown
	 * names.
	 */
	public static CPTProvider getProvider(String name) {
		return (CPTProvider) providersMap.get(name);
	}

	private static void addMetricDefinition(CPTMetricDefinitionConfig cfg)
			throws CPTException {
		Iterator it = tracerPools.values().iterator();
		while (it.hasNext()) {
			CPTTracerPool pool = (CPTTracerPool) it.next();
			CPTTracer tr = pool.getTracer();
			try {
				tr.defineMetricDefinition(cfg.isCollection(), cfg
						.getValueType(), cfg.getSemanticType(), cfg.getName(),
						cfg.getDescription());
			} finally {
				pool.releaseTracer(tr);
			}
		}
	}

	/**
	 * Each pool gets the definition through its tracer, and a new CPTCorrelatorDefinition is
	 * passed to CPTCorrelatorProvider once per pool, so with three pools it is added three times.
	 */
	private static void addCorrelatorDefinition(
			CPTCorrelatorDefinitionConfig cfg) throws CPTException {
		Iterator it = tracerPools.values().iterator();
		while (it.hasNext()) {
			CPTTracerPool pool = (CPTTracerPool) it.next();
			CPTTracer tr = pool.getTracer();
			try {
				tr.defineCorrelatorDefinition(cfg.getType(),
						cfg.getName(), cfg.getDescription());
				CPTCorrelatorDefinition d = new CPTCorrelatorDefinition(
						cfg.getType(), cfg.getName(), cfg.getDescription());
				CPTCorrelatorProvider.addCorrelatorDefinition(d);
			} finally {
				pool.releaseTracer(tr);
			}
		}
	}

	/**
	 * The action array is checked only after defineModule has run for the current pool; a null
	 * array throws CPTConfigException, and the finally block still releases the tracer.
	 */
	private static void addModule(CPTModuleConfig cfg) throws CPTException {
		Iterator it = tracerPools.values().iterator();
		while (it.hasNext()) {
			CPTTracerPool pool = (CPTTracerPool) it.next();
			CPTTracer tr = pool.getTracer();
			try {
				CPTModule m = tr.defineModule(cfg.getName(), cfg.getDescription());
				CPTActionConfig[] actions = cfg.getActionConfigs();
				if(actions == null) {
					throw new CPTConfigException("CPT module must have at least one action");
				}
				for(int i=0;i<actions.length;i++) {
					tr.defineAction(m, actions[i].getName(), actions[i].getDescription());
				}
			} finally {
				pool.releaseTracer(tr);
			}
		}
	}

	public static CPTOrigin getOrigin() {
		return origin;
	}

	/**
	 * Synchronized with a flag so the MeasurementCorrelatorProvider is registered with CPTProvider
	 * at most once, however many configurations ask for activation.
	 */
	private static synchronized void startStaticTrace() throws CPTException {
		if(!staticCorrelatorAdded) {
			CPTProvider.addCorrelatorProvider(new MeasurementCorrelatorProvider());
			staticCorrelatorAdded = true;
		}
	}
	
	public static CPTTracerPool getTracerPool(String name) {
		return (CPTTracerPool)tracerPools.get(name);
	}
	
	public static CPTStorageConfig[] getStaticStorageConfigs() {
		return staticStorageConfigs;
	}
	
	private CPTFactory() {
	}
}
