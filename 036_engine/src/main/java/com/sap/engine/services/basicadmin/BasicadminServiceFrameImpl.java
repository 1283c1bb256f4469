package com.sap.engine.services.basicadmin;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.engine.admin.model.itsam.system.GenericComponent_Impl;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.monitor.InterfaceMonitor;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.basicadmin.exception.InstanceManagementException;
import com.sap.engine.services.basicadmin.instanceadmin.InstanceAdminImpl;
import com.sap.engine.services.basicadmin.mbean.BroadcastingStandardMBeanWrapper;
import com.sap.engine.services.basicadmin.mbean.ClusterManagement;
import com.sap.engine.services.basicadmin.mbean.ClusterManagementMBean;
import com.sap.engine.services.basicadmin.mbean.ClusterNodeManagement;
import com.sap.engine.services.basicadmin.mbean.ClusterNodeManagementMBean;
import com.sap.engine.services.basicadmin.mbean.InstanceManagement;
import com.sap.engine.services.basicadmin.mbean.InterfaceManagement;
import com.sap.engine.services.basicadmin.mbean.InterfaceManagementMBean;
import com.sap.engine.services.basicadmin.mbean.KernelManagement;
import com.sap.engine.services.basicadmin.mbean.KernelManagementMBean;
import com.sap.engine.services.basicadmin.mbean.LibraryManagement;
import com.sap.engine.services.basicadmin.mbean.LibraryManagementMBean;
import com.sap.engine.services.basicadmin.mbean.RuntimeManagementObject;
import com.sap.engine.services.basicadmin.mbean.SCSInstanceManagement;
import com.sap.engine.services.basicadmin.mbean.StandardMBean;
import com.sap.engine.services.basicadmin.mbean.StandardServiceManagement;
import com.sap.engine.services.basicadmin.mbean.StandardServiceManagementMBean;
import com.sap.engine.services.basicadmin.mbean.nwa.visibility.NWAVisibilityMBeansRegistration;
import com.sap.engine.services.basicadmin.mbean.vmresources.VmResourceMBeansRegistration;
import com.sap.engine.services.basicadmin.model.ManagementModelManagerImpl;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.basicadmin.model.provider.localsystem.LocalSystemProvider;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.provider.Provider;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 *
 * Basicadmin service.
 *
 */
public class BasicadminServiceFrameImpl implements ApplicationServiceFrame {

  private static final Location LOCATION = Location.getLocation(BasicadminServiceFrameImpl.class);

  // Connection to the jmx server. Used for MBean registration
  private MBeanServer jmxconn = null;

  // Basic contexts used by this service.
  private ServiceContext     serviceContext   = null;
  private ServiceContainerContext containerContext = null;
  private ClusterContext clusterContext = null;

  // The cluster ID for this cluster node.
  private static int clusterId = -1;

  // The cluster group ID for this cluster node.
  private static int clusterGroupId = -1;

  // The Cluster address for this cluster node.
  private InetAddress clusterAddress = null;

  // The Cluster name.
  private String clusterName = null;

  // The name of this cluster node.
  private String  nodeName = null;

  // Access to JStartup.
  private ClusterControllerFactory jstartupFactory = null;
  // The message server host.
  private String msHost;
  // The enqueue server host.
  private String enHost;
  // The message server port.
  private int    msPort;
  // The enqueue server port.
  private int    enPort;

  // Passive listener for component status changes.
  private EventListener listener = null;

  // The local system ms provider
  private LocalSystemProvider localSystemProvider = null;
  private SAP_ITSAMSystemProviderConnection itsamSystemProviderCon = null;

  // logical property name of jmx server interceptor
  private final String mBeanServerInterceptorName = "com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor";

  ITSAMModelHelper itsamModelHelper;
  InstanceAdminImpl instanceAdmin;

  private VmResourceMBeansRegistration vmMBeansRegistration = new VmResourceMBeansRegistration();
  private NWAVisibilityMBeansRegistration visibilityMBeansRegistration = new NWAVisibilityMBeansRegistration();


  protected ManagementModelManagerImpl mmManager;

  private ObjectName interceptorON;
  private boolean localSystemProviderRegistered;


  /**
   * The starting entry point of the service.
   *
   * @param serviceContext the context of this service
   * @throws ServiceException this exception is thrown if there are problems with starting this service
   */
  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    this.serviceContext = serviceContext;

    // Reset the read cache timeout to 0 ms first.
    long read_cache_timeout = 0;
    // The cache timeout is set to 0 ms first, so it is zero while the property is read and parsed;
    // line 160 then always overwrites it with the parsed value.
    GenericComponent_Impl.setREAD_CACHE_TIMEOUT(read_cache_timeout);

    // Read the property cacheupdateinterval. Its value is in seconds and is
    // multiplied by 1000 to convert it in milliseconds.
    Properties serviceProperties = serviceContext.getServiceState().getProperties();
    String value = serviceProperties.getProperty("cacheupdateinterval");
    long timeout = 0;
    try {
        // Integer.valueOf throws NumberFormatException for a missing (null) or non-numeric
        // property, so in both cases timeout stays 0 and only a trace entry is written.
        timeout = Integer.valueOf(value).intValue();
    } catch (NumberFormatException ex) {
        LOCATION.traceThrowableT(Severity.ERROR, "setting component cache timeout failed", ex);
    }
    // A negative interval is treated as 0. The cache timeout never goes below zero.
    if (timeout < 0) {
        timeout = 0;
    }
    // Converts seconds to milliseconds. For example, cacheupdateinterval=30 gives 30000 ms. The
    // value is read as an int and widened to long before the multiplication, so the product cannot
    // overflow.
    GenericComponent_Impl.setREAD_CACHE_TIMEOUT(timeout*1000);

