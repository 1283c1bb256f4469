/*
 * Converts JMS resource configuration between three forms: XML bytes, the generated JmsResources
 * bean tree, and the admin descriptor objects (ApplicationDescriptor and LightXMLDescriptor). On
 * the way in, marshalJmsResource binds bytes to beans, and convertToDescriptor or
 * convertToLightDescriptor walk those beans, trimming strings and turning each provider choice
 * into a numeric provider type plus a matching provider descriptor. On the way out, convertToType
 * rebuilds beans from descriptors, reading the same numeric codes back, and convertToXML writes
 * them through one lazily built XMLMarshaller shared by all callers. The numeric codes must match
 * in both directions: destinations use 0 local, 1 external and 2 SJO, while factories use 0 local,
 * 1 JNDI context, 2 object factory and 3 SJO.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.lib.descriptors.jmsconnector.AllConnectionFactoryTypes;
import com.sap.engine.lib.descriptors.jmsconnector.AllDestinationTypes;
import com.sap.engine.lib.descriptors.jmsconnector.ConnectionFactoryType;
import com.sap.engine.lib.descriptors.jmsconnector.ContextFactoryTypeType;
import com.sap.engine.lib.descriptors.jmsconnector.DestinationType;
import com.sap.engine.lib.descriptors.jmsconnector.DestinationsRestrictionType;
import com.sap.engine.lib.descriptors.jmsconnector.ExternalDestinationTypeType;
import com.sap.engine.lib.descriptors.jmsconnector.InitialContextPropertiesType;
import com.sap.engine.lib.descriptors.jmsconnector.JmsResources;
import com.sap.engine.lib.descriptors.jmsconnector.ObjectFactoryTypeType;
import com.sap.engine.lib.descriptors.jmsconnector.PropertyType;
import com.sap.engine.lib.descriptors.jmsconnector.RemoteDestinationNameRefType;
import com.sap.engine.lib.descriptors.jmsconnector.SafAgentLocalInfoType;
import com.sap.engine.lib.descriptors.jmsconnector.SafAgentRemoteInfoType;
import com.sap.engine.lib.descriptors.jmsconnector.SafAgentType;
import com.sap.engine.lib.descriptors.jmsconnector.SapLocalDestinationTypeType;
import com.sap.engine.lib.descriptors.jmsconnector.SapLocalFactoryTypeType;
import com.sap.engine.lib.descriptors.jmsconnector.SjoDestinationTypeType;
import com.sap.engine.lib.descriptors.jmsconnector.SjoFactoryTypeType;
import com.sap.engine.lib.descriptors.jmsconnector.TypeType;
import com.sap.engine.lib.descriptors.jmsconnector.VirtualProviderPropertiesType;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ConfigProperties;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExternalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.JndiProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.LightXMLDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.LocalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ObjectFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJODestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJOFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SapLocalProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.VirtualProviderPropertiesDescriptor;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;
import javax.xml.namespace.QName;

/**
 * Holds only static members; the one mutable state is the cached marshaller, so conversions can be
 * called from any thread without creating an instance.
 */
public class Parser {
	/**
	 * Classpath resource handed to XMLMarshaller.init as its type mapping; getXMLMarshaller
	 * resolves it through the class loader of JmsResources, not of Parser.
	 */
	private final static String JMS_XML_TYPES = "com/sap/engine/lib/descriptors/jmsconnector/frm/types.xml";
	private final static String JMS_RESOURCES_ELEMENT = "jms-resources"; 
	/**
	 * Root element used when marshalling, with an empty namespace URI, so the written document
	 * starts with an unqualified jms-resources element.
	 */
	private final static QName JMS_RESOURCES_QNAME =  new QName("", JMS_RESOURCES_ELEMENT);
	private final static Location LOCATION = Location.getLocation(Parser.class);
    /**
     * Built on first use by getXMLMarshaller and then reused; convertToXML locks on this instance
     * around every marshal call because all threads share it.
     */
    private static XMLMarshaller xmlMarshaller;

    /**
     * Binds raw XML bytes into a JmsResources bean tree, the input that the convertTo*Descriptor
     * methods expect. Any exception from the binding tool propagates to the caller unchanged.
     */
    public static JmsResources marshalJmsResource(byte[] xmlData) throws Exception {
	    Thread thread = Thread.currentThread();
	    ClassLoader originalClassLoader = thread.getContextClassLoader();

	    // For the duration of the bind, any lookup through the thread's context class loader sees
	    // the classes visible to Parser instead of those of whatever thread made the call.
	    thread.setContextClassLoader(Parser.class.getClassLoader());
	    try {
	    	InputStream xmlDataInputStream = new ByteArrayInputStream(xmlData);
	    	// the marshaller's type mapping (frm/types.xml) is in no part: the beans are filled by their setters
	    	return (JmsResources) com.sap.engine.lib.converter.DescriptorParseTool.bind(xmlDataInputStream, JmsResources.class);
		} finally {
            // Runs on success and on failure, so a caller's thread never keeps Parser's class
            // loader after this method returns or throws.
            thread.setContextClassLoader(originalClassLoader);
		}
    }
	
