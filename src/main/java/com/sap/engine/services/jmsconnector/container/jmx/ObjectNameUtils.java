/*
 * Builds the JMX ObjectNames for the JMS connector's managed resources: connection factory
 * references, destination references, SAF agent references and the resource reference management
 * service. queryNamesFor reads the application name from a query ObjectName and picks one
 * application or all of them, then walks each application's descriptors. For every match it copies
 * a static property template into a Hashtable, adds the resource name, the application name and
 * the cluster keys, and builds a name under DEFAULT_DOMAIN. isSupportedKeyValue and
 * isRequestForJMSConnectorResource check incoming key/value pairs and CIM classes against the same
 * constants.
 */
package com.sap.engine.services.jmsconnector.container.jmx;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor;
import com.sap.engine.services.jmsconnector.container.JmsManagerImpl700;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Holds only static members and is abstract, so it is used through its static methods and never
 * instantiated for state.
 */
public abstract class ObjectNameUtils {

	/**
	 * Property keys that every built ObjectName carries; their values come from the static
	 * template maps filled below.
	 */
	public static final String	ITSAM_CIMCLASS										= "cimclass";
	public static final String	ITSAM_VERSION										= "version";
	public static final String	ITSAM_TYPE											= "type";

	/**
	 * Domain used by each ObjectName built here, whatever domain the query ObjectName names.
	 */
	public static final String	DEFAULT_DOMAIN										= "com.sap.default";

	final static String			ITSAM_VERSION_1										= "1.0";
	final static String			ITSAM_VERSION_1_1									= "1.1";
	final static String			ITSAM_VERSION_2										= "2.0";
	final static String			ITSAM_VERSION_3										= "3.0";

	/**
	 * Versions accepted by isSupportedKeyValue for the "version" key; built names themselves
	 * always carry "3.0".
	 */
	final static String[]		SUPPORTED_VERSIONS									= {
			ITSAM_VERSION_1, ITSAM_VERSION_1_1, ITSAM_VERSION_2, ITSAM_VERSION_3								};

	/** Identifies a connection factory reference */
	public static final String	ITSAM_CONNECTION_FACTORY_REFERENCE					= "SAP_ITSAMJ2eeJMSConnectionFactoryReference";
	/**
	 * The name key is both written into built factory names and read from a query ObjectName to
	 * narrow the search to one factory.
	 */
	public static final String	ITSAM_CONNECTION_FACTORY_REFERENCE_NAME				= "SAP_ITSAMJ2eeJMSConnectionFactoryReference.Name";
	public static final String	ITSAM_CONNECTION_FACTORY_REFERENCE_VERSION			= ITSAM_VERSION_3;
	/**
	 * Type path that places the factory reference under an application in a cluster; the same
	 * dotted layout is used for destinations and SAF agents.
	 */
	public static final String	ITSAM_CONNECTION_FACTORY_REFERENCE_TYPE				= "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeJMSConnectionFactoryReference";
	public static final String	ITSAM_CONNECTION_FACTORY_REFERENCE_JMS_TYPE			= "SAP_ITSAMJ2eeJMSConnectionFactoryReference.JMS.Type";

	/** Identifies a destination reference */
	public static final String	ITSAM_DESTINATION_REFERENCE							= "SAP_ITSAMJ2eeJMSDestinationReference";
	public static final String	ITSAM_DESTINATION_REFERENCE_NAME					= "SAP_ITSAMJ2eeJMSDestinationReference.Name";
	public static final String	ITSAM_DESTINATION_REFERENCE_VERSION					= ITSAM_VERSION_3;
	public static final String	ITSAM_DESTINATION_REFERENCE_TYPE					= "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeJMSDestinationReference";
	public static final String	ITSAM_DESTINATION_REFERENCE_JMS_TYPE				= "SAP_ITSAMJ2eeJMSDestinationReference.JMS.Type";

	/** Identifies a resource management service */
	public static final String	ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE			= "SAP_ITSAMJ2eeJMSResourceReferenceManagementService";
	public static final String	ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE_NAME	= "SAP_ITSAMJ2eeJMSResourceReferenceManagementService.Name";
	public static final String	ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE_VERSION	= ITSAM_VERSION_3;
	/**
	 * Unlike the three reference types, this type path has no application segment, and the
	 * service's template carries no application keys.
	 */
	public static final String	ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE_TYPE	= "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeJMSResourceReferenceManagementService";

