/*
 * Implements a deploy-container callback set that stores file-system archives in the cluster
 * configuration store and has the bootstrap manager synchronize them to disk. Deploy, update and
 * remove each run in three stages: write through a configuration handler, commit, then call the
 * bootstrap manager's synchCFS on this node. After that, a bootstrap key is written for the other
 * instances under cluster_config/globals/bin/cfs/instances. Those instances later run
 * notifyDeployedComponents or notifyRemove, which synchronize once and clear their own key. If
 * synchronization fails during deploy or update, the previous archive is fetched from the DC
 * repository and redeployed, or the component is deleted. Per-application CFSAppInfo objects are
 * held in affectedStuff from doDeploy until the commit or rollback callbacks free them.
 */
package com.sap.engine.services.cfs.container;

import com.sap.engine.bootstrap.online.Manager;
import com.sap.engine.bootstrap.online.ThrowableEntry;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.cfs.container.deployer.CFSDeployer;
import com.sap.engine.services.cfs.container.deployer.CFSDeployerFactory;
import com.sap.engine.services.cfs.container.deployer.CFSStrategy;
import com.sap.engine.services.cfs.container.storage.CFSStorageException;
import com.sap.engine.services.cfs.container.storage.CFSStorageFactory;
import com.sap.engine.services.cfs.container.storage.CFSStorageMapper;
import com.sap.engine.services.cfs.container.util.CFSContainerUtils;
import com.sap.engine.services.cfs.container.util.CFSFileUtils;
import com.sap.engine.services.cfs.container.util.CFSLock;
import com.sap.engine.services.cfs.container.util.CFSLog;
import com.sap.engine.services.cfs.container.util.CFSTimeWatch;
import com.sap.engine.services.cfs.container.util.accounting.AccountingAccessor;
import com.sap.engine.services.cfs.container.util.threadwrapper.CFSThreadWrapperAccessor;
import com.sap.engine.services.dc.api.APIException;
import com.sap.engine.services.dc.api.AuthenticationException;
import com.sap.engine.services.dc.api.Client;
import com.sap.engine.services.dc.api.ClientFactory;
import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.archive_mng.ArchiveManager;
import com.sap.engine.services.dc.api.archive_mng.ArchiveNotFoundException;
import com.sap.engine.services.dc.api.archive_mng.DownloadingException;
import com.sap.engine.services.dc.api.util.DALog;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterfaceExtension;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.container.op.start.ApplicationStartInfo;
import com.sap.engine.services.deploy.container.op.start.ContainerStartInfo;
import com.sap.sl.util.sduread.api.IllFormattedSduFileException;
import com.sap.sl.util.sduread.api.SdaFile;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

/**
 * The <code>CFSContainer</code> class implements the ContainerInterface, tracking configuration changes
 * and initiating instances synch steps to bootstrap manager.
 */
public class CFSContainer implements ContainerInterfaceExtension {

	/** The name of the container */
	public static final String CONTAINER_NAME = "Cluster File System";

	/** Service name */
	private static String service_name = "n/a";

	/** Server-internal locking id and description of the CFS container */
	public static final String SERVER_INTERNAL_LOCKING_ID = "$cfs.container";
	/**
	 * Description paired with SERVER_INTERNAL_LOCKING_ID; neither constant is read by the methods
	 * here, which lock on literal "tc~je~cfs~global~lock" keys instead.
	 */
	public static final String SERVER_INTERNAL_LOCKING_DESCRIPTION = "Cluster-wide locking used by CFS Container";

	/** Information about the CFS container. */
	private ContainerInfo containerInfo = new ContainerInfo();
	
	/**
	 * Lock handler to be used
	 * for securing container's actions that collide on the same resource,
	 * accross whole cluster
	 * */
	private final CFSLock cfsLock;

	/*
	 * Secondary attributes of the standalone file in case of multimodule deployment
	 */
	private static final String KEY_APP_NAME = "application_name";
	/**
	 * Property keys read by makeUpdate when it is called without archive files; together they
	 * rebuild the component id to remove.
	 */
	private static final String KEY_PROVIDER_NAME = "provider_name";

	/** 
	 * <code>ApplicationServiceContext</code>
	 * of the service CFS container uses 
	 * */
	private ApplicationServiceContext appServiceContext;

	/** 
	 * Canonical working directory of the service
	 * */
	private String cfsWorkingDir;

	/**
	 * Table for collecting affected by actual operation objects in the
	 * container. 
	 */
	private Hashtable affectedStuff = new Hashtable();

	/**
	 * Created lazily and at most once by the synchronized getLogger, then shared by every DC
	 * client that getSdaFilePath creates.
	 */
	private static DALog.Logger logger;

	/** Accounting accessor */
	private static final AccountingAccessor accounting = AccountingAccessor.getInstance();

	/** External exceptions keys and definitions */
	private static final String DEPLOYMENT_EXCEPTION = "deploy_0000";

	/**
	 * Creates an instance of this container.<br>
	 * 
	 * @param serviceName
	 *            The name of the service.
	 * @param appServiceContext
	 *            The context of the service.
	 * @param cfsLock
	 *             Lock handler to be used
	 *            for securing container's actions that collide on the same resource,
	 *            accross whole cluster 
	 */
	public CFSContainer(String serviceName,
			ApplicationServiceContext appServiceContext, CFSLock cfsLock) {

		// Static, so the service name of the most recently constructed container is what
		// getCFSServiceName reports; before any construction it is "n/a".
		service_name = serviceName;
		this.appServiceContext = appServiceContext;
		this.cfsLock = cfsLock;
		// The working directory is resolved to its canonical form because downloaded archives are
		// placed under it and their paths are compared and deleted later; if resolving throws
		// IOException, a "cfs" folder under user.home is used instead and a warning is traced.
		try {
			cfsWorkingDir = new File(this.appServiceContext.getServiceState()
					.getWorkingDirectoryName()).getCanonicalPath();

			if (CFSLog.isDebugTraceable()) {
				CFSLog.traceDebug(
						"CFSContainer::ctor:cfsWorkingDir=[{0}]",
						cfsWorkingDir);
			}
		} catch (IOException ioe) {
			cfsWorkingDir = System.getProperty("user.home") + File.separator
					+ "cfs";
			CFSLog
					.traceWarning(
							"ASJ.dpl_cfs.000010",
							"CFSContainer::ctor: Failed to get workingDirectory. Set to: [{0}]",
							cfsWorkingDir);
		}

		// Declares a non-J2EE container for the single software type "FS", with no file names and
		// no single-file update. That matches needStopOnSingleFileUpdate returning false and
		// makeSingleFileUpdate returning null. Lazy start and parallel operations are declared
		// supported.
		containerInfo = new ContainerInfo();
		containerInfo.setName(CONTAINER_NAME);
		containerInfo.setModuleName("cfs");
		containerInfo.setJ2EEModuleName(null);
		containerInfo.setJ2EEContainer(false);
		containerInfo.setSoftwareTypes(new String[] { "FS" });
		containerInfo.setFileNames(null);
		containerInfo.setServiceName(serviceName);
		containerInfo.setSupportingSingleFileUpdate(false);
		containerInfo.setPriority(80); 
		containerInfo.setSupportingLazyStart(true);
		containerInfo.setSupportingParallelism(true);
	}

	/**
	 * Returns the ContainerInfo built in the constructor; callers receive the live object, not a
	 * copy.
	 */
	public ContainerInfo getContainerInfo() {
		return containerInfo;
	}

