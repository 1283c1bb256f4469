package com.sap.engine.services.dc.cm.undeploy.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployListenersList;
import com.sap.engine.services.dc.cm.undeploy.UndeployParallelismStrategy;
import com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentBatch;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;

/**
 * The data of one undeployment session. Without measurements given, it
 * starts with none taken.
 */
final class UndeploymentDataImpl implements UndeploymentData {

	private final UndeploymentBatch undeploymentBatch;
	private final String sessionId;
	private final Collection<UndeploymentObserver> undeploymentObservers;
	private final ErrorStrategy errorStrategy;
	private final UndeploymentStrategy undeploymentStrategy;
	private final UndeployWorkflowStrategy workflowStrategy;
	private final UndeployParallelismStrategy parallelismStrategy;
	private final UndeployListenersList undeployListenersList;
	private final DataMeasurements dataMeasurements;
	private final String userUniqueId;
	private final String callerHost;
	private Collection<GenericUndeployItem> sortedUndeployItems;

	UndeploymentDataImpl(Collection<GenericUndeployItem> sortedUndeployItems, UndeploymentBatch undeploymentBatch,
			String sessionId, Collection<UndeploymentObserver> undeploymentObservers, ErrorStrategy errorStrategy,
			UndeploymentStrategy undeploymentStrategy, UndeployWorkflowStrategy workflowStrategy,
			UndeployParallelismStrategy parallelismStrategy, UndeployListenersList undeployListenersList,
			DataMeasurements dataMeasurements, String userUniqueId, String callerHost) {
		this.sortedUndeployItems = sortedUndeployItems;
		this.undeploymentBatch = undeploymentBatch;
		this.sessionId = sessionId;
		this.undeploymentObservers = undeploymentObservers == null ? new ArrayList<UndeploymentObserver>()
				: undeploymentObservers;
		this.errorStrategy = errorStrategy;
		this.undeploymentStrategy = undeploymentStrategy;
		this.workflowStrategy = workflowStrategy;
		this.parallelismStrategy = parallelismStrategy;
		this.undeployListenersList = undeployListenersList;
		this.dataMeasurements = dataMeasurements == null ? new DataMeasurements() : dataMeasurements;
		this.userUniqueId = userUniqueId;
		this.callerHost = callerHost;
	}

	public String getSessionId() {
		return sessionId;
	}

	public UndeploymentBatch getUndeploymentBatch() {
		return undeploymentBatch;
	}

	public Collection<GenericUndeployItem> getSortedUndeploymentBatchItem() {
		return sortedUndeployItems;
	}

	public void setSortedUndeploymentBatchItem(List<GenericUndeployItem> sortedItems) {
		this.sortedUndeployItems = sortedItems;
	}

	public Collection<UndeploymentObserver> getUndeploymentObservers() {
		return undeploymentObservers;
	}

	public ErrorStrategy getUndeploymentErrorStrategy() {
		return errorStrategy;
	}

	public UndeploymentStrategy getUndeploymentStrategy() {
		return undeploymentStrategy;
	}

	public UndeployWorkflowStrategy getUndeployWorkflowStrategy() {
		return workflowStrategy;
	}

	public UndeployParallelismStrategy getUndeployParallelismStrategy() {
		return parallelismStrategy;
	}

	public UndeployListenersList getUndeployListenersList() {
		return undeployListenersList;
	}

	public DataMeasurements getMeasurements() {
		return dataMeasurements;
	}

	public String getUserUniqueId() {
		return userUniqueId;
	}

	public String getCallerHost() {
		return callerHost;
	}

	public String toString() {
		return "session id: '" + sessionId + "', items: " + sortedUndeployItems;
	}
}