	public static final String	ITSAM_J2EE_CLUSTER_CREATION_CLASS_NAME_KEY			= "SAP_ITSAMJ2eeCluster.CreationClassName";
	public static final String	ITSAM_J2EE_CLUSTER_NAME_KEY							= "SAP_ITSAMJ2eeCluster.Name";

	public static final String	ITSAM_J2EE_APPLICATION_CREATION_CLASS_NAME_KEY		= "SAP_ITSAMJ2eeApplication.CreationClassName";
	public static final String	ITSAM_J2EE_APPLICATION_CREATION_CLASS_NAME_VALUE	= "SAP_ITSAMJ2eeApplication";
	public static final String	ITSAM_J2EE_APPLICATION_NAME_KEY						= "SAP_ITSAMJ2eeApplication.Name";

	/** Identifies a saf agent reference */
	public static final String	ITSAM_SAF_AGENT_REFERENCE							= "SAP_ITSAMJ2eeJMSSafAgentReference";
	public static final String	ITSAM_SAF_AGENT_REFERENCE_NAME						= "SAP_ITSAMJ2eeJMSSafAgentReference.Name";
	public static final String	ITSAM_SAF_AGENT_REFERENCE_VERSION					= ITSAM_VERSION_3;
	public static final String	ITSAM_SAF_AGENT_REFERENCE_TYPE						= "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeJMSSafAgentReference";
	/**
	 * These three keys hold the SAF agent's local destination, local factory and remote
	 * destination names, filled in by getAntecedents.
	 */
	public static final String	ITSAM_SAF_AGENT_LOCAL_DESTINATION_NAME				= "SAP_ITSAMJ2eeJMSSafAgentLocalDestination.Name";
	public static final String	ITSAM_SAF_AGENT_LOCAL_FACTORY_NAME					= "SAP_ITSAMJ2eeJMSSafAgentLocalFactory.Name";
	public static final String	ITSAM_SAF_AGENT_REMOTE_DESTINATION_NAME				= "SAP_ITSAMJ2eeJMSSafAgentRemoteDestination.Name";

	public static final char	EQUAL_SIGN											= '=';

	/**
	 * The four CIM classes this code answers for, filled once in the static block;
	 * isRequestForJMSConnectorResource checks against it.
	 */
	public static final Set<String> CIMCLASSES										= new HashSet<String>();

	/**
	 * Templates of the fixed properties for each resource kind; each build copies one into a new
	 * Hashtable, so the shared maps are only read after class init.
	 */
	public static final Map<String, String> STATIC_CONNECTION_FACTORY_PROPERTIES	= new HashMap<String, String>();
	public static final Map<String, String> STATIC_DESTINATION_PROPERTIES			= new HashMap<String, String>();
	public static final Map<String, String> STATIC_RESOURCE_MANAGEMENT_SERVICE_PROPERTIES	= new HashMap<String, String>();
	public static final Map<String, String> STATIC_SAF_AGENT_PROPERTIES				= new HashMap<String, String>();

	/**
	 * Bit flags for the mask argument of queryNamesFor; they can be combined, for example 3 asks
	 * for factories and destinations, 7 for all three kinds.
	 */
	final static int						CONNECTION_FACTORY_MASK						= 1;
	final static int						DESTINATION_MASK							= 2;
	final static int						SAF_AGENT_MASK								= 4;

