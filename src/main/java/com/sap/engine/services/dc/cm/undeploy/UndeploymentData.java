package com.sap.engine.services.dc.cm.undeploy;

import java.util.Collection;
import java.util.List;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;

/**
 * Everything one undeployment session works with: its batch and the sorted
 * items, the strategies chosen for it, its observers and listeners, its
 * measurements and who asked for it.
 */
public interface UndeploymentData {

	public String getSessionId();

	public UndeploymentBatch getUndeploymentBatch();

	public Collection<GenericUndeployItem> getSortedUndeploymentBatchItem();

	public void setSortedUndeploymentBatchItem(List<GenericUndeployItem> sortedItems);

	public Collection<UndeploymentObserver> getUndeploymentObservers();

	public ErrorStrategy getUndeploymentErrorStrategy();

	public UndeploymentStrategy getUndeploymentStrategy();

	public UndeployWorkflowStrategy getUndeployWorkflowStrategy();

	public UndeployParallelismStrategy getUndeployParallelismStrategy();

	public UndeployListenersList getUndeployListenersList();

	public DataMeasurements getMeasurements();

	public String getUserUniqueId();

	public String getCallerHost();
}
