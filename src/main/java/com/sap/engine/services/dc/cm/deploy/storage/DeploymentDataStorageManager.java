/*
 * Contract for reading and writing deployment data, batch items and per-instance descriptors in
 * configuration storage. Loaders either target a deploy batch ID or take no ID and use the active
 * data. The full variants also bring back batch items. Persist methods save either the whole data
 * or parts of it: its description, a single item, time statistics, measurements, or instance-level
 * data keyed by a location string.
 */
package com.sap.engine.services.dc.cm.deploy.storage;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.InstanceData;
import com.sap.engine.services.dc.cm.deploy.SyncItem;
import com.sap.engine.services.dc.cm.dscr.InstanceDescriptor;
import com.sap.engine.services.dc.repo.RepositoryException;

public interface DeploymentDataStorageManager {
	
	ConfigurationHandlerFactory getConfigurationHandlerFactory();

	/**
	 * Takes no batch ID, so the implementation decides which stored batch is the active one. It
	 * throws the not-found exception when there is none.
	 */
	DeploymentData loadActiveDeploymentData() throws DeplDataStorageException, DeplDataStorageNotFoundException;

  /**
   * Loads the deployment data of the <code>deployBatchId</code> Deploy Batch ID.
   */
	DeploymentData loadDeploymentData(String deployBatchId) throws DeplDataStorageException, DeplDataStorageNotFoundException;
	
	
  /**
   * The no-ID counterpart of loadFullDeploymentData, with the same not-found behaviour.
   */
  DeploymentData loadActiveFullDeploymentData() throws DeplDataStorageException, DeplDataStorageNotFoundException;
	
	
  /**
   * Loads the full(including batch items) deployment data of the <code>deployBatchId</code> Deploy Batch ID.
   */
	DeploymentData loadFullDeploymentData(String deployBatchId) throws DeplDataStorageException, DeplDataStorageNotFoundException;
	
	
	/**
	 * Unlike the other loaders, it declares no not-found exception. It also needs a cluster ID
	 * along with the storage location.
	 */
	InstanceData loadInstanceData(String location, int clusterId) throws DeplDataStorageException;
	
	/**
   * Persists the deployment data.
   */
	void persistDeploymentData(final DeploymentData deploymentData) throws DeplDataStorageException;
	
	/**
	 * Saves only the description part of the data, as opposed to persistDeploymentData.
	 */
	void persistDeploymentDataDescription(final DeploymentData deploymentData) throws DeplDataStorageException;
	
	/**
	 * Updates one batch item under an existing deploy batch ID, so the batch must already be
	 * stored or the not-found exception applies.
	 */
	void persist(String deployBatchId, DeploymentBatchItem deploymentBatchItem) throws DeplDataStorageException,DeplDataStorageNotFoundException;
	
	/**
	 * It declares no checked exceptions, so implementations must handle storage failures
	 * themselves.
	 */
	void persistTimeStats(final DeploymentData deploymentData);
	
	/**
	 * Like persistTimeStats, it cannot report a checked failure to the caller.
	 */
	void persistMeasurements(final DeploymentData deploymentData);
	
	/**
   * Persists the instance descriptor.
   */
	void persistInstanceDescriptor(String location, SyncItem syncItem, InstanceDescriptor instanceDescriptor) throws DeplDataStorageException, DeplDataStorageNotFoundException;
	
	/**
   * Persists the instance data.
   */
	void persistInstanceData(String location, InstanceData instanceData) throws DeplDataStorageException, DeplDataStorageNotFoundException, RepositoryException;
	
	/**
	 * Read counterpart of persistInstanceDescriptor, addressed by the same location and sync item
	 * plus a cluster ID.
	 */
	InstanceDescriptor loadInstanceDescriptor(String location, SyncItem syncItem, int clusterId) throws DeplDataStorageException, DeplDataStorageNotFoundException;
}