	static {

		// Filled during class init, before any static method can run, so lookups never see a
		// partly built set.
		CIMCLASSES.add(ITSAM_CONNECTION_FACTORY_REFERENCE);
		CIMCLASSES.add(ITSAM_DESTINATION_REFERENCE);
		CIMCLASSES.add(ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE);
		CIMCLASSES.add(ITSAM_SAF_AGENT_REFERENCE);

		// ITSAM_CONNECTION_FACTORY_REFERENCE
		STATIC_CONNECTION_FACTORY_PROPERTIES.put(ITSAM_CIMCLASS, ITSAM_CONNECTION_FACTORY_REFERENCE);
		// Reference types sit under an application, so their templates carry the application
		// creation class name; the application name itself is added per object.
		STATIC_CONNECTION_FACTORY_PROPERTIES.put(ITSAM_J2EE_APPLICATION_CREATION_CLASS_NAME_KEY,
				ITSAM_J2EE_APPLICATION_CREATION_CLASS_NAME_VALUE);
		STATIC_CONNECTION_FACTORY_PROPERTIES.put(ITSAM_VERSION, ITSAM_CONNECTION_FACTORY_REFERENCE_VERSION);
		STATIC_CONNECTION_FACTORY_PROPERTIES.put(ITSAM_TYPE, ITSAM_CONNECTION_FACTORY_REFERENCE_TYPE);

		// ITSAM_DESTINATION_REFERENCE
		STATIC_DESTINATION_PROPERTIES.put(ITSAM_CIMCLASS, ITSAM_DESTINATION_REFERENCE);
		STATIC_DESTINATION_PROPERTIES.put(ITSAM_J2EE_APPLICATION_CREATION_CLASS_NAME_KEY,
				ITSAM_J2EE_APPLICATION_CREATION_CLASS_NAME_VALUE);
		// The version value is "3.0", the same as the destination version constant, since all
		// reference versions point to ITSAM_VERSION_3.
		STATIC_DESTINATION_PROPERTIES.put(ITSAM_VERSION, ITSAM_CONNECTION_FACTORY_REFERENCE_VERSION);
		STATIC_DESTINATION_PROPERTIES.put(ITSAM_TYPE, ITSAM_DESTINATION_REFERENCE_TYPE);

		// ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE
		STATIC_RESOURCE_MANAGEMENT_SERVICE_PROPERTIES.put(ITSAM_CIMCLASS, ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE);
		// No application creation class name here, matching the service's type path, which has no
		// application part.
		STATIC_RESOURCE_MANAGEMENT_SERVICE_PROPERTIES.put(ITSAM_VERSION, ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE_VERSION);
		STATIC_RESOURCE_MANAGEMENT_SERVICE_PROPERTIES.put(ITSAM_TYPE, ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE_TYPE);

		// ITSAM_SAF_AGENT_REFERENCE
		STATIC_SAF_AGENT_PROPERTIES.put(ITSAM_CIMCLASS, ITSAM_SAF_AGENT_REFERENCE);
		STATIC_SAF_AGENT_PROPERTIES.put(ITSAM_J2EE_APPLICATION_CREATION_CLASS_NAME_KEY,
				ITSAM_J2EE_APPLICATION_CREATION_CLASS_NAME_VALUE);
		// The version value is "3.0", equal to the SAF agent version constant.
		STATIC_SAF_AGENT_PROPERTIES.put(ITSAM_VERSION, ITSAM_CONNECTION_FACTORY_REFERENCE_VERSION);
		STATIC_SAF_AGENT_PROPERTIES.put(ITSAM_TYPE, ITSAM_SAF_AGENT_REFERENCE_TYPE);

	}

	/**
	 * Collects the ObjectNames of every resource kind selected by mask that matches objectName;
	 * the result is a HashSet, so equal names from different branches count once.
	 */
	public static Collection<? extends ObjectName> queryNamesFor(ObjectName objectName, ITSAMJmsManager jmsManager, int mask) throws Exception {

		// A mask with no known bit set, such as 0 or 8, leaves this set empty and returns it.
		Set<ObjectName> result = new HashSet<ObjectName>();

		// first need to find out if request is targeted to a specific app

		ApplicationDescriptor applicationDescriptor = getApplicationDescriptor(objectName, jmsManager);

		// The bit test keeps each kind independent; with mask 5 the factory and SAF agent branches
		// run and the destination branch is skipped.
		if ((CONNECTION_FACTORY_MASK & mask) == CONNECTION_FACTORY_MASK) {
			// connection factory
			if (applicationDescriptor == null) {
				// A null descriptor means no single application was resolved, so every
				// application's factories are listed, still filtered by a factory name key if the
				// query has one.
				Collection<? extends ObjectName> allFactories = getAllConnectionFactories(objectName, jmsManager);
				result.addAll(allFactories);
			} else {
				Collection<? extends ObjectName> factoriesFromApplication = constructConnectionFactoryObjectName(
						objectName, applicationDescriptor, jmsManager);
				result.addAll(factoriesFromApplication);
			}
		}

		// Same choice between one application and all applications as for factories, using the
		// destination name key as the optional filter.
		if ((DESTINATION_MASK & mask) == DESTINATION_MASK) {
			// destination
			if (applicationDescriptor == null) {
				Collection<? extends ObjectName> allDestinations = getAllDestinations(objectName, jmsManager);
				result.addAll(allDestinations);
			} else {
				Collection<? extends ObjectName> destinationsFromApplication = constructDestinationObjectName(
						objectName, applicationDescriptor, jmsManager);
				result.addAll(destinationsFromApplication);
			}
		}

		// SAF agents follow the same pattern; their names also carry the antecedent keys built by
		// getAntecedents.
		if ((SAF_AGENT_MASK & mask) == SAF_AGENT_MASK) {
			// saf agent
			if (applicationDescriptor == null) {
				Collection<? extends ObjectName> allSafAgents = getAllSafAgents(objectName, jmsManager);
				result.addAll(allSafAgents);
			} else {
				Collection<? extends ObjectName> safAgentsFromApplication = constructSafAgentObjectName(objectName,
						applicationDescriptor, jmsManager);
				result.addAll(safAgentsFromApplication);
			}
		}

		return result;
	}

