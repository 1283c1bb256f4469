/*
 * Creates the names of two monitoring MBeans once at construction and then registers or removes
 * them in a caller-supplied MBeanServer. The constructor either sets each name field or leaves it
 * null. registerMbeans and unregisterMbeans act only on non-null names, so a name that could not
 * be built is skipped in both, as is the JavaSystemMBean on a VM without VM monitoring. Every JMX
 * failure is traced rather than thrown, so one MBean failing never stops the other.
 */
package com.sap.engine.services.basicadmin.mbean.vmresources;

import com.sap.jvm.Capabilities;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

public class VmResourceMBeansRegistration {

  /**
   * Null means this MBean is never registered or unregistered; it is set only when the VM reports
   * monitoring capability and the name parses.
   */
  private ObjectName javaSystemMBeanName = null;
  private ObjectName serverThreadMBeanName = null;

  private static final Location LOCATION = Location.getLocation(VmResourceMBeansRegistration.class);

  public VmResourceMBeansRegistration() {
    // Only the JavaSystemMBean depends on this check; the ServerThreadMBean name below is built
    // regardless of it.
    if (Capabilities.hasVmMonitoring()) {
      try {
        // The empty domain before the colon makes the MBeanServer substitute its own default
        // domain when the MBean is registered.
        javaSystemMBeanName = new ObjectName(":j2eeType=SAP_JavaSystemMBean,name=JavaSystemBean,SAP_J2EEClusterNode=\"\"");
      } catch (MalformedObjectNameException e) {
        SimpleLogger.traceThrowable(400, LOCATION, "Incorrect MBean name for the JavaSystemMBean; MBean will not be registered", e);
      } 
    } else {
      SimpleLogger.trace(400, LOCATION, "The current JVM is not SAP JVM and the JavaSystemMBean will not be registered");
    }
    try {
      serverThreadMBeanName = new ObjectName(":j2eeType=SAP_ServerThreadMBean,name=ThreadsBean,SAP_J2EEClusterNode=\"\"");
    } catch (MalformedObjectNameException e) {
      SimpleLogger.traceThrowable(400, LOCATION, "Incorrect MBean name for the ServerThreadMBean; MBean will not be registered", e);
    }
  }

  /**
   * Attempts to register the MBeans in the given MBeanServer
   * @param mbeanServer the MBeanServer to register in
   */
  public void registerMbeans(MBeanServer mbeanServer) {
    if (javaSystemMBeanName != null) {
      try {
        // A new implementation object is created on every call, so calling this twice finds the
        // name already taken and only traces at the lower severity below.
        mbeanServer.registerMBean(new JavaSystemMBeanImpl(), javaSystemMBeanName);
      } catch (InstanceAlreadyExistsException e) {
        // An existing registration is traced at severity 100, while the other two failures are
        // traced at 400.
        SimpleLogger.traceThrowable(100, LOCATION, "JavaSystemMBean already exists on the mbean server", e);
      } catch (MBeanRegistrationException e) {
        SimpleLogger.traceThrowable(400, LOCATION, "JavaSystemMBean cannot be registered", e);
      } catch (NotCompliantMBeanException e) {
        SimpleLogger.traceThrowable(400, LOCATION, "JavaSystemMBean cannot be registered", e);
      }
    }
    if (serverThreadMBeanName != null) {
      try {
        mbeanServer.registerMBean(new ServerThreadMBeanImpl(), serverThreadMBeanName);
      } catch (InstanceAlreadyExistsException e) {
        SimpleLogger.traceThrowable(100, LOCATION, "ServerThreadMBean already exists on the mbean server", e);
      } catch (MBeanRegistrationException e) {
        SimpleLogger.traceThrowable(400, LOCATION, "ServerThreadMBean cannot be registered", e);
      } catch (NotCompliantMBeanException e) {
        SimpleLogger.traceThrowable(400, LOCATION, "ServerThreadMBean cannot be registered", e);
      }
    } 
  }

  /**
   * Unregisters the MBeans in the given MBeanServer
   * @param mbeanServer the MBeanServer to unregister from
   */
  public void unregisterMbeans(MBeanServer mbeanServer) {
    // Tracks which MBean is being removed so the catch blocks can name it in the trace.
    String mbeanName = "JavaSystemMBean";
    // Each removal has its own try block, so a failure of the first never prevents the second.
    try {
      // Skipped when the constructor left the name null; a name that was built but never
      // registered ends in the InstanceNotFoundException branch instead.
      if (javaSystemMBeanName != null) {
        mbeanServer.unregisterMBean(javaSystemMBeanName);
      }
    } catch (InstanceNotFoundException e) {
      SimpleLogger.traceThrowable(100, LOCATION, mbeanName + " does not exist on the mbean server", e);
    } catch (MBeanRegistrationException e) {
      SimpleLogger.traceThrowable(400, LOCATION, mbeanName + " cannot be unregistered", e);
    }
    mbeanName = "ServerThreadMBeanName";
    try {
      if (serverThreadMBeanName != null) {
        mbeanServer.unregisterMBean(serverThreadMBeanName);
      }
    } catch (InstanceNotFoundException e) {
      SimpleLogger.traceThrowable(100, LOCATION, mbeanName + " does not exist on the mbean server", e);
    } catch (MBeanRegistrationException e) {
      SimpleLogger.traceThrowable(400, LOCATION, mbeanName + " cannot be unregistered", e);
    }
  }

}
