/*
 * Runs after an offline deployment in a rolling workflow and rebuilds the visited item's cluster
 * descriptor so that it records the outcome on the current server node and instance. The item's
 * deployment status is mapped to an item status for a new server descriptor and to an instance
 * status for a new instance descriptor. That instance status is in turn mapped to the cluster
 * status. The new instance descriptor is merged with the item's existing ones and wrapped in a
 * cluster descriptor that replaces the old one, together with rolling info named after the item's
 * SDU. Composite items are left unchanged.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.dscr.ClusterDescriptor;
import com.sap.engine.services.dc.cm.dscr.ClusterDscrFactory;
import com.sap.engine.services.dc.cm.dscr.ClusterStatus;
import com.sap.engine.services.dc.cm.dscr.InstanceDescriptor;
import com.sap.engine.services.dc.cm.dscr.InstanceStatus;
import com.sap.engine.services.dc.cm.dscr.ItemStatus;
import com.sap.engine.services.dc.cm.dscr.RollingInfo;
import com.sap.engine.services.dc.cm.dscr.ServerDescriptor;
import com.sap.engine.services.dc.cm.dscr.TestInfo;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.util.RollingUtils;

import java.util.HashSet;
import java.util.Set;

public class OfflineRollingResultAnalyzer implements DeploymentBatchItemVisitor {
    

    /**
     * Expects the item to already carry a cluster descriptor and an SDU, since both are
     * dereferenced without checks. The instance id is the current participant's group id and the
     * server node id is its cluster id, so the new instance descriptor holds only the one node
     * this code runs on.
     */
    public void visit(DeploymentItem deploymentItem) {
        final ClusterDscrFactory clusterDscrFactory = ClusterDscrFactory.getInstance();

        final int instanceId = ServiceConfigurer.getInstance().getClusterMonitor().getCurrentParticipant().getGroupId();
        // TestInfo 
        TestInfo testInfo = RollingUtils.createTestInfo(instanceId);
        
        //
        // Current node descriptor
        //
        final int currentServerNodeId = ServiceConfigurer.getInstance().getClusterMonitor().getCurrentParticipant().getClusterId();
        
        ServerDescriptor serverDescriptor = clusterDscrFactory.createServerDescriptor(currentServerNodeId,
                instanceId, analyseServerStatus(deploymentItem.getDeploymentStatus()),
                deploymentItem.getDescription());
        
        Set<ServerDescriptor> serverDescriptors = new HashSet<ServerDescriptor>();
        serverDescriptors.add(serverDescriptor);
        
        //
        // Current instance descriptor
        //
        // old instance descriptors
        Set<InstanceDescriptor> oldInstanceDescriptors = deploymentItem.getClusterDescriptor().getInstanceDescriptors();
      
        final InstanceStatus instanceStatus = analyseInstanceStatus(deploymentItem
                .getDeploymentStatus());
        InstanceDescriptor instanceDescriptor = clusterDscrFactory.createInstanceDescriptor(instanceId, 
                serverDescriptors, instanceStatus, testInfo, "");
        Set<InstanceDescriptor> instanceDescriptors = new HashSet<InstanceDescriptor>();
        instanceDescriptors.add(instanceDescriptor);
        // The new descriptor is added before the old ones. If an old descriptor is equal to it
        // under InstanceDescriptor's equals, HashSet.add keeps the new one and drops the old one.
        instanceDescriptors.addAll(oldInstanceDescriptors);
        
        //
        // Cluster descriptor
        //
        // Rolling info
        RollingInfo rollingInfo = clusterDscrFactory.createRollingInfo(deploymentItem.getSdu().getName());
        
        // Cluster status
        final ClusterStatus clusterStatus = analyseUpdateClusterStatus(instanceStatus);
        ClusterDescriptor clusterDescriptor = clusterDscrFactory.createClusterDescriptor(instanceDescriptors, clusterStatus, rollingInfo);
        // set cluster descriptor to item;
        deploymentItem.setClusterDescriptor(clusterDescriptor);
    }

    /**
     * Composite items get no cluster descriptor update from this visitor.
     */
    public void visit(CompositeDeploymentItem deploymentItem) {
    }

    /**
     * OFFLINE_SUCCESS maps to SUCCESS and OFFLINE_WARNING maps to WARNING. Every other status is
     * reported as ABORTED for this node.
     */
    private ItemStatus analyseServerStatus(DeploymentStatus deploymentStatus) {
        if (DeploymentStatus.OFFLINE_SUCCESS.equals(deploymentStatus)) {
            return ItemStatus.SUCCESS;
        } else if (DeploymentStatus.OFFLINE_WARNING.equals(deploymentStatus)) {
            return ItemStatus.WARNING;
        } else {
            return ItemStatus.ABORTED;
        }
    }
    
    /**
     * Success and warning are treated alike here: the instance is not productive yet and needs
     * validation. Every other status marks the instance as failed to update.
     */
    private InstanceStatus analyseInstanceStatus(DeploymentStatus deploymentStatus) {
        if (DeploymentStatus.OFFLINE_SUCCESS.equals(deploymentStatus)) {
            return InstanceStatus.NOT_PRODUCTIVE_AND_NEED_VALIDATION;
        } else  if (DeploymentStatus.OFFLINE_WARNING.equals(deploymentStatus)) {
            return InstanceStatus.NOT_PRODUCTIVE_AND_NEED_VALIDATION;
        } else  {
            return InstanceStatus.NOT_PRODUCTIVE_AND_FAILED_TO_UPDATE;
        }
    }
    
    /**
     * A failed instance leaves the cluster productive but needing roll back, and an instance
     * awaiting validation leaves it needing validation. Any other instance status defaults to roll
     * back.
     */
    private ClusterStatus analyseUpdateClusterStatus(InstanceStatus instanceStatus) {
        ClusterStatus clusterStatus;
        
        if (instanceStatus.equals(InstanceStatus.NOT_PRODUCTIVE_AND_FAILED_TO_UPDATE)) {
            clusterStatus = ClusterStatus.PRODUCTIVE_BUT_NEED_ROLL_BACK;
        } else if (instanceStatus.equals(InstanceStatus.NOT_PRODUCTIVE_AND_NEED_VALIDATION)) {
            clusterStatus = ClusterStatus.PRODUCTIVE_BUT_NEED_VALIDATION;
        } else {
            clusterStatus = ClusterStatus.PRODUCTIVE_BUT_NEED_ROLL_BACK;
        }

        return clusterStatus;
    }
}
