package com.sap.engine.services.cfs.container.deployer.impl;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.cfs.container.CFSAppInfo;
import com.sap.engine.services.cfs.container.CFSContainerException;
import com.sap.engine.services.cfs.container.CFSProperties;
import com.sap.engine.services.cfs.container.deployer.CFSDeployer;
import com.sap.engine.services.cfs.container.deployer.CFSSdaInfo;
import com.sap.engine.services.cfs.container.deployer.CFSStrategy;
import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;
import com.sap.engine.services.cfs.container.storage.CFSStorageException;
import com.sap.engine.services.cfs.container.storage.CFSStorageFactory;
import com.sap.engine.services.cfs.container.storage.CFSStorageMapper;
import com.sap.engine.services.cfs.container.util.CFSFileUtils;
import com.sap.engine.services.cfs.container.util.CFSLock;
import com.sap.engine.services.cfs.container.util.CFSLog;
import com.sap.engine.services.cfs.container.util.CFSTimeWatch;
import com.sap.engine.services.cfs.container.util.accounting.AccountingAccessor;
import com.sap.sl.util.sduread.api.IllFormattedSduFileException;
import com.sap.sl.util.sduread.api.SdaFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/** 
 * This class represents the default implementation of <code>CFSDeployer</code>
 * interface.
 * 
 */
class CFSDeployerImpl implements CFSDeployer {

    /** The working directory of CFS. */
    private final String cfsWorkingDir;
    /**
     * The name of the component being deployed.
     */
    private final String applicationName;
    /**
     * The cluster lock to be used during the deployment of the component. If
     * null, locking of the component is avoided.
     */
    private final CFSLock cfsLock;

    /**
     * This is a package-visible constructor of this class.
     * @param cfsWorkingDir the CFS working directory.
     */
    CFSDeployerImpl(final String cfsWorkingDir) {
        this(cfsWorkingDir, null, null);
    }

    /**
     * Creates a deployer which uses the given lock for the given component.
     * @param cfsWorkingDir the CFS working directory.
     * @param applicationName the name of the component being deployed.
     * @param cfsLock the cluster lock, or null to avoid locking.
     */
    public CFSDeployerImpl(final String cfsWorkingDir, final String applicationName, final CFSLock cfsLock) {
        // The working directory is canonicalized once here because every temporary extraction path
        // is built by string concatenation onto it.
        this.cfsWorkingDir = CFSFileUtils.getCanonicalPath(cfsWorkingDir);
        this.applicationName = applicationName;
        this.cfsLock = cfsLock;
    }


