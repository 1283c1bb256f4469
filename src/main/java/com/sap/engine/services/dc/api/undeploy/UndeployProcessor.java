package com.sap.engine.services.dc.api.undeploy;

import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.ServiceNotAvailableException;
import com.sap.engine.services.dc.api.lock_mng.AlreadyLockedException;

/**
 * Undeploys components through the deploy controller, one undeployment at a time.
 */
public interface UndeployProcessor {

	public UndeployResult undeploy(UndeployItem[] undeployItems)
			throws ConnectionException, UndeployResultNotFoundException, EngineTimeoutException,
			AlreadyLockedException, UndeployException;

	/**
	 * The result of the undeployment of that transaction id.
	 */
	public UndeployResult getUndeployResultById(String transactionId)
			throws UndeployResultNotFoundException, UndeployException;

	/**
	 * The transaction ids of the undeployments waiting for the offline phase.
	 */
	public String[] getOfflineUndeployTransactionIDs()
			throws UndeployException, ConnectionException, ServiceNotAvailableException;

	/**
	 * The transaction id of the last undeployment started, also when it failed.
	 */
	public String getLastUndeploymentTransactionId();

	public void setUndeploymentStrategy(UndeploymentStrategy undeploymentStrategy);

	public UndeploymentStrategy getUndeploymentStrategy();

	public void setUndeployWorkflowStrategy(UndeployWorkflowStrategy undeployWorkflowStrategy);

	public UndeployWorkflowStrategy getUndeployWorkflowStrategy();

	public UndeployItem createUndeployItem(String name, String vendor);

	public UndeployItem createUndeployItem(String name, String vendor, String location, String version);

	public SdaUndeployItem createSdaUndeployItem(String name, String vendor);

	public SdaUndeployItem createSdaUndeployItem(String name, String vendor, String location, String version);

	public ScaUndeployItem createScaUndeployItem(String name, String vendor);

	public ScaUndeployItem createScaUndeployItem(String name, String vendor, String location, String version);

	/**
	 * How long an undeployment waits for a restarting server; zero or less takes the server's own
	 * timeout. Returns the timeout set before.
	 */
	public long setCustomServerTimeout(long newTimeout);

	public long getCustomServerTimeout();
}