	/**
	 * Fetches every application descriptor from the manager and hands them to the per-map builder;
	 * exceptions from the fetch go to the caller.
	 */
	private static Collection<? extends ObjectName> getAllConnectionFactories(ObjectName objectName,
			ITSAMJmsManager jmsManager) throws MalformedObjectNameException, JMSConnectorException {

		Collection<ObjectName> result = new HashSet<ObjectName>();

		Map<String, ApplicationDescriptor> allApplications = jmsManager.getAllApplicationDescriptors();

		result.addAll(constructConnectionFactoryObjectName(objectName, allApplications, jmsManager));

		return result;
	}

	/**
	 * Merges the per-application results; two applications with a same-named factory still give
	 * distinct names because the application name key differs.
	 */
	private static Collection<? extends ObjectName> constructConnectionFactoryObjectName(ObjectName objectName,
			Map<String, ApplicationDescriptor> applications, ITSAMJmsManager jmsManager)
			throws MalformedObjectNameException {

		Collection<ObjectName> result = new HashSet<ObjectName>();

		for (Iterator<ApplicationDescriptor> applicationDescriptorsItor = applications.values().iterator(); applicationDescriptorsItor.hasNext();) {
			ApplicationDescriptor applicationDescriptor = applicationDescriptorsItor.next();
			result.addAll(constructConnectionFactoryObjectName(objectName, applicationDescriptor, jmsManager));
		}

		return result;
	}

	/**
	 * Builds one ObjectName per factory of the given application, or only for the factory whose
	 * name equals the query's factory name key.
	 */
	private static Collection<? extends ObjectName> constructConnectionFactoryObjectName(ObjectName objectName,
			ApplicationDescriptor applicationDescriptor, ITSAMJmsManager jmsManager)
			throws MalformedObjectNameException {

		Collection<ObjectName> result = new HashSet<ObjectName>();

		String applicationName = applicationDescriptor.getApplicationName();

		ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = applicationDescriptor.getConnectionFactories();

		// check if we are targeting a specific connection factory
		String searchedConnectionFactoryName = objectName.getKeyProperty(ITSAM_CONNECTION_FACTORY_REFERENCE_NAME);

		for (Iterator<ExtendedConnectionFactoryDescriptor> factoriesItor = connectionFactories.iterator(); factoriesItor.hasNext();) {
			ExtendedConnectionFactoryDescriptor connectionFactoryDescriptor = factoriesItor.next();

			String factoryName = connectionFactoryDescriptor.getFactoryName();

			// Matching is exact and case-sensitive via equals; a name that matches no factory
			// gives an empty collection, not an error.
			if (searchedConnectionFactoryName != null) {
				// we are looking for a certain connection factory
				if (!searchedConnectionFactoryName.equals(factoryName)) {
					continue;
				}
			}

			// A fresh Hashtable per factory keeps the static template untouched; Hashtable rejects
			// null values, so a null factory name, type string or application name throws
			// NullPointerException here.
			Hashtable<String, String> factoryObjectNameProperties = new Hashtable<String, String>();
			factoryObjectNameProperties.putAll(STATIC_CONNECTION_FACTORY_PROPERTIES);
			factoryObjectNameProperties.put(ITSAM_CONNECTION_FACTORY_REFERENCE_NAME, factoryName);
			factoryObjectNameProperties.put(ITSAM_J2EE_APPLICATION_NAME_KEY, applicationName);
			factoryObjectNameProperties.put(ITSAM_CONNECTION_FACTORY_REFERENCE_JMS_TYPE,
					connectionFactoryDescriptor.getFactoryTypeString());
			// Adds the cluster name and creation class name when available, so built names line up
			// with the cluster's own ObjectName keys.
			getClusterInfo(jmsManager, factoryObjectNameProperties);
			// The ObjectName constructor throws MalformedObjectNameException if a value holds
			// characters not allowed in an unquoted property value; it is not caught here.
			ObjectName factoryObjectName = new ObjectName(DEFAULT_DOMAIN, factoryObjectNameProperties);

			result.add(factoryObjectName);
		}

		return result;

	}

