package com.sap.engine.services.webservices.wsnavigator.wsrm;

/**
 * The transport a reliable message goes by, as the navigator shows it.
 */
public enum WSRMTransport {
  HTTP, HTTPS, HTTP_PP, INTERNAL, LOOPBACK, SONIC_MQ
}
