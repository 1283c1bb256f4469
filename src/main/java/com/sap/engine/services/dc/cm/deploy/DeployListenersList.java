package com.sap.engine.services.dc.cm.deploy;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.DeploymentListener;
import com.sap.engine.services.dc.event.EventMode;

/**
 * The deployment listeners registered for one deployment, which are told of
 * each item deployed, and the cluster listeners, told of a restart. Each is
 * kept with the event mode it was registered with.
 */
public class DeployListenersList implements Serializable {

	private static final long serialVersionUID = 2180743513427001373L;

	private final Map<DeploymentListener, EventMode> deploymentListeners = new LinkedHashMap<DeploymentListener, EventMode>();
	private final Map<ClusterListener, EventMode> clusterListeners = new LinkedHashMap<ClusterListener, EventMode>();

	public synchronized void addDeploymentListener(DeploymentListener listener, EventMode eventMode) {
		deploymentListeners.put(listener, eventMode);
	}

	public synchronized void addClusterListener(ClusterListener listener, EventMode eventMode) {
		clusterListeners.put(listener, eventMode);
	}

	public synchronized Map<DeploymentListener, EventMode> getDeploymentListeners() {
		return new LinkedHashMap<DeploymentListener, EventMode>(deploymentListeners);
	}

	public synchronized Map<ClusterListener, EventMode> getClusterListeners() {
		return new LinkedHashMap<ClusterListener, EventMode>(clusterListeners);
	}
}
