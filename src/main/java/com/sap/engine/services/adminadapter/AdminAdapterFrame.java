/*
 * Runs the admin adapter service on a cluster node in one of two modes, chosen by which start
 * method the container calls: with an application service context (isServer true) or with a
 * communication service context. Both starts store the context, the JMX MBean server and the
 * node's cluster id, build a node representative MBean, and listen for container events on the
 * "shell" interface. The MBean reaches JMX only in containerStarted, and shell commands are
 * registered only when interfaceAvailable delivers the shell. The server start also sets up the
 * security policy, role and resource, exports the remote admin interface and listens for cluster
 * events, so lost nodes are passed on to that interface. stop undoes these registrations and
 * clears the static JMX and remote interface references that the static getters and name helpers
 * read.
 */
package com.sap.engine.services.adminadapter;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.resource.ResourceAccessControlHandle;
import com.sap.engine.interfaces.security.resource.ResourceHandle;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.adminadapter.gui.frame.AdminResourceAccessor;
import com.sap.engine.services.adminadapter.impl.ClusterNodeRepresentative;
import com.sap.engine.services.adminadapter.impl.RemoteAdminInterfaceImpl;
import com.sap.engine.services.adminadapter.shell.ChangeManagerPropertyCommand;
import com.sap.engine.services.adminadapter.shell.ChangeServicePropertyCommand;
import com.sap.engine.services.adminadapter.shell.ClearInloadableContainerCommand;
import com.sap.engine.services.adminadapter.shell.DebugManagerCommand;
import com.sap.engine.services.adminadapter.shell.GarbageCollectorCommand;
import com.sap.engine.services.adminadapter.shell.InfoCommand;
import com.sap.engine.services.adminadapter.shell.ListClusterCommand;
import com.sap.engine.services.adminadapter.shell.ListInterfacesCommand;
import com.sap.engine.services.adminadapter.shell.ListLibrariesCommand;
import com.sap.engine.services.adminadapter.shell.ListLoaderResourcesCommand;
import com.sap.engine.services.adminadapter.shell.ListLoadersCommand;
import com.sap.engine.services.adminadapter.shell.ListManagerPropertiesCommand;
import com.sap.engine.services.adminadapter.shell.ListManagersCommand;
import com.sap.engine.services.adminadapter.shell.ListPools;
import com.sap.engine.services.adminadapter.shell.ListServicePropertiesCommand;
import com.sap.engine.services.adminadapter.shell.ListServicesCommand;
import com.sap.engine.services.adminadapter.shell.ListTimeoutQueue;
import com.sap.engine.services.adminadapter.shell.ListUsedPortsCommand;
import com.sap.engine.services.adminadapter.shell.ResumeCommand;
import com.sap.engine.services.adminadapter.shell.ShutDownCommand;
import com.sap.engine.services.adminadapter.shell.StartCommand;
import com.sap.engine.services.adminadapter.shell.StopCommand;
import com.sap.engine.services.adminadapter.shell.SuspendCommand;
import com.sap.engine.services.adminadapter.shell.VersionCommand;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * This class represents the adminadapter service.
 * It also registers one cluster node representative MBean per node when the container is started.
 */
public class AdminAdapterFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame, CommunicationServiceFrame, ClusterEventListener {

  /**
   * Static, so other classes can read it through getClusterName; only the application-service
   * start sets it, so it stays null after a communication-service start.
   */
  private static String clusterName = null;
  /**
   * Cluster id of this node, read by getClusterID and used in containerStarted to name the
   * representative MBean; -1 until a start method runs.
   */
  private static int clusterID = -1;
  /**
   * Shared JMX server, looked up under the "jmx" service name by both start methods and set to
   * null by stop, after which getMBeanServer returns null.
   */
  private static MBeanServer jmxConn = null;
  private ServiceContext serviceContext = null;
  /**
   * Handle returned by shell.registerCommands; stop passes it to unregisterCommands and resets it
   * to -1.
   */
  private int commandID = -1;
  private ShellInterface shell = null;
  /**
   * Chooses the command set in interfaceAvailable and which context type serviceContext is cast
   * to.
   */
  private boolean isServer;
  /**
   * Set only by the application-service start, and only when export succeeds; elementLoss forwards
   * lost nodes to it.
   */
  private static RemoteAdminInterfaceImpl remoteAdminInterface = null;
  private ClusterNodeRepresentative representativeMBean = null;

