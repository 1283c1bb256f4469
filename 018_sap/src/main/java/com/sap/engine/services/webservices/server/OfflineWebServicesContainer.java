/*
 * Reads web-service provider and client data straight from the configuration tree under
 * webservices/apps, so the data is available even when the container itself has not started. The
 * walk goes from provider to application to module. Each module's ws and wsclients
 * subconfigurations feed the interface-definition and service registries of an
 * OfflineServiceContext or an OfflineServiceRefContext. The two contexts are cached in static
 * fields and built lazily on first request by init, which also registers a change listener on the
 * same path. Calling loadWebServicesData() rebuilds them later, swapping in fresh contexts only
 * after the whole tree has loaded.
 */
package com.sap.engine.services.webservices.server;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.webservices.server.container.OfflineBaseServiceContext;
import com.sap.engine.services.webservices.server.container.configuration.BindingDataBaseData;
import com.sap.engine.services.webservices.server.container.configuration.InterfaceDefinitionData;
import com.sap.engine.services.webservices.server.container.configuration.InterfaceDefinitionDataRegistry;
import com.sap.engine.services.webservices.server.container.configuration.ServiceBaseData;
import com.sap.engine.services.webservices.server.container.configuration.ServiceBaseDataRegistry;
import com.sap.engine.services.webservices.server.container.metadata.InterfaceDefMetaData;
import com.sap.engine.services.webservices.server.container.metadata.InterfaceDefMetaDataRegistry;
import com.sap.engine.services.webservices.server.container.ws.OfflineServiceContext;
import com.sap.engine.services.webservices.server.container.ws.descriptors.ServiceDescriptionData;
import com.sap.engine.services.webservices.server.container.ws.descriptors.ServiceDescriptionDataRegistry;
import com.sap.engine.services.webservices.server.container.ws.metaData.ServiceMetaData;
import com.sap.engine.services.webservices.server.container.ws.metaData.ServiceMetaDataRegistry;
import com.sap.engine.services.webservices.server.container.wsclients.OfflineServiceRefContext;
import com.sap.engine.services.webservices.server.deploy.WSConfigurationChangedListener;
import com.sap.engine.services.webservices.server.deploy.ws.WSAbstractDProcess;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.WSUtil;

import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * All Web Services Container data that is required can be obtained through here, but the
 * Web Services Container may be offline. For example when there is no startup of
 * the Web Services Container.
 */
public class OfflineWebServicesContainer {

	/**
	 * Passed, after 0 and before TIMEOUT, to WSAbstractDProcess.openConfiguration when the apps
	 * root is opened; its meaning is set by that method.
	 */
	public static final int NUMBER = 1800;

	public static final long TIMEOUT = 500;

	/**
	 * Root path read here and also the path the change listener watches; its children are provider
	 * configurations, their children are applications, and their children are modules.
	 */
	public static final String APPS_CONFIGURATION_PATH = "webservices/apps";

	/**
	 * Module subconfiguration holding provided services; it is read by loadWSModuleData.
	 */
	public static final String WS_NAME = "ws";

	/**
	 * Module subconfiguration holding service reference groups; it is read by
	 * loadWSClientsModuleData.
	 */
	public static final String WSCLIENTS_NAME = "wsclients";

	/**
	 * Subconfiguration, under ws and under each service reference group, whose children each
	 * describe one interface definition.
	 */
	public static final String INTERFACE_DEFINITIONS = "idefinitions";

	public static final String INTEFACE_DEFINITION = "idefinition";

	/**
	 * Config entry holding an interface definition id; it is the registry key for definitions and
	 * is also read from each binding data subconfiguration.
	 */
	public static final String INTERFACE_DEFINITION_ID = "idefinition_id";

	/**
	 * Subconfiguration under ws whose children each describe one service.
	 */
	public static final String SERVICES = "services";

	public static final String SERVICE = "service";

	public static final String BINDING_DATA = "binding_data";

	/**
	 * Entry read both for a service's name and for each binding's name.
	 */
	public static final String NAME = "name";

	/**
	 * Optional service entry holding WSDL styles joined by ';'.
	 */
	public static final String WSDL_STYLES = "wsdl_styles";

	/**
	 * The namespace and local_name entries together form the QName of an interface definition.
	 */
	public static final String NAMESPACE = "namespace";

	public static final String LOCAL_NAME = "local_name";

	public static final String SERVICE_REF_GROUP = "service_ref_group";

	public static final String SERVICE_REF_GROUP_NAME = "service_ref_group_name";