	/**
	 * Reads the archive at the canonical path as an SDA and returns the component id built from
	 * its descriptor. A malformed archive maps to cfs_0000, an I/O failure to cfs_0001 and a
	 * storage failure to cfs_9900. Each is wrapped by createDeploymentException.
	 */
	public String getApplicationName(File standaloneFile)
			throws DeploymentException {
		String path = CFSFileUtils.getCanonicalPath(standaloneFile);
		try {
			SdaFile sdaFile = CFSFileUtils.buildSdaFile(path);
			return CFSFileUtils.buildComponentId(sdaFile);
		} catch (IllFormattedSduFileException ee) {
			throw createDeploymentException("cfs_0000", new Object[] { path
					+ ".Reason:" + ee.getMessage() }, ee);
		} catch (IOException ie) {
			throw createDeploymentException("cfs_0001", new Object[] { path,
					ie.getMessage() }, ie);
		} catch (CFSStorageException fse) {
			throw createDeploymentException("cfs_9900", new Object[] { "getting the"
					+ " component name." + " Path:" + path + ".Reason:"
					+ fse.getMessage() }, fse);
		}
	}

	/**
	 * Deploys a standalone file.
	 */
	public ApplicationDeployInfo deploy(File[] archiveFiles,
			ContainerDeploymentInfo deplInfo, Properties props)
			throws DeploymentException {

		return doDeploy(archiveFiles, deplInfo, props, true);
	}

	/**
	 * Shared body of deploy (isDeploy true) and the archive-carrying branch of makeUpdate (false);
	 * the flag only selects the "Deploy"/"Update" text and whether restoreOriginalFSState may
	 * delete the component. Every failure, including the DeploymentExceptions thrown inside,
	 * leaves as a cfs_0101 DeploymentException. The finally block always rolls back and closes the
	 * handler and releases any lock still registered for the application.
	 */
	private ApplicationDeployInfo doDeploy(File[] archiveFiles,
			ContainerDeploymentInfo deplInfo, Properties props,
			boolean isDeploy) throws DeploymentException {

		// The current participant's group id is read once up front and later passed as the ignore
		// id when bootstrap keys are written for the other instances.
		int groupId = appServiceContext.getClusterContext().getClusterMonitor()
				.getCurrentParticipant().getGroupId();

		ConfigurationHandler cfgHandler = null;
		CFSTimeWatch timeWatch = CFSTimeWatch.getInstance();
		String applicationName = deplInfo.getApplicationName();

		String operationMessage = isDeploy ? "Deploy" : "Update";

		try {

			// 1.Get the configuration handler
			cfgHandler = appServiceContext.getCoreContext()
					.getConfigurationHandlerFactory().getConfigurationHandler();

			// Registered in affectedStuff before storing so that commitDeploy, rollbackDeploy,
			// commitUpdate or rollbackUpdate can find and free it even if the storing below fails.
			CFSAppInfo cfsAppInfo = new CFSAppInfo();
			affectedStuff.put(applicationName, cfsAppInfo);

			// 2.Store into the repository
			CFSDeployer deployer = CFSDeployerFactory.getInstance()
					.createFSDeployer(cfsWorkingDir, applicationName, cfsLock);

			boolean success = false;

			// The task is popped in a finally block so the thread-wrapper task stack stays
			// balanced when deployer.deploy throws.
			CFSThreadWrapperAccessor.getInstance().pushTask("upload to DB",
					applicationName);

			try {

				// submit with "do not commit" option. The commit and closing of
				// cfgHandler is done outside of this method
				success = deployer.deploy(cfsAppInfo, cfgHandler,
						archiveFiles, CFSStrategy.DO_NOT_COMMIT_ON_DEPLOY);
			} finally {
				CFSThreadWrapperAccessor.getInstance().popTask();
			}

			// A false result means the deployer stored nothing usable; nothing has been committed
			// yet, so the finally block's rollback discards the partial writes.
			if (!success) {
				throw createDeploymentException(
						"cfs_0100",
						new String[] { applicationName });
			}

			// The stored archives are committed here, before the bootstrap manager is asked to
			// synchronize them; the same tag is reused for the second commit below.
			String commitDeployTag = "commit cfg handler during deploy";
			accounting.beginMeasure(commitDeployTag, cfgHandler.getClass());
			try {
				cfgHandler.commit();
			} finally {
				accounting.endMeasure(commitDeployTag);
			}

			// 3.Notify the bootstrap manager
			BootstrapResult bootstrapResult = notifyBootstrapManager(
					cfsAppInfo.getStoreIds(), applicationName);

			// On failed synchronization the already committed data is either replaced by the
			// previous archive or removed before the bootstrap exception is rethrown (and then
			// wrapped as cfs_0101 by the outer catch).
			if (!bootstrapResult.isSuccess()) {
				restoreOriginalFSState(cfgHandler, deployer, applicationName,
						isDeploy, operationMessage);

				throw bootstrapResult.getDeploymentException();
			}

			// Marking the other instances is best-effort: any exception while opening the
			// instances configuration, adding keys or committing is only traced, and the
			// deployment still succeeds.
			String ignoreId = String.valueOf(groupId);

			try {
				String openConfigurationTag = "open configuration cluster_config/globals/bin/cfs/instances during deploy";
				accounting.beginMeasure(openConfigurationTag, cfgHandler
						.getClass());
				Configuration cfgInstances;
				try {
					cfgInstances = cfgHandler.openConfiguration(
							"cluster_config/globals/bin/cfs/instances",
							1);
				} finally {
					accounting.endMeasure(openConfigurationTag);
				}

				CFSContainerUtils.addBootstrapKeyToAllInstances(cfgInstances,
						true, ignoreId);

				accounting.beginMeasure(commitDeployTag, cfgHandler
						.getClass());
				try {
					cfgHandler.commit();
				} finally {
					accounting.endMeasure(commitDeployTag);
				}
			} catch (Exception e) {
				CFSLog
						.traceThrowable(
								"ASJ.dpl_cfs.000011",
								"CFSContainer::doDeploy: exception while tracking deployment actions in DB per instances, cause: [{0}]",
								e, e.getMessage());
			}

			// The result reports the component ids gathered by the deployer into cfsAppInfo and
			// hands back the caller's properties unchanged.
			ApplicationDeployInfo appDeployInfo = new ApplicationDeployInfo();
			appDeployInfo.setDeployedComponentNames(cfsAppInfo
					.getComponentIds());
			appDeployInfo.setDeployProperties(props);
			return appDeployInfo;
		} catch (Exception e) {
			throw createDeploymentException("cfs_0101", new String[] {
					operationMessage, applicationName,
					CFSContainerUtils.getExceptionName(e), e.getMessage() }, e);
		} finally {

			// rollbackCfgHandler after the commits above only discards uncommitted changes; it
			// also closes all configurations. If it throws, its DeploymentException replaces
			// whatever this method was returning or throwing.
			rollbackCfgHandler(cfgHandler, operationMessage, applicationName);

			if (CFSLog.isInfoTraceable()) {
				CFSLog.traceInfo("ASJ.dpl_cfs.000012",
						"CFSStandAloneImpl::deploy, total time=[{0}]",
						timeWatch.getTotalElapsedTimeAsString());
			}

			// The lock was taken inside the deployer with the shared cfsLock; this releases it
			// only if cfsLock still reports one registered for the application, so it is harmless
			// when none was taken.
			unlockIfNeeded(applicationName, operationMessage);
		}

	}

