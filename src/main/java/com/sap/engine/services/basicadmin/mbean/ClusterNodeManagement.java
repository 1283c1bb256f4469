/*
 * Exposes one cluster node to management clients. It reads from the core monitor, system monitor
 * and cluster element passed to the constructor, and from static calls on the startup framework.
 * getInfo builds a new Properties snapshot on each call and turns numeric type and state codes
 * into labels. reboot and shutdown make the same core monitor call and differ only in the
 * argument.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.monitor.CoreMonitor;

import java.util.Properties;

public class ClusterNodeManagement implements ClusterNodeManagementMBean {


  private CoreMonitor coreMonitor = null;
  private SystemMonitor systemMonitor = null;
  private ClusterElement clusterElement = null;
  private String instanceName = null;

  /**
   * Stores the references as given with no checks, so any method that uses a null argument fails
   * when called.
   */
  public ClusterNodeManagement(CoreMonitor coreMonitor, SystemMonitor systemMonitor, ClusterElement clusterElement, String instanceName) {
    this.coreMonitor = coreMonitor;
    this.systemMonitor = systemMonitor;
    this.clusterElement = clusterElement;
    this.instanceName = instanceName;
  }

  public void reboot() {
    // Same call as shutdown, with a different argument to shutDown.
    coreMonitor.shutDown(0);
  }

  public void shutdown() {
    coreMonitor.shutDown(-11112);
  }

  public Properties getInfo() {
    Properties res = new Properties();
    res.setProperty("Name", clusterElement.getName());
    String type = null;
    // Only codes 1 and 2 get a label; any other type code leaves type null.
    switch (clusterElement.getType()) {
    case 1:
      type = "Dispatcher";
      break;
    case 2:
      type = "Server";
      break;
    }
    boolean isDebuggable = false;
    boolean isDebugging = false;

    // modifier bit 2 marks a debuggable node, state 7 means running in debug mode
    isDebuggable = (clusterElement.getModifiers() & 2) == 2;
    isDebugging = clusterElement.getState() == 7;
    res.setProperty("Type", type);
    res.setProperty("KernelVersion", coreMonitor.getCoreVersion());
    res.setProperty("ID", String.valueOf(clusterElement.getClusterId()));
    // Host and HostName come from the same address; getHostName may do a reverse name lookup, so
    // this call can be slow.
    res.setProperty("Host", clusterElement.getAddress().getHostAddress());
    res.setProperty("GroupID", String.valueOf(clusterElement.getGroupId()));
    res.setProperty("Port", String.valueOf(clusterElement.getJoinPort()));
    res.setProperty("HostName", clusterElement.getAddress().getHostName());
    res.setProperty("Debuggable", isDebuggable ? "Yes" : "No");
    res.setProperty("DebugMode", isDebugging ? "On" : "Off");
    res.setProperty("InstanceName", instanceName);

    String state = null;
    // Only states 0 to 6 get a label; any other value leaves state null. For example, debug state
    // 7 yields DebugMode "On" and no State key, so callers must treat State as optional.
    switch (clusterElement.getState()) {
    case 0:
      state = "Initial";
      break;
    case 1:
      state = "Wait start";
      break;
    case 2:
      state = "Starting";
      break;
    case 3:
      state = "Running";
      break;
    case 4:
      state = "Wait stop";
      break;
    case 5:
      state = "Stopping";
      break;
    case 6:
      state = "Stopped";
      break;
    }

    if (state != null) {
      res.setProperty("State", state);
    }
    return res;
  }

  public String getType() {
    // Uses the system monitor's container type rather than the cluster element's type, returns
    // lowercase labels, and returns null for codes other than 1 and 2.
    switch (systemMonitor.getContainerType()) {
    case 1:
      return "dispatcher";
    case 2:
      return "server";
    default:
      return null;
    }
  }

  public Properties getSystemProperties() {
    // Returns this JVM's own system properties object rather than a copy, so changes a caller
    // makes affect the running node.
    return System.getProperties();
  }

  public String[] getVmParameters() {
    return JStartupFramework.getJvmParams();
  }

  public String getProfileParameter(String name) {
    return JStartupFramework.getParam(name);
  }

  public long getProcessId() {
    return JStartupFramework.getProcessId();
  }

  public String getInstanceName() {
    return instanceName;
  }

}
