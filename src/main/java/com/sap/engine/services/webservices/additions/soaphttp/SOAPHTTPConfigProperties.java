package com.sap.engine.services.webservices.additions.soaphttp;

/**
 * Marks a binding configured as SOAP over HTTP (MIMEHTTPTransportBinding); the bindings name
 * their configuration properties themselves.
 */
public interface SOAPHTTPConfigProperties {
}