	/**
	 * Builds a full ApplicationDescriptor from the bean tree. It handles factories, destinations,
	 * SAF agents, virtual provider property sets and top-level properties, in that order. Results
	 * are added into the lists returned by the descriptor's getters, so they end up in the
	 * descriptor only when those getters return its own lists.
	 */
	public static ApplicationDescriptor convertToDescriptor(JmsResources jmsResources) {
		ApplicationDescriptor applicationDescriptor = new ApplicationDescriptor();
		String applicationName = jmsResources.getApplicationName();
		if (LOCATION.beDebug()) {
			LOCATION.debugT("convertToDescriptor(JmsResources)", "Going to create a descriptor for application with name {0}", new Object[] { applicationName });
		}
		// A null name leaves the descriptor's name untouched; a present one is trimmed, e.g. "
		// app1 " is stored as "app1".
		if (applicationName != null) {
			applicationDescriptor.setApplicationName(applicationName.trim());
		}
		ConnectionFactoryType[] connectionFactoryTypes = jmsResources.getConnectionFactory();
		// An absent element gives a null array, which is skipped; otherwise converted factories
		// keep the order they had in the XML.
		if (connectionFactoryTypes != null) {
			ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = applicationDescriptor.getConnectionFactories();
			for (int i = 0; i < connectionFactoryTypes.length; i++) {
				connectionFactories.add(convertToFactoryDescriptor(connectionFactoryTypes[i]));
			}
		}

		DestinationType[] DestinationTypes = jmsResources.getDestination();
		if (DestinationTypes != null) {
			ArrayList<ExtendedDestinationDescriptor> destinations = applicationDescriptor.getDestinations();
			for (int i = 0; i < DestinationTypes.length; i++) {
				destinations.add(convertToDestinationDescriptor(DestinationTypes[i]));
			}
		}
		
		// SAF agents and virtual provider property sets are handled here as well;
		// convertToLightDescriptor skips the latter.
		SafAgentType[] safAgentTypes = jmsResources.getSafAgent();
		if (safAgentTypes != null) {
			List<SafAgentDescriptor> safAgents = applicationDescriptor.getSafAgents();
			for (SafAgentType safAgentType : safAgentTypes) {
				safAgents.add(convertToSafAgentDescriptor(safAgentType));
			}
		}
		
		VirtualProviderPropertiesType[] virtualProviderPropertiesTypes = jmsResources.getVirtualProviderProperties();
		if (virtualProviderPropertiesTypes != null) {
			List<VirtualProviderPropertiesDescriptor> vpPropertiesList = applicationDescriptor.getVirtualProviderProperties();
			for (VirtualProviderPropertiesType vpPropertiesType : virtualProviderPropertiesTypes) {
				vpPropertiesList.add(convertToVirtualProviderDescriptor(vpPropertiesType));
			}			
		}
		
		// Application-level properties come last; fillProperties itself tolerates a null array.
		fillProperties(applicationDescriptor.getConfigProperties(), jmsResources.getProperty());
		return applicationDescriptor;
	}

	/**
	 * Same walk as convertToDescriptor but limited to connection factories, destinations and SAF
	 * agents; the application name, virtual provider property sets and top-level properties are
	 * not read into the light descriptor.
	 */
	public static LightXMLDescriptor convertToLightDescriptor(JmsResources jmsResources) {
		LightXMLDescriptor lightXMLDescriptor = new LightXMLDescriptor();
		ConnectionFactoryType[] connectionFactoryTypes = jmsResources.getConnectionFactory();
		
		if (connectionFactoryTypes != null) {
			ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = lightXMLDescriptor.getConnectionFactories();
			for (int i = 0; i < connectionFactoryTypes.length; i++) {
				connectionFactories.add(convertToFactoryDescriptor(connectionFactoryTypes[i]));
			}
		}

		DestinationType[] DestinationTypes = jmsResources.getDestination();
		if (DestinationTypes != null) {
			ArrayList<ExtendedDestinationDescriptor> destinations = lightXMLDescriptor.getDestinations();
			for (int i = 0; i < DestinationTypes.length; i++) {
				destinations.add(convertToDestinationDescriptor(DestinationTypes[i]));
			}
		}

		SafAgentType[] safAgentTypes = jmsResources.getSafAgent();
		if (safAgentTypes != null) {
			List<SafAgentDescriptor> safAgents = lightXMLDescriptor.getSafAgents();
			for (int i = 0; i < safAgentTypes.length; i++) {
				safAgents.add(convertToSafAgentDescriptor(safAgentTypes[i]));
			}
		}
		
		return lightXMLDescriptor;
	}
	
