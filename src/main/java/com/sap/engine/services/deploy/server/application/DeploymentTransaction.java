package com.sap.engine.services.deploy.server.application;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.engine.jlinee.lib.IExtractedFileLocator;
import com.sap.engine.jlinee.lib.JLinEEValidatorFactory;
import com.sap.engine.jlinee.lib.ResultsDescriptor;
import com.sap.engine.services.deploy.container.rtgen.DirAnnotation;
import com.sap.engine.services.deploy.container.rtgen.GenerationException;
import com.sap.engine.services.deploy.container.rtgen.ModuleDetector;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.ValidatedModelsCache;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.jar.EARReader;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;
import com.sap.engine.services.deploy.server.DeploymentInfo;
import com.sap.engine.services.deploy.server.TransactionCommunicator;
import com.sap.engine.services.deploy.server.utils.ConfigUtils;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;
import com.sap.lib.javalang.tool.exception.ReadingException;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * Deploys an archive. A stand-alone one goes to the container whose ContainerInfo claims it (by its
 * file name or extension; of several, the one of highest priority, or the one named). An .ear is read
 * with the EAR reader, which hands each module to the container of its J2EE module type and the
 * other entries to the containers that name their files or extensions (a container's module
 * detector keeps only the modules it finds its own). The containers and the deploy service store
 * what they keep in the application's configuration (apps/&lt;application&gt;), and at commit the
 * application is known to the service, stopped.
 */
public class DeploymentTransaction extends ApplicationTransaction {

  static final String APPS_ROOT = "apps";

  /** the models the deploy's validation built for the containers (see validate) */
  private static class ValidatedModels extends Hashtable<String, Map<String, Map<String, Object>>> implements ValidatedModelsCache {
    public Map<String, Object> getModelObjectsMap(String containerName, String fileName) {
      return get(containerName) == null ? null : get(containerName).get(fileName);
    }

    public Map<String, Map<String, Object>> getFiles2ModelObjectMaps(String containerName) {
      return get(containerName);
    }
  }

  private File archive = null;
  private String[] remoteSupport = null;
  private Properties props = null;
  /** the containers' names to the files each deploys, the containers of highest priority first */
  private final Hashtable<String, File[]> distribution = new Hashtable<String, File[]>();
  private final ArrayList<String> containerNames = new ArrayList<String>();
  /** the extracted files to their paths in the archive */
  private final Hashtable<String, String> mappings = new Hashtable<String, String>();
  private EARReader reader = null;
  private SimpleEarDescriptor earDescriptor = null;
  /** the annotations of the application's classes, which the module detectors and the containers read */
  private ReadResult annotations = null;

  private ConfigurationHandler handler = null;
  private Configuration appConfig = null;
  private DeploymentInfo info = null;
  /** the containers that deployed their part, in their order */
  private final ArrayList<String> deployed = new ArrayList<String>();

  public DeploymentTransaction(String archivePath, String containerName, String[] remoteSupport, Properties props,
      TransactionCommunicator communicator) throws DeploymentException {
    setTransactionCommunicator(communicator);
    setTransactionType("deploy");
    if (archivePath == null) {
      throw new ServerDeploymentException("deploy_5012", new String[] {"", getTransactionType()});
    }
    archive = new File(archivePath);
    if (!archive.isFile()) {
      throw new ServerDeploymentException("deploy_5050", new String[] {archive.getAbsolutePath()});
    }
    this.remoteSupport = remoteSupport;
    this.props = new Properties();
    if (props != null) {
      this.props.putAll(props);
    }
    if (containerName == null && archive.getName().toLowerCase().endsWith(".ear")) {
      setModuleID(readEar());
    } else {
      setModuleID(claimStandAlone(containerName));
    }
    if (communicator.getApplicationInfo(getModuleID()) != null) {
      clearReader();
      throw new ServerDeploymentException("deploy_5098", new String[] {"application [" + getModuleID() + "] is already deployed; update it"});
    }
  }

