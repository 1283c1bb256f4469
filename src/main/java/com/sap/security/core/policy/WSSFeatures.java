package com.sap.security.core.policy;

/**
 * Constants that define the features of a policy set. The policy set properties
 * files can contain a features config parameter where the following feature
 * keys can be specified.
 *
 */
public class WSSFeatures {

	/**
	 * Feature URI under which the WSS settings are grouped.
	 */
	public static final String FEATURE_NAME = "http://www.sap.com/webas/630/soap/features/wss";
	
	/**
	 * These values must match, character for character, the tokens written in a policy's
	 * ".features" entry, since getPolicyNamesByFeature compares them with equals.
	 */
	public static final String AUTHENTICATION_TRANSPORT_SECURITY_USERNAME = "AUTHENTICATION_TRANSPORT_SECURITY_USERNAME";
	public static final String AUTHENTICATION_TRANSPORT_SECURITY_CERTIFICATE = "AUTHENTICATION_TRANSPORT_SECURITY_CERTIFICATE";
	public static final String AUTHENTICATION_TRANSPORT_SECURITY_SSO2 = "AUTHENTICATION_TRANSPORT_SECURITY_SSO2";
	public static final String AUTHENTICATION_NONE = "AUTHENTICATION_NONE";
	public static final String AUTHENTICATION_MESSAGE_SECURITY_USERNAME = "AUTHENTICATION_MESSAGE_SECURITY_USERNAME";
	public static final String AUTHENTICATION_MESSAGE_SECURITY_CERTIFICATE = "AUTHENTICATION_MESSAGE_SECURITY_CERTIFICATE";
	
}
