package com.sap.engine.interfaces.webservices.runtime.reverseproxy;

/**
 * Maps the URLs of the server's web services to the ones a reverse proxy exposes.
 */
public interface WSReverseProxyConfiguration {

  WSMappingResult getTransportMapping(String scheme, String requestedHostname, Integer requestedPort, boolean srPublish)
      throws TechnicalException;

  String getURIMapping(String uri, boolean wsdl, boolean transportMapped) throws TechnicalException;
}
