package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeployFactory;
import com.sap.engine.services.dc.cm.deploy.DeployListenersList;
import com.sap.engine.services.dc.cm.deploy.DeployParallelismStrategy;
import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatch;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.InstanceData;
import com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy;
import com.sap.engine.services.dc.cm.deploy.SyncRequest;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.util.lock.LockData;

import java.util.Collection;
import java.util.Set;

/**
 * Makes the items, ids, batches and session data of deployments. An item made from its unit gets
 * the id of the unit.
 */
public final class DeployFactoryImpl extends DeployFactory {

	public DeployFactoryImpl() {
	}

	public DeploymentItem createDeploymentItem(Sda sda, String sduFilePath, boolean timeStatEnabled) {
		return createDeploymentItem(sda, sduFilePath, null, timeStatEnabled);
	}

	public DeploymentItem createDeploymentItem(Sda sda, String sduFilePath, BatchItemId parentItemId,
			boolean timeStatEnabled) {
		return new DeploymentItemImpl(createBatchItemId(sda.getId()), sda, sduFilePath, parentItemId, timeStatEnabled);
	}

	public DeploymentItem createDeploymentItem(BatchItemId batchItemId, String sduFilePath, boolean timeStatEnabled) {
		return new DeploymentItemImpl(batchItemId, null, sduFilePath, null, timeStatEnabled);
	}

	public CompositeDeploymentItem createCompositeDeploymentItem(Sca sca, String sduFilePath,
			Collection deploymentItems, boolean timeStatEnabled) {
		return new CompositeDeploymentItemImpl(createBatchItemId(sca.getId()), sca, sduFilePath, deploymentItems,
				timeStatEnabled);
	}

	public CompositeDeploymentItem createCompositeDeploymentItem(BatchItemId batchItemId, String sduFilePath,
			Collection deploymentItems, boolean timeStatEnabled) {
		return new CompositeDeploymentItemImpl(batchItemId, null, sduFilePath, deploymentItems, timeStatEnabled);
	}

	public BatchItemId createBatchItemId(SduId sduId) {
		return new BatchItemIdImpl(sduId);
	}

	public DeploymentBatch createDeploymentBatch(Collection deploymentBatchItems) {
		return new DeploymentBatchImpl(deploymentBatchItems);
	}

	public DeploymentData createDeploymentData(Collection sortedDeploymentBatchItems,
			DeploymentBatch deploymentBatch, String sessionId, Collection deploymentObservers,
			ErrorStrategy errorStrategy, DeployWorkflowStrategy workflowStrategy,
			DeployParallelismStrategy parallelismStrategy, LifeCycleDeployStrategy lifeCycleDeployStrategy,
			DeployListenersList deployListenersList, String userUniqueId, String callerHost, String description,
			boolean timeStatEnabled, Set<InstanceData> instancesData, LockData lockData,
			DataMeasurements dataMeasurements, String osUserName, String osUserPass) {
		return new DeploymentDataImpl(sortedDeploymentBatchItems, deploymentBatch, sessionId, deploymentObservers,
				errorStrategy, workflowStrategy, parallelismStrategy, lifeCycleDeployStrategy, deployListenersList,
				userUniqueId, callerHost, description, timeStatEnabled, instancesData, lockData, dataMeasurements,
				osUserName, osUserPass);
	}

	public InstanceData createInstanceData(int instanceId, SyncRequest syncRequest, boolean isProcessed) {
		return new InstanceDataImpl(instanceId, syncRequest, isProcessed);
	}
}