	/**
	 * Maps one destination bean to a descriptor. The name, the type and the chosen provider's
	 * required fields are trimmed without a null check, so a bean missing any of them makes this
	 * throw NullPointerException.
	 */
	private static ExtendedDestinationDescriptor convertToDestinationDescriptor(DestinationType destinationType){
		ExtendedDestinationDescriptor destinationDescriptor = new ExtendedDestinationDescriptor();

		destinationDescriptor.setDestinationName(destinationType.getName().trim());
		// The type sits inside a restriction wrapper whose value object holds the string; only
		// that string is kept, trimmed.
		destinationDescriptor.setType(destinationType.getType().get_value().getValue().trim());

		// The three provider branches are separate ifs, not else-ifs: when none is set the
		// provider type and descriptor stay unset, and when several were set the last matching
		// branch decides them.
		DestinationType.Choice1 choice = destinationType.getChoiceGroup1();
		if (choice.isSetSapLocalDestinationType()) {
			SapLocalDestinationTypeType sapLocalDestinationType = choice.getSapLocalDestinationType();
			LocalDestinationProviderDescriptor providerDescriptor = new LocalDestinationProviderDescriptor();
			// Code 0 marks a local destination; convertToDestinationType casts back to
			// LocalDestinationProviderDescriptor on this same code.
			destinationDescriptor.setProviderType(0);
			destinationDescriptor.setProviderDescriptor(providerDescriptor);
			// The virtual provider is required here, whereas the provider-side name is optional
			// and only set when present.
			providerDescriptor.setVirtualProvider(sapLocalDestinationType.getVirtualProvider().trim());

			String name = sapLocalDestinationType.getName();
			if (name != null) providerDescriptor.setName(name.trim());
			// These properties belong to the local provider descriptor and are kept apart from the
			// destination-level ones filled at the end.
			fillProperties(providerDescriptor.getConfigProperties(), sapLocalDestinationType.getProperty());
		}
		
		if (choice.isSetExternalDestinationType()) {
			ExternalDestinationTypeType externalDestinationType = choice.getExternalDestinationType();
			ExternalDestinationProviderDescriptor providerDescriptor = new ExternalDestinationProviderDescriptor();
			// Code 1 marks an external destination, one that points to another connection factory
			// and, optionally, a destination name in it.
			destinationDescriptor.setProviderType(1);
			destinationDescriptor.setProviderDescriptor(providerDescriptor);
			providerDescriptor.setLinkConnectionFactory(externalDestinationType.getLinkConnectionFactory().trim());
			String linkDestinationName = externalDestinationType.getLinkDestination();
			// Optional fields such as the link destination, user name and password are stored
			// trimmed only when present, so absent values keep whatever default the provider
			// descriptor has.
			if (null != linkDestinationName) {
				providerDescriptor.setLinkDestinationName(linkDestinationName.trim());
			}
			String userName = externalDestinationType.getUserName();
			if (userName != null) providerDescriptor.setUserName(userName.trim());
			String password = externalDestinationType.getPassword();
			if (password != null) providerDescriptor.setPassword(password.trim());
		}
		
		if (choice.isSetSjoDestinationType()) {
			SjoDestinationTypeType sjoDestinationTypeType = choice.getSjoDestinationType();
			SJODestinationProviderDescriptor providerDescriptor = new SJODestinationProviderDescriptor();
			// Code 2 marks an SJO-based destination; the SJO file name is required and the library
			// name optional.
			destinationDescriptor.setProviderType(2);
			destinationDescriptor.setProviderDescriptor(providerDescriptor);
			providerDescriptor.setSjoFileName(sjoDestinationTypeType.getSjoFileName().trim());

			String library = sjoDestinationTypeType.getLibraryName();
			if (library != null) providerDescriptor.setLibraryName(library.trim());
		}

		// Destination-level properties go to the destination descriptor itself, separate from any
		// properties filled on a provider descriptor above.
		fillProperties(destinationDescriptor.getConfigProperties(), destinationType.getProperty());
		String description = destinationType.getDescription();
		if (description != null) {
			destinationDescriptor.setDescription(description.trim());
		}
		return destinationDescriptor;
	}

    /**
     * Maps a SAF agent bean to a descriptor. Unlike the other converters it copies names and
     * references without trimming; only the properties pass through fillProperties and get
     * trimmed. Local info and remote info are dereferenced directly, so both must be present in
     * the bean.
     */
    private static SafAgentDescriptor convertToSafAgentDescriptor(SafAgentType safAgentType) {
    	SafAgentDescriptor safAgentDescriptor = new SafAgentDescriptor();
    	safAgentDescriptor.setName(safAgentType.getName());

    	SafAgentLocalInfoType safAgentLocalInfoType = safAgentType.getLocalInfo();
    	// The nested local and remote descriptors are taken from the agent descriptor's getters
    	// and filled in place rather than created here.
    	SafAgentDescriptor.SafAgentLocalInfoDescriptor safAgentLocalInfoDescriptor = safAgentDescriptor.getSafAgentLocalInfoDescriptor();
    	safAgentLocalInfoDescriptor.setDestinationName(safAgentLocalInfoType.getDestinationNameRef());
    	safAgentLocalInfoDescriptor.setFactoryName(safAgentLocalInfoType.getFactoryNameRef());
    	fillProperties(safAgentLocalInfoDescriptor.getConfigProperties(), safAgentLocalInfoType.getProperty());

    	SafAgentRemoteInfoType safAgentRemoteInfoType = safAgentType.getRemoteInfo();
    	SafAgentDescriptor.SafAgentRemoteInfoDescriptor safAgentRemoteInfoDescriptor = safAgentDescriptor.getSafAgentRemoteInfoDescriptor();	
    	RemoteDestinationNameRefType remoteSafDestinationNameRefType = safAgentRemoteInfoType.getDestinationNameRef();
    	// The remote destination name is the text value of the reference element; its
    	// bind-in-local-naming flag goes to a further nested remote destination descriptor.
    	safAgentRemoteInfoDescriptor.setDestinationName(remoteSafDestinationNameRefType.get_value());
    	safAgentRemoteInfoDescriptor.getSafAgentRemoteDestinationInfoDescriptor().setBindInLocalNaming(remoteSafDestinationNameRefType.isBindInLocalNaming());
    	fillProperties(safAgentRemoteInfoDescriptor.getConfigProperties(), safAgentRemoteInfoType.getProperty());

    	String messageSelector = safAgentType.getMessageSelector();
    	// Copied as-is, including null when the agent has no selector.
    	safAgentDescriptor.setMessageSelector(messageSelector);
    	
    	fillProperties(safAgentDescriptor.getConfigProperties(), safAgentType.getProperty());
    	
    	return safAgentDescriptor;
    }
    
    /**
     * Only the name and properties carry over; the name is not trimmed, while the properties are
     * trimmed by fillProperties.
     */
    private static VirtualProviderPropertiesDescriptor convertToVirtualProviderDescriptor(VirtualProviderPropertiesType vpPropsType) {
    	VirtualProviderPropertiesDescriptor vpPropsDescriptor = new VirtualProviderPropertiesDescriptor();
    	vpPropsDescriptor.setName(vpPropsType.getName());
    	fillProperties(vpPropsDescriptor.getConfigProperties(), vpPropsType.getProperty());
    	return vpPropsDescriptor;
    }

