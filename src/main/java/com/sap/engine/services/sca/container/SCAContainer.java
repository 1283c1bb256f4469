package com.sap.engine.services.sca.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.container.rtgen.ModuleDetector;
import com.sap.engine.services.deploy.ear.Module;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;

/**
 * Deploy container of the SCA service: a jar of an application (stand-alone or a module of an EAR)
 * that holds META-INF/sca-contribution.xml goes to the application's class loader and to the
 * container's work directory. At the application's start its composites are assembled in the
 * node's SCA environment (SCAServiceFrame.assemble, with an {@link ArchiveSCAResolver} over the
 * application's class loader and jars) and the assembly starts and runs in the domain registry; at
 * its stop the assembly stops and leaves the registry.
 */
public class SCAContainer implements ContainerInterface {

	public static final String CONTAINER_NAME = "sca~container";
	public static final String DESCRIPTOR = "META-INF/sca-contribution.xml";

	private final ContainerInfo containerInfo = new ContainerInfo();
	private final LoadContext loadContext;
	private final Map<String, ISCAAssembly> started = new ConcurrentHashMap<String, ISCAAssembly>();
	private DeployCommunicator communicator;

	/** Keeps the jars that hold an SCA contribution. */
	static class ContributionModuleDetector implements ModuleDetector {
		private static final long serialVersionUID = 1L;

		public Module detectModule(File tempDir, String relativeFileName) {
			try (JarFile jar = new JarFile(new File(tempDir, relativeFileName))) {
				return jar.getEntry(DESCRIPTOR) == null ? null : new Module(tempDir, relativeFileName, CONTAINER_NAME);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public SCAContainer(String serviceName, LoadContext loadContext) {
		this.loadContext = loadContext;
		containerInfo.setName(CONTAINER_NAME);
		containerInfo.setServiceName(serviceName);
		containerInfo.setFileExtensions(new String[] {".jar"});
		containerInfo.setModuleDetector(new ContributionModuleDetector());
		containerInfo.setPriority(80);
	}

	public void setDeployCommunicator(DeployCommunicator communicator) {
		this.communicator = communicator;
	}

	public ContainerInfo getContainerInfo() {
		return containerInfo;
	}

	public String getApplicationName(File file) {
		return null;
	}

	public ApplicationDeployInfo deploy(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
		String appName = dInfo.getApplicationName();
		List<String> names = new ArrayList<String>();
		List<String> loaderFiles = new ArrayList<String>();
		try {
			for (File file : files) {
				File copy = new File(communicator.getMyWorkDirectory(appName), file.getName());
				copy.getParentFile().mkdirs();
				Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
				loaderFiles.add(copy.getAbsolutePath());
				names.add(file.getName());
			}
		} catch (Exception e) {
			throw new DeploymentException("Cannot deploy the SCA contribution of application [" + appName + "]: " + e, e);
		}
		ApplicationDeployInfo info = new ApplicationDeployInfo();
		info.setDeployedComponentNames(names.toArray(new String[names.size()]));
		info.setFilesForClassloader(loaderFiles.toArray(new String[loaderFiles.size()]));
		return info;
	}

	/** Assembles the application's composites and starts the assembly. */
	public void commitStart(String appName) throws WarningException {
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		try {
			File[] jars = new File(communicator.getMyWorkDirectory(appName)).listFiles(new FileFilter() {
				public boolean accept(File file) {
					return file.getName().endsWith(".jar");
				}
			});
			ClassLoader loader = loadContext.getClassLoader(appName);
			// the SDO implementation gives the SCA types in the default context of the runtime's class loader
			thread.setContextClassLoader(SCAContainer.class.getClassLoader());
			ISCAAssembly assembly = SCAServiceFrame.assemble(new ArchiveSCAResolver(loader, jars), appName);
			assembly.start();
			started.put(appName, assembly);
			SCAServiceFrame.getEnvironment().getDomainRegistry().startSCAApplication(appName);
		} catch (Exception e) {
			throw new WarningException("Cannot start the SCA application [" + appName + "]: " + e, e);
		} finally {
			thread.setContextClassLoader(previous);
		}
	}

	public void commitStop(String appName) {
		ISCAAssembly assembly = started.remove(appName);
		SCAEnvironmentImpl env = SCAServiceFrame.getEnvironment();
		if (assembly != null && env != null) {
			env.getDomainRegistry().stopSCAApplication(appName);
			assembly.stop();
			env.getDomainRegistry().removeSCAApplication(appName);
		}
	}

	public void remove(String appName) throws DeploymentException {
		commitStop(appName);
	}

	public ApplicationDeployInfo makeUpdate(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
		return deploy(files, dInfo, parameters);
	}

	public boolean needUpdate(File[] newFiles, ContainerDeploymentInfo dInfo, Properties parameters) {
		return true;
	}

	public boolean needStopOnUpdate(File[] newFiles, ContainerDeploymentInfo dInfo, Properties parameters) {
		return true;
	}

	public void notifyDeployedComponents(String applicationName, Properties parameters) {}
	public void prepareDeploy(String appName, Configuration conf) {}
	public void commitDeploy(String appName) {}
	public void rollbackDeploy(String appName) throws WarningException {
		try {
			remove(appName);
		} catch (DeploymentException e) {
			throw new WarningException(e.getMessage(), e);
		}
	}
	public void notifyUpdatedComponents(String applicationName, Configuration changes, Properties details) {}
	public void prepareUpdate(String appName) {}
	public ApplicationDeployInfo commitUpdate(String appName) { return null; }
	public void rollbackUpdate(String appName, Configuration conf, Properties parameters) {}
	public void downloadApplicationFiles(String appName, Configuration parameters) {}
	public void prepareStart(String appName, Configuration parameters) {}
	public void rollbackStart(String appName) { commitStop(appName); }
	public void prepareStop(String appName, Configuration parameters) {}
	public void rollbackStop(String appName) {}
	public void notifyRuntimeChanges(String appName, Configuration c) {}
	public void prepareRuntimeChanges(String appName) {}
	public ApplicationDeployInfo commitRuntimeChanges(String appName) { return null; }
	public void rollbackRuntimeChanges(String appName) {}
	public File[] getClientJar(String appName) { return null; }
	public void addProgressListener(ProgressListener listener) {}
	public void removeProgressListener(ProgressListener listener) {}
	public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) { return true; }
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