	/**
	 * Unlock if thereis registered enqueue state for the given component in current JVM.
	 * Note: this unlock is done outside of unlock action in the 'finally' section of the
	 *       overall operation method+
	 *      
	 * @param applicationName
	 *             name of locked application
	 * @param operationMessage   
	 *             message of the current operation                                   
	 * @throws DeploymentException
	 */
	private void unlockIfNeeded(String applicationName,
			String operationMessage) throws DeploymentException {
		// Unlock if thereis registered enqueue state for the given component in current JVM.
		// Note: this unlock is done outside of unlock action in the 'finally' section of the
		//       overall operation method+
		if (cfsLock.isThereLockRegisteredForApplication(applicationName)) {
			// Releases the cluster-wide "X" lock on the global CFS key for this application; a
			// failure to unlock is reported as cfs_0101 with the given operation text.
			try {
				cfsLock.unlock("tc~je~cfs~global~lock", applicationName,
						'X');
			} catch (Exception e) {
				throw createDeploymentException("cfs_0101", new String[] {
						operationMessage, applicationName,
						CFSContainerUtils.getExceptionName(e), e.getMessage() }, e);
			}

			if (CFSLog.isDebugTraceable()) {
				CFSLog.traceDebug((new StringBuilder()).append(
						"Enqueue lock released after operation ["
								+ operationMessage + "] for component ["
								+ applicationName + "]").toString());
			}
		}
	}

	/**
	 * Restore the original state of the component in CFS, by using the prev
	 * sda file.
	 * 
	 * @param cfgHandler
	 * @param deployer
	 *            the deployer used to store the previous sda file
	 * @param applicationName
	 *            the component name
	 * @param isDeploy
	 *            true if a deploy process was undergoing, false if an update
	 *            process was in progress.
	 * @param operationMessage
	 * 			the message to be include into possible exception
	 */
	private void restoreOriginalFSState(ConfigurationHandler cfgHandler,
			CFSDeployer deployer, String applicationName, boolean isDeploy, String operationMessage) {

		// the component is removed unless the restoring phase succeeds
		boolean removeSda = true;
		// Stays null unless the DC repository download succeeds; the finally block deletes the
		// downloaded file only when a path was obtained.
		String originalSDA = null;
		// A fresh info object for the redeploy, independent of the one registered in affectedStuff
		// by doDeploy; it is freed at the end of the finally block.
		CFSAppInfo cfsAppInfo = new CFSAppInfo();

		// Any failure in the restore attempt is only traced; removeSda stays true, so the finally
		// block may still delete the component.
		try {
			// 1. Rollback the previous cfg handler actions and unlock if needed
			rollbackCfgHandler(cfgHandler, "Restore", applicationName);

			unlockIfNeeded(applicationName, operationMessage);
			
			// Downloads the previous archive to a unique file in the working directory; null means
			// the id was blank or the repository has no such archive.
			originalSDA = getSdaFilePath(cfsWorkingDir, applicationName);

			if (originalSDA == null) {
				CFSLog
						.traceError(
								"ASJ.dpl_cfs.000013",
								"Application [{0}] will be removed from the repository because the component cannot be restored to original state after deployment failure",
								applicationName);
			} else {
				// The existence and readability checks throw CFSException with their own messages
				// so the trace names the specific problem rather than a generic deploy failure.
				File sdaFile = new File(originalSDA);

				// Note: exception thrown from the followings conditions
				// to
				// be distinguished from the generic exception, thrown elsewhere
				if (!sdaFile.exists()) {
					throw new CFSException(
							"cfs_9900", new String[] {"Old sda " 
										+ "'" + originalSDA + "' for " + "'" + applicationName + "' does not exist." });
				}
				// Note: exception thrown from the followings conditions
				// to
				// be distinguished from the generic exception, thrown elsewhere
				if (!sdaFile.canRead()) {
					throw new CFSException("cfs_9900", new String[] {"Old sda " 
									+ "'" + originalSDA + "' for " + "'" + applicationName + "' cannot read." });
				}

				// Reuses the same deployer and handler with DO_NOT_COMMIT_ON_DEPLOY, so the
				// restored content becomes visible only through the explicit commit below.
				boolean success = deployer.deploy(cfsAppInfo, cfgHandler,
						new File[] { sdaFile },
						CFSStrategy.DO_NOT_COMMIT_ON_DEPLOY);

				// Only a successful redeploy is committed and synchronized; the notification
				// passes null store ids, so bootstrap exceptions are not collected and its result
				// is ignored.
				if (success) {
					String commitAndCloseTag = "commit cfg handler in phase \"Restore original state\"";
					accounting.beginMeasure(commitAndCloseTag, cfgHandler
							.getClass());
					try {
						cfgHandler.commit();
						cfgHandler.closeAllConfigurations();
					} finally {
						accounting.endMeasure(commitAndCloseTag);
					}

					notifyBootstrapManager(null, applicationName);

					// Cleared only after the restored content is committed, which keeps the
					// component from being deleted in the finally block.
					removeSda = false;
				}
			}
		} catch (Exception e) {
			CFSLog
					.traceThrowable(
							"ASJ.dpl_cfs.000014",
							"Exception [{0}] while trying to restore the original FS state.",
							e, CFSContainerUtils.getExceptionName(e));
		} finally {

			//  --------- clean-up ------------ //

			if (originalSDA != null) {
				// The downloaded archive is temporary: it is deleted whether or not the restore
				// succeeded, provided it exists and is writable.
				File fileToRemove = new File(originalSDA);
				if (fileToRemove.exists() && fileToRemove.canWrite()) {
					try {
						fileToRemove.delete();
					} catch (SecurityException se) {
						CFSLog
								.traceThrowable(
										"ASJ.dpl_cfs.000015",
										"Cannot remove file [{0}], Reason: [{1}]",
										se, fileToRemove, se.getMessage());
					}
				}
			}

			// The handler is rolled back and closed again so the deletion below starts from a
			// clean state regardless of where the try block stopped.
			try {
				
				rollbackCfgHandler(cfgHandler, "Restore", applicationName);
				
				// Deletion applies only to a first-time deploy; for an update that could not be
				// restored the stored component is left as it is.
				if (removeSda && isDeploy) {
					
					// The id is passed through prepareStringToStore before deletion; a null set of
					// affected ids means nothing was removed, so there is nothing to commit or
					// synchronize.
					Set affectedIds = removeWithCfgHandler(
							CFSContainerUtils.prepareStringToStore(applicationName),
							cfgHandler);
					if (affectedIds != null) {
						String commitAndCloseTag = "commit cfg handler in phase \"Restore original state\"";
						accounting.beginMeasure(commitAndCloseTag, cfgHandler
								.getClass());
						try {
							cfgHandler.commit();
							cfgHandler.closeAllConfigurations();
						} finally {
							accounting.endMeasure(commitAndCloseTag);
						}

						notifyBootstrapManager(null, applicationName);
					}
				}
			} catch (CFSContainerException e) {
				CFSLog.traceThrowable("ASJ.dpl_cfs.000016","Exception [{0}] in final actions while restoring the original FS state.", e, CFSContainerUtils.getExceptionName(e));
			} catch (DeploymentException e) {
				CFSLog.traceThrowable("ASJ.dpl_cfs.000017","Exception [{0}] in final actions while restoring the original FS state.", e, CFSContainerUtils.getExceptionName(e));
			} catch (ConfigurationException e) {
				CFSLog.traceThrowable("ASJ.dpl_cfs.000018","Exception [{0}] in final actions while the original FS state.",e, CFSContainerUtils.getExceptionName(e));
			} 
			// Frees only the local restore info; the CFSAppInfo in affectedStuff is freed later by
			// the commit or rollback callbacks.
			cfsAppInfo.freeResources();

		}
	}


