package com.sap.engine.services.scheduler.runtime.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.load.LoadContext;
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
import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.engine.services.scheduler.runtime.mdb.MDBJobExecutor;
import com.sap.guid.GUID;
import com.sap.scheduler.runtime.mdb.MDBJob;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Deploy container of the scheduler service: a jar of an application (stand-alone or a module
 * of an EAR) that holds META-INF/job-definition.xml deploys the job definitions it names. Each
 * &lt;job-definition name class [retention-period] [description]&gt; with its &lt;parameter name
 * type direction [default]&gt;s is stored in BC_JOB_DEFINITIONS and BC_JOB_PARAM_DEFS under the
 * application's name (an earlier definition of the same name and application is marked removed),
 * and the jar goes to the application's class loader. At the application's start each job's
 * class (an MDBJob) is loaded through that loader and listens for the jobs of its definition;
 * at its stop it listens no more; its removal marks its definitions removed (REMOVE_DATE).
 */
public class JobDefinitionContainer implements ContainerInterface {

	public static final String CONTAINER_NAME = "scheduler~container";
	public static final String DESCRIPTOR = "META-INF/job-definition.xml";

	private final ContainerInfo containerInfo = new ContainerInfo();
	private final Environment environment;
	private final MDBJobExecutor executor;
	private final LoadContext loadContext;
	private final Map<String, List<String>> started = new ConcurrentHashMap<String, List<String>>();
	private DeployCommunicator communicator;

	/** Keeps the jars that hold a job definition descriptor. */
	static class JobModuleDetector implements ModuleDetector {
		private static final long serialVersionUID = 1L;

		public Module detectModule(File tempDir, String relativeFileName) {
			try (JarFile jar = new JarFile(new File(tempDir, relativeFileName))) {
				return jar.getEntry(DESCRIPTOR) == null ? null : new Module(tempDir, relativeFileName, CONTAINER_NAME);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public JobDefinitionContainer(String serviceName, Environment environment, MDBJobExecutor executor, LoadContext loadContext) {
		this.environment = environment;
		this.executor = executor;
		this.loadContext = loadContext;
		containerInfo.setName(CONTAINER_NAME);
		containerInfo.setServiceName(serviceName);
		containerInfo.setFileExtensions(new String[] {".jar"});
		containerInfo.setModuleDetector(new JobModuleDetector());
		containerInfo.setPriority(90);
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

	/** The job definitions of the descriptor: each one's element. */
	private static List<Element> definitions(InputStream descriptor) throws Exception {
		NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor).getElementsByTagName("job-definition");
		List<Element> result = new ArrayList<Element>();
		for (int i = 0; i < list.getLength(); i++) {
			result.add((Element) list.item(i));
		}
		return result;
	}

	private static String attribute(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	public ApplicationDeployInfo deploy(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
		String appName = dInfo.getApplicationName();
		List<String> names = new ArrayList<String>();
		List<String> loaderFiles = new ArrayList<String>();
		try (Connection conn = environment.getDataSource().getConnection()) {
			for (File file : files) {
				try (JarFile jar = new JarFile(file)) {
					ZipEntry entry = jar.getEntry(DESCRIPTOR);
					if (entry == null) {
						continue;
					}
					for (Element def : definitions(jar.getInputStream(entry))) {
						store(conn, appName, def);
						names.add(def.getAttribute("name"));
					}
				}
				File copy = new File(communicator.getMyWorkDirectory(appName), file.getName());
				copy.getParentFile().mkdirs();
				Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
				loaderFiles.add(copy.getAbsolutePath());
			}
		} catch (Exception e) {
			throw new DeploymentException("Cannot deploy the job definitions of application [" + appName + "]: " + e, e);
		}
		ApplicationDeployInfo info = new ApplicationDeployInfo();
		info.setDeployedComponentNames(names.toArray(new String[names.size()]));
		info.setFilesForClassloader(loaderFiles.toArray(new String[loaderFiles.size()]));
		return info;
	}

	/** Stores the job definition and its parameters; an earlier one of its name and application is marked removed. */
	private void store(Connection conn, String appName, Element def) throws Exception {
		String name = def.getAttribute("name");
		if (name.length() == 0 || def.getAttribute("class").length() == 0) {
			throw new DeploymentException("A job definition of " + DESCRIPTOR + " names no name or class");
		}
		markRemoved(conn, "NAME = ? AND APPLICATION_NAME = ?", name, appName);
		byte[] id = new GUID().toBytes();
		try (PreparedStatement ps = conn.prepareStatement(
				"INSERT INTO BC_JOB_DEFINITIONS (ID, NAME, DESCRIPTION, RETENTION_PERIOD, APPLICATION_NAME) VALUES (?, ?, ?, ?, ?)")) {
			ps.setBytes(1, id);
			ps.setString(2, name);
			ps.setString(3, attribute(def, "description"));
			ps.setInt(4, def.hasAttribute("retention-period") ? Integer.parseInt(def.getAttribute("retention-period")) : 0);
			ps.setString(5, appName);
			ps.executeUpdate();
		}
		NodeList params = def.getElementsByTagName("parameter");
		for (int i = 0; i < params.getLength(); i++) {
			Element param = (Element) params.item(i);
			try (PreparedStatement ps = conn.prepareStatement(
					"INSERT INTO BC_JOB_PARAM_DEFS (JOB_DEFINITION_ID, ARG_NAME, ARG_TYPE, ARG_DIRECTION, ARG_DEFAULT) VALUES (?, ?, ?, ?, ?)")) {
				ps.setBytes(1, id);
				ps.setString(2, param.getAttribute("name"));
				ps.setString(3, param.hasAttribute("type") ? param.getAttribute("type") : "String");
				ps.setString(4, param.hasAttribute("direction") ? param.getAttribute("direction") : "IN");
				ps.setString(5, attribute(param, "default"));
				ps.executeUpdate();
			}
		}
	}

	private static void markRemoved(Connection conn, String where, String... values) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement("UPDATE BC_JOB_DEFINITIONS SET REMOVE_DATE = ? WHERE REMOVE_DATE IS NULL AND " + where)) {
			ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
			for (int i = 0; i < values.length; i++) {
				ps.setString(i + 2, values[i]);
			}
			ps.executeUpdate();
		}
	}

	/** Each job class of the application's descriptors listens for the jobs of its definition. */
	public void commitStart(String appName) throws WarningException {
		ClassLoader loader = loadContext.getClassLoader(appName);
		List<String> names = new ArrayList<String>();
		try {
			for (Enumeration<URL> e = loader.getResources(DESCRIPTOR); e.hasMoreElements();) {
				try (InputStream in = e.nextElement().openStream()) {
					for (Element def : definitions(in)) {
						executor.registerJob(def.getAttribute("name"), (MDBJob) loader.loadClass(def.getAttribute("class")).getDeclaredConstructor().newInstance());
						names.add(def.getAttribute("name"));
					}
				}
			}
		} catch (Exception e) {
			throw new WarningException("Cannot start the jobs of application [" + appName + "]: " + e, e);
		} finally {
			started.put(appName, names);
		}
	}

	public void commitStop(String appName) {
		List<String> names = started.remove(appName);
		for (int i = 0; names != null && i < names.size(); i++) {
			executor.unregisterJob(names.get(i));
		}
	}

	public void remove(String appName) throws DeploymentException {
		commitStop(appName);
		try (Connection conn = environment.getDataSource().getConnection()) {
			markRemoved(conn, "APPLICATION_NAME = ?", appName);
		} catch (Exception e) {
			throw new DeploymentException("Cannot remove the job definitions of application [" + appName + "]: " + e, e);
		}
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
