/*
 * Keeps one process-wide manager that owns a DispatcherOpenMBean and registers it with the
 * MBeanServer passed to initManager. startListLoadBalancingBean gives the bean the
 * HttpLoadbalance, builds its ObjectName and registers it, and stopListLoadBalancingBean
 * unregisters that same name. Failures are logged as warnings and never thrown to the caller.
 */
package com.sap.engine.services.httpserver.dispatcher.management;

import com.sap.engine.services.httpserver.dispatcher.loadbalance.HttpLoadbalance;
import com.sap.engine.services.httpserver.dispatcher.management.beans.DispatcherOpenMBean;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

public class DispatcherMBeanManager {

  private Location location = Location.getLocation(DispatcherMBeanManager.class);
  private MBeanServer mbs;

  /**
   * Shared instance created by the first initManager call.
   */
  private static DispatcherMBeanManager manager;

  private DispatcherOpenMBean http_dispatcher_bean;
  private ObjectName llb_name;

  private DispatcherMBeanManager(MBeanServer mbeanServer) {
    this.mbs = mbeanServer;
    try {
      // If this constructor fails, the field stays null and startListLoadBalancingBean then does
      // nothing.
      this.http_dispatcher_bean = new DispatcherOpenMBean();
    } catch (Exception e) {
      location.warningT("Cannot create DispatcherOpenMBean.", e.getMessage());
    }
  }

  public static DispatcherMBeanManager initManager(MBeanServer mbeanServer) {
    // Only the first call's server is used; later calls return the existing manager and ignore
    // their argument.
    if (manager == null) {
      manager = new DispatcherMBeanManager(mbeanServer);
    }
    return manager;
  }

  public void startListLoadBalancingBean(HttpLoadbalance loadbalance) {
    if (mbs != null && http_dispatcher_bean != null) {
      // The bean gets the load balance before registration, so it is already set when the MBean
      // becomes visible.
      http_dispatcher_bean.setHttpLoadBalance(loadbalance);
      try {
        this.llb_name =
                ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EECommandsGroupPerNode",
                "http_dispatcher_balancing",
                null,
                null);
        location.debugT("MBean name is  " + llb_name);
      } catch (MalformedObjectNameException e1) {
        location.warningT("Cannot construct ObjectName", e1.getMessage());
      }
      try {
        location.infoT("Registering the OpenMBean " + llb_name);
        mbs.registerMBean(http_dispatcher_bean, llb_name);
      } catch (InstanceAlreadyExistsException e2) {
        location.warningT(e2.getMessage());
      } catch (MBeanRegistrationException e2) {
        location.warningT(e2.getMessage());
      } catch (NotCompliantMBeanException e2) {
        location.warningT(e2.getMessage());
      }
    }
  }

  public void stopListLoadBalancingBean() {
    // llb_name is set only by a start call, so calling stop before any start does nothing.
    if (mbs != null && llb_name != null) {
      try {
        mbs.unregisterMBean(llb_name);
      } catch (Exception e) {
        location.warningT("Cannot unregister bean "+llb_name, e.getMessage());
      }
    }
  }
}
