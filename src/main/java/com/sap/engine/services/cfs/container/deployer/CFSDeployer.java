package com.sap.engine.services.cfs.container.deployer;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.cfs.container.CFSAppInfo;
import com.sap.engine.services.cfs.container.CFSContainerException;
import com.sap.engine.services.cfs.container.storage.CFSStorageException;

import java.io.File;

/**
 * An instance of this interface provides SDA deployment facility.
 * 
 */
public interface CFSDeployer {

	/**
	 * Deploys the specified array of SDA files.
	 * 
	 * @param cfsAppInfo
	 *            the CFSAppInfo business object which holds the deployment key
	 *            data
	 * @param configHandler
	 *            the ConfigutationHandler used to manage persistance
	 * @param archiveFiles
	 *            the array of SDAs to be deployed
	 * @param strategy
	 *            the configuration strategy to be used
	 * @return true if successful deployment, otherwise - false
	 * @throws CFSContainerException
	 *             is thrown if something goes wrong during deployment
	 * @throws CFSStorageException is thrown in case deployment fails
	 */
	public boolean deploy(final CFSAppInfo cfsAppInfo,
			final ConfigurationHandler configHandler,
			final File[] archiveFiles, final CFSStrategy strategy)
			throws CFSContainerException, CFSStorageException;
}