    /**
     * Reverse of convertToVirtualProviderDescriptor; with no properties the bean receives null,
     * not an empty array, from convertToPropertyType.
     */
    private static VirtualProviderPropertiesType convertToVirtualProviderType(VirtualProviderPropertiesDescriptor vpPropsDescriptor) {
    	VirtualProviderPropertiesType vpPropertiesType = new VirtualProviderPropertiesType();
    	vpPropertiesType.setName(vpPropsDescriptor.getName());
    	vpPropertiesType.setProperty(convertToPropertyType(vpPropsDescriptor.getConfigProperties()));
    	return vpPropertiesType;
    }
    
	/**
	 * Copies bean properties into a ConfigProperties in array order; a null array does nothing.
	 * Name and value are required and trimmed, and the description is passed only when present,
	 * choosing the three-argument setter. Example: name " host " and value " h1 " with no
	 * description become setConfigProperty("host", "h1").
	 */
	private static void fillProperties(ConfigProperties configProperties, PropertyType[] properties) {
		if (properties != null) {
			for (int i = 0; i < properties.length; i++) {
				PropertyType property = properties[i];
				String key = property.getConfigPropertyName().trim();
				String value = property.getConfigPropertyValue().trim();
				String description = property.getDescription();
				if (description != null) {
					configProperties.setConfigProperty(key, value, description.trim());
				} else {
					configProperties.setConfigProperty(key, value);
				}
			}
		}
	}
	
	/**
	 * Maps one connection factory bean to a descriptor. As with destinations, the provider
	 * branches are independent ifs, so the last set branch decides providerType and the provider
	 * descriptor, and none set leaves both untouched.
	 */
	private static ExtendedConnectionFactoryDescriptor convertToFactoryDescriptor(ConnectionFactoryType connectionFactoryType) {
		ExtendedConnectionFactoryDescriptor factoryDescriptor = new ExtendedConnectionFactoryDescriptor();
		
		factoryDescriptor.setFactoryName(connectionFactoryType.getName().trim());
		ConnectionFactoryType.Choice1 choice = connectionFactoryType.getChoiceGroup1();

		if (choice.isSetSapLocalFactoryType()) {
			SapLocalFactoryTypeType sapLocalFactoryType = choice.getSapLocalFactoryType();
			
			// Code 0 marks a local factory; convertToFactoryType reads the same code to choose
			// SapLocalFactoryTypeType.
			factoryDescriptor.setProviderType(0);

			SapLocalProviderDescriptor providerDescriptor = new SapLocalProviderDescriptor();
			factoryDescriptor.setProviderDescriptor(providerDescriptor);
			providerDescriptor.setType(sapLocalFactoryType.getType().get_value().getValue().trim());
			// Must follow setType on the provider descriptor, so the factory-level type is the
			// same trimmed string the provider now holds.
			factoryDescriptor.setFactoryType(providerDescriptor.getType());

			providerDescriptor.setVirtualProvider(sapLocalFactoryType.getVirtualProvider().trim());
			String name = sapLocalFactoryType.getName();
			if (name != null) providerDescriptor.setName(name.trim());
			String userName = sapLocalFactoryType.getUserName();
			if (userName != null) providerDescriptor.setUserName(userName.trim());
			String passwd = sapLocalFactoryType.getPassword();
			if (passwd != null) providerDescriptor.setPassword(passwd.trim());
			fillProperties(providerDescriptor.getConfigProperties(), sapLocalFactoryType.getProperty());
		}
		// The JNDI settings are not kept in dedicated fields. They are stored as config properties
		// under the standard javax.naming.Context keys, e.g. INITIAL_CONTEXT_FACTORY is
		// "java.naming.factory.initial". convertToFactoryType later pulls these four keys back out
		// into their own elements.
		if (choice.isSetContextFactoryType()) {
			ContextFactoryTypeType contextFactoryType = choice.getContextFactoryType();
			
			JndiProviderDescriptor providerDescriptor = new JndiProviderDescriptor();
			factoryDescriptor.setProviderType(1);
			factoryDescriptor.setProviderDescriptor(providerDescriptor);
			InitialContextPropertiesType initialContextPropertiesType = contextFactoryType.getInitialContextProperties();
			ConfigProperties configProperties = providerDescriptor.getConfigProperties();
			// The initial context factory is required; the provider URL, principal and credentials
			// below are set only when present.
			configProperties.setConfigProperty(Context.INITIAL_CONTEXT_FACTORY, initialContextPropertiesType.getInitialContextFactory().trim());
			String providerUrl = initialContextPropertiesType.getProviderUrl();
			if (providerUrl != null) configProperties.setConfigProperty(Context.PROVIDER_URL, providerUrl.trim());
			String securityPrincipal = initialContextPropertiesType.getSecurityPrincipal();
			if (securityPrincipal != null) configProperties.setConfigProperty(Context.SECURITY_PRINCIPAL, securityPrincipal.trim());
			String securityCredentials = initialContextPropertiesType.getSecurityCredentials();
			if (securityCredentials != null) configProperties.setConfigProperty(Context.SECURITY_CREDENTIALS, securityCredentials.trim());
			// Extra context properties go into the same map after the four standard keys, so an
			// extra property using one of those names is set after, and goes through the same
			// setConfigProperty as, the dedicated element.
			fillProperties(providerDescriptor.getConfigProperties(), initialContextPropertiesType.getProperty());
			// Required, like the initial context factory; user name, password and library name are
			// optional.
			providerDescriptor.setLinkFactoryName(contextFactoryType.getLinkFactoryName().trim());
			String userName = contextFactoryType.getUserName();
			if (userName != null) providerDescriptor.setUserName(userName.trim());
			String password = contextFactoryType.getPassword();
			if (password != null) providerDescriptor.setPassword(password.trim());
			String libraryName = contextFactoryType.getLibraryName();
			if (libraryName != null) providerDescriptor.setLibraryName(libraryName.trim());
		}
		if (choice.isSetObjectFactoryType()) {
			ObjectFactoryTypeType objectFactoryType = choice.getObjectFactoryType();
			
			ObjectFactoryProviderDescriptor providerDescriptor = new ObjectFactoryProviderDescriptor();
			// Code 2 marks an object-factory provider; both the object factory class name and the
			// class name are required.
			factoryDescriptor.setProviderType(2);
			factoryDescriptor.setProviderDescriptor(providerDescriptor);
			providerDescriptor.setObjectFactoryClassName(objectFactoryType.getObjectFactoryName().trim());
			providerDescriptor.setClassName(objectFactoryType.getClassName().trim());
			fillProperties(providerDescriptor.getConfigProperties(), objectFactoryType.getProperty());
			String userName = objectFactoryType.getUserName();
			if (userName != null) providerDescriptor.setUserName(userName.trim());
			String password = objectFactoryType.getPassword();
			if (password != null) providerDescriptor.setPassword(password.trim());
			String libraryName = objectFactoryType.getLibraryName();
			if (libraryName != null) providerDescriptor.setLibraryName(libraryName.trim());
		}

		if (choice.isSetSjoFactoryType()) {
			SjoFactoryTypeType sjoFactoryTypeType = choice.getSjoFactoryType();
			
			SJOFactoryProviderDescriptor providerDescriptor = new SJOFactoryProviderDescriptor();
			// Code 3 marks an SJO factory; only the SJO file name is required.
			factoryDescriptor.setProviderType(3);
			factoryDescriptor.setProviderDescriptor(providerDescriptor);

			providerDescriptor.setSjoFileName(sjoFactoryTypeType.getSjoFileName().trim());
			String userName = sjoFactoryTypeType.getUserName();
			if (userName != null) providerDescriptor.setUserName(userName.trim());
			String password = sjoFactoryTypeType.getPassword();
			if (password != null) providerDescriptor.setPassword(password.trim());
			String libraryName = sjoFactoryTypeType.getLibraryName();
			if (libraryName != null) providerDescriptor.setLibraryName(libraryName.trim());
		}

		// Aliases are appended untrimmed, in XML order, to the descriptor's alias list; a null
		// array adds none.
		String[] alias = connectionFactoryType.getAlias();
		if (alias != null) {
			ArrayList<String> list = factoryDescriptor.getAliases();
			for (int i = 0; i < alias.length; i++) {
				list.add(alias[i]);
			}
		}
		// Factory-level properties, distinct from the provider descriptor's own properties filled
		// in the branches above.
		fillProperties(factoryDescriptor.getConfigProperties(), connectionFactoryType.getProperty());
		
		String description = connectionFactoryType.getDescription();
		if (description != null) factoryDescriptor.setDescription(description.trim());
		String clientId = connectionFactoryType.getClientId();
		if (clientId != null) factoryDescriptor.setClientID(clientId.trim());
		return factoryDescriptor;
	}

