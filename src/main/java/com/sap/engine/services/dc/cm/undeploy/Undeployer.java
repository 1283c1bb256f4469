package com.sap.engine.services.dc.cm.undeploy;

import java.rmi.Remote;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.ErrorStrategyAction;
import com.sap.engine.services.dc.cm.lock.DCLockException;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.ListenerMode;
import com.sap.engine.services.dc.event.UndeploymentListener;

/**
 * The deploy controller's undeployer as its remote clients reach it: the items given undeployed
 * with a comment, with the settings, listeners and observers of the undeployments it makes, and
 * the results kept by transaction id.
 */
public interface Undeployer extends Remote {

	public UndeployResult undeploy(UndeployItem[] items, String comment) throws UndeploymentException, DCLockException;

	public UndeployResult undeploy(GenericUndeployItem[] items, String comment)
			throws UndeploymentException, DCLockException;

	public void addClusterListener(ClusterListener listener, ListenerMode listenerMode, EventMode eventMode);

	public void removeClusterListener(ClusterListener listener);

	public void addUndeploymentListener(UndeploymentListener listener, ListenerMode listenerMode, EventMode eventMode);

	public void removeUndeploymentListener(UndeploymentListener listener);

	public ErrorStrategy getErrorStrategy(ErrorStrategyAction action);

	public void setErrorStrategy(ErrorStrategyAction action, ErrorStrategy strategy);

	public void addObserver(UndeploymentObserver observer);

	public void removeObserver(UndeploymentObserver observer);

	public void setOnlineDeployemtOfCoreComponents(boolean online);

	public UndeploymentStrategy getUndeploymentStrategy();

	public void setUndeploymentStrategy(UndeploymentStrategy strategy);

	public UndeployWorkflowStrategy getUndeployWorkflowStrategy();

	public void setUndeployWorkflowStrategy(UndeployWorkflowStrategy workflowStrategy);

	public String[] getOfflineUndeployTransactionIDs() throws UndeploymentException;

	public UndeployResult getUndeployResult(String transactionId)
			throws UndeploymentException, UndeployResultNotFoundException;
}
