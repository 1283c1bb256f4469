package com.sap.engine.services.dc.cm.deploy;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;

import com.sap.engine.services.dc.cm.dscr.ClusterDescriptor;
import com.sap.engine.services.dc.repo.Sdu;

/**
 * An item of a deployment batch: the unit it deploys and its archive file,
 * the unit deployed before it, its status and description, how its version
 * compares with the deployed one, the state of the cluster it was deployed
 * on, and the time statistics of its steps.
 */
public interface DeploymentBatchItem extends Serializable {

	public BatchItemId getBatchItemId();

	public Sdu getSdu();

	/**
	 * The path of the archive file to deploy.
	 */
	public String getSduFilePath();

	/**
	 * The unit of the same id deployed before, or null.
	 */
	public Sdu getOldSdu();

	public void setOldSdu(Sdu oldSdu);

	public DeploymentStatus getDeploymentStatus();

	public void setDeploymentStatus(DeploymentStatus status);

	public String getDescription();

	public void setDescription(String description);

	/**
	 * Appends a line to the description.
	 */
	public void addDescription(String description);

	/**
	 * Appends the message of the throwable to the description.
	 */
	public void addDescription(Throwable t);

	public VersionStatus getVersionStatus();

	public void setVersionStatus(VersionStatus versionStatus);

	public Map getProperties();

	public ClusterDescriptor getClusterDescriptor();

	public void setClusterDescriptor(ClusterDescriptor clusterDescriptor);

	/**
	 * Starts timing a step of the item's deployment.
	 */
	public void startTimeStatEntry(String name, int type);

	/**
	 * Ends timing the step started last.
	 */
	public void finishTimeStatEntry();

	public InputStream serializeTimeStatisticsAsStream();

	public void deserializeTimeStatisticsFromStream(InputStream in);

	public void accept(DeploymentBatchItemVisitor visitor);
}
