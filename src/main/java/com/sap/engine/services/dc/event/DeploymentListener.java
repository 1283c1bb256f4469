package com.sap.engine.services.dc.event;

import com.sap.engine.services.rmi_p4.P4ConnectionException;
import com.sap.engine.services.rmi_p4.P4IOException;

/**
 * Listener notified of deployment events; it inherits getId from DeployControllerListener.
 */
public interface DeploymentListener extends DeployControllerListener {
	
	/**
	 * Display name of this listener type.
	 */
	public static final String NAME = "Deployment Listener";
	
	/**
	 * @param event the event, which will be received by this listener.
	 */
	void deploymentPerformed(DeploymentEvent event) throws P4IOException, P4ConnectionException;
	
}
