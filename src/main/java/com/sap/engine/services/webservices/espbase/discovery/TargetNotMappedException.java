package com.sap.engine.services.webservices.espbase.discovery;

/**
 * Thrown by a ServiceDiscovery for a logical target name that is mapped to no physical system.
 */
public class TargetNotMappedException extends Exception {
}
