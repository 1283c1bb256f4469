package com.sap.engine.admin.model.webservices.security;

/**
 * CompositeData tree for WSLP security. It holds an authentication mechanism and method as
 * strings, nested user/password, X509 and SAML settings, SSL server certificate options, and
 * incoming and outgoing document settings.
 */
public interface WSLPSecurityConfiguration extends SecurityConfiguration {
	/**
	 * Expected values of getAuthenticationMechanism. Note that the string values differ from the
	 * constant names.
	 */
	public static final String AUTHENTICATION_MECHANISM_HTTP_AUTHENTICATION = "HTTP_AUTH_MECH";
	public static final String AUTHENTICATION_MECHANISM_DOC_AUTHENTICATION = "DOC_AUTH_MECH";
	public static final String AUTHENTICATION_MECHANISM_NONE = "NO_AUTH_MECH";
	/**
	 * Expected values of getAuthenticationMethod, a set of strings separate from the mechanism
	 * constants.
	 */
	public static final String AUTHENTICATION_METHOD_USER_AND_PASS = "USER_AND_PASS_AUTH";
	public static final String AUTHENTICATION_METHOD_BASIC = "BASIC_AUTH";
	public static final String AUTHENTICATION_METHOD_DIGEST = "DIGEST_AUTH";
	public static final String AUTHENTICATION_METHOD_X509 = "X509_AUTH";
	public static final String AUTHENTICATION_METHOD_SSO2 = "SSO2_AUTH";
	public static final String AUTHENTICATION_METHOD_SAML = "SAML_AUTH";

	public String getAuthenticationMechanism();
	public String getAuthenticationMethod();
	/**
	 * Nested settings for the user/password, X509 and SAML methods, each with its own
	 * CompositeData type.
	 */
	public WSLPUserPasswordAuthenticationSettings getUserPasswordAuthenticationSettings();
	public WSLPX509AuthenticationSettings getX509AuthenticationSettings();
	public WSLPSAMLAuthenticationSettings getSAMLAuthenticationSettings();
	/**
	 * SSL options: a flag for ignoring server certificates, and a key store view name for the
	 * certificates that are accepted.
	 */
	public boolean getIgnoreSSLServerCertificates();
	public String getAcceptedSSLServerCertificatesKeyStoreView();
	public IncomingDocSecSettings getIncomingDocSecSettings();
	public WSLPOutgoingDocSecSettings getOutgoingDocSecSettings();
}
