/*
 * Runs the deploy service's life cycle inside the engine's service container. start builds the
 * deploy implementation from the service properties and configures it. It then registers it as an
 * interface and as the "container" interface provider, initializes the applications, and registers
 * this object for cluster messages, a management interface and container events. receive and
 * receiveWait decode cluster message bytes under this class's loader and pass the object to the
 * remote caller. Shell commands follow the "shell" interface's availability, and stop undoes the
 * registrations made in start.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.engine.services.deploy.command.ChangeInterfaces;
import com.sap.engine.services.deploy.command.ChangeLibraries;
import com.sap.engine.services.deploy.command.DeployCommand;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class DeployServiceFrame extends ContainerEventListenerAdapter implements MessageListener, ApplicationServiceFrame {

  /**
   * Created in start; nearly every other method dereferences it, so they rely on start having run
   * first.
   */
  private DeployServiceImpl deploy = null;

  /**
   * Taken from deploy once it is configured; both message callbacks forward decoded objects to it.
   */
  private RemoteCaller remote = null;

  private ApplicationServiceContext sdc = null;

  private String serviceDir = ".";

  private ObjectSerializer osr = new ObjectSerializer();

  /**
   * Handle returned by the shell's registerCommands and needed to unregister the same commands; -1
   * while nothing was registered.
   */
  private int commandId = -1;

  private ShellInterface shell = null;

  /**
   * Applications folder: "./apps" (with the platform separator) unless the APPS_FOLDER property
   * overrides it.
   */
  private String appWorkDir = null;

  static final String APPS_FOLDER = "Applications_Folder";
  static final String STANDARD_APP_REFS = "StandardApplicationReferences";
  static final String STRICT_J2EE_CHECKS = "Strict_J2EE_Checks";
  static final String CLEAR_AFTER_FAILURE = "Clear_After_Failure";
  static final String ADDITIONAL_DEBUG_INFO = "Additional_Debug_Info";
  static final String INITIALLY_NOT_STARTED_APPS = "Initially_Not_Started_Apps";
  static final String TIMEOUT_4_LIBRARY_DEPLOY_EVENT = "Timeout_For_Library_Deploy_Event_In_Secs";
  static final String TIMEOUT_4_FINAL_APP_STATUS = "Timeout_For_Final_App_Status_In_Secs";
  public static final String EXCLUDE_DELETE_DIR_EXT = "Exclude_delete_dir_ext";
  public static final String THROW_DDDE = "Throw_DeleteDirectoryDeploymentException";

  public static final String DEPLOY_SERVICE_POLICY_CONFIGURATION = "service.deploy";
  public static final String DEPLOY_SERVICE_RESOURCE_NAME = "deployservice";
  public static final String DEPLOY_SERVICE_APP_START_STOP_ACTION = "app_start_stop";
  public static String DEPLOY_SERVICE_SECURITY_ROLE = "deployServiceAppStartStop";

  public static final Location location = Location.getLocation("com.sap.engine.services.deploy.server.DeployServiceFrame");

  public void start(ApplicationServiceContext sdc) throws ServiceException {
    this.sdc = sdc;
    ObjectRegistry clCtx = ((ServiceContainerContext)sdc.getContainerContext()).getObjectRegistry();
    Properties properties = ((ServiceContext)sdc).getServiceState().getProperties();
    try {
      // The debug flag must be read from the service state here, before the deploy service exists;
      // a RemoteException aborts start as a ServiceException.
      deploy = DeployServiceFactory.newDeployService(sdc, properties, getDebug(sdc));
    } catch (RemoteException re) {
      throw new ServiceException("Could not initialize Remote part of the Deploy Service.", re);
    }
    serviceDir = ((ServiceContext)sdc).getServiceState().getWorkingDirectoryName();
    deploy.setRootDirectory(serviceDir);
    appWorkDir = new StringBuffer().append(".").append(File.separator).append("apps").toString();
    if (properties.getProperty(APPS_FOLDER) != null) {
      appWorkDir = properties.getProperty(APPS_FOLDER);
    }
    try {
      // An IOException here aborts start before any registration has happened, so stop has nothing
      // of this start to undo.
      ProtectionDomainFactory.setAppsDir(appWorkDir);
    } catch (IOException e) {
      throw new ServiceException(new StringBuffer()
          .append("Could not set ").append(appWorkDir).append(" into protection domain factory.")
          .toString(), e);
    }
    // All settings below are applied before initializeApplications runs further down.
    deploy.initLocal(appWorkDir);
    deploy.setClearAfterFailure(getClearAfterFailure(sdc));
    deploy.setTimeout4DeployLibrarayEvent(getTimeout4DeployLibraryEvent(sdc));
    deploy.setTimeout4FinalAppStatus(getTimeout4FinalAppStatus(sdc));
    boolean strictJ2EEChecks = getStrictJ2EEChecks(sdc);
    deploy.setStrictJ2EEChecks(strictJ2EEChecks);
    deploy.setInitiallyNotStartedApps(getInitiallyNotStartedApps(properties));
    deploy.setInMigrateMode(isInMigrationStatus(sdc));
    deploy.setAppStartAcceptable(isAppStartAcceptable(sdc));

    // Assigned before the message listener is registered, so a message arriving right after
    // registration finds remote set.
    remote = deploy.getRemoteCaller();
    ((ServiceContainerContext)sdc.getContainerContext()).getObjectRegistry().registerInterface(deploy);
    try {
      ((ServiceContainerContext)sdc.getContainerContext()).getObjectRegistry().registerInterfaceProvider("container", deploy);
    } catch (Exception e) {
         throw new ServiceException("Could not register provider for interface container.", e);
     }

    // A failure to initialize applications is only logged; the service still starts and registers
    // its listeners.
    try {
      deploy.initializeApplications();
    } catch (DeploymentException rex) {
      rex.log();
    }

    try {
      ((ClusterContext)sdc.getClusterContext()).getMessageContext().registerListener(this);
    } catch (Exception e) {
      throw new ServiceException("Can not register message listener.", e);
    }

    try {
      ((ServiceContext)sdc).getServiceState().registerManagementInterface(new DeployRuntimeControlImpl(deploy,clCtx));
    } catch (Exception e) {
      throw new ServiceException("Can not register management interface.", e);
    }
    // the shell commands of the group DEPLOY are registered while the interface shell is there
    // (events 64 interface available, 128 interface not available); 1: the container has started
    Set names = new HashSet();
    // The event mask 193 is the sum 1 + 64 + 128 of the events named in the comment above.
    names.add("shell");
    ((ServiceContext)sdc).getServiceState().registerContainerEventListener(193, names, this);
  }

  /**
   * The services have started, and with their containers the applications: the node runs.
   */
  public void containerStarted() {
    // Starts every application deploy lists through a Communicator built with a null argument.
    try {
      // the applications left by their containers' starts while a container's service was starting
      deploy.new Communicator(null).startMyApplications(deploy.listApplications());
    } catch (RemoteException e) {
      // The error is only logged, so the cluster manager below is told that applications started
      // even when starting them failed.
      new ServerDeploymentException("deploy_5030", new String[] {"Cannot start the applications."}, e).log();
    }
    ((ClusterManager) Framework.getManager("ClusterManager")).applicationsStarted();
  }

  /**
   * Only "shell" is handled: the three deploy commands, all bound to the same deploy instance, are
   * registered and their handle kept for interfaceNotAvailable.
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if (interfaceName.equals("shell")) {
      shell = (ShellInterface) interfaceImpl;
      commandId = shell.registerCommands(new Command[] {new DeployCommand(deploy), new ChangeLibraries(deploy), new ChangeInterfaces(deploy)});
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    // The null check makes repeated calls, such as stop after the shell already went away, do
    // nothing.
    if (interfaceName.equals("shell") && shell != null) {
      shell.unregisterCommands(commandId);
      shell = null;
    }
  }

  /**
   * Splits the property at ';' with StringTokenizer, which skips empty tokens: "a;;b" gives
   * {"a","b"}, an empty value gives an empty array, and a missing property gives null.
   */
  private String[] getInitiallyNotStartedApps(Properties props) {
    String value = props.getProperty(INITIALLY_NOT_STARTED_APPS);
    String[] result = null;
    if (value != null) {
      StringTokenizer tokenizer = new StringTokenizer(value, ";");
      result = new String[tokenizer.countTokens()];
      int i = 0;
      while (tokenizer.hasMoreTokens()) {
        result[i++] = tokenizer.nextToken();
      }
      return result;
    }
    return result;
  }

  private long getDeployProperty(ApplicationServiceContext asc, String propertyName, long defaultValue) {
    String value = ((ServiceContext)asc).getServiceState().getProperty(propertyName);
    long res = defaultValue;
    try {
      // A missing property makes parseLong(null) throw NumberFormatException just like text such
      // as "abc", so both cases keep defaultValue.
      res = Long.parseLong(value);
    } catch (NumberFormatException nfEx) {
    }
    return res;
  }

  private boolean getDeployProperty(ApplicationServiceContext asc, String propertyName, boolean defaultValue) {
    boolean res = defaultValue;
    String value = ((ServiceContext)asc).getServiceState().getProperty(propertyName);
    // Only "true" or "false", in any case, change the result; any other text such as "yes" keeps
    // defaultValue.
    if (value != null) {
      if (value.equalsIgnoreCase("true")) {
        res = true;
      } else if (value.equalsIgnoreCase("false")) {
        res = false;
      }
    }
    return res;
  }

  private boolean getStrictJ2EEChecks(ApplicationServiceContext asc) {
    return getDeployProperty(asc, STRICT_J2EE_CHECKS, false);
  }

  private boolean getClearAfterFailure(ApplicationServiceContext asc) {
    return getDeployProperty(asc, CLEAR_AFTER_FAILURE, true);
  }

  private boolean getDebug(ApplicationServiceContext asc) {
    return getDeployProperty(asc, ADDITIONAL_DEBUG_INFO, false);
  }

  private long getTimeout4DeployLibraryEvent(ApplicationServiceContext asc){
    // The property is in seconds and is turned into milliseconds: the default 30 becomes 30000.
    return 1000 * getDeployProperty(asc, TIMEOUT_4_LIBRARY_DEPLOY_EVENT, 30);
  }

  public long getTimeout4FinalAppStatus(ApplicationServiceContext asc){
    // Default 300 seconds, returned as 300000 milliseconds.
    return 1000 * getDeployProperty(asc, TIMEOUT_4_FINAL_APP_STATUS, 300);
  }

  /**
   * The context class loader is switched to this class's loader so that deserialization can
   * resolve the service's own classes, and the finally block restores the caller's loader even
   * when remote throws.
   */
  public void receive(int serverId, int messageId, byte message[], int offset, int length) {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    try {
      Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
      Object theObject = null;
      try {
        theObject = getObject(message, offset, length);
      } catch (Exception ex) {
        // After a decoding failure the error is logged and remote still receives a null object.
        new ServerDeploymentException("deploy_5030",new String[] {"Cannot get Object from message: " + message + " with offset " + offset + " and length " + length},ex).log();
      }
      remote.received(theObject, serverId);
    } finally {
      Thread.currentThread().setContextClassLoader(loader);
    }
  }

  /**
   * Reads one serialized object from length bytes starting at offset; a null array yields null,
   * and the stream is closed on both the success and the failure path before the result returns or
   * the exception is rethrown.
   */
  public static Object getObject(byte[] obj, int offset, int length) throws Exception {
    if (obj == null) {
      return null;
    }
    ByteArrayInputStream bais = new ByteArrayInputStream(obj, offset, length);
    ObjectInputStream ois = new ObjectInputStream(bais);
    Object object = null;
    try {
      object = ois.readObject();
      ois.close();
      return object;
    } catch (Exception ex) {
      ois.close();
      throw ex;
    }
  }

  /**
   * Like receive, but decodes with ObjectSerializer.getObject and sends the bytes remote returns
   * back to the sender as the answer.
   */
  public MessageAnswer receiveWait(int serverId, int messageId, byte inmessage[], int offset, int length) {
    MessageAnswer answ = new MessageAnswer();
    answ.setMessage(new byte[0]);
    answ.setOffset(0);
    answ.setLength(0);
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    try {
      Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
      Object theObject = null;
      byte bytes[] = null;
      try {
        theObject = ObjectSerializer.getObject(inmessage, offset, length);
      } catch (Exception ex) {
        new ServerDeploymentException("deploy_5030",new String[] {"Cannot get Object from message: " + inmessage + " with offset " + offset + " and length " + length},ex).log();
      }
      answ = new MessageAnswer();
      bytes = remote.received(theObject, serverId);
      // When remote returns bytes, the whole array is sent: offset 0 and length equal to its size,
      // for example 12 bytes give length 12.
      if (bytes != null) {
        answ.setMessage(bytes);
        answ.setOffset(0);
        answ.setLength(bytes.length);
      }
    } finally {
      Thread.currentThread().setContextClassLoader(loader);
    }
    return answ;
  }

  /**
   * Removes the container event listener first, so no further shell availability events can
   * re-register commands after they are dropped below.
   */
  public void stop() {
    ((ServiceContext)sdc).getServiceState().unregisterContainerEventListener();
    // Unregisters the shell commands if the shell is still held.
    interfaceNotAvailable("shell");
    ((ClusterContext)sdc.getClusterContext()).getMessageContext().unregisterListener();
    ((ServiceContainerContext)sdc.getContainerContext()).getObjectRegistry().unregisterInterface();
    ((ServiceContext)sdc).getServiceState().unregisterManagementInterface();
    ((ServiceContainerContext)sdc.getContainerContext()).getObjectRegistry().unregisterInterfaceProvider("container");
    // Called last, after every registration made in start has been removed.
    deploy.unregister();
  }

  public boolean changeProperties(Properties properties) throws IllegalArgumentException {
    String appFol = properties.getProperty(APPS_FOLDER);
    // The folder is applied only when the new value equals the folder already in use; on success
    // the method returns false without looking at the strict checks.
    if (appFol != null && appFol.equals(appWorkDir)) {
      try {
        ProtectionDomainFactory.setAppsDir(appFol);
        appWorkDir = appFol;
        return false;
      } catch (IOException e) {
        // On an IOException the error is logged and the method goes on to the strict checks.
        new ServerDeploymentException("deploy_5030",new String[] {"Cannot set applications folder " + appFol + " into com.sap.engine.lib.security.domain.ProtectionDomainFactory."},e).log();
      }
    }
    // The strict-checks value is read from the service state, not from the properties argument,
    // and true is returned whenever it is present and deploy exists.
    String value = ((ServiceContext)sdc).getServiceState().getProperty(STRICT_J2EE_CHECKS);
    if (value != null && deploy != null) {
      deploy.setStrictJ2EEChecks(getStrictJ2EEChecks(sdc));
      return true;
    }
    return false;
  }

  public String getName() {
    // Fixed service name "deploy".
    return "deploy";
  }
  
  /**
   * True only when the core monitor reports runtime mode 1 together with runtime action 5; start
   * passes the result to deploy as migrate mode.
   */
  private boolean isInMigrationStatus(ApplicationServiceContext appContext) {
  	CoreMonitor cm = ((ServiceContext) appContext).getCoreContext().getCoreMonitor();
  	if ((cm.getRuntimeMode()==1) 
  			&& (cm.getRuntimeAction()==5)) {
  		return true;
  	} else {
  		return false;
  	}
  }

  /**
   * The inverse test for a different pair: false only for runtime mode 1 with runtime action 2,
   * true for every other combination.
   */
  private boolean isAppStartAcceptable(ApplicationServiceContext appContext) {
  	CoreMonitor cm = ((ServiceContext) appContext).getCoreContext().getCoreMonitor();
  	if ((cm.getRuntimeMode()==1) 
  			&& (cm.getRuntimeAction()==2)) {
  		return false;
  	} else {
  		return true;
  	}
  }
    
}
