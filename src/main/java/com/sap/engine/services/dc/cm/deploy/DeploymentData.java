package com.sap.engine.services.dc.cm.deploy;

import java.util.Collection;
import java.util.Set;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;
import com.sap.engine.services.dc.util.lock.LockData;

/**
 * Everything one deployment session works with: its batch and the sorted
 * items, the strategies chosen for it, its observers and listeners, what the
 * instances have to do, the locks it holds, its measurements, and who asked
 * for it.
 */
public interface DeploymentData {

	public String getSessionId();

	public DeploymentBatch getDeploymentBatch();

	public Collection getSortedDeploymentBatchItem();

	public Collection getDeploymentObservers();

	public ErrorStrategy getDeploymentErrorStrategy();

	public DeployWorkflowStrategy getDeployWorkflowStrategy();

	public DeployParallelismStrategy getDeployParallelismStrategy();

	public LifeCycleDeployStrategy getLifeCycleDeployStrategy();

	public DeployListenersList getDeployListenersList();

	public String getUserUniqueId();

	public String getCallerHost();

	public String getDescription();

	public boolean getTimeStatsEnabled();

	public Set<InstanceData> getInstancesData();

	public LockData getLockData();

	public DataMeasurements getMeasurements();

	/**
	 * The operating system user the offline phase runs the deployment as, or
	 * null.
	 */
	public String getOsUserName();

	public String getOsUserPass();
}
