package com.sap.engine.services.sca.das;

import com.sap.engine.interfaces.sca.das.OperationConfig;
import com.sap.engine.interfaces.sca.das.ParametersConfig;
import com.sap.engine.interfaces.sca.das.ReferenceInvocationConfig;
import com.sap.engine.interfaces.sca.das.SCADAS;
import com.sap.engine.interfaces.sca.das.SCADASFactory;
import com.sap.engine.interfaces.sca.exception.SCADASException;
import com.sap.mw.jco.JCO;
import com.sap.security.core.server.destinations.api.DestinationServiceLocator;
import com.sap.security.core.server.destinations.api.RFCDestination;

import commonj.sdo.helper.HelperContext;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

/**
 * The data access service of SCA references to an ABAP system: a SCADAS calls the function module
 * named by its operation on the RFC destination it was made for (the destination service's JCo
 * properties, with the given client and language), the parameters as the function's import
 * parameters; the function's export parameter list is the operation's output. Unless the processing
 * mode says IgnoreRFCReturnStructure, an error or abort message in the function's RETURN structure
 * fails the call. A factory in mode CacheEnabled (the default) hands out one SCADAS per server,
 * client and language, which keeps the function templates it has found (the cache key is the
 * function's name) until its cache is cleaned.
 */
public class SCADASFactoryImpl extends SCADASFactory {

	static final String RFC_DESTINATION_TYPE = "RFC";

	private static final Map<SCADASFactoryMode, SCADASFactoryImpl> INSTANCES = new EnumMap<SCADASFactoryMode, SCADASFactoryImpl>(SCADASFactoryMode.class);

	private final boolean cacheEnabled;
	private final Map<String, SCADASImpl> cache = new HashMap<String, SCADASImpl>();

	private SCADASFactoryImpl(SCADASFactoryMode aMode) {
		cacheEnabled = aMode == SCADASFactoryMode.CacheEnabled;
	}

	/** The factory of the mode; null stands for CacheEnabled. */
	public static synchronized SCADASFactory getInstance(SCADASFactoryMode aMode) {
		SCADASFactoryMode mode = aMode == null ? SCADASFactoryMode.CacheEnabled : aMode;
		SCADASFactoryImpl factory = INSTANCES.get(mode);
		if (factory == null) {
			factory = new SCADASFactoryImpl(mode);
			INSTANCES.put(mode, factory);
		}
		return factory;
	}

	public SCADAS createSCADAS(String eDestinationName, String eClientId, String eLanguage) throws SCADASException {
		return createSCADAS(eDestinationName, eClientId, eLanguage, null, SCADASProcessingMode.DefaultProcessing);
	}

	public SCADAS createSCADAS(String eDestinationName, String eClientId, String eLanguage, HelperContext helperContext) throws SCADASException {
		return createSCADAS(eDestinationName, eClientId, eLanguage, helperContext, SCADASProcessingMode.DefaultProcessing);
	}

	public synchronized SCADAS createSCADAS(String aServer, String aClient, String aLanguage, HelperContext helperContext,
			SCADASProcessingMode processingMode) throws SCADASException {
		if (aServer == null) {
			throw new SCADASException("No destination given.");
		}
		boolean ignoreReturn = processingMode == SCADASProcessingMode.IgnoreRFCReturnStructure;
		if (!cacheEnabled) {
			return new SCADASImpl(aServer, aClient, aLanguage, ignoreReturn, null);
		}
		String key = key(aServer, aClient, aLanguage);
		SCADASImpl cached = cache.get(key);
		if (cached == null || cached.ignoreReturn != ignoreReturn) {
			cached = new SCADASImpl(aServer, aClient, aLanguage, ignoreReturn,
					cached == null ? new HashMap<String, JCO.FunctionTemplate>() : cached.templates);
			cache.put(key, cached);
		}
		return cached;
	}

	/** A SCADAS stays in the cache until the cache is cleaned; one of an uncached factory is dropped. */
	public void release(SCADAS eSCADAS) {
	}

	public synchronized void cleanCache() {
		cache.clear();
	}

	public synchronized void cleanCache(String eDestinationName, String eClientId, String eLanguage) {
		cache.remove(key(eDestinationName, eClientId, eLanguage));
	}

	public synchronized void cleanCache(String aServer, String aClient, String aLanguage, String aCacheKey) {
		SCADASImpl scadas = cache.get(key(aServer, aClient, aLanguage));
		if (scadas != null) {
			synchronized (scadas.templates) {
				scadas.templates.remove(aCacheKey.toUpperCase());
			}
		}
	}

	public ReferenceInvocationConfig createReferenceInvocationConfig() {
		return new ReferenceInvocationConfigImpl();
	}

	private static String key(String aServer, String aClient, String aLanguage) {
		return aServer + '|' + aClient + '|' + aLanguage;
	}

	private static final class SCADASImpl implements SCADAS {
		private final String destination;
		private final String client;
		private final String language;
		final boolean ignoreReturn;
		/** Function templates by upper-case name, or null where nothing is cached. */
		final Map<String, JCO.FunctionTemplate> templates;