	/**
	 * Cached provider-side context; it is null until the first successful load and is then
	 * replaced as a whole on every reload.
	 */
	private static OfflineServiceContext offlineServiceContext = null;

	/**
	 * Client-side counterpart, always assigned in the same step as offlineServiceContext.
	 */
	private static OfflineServiceRefContext offlineServiceRefContext = null;

	/**
	 * Calls init on first use; because one load fills both contexts, calling either getter also
	 * prepares the other. The method is synchronized on the class, like loadWebServicesData(), so
	 * a first access and a reload cannot interleave.
	 */
	public static synchronized OfflineServiceContext getOfflineServiceContext()
			throws ConfigurationException, Exception {
		if (offlineServiceContext == null) {
			init();
		}
		return offlineServiceContext;
	}

	public static synchronized OfflineServiceRefContext getOfflineServiceRefContext()
			throws ConfigurationException, Exception {
		if (offlineServiceRefContext == null) {
			init();
		}
		return offlineServiceRefContext;
	}

	/**
	 * Registers at the <code>ConfigurationHandler</code> a listener for changes
	 * in the Web Services Container configuration and then loads the data.
	 * @throws ConfigurationException
	 * @throws Exception
	 */
	private static void init() throws ConfigurationException,
			Exception {

		// add listener to be notified for future changes in the configuration
		ConfigurationHandler h = WSContainer.getServiceContext().getCoreContext()
				.getConfigurationHandlerFactory().getConfigurationHandler();
		// Watches the same path that loadWebServicesData reads from.
		h.addConfigurationChangedListener(WSConfigurationChangedListener
				.getConfigurationChangedListener(),
				APPS_CONFIGURATION_PATH);

		// If loading throws, both static fields stay null and the next getter call runs init
		// again.
		loadWebServicesData();
	}

	/**
	 * @throws Exception 
	 * @throws ConfigurationException 
	 * 
	 */
	public static synchronized void loadWebServicesData()
			throws ConfigurationException, Exception {
		// Fresh contexts are filled in local variables and published only after the whole tree has
		// loaded, so the getters never return a half-filled context, and a reload that throws
		// leaves the previous contexts in place.
		OfflineServiceContext offlineServiceContext = new OfflineServiceContext();
		OfflineServiceRefContext offlineServiceRefContext = new OfflineServiceRefContext();

		// load Web Services Configuration data
		loadWebServicesData(offlineServiceContext, offlineServiceRefContext);
		OfflineWebServicesContainer.offlineServiceContext = offlineServiceContext;
		OfflineWebServicesContainer.offlineServiceRefContext = offlineServiceRefContext;
	}

	/**
	 * @param offlineServiceContext
	 * @throws Exception 
	 * @throws ConfigurationException 
	 */
	public static void loadWebServicesData(
			OfflineServiceContext offlineServiceContext,
			OfflineServiceRefContext offlineServiceRefContext)
			throws ConfigurationException, Exception {
		// Fills the given contexts in place without touching the cached static fields; unlike the
		// no-argument overload, this method is not synchronized.
		ConfigurationHandler configurationHandler = null;
		try {
			configurationHandler = WSContainer.getServiceContext().getCoreContext()
					.getConfigurationHandlerFactory().getConfigurationHandler();
			Configuration appsConfiguration = null;

			try {
				// Opens the apps root. A NameNotFoundException means the path does not exist, in
				// which case nothing is loaded and the contexts stay empty instead of the call
				// failing.
				appsConfiguration = WSAbstractDProcess.openConfiguration(
						configurationHandler, APPS_CONFIGURATION_PATH,
						0, NUMBER, TIMEOUT);
			} catch (NameNotFoundException e) {}

			if (appsConfiguration != null) {
				loadWebServicesData(appsConfiguration, offlineServiceContext,
						offlineServiceRefContext);
			}
		} finally {
			// Releases what this handler opened; a failure while closing is swallowed so that it
			// cannot replace an exception thrown by the load.
			try {
				if (configurationHandler != null) {
					configurationHandler.closeAllConfigurations();
				}
			} catch (ConfigurationException e) {}
		}
	}

