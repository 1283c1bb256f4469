/*
 * Publishes JMX MBeans for the cluster, for this node's local and SCS instance, for the kernel
 * managers, and for each service, interface and library, so that administration tools can reach
 * them, and removes these MBeans again. start stores the contexts and the node identity. It reads
 * the message and enqueue server endpoints into a cluster controller factory, fetches the MBean
 * server from the object registry, attaches a container event listener and then registers the
 * MBean groups in a fixed order. stop undoes these steps in reverse and drops the server reference
 * last. Per-node names come from generateObjectName, which reads the static clusterId that start
 * sets. Separate methods build and tear down a management model with its providers behind a JMX
 * interceptor, and bind an instance administration object under JNDI; checked JMX failures are
 * logged or traced rather than thrown.
 */
package com.sap.engine.services.basicadmin;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.InterfaceMonitor;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.basicadmin.mbean.BroadcastingStandardMBeanWrapper;
import com.sap.engine.services.basicadmin.mbean.ClusterManagement;
import com.sap.engine.services.basicadmin.mbean.ClusterNodeManagement;
import com.sap.engine.services.basicadmin.mbean.InstanceManagement;
import com.sap.engine.services.basicadmin.mbean.InterfaceManagement;
import com.sap.engine.services.basicadmin.mbean.KernelManagement;
import com.sap.engine.services.basicadmin.mbean.LibraryManagement;
import com.sap.engine.services.basicadmin.mbean.RuntimeManagementObject;
import com.sap.engine.services.basicadmin.mbean.SCSInstanceManagement;
import com.sap.engine.services.basicadmin.mbean.StandardServiceManagement;
import com.sap.engine.services.basicadmin.exception.InstanceManagementException;
import com.sap.engine.services.basicadmin.instanceadmin.InstanceAdminImpl;
import com.sap.engine.services.basicadmin.mbean.nwa.visibility.NWAVisibilityMBeansRegistration;
import com.sap.engine.services.basicadmin.mbean.vmresources.VmResourceMBeansRegistration;
import com.sap.engine.services.basicadmin.model.ManagementModelManagerImpl;
import com.sap.engine.services.basicadmin.model.provider.localsystem.LocalSystemProvider;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.provider.Provider;
import com.sap.tc.logging.Severity;
import com.sap.pj.jmx.mbeaninfo.StandardMBeanWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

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
 * This is an implementation of the communication frame of the basicadmin
 * service. It also provides utility services for the basicadmin service
 * layers to register / unregister MBeans.
 */
public class BasicadminServiceFrameImpl implements CommunicationServiceFrame
{

    /**
     * Static trace location shared by every log and trace call in the class, including the ones in
     * the static name helpers generateObjectName and generatePattern.
     */
    protected static final Location LOCATION =
        Location.getLocation(BasicadminServiceFrameImpl.class);

    /* ***********************************************************************
     *                     protected properties                              *
     * ***********************************************************************/
    /**
     * The MBeanServer connection
     */
    protected MBeanServer jmxconn = null;

    /**
     * The service context
     */
    protected ServiceContext serviceContext = null;

    /**
     * The service container context
     */
    protected ServiceContainerContext containerContext = null;

    /**
     * The cluster context
     */
    protected ClusterContext clusterContext = null;

    /**
     * This cluster node identifier
     */
    protected static int clusterId = -1;

    /**
     * The cluster name
     */
    protected String clusterName = null;

    /**
     * This node name
     */
    protected String nodeName = null;

    /**
     * The factory to use
     */
    protected ClusterControllerFactory jstartupFactory = null;

    /** This node's group (instance) id and address */
    protected static int clusterGroupId = -1;

    /**
     * Read only when the LocalSystemProvider is built in registerManagementModelStuff, where it is
     * passed with whatever value it holds at that moment, null by default.
     */
    protected InetAddress clusterAddress = null;

    /** The management model: its manager, the ITSAM model helper with its providers, the local system provider */
    private ManagementModelManagerImpl mmManager = null;

    /**
     * Created in registerManagementModelStuff and exposed through getItsamModelHelper; while it is
     * null, unregisterManagementModelStuff skips the helper's provider cleanup.
     */
    private ITSAMModelHelper itsamModelHelper = null;

    /**
     * Built in registerManagementModelStuff and handed to the interceptor under the provider name
     * LocalSystemProvider; unregisterManagementModelStuff uses the same name to remove it.
     */
    private LocalSystemProvider localSystemProvider = null;

    /**
     * True only after the interceptor's registerProvider invocation has returned without an
     * exception; it gates both the default connection request and the unregisterProvider call
     * during teardown.
     */
    private boolean localSystemProviderRegistered = false;

    /**
     * ObjectName of the per-node provider interceptor MBean, built by getInterceptorName; if that
     * name is malformed it keeps its previous value, null on a first call, and the invoke calls
     * that use it then fail and are caught.
     */
    private ObjectName interceptorON;

    /**
     * Set by regusterInstanceAdmin and passed to the ITSAM helper, so it is null there unless
     * regusterInstanceAdmin has run first and constructed the object.
     */
    private InstanceAdminImpl instanceAdmin = null;

    /** The VM resource MBeans and the visibility MBean, registered after the management model */
    protected VmResourceMBeansRegistration vmMBeansRegistration = new VmResourceMBeansRegistration();

    /**
     * Both registration holders are created with the object, so stop can call unregisterMbeans on
     * them whatever happened before; stop removes the visibility MBeans first and the VM resource
     * MBeans last.
     */
    protected NWAVisibilityMBeansRegistration visibilityMBeansRegistration = new NWAVisibilityMBeansRegistration();

    /**
     * Message server host from the ClusterManager property ms.host; a null value is logged but
     * still passed to the cluster controller factory, the SCS MBean and the ITSAM helper.
     */
    private String msHost;

    /**
     * Enqueue server host from the LockingManager property enqu.host; a null value is only logged
     * and then handed on like a real one.
     */
    private String enHost;

    /**
     * Message server port parsed from ms.port; it is 0 when the property is missing or not a
     * decimal integer.
     */
    private int msPort;

    /**
     * Enqueue server port parsed from enqu.port, with the same rule: 0 when the property is
     * missing or unparsable.
     */
    private int enPort;

    /**
     * The monitoring event listener
     */
    protected EventListener listener = null;

