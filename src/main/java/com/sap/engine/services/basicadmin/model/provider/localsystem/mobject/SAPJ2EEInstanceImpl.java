/*
 * Models one server instance as a managed object, reading its name, number, host and directory
 * from the per-instance system profile that the connection supplies for the instance id. Service
 * operations find the per-node service MBeans whose cluster node starts with the group id. They
 * then read each MBean's Status attribute, or invoke start or stop on it, through the local MBean
 * server. The SAP control address is derived once from the profile and cached under the instance
 * lock.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.model.system.J2EEServiceInfo;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.services.basicadmin.model.ManagementModelHelperImpl;
import com.sap.engine.services.basicadmin.model.provider.localsystem.LocalSystemProviderConnection;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class SAPJ2EEInstanceImpl extends AbstractJ2EEInstance {

  private static final Location LOCATION = Location.getLocation(SAPJ2EEInstanceImpl.class);
  
  /**
   * Status byte that counts as running; every other value, including the -1 used for an unreadable
   * status, is treated as stopped by the methods below.
   */
  public static final byte   COMPONENT_MONITOR_STATUS_ACTIVE     = (byte) 5;    
  private static final String ALL_PROCESSES_RUNNING    = "All processes running";
  private static final String SOME_PROCESSES_RUNNING   = "Some processes running";
  private static final String STOPPING_THE_PROCESSES   = "Stopping the processes";
  private static final String STARTING_THE_PROCESSES   = "Starting the processes";
  private static final String SYNCHRONIZING_BINARIES   = "Synchronizing binaries";
  private static final String STOPPED                  = "Stopped";
  private static final String STOPPING                 = "Stopping";

  private static final String INSTANCE_NUMBER_PROPERTY    = "INSTANCE_NUMBER";
  private static final String INSTANCE_HOST_PROPERTY      = "INSTANCE_HOST";
  private static final String INSTANCE_FULL_NAME_PROPERTY = "FULL_INSTANCE_NAME";
  private static final String INSTANCE_NAME_PROPERTY      = "INSTANCE_NAME";
  private static final String INSTANCE_DIR_PROPERTY       = "INSTANCE_DIR";  

  public static final String SERVICE_STATE_RUNNING = "Running";
  public static final String SERVICE_STATE_STOPPED = "Stopped";
  public static final String SERVICE_STATE_UNKNOWN = "Unknown";

  
  LocalSystemProviderConnection conn;
  String name;
  String id;
  String groupID;
  /**
   * Filled in by checkConnectionInfo; the port stays -1 until an instance number has been parsed,
   * and the flag lets later calls reuse the stored host and port.
   */
  String sapControlHost = null;
  int sapControlPort = -1;
  boolean sapControlConnectionInfoInitialized = false;
  /**
   * Checked first by the start, stop and restart methods, which return without touching any MBean
   * while it is true.
   */
  boolean remote = false;

  public SAPJ2EEInstanceImpl(String id, LocalSystemProviderConnection lspConn) {
    super (null, null);
    this.id = id;
    this.conn = lspConn;
    // The group id is the id without its first two characters, so "ab123" yields "123"; ids of two
    // characters or fewer leave it null.
    if (id != null && id.length() > 2) {
      this.groupID = id.substring(2);
    }
    // Must run after conn is assigned, because getName reads the system profile through the
    // connection.
    this.name = getName();
  }
  
  @Override
  ObjectName getSAPControlName() {
    // Returns null whenever the profile lacks a usable host or instance number, so callers must
    // cope with a missing SAP control name.
    if (checkConnectionInfo()) {
      return conn.getSAPControlName (sapControlHost, sapControlPort);
    }
    return null;
  }

  @Override
  LocalSystemProviderConnection getConnection() {
    return conn;
  }

  @Override
  public String getName() {
    Properties systemProfile = getSystemProfile();
    // Returns "UNKNOWN" only when no profile exists; a profile without the property yields null
    // instead, and the same holds for getCaption, getInstanceNumber and getRootDirectory.
    if (systemProfile!=null) {
      return systemProfile.getProperty(INSTANCE_FULL_NAME_PROPERTY);
    }
    return "UNKNOWN";
  }

  @Override
  public String getCaption() {
    Properties systemProfile = getSystemProfile();
    if (systemProfile!=null) {
      return systemProfile.getProperty(INSTANCE_NAME_PROPERTY);
    }
    return "UNKNOWN";
  }
  public ObjectName getSAPHost() {
    ObjectName result = null;
    
    Properties systemProfile = getSystemProfile();
    if (systemProfile!=null) {
      //this is the name of the parent managed object
      String host = systemProfile.getProperty(INSTANCE_HOST_PROPERTY);
      if (host != null) {
        // The parent SAPHost name is built from the host property and the cluster name; if
        // creation fails the error is traced and null is returned.
        Hashtable onTable = new Hashtable();
        onTable.put ("j2eeType", "SAPHost");
        onTable.put ("name", host);
        onTable.put ("J2EEServer", conn.getLocalSystemProvider().getClusterName());
        try {
          result = conn.getProviderContext().createObjectName(onTable);
        } catch (JMException e) {
          LOCATION.traceThrowableT(500, "Error creating SAPJ2EETemplate ObjectName", e);
        }
      }
    }
    return result;
  }
  
  public ObjectName[] getSAPJ2EEClusterNodes() {
    // The helper is asked with the full instance id, not the group id that the service lookups
    // filter by.
    Set result = conn.getMmHelper().getSAPJ2EEClusterNodes(this.id);
    return ManagementModelHelperImpl.onSet2ObjectNameArray (result);
  }


  @Override
  public String getInstanceNumber() {
    Properties systemProfile = getSystemProfile();
    if (systemProfile!=null) {
      return systemProfile.getProperty(INSTANCE_NUMBER_PROPERTY);
    }
    return "UNKNOWN";
  }

  @Override
  public String getRootDirectory() {
    Properties systemProfile = getSystemProfile();
    if (systemProfile!=null) {
      return systemProfile.getProperty(INSTANCE_DIR_PROPERTY);
    }
    return "UNKNOWN";
  }

  @Override
  public String getID() {
    return id;
  }
  
  public Properties getSystemProfile() {
    // Not stored in this object, so every getter asks the connection again.
    return conn.getSystemProfile(this.id);
  }
  /**
   * @return always null
   */
  @Override
  public String getTemplateName() {
    return null;
  }
  
  @Override
  public String getHost() {
    String host = "UNKNOWN";
    
    // Two lookups: resolve the SAPHost name, then read its Host attribute from the MBean server;
    // "UNKNOWN" remains if either step fails.
    ObjectName on = getSAPHost();
    if (on != null) {
      MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer(); 
      try {
        host = (String) mbs.getAttribute(on, "Host");
      } catch (JMException e) {
        LOCATION.traceThrowableT(500, "Error reading attribute Host of " + on, e);
      }
    }
    return host;
  }
  public J2EEServiceInfo[] getJ2EEServiceList() {
    LOCATION.debugT("getJ2EEServiceList()");
    
    MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer();
    // A null service name selects the per-node MBeans of every service of this instance.
    ArrayList list = getAllServiceNames (null);
    
    //HashMap with J2EEServiceInfoCD
    HashMap map = new HashMap();
    
    // A service appears once per cluster node, so entries are merged by name; a service running on
    // two nodes and stopped on one ends with running count 2 and stopped count 1.
    for (int i = 0, size = list.size(); i < size; i++) {
      ObjectName on = (ObjectName) list.get (i);
      int state = getRawServiceState(mbs, on);
      
      String serviceName = ObjectNameFactory.getName (on);
      J2EEServiceInfoCD info = (J2EEServiceInfoCD) map.get (serviceName);
      if (info == null) {
        info = J2EEServiceInfoCD.makeJ2EEServiceInfoCD(serviceName, "");
        map.put (serviceName, info);
      }
      // An unreadable status (-1) is counted as stopped.
      if (state == COMPONENT_MONITOR_STATUS_ACTIVE) {
        info.incRunningCount();
      }
      else {
        info.incStoppedCount();
      }
    }
    
    //create J2EEServiceInfo[] with data from HashMap
    int size = map.size();
    J2EEServiceInfo[] result = new J2EEServiceInfo[size];
    int index = 0;
    for(Iterator j = map.values().iterator(); j.hasNext();) {
      J2EEServiceInfoCD info = (J2EEServiceInfoCD) j.next();
      // Called once per entry after all counts are final; array order follows the HashMap and is
      // not stable between calls.
      info.correctStateString();
      result[index++] = info;
    }
    
    return result;
  }
  
  
  public void startJ2EEService(String serviceName) throws JMException {
    // Only the first failure is kept and thrown after the loop; later ones are only traced, and
    // every node is still tried.
    JMException jmException = null;
    if (remote) { 
      LOCATION.debugT(this.name + ".startJ2EEService(" + serviceName + ") skip, remote instance!");
      return;
    }    
    LOCATION.debugT(this.name + ".startJ2EEService(" + serviceName + ")");
    
    // An empty list makes the method return without starting anything.
    ArrayList list = getAllServiceNames (serviceName);
    MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer();
    
    for (int i = 0, size = list.size(); i < size; i++) {
      ObjectName on = (ObjectName) list.get (i);
      try {
        LOCATION.debugT(this.name + ".startJ2EEService(" + serviceName + ") invoke start on " + on);
        mbs.invoke(on, "start", new Object[0], new String[0]);
      } catch (JMException jme) {
        LOCATION.traceThrowableT(500, "failed to start service " + on, jme);
        if (jmException == null) {
          jmException = jme;
        }
      }
    }
    if (jmException != null) {
      throw jmException;
    }
  }
  
  public void stopJ2EEService(String serviceName) throws JMException {
    JMException jmException = null;
    if (remote) { 
      LOCATION.debugT(this.name + ".stopJ2EEService(" + serviceName + ") skip, remote instance!");
      return;
    }
    LOCATION.debugT(this.name + ".stopJ2EEService(" + serviceName + ")");
    // Same failure handling as startJ2EEService: every node is tried and the first JMException is
    // rethrown at the end.
    ArrayList list = getAllServiceNames (serviceName);
    MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer();
    
    for (int i = 0, size = list.size(); i < size; i++) {
      ObjectName on = (ObjectName) list.get (i);
      try {
        LOCATION.debugT(this.name + ".stopJ2EEService(" + serviceName + ") invoke stop on " + on);
        mbs.invoke(on, "stop", new Object[0], new String[0]);
      } catch (JMException jme) {
        LOCATION.traceThrowableT(500, "failed to stop service " + on, jme);
        if (jmException == null) {
          jmException = jme;
        }
      }
    }
    if (jmException != null) {
      throw jmException;
    }
  }
  
  public void restartJ2EEService(String serviceName) throws JMException {
    JMException jmException = null;
    if (remote) { 
      LOCATION.debugT(this.name + ".restartJ2EEService(" + serviceName + ") skip, remote instance!");
      return;
    }  
    LOCATION.debugT(this.name + ".restartJ2EEService(" + serviceName + ")");
    ArrayList list = getAllServiceNames (serviceName);
    MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer();

    for (int i = 0, size = list.size(); i < size; i++) {
      ObjectName on = (ObjectName) list.get (i);
      // Only nodes reporting Running are restarted; stopped or unknown ones are skipped and left
      // as they are.
      String serviceState = getServiceState(mbs, on);
      if (SERVICE_STATE_RUNNING.equals(serviceState)) {
        try {
          LOCATION.debugT(this.name + ".restartJ2EEService(" + serviceName + ") invoke stop on " + on);
          // Stop and start share one try block, so if stop fails the start on that node is not
          // attempted.
          mbs.invoke(on, "stop", new Object[0], new String[0]);
          LOCATION.debugT(this.name + ".restartJ2EEService(" + serviceName + ") invoke start on " + on);
          mbs.invoke(on, "start", new Object[0], new String[0]);
        } catch (JMException jme) {
          LOCATION.traceThrowableT(500, "failed to restart service " + on, jme);
          if (jmException == null) {
            jmException = jme;
          }
        }
      }
      else {
        LOCATION.debugT(this.name + ".restartJ2EEService(" + serviceName + ") skip " + on + " (" + serviceState + ")");
      }
    }
    if (jmException != null) {
      throw jmException;
    }

  }
  public ObjectName[] getSAPJ2EEServices() {
    ObjectName[] result = null;
    
    // One name per service monitor of the local container, each tagged with this instance id; the
    // array has the same length and order as the monitors.
    ServiceMonitor[] monitors = conn.getLocalSystemProvider().getContainerContext().getSystemMonitor().getServices();
    int size = monitors.length;
    result = new ObjectName[size];
    for (int i = 0; i < size; i++) {
      
      Hashtable onTable = new Hashtable();
      onTable.put ("j2eeType", "SAPJ2EEService");
      onTable.put ("name", monitors[i].getComponentName());
      onTable.put ("J2EEServer", conn.getLocalSystemProvider().getClusterName());
      onTable.put ("instanceID", id);
      try {
        // On failure the slot stays null, so the returned array can hold null entries.
        result[i] = conn.getProviderContext().createObjectName(onTable);
      } catch (JMException e) {
        LOCATION.traceThrowableT(500, "Error creating SAPJ2EETemplate ObjectName", e);
      }
    }
    return result;
  }
  
  public ObjectName getSAPControl() {
    if (checkConnectionInfo()) {
      return conn.getSAPControlName (sapControlHost, sapControlPort);
    }
    return null;
  }
  
  public ObjectName[] getConnected() {
    return new ObjectName[0];
  }
  
  /**
   * Synchronized so concurrent callers see host and port set together; once the flag is set the
   * profile is not read again, while a false result is not cached and the next call retries.
   */
  private synchronized boolean checkConnectionInfo() {
    if (sapControlConnectionInfoInitialized) {
      return true;
    }
    
    Properties systemProfile = getSystemProfile();
    if (systemProfile==null) {
      Category.SYS_SERVER.logT (400, LOCATION, "Missing instance profile into the Configuration Database for instance " + id);
      return false;
    }
    
    String instanceNumberStr = systemProfile.getProperty(INSTANCE_NUMBER_PROPERTY);
    // Assigned before validation, so the field can hold a host even when false is returned.
    sapControlHost = systemProfile.getProperty(INSTANCE_HOST_PROPERTY);
    
    if (sapControlHost == null || instanceNumberStr == null) 
      return false;
    
    try {

      int instanceNumber = Integer.parseInt (instanceNumberStr);

      // Negative numbers are rejected and the port keeps its previous value.
      if(instanceNumber < 0) 
        return false;

      // SAP control port derived from the instance number
      sapControlPort = 50000 + instanceNumber * 100 + 13;
      
      sapControlConnectionInfoInitialized = true;
      
      return true;
    } catch (NumberFormatException nfe) {
      LOCATION.traceThrowableT(500, "Error parsing instance number : " + instanceNumberStr, nfe);
      return false;
    }
  }
  /**
   * Returns all j2eeType=SAP_J2EEServicePerNode ObjectNames for this instance 
   * @return the matching ObjectNames, optionally restricted to the given service name
   */
  private ArrayList getAllServiceNames(String serviceName) {
    ArrayList list = new ArrayList();
    String clusterNode = null;
    
    MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer();

    try {
      StringBuffer patternString = new StringBuffer();
      // The pattern matches any domain; with serviceName "x" it reads
      // *:j2eeType=SAP_J2EEServicePerNode,name=x,* and the trailing wildcard allows further key
      // properties.
      patternString.append('*').append(':');
      patternString.append("j2eeType").append('=').append("SAP_J2EEServicePerNode");
      if (serviceName != null) {
        patternString.append(',').append("name").append('=').append(serviceName);
      }
      patternString.append(',').append('*') ;
      
      ObjectName pattern  = new ObjectName(patternString.toString());
      Set result = mbs.queryNames (pattern, null);
      result.size();
      
      for (Iterator i = result.iterator(); i.hasNext();) {
        //there is no property that says that the j2ee service runs on some node so 
        //all that we can do is to detect it by the group id
        ObjectName on = (ObjectName) i.next();
        // A prefix match on the cluster node is the only link between a per-node MBean and this
        // instance; a malformed pattern leaves the list empty after the error is traced.
        clusterNode = ObjectNameFactory.getClusterNode(on);
        if (clusterNode.startsWith(groupID)) {
          list.add (on);
        }
      }
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "failed to get all services with name " + serviceName, mone);
    }
    return list;
  }
  
  /**
   * Returns the integer value of the state of the j2ee service
   * @param mbs The local mbean server instance
   * @param on The name of the j2ee service mbean
   * @return The numeric representation of the state, or -1 if it is not available
   */
  private int getRawServiceState(MBeanServer mbs, ObjectName on) {
    try {
      Byte status = (Byte) mbs.getAttribute(on, "Status");
      // A null value and a JMException both map to -1, which callers treat as not active.
      if (status == null) //just in case
        return -1;
      return status.intValue();
    } catch (JMException e) {
      LOCATION.traceThrowableT(500, "Unable to get service state for " + on, e);
    }
    return -1;
  }  
  /**
   * @see com.sap.engine.services.basicadmin.model.provider.localsystem.mobject.SAPJ2EEInstanceImpl#getRawServiceState
   * @return The string representation of the service state - "Running", "Stopped" or "Unknown"
   */
  private String getServiceState(MBeanServer mbs, ObjectName on) {
    // Reads Status itself instead of calling getRawServiceState, so an unreadable status gives
    // Unknown rather than Stopped.
    String serviceState = SERVICE_STATE_UNKNOWN;
    try {
      Byte status = (Byte) mbs.getAttribute(on, "Status");
      if (status != null) {
        int intState = status.intValue(); 
        if (intState == COMPONENT_MONITOR_STATUS_ACTIVE) {
          serviceState = SERVICE_STATE_RUNNING;
        }
        else {
          serviceState = SERVICE_STATE_STOPPED;
        }
      }
    } catch (JMException e) {
      LOCATION.traceThrowableT(500, "Unable to get service state for " + on, e);
    }
    return serviceState;
  }  
}
