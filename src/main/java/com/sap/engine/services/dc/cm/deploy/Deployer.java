package com.sap.engine.services.dc.cm.deploy;

import java.rmi.Remote;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.ErrorStrategyAction;
import com.sap.engine.services.dc.cm.lock.DCLockException;
import com.sap.engine.services.dc.cm.utils.filters.BatchFilter;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.DeploymentListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.ListenerMode;

/**
 * The deploy controller's deployer as its remote clients reach it: the archives given by their
 * paths checked or deployed in a session, with the settings, listeners, filters and observers of
 * the deployments it makes, the results kept by session id, and the commit or rollback of a
 * rolling deployment.
 */
public interface Deployer extends Remote {

	public ValidationResult validate(String[] archiveFilePathNames, String sessionId) throws ValidationException;

	public DeployResult deploy(String[] archiveFilePathNames, String sessionId)
			throws ValidationException, DeploymentException, DCLockException;

	public void addDeploymentListener(DeploymentListener listener, ListenerMode listenerMode, EventMode eventMode);

	public void removeDeploymentListener(DeploymentListener listener);

	public void addClusterListener(ClusterListener listener, ListenerMode listenerMode, EventMode eventMode);

	public void removeClusterListener(ClusterListener listener);

	public DeployWorkflowStrategy getDeployWorkflowStrategy();

	public void setDeployWorkflowStrategy(DeployWorkflowStrategy deployWorkflowStrategy);

	public LifeCycleDeployStrategy getLifeCycleDeployStrategy();

	public void setLifeCycleDeployStrategy(LifeCycleDeployStrategy lifeCycleDeployStrategy);

	public boolean getTimeStatsEnabled();

	public void enableTimeStats(boolean enabled);

	public ErrorStrategy getErrorStrategy(ErrorStrategyAction errorStrategyAction);

	public void setErrorStrategy(ErrorStrategyAction errorStrategyAction, ErrorStrategy errorStrategy);

	public ComponentVersionHandlingRule getComponentVersionHandlingRule();

	public void setComponentVersionHandlingRule(ComponentVersionHandlingRule rule);

	public void addBatchFilter(BatchFilter batchFilter);

	public void removeBatchFilter(BatchFilter batchFilter);

	public void addObserver(DeploymentObserver observer);

	public void removeObserver(DeploymentObserver observer);

	public String[] getOfflineDeployTransactionIDs() throws DeploymentException;

	/**
	 * The result of the deployment of the session, the two listeners told of what is still to
	 * come of it.
	 */
	public DeployResult getDeployResult(String sessionId, DeploymentListener listener,
			DeploymentListener otherListener) throws DeploymentException, DeployResultNotFoundException;

	public DeployResult getDeployResult(String sessionId) throws DeploymentException, DeployResultNotFoundException;

	public DeployResult commit(String sessionId) throws RollingDeployException, DeploymentException, DCLockException;

	public DeployResult rollback(String sessionId, String[] archiveFilePathNames)
			throws ValidationException, RollingDeployException, DeploymentException, DCLockException;

	public void setOnlineDeployemtOfCoreComponents(boolean online);
}