    /**
     * Deploys the specified array of SDA files.
     *
     * @param cfsAppInfo  the CFSAppInfo business object which holds the deployment key data
     * @param configHandler     the ConfigutationHandler used to manage persistance
     * @param archiveFiles the array of SDAs to be deployed
     * @param strategy     the configuration strategy to be used
     * @return true if successful deployment, otherwise - false
     * @throws CFSContainerException is thrown if something goes wrong during
     *                               deployment
     */
    public boolean deploy(final CFSAppInfo cfsAppInfo,
                          final ConfigurationHandler configHandler,
                          final File[] archiveFiles,
                          final CFSStrategy strategy) throws CFSContainerException, CFSStorageException {

        final CFSTimeWatch timeWatch = CFSTimeWatch.getInstance();

        if (CFSLog.isInfoTraceable()) {
            CFSLog.traceInfo("ASJ.dpl_cfs.000043", "CFSDeployerImpl::deploy, timerId=[{0}]", timeWatch.getId());
        }

        // Null and empty inputs are rejected before the storage mapper is created, so no
        // persistence work starts for them.
        if (archiveFiles == null) {
            if (CFSLog.isInfoTraceable()) {
                CFSLog.traceInfo("ASJ.dpl_cfs.000044", "CFSDeployerImpl::deploy, archiveFiles is null");
            }
            throw new CFSContainerException("cfs_9901", new String[]{"archiveFiles is null"});
        }

        if (archiveFiles.length == 0) {
            if (CFSLog.isInfoTraceable()) {
                CFSLog.traceInfo("ASJ.dpl_cfs.000045", "CFSDeployerImpl::deploy, archiveFiles is empty");
            }
            throw new CFSContainerException("cfs_9901", new String[]{"archiveFiles is empty"});
        }
        if (CFSLog.isDebugTraceable()) {
            CFSLog.traceDebug("CFSDeployerImpl::deploy, archiveFiles=[{0}]", Arrays.asList(archiveFiles));
        }

        // Elapsed times traced below are measured from here, excluding argument checks.
        timeWatch.clearElapsed();

        final CFSStorageMapper fsStorageMapper = CFSStorageFactory.getInstance().createFSStorageMapper(configHandler);

        if (CFSLog.isInfoTraceable()) {
            CFSLog.traceInfo("ASJ.dpl_cfs.000046", "CFSDeployerImpl::deploy, ConfigurationHandler, CFSStorageMapper and CFSDeployer get successfully, time=[{0}]", timeWatch.getElapsedTimeAsString());
        }
        final ArrayList fsIDs = new ArrayList();
        // Only COMMIT_ON_DEPLOY commits per archive; any other strategy, including null, leaves
        // committing to the caller.
        final boolean commitAfterDeploy = CFSStrategy.COMMIT_ON_DEPLOY.equals(strategy);
        if (CFSLog.isInfoTraceable()) {
            CFSLog.traceInfo("ASJ.dpl_cfs.000047", "CFSDeployerImpl::deploy, CFSStrategy is [{0}]", strategy);
        }

        String cannonicalPath = null;
        SdaFile sdaFile = null;
        for (int i = 0; i < archiveFiles.length; i++) {
            try {
                // Kept outside the try result so the catch blocks can name the path; if
                // canonicalization itself fails the message carries the previous archive's path,
                // or null on the first.
                cannonicalPath = CFSFileUtils.getCanonicalPath(archiveFiles[i]);
                sdaFile = CFSFileUtils.buildSdaFile(cannonicalPath);
            } catch (IllFormattedSduFileException e1) {

                throw new CFSStorageException(
                    "cfs_0000",
                    new String[]{"IllFormattedSduFileException occurred while reading the component archive '" + cannonicalPath + "'"},
                    e1);
            } catch (IOException e1) {
                throw new CFSStorageException("cfs_0001", new String[]{cannonicalPath, e1.getMessage()}, e1);

            }

            if (sdaFile == null) {
                throw new CFSStorageException("cfs_0002", new String[]{cannonicalPath});
            }

            // The timestamp suffix keeps repeated deployments of the same archive name from
            // sharing a directory, e.g. "work/a.sda_1700000000000".
            final String parentPath = cfsWorkingDir + File.separator + archiveFiles[i].getName() + "_" + System.currentTimeMillis();

            final File tmpFile = new File(parentPath);
            final String tmpCanonicalPath = CFSFileUtils.getCanonicalPath(tmpFile);

            // The directory is registered with cfsAppInfo before extraction, so it is recorded
            // even if extractJar fails partway.
            cfsAppInfo.addTmpDir(tmpFile);
            CFSFileUtils.extractJar(archiveFiles[i].getAbsolutePath(), tmpCanonicalPath);

            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug("CFSDeployerImpl::deploy, [{0}]  unpacked for [{1}]", archiveFiles[i], timeWatch.getElapsedTimeAsString());
            }

            final File[] sduFiles = CFSFileUtils.getDirFiles(tmpFile);

            final CFSSdaInfo cfsSdaInfo = new CFSSdaInfoImpl(sdaFile, parentPath, sduFiles);

            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug("CFSDeployerImpl::deploy,got content of [{0}],going to deploy , time=[{1}]", archiveFiles[i], timeWatch.getElapsedTimeAsString());
            }