	/**
	 * Same as getAllConnectionFactories but for destinations: every application descriptor is
	 * passed to the per-map builder.
	 */
	private static Collection<? extends ObjectName> getAllDestinations(ObjectName objectName,
			ITSAMJmsManager jmsManager) throws MalformedObjectNameException, JMSConnectorException {

		Collection<ObjectName> result = new HashSet<ObjectName>();

		Map<String, ApplicationDescriptor> startedApplications = jmsManager.getAllApplicationDescriptors();

		result.addAll(constructDestinationObjectName(objectName, startedApplications, jmsManager));

		return result;
	}

	/**
	 * Unions the destination names of each application in the map; an empty map gives an empty
	 * result.
	 */
	private static Collection<? extends ObjectName> constructDestinationObjectName(ObjectName objectName,
			Map<String, ApplicationDescriptor> applications, ITSAMJmsManager jmsManager)
			throws MalformedObjectNameException {

		Collection<ObjectName> result = new HashSet<ObjectName>();

		for (Iterator<ApplicationDescriptor> applicationDescriptorsItor = applications.values().iterator(); applicationDescriptorsItor.hasNext();) {
			ApplicationDescriptor applicationDescriptor = applicationDescriptorsItor.next();
			result.addAll(constructDestinationObjectName(objectName, applicationDescriptor, jmsManager));
		}

		return result;
	}

	/**
	 * Builds a destination ObjectName for each destination of the application, narrowed by the
	 * query's destination name key when present.
	 */
	private static Collection<? extends ObjectName> constructDestinationObjectName(ObjectName objectName,
			ApplicationDescriptor applicationDescriptor, ITSAMJmsManager jmsManager)
			throws MalformedObjectNameException {
		Collection<ObjectName> result = new HashSet<ObjectName>();

		String applicationName = applicationDescriptor.getApplicationName();

		ArrayList<ExtendedDestinationDescriptor> destinations = applicationDescriptor.getDestinations();

		// check if we are targeting a specific destination
		String searchedDestinationName = objectName.getKeyProperty(ITSAM_DESTINATION_REFERENCE_NAME);

		for (Iterator<ExtendedDestinationDescriptor> destinationsItor = destinations.iterator(); destinationsItor.hasNext();) {
			ExtendedDestinationDescriptor destinationDescriptor = destinationsItor.next();

			String destinationName = destinationDescriptor.getDestinationName();

			// Without a name key in the query, every destination of the application is included.
			if (searchedDestinationName != null) {
				// we are looking for a certain destination
				if (!searchedDestinationName.equals(destinationName)) {
					continue;
				}
			}

			// Copies the destination template, then adds name, application and JMS type; the same
			// null and character rules as for factories apply.
			Hashtable<String, String> destinationObjectNameProperties = new Hashtable<String, String>();
			destinationObjectNameProperties.putAll(STATIC_DESTINATION_PROPERTIES);
			destinationObjectNameProperties.put(ITSAM_DESTINATION_REFERENCE_NAME, destinationName);
			destinationObjectNameProperties.put(ITSAM_J2EE_APPLICATION_NAME_KEY, applicationName);
			destinationObjectNameProperties.put(ITSAM_DESTINATION_REFERENCE_JMS_TYPE,
					destinationDescriptor.getTypeString());
			getClusterInfo(jmsManager, destinationObjectNameProperties);
			ObjectName factoryObjectName = new ObjectName(DEFAULT_DOMAIN, destinationObjectNameProperties);

			result.add(factoryObjectName);
		}

		return result;

	}

	/**
	 * Collects SAF agent names across all application descriptors the manager returns.
	 */
	private static Collection<? extends ObjectName> getAllSafAgents(ObjectName objectName,
			ITSAMJmsManager jmsManager) throws MalformedObjectNameException, JMSConnectorException {

		Collection<ObjectName> result = new HashSet<ObjectName>();

		Map<String, ApplicationDescriptor> startedApplications = jmsManager.getAllApplicationDescriptors();

		result.addAll(constructSafAgentObjectName(objectName, startedApplications, jmsManager));

		return result;
	}

