/*
 * Declares lookups over the management model. It returns JMX object names for an application, the
 * host, an instance, a JVM, the server and the cluster. It returns raw Sets of module names,
 * deployed objects, resources, instances, cluster nodes and server JVMs.
 */
package com.sap.engine.admin.model;

import java.util.Set;

import javax.management.ObjectName;

public interface ManagementModelHelper {
  public ObjectName getApplicationObjectName(String applicationName);
  public Set getApplicationModuleNames(String applicationName);
  public Set getDeployedObjects();
  public Set getResources();  
  public Set getSAPJ2EEInstances();
  public ObjectName getSAPHost();
  public ObjectName getSAPJ2EEInstanceObjectName(String sapJ2EEInstanceName);
  public Set getSAPJ2EEClusterNodes(String sapJ2EEInstanceName);
  public ObjectName getJVM(String jvmName);
  public Set getAllServerJVMs();
  public ObjectName getJ2EEServer();
  public ObjectName getSAP_ITSAMJ2eeClusterObjectName();
}
