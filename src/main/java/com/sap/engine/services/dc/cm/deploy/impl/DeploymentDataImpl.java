package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.deploy.DeployListenersList;
import com.sap.engine.services.dc.cm.deploy.DeployParallelismStrategy;
import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatch;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.InstanceData;
import com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;
import com.sap.engine.services.dc.util.lock.LockData;

import java.util.Collection;
import java.util.Set;

/**
 * The data of one deployment session: the batch and its items in deployment order, the observers,
 * the strategies, the listeners, who asked for it from where, and the instances it concerns.
 */
final class DeploymentDataImpl implements DeploymentData {

	private final Collection sortedDeploymentBatchItems;
	private final DeploymentBatch deploymentBatch;
	private final String sessionId;
	private final Collection deploymentObservers;
	private final ErrorStrategy errorStrategy;
	private final DeployWorkflowStrategy workflowStrategy;
	private final DeployParallelismStrategy parallelismStrategy;
	private final LifeCycleDeployStrategy lifeCycleDeployStrategy;
	private final DeployListenersList deployListenersList;
	private final String userUniqueId;
	private final String callerHost;
	private final String description;
	private final boolean timeStatEnabled;
	private final Set<InstanceData> instancesData;
	private final LockData lockData;
	private final DataMeasurements dataMeasurements;
	private final String osUserName;
	private final String osUserPass;

	DeploymentDataImpl(Collection sortedDeploymentBatchItems, DeploymentBatch deploymentBatch, String sessionId,
			Collection deploymentObservers, ErrorStrategy errorStrategy, DeployWorkflowStrategy workflowStrategy,
			DeployParallelismStrategy parallelismStrategy, LifeCycleDeployStrategy lifeCycleDeployStrategy,
			DeployListenersList deployListenersList, String userUniqueId, String callerHost, String description,
			boolean timeStatEnabled, Set<InstanceData> instancesData, LockData lockData,
			DataMeasurements dataMeasurements, String osUserName, String osUserPass) {
		this.sortedDeploymentBatchItems = sortedDeploymentBatchItems;
		this.deploymentBatch = deploymentBatch;
		this.sessionId = sessionId;
		this.deploymentObservers = deploymentObservers;
		this.errorStrategy = errorStrategy;
		this.workflowStrategy = workflowStrategy;
		this.parallelismStrategy = parallelismStrategy;
		this.lifeCycleDeployStrategy = lifeCycleDeployStrategy;
		this.deployListenersList = deployListenersList;
		this.userUniqueId = userUniqueId;
		this.callerHost = callerHost;
		this.description = description;
		this.timeStatEnabled = timeStatEnabled;
		this.instancesData = instancesData;
		this.lockData = lockData;
		this.dataMeasurements = dataMeasurements;
		this.osUserName = osUserName;
		this.osUserPass = osUserPass;
	}

	public String getSessionId() {
		return sessionId;
	}

	public DeploymentBatch getDeploymentBatch() {
		return deploymentBatch;
	}

	public Collection getSortedDeploymentBatchItem() {
		return sortedDeploymentBatchItems;
	}

	public Collection getDeploymentObservers() {
		return deploymentObservers;
	}

	public ErrorStrategy getDeploymentErrorStrategy() {
		return errorStrategy;
	}

	public DeployWorkflowStrategy getDeployWorkflowStrategy() {
		return workflowStrategy;
	}

	public DeployParallelismStrategy getDeployParallelismStrategy() {
		return parallelismStrategy;
	}

	public LifeCycleDeployStrategy getLifeCycleDeployStrategy() {
		return lifeCycleDeployStrategy;
	}

	public DeployListenersList getDeployListenersList() {
		return deployListenersList;
	}

	public String getUserUniqueId() {
		return userUniqueId;
	}

	public String getCallerHost() {
		return callerHost;
	}

	public String getDescription() {
		return description;
	}

	public boolean getTimeStatsEnabled() {
		return timeStatEnabled;
	}

	public Set<InstanceData> getInstancesData() {
		return instancesData;
	}

	public LockData getLockData() {
		return lockData;
	}

	public DataMeasurements getMeasurements() {
		return dataMeasurements;
	}

	public String getOsUserName() {
		return osUserName;
	}

	public String getOsUserPass() {
		return osUserPass;
	}

	public String toString() {
		return "deployment data of session [" + sessionId + "], items " + sortedDeploymentBatchItems;
	}
}