  private String claimStandAlone(String containerName) throws DeploymentException {
    ContainerInterface container;
    if (containerName != null) {
      container = communicator.getContainer(containerName);
    } else {
      // of the containers claiming the archive, the first (highest priority) whose module
      // detector, if it has one, finds its module in it, as for an EAR's modules
      ContainerInterface[] containers = communicator.getContainersFor(archive.getName());
      container = null;
      for (int i = 0; i < containers.length && container == null; i++) {
        ModuleDetector detector = containers[i].getContainerInfo().getModuleDetector();
        try {
          if (annotations == null) {
            annotations = new ReaderFactory().getReader().read(new File[] {archive.getAbsoluteFile()});
          }
          if (detector == null || detector.detectModule(new DirAnnotation(archive.getAbsoluteFile().getParentFile(), annotations), archive.getName()) != null) {
            container = containers[i];
          }
        } catch (GenerationException | ReadingException ge) {
          throw new ServerDeploymentException("deploy_5082", new String[] {"reading " + archive.getName() + ": " + ge.getMessage()}, ge);
        }
      }
    }
    if (container == null && containerName == null) {
      throw new ServerDeploymentException("deploy_5098", new String[] {"archive [" + archive.getName() + "], which no registered container claims"});
    } else if (container == null) {
      throw new ServerDeploymentException("deploy_5006", new String[] {containerName, getTransactionType(), archive.getName()});
    }
    containerNames.add(container.getContainerInfo().getName());
    distribution.put(container.getContainerInfo().getName(), new File[] {archive});
    mappings.put(archive.getPath(), archive.getName());
    String appName = container.getApplicationName(archive);
    if (appName == null) {
      appName = archive.getName().lastIndexOf('.') > 0 ? archive.getName().substring(0, archive.getName().lastIndexOf('.')) : archive.getName();
    }
    return appName;
  }

  /**
   * Reads the EAR's descriptor and splits its files among the registered containers; the
   * application is named by its ID (provider/display name).
   */
  private String readEar() throws DeploymentException {
    ArrayList<ContainerInfo> infos = new ArrayList<ContainerInfo>();
    for (Enumeration e = communicator.getContainers(); e.hasMoreElements();) {
      ContainerInfo cinfo = ((ContainerInterface) e.nextElement()).getContainerInfo();
      int k = 0;
      while (k < infos.size() && infos.get(k).getPriority() >= cinfo.getPriority()) {
        k++;
      }
      infos.add(k, cinfo);
    }
    try {
      reader = new EARReader(archive.getAbsolutePath(), new File(communicator.getAppsWorkDir()));
      reader.setContainerInfoes(infos.toArray(new ContainerInfo[infos.size()]));
      earDescriptor = reader.getEARDescriptor();
      // the web modules that serve the transport addresses of the web services of its archives
      reader.webServicesCheck();
      // each web module is served under its context root: the application's alias of it
      J2EEModule[] modules = earDescriptor.getModules();
      for (int i = 0; modules != null && i < modules.length; i++) {
        if (modules[i].getType() == J2EEModule.Type.web && props.getProperty("web:" + modules[i].getContextRoot()) == null) {
          props.setProperty("web:" + modules[i].getContextRoot(), modules[i].getUri());
        }
      }
      Hashtable all = reader.getAllContainerFiles();
      Hashtable entries = reader.getFileMappings();
      for (ContainerInfo cinfo : infos) {
        File[] files = (File[]) all.get(cinfo.getName());
        ArrayList<File> taken = new ArrayList<File>();
        for (int i = 0; files != null && i < files.length; i++) {
          String entry = (String) entries.get(files[i].getAbsolutePath());
          File root = new File(files[i].getAbsolutePath().substring(0, files[i].getAbsolutePath().length() - entry.length()));
          if (annotations == null) {
            // of the extracted application's folder, as the detectors look its modules up in it
            annotations = new ReaderFactory().getReader().read(new File[] {root});
          }
          if (cinfo.getModuleDetector() == null || cinfo.getModuleDetector().detectModule(new DirAnnotation(root, annotations), entry) != null) {
            taken.add(files[i]);
            mappings.put(files[i].getAbsolutePath(), entry);
          }
        }
        if (!taken.isEmpty()) {
          containerNames.add(cinfo.getName());
          distribution.put(cinfo.getName(), taken.toArray(new File[taken.size()]));
        }
      }
    } catch (IOException | ReadingException ioe) {
      clearReader();
      throw new ServerDeploymentException("deploy_5082", new String[] {"reading " + archive.getName() + ": " + ioe.getMessage()}, ioe);
    } catch (DeploymentException de) {
      clearReader();
      throw new ServerDeploymentException("deploy_5082", new String[] {"reading " + archive.getName() + ": " + de.getMessage()}, de);
    }
    if (containerNames.isEmpty()) {
      clearReader();
      throw new ServerDeploymentException("deploy_5098", new String[] {"archive [" + archive.getName() + "], which no registered container claims"});
    }
    return earDescriptor.getApplicationID();
  }