            // A null id means storeComponent returned no affected ids; the loop still continues
            // with the next archive.
            final String nextComponentId = deployExtractedSDA(cfsAppInfo, cfsSdaInfo, fsStorageMapper);
            if (nextComponentId != null) {
                fsIDs.add(nextComponentId);
                // With per-deploy commits, each successful archive is persisted immediately and
                // stays committed even if a later archive throws.
                if (commitAfterDeploy) {
                    final String commitTag = "commit after deployment in CFSDeployer";
                    AccountingAccessor.getInstance().beginMeasure(commitTag, configHandler.getClass());

                    try {
                        configHandler.commit();
                    } catch (ConfigurationException e) {
                        throw new CFSStorageException("cfs_0202", new String[]{"commit", e.getMessage()}, e);
                    } finally {
                        AccountingAccessor.getInstance().endMeasure(commitTag);
                    }
                }
            }
            else {
                // Rollback on failure only happens when not committing per deploy; this discards
                // everything still uncommitted in the handler, including earlier successful
                // archives of this call.
                if (!commitAfterDeploy) {
                    final String rollbacktTag = "rollback after deployment in CFSDeployer";
                    AccountingAccessor.getInstance().beginMeasure(rollbacktTag, configHandler.getClass());
                    try {
                        configHandler.rollback();
                    } catch (ConfigurationException e) {
                        throw new CFSStorageException("cfs_0202", new String[]{"rollback", e.getMessage()}, e);
                    } finally {
                        AccountingAccessor.getInstance().endMeasure(rollbacktTag);
                    }
                }
            }

            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug("CFSDeployerImpl::deploy, [{0}] deployed, component_id=[{1}], time=[{2}]", archiveFiles[i], nextComponentId, timeWatch.getElapsedTimeAsString());
            }
        }

        fsIDs.trimToSize();
        final String[] componentIds = new String[fsIDs.size()];
        fsIDs.toArray(componentIds);
        cfsAppInfo.setComponentIds(componentIds);

        // True if at least one archive produced a component id, even if others failed.
        return componentIds.length > 0;
    }

    /**
     * Deploys the specified SDA.
     *
     * @param cfsAppInfo the CFSAppInfo business object to hold the deployment
     *                   key data.
     * @param cfsSdaInfo the CFS SDA to be deployed.
     * @return the status of deployment operation. Returns null if not
     *         successful, or the CFS component ID if successfully deployed.
     * @throws CFSContainerException is thrown if an error occurs during file
     *                               system deployment.
     */
    private String deployExtractedSDA(CFSAppInfo cfsAppInfo,
                                      final CFSSdaInfo cfsSdaInfo,
                                      final CFSStorageMapper fsStorageMapper) throws CFSContainerException, CFSStorageException {
        final CFSTimeWatch timer = CFSTimeWatch.getInstance();
        final CFSDeploymentDescriptor deployDescriptor =
            CFSDeploymentDescriptorHelper.getInstance().getDeployDescriptor(cfsSdaInfo);

        // Validation runs before file mapping and storage so an invalid descriptor changes nothing
        // in storage.
        checkDeployDescriptor(fsStorageMapper, deployDescriptor);
        if (CFSLog.isDebugTraceable()) {
            CFSLog.traceDebug("CFSDeployer::deploy, got and checked deployfile described from SAP_MANIFEST.MF., time=[{0}]", timer.getElapsedTimeAsString());
        }

        CFSDeploymentFileMapper.map(cfsSdaInfo, deployDescriptor);
        if (CFSLog.isDebugTraceable()) {
            CFSLog.traceDebug("CFSDeployer::deploy, map files to file sets for [{0}]", timer.getElapsedTimeAsString());
        }

        final Set affectedIds = doDeploy(deployDescriptor, fsStorageMapper);
        if (CFSLog.isInfoTraceable()) {
            CFSLog.traceInfo("ASJ.dpl_cfs.000048", "CFSDeployer::deploy, doDeploy for [{0}] result=[{1}]", timer.getElapsedTimeAsString(), (affectedIds != null) ? "SUCCESS" : "ERROR");
        }

        // Store ids are recorded only on success; a null set yields a null component id for the
        // caller.
        if (affectedIds != null) {
            cfsAppInfo.addStoreIds(affectedIds);
            return deployDescriptor.getComponentId();
        }
        else {
            return null;
        }
    }


    /**
     * Does the actual File System deployment.
     * 
     * @param deployDescriptor the File system deployment descriptor
     * @param fsStorageMapper an instance of CFSStorageMapper used for the
     *            actual deployment
     * @return the Set containing the identifiers of the File System resources
     *         modified during the deployment.
     * @throws CFSContainerException is thrown id an error occurs during file
     *             system deployment.
     */
    private Set doDeploy(final CFSDeploymentDescriptor deployDescriptor, final CFSStorageMapper fsStorageMapper) throws CFSContainerException {
        try {
            // The exclusive ('X') lock is taken only when one was supplied; it is not released in
            // this method.
            if (cfsLock != null) {
                cfsLock.lockAndWait("tc~je~cfs~global~lock",
                    applicationName, 'X', CFSProperties.getOperationStartTimeout());
                if (CFSLog.isDebugTraceable()) {
                    CFSLog.traceDebug("Acquired enqueue lock for operation [Deploy/Update] for component [" + applicationName + "]");
                }
            }
            return fsStorageMapper.storeComponent(deployDescriptor);
        }
        // Catch any exception that can occur during deploy
        catch (final Exception e) {
            throw new CFSContainerException(
                "cfs_9900",
                new String[]{"An error occurred while deploying CFS with display name '" + deployDescriptor.getDisplayName() + "'." + "Reason :" + e.getMessage()},
                e);
        }
    }

    /**
     * Validates the specified CFS deployment descriptor.
     * 
     * @param fsStorageMapper an instance of CFSStorageMapper
     * @param deployDescriptor the file system deployment descriptor to be
     *            validated
     * @throws CFSContainerException is thrown if an CFS deployment descriptor
     *             can not be validated.
     * @throws CFSStorageException an CFSStorageException may occur during
     *             validation as well.
     */
    private void checkDeployDescriptor(final CFSStorageMapper fsStorageMapper, final CFSDeploymentDescriptor deployDescriptor) throws CFSContainerException,
        CFSStorageException {
        try {
            final CFSDeploymentDescriptorValidator fsDDValidator = CFSDeploymentDescriptorValidator.getInstaince();
            fsDDValidator.doValidate(fsStorageMapper, deployDescriptor); // may
            // throw
            // CFSDDValidationException
            // or
            // CFSStorageException
        } catch (final CFSDDValidationException fsddve) {
            throw new CFSContainerException("cfs_9900", new String[]{"An error occurred while validating the file system deployment descriptor! Cause=" + fsddve.getMessage()}, fsddve);
        }
    }
}
