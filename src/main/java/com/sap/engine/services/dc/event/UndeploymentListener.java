package com.sap.engine.services.dc.event;

import com.sap.engine.services.rmi_p4.P4ConnectionException;
import com.sap.engine.services.rmi_p4.P4IOException;

/**
 * Listener notified of undeployment events; it inherits getId from DeployControllerListener.
 */
public interface UndeploymentListener extends DeployControllerListener {

	/**
	 * @param event the event, which will be received by this listener.
	 */
	void undeploymentPerformed(UndeploymentEvent event) throws P4IOException, P4ConnectionException;

}