  public final static String ADMINADAPTER_SERVICE_POLICY_CONFIGURATION = "service.adminadapter";
  public final static String ADMINADAPTER_SERVICE_RESOURCE_NAME = "adminadapterservice";
  public final static String ADMINADAPTER_SERVICE_READ_ACTION = "read";
  public final static String ADMINADAPTER_SERVICE_WRITE_ACTION = "write";
  public final static String ADMINADAPTER_SERVICE_START_STOP_SERVICE_ACTION = "start_stop_service";
  public final static String ADMINADAPTER_SERVICE_START_STOP_CLUSTERNODE_ACTION = "start_stop_clusternode";

  /**
   * Role name that start creates if missing and grants all four actions on the adminadapter
   * resource.
   */
  public static String ADMINADAPTER_SERVICE_SECURITY_ROLE = "adminadapterServiceOperations";

  /**
   * Security service interface, looked up under the name "security" in the application-service
   * start; it stays null after a communication-service start.
   */
  public static SecurityContext security = null;

  /**
   * Starts the service.
   *
   * @param serviceContext The ApplicationServiceContext
   * @throws ServiceException on errror condition
   */
  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    // Logging is set up first because every later step, including the failure branch of the remote
    // export, logs through AdminResourceAccessor.location.
    AdminResourceAccessor.init(LoggingHelper.SYS_SERVER, Location.getLocation(getClass().getPackage().getName()));
    this.serviceContext = serviceContext;
    security = (SecurityContext)serviceContext.getContainerContext().
       getObjectRegistry().getServiceInterface("security");
    String[] policyConfigs = security.listPolicyConfigurations();
    // Registers the policy configuration only if it is not already listed, so a restart does not
    // register it twice; a null list counts as absent.
    if(!arrayContains(policyConfigs, ADMINADAPTER_SERVICE_POLICY_CONFIGURATION)) {
      security.registerPolicyConfiguration(ADMINADAPTER_SERVICE_POLICY_CONFIGURATION);
    }
    SecurityRole role = security.getPolicyConfigurationContext(
           ADMINADAPTER_SERVICE_POLICY_CONFIGURATION).getAuthorizationContext().
                getSecurityRoleContext().getSecurityRole(ADMINADAPTER_SERVICE_SECURITY_ROLE);
    // The role is added only when the lookup returns null, so repeated starts keep one role.
    if(role == null) {
      security.getPolicyConfigurationContext(ADMINADAPTER_SERVICE_POLICY_CONFIGURATION).getAuthorizationContext().
                    getSecurityRoleContext().addSecurityRole(ADMINADAPTER_SERVICE_SECURITY_ROLE);
    }

    ResourceContext resources = security.getPolicyConfigurationContext(ADMINADAPTER_SERVICE_POLICY_CONFIGURATION).
                                getAuthorizationContext().getSecurityResourceContext();
    String[] aliases = resources.getResourceAliases();
    // Resource creation, its four actions and the grants all sit inside this check, so they run
    // once, on the first start that finds no alias; on later starts an existing resource is left
    // as it is.
    if(!arrayContains(aliases, ADMINADAPTER_SERVICE_RESOURCE_NAME)) {
      resources.createResource(ADMINADAPTER_SERVICE_RESOURCE_NAME);
      ResourceHandle handle = resources.getResourceHandle(ADMINADAPTER_SERVICE_RESOURCE_NAME);
      handle.createAction(ADMINADAPTER_SERVICE_READ_ACTION);
      handle.createAction(ADMINADAPTER_SERVICE_WRITE_ACTION);
      handle.createAction(ADMINADAPTER_SERVICE_START_STOP_SERVICE_ACTION);
      handle.createAction(ADMINADAPTER_SERVICE_START_STOP_CLUSTERNODE_ACTION);

      ResourceAccessControlHandle accessControll = resources.getResourceAccessControlHandle(ADMINADAPTER_SERVICE_RESOURCE_NAME);
      // Each grant gives the role one action with the scope argument "ALL"; the four calls match
      // the four actions created above.
      accessControll.grantSecurityRole(ADMINADAPTER_SERVICE_SECURITY_ROLE, ADMINADAPTER_SERVICE_READ_ACTION, "ALL");
      accessControll.grantSecurityRole(ADMINADAPTER_SERVICE_SECURITY_ROLE, ADMINADAPTER_SERVICE_WRITE_ACTION, "ALL");
      accessControll.grantSecurityRole(ADMINADAPTER_SERVICE_SECURITY_ROLE, ADMINADAPTER_SERVICE_START_STOP_SERVICE_ACTION, "ALL");
      accessControll.grantSecurityRole(ADMINADAPTER_SERVICE_SECURITY_ROLE, ADMINADAPTER_SERVICE_START_STOP_CLUSTERNODE_ACTION, "ALL");
    }