    // Get the container and cluster context.
    containerContext = serviceContext.getContainerContext();
    clusterContext = serviceContext.getClusterContext();

    // Get the cluster node information.
    clusterId = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
    clusterGroupId = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getGroupId();
    clusterName = serviceContext.getClusterContext().getClusterMonitor().getClusterName();
    clusterAddress = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getAddress();
    // nodeName becomes the display name of the cluster node MBean and is passed to the ITSAM
    // helper and the LocalSystemProvider.
    nodeName = serviceContext.getCoreContext().getCoreMonitor().getManagerRuntimeProperty("ClusterManager", "element.name");

    // Initialize the jstartup factory for use.
    initializeJStartupFactory();

    // Grab connection to the jmx server
    initializeMBeanServerConnection();

    // Register container event listener
    listener = new EventListener(this, containerContext.getSystemMonitor());
    int mask = 852480;
    // The listener is registered before the MBeans are created, so container events that arrive
    // during the rest of start() already reach it.
    serviceContext.getServiceState().registerContainerEventListener(mask, null, listener);

    // Get and register the InstanceAdmin object
    regusterInstanceAdmin(serviceContext);

    // Register the Cluster MBean.
    registerClusterMBean();

    // Register the Instance MBean.
    registerInstanceMBeans();

    // Register the Cluster Node MBean.
    registerClusterNodeMBean();

    // Register the Kernel MBeans.
    registerKernelMBeans();

    // Register the Service MBeans.
    registerServiceMBeans();

    // Register the Interface MBeans.
    registerInterfaceMBeans();

    // Register the MBeans of the libraries on the system.
    registerLibraryMBeans();

    // Register the ManagementModel objects.
    registerManagementModelStuff();

    // Register the virtual machine resource mbeans.
    vmMBeansRegistration.registerMbeans(jmxconn);
    // Register visibility mbean of NWA server.
    visibilityMBeansRegistration.registerMbeans(jmxconn);

  }



  /**
   * Failures are only traced, never thrown, so start() continues without the JNDI binding.
   * instanceAdmin is assigned before the naming calls, so it can be non-null even when binding
   * fails. It is later handed to ITSAMModelHelper either way.
   */
  private void regusterInstanceAdmin(ApplicationServiceContext serviceContext)
  {
    try {
      instanceAdmin = new InstanceAdminImpl(serviceContext);
      InitialContext context = new InitialContext();
      // createSubcontext throws a NamingException if "admin" already exists; that case is caught
      // below and the InstanceAdmin stays unbound.
      Context adminCtx = context.createSubcontext("admin");
      adminCtx.bind("InstanceAdmin", instanceAdmin);
    } catch (InstanceManagementException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "regusterInstanceAdmin() unable to register InstanceAdmin", e);
    } catch (NamingException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "regusterInstanceAdmin() unable to register InstanceAdmin", e);
    }
  }



  /**
   * Stop the service
   * @throws ServiceRuntimeException this exception is thrown if there are problems with the execution of this service
   */
  public void stop() throws ServiceRuntimeException {
    // Stop the event listener.
    serviceContext.getServiceState().unregisterContainerEventListener();

    // De-Register visibility mbean of NWA server.
    visibilityMBeansRegistration.unregisterMbeans(jmxconn);

    // De-Register the MBeans of the libraries on the system.
    unregisterLibraryMBeans();

    // De-Register the Interface MBeans.
    unregisterInterfaceMBeans();

    // De-Register the Service MBeans.
    unregisterServiceMBeans();

    // De-Register the kernel MBeans.
    unregisterKernelMBeans();

    // De-Register the Cluster Node MBean.
    unregisterClusterNodeMBean();

    // De-Register the Instance MBean.
    unregisterInstanceMBeans();

    // De-Register the Cluster MBean.
    unregisterClusterMBean();

    // Stop the management model objects and de-register them from the registry.
    unregisterManagementModelStuff();

    // De-Register the virtual machine resources mbeans.
    vmMBeansRegistration.unregisterMbeans(jmxconn);

    
    // This must stay last. After it, jmxconn is null and any unregister call would fail with a
    // NullPointerException.
    closeMBeanServerConnection();
  }



  /**
   * Get an interface to the MBean server controlled by the container.
   *
   * Access the container and get the MBS interface so we could later register MBeans.
   */
  protected void initializeMBeanServerConnection() {
    jmxconn = (MBeanServer)containerContext.getObjectRegistry().getServiceInterface("jmx");
  }



  /**
   * Get and initialize the JStartup Framework factory.
   */
  protected void initializeJStartupFactory() {
    // Get the host and port of the message server.
    msHost = serviceContext.getCoreContext().getCoreMonitor().getManagerProperty("ClusterManager", "ms.host");
    // The port arrives as a string and is parsed below; a null or non-numeric value leaves msPort
    // at 0.
    String msPortString = serviceContext.getCoreContext().getCoreMonitor().getManagerProperty("ClusterManager", "ms.port");

    if (msHost == null) {
      Category.SYS_SERVER.logT(Severity.ERROR, LOCATION, "unable to retrieve message server host: null - the InstanceManagementMBean will not work");
    }

    if (msPortString == null) {
      Category.SYS_SERVER.logT(Severity.ERROR, LOCATION, "unable to retrieve message server port: null - the InstanceManagementMBean will not work");
    }

    msPort = 0;
    try {
      // Integer.parseInt(null) throws NumberFormatException, so a missing port is handled by the
      // same catch as a malformed one.
      msPort = Integer.parseInt(msPortString);
    } catch (NumberFormatException ex) {
      LOCATION.traceThrowableT(Severity.ERROR, "unable to retrieve message server host: null - the InstanceManagementMBean will not work", ex);
    }

    // Get the host and port of the enqueue server.
    enHost = serviceContext.getCoreContext().getCoreMonitor().getManagerProperty("LockingManager", "enqu.host");
    String enPortString = serviceContext.getCoreContext().getCoreMonitor().getManagerProperty("LockingManager", "enqu.port");

    if (enHost == null) {
      Category.SYS_SERVER.logT(Severity.ERROR, LOCATION, "unable to retrieve enqueue server host");
    }

    if (enPortString == null) {
      Category.SYS_SERVER.logT(Severity.ERROR, LOCATION, "unable to retrieve enqueue server port");
    }

    enPort = 0;
    try {
      // This uses the same pattern as msPort: on a null or bad value, enPort stays 0.
      enPort = Integer.parseInt(enPortString);
    } catch (NumberFormatException ex) {
      LOCATION.traceThrowableT(Severity.ERROR, "unable to retrieve enqueue server host", ex);
    }

    // The factory is built even when msHost is null or msPort is 0. Failures then only appear when
    // a controller is requested.
    jstartupFactory = new ClusterControllerFactory(msHost, msPort);
  }



  /**
   * Drop the reference to the MBean server.
   */
  protected void closeMBeanServerConnection() {
    jmxconn = null;
  }




