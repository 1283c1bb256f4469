package com.sap.engine.services.cfs.container.deployer.impl;

import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;
import com.sap.engine.services.cfs.container.model.CFSFileSet;
import com.sap.engine.services.cfs.container.storage.CFSStorageException;
import com.sap.engine.services.cfs.container.storage.CFSStorageMapper;
import com.sap.engine.services.cfs.container.util.CFSLog;

import java.util.HashSet;
import java.util.Set;

/**
 * This class is responsible for validation of a file system deployment
 * descriptor.
 * 
 * 
 */
class CFSDeploymentDescriptorValidator {

	/**
	 * The singleton instance of this class.
	 */
	private static CFSDeploymentDescriptorValidator INSTANCE = new CFSDeploymentDescriptorValidator();

	/** Prevents direct creation of instances of this class. */
	private CFSDeploymentDescriptorValidator() {
	}

	/**
	 * Returns the singleton instance of this class.
	 * 
	 * @return the singleton instance of this class.
	 */
	static CFSDeploymentDescriptorValidator getInstaince() {
		// Eagerly created stateless singleton; validation state lives only in per-call locals such
		// as the id set.
		return INSTANCE;
	}

	/**
	 * Validates the specified deployment descriptor.
	 * 
	 * @param fsStorageMapper
	 *            an instand of CFSStorageMapper asociated with this service.
	 * @param deploymentDescriptor
	 *            a File System Deployment Descriptor to be validated
	 * @throws CFSDDValidationException
	 *             if an error is found while validation against a given
	 *             deployment descriptor.
	 * @throws CFSStorageException
	 *             in case an error occurs while File system storage related
	 *             operation.
	 */
	void doValidate(final CFSStorageMapper fsStorageMapper,
			final CFSDeploymentDescriptor deploymentDescriptor)
			throws CFSDDValidationException, CFSStorageException {
		// A null descriptor is treated as a programming error, not a validation failure, so it
		// escapes the CFSDDValidationException wrapping in the deployer.
		if (deploymentDescriptor == null) {
			throw new NullPointerException(
					"The specified file system deployment descriptor is null!");
		}

		final CFSFileSet[] fsFileSets = deploymentDescriptor.getFsFileSets();
		// A descriptor must declare at least one file set; null and empty are rejected alike.
		if (fsFileSets == null || fsFileSets.length == 0) {
			throw new CFSDDValidationException(
					"cfs_0400",
					new String[] { deploymentDescriptor.getDisplayName() });
		}

		checkFileSets(fsStorageMapper, fsFileSets);
	}

	/**
	 * Validates an array of File-system file sets.
	 * 
	 * @param fsStorageMapper
	 *            a File System storage mapper object
	 * @param fsFileSets
	 *            the array of file system defined file sets
	 * @throws CFSDDValidationException
	 *             is thrown if in a specified file set
	 * @throws CFSStorageException
	 *             is thrown if any error occurs while use File system storage
	 *             operation.
	 */
	private void checkFileSets(final CFSStorageMapper fsStorageMapper,
			final CFSFileSet[] fsFileSets) throws CFSDDValidationException,
			CFSStorageException {
		// Fresh per descriptor, so ids need to be unique only within one descriptor, not across
		// deployments.
		final Set idsSet = new HashSet();
		for (int i = 0; i < fsFileSets.length; i++) {
			// Id checks precede the directory check, so a duplicate id is reported before a bad
			// directory on the same file set.
			checkFileSetsIds(idsSet, fsFileSets[i]);
			checkFSDefaultDeploymentDir(fsStorageMapper, fsFileSets[i]);
		}
	}

	/**
	 * Validates the specified file set regarding the default deployment
	 * directory property.
	 * 
	 * @param fsStorageMapper
	 *            an instance of CFSStorageMapper associated with this service.
	 * @param fileSet
	 *            an instance of CFSFileSet which is being validates
	 * @throws CFSDDValidationException
	 *             if an error is found while validation against desired default
	 *             deployment directory
	 * @throws CFSStorageException
	 *             in case an error occurs while File system storage related
	 *             operation.
	 */
	private void checkFSDefaultDeploymentDir(
			final CFSStorageMapper fsStorageMapper, final CFSFileSet fileSet)
			throws CFSDDValidationException, CFSStorageException {
		final String defaultDeploymentDir = fileSet.getDefaultDeploymentDir();
		// Blank or whitespace-only directories are rejected, as is ".", which would deploy into
		// the base directory itself.
		if (defaultDeploymentDir == null
				|| defaultDeploymentDir.trim().equals("")) {
			throw new CFSDDValidationException("cfs_0401",
					new String[] { fileSet.getDisplayName() });
		}
		if (defaultDeploymentDir.trim().equals(".")) {
			throw new CFSDDValidationException("cfs_0402",
					new String[] { fileSet.getDisplayName() });
		}
		final String deployDir = fsStorageMapper
				.substituteParamString(defaultDeploymentDir);
		if (CFSLog.isDebugTraceable()) {
			CFSLog.traceDebug(
					"CFSDeploymentDescriptorValidator::checkFSDefaultDeploymentDir, deployDir=[{0}]",
					deployDir);
		}
		// A null result from substitution means the directory's parameters could not be resolved.
		if (deployDir == null) {
			throw new CFSDDValidationException("cfs_0403",
					new String[] { defaultDeploymentDir });
		}
	}

	/**
	 * Checks the uniqueness of a specified file set.
	 * 
	 * @param idsSet
	 *            the set of file IDs used for ensuring the uniqueness
	 * @param fileSet
	 *            the file set whose ID is checked
	 * @throws CFSDDValidationException
	 *             is thrown if a specified file set is not unique.
	 */
	private void checkFileSetsIds(final Set idsSet,
			final CFSFileSet fileSet) throws CFSDDValidationException {
		// Uniqueness is compared on the untrimmed id, so "a" and "a " count as different ids.
		if (fileSet.getId() == null || fileSet.getId().trim().equals("")) {
			throw new CFSDDValidationException("cfs_0404",
					new String[] { fileSet.getDisplayName() });
		}
		if (idsSet.contains(fileSet.getId())) {
			throw new CFSDDValidationException("cfs_0405",
					new String[] { fileSet.getId() });
		}
		idsSet.add(fileSet.getId());
	}
}
