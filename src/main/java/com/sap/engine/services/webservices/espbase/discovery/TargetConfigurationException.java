package com.sap.engine.services.webservices.espbase.discovery;

/**
 * Thrown by a ServiceDiscovery when a mapped target's configuration gives no WSDL location.
 */
public class TargetConfigurationException extends Exception {
}
