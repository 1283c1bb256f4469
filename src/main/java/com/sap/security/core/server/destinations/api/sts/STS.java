package com.sap.security.core.server.destinations.api.sts;

/**
 * Interface to be used for retrieval of security tokens (e.g. SAP logon ticket, SAML 1.1 bearer assertion).
 */



public interface STS {

	/**
	 * Issues a token of the type given in the request and reports failures as STSException.
	 */
	public RequestSecurityTokenResponse issue(RequestSecurityToken tokenRequest) throws STSException;
	
}