	/**
	 * A null handler is a no-op, which lets finally blocks call this even when obtaining the
	 * handler failed. If rollback throws, cfs_0200 is raised and closeAllConfigurations is not
	 * attempted; a close failure raises cfs_0201.
	 */
	private void rollbackCfgHandler(ConfigurationHandler cfgHandler,
			String operation, String appName) throws DeploymentException {
		
		if (cfgHandler != null) {
			String rollbackTag = "rollback cfg handler during operation "
					+ operation;
			accounting.beginMeasure(rollbackTag, cfgHandler.getClass());
			try {
				cfgHandler.rollback();
			} catch (ConfigurationException e) {
				throw createDeploymentException("cfs_0200", new Object[] {
						operation, appName, e.getLocalizedMessage() }, e);
			} finally {
				accounting.endMeasure(rollbackTag);
			}

			String closeAllConfigurationsTag = "close all configuration after rollback of operation "
					+ operation;
			accounting.beginMeasure(closeAllConfigurationsTag, cfgHandler
					.getClass());
			try {
				cfgHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				throw createDeploymentException("cfs_0201", new Object[] {
						appName, e.getLocalizedMessage() }, e);
			} finally {
				accounting.endMeasure(closeAllConfigurationsTag);
			}
		}
	}

	/**
	 * Frees and drops the entry only if it is a CFSAppInfo; a missing entry or one of another type
	 * is left untouched. A second call for the same name finds nothing.
	 */
	private void freeResourcesAfterDeploy(String applicationName) {

		Object obj = affectedStuff.get(applicationName);

		if (obj != null) {
			if (obj instanceof CFSAppInfo) {
				CFSAppInfo appInfo = (CFSAppInfo) obj;
				appInfo.freeResources();
				affectedStuff.remove(applicationName);
			}
		}

	}

	/**
	 * The single-argument remove does nothing; removal is done by the three-argument remove.
	 */
	public void remove(String appName) throws DeploymentException,
			WarningException {
	}

	/**
	 * Notify bootstrap manager if this is needed.<br>
	 * 
	 * @param cfgHandler
	 *            configuration handler used to access the instances configuration.
	 * @param applicationName
	 *            name of the notified application.
	 * @return true if the bootstrap manager was notified and the changes should be committed.
	 * @throws Exception
	 */
	private boolean internalNotifyOnDeploy(ConfigurationHandler cfgHandler,
			String applicationName) throws Exception {

		// Runs on an instance that did not perform the operation. It returns true only after it
		// synchronized and removed its own bootstrap key, which tells the caller to commit the key
		// removal. Exceptions from opening, locking or synchronizing propagate to the caller.
		ClusterMonitor clusterMonitor = appServiceContext.getClusterContext()
				.getClusterMonitor();
		ClusterElement currentNode = clusterMonitor.getCurrentParticipant();

		String instanceId = String.valueOf(currentNode.getGroupId());
		Configuration cfgInstances = null;

		// The lock key is suffixed with the group id, so participants in the same group contend
		// for one lock while other groups are not blocked.
		String lockKey = "tc~je~cfs~global~lock~" + instanceId;

		boolean success = false;

		String openConfigurationTag = "open configuration cluster_config/globals/bin/cfs/instances after notification for deployment";
		accounting.beginMeasure(openConfigurationTag, cfgHandler.getClass());
		try {
			cfgInstances = cfgHandler.openConfiguration(
					"cluster_config/globals/bin/cfs/instances",
					1);
		} finally {
			accounting.endMeasure(openConfigurationTag);
		}
		// A cheap check without the lock first; if no key is present for this instance, the method
		// returns false and the caller rolls back.
		if (CFSContainerUtils.hasInstanceBootsrapKey(cfgInstances, instanceId,
				true)) {

			// get the waiting interval
			int waitForLockMiliSec = CFSProperties
					.getOperationStartTimeout();

			// Waits at most the configured operation start timeout for the exclusive lock.
			cfsLock.lockAndWait(lockKey, 'X',
					waitForLockMiliSec);

			// The key is checked again under the lock because another holder of the same lock may
			// have handled it in the meantime; the lock is released in finally even when
			// synchronization throws.
			try {

				// check again in critical section
				if (CFSContainerUtils.hasInstanceBootsrapKey(cfgInstances,
						instanceId, true)) {

					BootstrapResult result = notifyBootstrapManager(null,
							applicationName);

					if (result.getDeploymentException() != null) {
						throw result.getDeploymentException();
					}

					// The key is removed only after a synchronization that produced no exception,
					// so a failed attempt leaves the key in place.
					CFSContainerUtils.removeInstanceBootstrapKey(cfgInstances,
							instanceId, true);

					success = true;
				}
			} finally {
				cfsLock.unlock(lockKey, 'X');
			}
		}

		// Stays false when the key was absent at either check, so the caller rolls back instead of
		// committing.
		return success;

	}

	/**
	 * Deletes the component's stored data through a storage mapper bound to the caller's handler,
	 * without committing; storage failures become a CFSContainerException with cfs_9900.
	 */
	private Set removeWithCfgHandler(String componentId,
			ConfigurationHandler cfgHandler) throws CFSContainerException {

		CFSStorageMapper fsStorageMapper = CFSStorageFactory.getInstance()
				.createFSStorageMapper(cfgHandler);

		try {
			return fsStorageMapper.deleteComponent(componentId);
		} catch (CFSStorageException fsse) {
			throw new CFSContainerException("cfs_9900",
					new String[] {"An error occurred while undeploying the component"
									+ " " + "'" + componentId + "'." }, fsse);
		}
	}

	/**
	 * 
	 * notify bootstrap that deployed components should be synch-ed
	 * 
	 * @param applicationName
	 *            name of the deployed application
	 * @param props
	 *            Additional properties passed by the Deploy Service.
	 * @throws WarningException
	 */
	public void notifyDeployedComponents(String applicationName, Properties props)
			throws WarningException {

		if (CFSLog.isInfoTraceable()) {
			CFSLog
					.traceInfo(
							"ASJ.dpl_cfs.000022",
							"CFSContainer::notifyDeployedComponents:applicationName=[{0}], props=[{1}]",
							applicationName, props);
		}

		// commit records whether internalNotifyOnDeploy asked for its key removal to be kept.
		// success marks that commit or rollback completed, so the finally block can tell which
		// step threw.
		ConfigurationHandler cfgHandler = null;
		boolean commit = false;
		boolean success = false;
		try {

			cfgHandler = appServiceContext.getCoreContext()
					.getConfigurationHandlerFactory().getConfigurationHandler();
			
			// If this throws, commit stays false, the handler is rolled back in finally, and the
			// caller receives a WarningException rather than a DeploymentException.
			commit = internalNotifyOnDeploy(cfgHandler, applicationName);
		} catch (Exception e) {
			throw new WarningException("Cannot notify bootstrap manager "
					+ "during deployment notification on remote instance", e);
		} finally {
			// Finalization failures are traced and never thrown. Example: commit true and commit()
			// throws gives "commit"; rollback() throwing gives "rollback"; an exception after
			// either succeeded can only come from closeAllConfigurations.
			if (cfgHandler != null) {
				String finalizeTag = "finalizing operation of notifying about deployment";
				accounting.beginMeasure(finalizeTag, cfgHandler.getClass());
				try {

					if (commit) {
						cfgHandler.commit();
						success = true;
					} else {
						cfgHandler.rollback();
						success = true;
					}

					cfgHandler.closeAllConfigurations();

				} catch (Exception e) {
					String errorMsg = null;
					if (commit && !success) {
						errorMsg = "commit";
					} else if (!commit && !success) {
						errorMsg = "rollback";
					} else {
						errorMsg = "closing configuration handler";
					}

					CFSLog.traceThrowable("ASJ.dpl_cfs.000024",
							"CFSContainer::notifyDeployedComponents: Exception while [{0}]:{1}",e, errorMsg, e.getMessage());					
				} finally {
					accounting.endMeasure(finalizeTag);
				}

			}
		}

	}

