/*
 * Lifecycle states that ServiceFrame moves through during start and stop.
 */
package com.sap.engine.services.ejb3.svc;

public enum ServiceStatus {
	SERVICE_NOT_INITIALIZED,
	SERVICE_STARTING,
	SERVICE_STOPPING,
	SERVICE_RUNNING 
}
