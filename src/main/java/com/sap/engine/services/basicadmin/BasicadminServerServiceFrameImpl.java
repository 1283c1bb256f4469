/*
 * Starts the server-side admin service. It reads the cache timeout property and copies cluster and
 * node identity from the service context into fields. It then hooks an EventListener into
 * container events and registers the JMX MBeans for the cluster, instances, node, kernel,
 * services, interfaces, libraries and management model. The two initializer calls come before
 * every registration, and registerClusterMBean publishes a ServerClusterManagement bean under the
 * cluster name.
 */
package com.sap.engine.services.basicadmin;

import com.sap.engine.admin.model.itsam.system.GenericComponent_Impl;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.services.basicadmin.mbean.ServerClusterManagement;
import com.sap.jmx.ObjectNameFactory;
import com.sap.pj.jmx.mbeaninfo.StandardMBeanWrapper;
import com.sap.tc.logging.Severity;

import java.util.Properties;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;

public class BasicadminServerServiceFrameImpl extends BasicadminServiceFrameImpl implements
    ApplicationServiceFrame

{
  public void start(ApplicationServiceContext serviceContext) throws ServiceException
  {
    super.serviceContext = serviceContext;
    // The service property cacheupdateinterval (seconds) gives the component MBeans' read cache
    // timeout (ms); missing, not a number or negative, it is 0.
    long timeout = 0;
    try {
      // A missing property also reaches the catch, because Integer.valueOf(null) throws
      // NumberFormatException.
      timeout = Math.max(0, Integer.valueOf(serviceContext.getServiceState().getProperties().getProperty("cacheupdateinterval")).intValue());
    } catch (NumberFormatException ex) {
      LOCATION.traceThrowableT(Severity.ERROR, "setting component cache timeout failed", ex);
    }
    // timeout is a long, so even Integer.MAX_VALUE seconds times 1000 cannot overflow; a property
    // of 5 gives 5000.
    GenericComponent_Impl.setREAD_CACHE_TIMEOUT(timeout * 1000);
    // These fields are set before any registration below, since registerClusterMBean reads
    // clusterContext, containerContext, serviceContext and clusterName from them.
    super.containerContext = serviceContext.getContainerContext();
    super.clusterContext = serviceContext.getClusterContext();
    clusterId = ((ClusterContext) serviceContext.getClusterContext()).getClusterMonitor()
        .getCurrentParticipant().getClusterId();
    super.clusterName = ((ClusterContext) serviceContext.getClusterContext()).getClusterMonitor()
        .getClusterName();
    super.nodeName = ((ServiceContext) serviceContext).getCoreContext().getCoreMonitor()
        .getManagerRuntimeProperty("ClusterManager", "element.name");
    clusterGroupId = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getGroupId();
    super.clusterAddress = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getAddress();

    // serviceState event listener
    super.listener = new EventListener(this, super.containerContext.getSystemMonitor());
    // The mask is passed unchanged to registerContainerEventListener to choose which container
    // events reach the listener.
    int mask = 852480;

    ((ServiceContext) serviceContext).getServiceState().registerContainerEventListener(mask, null,
        super.listener);

    // These run before the register calls, which use jstartupFactory and jmxconn.
    initializeJStartupFactory();
    initializeMBeanServerConnection();
   
    registerClusterMBean(); 
    registerInstanceMBeans();
    registerClusterNodeMBean();
    registerKernelMBeans();
    registerServiceMBeans();
    registerInterfaceMBeans();
    registerLibraryMBeans();
    regusterInstanceAdmin(serviceContext);
    registerManagementModelStuff();
    vmMBeansRegistration.registerMbeans(jmxconn);
    visibilityMBeansRegistration.registerMbeans(jmxconn);
  }
  /**
   * Wraps a ServerClusterManagement bean, built from the cluster and system monitors, the JStartup
   * factory and the service context, in a StandardMBeanWrapper described by admin.path and
   * admin.displayName. It registers the wrapper under the object name built from SAP_J2EECluster
   * and the cluster name.
   */
  protected void registerClusterMBean() {
    ServerClusterManagement mbean = new ServerClusterManagement(
            super.clusterContext.getClusterMonitor(), 
            super.containerContext.getSystemMonitor(), 
            super.jstartupFactory,
            super.serviceContext);
        
    Properties properties = new Properties();
    
    // set properties describing the mbean
    properties.setProperty("admin.path", "/Cluster");
    properties.setProperty("admin.displayName", "Cluster");
    StandardMBeanWrapper wrapper = null;
    try {
        wrapper = new StandardMBeanWrapper(mbean, null, properties);
    }
    catch (Exception exc) {
        // If the wrapper cannot be built, the failure is only printed and wrapper stays null for
        // the registration below.
        exc.printStackTrace();
    }
    
     try {
      // Registration errors are printed. InstanceAlreadyExistsException is the exception: it is
      // ignored, so a bean already under this name stays registered and no error is reported.
      jmxconn.registerMBean(wrapper, ObjectNameFactory.getObjectName("SAP_J2EECluster", clusterName));      
     } catch (MalformedObjectNameException mone) {
        mone.printStackTrace();
     } catch (InstanceAlreadyExistsException iaee) {
     } catch (NotCompliantMBeanException ncmbe) {
        ncmbe.printStackTrace();
     } catch (MBeanRegistrationException mbre) {
        mbre.printStackTrace();
     }    
  }   
}