	/**
	 * @param appsConfiguration
	 * @param offlineServiceContext
	 * @throws Exception 
	 * @throws ConfigurationException 
	 */
	private static void loadWebServicesData(Configuration appsConfiguration,
			OfflineServiceContext offlineServiceContext,
			OfflineServiceRefContext offlineServiceRefContext)
			throws ConfigurationException, Exception {
		// get all subconfigurations of webservices/apps configuration
		// these are service-provider configurations
		Map<String,Configuration> providerConfigurations = appsConfiguration.getAllSubConfigurations();
		// Each child of the apps root is one service provider, and its key becomes the first part
		// of every application name beneath it.
		if (providerConfigurations != null && providerConfigurations.size() != 0) {
			Iterator<Map.Entry<String,Configuration>> iterator = providerConfigurations.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String,Configuration> entry = iterator.next();
				String providerName = entry.getKey();
				Configuration providerConfiguration = entry.getValue();
				loadWebServicesData(providerName, providerConfiguration,
						offlineServiceContext, offlineServiceRefContext);
			}
		}
	}

	/**
	 * @param providerName
	 * @param providerConfiguration
	 * @param offlineServiceContext
	 * @throws Exception 
	 * @throws ConfigurationException 
	 */
	private static void loadWebServicesData(String providerName,
			Configuration providerConfiguration,
			OfflineServiceContext offlineServiceContext,
			OfflineServiceRefContext offlineServiceRefContext)
			throws ConfigurationException, Exception {
		// get all application-configurations of current service-provider 
		Map<String,Configuration> appConfigurations = providerConfiguration.getAllSubConfigurations();

		if (appConfigurations != null && appConfigurations.size() != 0) {
			Iterator<Map.Entry<String,Configuration>> iterator = appConfigurations.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String,Configuration> entry = iterator.next();
				// Application names join the provider and application keys with a slash; for
				// example, provider key vendorA with child app1 gives vendorA/app1. This name keys
				// the per-application service registries and goes into the metadata.
				String applicationName = providerName + "/" + entry.getKey();
				Configuration appConfiguration = entry.getValue();
				loadWebServicesData0(
						applicationName, appConfiguration,
						offlineServiceContext, offlineServiceRefContext);
			}
		}
	}

	/**
	 * @param applicationName
	 * @param appConfiguration
	 * @param offlineServiceContext
	 * @throws Exception 
	 * @throws ConfigurationException 
	 */
	private static void loadWebServicesData0(String applicationName,
			Configuration appConfiguration,
			OfflineServiceContext offlineServiceContext,
			OfflineServiceRefContext offlineServiceRefContext)
			throws ConfigurationException, Exception {
		// get all module-configurations of current application 
		Map<String,Configuration> moduleConfigurations = appConfiguration.getAllSubConfigurations();

		if (moduleConfigurations != null && moduleConfigurations.size() != 0) {
			Iterator<Map.Entry<String,Configuration>> iterator = moduleConfigurations.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String,Configuration> entry = iterator.next();
				String moduleName = entry.getKey();
				Configuration moduleConfiguration = entry.getValue();

				// A module may hold both a ws and a wsclients subconfiguration; each is loaded
				// independently into its own context.
				if (moduleConfiguration.existsSubConfiguration(WS_NAME)) {
					Configuration wsConfiguration = moduleConfiguration
							.getSubConfiguration(WS_NAME);
					loadWSModuleData(
							applicationName, moduleName, wsConfiguration,
							offlineServiceContext);
				}
				if (moduleConfiguration.existsSubConfiguration(WSCLIENTS_NAME)) {
					Configuration wsClientsConfiguration = moduleConfiguration
							.getSubConfiguration(WSCLIENTS_NAME);
					loadWSClientsModuleData(
							applicationName, moduleName, wsClientsConfiguration,
							offlineServiceRefContext);
				}
			}
		}
	}

	/**
	 * @param applicationName
	 * @param moduleName
	 * @param wsClientsConfiguration
	 * @param offlineServiceRefContext
	 * @throws Exception 
	 * @throws ConfigurationException 
	 */
	private static void loadWSClientsModuleData(String applicationName,
			String moduleName, Configuration wsClientsConfiguration,
			OfflineBaseServiceContext offlineServiceRefContext)
			throws ConfigurationException, Exception {
		// Children are service reference groups; only their interface definitions are read, into
		// the client-side context, and the group keys themselves are not used.
		Map<String,Configuration> serviceRefGroupConfigurations = wsClientsConfiguration
				.getAllSubConfigurations();

		if (serviceRefGroupConfigurations != null && serviceRefGroupConfigurations.size() != 0) {

			Iterator<Map.Entry<String,Configuration>> iterator = serviceRefGroupConfigurations.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String,Configuration> entry = iterator.next();
				Configuration serviceRefGroupConfiguration = entry.getValue();
				
				loadInterfaceDefinitonsData(applicationName, moduleName,
						serviceRefGroupConfiguration
								.getSubConfiguration(INTERFACE_DEFINITIONS),
						offlineServiceRefContext);

			}
		}
	}

	/**
	 * @param applicationName
	 * @param moduleName
	 * @param wsConfiguration
	 * @param offlineServiceContext
	 * @throws Exception 
	 * @throws ConfigurationException 
	 */
	private static void loadWSModuleData(String applicationName,
			String moduleName, Configuration wsConfiguration,
			OfflineServiceContext offlineServiceContext)
			throws ConfigurationException, Exception {
		// Both subconfigurations are read without an existence check, unlike ws and wsclients in
		// the caller, and interface definitions are loaded before services.
		loadInterfaceDefinitonsData(applicationName, moduleName,
				wsConfiguration.getSubConfiguration(INTERFACE_DEFINITIONS),
				offlineServiceContext);
		loadServicesData(applicationName, moduleName, wsConfiguration
				.getSubConfiguration(SERVICES), offlineServiceContext);
	}

	/**
	 * @param applicationName
	 * @param moduleName
	 * @param interfaceDefinitionsConfiguration
	 * @param offlineBaseServiceContext
	 * @throws Exception 
	 * @throws ConfigurationException 
	 */
	private static void loadInterfaceDefinitonsData(String applicationName,
			String moduleName, Configuration interfaceDefinitionsConfiguration,
			OfflineBaseServiceContext offlineBaseServiceContext)
			throws ConfigurationException, Exception {
		Map<String,Configuration> interfaceDefinitionConfigurations = interfaceDefinitionsConfiguration.getAllSubConfigurations();
		
		if (interfaceDefinitionConfigurations != null && interfaceDefinitionConfigurations.size() != 0) {
 
			// These registries come from the context as a whole, not from a per-application map,
			// so definitions from every module of every application share them, keyed only by
			// interface definition id.
			InterfaceDefinitionDataRegistry interfaceDefinitionDataRegistry = offlineBaseServiceContext
					.getInterfaceDefinitionDataRegistry();
			InterfaceDefMetaDataRegistry interfaceDefMetaDataRegistry = offlineBaseServiceContext
					.getInterfaceDefMetaDataRegistry();

			Iterator<Map.Entry<String,Configuration>> iterator = interfaceDefinitionConfigurations.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String,Configuration> entry = iterator.next();
				Configuration interfaceDefinitionConfiguration = entry.getValue();
				// The id read from this entry, not the subconfiguration key, becomes the registry
				// key.
				String interfaceDefinitionId = (String) interfaceDefinitionConfiguration
						.getConfigEntry(INTERFACE_DEFINITION_ID);

				InterfaceDefinitionData interfaceDefinitionData = new InterfaceDefinitionData();
				interfaceDefinitionData
						.setInterfaceDefinitionId(interfaceDefinitionId);
				// The QName combines the namespace and local_name entries of the same
				// subconfiguration.
				interfaceDefinitionData
						.setQName(new QName(
								(String) interfaceDefinitionConfiguration
										.getConfigEntry(NAMESPACE),
								(String) interfaceDefinitionConfiguration
										.getConfigEntry(LOCAL_NAME)));

				// Metadata records where the definition came from: the application and module
				// currently being walked.
				InterfaceDefMetaData interfaceDefMetaData = new InterfaceDefMetaData(
						applicationName, moduleName, interfaceDefinitionId);

				// Both registries use the same id key, so the data and metadata for one definition
				// can be looked up together.
				interfaceDefinitionDataRegistry.putInterfaceDefinitionData(
						interfaceDefinitionId, interfaceDefinitionData);
				interfaceDefMetaDataRegistry.putInterfaceDefMetaData(
						interfaceDefinitionId, interfaceDefMetaData);
			}
		}
	}

	/**
	 * @param applicationName
	 * @param moduleName
	 * @param servicesConfiguration
	 * @param offlineServiceContext
	 * @throws Exception 
	 * @throws ConfigurationException 
	 */
	private static void loadServicesData(String applicationName,
			String moduleName, Configuration servicesConfiguration,
			OfflineServiceContext offlineServiceContext)
			throws ConfigurationException, Exception {
		Map<String,Configuration> serviceConfigurations = servicesConfiguration
				.getAllSubConfigurations();
		
		if (serviceConfigurations != null && serviceConfigurations.size() != 0) {
			// Service registries are kept per application. The first module with services creates
			// them, and later modules of the same application add to the existing ones. Each is
			// created only when this module actually has services.
			ServiceBaseDataRegistry serviceBaseDataRegistry = (ServiceBaseDataRegistry) offlineServiceContext
					.getServiceBaseDataRegistries().get(applicationName);

			if (serviceBaseDataRegistry == null) {
				serviceBaseDataRegistry = new ServiceBaseDataRegistry();
				offlineServiceContext.getServiceBaseDataRegistries().put(
						applicationName, serviceBaseDataRegistry);
			}

			ServiceDescriptionDataRegistry serviceDescriptorDataRegistry = (ServiceDescriptionDataRegistry) offlineServiceContext
					.getServiceDescriptorDataRegistries().get(applicationName);
			if (serviceDescriptorDataRegistry == null) {
				serviceDescriptorDataRegistry = new ServiceDescriptionDataRegistry();
				offlineServiceContext.getServiceDescriptorDataRegistries().put(
						applicationName, serviceDescriptorDataRegistry);
			}

			ServiceMetaDataRegistry serviceMetaDataRegistry = (ServiceMetaDataRegistry) offlineServiceContext
					.getServiceMetaDataRegistries().get(applicationName);
			if (serviceMetaDataRegistry == null) {
				serviceMetaDataRegistry = new ServiceMetaDataRegistry();
				offlineServiceContext.getServiceMetaDataRegistries().put(
						applicationName, serviceMetaDataRegistry);
			}

			Iterator<Map.Entry<String,Configuration>> iterator = serviceConfigurations.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String,Configuration> entry = iterator.next();
				Configuration serviceConfiguration = entry.getValue();
				// The service name from this entry keys all three registries for this service.
				String serviceName = (String) serviceConfiguration
						.getConfigEntry(NAME);

				// Every subconfiguration of a service is treated as binding data.
				BindingDataBaseData[] bindingDataBaseDatas = loadBindingBaseDatas(serviceConfiguration
						.getAllSubConfigurations());
				ServiceBaseData serviceBaseData = new ServiceBaseData(
						serviceName, bindingDataBaseDatas);

				ServiceDescriptionData serviceDescriptorData = new ServiceDescriptionData();
				serviceDescriptorData.setServiceName(serviceName);

				// WSDL styles are optional; the raw entry is handed with the ';' separator to
				// WSUtil.getSeparateStrings, and without the entry the descriptor's styles are
				// never set.
				if (serviceConfiguration.existsConfigEntry(WSDL_STYLES)) {
					serviceDescriptorData
							.setWSDLStyles(WSUtil.getSeparateStrings(
									(String) serviceConfiguration.getConfigEntry(WSDL_STYLES),
									";"));
				}

				// Like the interface-definition metadata, this records the application and module
				// the service was loaded from.
				ServiceMetaData serviceMetaData = new ServiceMetaData(
						applicationName, moduleName, serviceName);

				serviceBaseDataRegistry.putServiceBaseData(serviceName,
						serviceBaseData);
				serviceDescriptorDataRegistry.putServiceDescriptionData(serviceName,
						serviceDescriptorData);

				serviceMetaDataRegistry.putServiceMetaData(serviceName,
						serviceMetaData);
			}
		}
	}

	/**
	 * Builds one binding entry per subconfiguration, reading the name and the interface definition
	 * id from each; it returns an empty array rather than null when there are none.
	 */
	private static BindingDataBaseData[] loadBindingBaseDatas(Map<String,Configuration> bindingDataConfigurations)
			throws ConfigurationException {
		if (bindingDataConfigurations == null
				|| bindingDataConfigurations.size() == 0) {
			return new BindingDataBaseData[0];
		} else {
			// iterate all configurations of binding data 
			Iterator<Map.Entry<String,Configuration>> iter = bindingDataConfigurations.entrySet().iterator();
			// The array is sized from the map and filled in iteration order; for example, two
			// binding subconfigurations land at indexes 0 and 1, so no slot stays null.
			BindingDataBaseData[] bindingDataBaseDatas = new BindingDataBaseData[bindingDataConfigurations
					.size()];
			String configurationId = null;

			int i = 0;
			while (iter.hasNext()) {
				Configuration bindingDataConfiguration = iter.next().getValue();
				
				String name = (String) bindingDataConfiguration
						.getConfigEntry(NAME);
				// The interface definition id is read with the same entry name that keys the
				// interface definition registries.
				BindingDataBaseData bindingDataBaseData = new BindingDataBaseData(name, configurationId,
						(String) bindingDataConfiguration.getConfigEntry(INTERFACE_DEFINITION_ID));

				bindingDataBaseDatas[i++] = bindingDataBaseData;
			}

			return bindingDataBaseDatas;
		}
	}
}