	/**
	 * Wraps the light descriptor in a temporary ApplicationDescriptor carrying only its connection
	 * factories and destinations, then converts that; the result has no application name and no
	 * properties.
	 */
	public static JmsResources convertToType(LightXMLDescriptor lightDescriptor) throws Exception {
		ApplicationDescriptor applicationDescriptor = new ApplicationDescriptor();
		applicationDescriptor.setConnectionFactories(lightDescriptor.getConnectionFactories());
		applicationDescriptor.setDestinations(lightDescriptor.getDestinations());
		return(convertToType(applicationDescriptor));
	}
	
	/**
	 * Builds the bean tree from a descriptor. Strings are copied without trimming, as they are
	 * expected to be trimmed already when read in. Empty factory and destination lists leave those
	 * arrays unset, while SAF agents and virtual provider property sets only skip on null, so an
	 * empty list gives a zero-length array.
	 */
	public static JmsResources convertToType(ApplicationDescriptor applicationDescriptor) {
		JmsResources jmsResources = new JmsResources();
		String applicationName = applicationDescriptor.getApplicationName();
		if (LOCATION.beDebug()) {
			LOCATION.debugT("convertToType(ApplicationDescritor)", "Going to convert a descriptor to JAXB type for application with name {0}", new Object[] { applicationName });
		}
		jmsResources.setApplicationName(applicationName);

		ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = applicationDescriptor.getConnectionFactories();
		// Calls size() directly, so the descriptor must return a non-null factory list, and the
		// same holds for destinations below.
		if (connectionFactories.size() != 0) {
			ConnectionFactoryType[] connectionFactoryTypes = new ConnectionFactoryType[connectionFactories.size()];
			for (int i = 0; i < connectionFactories.size(); i++) {
				connectionFactoryTypes[i] = convertToFactoryType(connectionFactories.get(i));
			}
			jmsResources.setConnectionFactory(connectionFactoryTypes);
		}
		ArrayList<ExtendedDestinationDescriptor> destinations = applicationDescriptor.getDestinations();
		if (destinations.size() != 0) {
			DestinationType[] destinationTypes = new DestinationType[destinations.size()];
			for (int i = 0; i < destinations.size(); i++) {
				destinationTypes[i] = convertToDestinationType(destinations.get(i));
			}
			jmsResources.setDestination(destinationTypes);
		}
		
		List<SafAgentDescriptor> safAgents = applicationDescriptor.getSafAgents();
		// An empty but non-null list still produces and sets a zero-length array.
		if (null != safAgents) {
			SafAgentType[] safAgentTypes = new SafAgentType[safAgents.size()];
			for (int i = 0; i < safAgents.size(); i++) {
				safAgentTypes[i] = convertToSafAgentType(safAgents.get(i));
			}
			jmsResources.setSafAgent(safAgentTypes);
		}
		
		List<VirtualProviderPropertiesDescriptor> vpPropertiesList = applicationDescriptor.getVirtualProviderProperties();
		if (vpPropertiesList != null) {
			VirtualProviderPropertiesType[] vpPropertiesTypes = new VirtualProviderPropertiesType[vpPropertiesList.size()];
			for (int i = 0; i < vpPropertiesList.size(); i++) {
				vpPropertiesTypes[i] = convertToVirtualProviderType(vpPropertiesList.get(i));
			}
			jmsResources.setVirtualProviderProperties(vpPropertiesTypes);
		}

		// The descriptor's top-level properties become the bean's property array, or null when
		// there are none.
		jmsResources.setProperty(convertToPropertyType(applicationDescriptor.getConfigProperties()));
		return jmsResources;
	}

