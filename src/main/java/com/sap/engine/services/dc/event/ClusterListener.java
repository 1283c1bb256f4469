package com.sap.engine.services.dc.event;

import com.sap.engine.services.rmi_p4.P4ConnectionException;
import com.sap.engine.services.rmi_p4.P4IOException;

/**
 * Listener notified when the cluster is restarted while a deploy controller operation runs; it
 * inherits getId from DeployControllerListener.
 */
public interface ClusterListener extends DeployControllerListener {

	/**
	 * Declares the P4 transport exceptions so a remote stub can propagate them.
	 */
	void clusterRestartTriggered(ClusterEvent event) throws P4IOException, P4ConnectionException;

}