	/**
	 * notify bootstrap manager;
	 * 
	 * 
	 * @param storeIds
	 *            could be null in the case of notification from remote Instance
	 * @param applicationName
	 *            name of application that initiated the bootstrap action
	 * @return the success status and the collected deployment exception, if any.
	 */
	private BootstrapResult notifyBootstrapManager(Set storeIds,
			String applicationName) {
		
		if (CFSLog.isDebugTraceable()) {
			CFSLog.traceDebug("online notifyBootstrapManager for application:[{0}]", applicationName);
		}
		// Runs synchCFS on this node; a result of 1 counts as success. When storeIds is non-null
		// the outcome is decided instead from the collected bootstrap exceptions. Any exception
		// becomes cfs_0300 and leaves success as it was at that point. Returns both values so
		// callers can test success and rethrow the exception separately.
		boolean success = false;
		DeploymentException deploymentException = null;
		try {
			ConfigurationHandlerFactory cfgFactory = appServiceContext.getCoreContext().getConfigurationHandlerFactory();

			// The bootstrap manager is obtained with the same handler factory the container uses
			// for its own configuration handlers.
			Manager bootstrap = Manager.getInstance(cfgFactory);

			// Pushed before the timed call and popped in the inner finally, so the task stack
			// stays balanced even if synchCFS throws.
			CFSThreadWrapperAccessor.getInstance().pushTask("notify bootstrap", applicationName);
			String synchFSTag = "invoking bootstrap to download files to FS";

			accounting.beginMeasure(synchFSTag, bootstrap.getClass());
			try {
				byte result = bootstrap.synchCFS();
				success = (result == 1);
			} finally {
				accounting.endMeasure(synchFSTag);
				CFSThreadWrapperAccessor.getInstance().popTask();
			}

			// disable errors retrieving if notification come from remote
			// instance
			if (storeIds != null) {

				// initially suppose success; failures are detected from the
				// collected bootstrap exceptions
				success = true;
				// Each collected entry is traced as an error. Only component type 2 clears success
				// and adds its throwable to the message. Example: a single entry of type 1 leaves
				// success true, yet the buffer exists, so a cfs_0301 exception is still returned
				// alongside success.
				Enumeration bootstrapExceptions = bootstrap.getExceptions();
				StringBuffer messageBuffer = null;

				while (bootstrapExceptions.hasMoreElements()) {

					// The buffer is created on the first entry of any type, so its presence, not
					// its content, is what triggers the cfs_0301 exception below.
					if (messageBuffer == null) {
						messageBuffer = new StringBuffer(
								"Collected bootstrap error messages ( appName:"
										+ applicationName + ") : "
										+ CFSConstants.EOL_TAB);
					}

					ThrowableEntry entry = (ThrowableEntry) bootstrapExceptions
							.nextElement();

					CFSLog
							.traceError(
									"ASJ.dpl_cfs.000025",
									"Exception on synchronization of cfs filesets for application: [{0}],"
											+ " invoke:severity=[{1}],"
											+ " message=[{2}].",
									applicationName, entry.getSeverity(),
									entry.getMessage());

					// The component name is read but not used; the throwable and type drive the
					// decision.
					Throwable nextThrowable = entry.getThrowable();
					entry.getComponentName();
					int compType = entry.getComponentType();

					// only errors of component type 2 make the synchronization fail
					if (compType == 2) {
						success = false;
						if (nextThrowable != null) {

							// log
							CFSLog
									.traceThrowable(
											"ASJ.dpl_cfs.000026",
											"Exception on synchronization of cfs filesets for application [{0}]",
											nextThrowable, applicationName);

							// save info to text
							messageBuffer.append(nextThrowable.toString()
									+ CFSConstants.EOL_TAB);

						}
					}
				}

				// The buffer always holds at least its header once created, so the length test
				// passes whenever any entry was seen.
				if (messageBuffer != null && messageBuffer.length() > 0) {
					deploymentException = createDeploymentException("cfs_0301", new String[] {applicationName, messageBuffer.toString()});
				}
			}

		} catch (Exception e) {
			// Caught exceptions are reported as cfs_0300; success stays false if the failure came
			// before or during synchCFS.
			deploymentException = createDeploymentException("cfs_0300", new String[]{applicationName}, e);
		}

		if (CFSLog.isDebugTraceable()) {
			CFSLog
					.traceDebug("online notifyBootstrapManager for application: [{0}],"
							+ " finished. Status: [{1}]",
							applicationName, (success ? "SUCCESS" : "FAILED"));
		}

		// Callers that rethrow only on !isSuccess() ignore the exception in the
		// success-with-entries case shown above.
		return new BootstrapResult(success, deploymentException);
	}

	/**
	 * The prepare callbacks for deploy and update need no work here because doDeploy has already
	 * committed its data.
	 */
	public void prepareDeploy(String applicationName, Configuration appConfig)
			throws DeploymentException, WarningException {
	}

	/**
	 * Releases the CFSAppInfo stored by doDeploy and drops it from affectedStuff.
	 */
	public void commitDeploy(String applicationName) throws WarningException {
		freeResourcesAfterDeploy(applicationName);
		if (CFSLog.isInfoTraceable()) {
			CFSLog.traceInfo("ASJ.dpl_cfs.000027",
					"commitDeploy:applicationName=[{0}], after free resources.",
					applicationName);
		}
	}

	/**
	 * Releases the same per-application info as commitDeploy; the committed repository content is
	 * not undone here.
	 */
	public void rollbackDeploy(String applicationName) throws WarningException {
		if (CFSLog.isInfoTraceable()) {
			CFSLog.traceInfo("ASJ.dpl_cfs.000028",
					"rollbackDeploy:applicationName=[{0}]", applicationName);
		}
		freeResourcesAfterDeploy(applicationName);
		if (CFSLog.isInfoTraceable()) {
			CFSLog
					.traceInfo(
							"ASJ.dpl_cfs.000029",
							"rollbackDeploy:applicationName=[{0}] after free resources",
							applicationName);
		}
	}

	/**
	 * Every update is treated as needing work and a stop of the application.
	 */
	public boolean needUpdate(File[] archiveFiles,
			ContainerDeploymentInfo deplInfo, Properties props)
			throws DeploymentException, WarningException {
		return true;
	}