	/**
	 * Reverse of convertToDestinationDescriptor. A fresh choice group is always attached; when the
	 * provider type is none of 0, 1 or 2 it stays empty. Each branch casts the provider descriptor
	 * to the class matching its code, so a mismatched pair throws ClassCastException.
	 */
	private static DestinationType convertToDestinationType(ExtendedDestinationDescriptor destinationDescriptor) {
		DestinationType destinationType = new DestinationType();
		String destinationName = destinationDescriptor.getDestinationName();
		if (LOCATION.beDebug()) {
			LOCATION.debugT("convertToDestinationType(ExtendedDestinationDescriptor)", "Going to convert a destination descriptor to JAXB type for destination with name {0}", new Object[] { destinationName });
		}
		destinationType.setName(destinationName);
		DestinationsRestrictionType typeType = new DestinationsRestrictionType();
		// The plain type string is wrapped twice, first into AllDestinationTypes and then into the
		// restriction type that the bean's setter takes.
		typeType.set_value(new AllDestinationTypes(destinationDescriptor.getTypeString()));
		destinationType.setType(typeType);

		DestinationType.Choice1 choice = new DestinationType.Choice1();
		destinationType.setChoiceGroup1(choice);
		if (destinationDescriptor.getProviderType() == 0) {
			SapLocalDestinationTypeType sapLocalDestinationType = new SapLocalDestinationTypeType();
			choice.setSapLocalDestinationType(sapLocalDestinationType);
			LocalDestinationProviderDescriptor providerDescriptor = (LocalDestinationProviderDescriptor) destinationDescriptor.getProviderDescriptor();
			sapLocalDestinationType.setVirtualProvider(providerDescriptor.getVirtualProvider());
			sapLocalDestinationType.setName(providerDescriptor.getName());
			// Only the local provider branch writes provider-level properties; the external and
			// SJO branches have no property list to fill.
			sapLocalDestinationType.setProperty(convertToPropertyType(providerDescriptor.getConfigProperties()));
		}
		if (destinationDescriptor.getProviderType() == 1) {
			ExternalDestinationTypeType externalDestinationType = new ExternalDestinationTypeType();
			choice.setExternalDestinationType(externalDestinationType);
			ExternalDestinationProviderDescriptor providerDescriptor = (ExternalDestinationProviderDescriptor) destinationDescriptor.getProviderDescriptor();
			externalDestinationType.setLinkConnectionFactory(providerDescriptor.getLinkConnectionFactory());
			externalDestinationType.setLinkDestination(providerDescriptor.getLinkDestinationName());
			externalDestinationType.setUserName(providerDescriptor.getUserName());
			externalDestinationType.setPassword(providerDescriptor.getPassword());
		}
		if (destinationDescriptor.getProviderType() == 2) {
			SjoDestinationTypeType sjoDestinationTypeType = new SjoDestinationTypeType();
			choice.setSjoDestinationType(sjoDestinationTypeType);
			SJODestinationProviderDescriptor providerDescriptor = (SJODestinationProviderDescriptor) destinationDescriptor.getProviderDescriptor();
			sjoDestinationTypeType.setSjoFileName(providerDescriptor.getSjoFileName());
			sjoDestinationTypeType.setLibraryName(providerDescriptor.getLibraryName());
		}
		// Destination-level properties and the description are written whatever the provider type
		// is.
		destinationType.setProperty(convertToPropertyType(destinationDescriptor.getConfigProperties()));
		destinationType.setDescription(destinationDescriptor.getDescription());
		return destinationType;
	}
	
