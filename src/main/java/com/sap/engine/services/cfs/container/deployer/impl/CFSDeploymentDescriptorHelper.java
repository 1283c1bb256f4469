package com.sap.engine.services.cfs.container.deployer.impl;

import com.sap.engine.services.cfs.container.CFSContainerException;
import com.sap.engine.services.cfs.container.deployer.CFSSdaInfo;
import com.sap.engine.services.cfs.container.fs_dd_reader.CFSDDReaderException;
import com.sap.engine.services.cfs.container.fs_dd_reader.CFSDDReaderFactory;
import com.sap.engine.services.cfs.container.fs_dd_reader.CFSDeploymentDescriptorReader;
import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;

/**
 * This class helps to get file system deployment descriptor data out of a given
 * SDA information element.
 * 
 * 
 */
final class CFSDeploymentDescriptorHelper {

	/**
	 * The singleton instance of this class.
	 */
	private static CFSDeploymentDescriptorHelper INSTANCE = new CFSDeploymentDescriptorHelper();

	/** Prevents direct creation of instances of this class. */
	private CFSDeploymentDescriptorHelper() {
	}

	/**
	 * Returns the singleton instance of this class.
	 * 
	 * @return the singleton instance of this class.
	 */
	static CFSDeploymentDescriptorHelper getInstance() {
		// Eagerly created at class load, so no synchronization is needed.
		return INSTANCE;
	}

	/**
	 * Reads the deployment descriptor data which is related to the specified
	 * SDA information element.
	 * 
	 * @param cfsSdaInfo
	 *            an SDA information element whose file system deployment
	 *            descriptor data is to be extracted.
	 * @return an instance of CFSDeploymentDescriptor class filled with File
	 *         System related deployment descriptor data.
	 * @throws CFSContainerException
	 *             if an error occurs during data extraction.
	 */
	CFSDeploymentDescriptor getDeployDescriptor(final CFSSdaInfo cfsSdaInfo)
			throws CFSContainerException {
		// A new reader is created for every call, so no reader state is shared between
		// deployments.
		try {
			final CFSDDReaderFactory readerFactory = CFSDDReaderFactory
					.getInstance();
			final CFSDeploymentDescriptorReader fsDeploymentDescriptorReader = readerFactory
					.createFSDeploymentDescriptorReader();

			return fsDeploymentDescriptorReader
					.read(cfsSdaInfo);
		} catch (CFSDDReaderException fsddre) {
			throw new CFSContainerException("cfs_9900",
					new String[] { "An error occurred while reading the file system deployment descriptor '"
							+ cfsSdaInfo.getComponentId() + "'!" }, fsddre);
		}
	}
}
