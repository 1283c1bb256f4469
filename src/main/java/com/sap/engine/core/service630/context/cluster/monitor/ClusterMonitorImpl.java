/*
 * Gives one service a read-only view of cluster membership by delegating to the cluster manager
 * and its internal monitor. The monitor is fetched once at construction. The service name is used
 * only by getServiceNodes, which asks the monitor for the nodes of that service alone.
 */
package com.sap.engine.core.service630.context.cluster.monitor;

import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;

import java.net.InetSocketAddress;

public class ClusterMonitorImpl implements ClusterMonitor {
    private String serviceName;
    private ClusterManager clusterManager;
    private InternalClusterMonitor monitor;

    /**
     * @param serviceName
     * @param clusterManager
     */
    public ClusterMonitorImpl(String serviceName, ClusterManager clusterManager) {
        this.serviceName = serviceName;
        this.clusterManager = clusterManager;
        // The monitor reference is cached here, so participant queries use the monitor returned at
        // construction instead of fetching it from the manager on each call.
        monitor = clusterManager.getClusterMonitor();
    }

    public String getClusterName() {
        return clusterManager.getClusterName();
    }


    public ClusterElement[] getParticipants() {
        return monitor.getParticipants();
    }

    public ClusterElement getParticipant(int clusterId) {
       return monitor.getParticipant(clusterId);
    }

    public ClusterElement getCurrentParticipant() {
        return monitor.getCurrentParticipant();
    }

    public ClusterElement[] getServiceNodes() {
        // Scoped to the service name given at construction, unlike the other queries, which cover
        // the whole cluster.
        return monitor.getServiceNodes(serviceName);
    }

    public InetSocketAddress getAccessPoint(int instanceId, String protocol) {
        return clusterManager.getAccessPoint(instanceId, protocol);
    }

}