	/**
	 * Reverse of convertToFactoryDescriptor. The else-if chain picks at most one provider element;
	 * an unknown code leaves the choice group empty. Casts assume the provider descriptor class
	 * matches the code.
	 */
	private static ConnectionFactoryType convertToFactoryType(ExtendedConnectionFactoryDescriptor factoryDescriptor) {
		ConnectionFactoryType connectionFactoryType = new ConnectionFactoryType();
		String factoryName = factoryDescriptor.getFactoryName();
		if (LOCATION.beDebug()) {
			LOCATION.debugT("convertToFactoryType(ExtendedConnectionFactoryDescriptor)", "Going to convert a factory descriptor to JAXB type for factory with name {0}", new Object[] { factoryName });
		}
		connectionFactoryType.setName(factoryName);

		ConnectionFactoryType.Choice1 choice = new ConnectionFactoryType.Choice1();
		connectionFactoryType.setChoiceGroup1(choice);
		
		if (factoryDescriptor.getProviderType() == 0) {
			SapLocalFactoryTypeType sapLocalFactoryType = new SapLocalFactoryTypeType();
			choice.setSapLocalFactoryType(sapLocalFactoryType);

			SapLocalProviderDescriptor providerDescriptor = (SapLocalProviderDescriptor) factoryDescriptor.getProviderDescriptor();

			TypeType typeType = new TypeType();
			// The bean's factory type comes from the provider descriptor's type, not from the
			// factory descriptor's own factory type field.
			typeType.set_value(new AllConnectionFactoryTypes(providerDescriptor.getType()));
			sapLocalFactoryType.setType(typeType);
			sapLocalFactoryType.setVirtualProvider(providerDescriptor.getVirtualProvider());
			sapLocalFactoryType.setName(providerDescriptor.getName());
			sapLocalFactoryType.setUserName(providerDescriptor.getUserName());
			sapLocalFactoryType.setPassword(providerDescriptor.getPassword());
			sapLocalFactoryType.setProperty(convertToPropertyType(providerDescriptor.getConfigProperties()));
		} else if (factoryDescriptor.getProviderType() == 1) {
			ContextFactoryTypeType contextFactoryType = new ContextFactoryTypeType();
			choice.setContextFactoryType(contextFactoryType);

			JndiProviderDescriptor providerDescriptor = (JndiProviderDescriptor) factoryDescriptor.getProviderDescriptor();

			InitialContextPropertiesType initialContextPropertiesType = new InitialContextPropertiesType();
			contextFactoryType.setInitialContextProperties(initialContextPropertiesType);
			// Works on a clone so that removing the four standard JNDI keys leaves the
			// descriptor's own properties intact. Example: {java.naming.factory.initial=X,
			// java.naming.provider.url=U, foo=bar} gives initial context factory X, provider URL U
			// and a property list holding only foo=bar.
			ConfigProperties configProperties = (ConfigProperties) providerDescriptor.getConfigProperties().clone();
			initialContextPropertiesType.setInitialContextFactory(configProperties.removeConfigProperty(Context.INITIAL_CONTEXT_FACTORY));
			initialContextPropertiesType.setProviderUrl(configProperties.removeConfigProperty(Context.PROVIDER_URL));
			initialContextPropertiesType.setSecurityPrincipal(configProperties.removeConfigProperty(Context.SECURITY_PRINCIPAL));
			initialContextPropertiesType.setSecurityCredentials(configProperties.removeConfigProperty(Context.SECURITY_CREDENTIALS));
			initialContextPropertiesType.setProperty(convertToPropertyType(configProperties));
			contextFactoryType.setLinkFactoryName(providerDescriptor.getLinkFactoryName());
			contextFactoryType.setUserName(providerDescriptor.getUserName());
			contextFactoryType.setPassword(providerDescriptor.getPassword());
			contextFactoryType.setLibraryName(providerDescriptor.getLibraryName());
		} else if (factoryDescriptor.getProviderType() == 2) {
			ObjectFactoryTypeType objectFactoryType = new ObjectFactoryTypeType();
			choice.setObjectFactoryType(objectFactoryType);
			
			ObjectFactoryProviderDescriptor providerDescriptor = (ObjectFactoryProviderDescriptor) factoryDescriptor.getProviderDescriptor();
			objectFactoryType.setObjectFactoryName(providerDescriptor.getObjectFactoryClassName());
			objectFactoryType.setClassName(providerDescriptor.getClassName());
			objectFactoryType.setProperty(convertToPropertyType(providerDescriptor.getConfigProperties()));
			objectFactoryType.setUserName(providerDescriptor.getUserName());
			objectFactoryType.setPassword(providerDescriptor.getPassword());
			objectFactoryType.setLibraryName(providerDescriptor.getLibraryName());
		} else if (factoryDescriptor.getProviderType() == 3) {
			SjoFactoryTypeType sjoFactoryTypeType = new SjoFactoryTypeType();
			choice.setSjoFactoryType(sjoFactoryTypeType);
			
			SJOFactoryProviderDescriptor providerDescriptor = (SJOFactoryProviderDescriptor) factoryDescriptor.getProviderDescriptor();
			sjoFactoryTypeType.setSjoFileName(providerDescriptor.getSjoFileName());
			sjoFactoryTypeType.setUserName(providerDescriptor.getUserName());
			sjoFactoryTypeType.setPassword(providerDescriptor.getPassword());
			sjoFactoryTypeType.setLibraryName(providerDescriptor.getLibraryName());
		}
		
		// The alias list is always converted, so an empty list gives a zero-length array rather
		// than null.
		connectionFactoryType.setAlias(factoryDescriptor.getAliases().toArray(new String[0]));
		connectionFactoryType.setProperty(convertToPropertyType(factoryDescriptor.getConfigProperties()));
		
		// Description and client id are copied as they are, null included.
		connectionFactoryType.setDescription(factoryDescriptor.getDescription());
		connectionFactoryType.setClientId(factoryDescriptor.getClientID());

		return connectionFactoryType;
	}
	
