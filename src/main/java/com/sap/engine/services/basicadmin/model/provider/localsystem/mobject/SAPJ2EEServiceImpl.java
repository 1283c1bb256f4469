/*
 * Represents one service across the local cluster group as a managed object named after its
 * service monitor's component name. Each operation queries the MBean server for the per-node
 * MBeans of that service and keeps those whose cluster node starts with the local cluster group
 * id. It then either aggregates their Status values or invokes start or stop on each.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.management.system.mbean.SAPJ2EEServiceMBean;
import com.sap.engine.admin.model.jsr77.J2EEManagedObjectAdapter;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.services.basicadmin.model.provider.localsystem.LocalSystemProviderConnection;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class SAPJ2EEServiceImpl extends J2EEManagedObjectAdapter implements SAPJ2EEServiceMBean {


  private static final Location LOCATION = Location.getLocation(SAPJ2EEServiceImpl.class);
  private static final String STATE_SOME_SERVICES_RUNNING = "Some services running"; 
  private static final String STATE_RUNNING = "Running";
  private static final String STATE_STOPPED = "Stopped";
  private static final String STATE_UNKNOWN = "Unknown";
  
  ServiceMonitor monitor;
  LocalSystemProviderConnection conn; 
  String name;
  String instanceID;
  
  public SAPJ2EEServiceImpl(String instanceID, ServiceMonitor monitor, LocalSystemProviderConnection conn) {
    // The monitor must not be null, since its component name feeds both the display label and the
    // name used in every query.
    super (null, "SAPJ2EEService[" + monitor.getComponentName() + "]");
    this.monitor = monitor;
    this.conn = conn;
    this.name = monitor.getComponentName();
    this.instanceID = instanceID;
  }

  @Override
  public String getName() {
    return name;
  }

  public String getStateString() {
    
    int runningCount = 0;
    int stoppedCount = 0;
    int size, i;
    ArrayList serviceNames = getAllServiceNames();
    size = serviceNames.size();
    MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer();
    
    ObjectName on = null;
    // The loop stops at the first mix of running and stopped nodes; any exception while reading a
    // status yields Unknown at once.
    for (i = 0; i < size; i++) {
      on = (ObjectName) serviceNames.get(i);
      LOCATION.debugT("getStateString [" + on + "]");
      
      try {
        Byte _serviceState = (Byte) mbs.getAttribute(on, "Status");
        // A null status is counted nowhere, so neither total can reach the list size and the
        // result becomes Unknown unless a mix is found first.
        if (_serviceState == null) {
          continue;
        }
        
        int serviceState = _serviceState.byteValue();
        switch(serviceState) {
        case SAPJ2EEInstanceImpl.COMPONENT_MONITOR_STATUS_ACTIVE:
          runningCount ++;
          if (stoppedCount > 0) {
            return STATE_SOME_SERVICES_RUNNING;
          }
          break;
         
        default:
          stoppedCount ++;
          if (runningCount > 0) {
            return STATE_SOME_SERVICES_RUNNING;
          }
        }
      } catch (Exception e) {
        LOCATION.traceThrowableT(100, "failed to get Status attribute of  " + on, e);
        return STATE_UNKNOWN;
      }        
    }
    // With no matching MBeans size is 0, so this branch returns Running.
    if (runningCount == size) {
      return STATE_RUNNING;
    }
    else if (stoppedCount == size) {
      return STATE_STOPPED;
    }
    return STATE_UNKNOWN;
  }

  public void start() {
    ArrayList serviceNames = getAllServiceNames();
    int i, size = serviceNames.size();
    MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer();
    
    ObjectName on = null;
    for (i = 0; i < size; i++) {
      on = (ObjectName) serviceNames.get(i);
      try {
        // Failures are traced and ignored; the caller gets no exception and the remaining nodes
        // are still started.
        mbs.invoke(on, "start", new Object[0], new String[0]);
      } catch (JMException jme) {
        LOCATION.traceThrowableT(500, "failed to start service " + on, jme);
      }        
    }
    
  }

  public void stop() {
    ArrayList serviceNames = getAllServiceNames();
    int i, size = serviceNames.size();
    MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer();
    
    ObjectName on = null;
    for (i = 0; i < size; i++) {
      on = (ObjectName) serviceNames.get(i);
      try {
        // As in start, errors are only traced and the loop continues.
        mbs.invoke(on, "stop", new Object[0], new String[0]);
      } catch (JMException jme) {
        LOCATION.traceThrowableT(500, "failed to stop service " + on, jme);
      }        
    }
  }

  private ArrayList getAllServiceNames() {
    ArrayList list = new ArrayList();
    // The filter prefix comes from the local provider's cluster group id, not from instanceID.
    String nodeID = String.valueOf(conn.getLocalSystemProvider().getClusterGroupID());
    MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer();

    try {
      // The component name is inserted into the pattern as is; a name that makes the pattern
      // invalid leads to an empty list after the error is traced.
      ObjectName pattern  = new ObjectName("*:j2eeType=SAP_J2EEServicePerNode,name=" + name + ",*");
      Set result = mbs.queryNames (pattern, null);
      result.size();
      
      for (Iterator i = result.iterator(); i.hasNext();) {
        ObjectName on = (ObjectName) i.next();
        String clusterNode = ObjectNameFactory.getClusterNode(on);
        if (clusterNode.startsWith(nodeID)) {
          list.add (on);
        }
      }
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "failed to get all services with name " + name, mone);
    }
    return list;
  }
}