	public boolean needStopOnUpdate(File[] archiveFiles,
			ContainerDeploymentInfo deplInfo, Properties props)
			throws DeploymentException, WarningException {
		return true;
	}

	/**
	 * Does the container's standard update logic.
	 * 
	 * 
	 */
	public ApplicationDeployInfo makeUpdate(File[] archiveFiles,
			ContainerDeploymentInfo deplInfo, Properties props)
			throws DeploymentException {

		// A null or empty archive list means the file-system module was dropped from a
		// multi-module deployment; the component named by the props is removed instead of being
		// redeployed.
		if (archiveFiles == null || archiveFiles.length == 0) {

			// Case of multimodule deployment and
			// the SDA file is not present with the given deployment context

			final String appName = props.getProperty(KEY_APP_NAME);
			// The component id is built from the application and provider names in props; props
			// must therefore be non-null on this branch.
			final String provederName = props.getProperty(KEY_PROVIDER_NAME);

			// The current naming of the component used throughout the container
			final String componentId = CFSFileUtils.buildComponentId(appName,
					provederName);

			// A WarningException from remove is downgraded to a warning on the returned info,
			// while a DeploymentException propagates to the caller.
			ApplicationDeployInfo appDeployInfo = new ApplicationDeployInfo();

			try {

				// Null handler and configuration are passed, as the three-argument remove obtains
				// its own handler.
				remove(componentId, null, null);

			} catch (WarningException e) {
				appDeployInfo.addWarning(e.getLocalizedMessage());
				CFSLog.traceThrowable(400, null, e.getLocalizedMessage(), e);
			}

			// The removed id is reported as the deployed component so the caller's bookkeeping
			// still names it.
			appDeployInfo.setDeployedComponentNames(new String[] { componentId });
			appDeployInfo.setDeployProperties(props);

			return appDeployInfo;

		} else {
			// With archives present, the update takes the deploy path with isDeploy false, so a
			// failed restore leaves the existing component in place.
			return doDeploy(archiveFiles, deplInfo, props, false);
		}
	}

	/**
	 * Remote instances treat an update notification the same as a deploy notification; the
	 * configuration argument is not used.
	 */
	public void notifyUpdatedComponents(String applicatonName, Configuration cfg,
			Properties props) throws WarningException {

		notifyDeployedComponents(applicatonName, props);
	}

	public void prepareUpdate(String applicationName)
			throws DeploymentException, WarningException {
	}

	/**
	 * Frees the stored info through commitDeploy, then reports the component ids from the same
	 * object; returns null when doDeploy registered nothing for the name.
	 */
	public ApplicationDeployInfo commitUpdate(String applicationName)
			throws WarningException {

		Object obj = affectedStuff.get(applicationName);

		if (obj != null) {
			if (obj instanceof CFSAppInfo) {

				commitDeploy(applicationName);

				CFSAppInfo appInfo = (CFSAppInfo) obj;

				ApplicationDeployInfo appDeployInfo = new ApplicationDeployInfo();
				appDeployInfo.setDeployedComponentNames(appInfo
						.getComponentIds());

				return appDeployInfo;
			}
		}

		return null;
	}

	/**
	 * Rollback of an update only frees the per-application info, like rollbackDeploy.
	 */
	public void rollbackUpdate(String applicationName, Configuration appCfg,
			Properties props) throws WarningException {
		rollbackDeploy(applicationName);
	}

	/**
	 * Downloading, start and stop callbacks have no container-specific work and return at once.
	 */
	public void downloadApplicationFiles(String applicationName,
			Configuration appConfig) throws DeploymentException,
			WarningException {
	}

	public void prepareStart(String applicationName, Configuration appConfig)
			throws DeploymentException, WarningException {
	}

	public void commitStart(String applicationName) throws WarningException {
	}

	public void rollbackStart(String applicationName) throws WarningException {
	}

	public void prepareStop(String applicationName, Configuration appConfig)
			throws DeploymentException, WarningException {
	}

	public void commitStop(String applicationName) throws WarningException {
	}

	public void rollbackStop(String applicationName) throws WarningException {
	}

	public void notifyRuntimeChanges(String applicationName,
			Configuration appConfig) throws WarningException {
	}

	public void prepareRuntimeChanges(String applicationName)
			throws DeploymentException, WarningException {
	}

	public ApplicationDeployInfo commitRuntimeChanges(String applicationName)
			throws WarningException {
		return null;
	}

	public void rollbackRuntimeChanges(String applicationName)
			throws WarningException {
	}

	public File[] getClientJar(String applicationName) {
		return null;
	}

	public void addProgressListener(ProgressListener listener) {
	}

	public void removeProgressListener(ProgressListener listener) {
	}

	/**
	 * Consistent with setSupportingSingleFileUpdate(false) in the constructor; the single-file
	 * update callbacks below do nothing or return null.
	 */
	public boolean needStopOnSingleFileUpdate(
			FileUpdateInfo[] fileUpdateInfos,
			ContainerDeploymentInfo deplInfo, Properties props)
			throws DeploymentException, WarningException {
		return false;
	}

	public ApplicationDeployInfo makeSingleFileUpdate(
			FileUpdateInfo[] fileUpdateInfos,
			ContainerDeploymentInfo deplInfo, Properties props)
			throws DeploymentException {
		return null;
	}

	public void notifySingleFileUpdate(String applicationName,
			Configuration appConfig, Properties props) throws WarningException {
	}

	public void prepareSingleFileUpdate(String applicationName)
			throws DeploymentException, WarningException {
	}

	public ApplicationDeployInfo commitSingleFileUpdate(String applicationName)
			throws WarningException {
		return null;
	}

	public void rollbackSingleFileUpdate(String applicationName,
			Configuration appConfig) throws WarningException {
	}

	/**
	 * Status changes, temp-loader resources and application-info changes are not handled: the
	 * methods return null or false or do nothing.
	 */
	public void applicationStatusChanged(String applicationName, byte status) {
	}

	public String[] getResourcesForTempLoader(String applicationName)
			throws DeploymentException {
		return null;
	}

	public boolean acceptedAppInfoChange(String applicationName,
			AdditionalAppInfo appInfo) throws DeploymentException {
		return false;
	}

	public boolean needStopOnAppInfoChanged(String applicationName,
			AdditionalAppInfo appInfo) {
		return false;
	}

	public void makeAppInfoChange(String applicationName,
			AdditionalAppInfo appInfo, Configuration appConfig)
			throws WarningException, DeploymentException {
	}

	public void appInfoChangedCommit(String applicationName)
			throws WarningException {
	}

	public void appInfoChangedRollback(String applicationName)
			throws WarningException {
	}

	public void notifyAppInfoChanged(String applicationName)
			throws WarningException {
	}

