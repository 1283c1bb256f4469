package com.sap.engine.admin.model.webservices.security;

/**
 * CompositeData tree for WSConf security. It holds a transport protocol, six authentication
 * support flags, and nested objects for SAML, outgoing, incoming and SOAP fault settings.
 */
public interface WSConfSecurityConfiguration extends SecurityConfiguration {
	/**
	 * Expected values for getTransportProtocol, held as plain strings.
	 */
	public static final String TRANSPORT_PROTOCOL_HTTP = "HTTP";
	public static final String TRANSPORT_PROTOCOL_HTTPS = "HTTPS";
	
	public String getTransportProtocol();
	public boolean getSupportHTTPBasicAuthentication();
	public boolean getSupportHTTPX509Authentication();
	public boolean getSupportHTTPSSO2Authentication();
	public boolean getSupportDocBasicAuthentication();
	public boolean getSupportDocX509Authentication();
	public boolean getSupportDocSAMLAuthentication();
	/**
	 * The nested settings are themselves CompositeData types, so the whole configuration stays
	 * open data.
	 */
	public WSConfSAMLAuthenticationSettings getSAMLAuthenticationSettings();
	public WSConfOutgoingDocSecSettings getOutgoingDocSecSettings();
	public IncomingDocSecSettings getIncomingDocSecSettings();
	public WSConfSOAPFaultSettings getSOAPFaultSettings();
}