    isServer = true;
    ServiceContainerContext containerContext =  serviceContext.getContainerContext();
    jmxConn = (MBeanServer) containerContext.getObjectRegistry().getServiceInterface("jmx");
    // Unlike the communication-service start, this path also records the cluster name.
    clusterName = serviceContext.getClusterContext().getClusterMonitor().getClusterName();
    clusterID = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();

    // The MBean itself is registered later, in containerStarted()
    representativeMBean = new ClusterNodeRepresentative(jmxConn,
                               serviceContext.getCoreContext().getLoadContext(),
                               serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant(),
                               serviceContext.getContainerContext().getSystemMonitor());

    // The same mask and the one-element name set are used in both start methods, so both modes get
    // the same container notifications, including interfaceAvailable for "shell".
    int mask = 65;
    Set names = new HashSet(1);
    names.add("shell");
    serviceContext.getServiceState().registerContainerEventListener(mask, names, this);
    // A failure to export the remote interface is logged, not thrown. The service still starts,
    // and remoteAdminInterface stays null (a javax.rmi runtime other than the server's own refuses
    // the export with an unchecked exception).
    try {
      remoteAdminInterface = new RemoteAdminInterfaceImpl(jmxConn, serviceContext);
      containerContext.getObjectRegistry().registerInterface(remoteAdminInterface);
    } catch (RemoteException | RuntimeException re) {
      AdminResourceAccessor.location.logT(500, "Couldn't register Remote Admin Interface. The reported reason is : " + re.getMessage());
    }

