package com.sap.engine.services.dc.cm.deploy;

import java.util.Collection;
import java.util.Set;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.util.lock.LockData;

/**
 * Makes the items, ids, batches and session data of deployments. The
 * implementation is loaded by name.
 */
public abstract class DeployFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.deploy.impl.DeployFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static DeployFactory INSTANCE;

	protected DeployFactory() {
	}

	public static synchronized DeployFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (DeployFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "DeployFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}

	/**
	 * An item that deploys the archive read from the file at the path.
	 */
	public abstract DeploymentItem createDeploymentItem(Sda sda, String sduFilePath, boolean timeStatEnabled);

	/**
	 * An item of the archive held by the software component archive whose
	 * item has the given id.
	 */
	public abstract DeploymentItem createDeploymentItem(Sda sda, String sduFilePath, BatchItemId parentItemId,
			boolean timeStatEnabled);

	/**
	 * An item known only by its id, whose file could not be read.
	 */
	public abstract DeploymentItem createDeploymentItem(BatchItemId batchItemId, String sduFilePath,
			boolean timeStatEnabled);

	public abstract CompositeDeploymentItem createCompositeDeploymentItem(Sca sca, String sduFilePath,
			Collection deploymentItems, boolean timeStatEnabled);

	/**
	 * An item known only by its id, whose file could not be read.
	 */
	public abstract CompositeDeploymentItem createCompositeDeploymentItem(BatchItemId batchItemId,
			String sduFilePath, Collection deploymentItems, boolean timeStatEnabled);

	public abstract BatchItemId createBatchItemId(SduId sduId);

	public abstract DeploymentBatch createDeploymentBatch(Collection deploymentBatchItems);

	public abstract DeploymentData createDeploymentData(Collection sortedDeploymentBatchItems,
			DeploymentBatch deploymentBatch, String sessionId, Collection deploymentObservers,
			ErrorStrategy errorStrategy, DeployWorkflowStrategy workflowStrategy,
			DeployParallelismStrategy parallelismStrategy, LifeCycleDeployStrategy lifeCycleDeployStrategy,
			DeployListenersList deployListenersList, String userUniqueId, String callerHost, String description,
			boolean timeStatEnabled, Set<InstanceData> instancesData, LockData lockData,
			DataMeasurements dataMeasurements, String osUserName, String osUserPass);

	public abstract InstanceData createInstanceData(int instanceId, SyncRequest syncRequest, boolean isProcessed);
}
