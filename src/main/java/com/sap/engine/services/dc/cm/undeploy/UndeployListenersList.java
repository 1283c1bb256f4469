package com.sap.engine.services.dc.cm.undeploy;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.UndeploymentListener;

/**
 * The undeployment listeners registered for one undeployment, which are
 * told of each item undeployed, and the cluster listeners, told of a restart.
 * Each is kept with the event mode it was registered with.
 */
public class UndeployListenersList implements Serializable {

	private static final long serialVersionUID = -4406219364577516931L;

	private final Map<UndeploymentListener, EventMode> undeploymentListeners = new LinkedHashMap<UndeploymentListener, EventMode>();
	private final Map<ClusterListener, EventMode> clusterListeners = new LinkedHashMap<ClusterListener, EventMode>();

	public synchronized void addUndeploymentListener(UndeploymentListener listener, EventMode eventMode) {
		undeploymentListeners.put(listener, eventMode);
	}

	public synchronized void addClusterListener(ClusterListener listener, EventMode eventMode) {
		clusterListeners.put(listener, eventMode);
	}

	public synchronized Map<UndeploymentListener, EventMode> getUndeploymentListeners() {
		return new LinkedHashMap<UndeploymentListener, EventMode>(undeploymentListeners);
	}

	public synchronized Map<ClusterListener, EventMode> getClusterListeners() {
		return new LinkedHashMap<ClusterListener, EventMode>(clusterListeners);
	}
}