    // Only this start registers for cluster events, so elementLoss is reached only in server mode.
    serviceContext.getServiceState().registerClusterEventListener(this);
    AdminResourceAccessor.location.logT(300, "Adminadapter service started");
  }

  /**
   * Starts the service.
   *
   * @param serviceContext The CommunicationServiceContext
   * @throws ServiceException on errror condition
   */
  public void start(CommunicationServiceContext serviceContext) throws ServiceException {
    AdminResourceAccessor.init(LoggingHelper.SYS_SERVER, Location.getLocation(getClass().getPackage().getName()));
    this.serviceContext = serviceContext;
    // This mode skips the security setup, the remote interface export and the cluster event
    // listener.
    isServer = false;

    clusterID = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
    jmxConn     = (MBeanServer) serviceContext.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
    // The MBean itself is registered later, in containerStarted()
    representativeMBean = new ClusterNodeRepresentative(jmxConn,
                               serviceContext.getCoreContext().getLoadContext(),
                               serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant(),
                               serviceContext.getContainerContext().getSystemMonitor());

    int mask = 65;
    Set names = new HashSet(1);
    names.add("shell");
    serviceContext.getServiceState().registerContainerEventListener(mask, names, this);

    AdminResourceAccessor.location.logT(300, "Adminadapter service started");
  }

  /**
   * Stops the service.
   *
   * @throws ServiceRuntimeException
   */
  public void stop() throws ServiceRuntimeException {
    // The shell is set only after interfaceAvailable has run; the check skips unregistering when
    // no commands were ever registered.
    if (shell != null) {
      shell.unregisterCommands(commandID);
      commandID = -1;
      shell = null;
    }
    serviceContext.getServiceState().unregisterContainerEventListener();
    if (remoteAdminInterface != null) {
      serviceContext.getServiceState().unregisterClusterEventListener();
    }

    try {
      // Unregistering is attempted even if containerStarted never registered the MBean; any
      // exception is traced rather than thrown so that stop still clears the fields below.
      jmxConn.unregisterMBean(representativeMBean.getObjectName());
    } catch (Exception exc) {
      AdminResourceAccessor.location.traceThrowableT(100, "Error while unregistering cluster representative MBean",exc);
    }

    jmxConn = null;
    remoteAdminInterface = null;
    AdminResourceAccessor.location.logT(300, "Adminadapter service stopped");
  }

  /**
   * Returns null before start and after stop.
   */
  public static MBeanServer getMBeanServer() {
    return jmxConn;
  }

  public static String getClusterName() {
    return clusterName;
  }

  public static int getClusterID() {
    return clusterID;
  }

  /**
   * This notification is performed by the container and should not be called by the service.
   *
   * @param interfaceName The name of the interface.
   * @param interfaceImpl The implementation of the interface.
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    // Notifications for any other interface name are ignored.
    if (interfaceName.equals("shell")) {
      shell = (ShellInterface) interfaceImpl;
      // Both branches register the same core commands; only server mode adds suspend and resume,
      // and only communication mode adds the used-ports listing for this node's cluster id.
      if (isServer) {
        ApplicationServiceContext asc = (ApplicationServiceContext) serviceContext;
        SystemMonitor sm = asc.getContainerContext().getSystemMonitor();
        ClusterMonitor cm = asc.getClusterContext().getClusterMonitor();
        cm.getCurrentParticipant().getClusterId();
        // The returned id is kept so stop can remove exactly this batch of commands.
        commandID = shell.registerCommands(
          new Command[]{
              new ChangeManagerPropertyCommand(cm, jmxConn),
              new ChangeServicePropertyCommand(cm, jmxConn),
              new ClearInloadableContainerCommand(serviceContext),
              new DebugManagerCommand(serviceContext),
              new GarbageCollectorCommand(),
              new InfoCommand(),
              new ListClusterCommand(sm, cm),
              new ListInterfacesCommand(sm, cm, jmxConn),
              new ListLibrariesCommand(sm, cm, jmxConn),
              new ListLoaderResourcesCommand(serviceContext),
              new ListLoadersCommand(serviceContext),
              new ListManagerPropertiesCommand(serviceContext, cm, jmxConn),
              new ListManagersCommand(serviceContext, cm, jmxConn),
              new ListServicePropertiesCommand(sm, cm, jmxConn),
              new ListServicesCommand(sm, cm, jmxConn),
              new ShutDownCommand(serviceContext, cm, jmxConn),
              new StartCommand(cm, jmxConn),
              new StopCommand(cm, jmxConn),
              new VersionCommand(serviceContext),
              new ListPools(serviceContext),
              new SuspendCommand(asc.getClusterContext()),
              new ResumeCommand(asc.getClusterContext()),
              new ListTimeoutQueue(asc.getContainerContext().getObjectRegistry())
          });
      } else {
        CommunicationServiceContext csc = (CommunicationServiceContext) serviceContext;
        SystemMonitor sm = csc.getContainerContext().getSystemMonitor();
        ClusterMonitor cm = csc.getClusterContext().getClusterMonitor();
        // Reads the current node's id to pass to ListUsedPortsCommand.
        int clusterID = cm.getCurrentParticipant().getClusterId();
        commandID = shell.registerCommands(
          new Command[]{
              new ChangeManagerPropertyCommand(cm, jmxConn),
              new ChangeServicePropertyCommand(cm, jmxConn),
              new ClearInloadableContainerCommand(serviceContext),
              new DebugManagerCommand(serviceContext),
              new GarbageCollectorCommand(),
              new InfoCommand(),
              new ListClusterCommand(sm, cm),
              new ListInterfacesCommand(sm, cm, jmxConn),
              new ListLibrariesCommand(sm, cm, jmxConn),
              new ListLoaderResourcesCommand(serviceContext),
              new ListLoadersCommand(serviceContext),
              new ListManagerPropertiesCommand(serviceContext, cm, jmxConn),
              new ListManagersCommand(serviceContext, cm, jmxConn),
              new ListServicePropertiesCommand(sm, cm, jmxConn),
              new ListServicesCommand(sm, cm, jmxConn),
              new ListUsedPortsCommand(serviceContext, clusterID),
              new ShutDownCommand(serviceContext, cm, jmxConn),
              new StartCommand(cm, jmxConn),
              new StopCommand(cm, jmxConn),
              new VersionCommand(serviceContext),
              new ListPools(serviceContext),
              new ListTimeoutQueue(csc.getContainerContext().getObjectRegistry())
          });
      }
    }
  }

  /**
   * This method is called by the container, when all services and interfaces are available.
   */
  public void containerStarted() {
    // Runs after a start method has filled jmxConn, clusterID and representativeMBean; the name
    // comes from getRepresentativeMBeanObjectName, so a node with cluster id 5 is registered under
    // a name carrying "5". Failures are logged and not rethrown.
    try {
      jmxConn.registerMBean(representativeMBean, getRepresentativeMBeanObjectName(clusterID));
    } catch (Exception exc) {
      AdminResourceAccessor.location.logT(500, "Couldn't register Cluster Node Representative MBean. The reported reason is : " + exc.getMessage());
    }
  }

  public void elementJoin(ClusterElement element) {
    //empty
  }

  public void elementLoss(ClusterElement element) {
    // Passes only the cluster id of the element that left.
    remoteAdminInterface.elementDied(element.getClusterId());
  }

  public void elementStateChanged(ClusterElement element, byte oldState) {
    //empty
  }

  /**
   * Builds the per-node MBean name from the representative class name, the type
   * "ClusterNodeRepresentative", the cluster id as a string and a quoted empty string. The class
   * is loaded by name once and cached in clusterNodeRepresentativeClass; a malformed name makes
   * the method return null instead of throwing.
   */
  public static ObjectName getRepresentativeMBeanObjectName(int clusterId) {
    try {
      return ObjectNameFactory.getNameForServerChildPerNode(
        (clusterNodeRepresentativeClass == null ? (clusterNodeRepresentativeClass = loadClass("com.sap.engine.services.adminadapter.impl.ClusterNodeRepresentative")) : clusterNodeRepresentativeClass).getName(), "ClusterNodeRepresentative", String.valueOf(clusterId), "\"\"");
    } catch (MalformedObjectNameException mone) {
      return null;
    }
  }

  /**
   * Queries the MBean server for every name matching the representative pattern, across all nodes,
   * and returns those names as an Object array. A malformed pattern yields an empty array; this
   * reads jmxConn, so it must be called between start and stop.
   */
  public static Object[] getAllClusterRepresentatives() {
    ObjectName pattern = null;
    try {
      pattern = ObjectNameFactory.getPatternForServerChild(
        (clusterNodeRepresentativeClass == null ? (clusterNodeRepresentativeClass = loadClass("com.sap.engine.services.adminadapter.impl.ClusterNodeRepresentative")) : clusterNodeRepresentativeClass).getName(),
        "\"\"");
    } catch (MalformedObjectNameException mone) {
      mone.printStackTrace();
      return new ObjectName[0];
    }
    return jmxConn.queryNames(pattern, null).toArray();
  }

  private boolean arrayContains(String[] arr, String value) {
    // A null array or value counts as not found, which makes the callers in start create the
    // missing entry.
    if(arr == null || value == null) return false;
    int len = arr.length;
    for(int i=0;i<len;++i)
      if(arr[i].equals(value)) return true;
    return false;
  }

  /**
   * Lazily filled cache of the representative class, shared by both name helpers.
   */
  static Class clusterNodeRepresentativeClass;
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the name
   * helpers need no throws clause; the message is kept.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
