/*
 * Declares the contract for keeping web-service security policy data in configuration storage:
 * policy templates, proxy and service policy configurations, policy profiles, and lookups of
 * applications, providers and operations. The string constants name the configuration paths these
 * areas sit under, and most methods take path strings. The checked exceptions come from the
 * engine's configuration framework, XML binding and JAXP/SAX parsing. Callers must therefore
 * handle locked configurations, missing names and parse failures. closeAllConfigurations is
 * declared separately from the per-item operations.
 */
package com.sap.security.core.policy;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.security.core.server.xmlbind.exception.XMLBindException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface PolicyInfoManagerInterface {
	/**
	 * Root path for proxy entries; DYNAMIC_PROXY_PATH below is built on it.
	 */
	public static final String APPLICATION_PROXY_PATH 					= "webservices/proxies";

	public static final String APPLICATION_SERVICE_PATH 				= "webservices/services";

	/**
	 * Outbound and inbound templates have separate roots, and each has a Version path that is its
	 * root plus "/Version".
	 */
	public static final String OUTBOUND_POLICY_TEMPLATE_PATH 			= "webservices/security/wss/policy-templates/outbound";

	public static final String OUTBOUND_POLICY_TEMPLATE_VERSION_PATH 	= "webservices/security/wss/policy-templates/outbound/Version";

	public static final String INBOUND_POLICY_TEMPLATE_PATH 			= "webservices/security/wss/policy-templates/inbound";

	public static final String INBOUND_POLICY_TEMPLATE_VERSION_PATH 	= "webservices/security/wss/policy-templates/inbound/Version";

	/**
	 * Profile roots run parallel to the template roots, split into outbound and inbound.
	 */
	public static final String OUTBOUND_PROFILE_PATH 					= "webservices/security/wss/policy-profiles/outbound";

	public static final String INBOUND_PROFILE_PATH 					= "webservices/security/wss/policy-profiles/inbound";

	/**
	 * These paths sit under webservices/deploy, apart from the proxies and services roots above.
	 */
	public static final String APPLICATION_PROXY_TEMP_PATH 				= "webservices/deploy/proxies";
	
	public static final String APPLICATION_SERVICE_TEMP_PATH 			= "webservices/deploy/services";
	
	public static final String DYNAMIC_PROXY_APPL_NAME          		= "DynamicWSProxies";
	
	/**
	 * Resolves to "webservices/proxies/sap.com/DynamicWSProxies". It is a compile-time constant
	 * because every part is a constant.
	 */
	public static final String DYNAMIC_PROXY_PATH 						= APPLICATION_PROXY_PATH + "/sap.com/" + DYNAMIC_PROXY_APPL_NAME;

	/**
	 * The template is given as a stream with its name and version, and policyType is a plain int
	 * whose accepted values are not fixed by this signature.
	 */
	public void storePolicyTemplate( String policyName, String policyVersion, InputStream instream, int policyType ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
	
	/**
	 * Returns a raw List, so this signature does not fix the element type.
	 */
	public List getPolicyTemplateNames( String path ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
	
	/**
	 * The four policy getters differ only in proxy or service and request or response. Their
	 * parser and binding exceptions signal that stored XML is parsed into a WSPolicy.
	 */
	public WSPolicy getProxyRequestPolicy( String policyPath ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException;
	
	public WSPolicy getProxyResponsePolicy( String policyPath ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException;
	
	public WSPolicy getServiceRequestPolicy( String policyPath ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException;
	
	public WSPolicy getServiceResponsePolicy( String policyPath ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException, XMLBindException, ParserConfigurationException, SAXException, IOException;
	
	/**
	 * The plain getters declare only configuration exceptions, unlike the policy getters, which
	 * can also fail on parsing.
	 */
	public WSPolicyConfigurationData getProxyConfiguration( String proxyPath ) throws ConfigurationLockedException, ConfigurationException;
	
	public WSPolicyConfigurationData getServiceConfiguration( String servicePath ) throws ConfigurationLockedException, ConfigurationException;
	
	/**
	 * Besides binding and parse errors, creating a configuration from a template can fail with
	 * FileNotFoundException.
	 */
	public WSPolicyConfigurationData createPolicyConfiguration( String policyPath, String policyTemplate ) throws ConfigurationLockedException, ConfigurationException, XMLBindException, FileNotFoundException, ParserConfigurationException, SAXException, IOException;
	
	/**
	 * Updates can fail with IOException as well as configuration errors, so callers must handle
	 * both.
	 */
	public void updateProxyConfiguration( WSPolicyConfigurationData policyConfiguration, String policyPath  ) throws ConfigurationLockedException, ConfigurationException, IOException;
	
	public void updateServiceConfiguration( WSPolicyConfigurationData policyConfiguration, String policyPath ) throws ConfigurationLockedException, ConfigurationException, IOException;
	
	/**
	 * Both deletes take a parameter named proxyPath and throw NameNotFoundException.
	 */
	public void deleteProxyConfiguration( String proxyPath ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
	
	public void deletePolicyConfiguration( String proxyPath ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
	
	public WSPolicyProfileConfigurationData getPolicyProfileConfiguration( String profilePath, String nodeName ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
	
	/**
	 * Among the profile methods, only the update declares InconsistentReadException.
	 */
	public void updatePolicyProfile( String profilePath, String nodeName, WSPolicyProfileConfigurationData policyProfile ) throws ConfigurationLockedException, NameNotFoundException, InconsistentReadException, ConfigurationException, IOException;
	
	public void deletePolicyProfile( String profilePath, String nodeName ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
	
	public WSPolicyProfileConfigurationData createPolicyProfileConfiguration( String profilePath, String nodeName ) throws ConfigurationLockedException, ConfigurationException, XMLBindException, FileNotFoundException, ParserConfigurationException, SAXException, IOException;
	
	public List getPolicyProfileNames( String path ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
	
	/**
	 * This overload takes two paths instead of one.
	 */
	public List getPolicyProfileNames( String path1, String path2 ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
		
	public List getApplicationProviders( String applicationType ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
	
	public List getApplicationNames( String providerName, String applicationType ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException ;
	
	public List getApplicationConfigurations( String providerName, String applicationName, String applicationType ) throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;
	
	/**
	 * Narrows the lookup to a single operation name within one provider, application and type.
	 */
	public List getApplicationOperations(String providerName, String applicationName,
			String operationName, String applicationType) throws NameNotFoundException,
 	ConfigurationLockedException, ConfigurationException;

	/**
	 * Declares only ConfigurationException.
	 */
	public void closeAllConfigurations() throws ConfigurationException;
	
	/**
	 * The redeploy getters mirror getServiceConfiguration and getProxyConfiguration and declare
	 * the same exceptions.
	 */
	public WSPolicyConfigurationData getServiceRedeployConfiguration( String servicePath ) throws ConfigurationLockedException, ConfigurationException;
	
	public WSPolicyConfigurationData getProxyRedeployConfiguration( String proxyPath ) throws ConfigurationLockedException, ConfigurationException;
}
