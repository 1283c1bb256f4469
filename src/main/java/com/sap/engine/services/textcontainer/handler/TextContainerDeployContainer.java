package com.sap.engine.services.textcontainer.handler;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.content.handler.api.ContentDeployItem;
import com.sap.engine.services.content.handler.api.ContentHandlerTransaction;
import com.sap.engine.services.content.handler.api.ContentOperationInfo;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.textcontainer.handler.transaction.DeployTransactionFactory;
import com.sap.engine.services.textcontainer.handler.transaction.HandlerTransactionFactoryHelper;
import com.sap.engine.services.textcontainer.handler.transaction.RemoveTransactionFactory;
import com.sap.engine.services.textcontainer.handler.transaction.UpdateTransactionFactory;

import java.io.File;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The text container as a content handler of the deploy service: the XLIFF files (.xlf) of an
 * application, stand-alone or in an EAR, are the texts of the deployed component, named as the
 * application. A deploy or update begins the handler's transaction of its factory (DeployTransaction,
 * UpdateTransaction) on them, which the deploy's commit or rollback ends; a removal runs a
 * RemoveTransaction and commits it.
 */
public class TextContainerDeployContainer implements ContainerInterface {

	public static final String CONTAINER_NAME = "TextContainer";

	private final ContainerInfo containerInfo = new ContainerInfo();
	private final Map<String, ContentHandlerTransaction> pending = new ConcurrentHashMap<String, ContentHandlerTransaction>();

	public TextContainerDeployContainer(String serviceName) {
		containerInfo.setName(CONTAINER_NAME);
		containerInfo.setServiceName(serviceName);
		containerInfo.setContentHandler(true);
		containerInfo.setFileExtensions(new String[] {".xlf"});
	}

	public ContainerInfo getContainerInfo() {
		return containerInfo;
	}

	public String getApplicationName(File file) {
		return null;
	}

	/** Begins the factory's transaction on the files, kept until the deploy commits or rolls back. */
	private ApplicationDeployInfo begin(HandlerTransactionFactoryHelper factory, File[] files, ContainerDeploymentInfo dInfo) throws DeploymentException {
		try {
			ContentHandlerTransaction transaction = factory.createTransaction();
			ContentOperationInfo done = transaction.begin(new ContentDeployItem(dInfo.getApplicationName(), files));
			pending.put(dInfo.getApplicationName(), transaction);
			ApplicationDeployInfo info = new ApplicationDeployInfo();
			info.setDeployedComponentNames(done.getContentNames());
			return info;
		} catch (Exception e) {
			throw new DeploymentException(e.getMessage(), e);
		}
	}

	private void end(String appName, boolean commit) throws WarningException {
		ContentHandlerTransaction transaction = pending.remove(appName);
		try {
			if (transaction != null && commit) {
				transaction.commit();
			} else if (transaction != null) {
				transaction.rollback();
			}
		} catch (Exception e) {
			throw new WarningException(e.getMessage(), e);
		}
	}

	public ApplicationDeployInfo deploy(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
		return begin(new DeployTransactionFactory(), files, dInfo);
	}

	public void commitDeploy(String appName) throws WarningException {
		end(appName, true);
	}

	public void rollbackDeploy(String appName) throws WarningException {
		end(appName, false);
	}

	public ApplicationDeployInfo makeUpdate(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
		return begin(new UpdateTransactionFactory(), files, dInfo);
	}

	public ApplicationDeployInfo commitUpdate(String appName) throws WarningException {
		end(appName, true);
		return null;
	}

	public void rollbackUpdate(String appName, Configuration conf, Properties parameters) throws WarningException {
		end(appName, false);
	}

	public void remove(String appName) throws DeploymentException, WarningException {
		try {
			ContentHandlerTransaction transaction = new RemoveTransactionFactory().createTransaction();
			transaction.begin(new ContentDeployItem(appName, null));
			transaction.commit();
		} catch (Exception e) {
			throw new DeploymentException(e.getMessage(), e);
		}
	}

	public boolean needUpdate(File[] newFiles, ContainerDeploymentInfo dInfo, Properties parameters) {
		return true;
	}

	public boolean needStopOnUpdate(File[] newFiles, ContainerDeploymentInfo dInfo, Properties parameters) {
		return false;
	}

	public void notifyDeployedComponents(String applicationName, Properties parameters) {}
	public void prepareDeploy(String appName, Configuration conf) {}
	public void notifyUpdatedComponents(String applicationName, Configuration changes, Properties details) {}
	public void prepareUpdate(String appName) {}
	public void downloadApplicationFiles(String appName, Configuration parameters) {}
	public void prepareStart(String appName, Configuration parameters) {}
	public void commitStart(String appName) {}
	public void rollbackStart(String appName) {}
	public void prepareStop(String appName, Configuration parameters) {}
	public void commitStop(String appName) {}
	public void rollbackStop(String appName) {}
	public void notifyRuntimeChanges(String appName, Configuration c) {}
	public void prepareRuntimeChanges(String appName) {}
	public ApplicationDeployInfo commitRuntimeChanges(String appName) { return null; }
	public void rollbackRuntimeChanges(String appName) {}
	public File[] getClientJar(String appName) { return null; }
	public void addProgressListener(ProgressListener listener) {}
	public void removeProgressListener(ProgressListener listener) {}
	public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) { return false; }
	public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) throws DeploymentException {
		throw new DeploymentException("Single file update is not supported by the container [" + CONTAINER_NAME + "].");
	}
	public void notifySingleFileUpdate(String applicationName, Configuration changes, Properties details) {}
	public void prepareSingleFileUpdate(String applicationName) {}
	public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) { return null; }
	public void rollbackSingleFileUpdate(String applicationName, Configuration parameters) {}
	public void applicationStatusChanged(String applicationName, byte appStatus) {}
	public String[] getResourcesForTempLoader(String applicationName) { return null; }
	public boolean acceptedAppInfoChange(String applicationName, AdditionalAppInfo changes) { return true; }
	public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo changes) { return false; }
	public void makeAppInfoChange(String appName, AdditionalAppInfo changes, Configuration properties) {}
	public void appInfoChangedCommit(String applicationName) {}
	public void appInfoChangedRollback(String applicationName) {}
	public void notifyAppInfoChanged(String applicationName) {}
}