	/**
	 * Unions the SAF agent names of each application in the map.
	 */
	private static Collection<? extends ObjectName> constructSafAgentObjectName(ObjectName objectName,
			Map<String, ApplicationDescriptor> applications, ITSAMJmsManager jmsManager)
			throws MalformedObjectNameException {

		Collection<ObjectName> result = new HashSet<ObjectName>();

		for (Iterator<ApplicationDescriptor> applicationDescriptorsItor = applications.values().iterator(); applicationDescriptorsItor.hasNext();) {
			ApplicationDescriptor applicationDescriptor = applicationDescriptorsItor.next();
			result.addAll(constructSafAgentObjectName(objectName, applicationDescriptor, jmsManager));
		}

		return result;
	}

	/**
	 * Builds one ObjectName per SAF agent of the application, or only for the agent whose name
	 * equals the query's SAF agent name key.
	 */
	private static Collection<? extends ObjectName> constructSafAgentObjectName(ObjectName objectName,
			ApplicationDescriptor applicationDescriptor, ITSAMJmsManager jmsManager)
			throws MalformedObjectNameException {
		Collection<ObjectName> result = new HashSet<ObjectName>();

		String applicationName = applicationDescriptor.getApplicationName();

		List<SafAgentDescriptor> safAgents = applicationDescriptor.getSafAgents();

		// check if we are targeting a specific saf agent
		String searchedSafAgentName = objectName.getKeyProperty(ITSAM_SAF_AGENT_REFERENCE_NAME);

		for (Iterator<SafAgentDescriptor> safAgentsItor = safAgents.iterator(); safAgentsItor.hasNext();) {
			SafAgentDescriptor safAgentDescriptor = safAgentsItor.next();

			String safAgentName = safAgentDescriptor.getName();

			if (searchedSafAgentName != null) {
				// we are looking for a certain saf agent
				if (!searchedSafAgentName.equals(safAgentName)) {
					continue;
				}
			}

			Hashtable<String, String> safAgentObjectNameProperties = new Hashtable<String, String>();
			safAgentObjectNameProperties.putAll(STATIC_SAF_AGENT_PROPERTIES);
			safAgentObjectNameProperties.put(ITSAM_SAF_AGENT_REFERENCE_NAME, safAgentName);
			safAgentObjectNameProperties.put(ITSAM_J2EE_APPLICATION_NAME_KEY, applicationName);
			// The antecedent keys are added after the name and application keys; since their keys
			// differ, nothing set earlier is overwritten.
			safAgentObjectNameProperties.putAll(getAntecedents(safAgentDescriptor));
			// Cluster keys come last, so they override any same-named key only if the templates
			// contained one, which they do not.
			getClusterInfo(jmsManager, safAgentObjectNameProperties);
			ObjectName factoryObjectName = new ObjectName(DEFAULT_DOMAIN, safAgentObjectNameProperties);

			result.add(factoryObjectName);
		}

		return result;

	}

	/**
	 * Gathers the names of the local destination, local factory and remote destination linked to a
	 * SAF agent under three distinct keys; a null name or descriptor makes the Hashtable put or
	 * the getter call throw.
	 */
	private static Hashtable<String, String> getAntecedents(SafAgentDescriptor safAgentDescriptor) {

		Hashtable<String, String> antecedents = new Hashtable<String, String>();

		SafAgentDescriptor.SafAgentLocalInfoDescriptor safAgentLocalInfoDescriptor = safAgentDescriptor.getSafAgentLocalInfoDescriptor();
		String safAgentLocalDestinationName = safAgentLocalInfoDescriptor.getDestinationName();
		antecedents.put(ITSAM_SAF_AGENT_LOCAL_DESTINATION_NAME, safAgentLocalDestinationName);
		String safAgentLocalFactoryName = safAgentLocalInfoDescriptor.getFactoryName();
		antecedents.put(ITSAM_SAF_AGENT_LOCAL_FACTORY_NAME, safAgentLocalFactoryName);

		SafAgentDescriptor.SafAgentRemoteInfoDescriptor safAgentRemoteInfoDescriptor = safAgentDescriptor.getSafAgentRemoteInfoDescriptor();
		String safAgentRemoteDestinationName = safAgentRemoteInfoDescriptor.getDestinationName();
		antecedents.put(ITSAM_SAF_AGENT_REMOTE_DESTINATION_NAME, safAgentRemoteDestinationName);

		return antecedents;
	}

	/**
	 * Copies the cluster name and the cluster creation class name from the J2EE cluster ObjectName
	 * into the provided properties, if they are present there.
	 */