    /* ***********************************************************************
     *                      public implementation                            *
     * ***********************************************************************/

    /**
     *
     * @see com.sap.engine.frame.CommunicationServiceFrame#start(com.sap.engine.frame.CommunicationServiceContext)
     */
    public void start(CommunicationServiceContext serviceContext)
        throws ServiceException
    {
        // Contexts and identity are stored first, because every register method and the name
        // helpers read these fields.
        this.serviceContext = serviceContext;
        containerContext = serviceContext.getContainerContext();
        clusterContext = serviceContext.getClusterContext();
        // clusterId is static, so this assignment also changes the names that generateObjectName
        // and getInterceptorName build for every instance of the class; before it runs they use
        // -1, which gives for example the kernel name part kernel_-1.
        clusterId =
            ((ClusterContext) serviceContext.getClusterContext()).
            getClusterMonitor().getCurrentParticipant().getClusterId();
        clusterName =
            ((ClusterContext) serviceContext.getClusterContext()).
            getClusterMonitor().getClusterName();
        // The node name is the ClusterManager runtime property element.name; it becomes the
        // display name of the cluster node MBean and is passed to the management model helper and
        // the local system provider.
        nodeName = ((ServiceContext) serviceContext).getCoreContext().
            getCoreMonitor().getManagerRuntimeProperty("ClusterManager", "element.name");
        // The factory must exist before registerInstanceMBeans and registerClusterMBean use it,
        // and the MBean server must be fetched before any register call, the listener's included,
        // so this order matters.
        initializeJStartupFactory();
        initializeMBeanServerConnection();
        // The listener receives this frame and the system monitor. It is attached to the service
        // state with the mask below and a null second argument before any MBean is registered, and
        // stop detaches it before any MBean is removed.
        listener = new EventListener(this, containerContext.getSystemMonitor());
        int mask = 852480;
        ((ServiceContext) serviceContext).getServiceState().
            registerContainerEventListener(mask, null, listener);
        // The MBean groups are registered in this order, and stop removes them in exactly the
        // reverse order; each call catches its own checked JMX failures, so a failing group does
        // not keep the later groups from registering.
        registerClusterMBean();
        registerInstanceMBeans();
        registerClusterNodeMBean();
        registerKernelMBeans();
        registerServiceMBeans();
        registerInterfaceMBeans();
        registerLibraryMBeans();
    }

    /**
     *
     * @see com.sap.engine.frame.CommunicationServiceFrame#stop()
     */
    public void stop() throws ServiceRuntimeException
    {
        // The listener is detached before any MBean removal, which mirrors start, where it was
        // attached before the first registration.
        serviceContext.getServiceState().unregisterContainerEventListener();
        // Every unregister step below still needs jmxconn, which is why the reference is cleared
        // only at the very end.
        visibilityMBeansRegistration.unregisterMbeans(jmxconn);
        unregisterLibraryMBeans();
        unregisterInterfaceMBeans();
        unregisterServiceMBeans();
        unregisterKernelMBeans();
        unregisterClusterNodeMBean();
        unregisterInstanceMBeans();
        unregisterClusterMBean();
        // The management model goes after the per-node MBeans; its null and flag guards turn this
        // step into a no-op when registerManagementModelStuff never ran.
        unregisterManagementModelStuff();
        vmMBeansRegistration.unregisterMbeans(jmxconn);
        // This must stay last: every step above calls the MBean server through this reference.
        closeMBeanServerConnection();
    }

    /* ***********************************************************************
     *                     protected implementation                          *
     * ***********************************************************************/

    /**
     * Grabs the MBeanServer connection from the object registry.
     */
    protected void initializeMBeanServerConnection()
    {
        // Looks up the object registered under the service interface name jmx and casts it to
        // MBeanServer; an object of another type fails here with a ClassCastException, and a null
        // result makes every later register call fail with a NullPointerException.
        jmxconn =
            (MBeanServer) containerContext.getObjectRegistry().
            getServiceInterface("jmx");
    }