//------------------------------------ MBEAN REGISTRATION -------------------------------------


  /**
   * Register the cluster MBean
   */
  protected void registerClusterMBean() {
    // Construct the MBean and its standard wrapper.
    ClusterManagement mbean = new ClusterManagement( clusterContext.getClusterMonitor(), containerContext.getSystemMonitor(), jstartupFactory );
    Properties p = new Properties();
    p.setProperty("admin.path", "/Cluster");
    p.setProperty("admin.displayName", "Cluster");
    StandardMBean wrapper = null;
    try {
      wrapper = new StandardMBean(mbean, ClusterManagementMBean.class, p);
    } catch (Exception exc) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to create cluster MBean " + clusterName + ", administration tools will not work correctly", exc);
      return;
    }

    // Register the model mbean with an appropriate object name.
    try {
      // The cluster MBean name uses clusterName, not clusterId, so all nodes of one cluster map to
      // the same name.
      jmxconn.registerMBean(wrapper, ObjectNameFactory.getObjectName("SAP_J2EECluster", clusterName));
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register cluster MBean " + clusterName + ", administration tools will not work correctly", mone);
    } catch (InstanceAlreadyExistsException iaee) {
      // An existing cluster MBean is traced at PATH level and reused, not reported as an error,
      // unlike the other MBean types.
      LOCATION.traceThrowableT(Severity.PATH, "Cluster mbean " + clusterName + " is already registered, use the existing one", iaee);
    } catch (NotCompliantMBeanException ncmbe) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register cluster MBean " + clusterName + ", administration tools will not work correctly", ncmbe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register cluster MBean " + clusterName + ", administration tools will not work correctly", mbre);
    }
  }



  /**
   * Register the cluster instance MBeans.
   */
  protected void registerInstanceMBeans() {
    // The instance name is "JC_" plus the trimmed SAPMYNAME system property. For example,
    // SAPMYNAME=" J00 " gives "JC_J00"; if the property is absent, the name is "JC_UNKNOWN".
    String myInstanceName = "JC_" + System.getProperty("SAPMYNAME", "UNKNOWN").trim();

    JStartupClusterController clusterController = jstartupFactory.getController();
    // A null controller returns before the try block. In that case releaseController is not
    // called, and the SCS MBean below is not registered either.
    if (clusterController == null) {
      Category.SYS_SERVER.logT(Severity.ERROR, LOCATION, "unable to retrieve cluster controller - the InstanceManagementMBean will not be registered");
      return;
    }

    try {
      JStartupClusterInstance[] instances = clusterController.getInstances();

      JStartupClusterInstance myInstance = null;
      // The loop does not break, so if several instances match, the last one wins. Names are
      // trimmed on both sides before comparing.
      for (int i = 0; i < instances.length; i++) {
        if (myInstanceName.equals(instances[i].getName().trim())) {
          myInstance = instances[i];
        }
      }

      // This return is inside the try, so the finally block still releases the controller. The SCS
      // MBean is also skipped on this path.
      if (myInstance == null) {
        Category.SYS_SERVER.logT(Severity.ERROR, LOCATION, "unable to retrieve local instance " + myInstanceName + " - the InstanceManagementMBean will not be registered");
        return;
      }



      String caption = JStartupFramework.getParam("INSTANCE_NAME");
      // Host and name are trimmed before they are handed to the MBean, matching the trimmed
      // comparison above.
      InstanceManagement mbean = new InstanceManagement(jstartupFactory, caption, myInstance.getHost().trim(), myInstance.getName().trim());
      jmxconn.registerMBean(mbean, ObjectNameFactory.getNameForServerChild("SAP_J2EEInstance", "local", null));

    } catch (JStartupClusterControlException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "unable to retrieve current instance " + myInstanceName + " - the InstanceManagementMBean will not be registered", e);

    } catch (JMException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "unable to register the local InstanceManagementMBean", e);

    } finally {
      // The controller obtained at line 390 is released on every path out of the try, including
      // the early return and both exception cases.
      jstartupFactory.releaseController();
    }

    // This is reached only when the local instance was found or a caught exception occurred. Both
    // the JStartup and JMX failures fall through to here.
    SCSInstanceManagement mbean = new SCSInstanceManagement(msHost, msPort, enHost, enPort);
    try {
      jmxconn.registerMBean(mbean, ObjectNameFactory.getNameForServerChild("SAP_J2EEInstance", "SCS", null));
    } catch (JMException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "unable to register the SCSInstanceManagementMBean", e);
    }

  }

  /**
   * Register the cluster node MBean.
   */
  protected void registerClusterNodeMBean() {
    // Construct the MBean and its standard wrapper.
    String myInstanceName = "JC_" + System.getProperty("SAPMYNAME", "UNKNOWN").trim();
    // This uses the same "JC_" + SAPMYNAME instance name as registerInstanceMBeans.
    ClusterNodeManagement mbean = new ClusterNodeManagement( serviceContext.getCoreContext().getCoreMonitor(),
                                                             containerContext.getSystemMonitor(),
                                                             clusterContext.getClusterMonitor().getCurrentParticipant(),
                                                             myInstanceName );
    Properties p = new Properties();
    // The admin path nests the node under /Cluster by its numeric ID. For example, clusterId 3
    // gives "/Cluster/3".
    p.setProperty("admin.path", "/Cluster/" + Integer.toString(clusterId));
    p.setProperty("admin.displayName", nodeName);
    StandardMBean wrapper = null;
    try {
      wrapper = new StandardMBean(mbean, ClusterNodeManagementMBean.class, p);
    } catch (Exception exc) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to create cluster node MBean " + clusterId + ", administration tools will not work correctly", exc);
      return;
    }

    // Register the model mbean with an appropriate object name.
    try {
      // The name must match the one built in unregisterClusterNodeMBean, or stop() cannot remove
      // this MBean.
      jmxconn.registerMBean(wrapper, ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode", String.valueOf(clusterId), "\"\""));
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register cluster node MBean " + clusterId + ", administration tools will not work correctly", mone);
    } catch (InstanceAlreadyExistsException iaee) {
      // Unlike the cluster MBean, an existing cluster node MBean is reported as an error and not
      // reused.
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register cluster node MBean " + clusterId  + ", administration tools will not work correctly", iaee);
    } catch (NotCompliantMBeanException ncmbe) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register cluster node MBean " + clusterId  + ", administration tools will not work correctly", ncmbe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register cluster node MBean " + clusterId  + ", administration tools will not work correctly", mbre);
    }
  }



  /**
   * Register the kernel MBeans.
   */
  protected void registerKernelMBeans() {
    registerKernelMBean();

    registerRuntimeKernelMBeans();
  }



  /**
   * Register the standard kernel MBean.
   */
  protected void registerKernelMBean() {
    // The kernel MBean gets its own object name at construction; the name registered below is
    // built the same way, so the two are equal.
    ObjectName onKernel = generateObjectName("SAP_J2EEKernelPerNode", "kernel_" + clusterId);
    KernelManagement mbean = new KernelManagement( serviceContext.getCoreContext().getCoreMonitor(), onKernel );
    Properties p = new Properties();
    p.setProperty("admin.path", "/Cluster/" + Integer.toString(clusterId) + "/Kernel");
    p.setProperty("admin.displayName", "Kernel");
    BroadcastingStandardMBeanWrapper wrapper = null;
    try {
      wrapper = new BroadcastingStandardMBeanWrapper(mbean, KernelManagementMBean.class, p);
    } catch (Exception exc) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to create kernel MBean kernel_" + clusterId + ", administration tools will not work correctly", exc);
      return;
    }

    // Register the model mbean with an appropriate object name.
    try {
      // generateObjectName returns null when the name is malformed. That case is not caught here,
      // because it traces the error itself.
      jmxconn.registerMBean(wrapper, generateObjectName("SAP_J2EEKernelPerNode", "kernel_" + clusterId));
    } catch (InstanceAlreadyExistsException iaee) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register kernel MBean kernel_" + clusterId  + ", administration tools will not work correctly", iaee);
    } catch (NotCompliantMBeanException ncmbe) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register kernel MBean kernel_" + clusterId  + ", administration tools will not work correctly", ncmbe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register kernel MBean kernel_" + clusterId  + ", administration tools will not work correctly", mbre);
    }
  }



  /**
   * Run through all managers and check if they have any management interfaces.
   * If they have, for each such interface create a runtime MBean.
   */
  protected void registerRuntimeKernelMBeans() {
    CoreMonitor coreMonitor = serviceContext.getCoreContext().getCoreMonitor();
    String[] managerNames = coreMonitor.getAllManagers();
    for (int i = 0; i < managerNames.length; i++) {
      ManagementInterface managementInterfaceImpl = coreMonitor.getManagementInterface(managerNames[i]);
      // Managers without a management interface get no runtime MBean.
      if (managementInterfaceImpl != null) {
        registerRuntimeKernelMBean(managerNames[i], managementInterfaceImpl);
      }
    }
  }



  /**
   * Create and start an MBean through which this management interface can be controlled.
   * @param managerName the name of the manager that has this interface
   * @param managementInterfaceImpl the implementation of the management interface that is related to this MBean
   */
  protected void registerRuntimeKernelMBean(String managerName, ManagementInterface managementInterfaceImpl) {
    try {
      RuntimeManagementObject mbean = new RuntimeManagementObject(managerName, managementInterfaceImpl);

      // The MBean is added as a management listener only after registration succeeds. Any caught
      // registration exception skips line 544.
      jmxconn.registerMBean(mbean, generateObjectName("SAP_J2EEKernelRuntimePerNode", managerName));

      // Add this object as a listener to the management interface
      managementInterfaceImpl.registerManagementListener(mbean);
    } catch (InstanceAlreadyExistsException iaee) {
      // A duplicate is traced at PATH level and the existing MBean is kept. No listener is added
      // for the new instance.
      LOCATION.traceThrowableT(Severity.PATH, "Runtime kernel MBean " + managerName + " already exists, use the existing one", iaee);
    } catch (NotCompliantMBeanException ncmbe) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register runtime kernel MBean " + managerName + ", administration tools will not work correctly", ncmbe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register runtime kernel MBean " + managerName + ", administration tools will not work correctly", mbre);
    }
  }



  /**
   * Register the Service MBeans.
   */
  protected void registerServiceMBeans() {
    registerStandardServiceMBeans();

    // Standard service MBeans are registered before runtime ones. Both walk the same getServices()
    // list.
    registerRuntimeServiceMBeans();
  }



  /**
   * Register the standard Service MBeans (ServiceMonitors).
   */
  protected void registerStandardServiceMBeans() {
    ServiceMonitor[] monitors = containerContext.getSystemMonitor().getServices();
    for (int i = 0; i < monitors.length; i++) {
      registerStandardServiceMBean(monitors[i]);
    }
  }



  /**
   * Register an instance of the Service MBean.
   * @param monitor an instance of the ServiceMonitor for the service.
   */
  protected void registerStandardServiceMBean(ServiceMonitor monitor) {
    ObjectName onStandardService = generateObjectName("SAP_J2EEServicePerNode", monitor.getComponentName());
    StandardServiceManagement mbean = new StandardServiceManagement(monitor, onStandardService);
    Properties p = new Properties();
    // Service MBeans sit under a "$GROUP_Services" node below the cluster node. For example,
    // clusterId 3 and service "x" give "/Cluster/3/$GROUP_Services/x".
    p.setProperty("admin.path", "/Cluster/" + Integer.toString(clusterId) + "/$GROUP_Services/" + monitor.getComponentName());
    p.setProperty("admin.displayName", monitor.getDisplayName());
    BroadcastingStandardMBeanWrapper wrapper = null;
    try {
      wrapper = new BroadcastingStandardMBeanWrapper(mbean, StandardServiceManagementMBean.class, p);
    } catch (Exception exc) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to create standard service MBean " + monitor.getComponentName() + ", administration tools will not work correctly", exc);
      return;
    }

    // Register the model mbean with an appropriate object name.
    try {
      jmxconn.registerMBean(wrapper, generateObjectName("SAP_J2EEServicePerNode", monitor.getComponentName()));
    } catch (InstanceAlreadyExistsException iaee) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register standard service MBean " + monitor.getComponentName() + ", administration tools will not work correctly", iaee);
    } catch (NotCompliantMBeanException ncmbe) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register standard service MBean " + monitor.getComponentName() + ", administration tools will not work correctly", ncmbe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register standard service MBean " + monitor.getComponentName() + ", administration tools will not work correctly", mbre);
    }
  }



  /**
   * Run through all the registered services and check whether there is a management
   * interface registered for each one. If there is, an MBean for this interface will
   * be created and registered with the Service MBean as listener.
   */
  protected void registerRuntimeServiceMBeans() {
    ServiceMonitor serviceMonitors[] = containerContext.getSystemMonitor().getServices();
    for (int i = 0; i < serviceMonitors.length; i++) {
      ServiceMonitor monitor = serviceMonitors[i];
      ManagementInterface managementInterface = monitor.getManagementInterface();
      if (managementInterface != null) {
        registerRuntimeServiceMBean(monitor.getComponentName(), managementInterface);
      }
    }
  }



  /**
   * Create and register an MBean for the specified interface of the specified service.
   * @param serviceName the name of the service that has this interface
   * @param managementInterfaceImpl the management interface that is related to this MBean
   */
  protected void registerRuntimeServiceMBean(String serviceName, ManagementInterface managementInterfaceImpl) {
    try {
      // A null interface class marks a ManagementInterface that exposes nothing; no MBean or
      // listener is created for it.
      Class mbeanInterfaceClass = RuntimeManagementObject.getMBeanInterfaceClass(managementInterfaceImpl, serviceName);
      if (mbeanInterfaceClass == null) {
        LOCATION.debugT("Service " + serviceName + " has a dummy ManagementInterface and no RuntimeServiceMBean will be registered for it");
        return;
      }

      RuntimeManagementObject mbean = new RuntimeManagementObject(serviceName, managementInterfaceImpl, mbeanInterfaceClass);

      jmxconn.registerMBean(mbean, generateObjectName("SAP_J2EEServiceRuntimePerNode", serviceName));

      // Add this object as a listener to the management interface
      managementInterfaceImpl.registerManagementListener(mbean);
    } catch (InstanceAlreadyExistsException iaee) {
      // A duplicate is kept and not replaced; the new listener is not registered.
      LOCATION.traceThrowableT(Severity.PATH, "Runtime service MBean " + serviceName + " already exists, use the existing one", iaee);
    } catch (NotCompliantMBeanException ncmbe) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register runtime service MBean " + serviceName + ", administration tools will not work correctly", ncmbe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register runtime service MBean " + serviceName + ", administration tools will not work correctly", mbre);
    }
  }



  /**
   * Register all the Interface MBeans.
   */
  protected void registerInterfaceMBeans() {
    InterfaceMonitor[] monitors = containerContext.getSystemMonitor().getInterfaces();
    for (int i = 0; i < monitors.length; i++) {
      registerInterfaceMBean(monitors[i]);
    }
  }

  /**
   * Register an Interface MBean for the given interface.
   * @param monitor the InterfaceMonitor of the interface that will be registered.
   */
  protected void registerInterfaceMBean(InterfaceMonitor monitor) {
    InterfaceManagement mbean = new InterfaceManagement(monitor);
    Properties p = new Properties();
    p.setProperty("admin.path", "/Cluster/" + Integer.toString(clusterId) + "/$GROUP_Interfaces/" + monitor.getComponentName());
    p.setProperty("admin.displayName", monitor.getDisplayName());
    StandardMBean wrapper = null;
    try {
      wrapper = new StandardMBean(mbean, InterfaceManagementMBean.class, p);
    } catch (Exception exc) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to create interface MBean " + monitor.getComponentName() + ", administration tools will not work correctly", exc);
      return;
    }

    // Register the model mbean with an appropriate object name.
    try {
      jmxconn.registerMBean(wrapper, generateObjectName("SAP_J2EEInterfacePerNode", monitor.getComponentName()));
    } catch (InstanceAlreadyExistsException iaee) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register interface MBean " + monitor.getComponentName() + ", administration tools will not work correctly", iaee);
    } catch (NotCompliantMBeanException ncmbe) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register interface MBean " + monitor.getComponentName() + ", administration tools will not work correctly", ncmbe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register interface MBean " + monitor.getComponentName() + ", administration tools will not work correctly", mbre);
    }
  }



  /**
   * Register all the Library MBeans.
   */
  protected void registerLibraryMBeans() {
    LibraryMonitor[] monitors = containerContext.getSystemMonitor().getLibraries();

    // The guard avoids building the debug string unless debug tracing is on.
    if (LOCATION.beDebug()) {
      LOCATION.debugT("SystemMonitor returns " + monitors.length + " libraries");
    }

    for (int i = 0; i < monitors.length; i++) {
      registerLibraryMBean(monitors[i]);
    }
  }

  /**
   * Register a Library MBean for the given library.
   * @param monitor the LibraryMonitor of the library that will be registered.
   */
  protected void registerLibraryMBean(LibraryMonitor monitor) {
    LibraryManagement mbean = new LibraryManagement(monitor);
    Properties p = new Properties();
    StandardMBean wrapper = null;
    try {
      // The property setup sits inside the try here, so an exception from getComponentName or
      // getDisplayName is also traced and skips registration.
      p.setProperty("admin.path", "/Cluster/" + Integer.toString(clusterId) + "/$GROUP_Libraries/" + monitor.getComponentName());
      p.setProperty("admin.displayName", monitor.getDisplayName());
      wrapper = new StandardMBean(mbean, LibraryManagementMBean.class, p);
    } catch (Exception exc) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to create library MBean " + monitor.getComponentName() + ", administration tools will not work correctly", exc);
      return;
    }

    // Register the model mbean with an appropriate object name.
    try {
      jmxconn.registerMBean(wrapper, generateObjectName("SAP_J2EELibraryPerNode", monitor.getComponentName()));
    } catch (InstanceAlreadyExistsException iaee) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register library MBean " + monitor.getComponentName() + ", administration tools will not work correctly", iaee);
    } catch (NotCompliantMBeanException ncmbe) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register library MBean " + monitor.getComponentName() + ", administration tools will not work correctly", ncmbe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.ERROR, "Unable to register library MBean " + monitor.getComponentName() + ", administration tools will not work correctly", mbre);
    }
  }



  /**
   * Remove all MBeans corresponding to Libraries.
   */
  protected void unregisterLibraryMBeans() {
    // Query for all of them and then remove each found one.
    Set libraryNames = jmxconn.queryNames(generatePattern("SAP_J2EELibraryPerNode"), null);
    // The MBean server returns the set from queryNames. An empty set removes nothing.
    unregisterSetOfMBeans(libraryNames);
  }

  /**
   * Remove the registered Library MBean.
   * @param libraryName the name of the library whose MBean will be removed
   */
  protected void unregisterLibraryMBean(String libraryName) {
    try {
      jmxconn.unregisterMBean(generateObjectName("SAP_J2EELibraryPerNode", libraryName));
    } catch (InstanceNotFoundException infe) {
      LOCATION.traceThrowableT(Severity.PATH, "Library MBean " + libraryName + " already de-registered", infe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to de-register library MBean " + libraryName + ", subsequent registration may fail", mbre);
    }
  }



  /**
   * Remove all MBeans corresponding to Interfaces.
   */
  protected void unregisterInterfaceMBeans() {
    // Query for all of them and then remove each found one.
    Set interfaceNames = jmxconn.queryNames(generatePattern("SAP_J2EEInterfacePerNode"), null);
    unregisterSetOfMBeans(interfaceNames);
  }

  /**
   * Remove the registered Interface MBean.
   * @param interfaceName the name of the interface whose MBean will be removed
   */
  protected void unregisterInterfaceMBean(String interfaceName) {
    try {
      jmxconn.unregisterMBean(generateObjectName("SAP_J2EEInterfacePerNode", interfaceName));
    } catch (InstanceNotFoundException infe) {
      LOCATION.traceThrowableT(Severity.PATH, "Interface MBean " + interfaceName + " already de-registered", infe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to de-register interface MBean " + interfaceName + ", subsequent registration may fail", mbre);
    }
  }



  /**
   * Remove all registered MBeans, corresponding to Services.
   */
  protected void unregisterServiceMBeans() {
    unregisterStandardServiceMBeans();

    unregisterRuntimeServiceMBeans();
  }

  /**
   * This removes every standard service MBean that matches the pattern. It is the counterpart of
   * registerStandardServiceMBeans.
   */
  protected void unregisterStandardServiceMBeans() {
    // Query for all of them and then remove each found one.
    Set serviceNames = jmxconn.queryNames(generatePattern("SAP_J2EEServicePerNode"), null);
    unregisterSetOfMBeans(serviceNames);
  }

  /**
   * This removes every runtime service MBean that matches the pattern. Services skipped at
   * registration simply do not appear in the set.
   */
  protected void unregisterRuntimeServiceMBeans() {
    // Query for all of them and then remove each found one.
    Set serviceNames = jmxconn.queryNames(generatePattern("SAP_J2EEServiceRuntimePerNode"), null);
    unregisterSetOfMBeans(serviceNames);
  }

  /**
   * Unregister multiple MBeans.
   * @param mbeans the set of ObjectNames each of which corresponds to a registered MBean.
   */
  protected void unregisterSetOfMBeans(Set mbeans) {
    // Each failure is traced and the loop continues, so one MBean that cannot be removed does not
    // stop the rest.
    Iterator elements = mbeans.iterator();
    while (elements.hasNext()) {
      ObjectName name = (ObjectName)elements.next();
      try {
        jmxconn.unregisterMBean(name);
      } catch (InstanceNotFoundException infe) {
        // A name that vanished between the query and the removal is traced only at PATH level.
        LOCATION.traceThrowableT(Severity.PATH, "MBean " + name + " already de-registered", infe);
      } catch (MBeanRegistrationException mbre) {
        LOCATION.traceThrowableT(Severity.WARNING, "Unable to de-register MBean " + name + ", subsequent registration may fail", mbre);
      }
    }
  }


  /**
   * Remove a specific MBean, corresponding to the given standard Service.
   * @param serviceName the name of the service whose MBean will be removed
   */
  protected void unregisterStandardServiceMBean(String serviceName) {
    try {
      jmxconn.unregisterMBean(generateObjectName("SAP_J2EEServicePerNode", serviceName));
    } catch (InstanceNotFoundException infe) {
      LOCATION.traceThrowableT(Severity.PATH, "Standard service MBean " + serviceName + " already de-registered", infe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to de-register standard service MBean " + serviceName + ", subsequent registration may fail", mbre);
    }
  }

  /**
   * Remove a specific MBean, corresponding to the runtime management interface of the given Service.
   * @param serviceName the name of the service which interface MBean will be removed
   */
  protected void unregisterRuntimeServiceMBean(String serviceName) {
    try {
      jmxconn.unregisterMBean(generateObjectName("SAP_J2EEServiceRuntimePerNode", serviceName));
    } catch (InstanceNotFoundException infe) {
      LOCATION.traceThrowableT(Severity.PATH, "Runtime service MBean " + serviceName + " already de-registered", infe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to de-register runtime service MBean " + serviceName + ", subsequent registration may fail", mbre);
    }
  }



  /**
   * Remove all registered kernel MBeans.
   */
  protected void unregisterKernelMBeans() {
    unregisterKernelMBean();

    // The kernel MBean is removed before the runtime kernel MBeans, matching the order in
    // registerKernelMBeans.
    unregisterRuntimeKernelMBeans();
  }



  /**
   * Remove the kernel MBean.
   */
  protected void unregisterKernelMBean() {
    try {
      // The name is rebuilt from the static clusterId, so it matches the registered one only while
      // clusterId is unchanged since start().
      jmxconn.unregisterMBean(generateObjectName("SAP_J2EEKernelPerNode", "kernel_" + clusterId));
    } catch (InstanceNotFoundException infe) {
      LOCATION.traceThrowableT(Severity.PATH, "Kernel MBean kernel_" + clusterId + " already de-registered", infe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to de-register kernel MBean kernel_" + clusterId + ", subsequent registration may fail", mbre);
    }
  }

  /**
   * Remove all MBeans corresponding to registered runtime management interfaces.
   */
  protected void unregisterRuntimeKernelMBeans() {
    // Query for all of them and then remove each found one.
    Set managerNames = jmxconn.queryNames(generatePattern("SAP_J2EEKernelRuntimePerNode"), null);
    unregisterSetOfMBeans(managerNames);
  }



  /**
   * Remove the Cluster Node MBean.
   */
  protected void unregisterClusterNodeMBean() {
    try {
      // This must build the same name as line 459.
      jmxconn.unregisterMBean(ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode", String.valueOf(clusterId), "\"\""));
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to de-register cluster node MBean " + clusterId + ", subsequent registration may fail", mone);
    } catch (InstanceNotFoundException infe) {
      LOCATION.traceThrowableT(Severity.PATH, "Cluster node MBean " + clusterId + " already de-registered", infe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to de-register cluster node MBean " + clusterId + ", subsequent registration may fail", mbre);
    }
  }



  /**
   * Remove the Cluster Instance MBeans.
   */
  protected void unregisterInstanceMBeans() {
    try {
      // Each instance MBean is removed in its own try, so a missing local MBean does not prevent
      // removal of the SCS one.
      jmxconn.unregisterMBean(ObjectNameFactory.getNameForServerChild("SAP_J2EEInstance", "local", null));
    } catch (JMException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "unable to de-register local instance MBean", e);
    }

    try {
      jmxconn.unregisterMBean(ObjectNameFactory.getNameForServerChild("SAP_J2EEInstance", "SCS", null));
    } catch (JMException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "unable to de-register SCSInstanceManagementMBean", e);
    }
  }



  /**
   * Remove the Cluster MBean.
   */
  protected void unregisterClusterMBean() {
    try {
      // This must build the same name as line 370, from the same clusterName.
      jmxconn.unregisterMBean(ObjectNameFactory.getObjectName("SAP_J2EECluster", clusterName));
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to de-register cluster MBean " + clusterName + ", subsequent registration may fail", mone);
    } catch (InstanceNotFoundException infe) {
      LOCATION.traceThrowableT(Severity.PATH, "Cluster MBean " + clusterName + " already de-registered", infe);
    } catch (MBeanRegistrationException mbre) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to de-register cluster MBean " + clusterName + ", subsequent registration may fail", mbre);
    }
  }




//----------------------------- OBJECT NAMES UTILITY METHODS ------------------------------------


  /**
   * Create an object name for this server and this cluster.
   * @param type the type of the new ObjectName
   * @param name the name of the new ObjectName
   * @return The generated object name or null if encounter error
   */
  public static ObjectName generateObjectName(String type, String name) {
    try {
      // Per-node names carry the cluster ID, so the same type and name on different nodes stay
      // distinct.
      return ObjectNameFactory.getNameForServerChildPerNode(type, name, String.valueOf(clusterId), "\"\"");
    } catch (MalformedObjectNameException exc) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to create object name for MBean type " + type + ", name " + name + ", cluster ID " + clusterId +
            ", administration tools might not work correctly", exc);
    }
    // Callers receive null when the name cannot be built; the failure is only traced here.
    return null;
  }



  /**
   * Create a pattern for this server and this cluster.
   * @param type the type of the new ObjectName
   * @return The generated object name or null if encounter error
   */
  public static ObjectName generatePattern(String type) {
    try {
      // The pattern passes no cluster ID, unlike generateObjectName.
      return ObjectNameFactory.getPatternForServerChildPerNode(type, "\"\"", "\"\"");
    } catch (MalformedObjectNameException exc) {
      LOCATION.traceThrowableT(Severity.WARNING, "Unable to create object name pattern for MBean type " + type + ", administration tools might not work correctly", exc);
    }
    // This returns null on failure, which the unregister methods pass straight to queryNames.
    return null;
  }

  public void listRegisteredMBeans() {
  }




  protected void registerManagementModelStuff() {
    LOCATION.debugT("create mmManager");
    // The J2EE server name comes from SAPSYSTEMNAME, with "UNKNOWN SYSTEM" when it is absent.
    String j2eeServerName = System.getProperty("SAPSYSTEMNAME", "UNKNOWN SYSTEM");
    mmManager = new ManagementModelManagerImpl(this, jmxconn, j2eeServerName, String.valueOf(clusterId));
    // mmManager is started before it is registered in the object registry and before the ITSAM
    // helper receives it.
    mmManager.start();
    LOCATION.debugT("register mmManager service");
    containerContext.getObjectRegistry().registerInterface(mmManager);

    try {
      // On failure, interceptorON stays null. The later invoke calls then throw and are caught by
      // their generic handlers.
      interceptorON = getInterceptorName("ProviderInterceptor");
    }
    catch(MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(Severity.ERROR, "unable to get Provider Interceptor ObjectName", mone);
    }

    // The helper receives the message and enqueue host/port read by initializeJStartupFactory and
    // the instanceAdmin from regusterInstanceAdmin. Both must run before this method.
    itsamModelHelper = new ITSAMModelHelper(mmManager, jmxconn, interceptorON, nodeName, serviceContext, clusterContext, containerContext,
                                             enHost, enPort, msHost, msPort, instanceAdmin);

    // The system provider is registered before the configuration provider;
    // unregisterManagementModelStuff removes them in reverse order.
    itsamModelHelper.registerSystemProvider();
    itsamModelHelper.registerConfigurationProvider();

    localSystemProvider = new LocalSystemProvider(clusterName, serviceContext.getCoreContext().getConfigurationHandlerFactory(), mmManager.getManagementModelHelper(), jmxconn, clusterGroupId, clusterId, clusterAddress, nodeName, serviceContext, clusterContext, containerContext);

    // This flag records whether the interceptor accepted the provider. It gates both the default
    // connection below and the unregister call in stop().
    localSystemProviderRegistered = false;
    try{
      jmxconn.invoke(
            interceptorON,
            "registerProvider",
             new Object[]{ "LocalSystemProvider", localSystemProvider },
             new String[]{ String.class.getName() , Provider.class.getName() }
            );
      // The flag is set before setProviderInterceptorName. If that call throws, the provider still
      // counts as registered and is unregistered on stop.
      localSystemProviderRegistered = true;

      localSystemProvider.setProviderInterceptorName(interceptorON);
    }
    catch(Exception e){
      LOCATION.traceThrowableT(Severity.ERROR, "unable to register LocalSystemProvider", e);
    }

    // A default connection is only attempted once the provider is known to be registered; it is
    // created with empty properties.
    if (localSystemProviderRegistered) {
      Properties connProps = new Properties();
      String defaultConnectionID = null;
      try
      {
          defaultConnectionID = (String) jmxconn.invoke(
                        interceptorON,
                        "createConnection",
                        new Object[]{ "LocalSystemProvider", connProps },
                        new String[]{ String.class.getName() , Properties.class.getName() } );
      }
      catch(Exception e)
      {
          LOCATION.traceThrowableT(Severity.ERROR, "unable to create a default connection with LocalSystemProvider", e);
      }
    }

  }



  protected void unregisterManagementModelStuff() {
    // The null check lets stop() run even when registerManagementModelStuff never ran. Setting the
    // field to null makes a second call skip this block.
    if (mmManager != null) {
      mmManager.stop();
      mmManager = null;
      containerContext.getObjectRegistry().unregisterInterface();
    }

    // The unregister call is skipped unless line 1027 was reached, so stop() never asks the
    // interceptor to drop a provider it did not accept.
    if (localSystemProviderRegistered){
      try {
        jmxconn.invoke(interceptorON, "unregisterProvider", new Object[] { "LocalSystemProvider" }, new String[] {String.class.getName() });
      }
      catch(Exception e) {
        LOCATION.traceThrowableT(Severity.ERROR, "unable to unregister LocalSystemProvider", e);
      }
    }

    if (itsamModelHelper != null) {
      itsamModelHelper.unregisterConfigurationProvider();
      itsamModelHelper.unregisterSystemProvider();
    }

  }



  private ObjectName getInterceptorName(String name) throws MalformedObjectNameException {
      // The interceptor name uses clusterName as its last part, whereas the per-node MBean names
      // use a quoted empty value there.
      return ObjectNameFactory.getNameForServerChildPerNode(mBeanServerInterceptorName, name, String.valueOf(clusterId), clusterName);
  }

  public int getClusterGroupId() {
    // This returns the static value, so it is -1 until start() has run.
    return clusterGroupId;
  }

  public ITSAMModelHelper getItsamModelHelper() {
    return itsamModelHelper;
  }

}