	private static void getClusterInfo(ITSAMJmsManager jmsManager,
			Hashtable<String, String> objectNameProperties) {
		// A MalformedObjectNameException from the manager is logged and swallowed, leaving the
		// properties without cluster keys; the ObjectName is then still built from the other keys.
		try {
			ObjectName j2eeClusterObjectName = jmsManager.getJ2eeClusterObjectName();

			// Each cluster key is copied only when the cluster ObjectName has it, so a missing key
			// just leaves that property out.
			String clusterName = j2eeClusterObjectName.getKeyProperty(ITSAM_J2EE_CLUSTER_NAME_KEY);
			if (clusterName != null) {
				objectNameProperties.put(ITSAM_J2EE_CLUSTER_NAME_KEY, clusterName);
			}

			String clusterCreationClassName = j2eeClusterObjectName
					.getKeyProperty(ITSAM_J2EE_CLUSTER_CREATION_CLASS_NAME_KEY);
			if (clusterCreationClassName != null) {
				objectNameProperties.put(ITSAM_J2EE_CLUSTER_CREATION_CLASS_NAME_KEY, clusterCreationClassName);
			}
		} catch (MalformedObjectNameException monx) {
			JMSConnectorResourceAccessor.itsamLocation.errorT("ObjectNameUtils.getClusterInfo()",
					"Problem while trying to retrieve the cluster information: " + monx.getMessage());
			// Traces the exception with its stack in addition to the error line, under the same
			// location and message.
			JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500,
					"ObjectNameUtils.getClusterInfo()",
					"Problem while trying to retrieve the cluster information: " + monx.getMessage(), new Object[] {},
					monx);
		}
	}

	/**
	 * Builds the single cluster-level service name from its template plus the cluster keys; no
	 * name or application keys are added, so every call with the same cluster gives an equal
	 * ObjectName.
	 */
	public static ObjectName getResourceManagementServiceObjectName(ITSAMJmsManager jmsManager)
			throws MalformedObjectNameException {
		Hashtable<String, String> resourceManagementServiceProperties = new Hashtable<String, String>();
		resourceManagementServiceProperties.putAll(STATIC_RESOURCE_MANAGEMENT_SERVICE_PROPERTIES);
		getClusterInfo(jmsManager, resourceManagementServiceProperties);
		return new ObjectName(DEFAULT_DOMAIN,
				resourceManagementServiceProperties);
	}

	/**
	 * Returns the descriptor of the application named by the application name key of the
	 * ObjectName, or null if the ObjectName has no such key.
	 * 
	 * @param objectName
	 * @param jmsManager
	 * @return
	 */
	protected final static ApplicationDescriptor getApplicationDescriptor(ObjectName objectName,
			JmsManagerImpl700 jmsManager) throws Exception {
		// Stays null when the query has no application name key, which tells queryNamesFor to
		// search all applications.
		ApplicationDescriptor applicationDescriptor = null;

		String applicationName = objectName.getKeyProperty(ITSAM_J2EE_APPLICATION_NAME_KEY);
		if (applicationName != null) {
			// Whatever this lookup returns is passed on unchanged; a null result has the same
			// effect as a missing key in queryNamesFor.
			applicationDescriptor = jmsManager.getApplicationDescriptorSafely(applicationName);
		}

		return applicationDescriptor;
	}

	/**
	 * True only if cimclass is one of the four CIM classes in CIMCLASSES; null or any other string
	 * gives false.
	 */
	public final static boolean isRequestForJMSConnectorResource(String cimclass) {
		boolean isJMSConnectorResource = false;

		if (CIMCLASSES.contains(cimclass)) {
			isJMSConnectorResource = true;
		}

		return isJMSConnectorResource;
	}

	/**
	 * Joins key and value with an equal sign, quoting the value with ObjectName.quote when asked;
	 * for key "type" and value "x" the result is type=x, or type="x" when quoted.
	 */
	public static String constructProperty(String key, String value, boolean quoted) {
		StringBuilder sb = new StringBuilder();
		sb.append(key);
		sb.append(EQUAL_SIGN);
		if (quoted) {
			sb.append(ObjectName.quote(value));
		} else {
			sb.append(value);
		}
		return sb.toString();
	}

	/**
	 * Checks one key/value pair from a query ObjectName: fixed keys must carry one of the known
	 * values, name, JMS type and application name keys accept any value, and cluster keys must
	 * match the live cluster ObjectName.
	 */
	public static final boolean isSupportedKeyValue(String key, String expectedValue, ITSAMJmsManager jmsManager)
			throws MalformedObjectNameException {
		// A version found in SUPPORTED_VERSIONS returns at once; "2.0" gives true, while "4.0"
		// falls through the chain below, matches no other key and ends as false.
		if (ITSAM_VERSION.equals(key)) {
			for (String supportedVersion : SUPPORTED_VERSIONS) {
				if (supportedVersion.equals(expectedValue)) {
					return true;
				}
			}
		}
		// Any of the four known CIM classes is accepted for the cimclass key, regardless of which
		// resource kind the rest of the query describes.
		if (ITSAM_CIMCLASS.equals(key)) {
			if (ITSAM_CONNECTION_FACTORY_REFERENCE.equals(expectedValue)
					|| ITSAM_DESTINATION_REFERENCE.equals(expectedValue)
					|| ITSAM_SAF_AGENT_REFERENCE.equals(expectedValue)
					|| ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE.equals(expectedValue)) {
				return true;
			}
		} else if (ITSAM_TYPE.equals(key)) {
			if (ITSAM_CONNECTION_FACTORY_REFERENCE_TYPE.equals(expectedValue)
					|| ITSAM_DESTINATION_REFERENCE_TYPE.equals(expectedValue)
					|| ITSAM_SAF_AGENT_REFERENCE_TYPE.equals(expectedValue)
					|| ITSAM_RESOURCE_REFERENCE_MANAGEMENT_SERVICE_TYPE.equals(expectedValue)) {
				return true;
			}
		} else if (ITSAM_J2EE_APPLICATION_CREATION_CLASS_NAME_KEY.equals(key)) {
			if (ITSAM_J2EE_APPLICATION_CREATION_CLASS_NAME_VALUE.equals(expectedValue)) {
				return true;
			}
		} else if (ITSAM_DESTINATION_REFERENCE_NAME.equals(key)) {
			// we do no other checks for the name
			return true;
		} else if (ITSAM_CONNECTION_FACTORY_REFERENCE_NAME.equals(key)) {
			// we do no other checks for the name
			return true;
		} else if (ITSAM_SAF_AGENT_REFERENCE_NAME.equals(key)) {
			// we do no other checks for the name
			return true;
		} else if (ITSAM_CONNECTION_FACTORY_REFERENCE_JMS_TYPE.equals(key)) {
			// we do no other checks for the type
			return true;
		} else if (ITSAM_DESTINATION_REFERENCE_JMS_TYPE.equals(key)) {
			// we do no other checks for the type
			return true;
		} else if (ITSAM_J2EE_APPLICATION_NAME_KEY.equals(key)) {
			// we do no other checks for the application name
			return true;
		} else if (ITSAM_J2EE_CLUSTER_NAME_KEY.equals(key)) {
			// Cluster keys are compared with the live cluster ObjectName; a null cluster name
			// object or a missing key makes the pair unsupported.
			ObjectName j2eeClusterObjectName = jmsManager.getJ2eeClusterObjectName();
			if (j2eeClusterObjectName != null) {
				String clusterName = j2eeClusterObjectName.getKeyProperty(ITSAM_J2EE_CLUSTER_NAME_KEY);
				if (clusterName != null) {
					if (clusterName.equals(expectedValue)) {
						return true;
					}
				}
			}
		} else if (ITSAM_J2EE_CLUSTER_CREATION_CLASS_NAME_KEY.equals(key)) {
			ObjectName j2eeClusterObjectName = jmsManager.getJ2eeClusterObjectName();
			if (j2eeClusterObjectName != null) {
				String clusterCreationClassName = j2eeClusterObjectName
						.getKeyProperty(ITSAM_J2EE_CLUSTER_CREATION_CLASS_NAME_KEY);
				if (clusterCreationClassName != null) {
					if (clusterCreationClassName.equals(expectedValue)) {
						return true;
					}
				}
			}
		}

		// Every rejected pair, including unknown keys, is reported at debug level before false is
		// returned.
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			JMSConnectorResourceAccessor.itsamLocation
					.debugT(
							"ObjectNameUtils.isSupportedKeyValue()",
							"JMSConnectorLazyMBeanProvider doesn't support the ObjectName pair: key \"{0}\", value \"{1}\"",
							new Object[] { key, expectedValue });
		}
		// Reached when no branch accepted the pair, for example an unknown key or a cimclass value
		// outside the four known classes.
		return false;
	}
}
