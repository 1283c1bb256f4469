package com.sap.engine.interfaces.webservices.admin.saml;

/**
 * Reads the SAML configuration of the web service security: the trusted issuers and the local
 * attesters, each an array of property lists.
 */
public interface SAMLConfigManager {

  Object retrieveSAMLIssuers() throws Exception;

  Object retrieveLocalSAMLAttesters() throws Exception;
}