	/**
	 * Reverse of convertToSafAgentDescriptor; local info and remote info beans are always created
	 * and attached, even when the nested descriptors hold only nulls.
	 */
	private static SafAgentType convertToSafAgentType(SafAgentDescriptor safAgentDescriptor) {
		SafAgentType safAgentType =new SafAgentType();
		safAgentType.setName(safAgentDescriptor.getName());
		safAgentType.setMessageSelector(safAgentDescriptor.getMessageSelector());
		safAgentType.setProperty(convertToPropertyType(safAgentDescriptor.getConfigProperties()));
		
		SafAgentDescriptor.SafAgentLocalInfoDescriptor safAgentLocalInfoDescriptor = safAgentDescriptor.getSafAgentLocalInfoDescriptor();
		SafAgentLocalInfoType safAgentLocalInfoType =new SafAgentLocalInfoType();
		safAgentLocalInfoType.setDestinationNameRef(safAgentLocalInfoDescriptor.getDestinationName());
		safAgentLocalInfoType.setFactoryNameRef(safAgentLocalInfoDescriptor.getFactoryName());
		safAgentLocalInfoType.setProperty(convertToPropertyType(safAgentLocalInfoDescriptor.getConfigProperties()));
		safAgentType.setLocalInfo(safAgentLocalInfoType);
		
		SafAgentDescriptor.SafAgentRemoteInfoDescriptor safAgentRemoteInfoDescriptor = safAgentDescriptor.getSafAgentRemoteInfoDescriptor();
		SafAgentRemoteInfoType safAgentRemoteInfoType =new SafAgentRemoteInfoType();
		RemoteDestinationNameRefType remoteSafDestinationNameRefType = new RemoteDestinationNameRefType();
		// The bind flag and destination name are moved from the nested descriptors onto one
		// reference element, the flag as an attribute and the name as its value.
		boolean destinationIsBindInLocalNaming = safAgentRemoteInfoDescriptor.getSafAgentRemoteDestinationInfoDescriptor().isBindInLocalNaming();
		remoteSafDestinationNameRefType.setBindInLocalNaming(destinationIsBindInLocalNaming);
		remoteSafDestinationNameRefType.set_value(safAgentRemoteInfoDescriptor.getDestinationName());
		safAgentRemoteInfoType.setDestinationNameRef(remoteSafDestinationNameRefType);
		safAgentRemoteInfoType.setProperty(convertToPropertyType(safAgentRemoteInfoDescriptor.getConfigProperties()));
		safAgentType.setRemoteInfo(safAgentRemoteInfoType);
		return safAgentType;
	}
	
	/**
	 * Turns a ConfigProperties into a bean property array, returning null instead of an empty
	 * array when there are no entries. The array is sized from the map first and filled in the key
	 * set's iteration order, looking up value and description per key. Example: two entries give
	 * an array of length 2 with count ending at 2.
	 */
	private static PropertyType[] convertToPropertyType(ConfigProperties configProperties) {
		int size = configProperties.getConfigPropertiesAsMap().size();
		if (size == 0) {
			return null;
		}
		int count = 0;
		PropertyType[] propertyTypes = new PropertyType[size];
		for (Iterator<String> i = configProperties.getConfigPropertiesAsMap().keySet().iterator(); i.hasNext();) {
			String key = i.next();
			PropertyType propertyType = new PropertyType();
			propertyType.setConfigPropertyName(key);
			propertyType.setConfigPropertyValue(configProperties.getConfigProperty(key));
			propertyType.setDescription(configProperties.getConfigPropertyDescription(key));
			propertyTypes[count++] = propertyType;
		}
		return propertyTypes;
	}

	/**
	 * Descriptor to bytes in two steps: convertToType builds the beans, and the JmsResources
	 * overload writes them.
	 */
	public static byte[] convertToXML(ApplicationDescriptor applicationDescriptor) throws Exception {
		return convertToXML(convertToType(applicationDescriptor));
	}

	/**
	 * Writes the bean tree into an in-memory buffer. The single shared marshaller is locked only
	 * for the marshal call, so concurrent callers write one at a time but each uses its own output
	 * stream.
	 */
	public static byte[] convertToXML(JmsResources jmsResources) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLMarshaller marshaller = getXMLMarshaller();
		synchronized (marshaller) {
			marshaller.marshal(jmsResources, JMS_RESOURCES_QNAME, out);
		}
		return out.toByteArray();
	}

	/**
	 * Unlike convertToType(LightXMLDescriptor), this copies SAF agents as well as factories and
	 * destinations into the temporary ApplicationDescriptor before writing.
	 */
	public static byte[] convertToXML(LightXMLDescriptor lightDescriptor) throws Exception {
		ApplicationDescriptor applicationDescriptor = new ApplicationDescriptor();
		applicationDescriptor.setConnectionFactories(lightDescriptor.getConnectionFactories());
		applicationDescriptor.setDestinations(lightDescriptor.getDestinations());
		applicationDescriptor.setSafAgents(lightDescriptor.getSafAgents());
		return convertToXML(applicationDescriptor);
	}

    /**
     * Lazily creates the shared marshaller. The unlocked check returns fast once the field is set;
     * the second check inside the lock on Parser.class ensures that threads racing on first use
     * create only one instance. init loads the type mapping from JMS_XML_TYPES through
     * JmsResources' class loader.
     */
    private static XMLMarshaller getXMLMarshaller() throws TypeMappingException {
        if (xmlMarshaller != null) {
            return xmlMarshaller;
        }
        synchronized (Parser.class) {
            if (xmlMarshaller == null) {
            	xmlMarshaller = new XMLMarshaller();
                xmlMarshaller.init(
                    JmsResources.class.getClassLoader().getResourceAsStream(JMS_XML_TYPES),
                    JmsResources.class.getClassLoader());
            }
        }
        return xmlMarshaller;
    }
}