  /**
   * Validates the application with the J2EE validator, each container's files a component of its type, and gives the
   * models its checks built (e.g. the EJB model of an EJB module) by container and file; an error refuses the deploy.
   */
  private ValidatedModelsCache validate(String appName) throws DeploymentException {
    ArrayList<ApplicationComponentInfo> components = new ArrayList<ApplicationComponentInfo>();
    ArrayList<File> all = new ArrayList<File>();
    for (String containerName : containerNames) {
      for (File file : distribution.get(containerName)) {
        components.add(new ApplicationComponentInfo(containerName, new File[] {file}, mappings.get(reader == null ? file.getPath() : file.getAbsolutePath()),
            containerName + ":" + file.getAbsolutePath(), null));
        all.add(file);
      }
    }
    ValidatedModels models = new ValidatedModels();
    try {
      ApplicationInfo application = new ApplicationInfo(appName, archive, (IExtractedFileLocator) null, components.toArray(new ApplicationComponentInfo[0]), all.toArray());
      application.setAnnotations(annotations);
      ResultsDescriptor results = JLinEEValidatorFactory.getInstance().validateApplication(application, null);
      if (results.hasErrors()) {
        clearReader();
        throw new ServerDeploymentException("deploy_5098", new String[] {"application [" + appName + "], which does not pass its validation:\n" + results.getAllMessages()});
      }
    } catch (IOException | ExecutionException e) {
      clearReader();
      throw new ServerDeploymentException("deploy_5082", new String[] {"validating " + archive.getName() + ": " + e.getMessage()}, e);
    }
    for (ApplicationComponentInfo component : components) {
      File file = component.getFilesToBeDeployed()[0];
      if (component.getCache() == null || component.getCache().isEmpty()) {
        continue; // no check of the validator built a model of it
      }
      models.computeIfAbsent(component.getContainerType(), k -> new Hashtable<String, Map<String, Object>>()).put(file.getAbsolutePath(), component.getCache());
    }
    return models;
  }

  private void clearReader() {
    if (reader != null) {
      reader.clear();
    }
  }

