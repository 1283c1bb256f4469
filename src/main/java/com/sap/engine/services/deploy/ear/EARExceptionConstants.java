/*
 * Message keys for deployment errors, grouped by comments into common, web, EJB, application and
 * reference-checking areas. Each value is a "deploy_" key string, not the message text itself; as
 * interface fields they are implicitly public static final.
 */
package com.sap.engine.services.deploy.ear;

public interface EARExceptionConstants 
{
	//Common exceptions
	String WRONG_BEAN_TYPE = "deploy_2002";
	String UNRECOGNIZED_ENVIRONMENT_ENTRY_TYPE = "deploy_2003";
	String ILLIGAL_VALUE_OF_METHOD_INTERFACE = "deploy_2004";
	String WRONG_AUTHORIZATION_TYPE = "deploy_2005";
	String WRONG_RESOURCE_SHARING_SCOPE_TYPE = "deploy_2006";
	String EXCEPTION_OCCURS = "deploy_2008";
	//Web exceptions
	String WRONG_FAIL_OVER_VALUE = "deploy_5083";
	//EJB exceptions
	String WRONG_PROVIDER_VALUE = "deploy_5092";
	//Application (EAR) exceptions
	String ERRORS_WHILE_PARSING_XML_DESCRIPTORS = "deploy_5093";
	String ERRORS_PARSING_J2EE_XML_STANDALONE = "deploy_5097";
	//Exeption for hard reference checking
	String WRONG_REFERENCE_DECLARATION = "deploy_6045";
}