	/**
	 * Remote counterpart of remove: it uses the same key-driven synchronization as
	 * notifyDeployedComponents, since the bootstrap key is written the same way after both deploy
	 * and remove.
	 */
	public void notifyRemove(String applicationName) throws WarningException {

		if (CFSLog.isInfoTraceable()) {
			CFSLog.traceInfo("ASJ.dpl_cfs.000030",
					"CFSContainer::notifyRemove:applicationName=[{0}]",
					applicationName);
		}

		ConfigurationHandler cfgHandler = null;
		boolean commit = false;
		boolean success = false;
		try {

			cfgHandler = appServiceContext.getCoreContext()
					.getConfigurationHandlerFactory().getConfigurationHandler();

			// A failure here is surfaced as a WarningException; the finally block still rolls back
			// and closes the handler.
			commit = internalNotifyOnDeploy(cfgHandler, applicationName);

		} catch (Exception e) {
			throw new WarningException("Cannot notify bootstrap manager "
					+ "on removal of application " + applicationName, e);
		} finally {
			if (cfgHandler != null) {
				String finalizeTag = "finalizing operation of notifying about undeployment";
				accounting.beginMeasure(finalizeTag, cfgHandler.getClass());
				try {

					if (commit) {
						cfgHandler.commit();
						success = true;
					} else {
						cfgHandler.rollback();
						success = true;
					}

					cfgHandler.closeAllConfigurations();

				} catch (Exception e) {
					String errorMsg = null;
					if (commit && !success) {
						errorMsg = "commit";
					} else if (!commit && !success) {
						errorMsg = "rollback";
					} else {
						errorMsg = "closing configuration handler";
					}

					CFSLog.traceThrowable("ASJ.dpl_cfs.000032",
							"CFSContainer::notifyRemoveComponents: Exception while [{0}]:[{1}]",e, errorMsg, e.getMessage());
				} finally {
					accounting.endMeasure(finalizeTag);
				}
			}
		}
	}

	/**
	 * Takes the global exclusive CFS lock for the whole removal, deletes the component, and
	 * commits. It then synchronizes this node and marks the other instances, as doDeploy does. The
	 * operationHandler and appConfiguration arguments are not read.
	 */
	public void remove(String applicationName,
			ConfigurationHandler operationHandler,
			Configuration appConfiguration) throws DeploymentException,
			WarningException {

		int groupId = appServiceContext.getClusterContext().getClusterMonitor()
				.getCurrentParticipant().getGroupId();

		// Set only after lockAndWait returns, so the finally block never unlocks a lock this call
		// did not obtain.
		boolean isLockAcquired = false;
		ConfigurationHandler cfgHandler = null;
		CFSTimeWatch timeWatch = CFSTimeWatch.getInstance();

		String operationType = "Remove";

		try {

			// 0.Acquire the CFS lock
			cfsLock.lockAndWait("tc~je~cfs~global~lock",
					'X', CFSProperties.getOperationStartTimeout());

			// The lock wait uses the configured operation start timeout; a timeout or error ends
			// up as cfs_0101 through the outer catch.
			isLockAcquired = true;

			if (CFSLog.isDebugTraceable()) {
				CFSLog.traceDebug("Acquired enqueue lock for operation ["
						+ operationType + "] for component ["
						+ applicationName + "]");
			}
			
			// 1.Get the configuration handler
			cfgHandler = appServiceContext.getCoreContext()
					.getConfigurationHandlerFactory().getConfigurationHandler();

			// A null result means nothing was deleted; the method then skips commit and
			// notification and returns normally.
			Set affectedIds = removeWithCfgHandler(applicationName, cfgHandler);

			if (affectedIds != null) {

				String commitRemoveTag = "commit cfg handler after removal of component ";
				accounting.beginMeasure(commitRemoveTag, cfgHandler.getClass());
				try {
					cfgHandler.commit();
				} finally {
					accounting.endMeasure(commitRemoveTag);
				}
				// The affected ids are non-null here, so bootstrap exceptions are collected and a
				// type-2 error fails the removal after the deletion is already committed.
				BootstrapResult bootstrapResult = notifyBootstrapManager(affectedIds, applicationName);
				
				if (!bootstrapResult.isSuccess()) {
					throw bootstrapResult.getDeploymentException();
				}

				// Marking other instances is best-effort, as in doDeploy: failures are only
				// traced.
				String ignoreId = String.valueOf(groupId);

				try {
					String openCfgTag = "open configuration cluster_config/globals/bin/cfs/instances after removal of component ";
					accounting.beginMeasure(openCfgTag, cfgHandler.getClass());
					Configuration cfgInstances;
					try {
						cfgInstances = cfgHandler.openConfiguration(
								"cluster_config/globals/bin/cfs/instances",
								1);
					} finally {
						accounting.endMeasure(openCfgTag);
					}

					CFSContainerUtils.addBootstrapKeyToAllInstances(
							cfgInstances, true, ignoreId);

					accounting.beginMeasure(commitRemoveTag, cfgHandler
							.getClass());
					try {
						cfgHandler.commit();
					} finally {
						accounting.endMeasure(commitRemoveTag);
					}

				} catch (Exception e) {
					CFSLog
							.traceThrowable(
									"ASJ.dpl_cfs.000033",
									"CFSContainer::remove: exception while tracking undeployment actions "
											+ "in DB per instances, cause: [{0}]",e,
									e.getMessage());
				}
			}
		} catch (Exception e) {
			// Any failure, including the bootstrap exception thrown above, is wrapped as cfs_0101
			// with the "Remove" operation text.
			throw createDeploymentException("cfs_0101", new String[] {
					operationType, applicationName,
					CFSContainerUtils.getExceptionName(e),
					e.getMessage() }, e);
		} finally {

			// Always runs, and may itself throw from the finally block before the lock is
			// released.
			rollbackCfgHandler(cfgHandler, "Remove", applicationName);

			if (CFSLog.isInfoTraceable()) {
				CFSLog.traceInfo("ASJ.dpl_cfs.000034",
						"CFSStandAloneImpl::deploy, total time=[{0}]",
						timeWatch.getTotalElapsedTimeAsString());
			}

			// An unlock failure is raised as cfs_0101 from the finally block and replaces any
			// exception already propagating.
			if (isLockAcquired) {
				try {
					cfsLock.unlock("tc~je~cfs~global~lock",
							'X');
				} catch (Exception e) {
					throw createDeploymentException("cfs_0101", new String[] {
							operationType, applicationName,
							CFSContainerUtils.getExceptionName(e),
							e.getMessage() }, e);
				}

				if (CFSLog.isDebugTraceable()) {
					CFSLog
							.traceDebug("Enqueue lock released after operation ["
									+ operationType
									+ "] for component ["
									+ applicationName + "]");
				}

			}
		}
	}

	public void commitRemove(String applicationName) throws WarningException {
	}

	public ApplicationStartInfo makeStartInitially(ContainerStartInfo startInfo)
			throws DeploymentException {
		return null;
	}