  public void begin() throws DeploymentException {
    String appName = getModuleID();
    ValidatedModelsCache validated = validate(appName);
    handler = ConfigUtils.getConfigurationHandler(((ServiceContext) communicator.getApplicationServiceContext()).getCoreContext()
        .getConfigurationHandlerFactory(), "deploy of " + appName);
    try {
      appConfig = createApplicationConfiguration(handler, appName);
    } catch (ConfigurationException ce) {
      ConfigUtils.rollbackHandler(handler, "deploy of " + appName);
      clearReader();
      throw new ServerDeploymentException("deploy_5058", new String[] {APPS_ROOT + "/" + appName + " in deploy.\nReason: " + ce.toString()}, ce);
    }
    ContainerDeploymentInfo dInfo = new ContainerDeploymentInfo(appName, appConfig, null, remoteSupport, null, null, earDescriptor, mappings,
        distribution, reader == null, null, null, validated, annotations, props, null);
    info = new DeploymentInfo();
    info.setApplicationName(appName);
    info.setStandAloneArchive(reader == null);
    info.setStatus(DeploymentInfo.STOPPED);
    info.setRemoteSupport(remoteSupport);
    info.setProperties(props);
    if (earDescriptor != null) {
      // the start-up mode and fail-over of the EAR's application-j2ee-engine.xml
      info.setStartUpO(earDescriptor.getStartUpO());
      info.setFailOver(earDescriptor.getFailOver());
    }
    ArrayList<String> loaderFiles = new ArrayList<String>();
    Hashtable types = new Hashtable();
    String loaderName = null;
    for (String containerName : containerNames) {
      File[] files = distribution.get(containerName);
      ApplicationDeployInfo deployInfo;
      try {
        deployInfo = communicator.getContainer(containerName).deploy(files, dInfo, props);
      } catch (DeploymentException de) {
        rollback();
        rollbackPrepare();
        throw de;
      }
      if (deployInfo == null) {
        // the container found nothing of its own among the files
        continue;
      }
      deployed.add(containerName);
      info.addContainerName(containerName);
      if (deployInfo.isOptionalContainer()) {
        info.addOptionalContainer(containerName);
      }
      if (deployInfo.getDeployedComponentNames() != null) {
        info.addDeployedComponents(containerName, deployInfo.getDeployedComponentNames());
      }
      String[] fileNames = new String[files.length];
      for (int i = 0; i < files.length; i++) {
        fileNames[i] = mappings.get(reader == null ? files[i].getPath() : files[i].getAbsolutePath());
      }
      info.addDeployedFileNames(containerName, fileNames);
      if (deployInfo.getDeployedResources_Types() != null) {
        types.putAll(deployInfo.getDeployedResources_Types());
      }
      String[] forLoader = relativeToWorkDir(deployInfo.getFilesForClassloader());
      for (int i = 0; forLoader != null && i < forLoader.length; i++) {
        loaderFiles.add(forLoader[i]);
      }
      if (loaderName == null) {
        loaderName = deployInfo.getLoaderName();
      }
      if (deployInfo.getWarnings() != null) {
        for (int i = 0; i < deployInfo.getWarnings().size(); i++) {
          communicator.logWarning(deployInfo.getWarnings().get(i));
        }
      }
    }
    if (deployed.isEmpty()) {
      rollback();
      rollbackPrepare();
      throw new ServerDeploymentException("deploy_5098", new String[] {"container " + containerNames + " deployed nothing of " + archive.getName()});
    }
    if (types.size() > 0) {
      info.setDeployedComponents_Types(types);
    }
    info.setContainerFilesForClassLoader(loaderFiles.toArray(new String[loaderFiles.size()]));
    info.setLoaderName(loaderName != null ? loaderName : appName);
    info.setAppArchiveSize(archive.length());
    info.setTimeOfLastRedeployment(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    info.setApplicationConfigurationPath(APPS_ROOT + "/" + appName);
  }

  public void prepare() throws DeploymentException {
    String appName = getModuleID();
    for (String containerName : deployed) {
      try {
        communicator.getContainer(containerName).prepareDeploy(appName, appConfig);
      } catch (WarningException we) {
        logWarnings(we);
      }
    }
    try {
      ConfigUtils.modifyDeploymentInfoInConfiguration(appConfig, appConfig, info, communicator, appName, this);
    } catch (ServerDeploymentException sde) {
      throw sde;
    } catch (Exception e) {
      throw new ServerDeploymentException("deploy_5082", new String[] {"storing the deployment of " + appName}, e);
    }
    ConfigUtils.commitHandler(handler, "deploy of " + appName);
    handler = null;
  }

  public void commit() {
    for (String containerName : deployed) {
      try {
        communicator.getContainer(containerName).commitDeploy(getModuleID());
      } catch (WarningException we) {
        logWarnings(we);
      }
    }
    clearReader();
    info.setDeploymentDuration(System.currentTimeMillis() - getBeginTime());
    communicator.addApplicationInfo(getModuleID(), info);
    communicator.logInfo("Application [" + getModuleID() + "] was deployed on container(s) " + deployed + ".");
  }

  public void rollback() {
    for (int i = deployed.size() - 1; i >= 0; i--) {
      try {
        communicator.getContainer(deployed.get(i)).rollbackDeploy(getModuleID());
      } catch (WarningException we) {
        logWarnings(we);
      }
    }
    deployed.clear();
    clearReader();
    FileUtils.deleteDirectory(new File(communicator.getAppsWorkDir() + getModuleID().replace('/', File.separatorChar)));
  }

  public void rollbackPrepare() {
    if (handler != null) {
      try {
        ConfigUtils.rollbackHandler(handler, "deploy of " + getModuleID());
      } catch (DeploymentException de) {
        de.log();
      }
      handler = null;
    }
  }

  // Another node is told of the deploy: the application's files are downloaded from its
  // configuration, and it becomes known there as well.
  public void beginLocal() throws DeploymentException {
  }

  public void prepareLocal() throws DeploymentException {
    info = communicator.loadApplicationInfo(getModuleID());
  }

  public void commitLocal() {
    communicator.addApplicationInfo(getModuleID(), info);
  }

  public void rollbackLocal() {
  }

  public void rollbackPrepareLocal() {
  }

  public void stop() throws WarningException {
  }

  public void cancel() throws WarningException {
  }

  /**
   * Opens, or creates, the root of the applications and the application's configuration under it;
   * one left by an earlier deploy that did not end is deleted first.
   */
  static Configuration createApplicationConfiguration(ConfigurationHandler handler, String appName) throws ConfigurationException {
    Configuration config;
    try {
      config = handler.openConfiguration(APPS_ROOT, ConfigurationHandler.WRITE_ACCESS);
    } catch (ConfigurationException notThere) {
      config = handler.createRootConfiguration(APPS_ROOT);
    }
    String[] path = appName.split("/");
    for (int i = 0; i < path.length; i++) {
      if (i == path.length - 1 && config.existsSubConfiguration(path[i])) {
        config.deleteConfiguration(path[i]);
      }
      config = config.existsSubConfiguration(path[i]) ? config.getSubConfiguration(path[i]) : config.createSubConfiguration(path[i]);
    }
    return config;
  }

  private String[] relativeToWorkDir(String[] files) {
    if (files == null) {
      return null;
    }
    String workDir = new File(communicator.getAppsWorkDir()).getAbsolutePath() + File.separator;
    String[] result = new String[files.length];
    for (int i = 0; i < files.length; i++) {
      String path = new File(files[i]).getAbsolutePath();
      result[i] = path.startsWith(workDir) ? path.substring(workDir.length()) : files[i];
    }
    return result;
  }

  private void logWarnings(WarningException we) {
    String[] warnings = we.getWarnings();
    if (warnings != null) {
      for (int i = 0; i < warnings.length; i++) {
        communicator.logWarning(warnings[i]);
      }
    }
  }
}
