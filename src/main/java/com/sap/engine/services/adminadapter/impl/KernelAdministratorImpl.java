/*
 * Exposes remote administration of kernel managers on cluster nodes by translating each remote
 * call into a JMX attribute read or operation invocation on a per-node kernel MBean. Every call
 * first builds that MBean's ObjectName from a cluster ID, then invokes the operation of the same
 * or a related name through the shared MBeanServer. Calls that act on global settings pick the
 * target node themselves through Util.getRandomClusterID for a given node type. Most JMX failures
 * reach the caller as RemoteException, whose cause is the exception thrown inside the MBean when
 * one is available. Listener registration and notification forwarding are delegated to a single
 * KernelTattler built in the constructor.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;
import com.sap.engine.services.adminadapter.interfaces.KernelEventListener;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.rmi.PortableRemoteObject;

/**
 * Remote object that forwards kernel administration calls to MBeans; because it extends
 * PortableRemoteObject, construction itself may raise RemoteException.
 */
public class KernelAdministratorImpl extends PortableRemoteObject implements KernelAdministrator {

  /**
   * Server used for every MBean lookup and invocation; it is set once in the constructor and never
   * reassigned.
   */
  private MBeanServer mBeanServer = null;
  /**
   * Notification relay shared by listener registration, newMBean and newClusterNodeAvailable; it
   * is created once per instance and exposed through getTattler.
   */
  private KernelTattler tattler = null;

  /**
   * The class is resolved by name through classForName on the first static initialization and
   * cached in cachedKernelAdministratorImplClass; because that field has no initializer of its
   * own, the value stored here is not reset later in static initialization.
   */
  private static final Location location = Location.getLocation(KernelAdministratorImpl.cachedKernelAdministratorImplClass==null ? (cachedKernelAdministratorImplClass = classForName("com.sap.engine.services.adminadapter.impl.KernelAdministratorImpl")):KernelAdministratorImpl.cachedKernelAdministratorImplClass) ;

  /**
   * The tattler receives the same MBeanServer as this object, so notifications and invocations go
   * through one server.
   */
  public KernelAdministratorImpl(MBeanServer mBeanServer, RemoteAdminInterface admin) throws RemoteException {
    this.mBeanServer = mBeanServer;
    tattler = new KernelTattler(mBeanServer, admin);
  }

  /**
   * Returns the same tattler instance on each call, so callers that register listeners through it
   * share state with registerKernelEventListener.
   */
  public KernelTattler getTattler() {
    return tattler;
  }

  /**
   * Reads the AllManagers attribute of the node's kernel MBean; unlike the other calls, JMX
   * failures are only printed, so the caller gets null rather than an exception.
   */
  public String[] getAllManagers(int clusterID) throws RemoteException {
    String[] managers = null;
    ObjectName kernelAdministratorObjectName = null;

    try {
      kernelAdministratorObjectName = generateObjectName(clusterID);
      // A null ObjectName from generateObjectName is passed on to the server unchanged, and any
      // exception this raises that is not among the four caught types propagates unchecked.
      managers = (String[])mBeanServer.getAttribute(kernelAdministratorObjectName, "AllManagers");
    } catch (AttributeNotFoundException anfe) {
      // Swallowing the failure leaves managers at null, which is what the method returns.
      anfe.printStackTrace();
    } catch (InstanceNotFoundException infe) {
      infe.printStackTrace();
    } catch (javax.management.MBeanException mbe) {
      mbe.printStackTrace();
    } catch (javax.management.ReflectionException re) {
      re.printStackTrace();
    }

    return managers;
  }