    /**
     * Creates the cluster controller factory.
     */
    protected void initializeJStartupFactory()
    {
        // The message server endpoint comes from the ClusterManager manager properties; missing
        // values are only logged, so startup goes on with a null host or a zero port.
        msHost =
            serviceContext.getCoreContext().getCoreMonitor().
            getManagerProperty("ClusterManager", "ms.host");
        String msPortString =
            serviceContext.getCoreContext().getCoreMonitor().
            getManagerProperty("ClusterManager", "ms.port");
        if (msHost == null) {
            Category.SYS_SERVER.logT(
                500,
                LOCATION,
                "unable to retreive message server host: null - the InstanceManagementMBean will not work");
        }
        // The null check only logs; parsing below still runs on the null string.
        if (msPortString == null) {
            Category.SYS_SERVER.logT(
                500,
                LOCATION,
                "unable to retreive message server port: null - the InstanceManagementMBean will not work");
        }
        // The port defaults to 0 before parsing. Integer.parseInt also throws
        // NumberFormatException for a null string, so a missing ms.port is logged twice (once
        // above and once in this catch) and msPort stays 0; a string such as "3901" gives 3901.
        msPort = 0;
        try {
            msPort = Integer.parseInt(msPortString);
        } catch (NumberFormatException e) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "unable to retreive message server host: null - the InstanceManagementMBean will not work",
                e);
        }
        // The enqueue endpoint follows the same pattern but is read from the LockingManager
        // properties.
        enHost =
            serviceContext.getCoreContext().getCoreMonitor().
            getManagerProperty("LockingManager", "enqu.host");
        String enPortString =
            serviceContext.getCoreContext().getCoreMonitor().
            getManagerProperty("LockingManager", "enqu.port");
        if (enHost == null) {
            Category.SYS_SERVER.logT(
                500,
                LOCATION,
                "unable to retreive enqueue server host");
        }
        if (enPortString == null) {
            Category.SYS_SERVER.logT(
                500,
                LOCATION,
                "unable to retreive enqueue server port");
        }
        // The same rule applies to enPort: a value such as "abc" throws, the exception is logged
        // and enPort stays 0.
        enPort = 0;
        try {
            enPort = Integer.parseInt(enPortString);
        } catch (NumberFormatException e) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "unable to retreive enqueue server host",
                e);
        }
        // The factory receives only the message server endpoint, even when the host is null or the
        // port is 0; the enqueue endpoint stays in fields for the SCS MBean and the ITSAM helper.
        jstartupFactory = new ClusterControllerFactory(msHost, msPort);
    }

    /**
     * Drops the MBeanServer connection.
     */
    protected void closeMBeanServerConnection() {
        // No call is made on the server here; only this frame's reference is dropped, so any
        // register or unregister method called afterwards fails with a NullPointerException.
        jmxconn = null;
    }

    /**
     * Registers an MBean for cluster administration.
     */
    protected void registerClusterMBean() {
        // The MBean receives the cluster monitor, the system monitor, the cluster controller
        // factory and the service context, and is wrapped in a StandardMBeanWrapper whose
        // properties place it at admin path /Cluster with the display name Cluster.
        ClusterManagement mbean =
            new ClusterManagement(
                clusterContext.getClusterMonitor(),
                containerContext.getSystemMonitor(),
                jstartupFactory,
                serviceContext);
        Properties p = new Properties();
        p.setProperty("admin.path", "/Cluster");
        p.setProperty("admin.displayName", "Cluster");
        StandardMBeanWrapper wrapper = null;
        try {
            // A wrapper failure of any kind is logged and ends the method, so in that case nothing
            // is registered.
            wrapper = new StandardMBeanWrapper(mbean, null, p);
        } catch (Exception exc) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to create cluster MBean " + clusterName
                    + ", administration tools will not work correctly", exc);
            return;
        }
        try {
            // The name is built by ObjectNameFactory.getObjectName from the type and the cluster
            // name, without the node id that generateObjectName adds.
            jmxconn.registerMBean(
                wrapper,
                ObjectNameFactory.getObjectName(
                    "SAP_J2EECluster",
                    clusterName));
            return;
        } catch (MalformedObjectNameException mone) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register cluster MBean " + clusterName
                    + ", administration tools will not work correctly", mone);
        } catch (InstanceAlreadyExistsException iaee) {
            // An existing registration under this name is only traced at level 200 and left in
            // place, unlike the other failures, which are logged at 500.
            LOCATION.traceThrowableT(
                200,
                "Cluster mbean " + clusterName
                    + " is already registered, use the existing one",
                iaee);
        } catch (NotCompliantMBeanException ncmbe) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register cluster MBean " + clusterName
                    + ", administration tools will not work correctly", ncmbe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register cluster MBean " + clusterName
                    + ", administration tools will not work correctly", mbre);
        }
    }

    /**
     * Registers an MBean for server instances administration.
     */
    protected void registerInstanceMBeans() {
        // SAPMYNAME defaults to UNKNOWN and is trimmed; the cluster instance name looked up is
        // this value with the prefix JC_, so " ABC " gives "JC_ABC".
        String instanceName =
            System.getProperty("SAPMYNAME", "UNKNOWN").trim();
        String jcInstanceName = "JC_" + instanceName;
        // A Cluster Control API instance is needed
        JStartupClusterController clusterController =
            jstartupFactory.getController();
        // Without a controller the method returns before the try block, so neither the local nor
        // the SCS instance MBean is registered, and releaseController is not called.
        if (clusterController == null) {
            Category.SYS_SERVER.logT(
                500,
                LOCATION,
                "unable to retreive cluster controller - the InstanceManagementMBean will not be registered");
            return;
        }
        try {
            // Get the local JC hostname and name
            JStartupClusterInstance[] instances =
                clusterController.getInstances();
            JStartupClusterInstance myInstance = null;
            // The loop does not stop at the first match; if several instance names trim to the
            // same value, the last one wins.
            for (int i = 0; i < instances.length; i++) {
                if (jcInstanceName.equals(instances[i].getName().trim())) {
                    myInstance = instances[i];
                }
            }
            // Returning here still runs the finally block, so the controller is released, but the
            // SCS MBean below is skipped.
            if (myInstance == null) {
                Category.SYS_SERVER.logT(
                    500,
                    LOCATION,
                    "unable to retreive local instance "
                        + jcInstanceName
                        + " - the InstanceManagementMBean will not be registered");
                return;
            }
            // The caption comes from the JStartup parameter INSTANCE_NAME, while the host comes
            // from the matching cluster instance, trimmed.
            String caption = JStartupFramework.getParam("INSTANCE_NAME");
            InstanceManagement mbean =
                new InstanceManagement(
                    jstartupFactory,
                    caption,
                    myInstance.getHost().trim(),
                    instanceName);
            // The MBean is registered without a wrapper, under the server child name of type
            // SAP_J2EEInstance with the name local.
            jmxconn.registerMBean(
                mbean,
                ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEInstance",
                    "local",
                    null));
        } catch (JStartupClusterControlException ex) {
            // A controller failure or a JMX failure is logged, and control then leaves the try
            // block normally, so the SCS MBean is still attempted.
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "unable to retreive current instance "
                    + jcInstanceName
                    + " - the InstanceManagementMBean will not be registered",
                ex);
        } catch (JMException ex) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "unable to register the local InstanceManagementMBean",
                ex);
        } finally {
            // The controller obtained above is released on every way out of the try block:
            // success, a caught exception or the early return.
            jstartupFactory.releaseController();
        }
        // The SCS MBean gets both endpoints exactly as they were read at startup, including null
        // hosts or 0 ports.
        SCSInstanceManagement mbean =
            new SCSInstanceManagement(msHost, msPort, enHost, enPort);
        try {
            jmxconn.registerMBean(
                mbean,
                ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEInstance",
                    "SCS",
                    null));
        } catch (JMException ex) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "unable to register the SCSInstanceManagementMBean",
                ex);
        }
    }

    /**
     * Registers an MBean for node administration.
     */
    protected void registerClusterNodeMBean() {
        // The getParam result is trimmed directly, so a null INSTANCE_NAME would throw a
        // NullPointerException out of this method and out of start.
        ClusterNodeManagement mbean =
            new ClusterNodeManagement(
                serviceContext.getCoreContext().getCoreMonitor(),
                containerContext.getSystemMonitor(),
                clusterContext.getClusterMonitor().getCurrentParticipant(),
                JStartupFramework.getParam("INSTANCE_NAME").trim());
        Properties p = new Properties();
        // With clusterId 5 and the node name server0, the admin path becomes /Cluster/5 and the
        // display name server0.
        p.setProperty("admin.path", "/Cluster/" + clusterId);
        p.setProperty("admin.displayName", nodeName);
        StandardMBeanWrapper wrapper = null;
        try {
            wrapper = new StandardMBeanWrapper(mbean, null, p);
        } catch (Exception exc) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to create cluster node MBean " + clusterId
                    + ", administration tools will not work correctly", exc);
            return;
        }
        try {
            // The name uses the node id as its name part; unregisterClusterNodeMBean rebuilds it
            // with the same arguments to find the MBean.
            jmxconn.registerMBean(
                wrapper,
                ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEClusterNode",
                    clusterId + "",
                    "\"\""));
        } catch (MalformedObjectNameException mone) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register cluster node MBean " + clusterId
                    + ", administration tools will not work correctly", mone);
        } catch (InstanceAlreadyExistsException iaee) {
            // Unlike the cluster MBean, an existing node MBean is logged as an error at 500 rather
            // than traced.
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register cluster node MBean " + clusterId
                    + ", administration tools will not work correctly", iaee);
        } catch (NotCompliantMBeanException ncmbe) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register cluster node MBean " + clusterId
                    + ", administration tools will not work correctly", ncmbe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register cluster node MBean " + clusterId
                    + ", administration tools will not work correctly", mbre);
        }
    }

    /**
     * Registers the MBeans for kernel administration.
     */
    protected void registerKernelMBeans() {
        // The plain kernel MBean is registered before the per-manager runtime MBeans, and
        // unregisterKernelMBeans removes them in the same order.
        registerKernelMBean();
        registerRuntimeKernelMBeans();
    }

    /**
     * Registers an MBean for kernel administration.
     */
    protected void registerKernelMBean() {
        // The name is generated here for the MBean itself and again for the registration, both
        // times with the same type and name; a malformed name yields null in both places after a
        // log entry.
        ObjectName objectName =
            generateObjectName(
                "SAP_J2EEKernelPerNode",
                ("kernel_" + clusterId));
        // The kernel MBean receives its own ObjectName, whose name part is kernel_ followed by the
        // node id, for example kernel_5 for clusterId 5.
        KernelManagement mbean =
            new KernelManagement(
                serviceContext.getCoreContext().getCoreMonitor(),
                objectName);
        Properties p = new Properties();
        p.setProperty("admin.path", "/Cluster/" + clusterId + "/Kernel");
        p.setProperty("admin.displayName", "Kernel");
        BroadcastingStandardMBeanWrapper wrapper = null;
        try {
            // A BroadcastingStandardMBeanWrapper is used here and for the standard service MBeans,
            // while the cluster, node, interface and library MBeans use StandardMBeanWrapper.
            wrapper = new BroadcastingStandardMBeanWrapper(mbean, null, p);
        } catch (Exception exc) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to create kernel MBean kernel_" + clusterId
                    + ", administration tools will not work correctly", exc);
            return;
        }
        // No MalformedObjectNameException catch is needed here, because generateObjectName handles
        // that exception itself and returns null.
        try {
            jmxconn.registerMBean(
                wrapper,
                generateObjectName(
                    "SAP_J2EEKernelPerNode",
                    ("kernel_" + clusterId)));
        } catch (InstanceAlreadyExistsException iaee) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register kernel MBean kernel_" + clusterId
                    + ", administration tools will not work correctly", iaee);
        } catch (NotCompliantMBeanException ncmbe) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register kernel MBean kernel_" + clusterId
                    + ", administration tools will not work correctly", ncmbe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register kernel MBean kernel_" + clusterId
                    + ", administration tools will not work correctly", mbre);
        }
    }

    /**
     * Registers the runtime MBeans for kernel components.
     */
    protected void registerRuntimeKernelMBeans() {
        CoreMonitor coreMonitor =
            serviceContext.getCoreContext().getCoreMonitor();
        // Each manager name reported by the core monitor is tried; managers without a management
        // interface are skipped.
        String[] managerNames = coreMonitor.getAllManagers();
        for (int i = 0; i < managerNames.length; i++) {
            ManagementInterface managementInterface =
                coreMonitor.getManagementInterface(managerNames[i]);
            if (managementInterface != null)
                registerRuntimeKernelMBean(
                    managerNames[i],
                    managementInterface);
        }
    }

    /**
     * Registers the runtime MBean for a kernel component.
     * @param managerName String
     * @param managementInterfaceImpl ManagementInterface
     */
    protected void registerRuntimeKernelMBean(
        String managerName,
        ManagementInterface managementInterfaceImpl) {
        try {
            RuntimeManagementObject mbean =
                new RuntimeManagementObject(
                    managerName,
                    managementInterfaceImpl);
            // The RuntimeManagementObject is registered without a wrapper, under the type
            // SAP_J2EEKernelRuntimePerNode and the manager's name.
            jmxconn.registerMBean(
                mbean,
                generateObjectName("SAP_J2EEKernelRuntimePerNode", managerName));
            // The MBean becomes a management listener only after its registration succeeded; on
            // any caught exception the interface gets no listener from this call.
            managementInterfaceImpl.registerManagementListener(mbean);
        } catch (InstanceAlreadyExistsException iaee) {
            // A duplicate name is traced and the existing MBean is kept; the new object is then
            // neither registered nor added as a listener.
            LOCATION.traceThrowableT(
                200,
                "Runtime kernel MBean " + managerName
                    + " already exists, use the existing one",
                iaee);
        } catch (NotCompliantMBeanException ncmbe) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register runtime kernel MBean " + managerName
                    + ", administration tools will not work correctly", ncmbe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register runtime kernel MBean " + managerName
                    + ", administration tools will not work correctly", mbre);
        }
    }

    /**
     * Registers the MBeans for service administration.
     */
    protected void registerServiceMBeans() {
        // Standard MBeans for all services come first, then runtime MBeans only for the services
        // that expose a management interface.
        registerStandardServiceMBeans();
        registerRuntimeServiceMBeans();
    }

    /**
     * Registers the standard MBeans for all services that are running at the
     * time of registration.
     */
    protected void registerStandardServiceMBeans() {
        // Only the services the system monitor reports at this moment get MBeans.
        ServiceMonitor[] monitors =
            containerContext.getSystemMonitor().getServices();
        // Each monitor is handled on its own, and its checked JMX failures are caught inside, so
        // one failure does not end the loop.
        for (int i = 0; i < monitors.length; i++)
            registerStandardServiceMBean(monitors[i]);
    }

    /**
     * Registers a standard MBean for a service.
     * @param monitor ServiceMonitor
     */
    protected void registerStandardServiceMBean(ServiceMonitor monitor) {
        // Each ServiceMonitor is cast to ComponentMonitor to read its component and display names;
        // a monitor of another type would throw a ClassCastException.
        ObjectName objectName =
            generateObjectName(
                "SAP_J2EEServicePerNode",
                ((ComponentMonitor) monitor).getComponentName());
        StandardServiceManagement mbean =
            new StandardServiceManagement(monitor, objectName);
        Properties p = new Properties();
        // With clusterId 5 and the component name deploy, the admin path becomes
        // /Cluster/5/$GROUP_Services/deploy.
        p.setProperty(
            "admin.path",
            "/Cluster/"
                + clusterId
                + "/$GROUP_Services/"
                + ((ComponentMonitor) monitor).getComponentName());
        p.setProperty(
            "admin.displayName",
            ((ComponentMonitor) monitor).getDisplayName());
        BroadcastingStandardMBeanWrapper wrapper = null;
        try {
            wrapper = new BroadcastingStandardMBeanWrapper(mbean, null, p);
        } catch (Exception exc) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to create standard service MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", exc);
            return;
        }
        try {
            jmxconn.registerMBean(
                wrapper,
                generateObjectName(
                    "SAP_J2EEServicePerNode",
                    ((ComponentMonitor) monitor).getComponentName()));
        } catch (InstanceAlreadyExistsException iaee) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register standard service MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", iaee);
        } catch (NotCompliantMBeanException ncmbe) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register standard service MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", ncmbe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register standard service MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", mbre);
        }
    }

    /**
     * Registers the runtime MBeans for all services that are running at the
     * time of registration and provide management interface.
     */
    protected void registerRuntimeServiceMBeans() {
        ServiceMonitor serviceMonitors[] =
            containerContext.getSystemMonitor().getServices();
        // A service qualifies only when getManagementInterface returns non-null, and its runtime
        // MBean is named after its component name.
        for (int i = 0; i < serviceMonitors.length; i++) {
            ServiceMonitor monitor = serviceMonitors[i];
            ManagementInterface managementInterface =
                monitor.getManagementInterface();
            if (managementInterface != null)
                registerRuntimeServiceMBean(
                    ((ComponentMonitor) monitor).getComponentName(),
                    managementInterface);
        }
    }

    /**
     * Registers the runtime MBean for a service that have the management
     * interface implemented.
     * @param serviceName String
     * @param managementInterfaceImpl ManagementInterface
     */
    protected void registerRuntimeServiceMBean(
        String serviceName,
        ManagementInterface managementInterfaceImpl) {
        try {
            RuntimeManagementObject mbean =
                new RuntimeManagementObject(
                    serviceName,
                    managementInterfaceImpl);
            jmxconn.registerMBean(
                mbean,
                generateObjectName("SAP_J2EEServiceRuntimePerNode", serviceName));
            // As with the kernel runtime MBeans, the listener is added only after the registration
            // succeeded.
            managementInterfaceImpl.registerManagementListener(mbean);
        } catch (InstanceAlreadyExistsException iaee) {
            LOCATION.traceThrowableT(
                200,
                "Runtime service MBean " + serviceName
                    + " already exists, use the existing one",
                iaee);
        } catch (NotCompliantMBeanException ncmbe) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register runtime service MBean " + serviceName
                    + ", administration tools will not work correctly", ncmbe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register runtime service MBean " + serviceName
                    + ", administration tools will not work correctly", mbre);
        }
    }

    /**
     * Registers the MBeans for all interfaces that are running at the
     * time of registration.
     */
    protected void registerInterfaceMBeans() {
        InterfaceMonitor[] monitors =
            containerContext.getSystemMonitor().getInterfaces();
        // Only the interfaces reported at this moment are covered, each handled on its own.
        for (int i = 0; i < monitors.length; i++)
            registerInterfaceMBean(monitors[i]);
    }

    /**
     * Registers an MBean for an interface.
     * @param monitor InterfaceMonitor
     */
    protected void registerInterfaceMBean(InterfaceMonitor monitor) {
        // The interface MBean follows the same steps as the library and service MBeans: a wrapper
        // with admin properties, then registration under the per-node name of its component.
        InterfaceManagement mbean = new InterfaceManagement(monitor);
        Properties p = new Properties();
        // With clusterId 5 and the component name x, the admin path becomes
        // /Cluster/5/$GROUP_Interfaces/x.
        p.setProperty(
            "admin.path",
            "/Cluster/"
                + clusterId
                + "/$GROUP_Interfaces/"
                + ((ComponentMonitor) monitor).getComponentName());
        p.setProperty(
            "admin.displayName",
            ((ComponentMonitor) monitor).getDisplayName());
        StandardMBeanWrapper wrapper = null;
        try {
            wrapper = new StandardMBeanWrapper(mbean, null, p);
        } catch (Exception exc) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to create interface MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", exc);
            return;
        }
        try {
            jmxconn.registerMBean(
                wrapper,
                generateObjectName(
                    "SAP_J2EEInterfacePerNode",
                    ((ComponentMonitor) monitor).getComponentName()));
        } catch (InstanceAlreadyExistsException iaee) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register interface MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", iaee);
        } catch (NotCompliantMBeanException ncmbe) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register interface MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", ncmbe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register interface MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", mbre);
        }
    }

    /**
     * Register the libraries MBeans.
     */
    protected void registerLibraryMBeans() {
        LibraryMonitor[] monitors =
            containerContext.getSystemMonitor().getLibraries();
        for (int i = 0; i < monitors.length; i++)
            registerLibraryMBean(monitors[i]);
    }

    /**
     * Registers an MBean for a library.
     * @param monitor LibraryMonitor
     */
    protected void registerLibraryMBean(LibraryMonitor monitor) {
        // A library MBean is built the same way: a StandardMBeanWrapper, then registration under
        // the per-node name of type SAP_J2EELibraryPerNode.
        LibraryManagement mbean = new LibraryManagement(monitor);
        Properties p = new Properties();
        // With clusterId 5 and the component name x, the admin path becomes
        // /Cluster/5/$GROUP_Libraries/x.
        p.setProperty(
            "admin.path",
            "/Cluster/"
                + clusterId
                + "/$GROUP_Libraries/"
                + ((ComponentMonitor) monitor).getComponentName());
        p.setProperty(
            "admin.displayName",
            ((ComponentMonitor) monitor).getDisplayName());
        StandardMBeanWrapper wrapper = null;
        try {
            wrapper = new StandardMBeanWrapper(mbean, null, p);
        } catch (Exception exc) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to create library MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", exc);
            return;
        }
        try {
            jmxconn.registerMBean(
                wrapper,
                generateObjectName(
                    "SAP_J2EELibraryPerNode",
                    ((ComponentMonitor) monitor).getComponentName()));
        } catch (InstanceAlreadyExistsException iaee) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register library MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", iaee);
        } catch (NotCompliantMBeanException ncmbe) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register library MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", ncmbe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "Unable to register library MBean "
                    + ((ComponentMonitor) monitor).getComponentName()
                    + ", administration tools will not work correctly", mbre);
        }
    }

    /**
     * De-registers the libraries MBeans.
     */
    protected void unregisterLibraryMBeans() {
        // Removal asks the MBean server for every name that matches the type pattern, instead of
        // walking the current library monitors.
        Set libraryNames =
            jmxconn.queryNames(generatePattern("SAP_J2EELibraryPerNode"), null);
        unregisterSetOfMBeans(libraryNames);
    }

    /**
     * De-register a library MBean.
     * @param libraryName String
     */
    protected void unregisterLibraryMBean(String libraryName) {
        // Removes one library MBean by its generated per-node name. A missing MBean is only
        // traced; a failure during deregistration is logged at 400, below the 500 used for
        // registration failures.
        try {
            jmxconn.unregisterMBean(
                generateObjectName("SAP_J2EELibraryPerNode", libraryName));
        } catch (InstanceNotFoundException infe) {
            LOCATION.traceThrowableT(
                200,
                "Library MBean " + libraryName + " already de-registered",
                infe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to de-register library MBean " + libraryName
                    + ", subsequent registration may fail", mbre);
        }
    }

    /**
     * De-registers the interfaces MBeans.
     */
    protected void unregisterInterfaceMBeans() {
        Set interfaceNames =
            jmxconn.queryNames(
                generatePattern("SAP_J2EEInterfacePerNode"),
                null);
        unregisterSetOfMBeans(interfaceNames);
    }

    /**
     * De-register an interface MBean.
     * @param interfaceName String
     */
    protected void unregisterInterfaceMBean(String interfaceName) {
        // Removes one interface MBean by its per-node name, with the same handling: a missing
        // MBean is traced, other failures are logged at 400.
        try {
            jmxconn.unregisterMBean(
                generateObjectName("SAP_J2EEInterfacePerNode", interfaceName));
        } catch (InstanceNotFoundException infe) {
            LOCATION.traceThrowableT(
                200,
                "Interface MBean " + interfaceName + " already de-registered",
                infe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to de-register interface MBean " + interfaceName
                    + ", subsequent registration may fail", mbre);
        }
    }

    /**
     * De-registers all registered MBeans for services.
     */
    protected void unregisterServiceMBeans() {
        // Standard service MBeans are removed before the runtime service MBeans, the same order in
        // which they were registered.
        unregisterStandardServiceMBeans();
        unregisterRuntimeServiceMBeans();
    }

    /**
     * De-registers all established MBeans for standard services.
     */
    protected void unregisterStandardServiceMBeans() {
        // Every MBean matching the standard service type pattern is removed, whatever service it
        // was created for.
        Set serviceNames =
            jmxconn.queryNames(
                generatePattern("SAP_J2EEServicePerNode"),
                null);
        unregisterSetOfMBeans(serviceNames);
    }

    /**
     * De-registers all established MBeans for runtime services.
     */
    protected void unregisterRuntimeServiceMBeans() {
        // The runtime service MBeans are found by their own type pattern, separate from the
        // standard ones.
        Set serviceNames =
            jmxconn.queryNames(
                generatePattern("SAP_J2EEServiceRuntimePerNode"),
                null);
        unregisterSetOfMBeans(serviceNames);
    }

    /**
     * Helper method for de-registration of a set of MBeans.
     * @param mbeans Set
     */
    protected void unregisterSetOfMBeans(Set mbeans) {
        // Each name is removed in its own try block, so a name that is already gone or whose
        // deregistration fails does not stop the loop; an empty set removes nothing.
        Iterator elements = mbeans.iterator();
        while (elements.hasNext()) {
            // The raw elements are cast to ObjectName, which matches what queryNames returns.
            ObjectName name = (ObjectName) elements.next();
            try {
                jmxconn.unregisterMBean(name);
            } catch (InstanceNotFoundException infe) {
                LOCATION.traceThrowableT(
                    200,
                    "MBean " + name + " already de-registered",
                    infe);
            } catch (MBeanRegistrationException mbre) {
                Category.SYS_SERVER.logThrowableT(
                    400,
                    LOCATION,
                    "Unable to de-register MBean " + name
                        + ", subsequent registration may fail",
                    mbre);
            }
        }
    }

    /**
     * De-registers a standard service MBean.
     * @param serviceName String
     */
    protected void unregisterStandardServiceMBean(String serviceName) {
        // Removes one standard service MBean by its per-node name; a missing MBean is traced,
        // other failures are logged at 400.
        try {
            jmxconn.unregisterMBean(
                generateObjectName("SAP_J2EEServicePerNode", serviceName));
        } catch (InstanceNotFoundException infe) {
            LOCATION.traceThrowableT(
                200,
                "Standard service MBean " + serviceName
                    + " already de-registered",
                infe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to de-register standard service MBean " + serviceName
                    + ", subsequent registration may fail",
                mbre);
        }
    }

    /**
     * De-registers a runtime service MBean.
     * @param serviceName String
     */
    protected void unregisterRuntimeServiceMBean(String serviceName) {
        // Removes one runtime service MBean by its per-node name, with the same handling.
        try {
            jmxconn.unregisterMBean(
                generateObjectName("SAP_J2EEServiceRuntimePerNode", serviceName));
        } catch (InstanceNotFoundException infe) {
            LOCATION.traceThrowableT(
                200,
                "Runtime service MBean " + serviceName
                    + " already de-registered",
                infe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to de-register runtime service MBean " + serviceName
                    + ", subsequent registration may fail",
                mbre);
        }
    }

    /**
     * De-registers all MBeans registered for kernel administration.
     */
    protected void unregisterKernelMBeans() {
        // Removal follows the registration order: first the kernel MBean, then the runtime kernel
        // MBeans.
        unregisterKernelMBean();
        unregisterRuntimeKernelMBeans();
    }

    /**
     * De-registers the registered MBean for kernel administration.
     */
    protected void unregisterKernelMBean() {
        // The name is rebuilt from the current static clusterId, so this relies on clusterId still
        // holding the value used at registration.
        try {
            jmxconn.unregisterMBean(
                generateObjectName(
                    "SAP_J2EEKernelPerNode",
                    ("kernel_" + clusterId)));
        } catch (InstanceNotFoundException infe) {
            LOCATION.traceThrowableT(
                200,
                "Kernel MBean kernel_" + clusterId + " already de-registered",
                infe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to de-register kernel MBean kernel_" + clusterId
                    + ", subsequent registration may fail",
                mbre);
        }
    }

    /**
     * De-registers all registered MBeans for runtime kernel components.
     */
    protected void unregisterRuntimeKernelMBeans() {
        // The runtime kernel MBeans are found by the SAP_J2EEKernelRuntimePerNode pattern instead
        // of querying the core monitor's manager list again.
        Set managerNames =
            jmxconn.queryNames(
                generatePattern("SAP_J2EEKernelRuntimePerNode"),
                null);
        unregisterSetOfMBeans(managerNames);
    }

    /**
     * De-registers the registered MBean for node administration.
     */
    protected void unregisterClusterNodeMBean() {
        // The name is rebuilt with the same arguments as in registerClusterNodeMBean.
        try {
            jmxconn.unregisterMBean(
                ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEClusterNode",
                    clusterId + "",
                    "\"\""));
        } catch (MalformedObjectNameException mone) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to de-register cluster node MBean " + clusterId
                    + ", subsequent registration may fail", mone);
        } catch (InstanceNotFoundException infe) {
            LOCATION.traceThrowableT(
                200,
                "Cluster node MBean " + clusterId + " already de-registered",
                infe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to de-register cluster node MBean " + clusterId
                    + ", subsequent registration may fail", mbre);
        }
    }

    /**
     * De-registers the registered MBeans for instances administration.
     */
    protected void unregisterInstanceMBeans() {
        // The two instance MBeans are removed in separate try blocks, so the SCS MBean is still
        // tried when the local one fails. Any JMException, a missing MBean included, is logged at
        // 500 here; for example, when no controller was available at start, neither MBean exists
        // and stop logs two entries.
        try {
            jmxconn.unregisterMBean(
                ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEInstance",
                    "local",
                    null));
        } catch (JMException ex) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "unable to de-register local instance MBean",
                ex);
        }
        try {
            jmxconn.unregisterMBean(
                ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEInstance",
                    "SCS",
                    null));
        } catch (JMException ex) {
            Category.SYS_SERVER.logThrowableT(
                500,
                LOCATION,
                "unable to de-register SCSInstanceManagementMBean",
                ex);
        }
    }

    /**
     * De-registers the registered MBean for a cluster administration.
     */
    protected void unregisterClusterMBean() {
        // Removes the cluster MBean under the same name, built from the cluster name, that was
        // used at registration; a missing MBean is only traced.
        try {
            jmxconn.unregisterMBean(
                ObjectNameFactory.getObjectName(
                    "SAP_J2EECluster",
                    clusterName));
        } catch (MalformedObjectNameException mone) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to de-register cluster MBean " + clusterName
                    + ", subsequent registration may fail", mone);
        } catch (InstanceNotFoundException infe) {
            LOCATION.traceThrowableT(
                200,
                "Cluster MBean " + clusterName + " already de-registered",
                infe);
        } catch (MBeanRegistrationException mbre) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to de-register cluster MBean " + clusterName
                    + ", subsequent registration may fail", mbre);
        }
    }

  /**
   * Creates the instance administration object and binds it as InstanceAdmin in a new admin
   * subcontext of the default JNDI initial context. If that subcontext already exists,
   * createSubcontext throws a NamingException subclass and nothing is bound; that case and a
   * construction failure are only traced. The object stays in instanceAdmin even when binding
   * fails, and this field is what registerManagementModelStuff later passes to the ITSAM helper.
   */
  protected void regusterInstanceAdmin(ApplicationServiceContext serviceContext)
  {
    try {
      instanceAdmin = new InstanceAdminImpl(serviceContext);
      InitialContext context = new InitialContext();
      Context adminCtx = context.createSubcontext("admin");
      adminCtx.bind("InstanceAdmin", instanceAdmin);
    } catch (InstanceManagementException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "regusterInstanceAdmin() unable to register InstanceAdmin", e);
    } catch (NamingException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "regusterInstanceAdmin() unable to register InstanceAdmin", e);
    }
  }
  /**
   * Builds the management model in a fixed order: the manager is created, started and published in
   * the object registry; then the interceptor name is resolved; then the ITSAM helper registers
   * its providers; last, the local system provider is registered through the interceptor and, if
   * that worked, a default connection is requested. jmxconn must already be set, so this belongs
   * after initializeMBeanServerConnection.
   */
  protected void registerManagementModelStuff() {
    LOCATION.debugT("create mmManager");
    // SAPSYSTEMNAME defaults to UNKNOWN SYSTEM when the system property is absent, and the node id
    // is passed as its decimal string.
    String j2eeServerName = System.getProperty("SAPSYSTEMNAME", "UNKNOWN SYSTEM");
    mmManager = new ManagementModelManagerImpl(this, jmxconn, j2eeServerName, String.valueOf(clusterId));
    mmManager.start();
    LOCATION.debugT("register mmManager service");
    // The manager is published before any provider exists; teardown stops it first and then
    // removes it with unregisterInterface.
    containerContext.getObjectRegistry().registerInterface(mmManager);

    try {
      // A malformed name is only traced and interceptorON keeps its previous value, so the helper
      // and the invoke calls below receive that value.
      interceptorON = getInterceptorName("ProviderInterceptor");
    }
    catch(MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(Severity.ERROR, "unable to get Provider Interceptor ObjectName", mone);
    }

    // The helper receives the endpoints, contexts, node name and instanceAdmin as they stand now,
    // so initializeJStartupFactory and, if wanted, regusterInstanceAdmin must have run before.
    itsamModelHelper = new ITSAMModelHelper(mmManager, jmxconn, interceptorON, nodeName, serviceContext, clusterContext, containerContext,
                                             enHost, enPort, msHost, msPort, instanceAdmin);

    // The system provider is registered before the configuration provider; teardown calls them in
    // the opposite order.
    itsamModelHelper.registerSystemProvider();
    itsamModelHelper.registerConfigurationProvider();

    // The local provider takes the model helper from the manager, the configuration handler
    // factory and the node identity, including the static clusterGroupId, which starts at -1.
    localSystemProvider = new LocalSystemProvider(clusterName, serviceContext.getCoreContext().getConfigurationHandlerFactory(), mmManager.getManagementModelHelper(), jmxconn, clusterGroupId, clusterId, clusterAddress, nodeName, serviceContext, clusterContext, containerContext);

    // The flag is reset before the attempt, so a failed attempt never keeps a true value from an
    // earlier call.
    localSystemProviderRegistered = false;
    try{
      // registerProvider is invoked on the interceptor MBean with the provider name and object;
      // the signature array names String and Provider so that the server can match the operation.
      jmxconn.invoke(
            interceptorON,
            "registerProvider",
             new Object[]{ "LocalSystemProvider", localSystemProvider },
             new String[]{ String.class.getName() , Provider.class.getName() }
            );
      // The flag is set right after invoke returns, before the setter runs, so if
      // setProviderInterceptorName throws, the provider still counts as registered and teardown
      // still unregisters it.
      localSystemProviderRegistered = true;

      localSystemProvider.setProviderInterceptorName(interceptorON);
    }
    catch(Exception e){
      LOCATION.traceThrowableT(Severity.ERROR, "unable to register LocalSystemProvider", e);
    }

    if (localSystemProviderRegistered) {
      // The default connection is requested with empty properties, and the returned connection ID
      // is held only in a local variable.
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



  /**
   * Tears down in three guarded steps: stop and drop the manager and remove it from the object
   * registry, then unregister the local provider from the interceptor if it was accepted, then
   * remove the helper's configuration and system providers. Each guard makes its step a no-op when
   * the matching setup never happened.
   */
  protected void unregisterManagementModelStuff() {
    // Setting mmManager to null makes a second call skip this block, so stop and
    // unregisterInterface run at most once per registration.
    if (mmManager != null) {
      mmManager.stop();
      mmManager = null;
      containerContext.getObjectRegistry().unregisterInterface();
    }

    // The unregister call is skipped unless the interceptor accepted the provider, so stop() never
    // asks it to drop a provider it did not accept.
    if (localSystemProviderRegistered){
      try {
        // A failure here is only traced, and the helper cleanup below still runs.
        jmxconn.invoke(interceptorON, "unregisterProvider", new Object[] { "LocalSystemProvider" }, new String[] {String.class.getName() });
      }
      catch(Exception e) {
        LOCATION.traceThrowableT(Severity.ERROR, "unable to unregister LocalSystemProvider", e);
      }
    }

    // The helper's providers are removed in the reverse of their registration order.
    if (itsamModelHelper != null) {
      itsamModelHelper.unregisterConfigurationProvider();
      itsamModelHelper.unregisterSystemProvider();
    }

  }



  /**
   * Builds the per-node name of the interceptor MBean from its type, the given name, the node id
   * and the cluster name, so it depends on start having set clusterId and clusterName.
   */
  private ObjectName getInterceptorName(String name) throws MalformedObjectNameException {
      return ObjectNameFactory.getNameForServerChildPerNode("com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor", name, String.valueOf(clusterId), clusterName);
  }

  /**
   * Returns the static group id, which starts at -1.
   */
  public int getClusterGroupId() {
    return clusterGroupId;
  }

  /**
   * Returns null until registerManagementModelStuff has run.
   */
  public ITSAMModelHelper getItsamModelHelper() {
    return itsamModelHelper;
  }

    /**
     * Utility method to help the generation of the ObjectName instances
     * of various MBeans.
     * @param type String
     * @param name String
     * @return ObjectName
     */
    public static ObjectName generateObjectName(String type, String name)
    {
        // The node part comes from the static clusterId, so before start it is -1. On a malformed
        // name the error is logged and null is returned, and callers pass the result straight to
        // the MBean server.
        try {
            return ObjectNameFactory.getNameForServerChildPerNode(
                type,
                name,
                clusterId + "",
                "\"\"");
        } catch (MalformedObjectNameException exc) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to create object name for MBean type " + type
                    + ", name " + name + ", cluster ID " + clusterId
                    + ", administration tools might not work correctly", exc);
            return null;
        }
    }

    /**
     * Utility method to help the generation of the ObjectName instances
     * to query registered MBeans of a given type.
     * @param type String
     * @return ObjectName
     */
    public static ObjectName generatePattern(String type)
    {
        try {
            // Unlike generateObjectName, the pattern has no node id: the same literal fills both
            // remaining parts. On a malformed pattern the error is logged and null is returned.
            return ObjectNameFactory.getPatternForServerChildPerNode(
                type,
                "\"\"",
                "\"\"");
        } catch (MalformedObjectNameException exc) {
            Category.SYS_SERVER.logThrowableT(
                400,
                LOCATION,
                "Unable to create object name pattern for MBean type " + type
                    + ", administration tools might not work correctly", exc);
            return null;
        }
    }

    /**
     * Utility method to list the registered MBeans to the system out.
     */
    public void listRegisteredMBeans()
    {
        // queryNames with two null arguments returns every registered name, as the JMX MBeanServer
        // contract defines; each name is printed followed by an extra blank line, because println
        // adds a line break after the embedded one.
        Object[] names = jmxconn.queryNames(null, null).toArray();
        System.out.println("---------- currently registered mbeans ----------");
        for (int i = 0; i < names.length; i++)
            System.out.println("  * " + names[i] + "\n");
        System.out.println("-------------------------------------------------");
    }
}