		SCADASImpl(String aDestination, String aClient, String aLanguage, boolean aIgnoreReturn,
				Map<String, JCO.FunctionTemplate> aTemplates) {
			destination = aDestination;
			client = aClient;
			language = aLanguage;
			ignoreReturn = aIgnoreReturn;
			templates = aTemplates;
		}

		private JCO.FunctionTemplate template(JCO.Client jcoClient, String name) {
			if (templates == null) {
				return JCO.createRepository(destination, jcoClient).getFunctionTemplate(name);
			}
			synchronized (templates) {
				JCO.FunctionTemplate template = templates.get(name.toUpperCase());
				if (template == null) {
					template = JCO.createRepository(destination, jcoClient).getFunctionTemplate(name);
					if (template != null) {
						templates.put(name.toUpperCase(), template);
					}
				}
				return template;
			}
		}

		public OperationConfig getOperationConfig(String operationName) {
			return new OperationConfigImpl(operationName);
		}

		public ParametersConfig getParametersConfig() {
			return new ParametersConfigImpl();
		}

		public void invokeReference(OperationConfig operationConfig) throws SCADASException {
			invokeReference(operationConfig, null);
		}

		public void invokeReference(ReferenceInvocationConfig referenceInvocationConfig) throws SCADASException {
			invokeReference(referenceInvocationConfig.getOperationConfig(), referenceInvocationConfig.getSchemeProperties());
		}

		/** Scheme properties are JCo client properties that override the destination's. */
		public void invokeReference(OperationConfig operationConfig, Map schemeProperties) throws SCADASException {
			OperationConfigImpl op = (OperationConfigImpl) operationConfig;
			Properties props = new Properties();
			try {
				RFCDestination dest = (RFCDestination) DestinationServiceLocator.getInstance().getDestination(RFC_DESTINATION_TYPE, destination);
				if (dest == null) {
					throw new SCADASException("Unknown RFC destination " + destination);
				}
				props.putAll(dest.getJCoProperties());
			} catch (SCADASException e) {
				throw e;
			} catch (Exception e) {
				throw new SCADASException("RFC destination " + destination + " cannot be read", e);
			}
			if (client != null) {
				props.put("jco.client.client", client);
			}
			if (language != null) {
				props.put("jco.client.lang", language);
			}
			if (schemeProperties != null) {
				props.putAll(schemeProperties);
			}
			JCO.Client jcoClient = JCO.createClient(props);
			try {
				jcoClient.connect();
				JCO.FunctionTemplate template = template(jcoClient, op.name);
				if (template == null) {
					throw new SCADASException("Function " + op.name + " is not known to " + destination);
				}
				JCO.Function function = template.getFunction();
				if (op.input != null) {
					for (Map.Entry<String, Object> e : op.input.values.entrySet()) {
						function.getImportParameterList().setValue(e.getValue(), e.getKey());
					}
				}
				jcoClient.execute(function);
				JCO.ParameterList out = function.getExportParameterList();
				if (!ignoreReturn && out != null && out.hasField("RETURN")) {
					JCO.Structure ret = out.getStructure("RETURN");
					String type = ret.hasField("TYPE") ? ret.getString("TYPE") : null;
					if ("E".equals(type) || "A".equals(type)) {
						throw new SCADASException(ret.hasField("MESSAGE") ? ret.getString("MESSAGE") : "Function " + op.name + " failed");
					}
				}
				op.output = out;
			} catch (SCADASException e) {
				throw e;
			} catch (RuntimeException e) {
				throw new SCADASException("Call of " + op.name + " on " + destination + " failed", e);
			} finally {
				jcoClient.disconnect();
			}
		}
	}

	private static final class OperationConfigImpl implements OperationConfig {
		final String name;
		ParametersConfigImpl input;
		Object output;

		OperationConfigImpl(String aName) {
			name = aName;
		}

		public void setInputData(ParametersConfig parameters) {
			input = (ParametersConfigImpl) parameters;
		}

		public Object getOutputData() {
			return output;
		}
	}

	private static final class ParametersConfigImpl implements ParametersConfig {
		final Map<String, Object> values = new LinkedHashMap<String, Object>();

		public void put(String name, Object value) {
			values.put(name, value);
		}
	}

	private static final class ReferenceInvocationConfigImpl implements ReferenceInvocationConfig {
		private OperationConfig operationConfig;
		private Map schemeProperties;
		private Map<QName, String> headers;

		public OperationConfig getOperationConfig() {
			return operationConfig;
		}

		public void setOperationConfig(OperationConfig operationConfig) {
			this.operationConfig = operationConfig;
		}

		public void setSchemeProperties(Map schemeProperties) {
			this.schemeProperties = schemeProperties;
		}

		public Map getSchemeProperties() {
			return schemeProperties;
		}

		public void setHeaders(Map<QName, String> headers) {
			this.headers = headers;
		}

		public Map<QName, String> getHeaders() {
			return headers;
		}
	}
}