	/**
	 * Splits the id at the first "/" and downloads that component's SDA into a unique file under
	 * cfsWorkingDir. Example: "acme/lib" gives vendor "acme" and name "lib"; "a/b/c" gives vendor
	 * "a" and name "b/c". Returns the downloaded path, or null for a blank id or a missing
	 * archive; other failures become CFSException cfs_9900.
	 */
	public static String getSdaFilePath(String cfsWorkingDir, String compId)
			throws CFSException {
		// validate input string
		if (compId == null || compId.trim().length() == 0) {
			// Null, empty or whitespace-only ids yield null, which restoreOriginalFSState handles
			// by removing the component.
			return null;
		}

		String compName = null;
		String compVendor = null;

		// 2 cases: compId is in form "vendor/name" or just "name"
		int idx = -1;
		if ((idx = compId.indexOf("/")) != -1) {
			compVendor = compId.substring(0, idx);
			compName = compId.substring(idx + 1);
		} else {
			compName = compId;
			// Without a "/", the whole id is the name and a fixed default vendor string is used.
			compVendor = "sap.com";
		}

		Client dcClient = null;

		// The target path is chosen before the client is created, so the name is reserved even if
		// the connection then fails.
		String cfsSdaFilePath = getUniqueLocation(cfsWorkingDir, compName,
				compVendor);

		String downloadSdaArchiveTag = "download an SDA archive from the DC repository";
		AccountingAccessor.getInstance().beginMeasure(downloadSdaArchiveTag,
				Client.class);
		try {
			// The DC client logs through the shared adapter from getLogger, so its messages go to
			// the CFS trace.
			DALog daLog = DALog.getInstance(getLogger());

			dcClient = ClientFactory.getInstance().createClient(daLog);

			ArchiveManager archiveManager = dcClient.getComponentManager().getArchiveManager();

			archiveManager.downloadSdaArchive(compName, compVendor, cfsSdaFilePath);
			return cfsSdaFilePath;
		} catch (AuthenticationException e) {
			throw new CFSException(
					"cfs_9900", new String[] {CFSContainerUtils.getExceptionName(e)}, e);
		} catch (ConnectionException e) {
			throw new CFSException(
					"cfs_9900", new String[] {CFSContainerUtils.getExceptionName(e)}, e);
		} catch (ArchiveNotFoundException e) {
			// A missing archive is not an error for the caller: it is traced and null is returned,
			// leading restoreOriginalFSState to remove the component.
			CFSLog
					.traceError(
							"ASJ.dpl_cfs.000035",
							"Archive name: [{0}], vendor: [{1}] not found. Message: [{2}]",
							compName, compVendor, e.getLocalizedMessage());
			return null;
		} catch (DownloadingException e) {
			throw new CFSException(
					"cfs_9900", new String[] {CFSContainerUtils.getExceptionName(e)}, e);
		} catch (APIException e) {
			throw new CFSException(
					"cfs_9900", new String[] {CFSContainerUtils.getExceptionName(e)}, e);
		} catch (RuntimeException e) {
			throw new CFSException(
					"cfs_9900", new String[] {CFSContainerUtils.getExceptionName(e)}, e);
		} finally {
			// The client is closed in finally on both success and failure; a close failure is only
			// traced so it cannot hide the download result.
			if (dcClient != null) {
				try {
					dcClient.close();
				} catch (ConnectionException e) {
					CFSLog.traceThrowable(400, null,
							"DC Client was not closed successfully", e);
				}
			}
			
			AccountingAccessor.getInstance().endMeasure(downloadSdaArchiveTag);
		}

	}

	/**
	 * Gets an unique location for downloading an SDA file from the DC
	 * repository.
	 * 
	 * @param cfsWorkingDir
	 *            The CFS working directory.
	 * @param compName
	 *            Name of the component to be downloaded.
	 * @param compVendor
	 *            Vendor of the component to be downloaded.
	 * @return String representation of a canonical path.
	 */
	private synchronized static String getUniqueLocation(String cfsWorkingDir,
			String compName, String compVendor) {

		// Builds "vendor~name~" plus the current milliseconds. If that file exists, it tries
		// "vendor~name~.0", then ".1" and so on, dropping the timestamp. Example: vendor "acme",
		// name "lib" falls back to "acme~lib~.0". Being synchronized and static serializes name
		// selection across all containers in the JVM.
		String fileName = compVendor + "~" + compName + "~";
		String uniqueFileName = fileName + System.currentTimeMillis();
		File uniqueFile = new File(cfsWorkingDir, uniqueFileName);

		int index = 0;

		while (uniqueFile.exists()) {
			uniqueFileName = fileName + "." + index++;
			uniqueFile = new File(cfsWorkingDir, uniqueFileName);
		}

		return CFSFileUtils.getCanonicalPath(uniqueFile);
	}

	/**
	 * Returns the CFS container's logger.
	 * 
	 * @return The CFS container's logger.
	 */
	private synchronized static DALog.Logger getLogger() {
		// Lazy creation under the class-level lock guarantees a single adapter instance.
		if (logger == null) {
			// Maps DC trace levels onto CFS trace calls: 100 debug, 200 path and 300 info are
			// gated by their trace switches, and 500 is always traced as an error. Any other
			// level, such as 400, is dropped silently.
			logger = new DALog.Logger() {

				public void trace(int type, String message) {
					// trace levels: 100 debug, 200 path, 300 info, 500 error
					switch (type) {
					case 100:
						if (CFSLog.isDebugTraceable()) {
							CFSLog.traceDebug("{0}", message);
						}
						break;

					case 200:
						if (CFSLog.isPathTraceable()) {
							CFSLog.tracePath("{0}", message);
						}
						break;

					case 300:
						if (CFSLog.isInfoTraceable()) {
							CFSLog.traceInfo("ASJ.dpl_cfs.000037", "{0}", message);
						}
						break;

					case 500:
						CFSLog.traceError("ASJ.dpl_cfs.000036", "{0}",
								message);
						break;
					}

				}

				public void traceThrowable(String message, Throwable throwable) {
					CFSLog.traceThrowable("ASJ.dpl_cfs.000038", "{0}",
							throwable, message);
				}

				// Log calls use the same level mapping as trace, so both paths produce identical
				// output.
				public void log(int level, String message) {
					trace(level, message);
				}

				public void logThrowable(String message, Throwable throwable) {
					CFSLog.traceThrowable("ASJ.dpl_cfs.000039", "{0}",
							throwable, message);
				}

				// flush and close have nothing to release because every message is handed to
				// CFSLog at once.
				public void flush() {
					// Not implemented
				}

				public void close() {
					// Not implemented
				}

			};
		}

		return logger;
	}

	/**
	 * The caller sees a generic DeploymentException with key deploy_0000 and a fixed message; the
	 * specific key and arguments are carried by the CFSException set as its cause.
	 */
	private DeploymentException createDeploymentException(String key,
			Object[] arguments) {
		CFSException cfsException = new CFSException(key, arguments);
		return new DeploymentException(DEPLOYMENT_EXCEPTION, new Object[] {
				"CFS Container reported an error."
				+ " " + "Check the causing exceptions for the reason for failure."
			}, cfsException);
	}
	
	
	/**
	 * Same wrapping as the two-argument form, with the original throwable kept as the cause of the
	 * inner CFSException.
	 */
	private DeploymentException createDeploymentException(String key,
			Object[] arguments, Throwable cause) {
		CFSException cfsException = new CFSException(key, arguments, cause);
		return new DeploymentException(DEPLOYMENT_EXCEPTION, new Object[] {
				"CFS Container reported an error."
				+" " + "Check the causing exceptions for the reason for failure."
				}, cfsException);
	}

	
	/**
	 * Static accessor for the service name recorded by the last constructed container.
	 */
	public static String getCFSServiceName() {
		return service_name;
	}
	
	/**
	 * Immutable pair returned by notifyBootstrapManager. success and exception are independent:
	 * success may be true with an exception set, or false with no exception when store ids were
	 * null.
	 */
	private static class BootstrapResult {
		private final boolean isSuccess;
		private final DeploymentException deploymentException; 
		

		BootstrapResult(boolean isSuccess, DeploymentException deploymentException) {
			this.isSuccess = isSuccess;
			this.deploymentException = deploymentException;
		}
		
		boolean isSuccess() {
			return isSuccess;
		}
		
		DeploymentException getDeploymentException() {
			return deploymentException;
		}
		
	}
}