  /**
   * Invokes getManagerProperties with the manager name; the String signature must match the
   * operation declared by the MBean for the server to resolve it.
   */
  public Properties getManagerProperties(int clusterID, String managerName) throws RemoteException {
    Properties properties = null;
    ObjectName kernelAdministratorObjectName = null;
            
    try {
      kernelAdministratorObjectName = generateObjectName(clusterID);
      properties = (Properties)mBeanServer.invoke(kernelAdministratorObjectName, "getManagerProperties",
                                                                                 new Object[]{managerName},
                                                                                 new String[]{"java.lang.String"});
    } catch (InstanceNotFoundException infe) {
      // A missing MBean usually means no kernel MBean is registered for this cluster ID.
      throw new RemoteException("Could not get properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      // getTargetException unwraps the exception thrown by the MBean operation itself, so the
      // caller sees the real cause rather than the JMX wrapper.
      throw new RemoteException("Could not get properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not get properties of manager " + managerName, re.getTargetException());
    }

    return properties;
  }

  /**
   * Returns the Boolean produced by the MBean operation; the operation must return a non-null
   * Boolean, because unboxing null would throw NullPointerException, which this method does not
   * catch.
   */
  public boolean setManagerProperties(int clusterID, String managerName, Properties pros) throws RemoteException {
    boolean result = false;
    ObjectName kernelAdministratorObjectName = null;
            
    try {
      kernelAdministratorObjectName = generateObjectName(clusterID);
      result = ((Boolean)mBeanServer.invoke(kernelAdministratorObjectName, "setManagerProperties",
                                                                           new Object[]{managerName, pros},
                                                                           new String[]{"java.lang.String",
                                                                                        "java.util.Properties"})).booleanValue();
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not set properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not set properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not set properties of manager " + managerName, re.getTargetException());
    }

    return result;
  }

  /**
   * Fetches a single property value by key; the result is whatever String the MBean returns, which
   * may be null.
   */
  public String getManagerProperty(int clusterID, String manager, String key) throws RemoteException {
    String managerProperty = null;
    ObjectName kernelAdministratorObjectName = null;
            
    try {
      kernelAdministratorObjectName = generateObjectName(clusterID);
      managerProperty = (String)mBeanServer.invoke(kernelAdministratorObjectName, "getManagerProperty",
                                                                                        new Object[]{manager, key},
                                                                                        new String[]{"java.lang.String",
                                                                                                     "java.lang.String"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not get property " + key + " of manager " + manager, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not get property " + key + " of manager " + manager, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not get property " + key + " of manager " + manager, re.getTargetException());
    }

    return managerProperty;
  }

  /**
   * Passes manager, key and value as three String arguments, matching a three-String signature on
   * the MBean.
   */
  public boolean setManagerProperty(int clusterID, String manager, String key, String value) throws RemoteException {
    boolean result = false;
    ObjectName kernelAdministratorObjectName = null;
            
    try {
      kernelAdministratorObjectName = generateObjectName(clusterID);
      result = ((Boolean)mBeanServer.invoke(kernelAdministratorObjectName, "setManagerProperty",
                                                                     new Object[]{manager, key, value},
                                                                     new String[]{"java.lang.String",
                                                                                  "java.lang.String",
                                                                                  "java.lang.String"})).booleanValue();
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not set property " + key + " of manager " + manager, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not set property " + key + " of manager " + manager, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not set property " + key + " of manager " + manager, re.getTargetException());
    }

    return result;
  }

  /**
   * Delegates to the tattler, which holds the listeners that receive kernel events.
   */
  public void registerKernelEventListener(KernelEventListener kel) throws RemoteException {
    tattler.registerKernelEventListener(kel);
  }

  /**
   * Delegates removal to the tattler; events already being delivered are handled by the tattler,
   * not here.
   */
  public void unregisterKernelEventListener(KernelEventListener kel) throws RemoteException {
    tattler.unregisterKernelEventListener(kel);
  }

  /**
   * Builds the name of the per-node kernel MBean; cluster ID 5, for example, yields the child name
   * kernel_5 with 5 as the node argument.
   */
  private ObjectName generateObjectName(int clusterId) {
    ObjectName objectName = null;

    try {
      // The same ID is used both as the suffix of the child name and as the node identifier, so
      // the two always refer to the same node.
      objectName = ObjectNameFactory
        .getNameForServerChildPerNode("SAP_J2EEKernelPerNode", "kernel_" + clusterId, String.valueOf(clusterId), "\"\"");
    } catch (javax.management.MalformedObjectNameException mone) {
      // On a malformed name the stack trace is printed and null is returned, so callers pass a
      // null name on to the MBeanServer.
      mone.printStackTrace();
    }

    return objectName;
  }

  /**
   * Subscribes the tattler to notifications of the given MBean; any failure is traced and
   * swallowed, so one failing MBean does not stop the caller.
   */
  protected void newMBean(ObjectName mbeanName) {
    try {
      // The null filter and null handback mean every notification from the MBean reaches the
      // tattler unfiltered.
      mBeanServer.addNotificationListener(mbeanName, tattler, null, null);
    } catch (Exception exc) {
      // Severity 100 is passed to the tracing location together with the MBean name so the failing
      // bean can be identified.
      location.traceThrowableT(100, "Error while trying to register notification listener for MBean " + mbeanName, exc);
    }
  }

  /**
   * Hands the new node's representative MBean name to the tattler, which owns what happens for
   * newly available nodes.
   */
  public void newClusterNodeAvailable(ObjectName clusterNodeRepresentative) {
    tattler.newClusterNodeAvailable(clusterNodeRepresentative);
  }

  /**
   * Global defaults are read from one node chosen by node type rather than from a caller-supplied
   * ID.
   */
  public Properties getGlobalDefaultProperties(String managerName, byte clusterNodeType) throws RemoteException {
    Properties properties = null;
    ObjectName kernelAdministratorObjectName = null;
    // The ID is chosen outside the try block, so an exception from Util.getRandomClusterID reaches
    // the caller unwrapped.
    int clusterID = Util.getRandomClusterID(mBeanServer, clusterNodeType);
    kernelAdministratorObjectName = generateObjectName(clusterID);
              
    try {
      properties = (Properties)mBeanServer.invoke(kernelAdministratorObjectName, "getGlobalDefaultProperties",
                                                                                 new Object[]{managerName},
                                                                                 new String[]{"java.lang.String"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not get global default properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not get global default properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not get global default properties of manager " + managerName, re.getTargetException());
    }

    return properties;
  }
  
  /**
   * Same selection of one node by type as for global defaults, but this invokes
   * getGlobalCustomProperties.
   */
  public Properties getGlobalCustomProperties(String managerName, byte clusterNodeType) throws RemoteException {
    Properties properties = null;
    ObjectName kernelAdministratorObjectName = null;
    int clusterID = Util.getRandomClusterID(mBeanServer, clusterNodeType);
    kernelAdministratorObjectName = generateObjectName(clusterID);
              
    try {
      properties = (Properties)mBeanServer.invoke(kernelAdministratorObjectName, "getGlobalCustomProperties",
                                                                                 new Object[]{managerName},
                                                                                 new String[]{"java.lang.String"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not get global custom properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not get global custom properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not get global custom properties of manager " + managerName, re.getTargetException());
    }

    return properties;
  }
  
  /**
   * Writes global custom properties through one node chosen by node type; the MBean operation is
   * setGlobalCustomProperties and its return value is ignored.
   */
  public void updateGlobalCustomProperties(String managerName, Properties properties, byte clusterNodeType) throws RemoteException {
    int clusterID = Util.getRandomClusterID(mBeanServer, clusterNodeType);
    ObjectName kernelAdministratorObjectName = generateObjectName(clusterID);
              
    try {
      // The invocation result is discarded, so success is signalled only by the absence of an
      // exception.
      mBeanServer.invoke(kernelAdministratorObjectName, "setGlobalCustomProperties",
                                                        new Object[]{managerName, properties},
                                                        new String[]{"java.lang.String", "java.util.Properties"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not update global custom properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not update global custom properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not update global custom properties of manager " + managerName, re.getTargetException());
    }
  }
  
  /**
   * Local settings are addressed by an explicit cluster ID, unlike the global calls that choose a
   * node themselves.
   */
  public Properties getLocalDefaultProperties(int clusterId, String managerName) throws RemoteException {
    Properties properties = null;
    ObjectName kernelAdministratorObjectName = null;
    
    try {
      kernelAdministratorObjectName = generateObjectName(clusterId);
      properties = (Properties) mBeanServer.invoke(kernelAdministratorObjectName, "getLocalDefaultProperties",
                                                                                  new Object[]{managerName},
                                                                                  new String[]{"java.lang.String"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not get local default properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not get local default properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not get local default properties of manager " + managerName, re.getTargetException());
    }

    return properties;
  }
  
  /**
   * Same pattern as getLocalDefaultProperties, but invokes getLocalCustomProperties.
   */
  public Properties getLocalCustomProperties(int clusterId, String managerName) throws RemoteException {
    Properties properties = null;
    ObjectName kernelAdministratorObjectName = null;
    
    try {
      kernelAdministratorObjectName = generateObjectName(clusterId);
      properties = (Properties) mBeanServer.invoke(kernelAdministratorObjectName, "getLocalCustomProperties",
                                                                                  new Object[]{managerName},
                                                                                  new String[]{"java.lang.String"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not get local custom properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not get local custom properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not get local custom properties of manager " + managerName, re.getTargetException());
    }

    return properties;
  }
  
  /**
   * Writes the node's local default properties through setLocalDefaultProperties; any value the
   * operation returns is ignored.
   */
  public void updateLocalDefaultProperties(int clusterId, String managerName, Properties properties) throws RemoteException {
    ObjectName kernelAdministratorObjectName = null;
    
    try {
      kernelAdministratorObjectName = generateObjectName(clusterId);
      mBeanServer.invoke(kernelAdministratorObjectName, "setLocalDefaultProperties",
                                                        new Object[]{managerName, properties},
                                                        new String[]{"java.lang.String", "java.util.Properties"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not update local default properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not update local default properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not update local default properties of manager " + managerName, re.getTargetException());
    }
  }
  
  /**
   * Writes the node's local custom properties through setLocalCustomProperties; any value the
   * operation returns is ignored.
   */
  public void updateLocalCustomProperties(int clusterId, String managerName, Properties properties) throws RemoteException {
    ObjectName kernelAdministratorObjectName = null;
    
    try {
      kernelAdministratorObjectName = generateObjectName(clusterId);
      mBeanServer.invoke(kernelAdministratorObjectName, "setLocalCustomProperties",
                                                        new Object[]{managerName, properties},
                                                        new String[]{"java.lang.String", "java.util.Properties"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not update local custom properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not update local custom properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not update local custom properties of manager " + managerName, re.getTargetException());
    }
  }
  
  /**
   * Restores the given keys of a manager's global properties through one node chosen by node type.
   */
  public void restoreGlobalProperties(String managerName, String[] keys, byte clusterNodeType) throws RemoteException {
    int clusterID = Util.getRandomClusterID(mBeanServer, clusterNodeType);
    ObjectName kernelAdministratorObjectName = generateObjectName(clusterID);
  
    try {
      // The second signature entry is the JVM binary name of String[], which the MBeanServer needs
      // to match the operation taking a String array.
      mBeanServer.invoke(kernelAdministratorObjectName, "restoreGlobalProperties",
                                                        new Object[]{managerName, keys},
                                                        new String[]{"java.lang.String", "[Ljava.lang.String;"});
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not restore global properties of manager " + managerName, mbe.getTargetException());
    } catch (Exception e) {
      // This catch sits after the MBeanException branch and wraps every other exception, runtime
      // ones included, as the direct cause.
      throw new RemoteException("Could not restore global properties of manager " + managerName, e);
    }
  }
  
  /**
   * Restores the given local keys on the node identified by clusterID; the message names the
   * cluster ID to locate the failing node.
   */
  public void restoreLocalProperties(int clusterID, String managerName, String[] keys) throws RemoteException {
    ObjectName kernelAdministratorObjectName = generateObjectName(clusterID);
  
    try {
      mBeanServer.invoke(kernelAdministratorObjectName, "restoreLocalProperties",
                                                        new Object[]{managerName, keys},
                                                        new String[]{"java.lang.String", "[Ljava.lang.String;"});
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not restore local properties of manager " + managerName + " on cluster ID " + clusterID, mbe.getTargetException());
    } catch (Exception e) {
      throw new RemoteException("Could not restore local properties of manager " + managerName + " on cluster ID " + clusterID, e);
    }
  }

  
  /**
   * Returns the Boolean from notifyManagerOfPropertiesChange; here a NullPointerException from
   * unboxing a null result is caught by the general branch and wrapped.
   */
  public boolean notifyManagerOfPropertiesChange(int clusterID, String managerName, Properties properties) throws RemoteException {
    ObjectName kernelManagementObjectName = generateObjectName(clusterID);
    
    try {
      // The return inside the try means the unboxed result is only returned when the invocation
      // completes without throwing.
      return ((Boolean) mBeanServer.invoke(kernelManagementObjectName,
                                                        "notifyManagerOfPropertiesChange",
                                                        new Object[]{managerName, properties},
                                                        new String[]{"java.lang.String", "java.util.Properties"})).booleanValue();
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not notify manager " + managerName + " on cluster ID " + clusterID + " for change of properties", mbe.getTargetException());
    } catch (Exception e) {
      throw new RemoteException("Could not notify manager " + managerName + " on cluster ID " + clusterID + " for change of properties", e);
    }
  }

  /**
   * Returns the Set of secured local property keys for the manager as produced by the MBean, with
   * no copy made here.
   */
  public Set getLocalSecuredKeys(int clusterID, String managerName) throws RemoteException {
    ObjectName kernelManagementObjectName = generateObjectName(clusterID);
    
    try {
      return (Set) mBeanServer.invoke(kernelManagementObjectName,
                                                        "getLocalSecuredKeys",
                                                        new Object[]{managerName},
                                                        new String[]{"java.lang.String"});
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not get local secure properties' keys of manager " + managerName + " on cluster ID " + clusterID, mbe.getTargetException());
    } catch (Exception e) {
      throw new RemoteException("Could not get local secure properties' keys of manager " + managerName + " on cluster ID " + clusterID, e);
    }
  }
  
  /**
   * Returns the Set of secured global property keys for the manager on the given node, with no
   * copy made here.
   */
  public Set getGlobalSecuredKeys(int clusterID, String managerName) throws RemoteException {
    ObjectName kernelManagementObjectName = generateObjectName(clusterID);
    
    try {
      return (Set) mBeanServer.invoke(kernelManagementObjectName,
                                                        "getGlobalSecuredKeys",
                                                        new Object[]{managerName},
                                                        new String[]{"java.lang.String"});
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not get global secure properties' keys of manager " + managerName + " on cluster ID " + clusterID, mbe.getTargetException());
    } catch (Exception e) {
      throw new RemoteException("Could not get global secure properties' keys of manager " + managerName + " on cluster ID " + clusterID, e);
    }
  }

  /**
   * This overload adds secured keys and targets setManagerGlobalCustomProperties instead of
   * setGlobalCustomProperties, again on one node picked by type.
   */
  public void updateGlobalCustomProperties(String managerName, Properties properties, byte clusterNodeType, Set securedKeys) throws RemoteException {
    int clusterID = Util.getRandomClusterID(mBeanServer, clusterNodeType);
    ObjectName kernelAdministratorObjectName = generateObjectName(clusterID);
              
    try {
      mBeanServer.invoke(kernelAdministratorObjectName, "setManagerGlobalCustomProperties",
                                                        new Object[]{managerName, properties, securedKeys},
                                                        new String[]{"java.lang.String", "java.util.Properties", "java.util.Set"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not update global custom properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not update global custom properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not update global custom properties of manager " + managerName, re.getTargetException());
    }
  }
  
  /**
   * This overload passes secured keys to setManagerLocalDefaultProperties on the node given by
   * clusterID.
   */
  public void updateLocalDefaultProperties(int clusterID, String manager, Properties properties, Set securedKeys) throws RemoteException {
    ObjectName kernelAdministratorObjectName = null;
    
    try {
      kernelAdministratorObjectName = generateObjectName(clusterID);
      mBeanServer.invoke(kernelAdministratorObjectName, "setManagerLocalDefaultProperties",
                                                        new Object[]{manager, properties, securedKeys},
                                                        new String[]{"java.lang.String", "java.util.Properties", "java.util.Set"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not update local default properties of manager " + manager, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not update local default properties of manager " + manager, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not update local default properties of manager " + manager, re.getTargetException());
    }
  }
  
  /**
   * This overload passes secured keys to setManagerLocalCustomProperties on the node given by
   * clusterID.
   */
  public void updateLocalCustomProperties(int clusterID, String managerName, Properties properties, Set securedKeys) throws RemoteException {
    ObjectName kernelAdministratorObjectName = null;
    
    try {
      kernelAdministratorObjectName = generateObjectName(clusterID);
      mBeanServer.invoke(kernelAdministratorObjectName, "setManagerLocalCustomProperties",
                                                        new Object[]{managerName, properties, securedKeys},
                                                        new String[]{"java.lang.String", "java.util.Properties", "java.util.Set"});
    } catch (InstanceNotFoundException infe) {
      throw new RemoteException("Could not update local custom properties of manager " + managerName, infe);
    } catch (javax.management.MBeanException mbe) {
      throw new RemoteException("Could not update local custom properties of manager " + managerName, mbe.getTargetException());
    } catch (javax.management.ReflectionException re) {
      throw new RemoteException("Could not update local custom properties of manager " + managerName, re.getTargetException());
    }
  }
  
  
  ///////////////////////////////////////
  // Utility method for class definition
  ///////////////////////////////////////
  static Class cachedKernelAdministratorImplClass;
  /**
   * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so it can be
   * called from a static field initializer without a checked exception.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // Only the message of the original exception is carried over; the original is not attached
      // as a cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
