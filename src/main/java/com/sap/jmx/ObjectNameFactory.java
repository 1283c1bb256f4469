package com.sap.jmx;

import java.util.Hashtable;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Makes and reads the JMX object names of the engine's MBeans. A name lies in the domain
 * com.sap.default and has the keys j2eeType and name; an MBean that belongs to one cluster node
 * also has the key SAP_J2EEClusterNode (the node's id; "" in quotes stands for the local node),
 * and SAP_J2EECluster names the cluster. A key whose value is given as null is left out; in a
 * pattern it matches any value.
 */
public final class ObjectNameFactory {

  public static final String DOMAIN = "com.sap.default";

  public static final String J2EE_TYPE_KEY = "j2eeType";
  public static final String NAME_KEY = "name";
  public static final String CLUSTER_NODE_KEY = "SAP_J2EEClusterNode";
  public static final String CLUSTER_KEY = "SAP_J2EECluster";
  public static final String APPLICATION_KEY = "J2EEApplication";

  /** The local node, as the value of the SAP_J2EEClusterNode key. */
  public static final String LOCAL_NODE = "\"\"";

  public static final String MONITOR_PER_NODE_TYPE = "SAP_MonitorPerNode";
  public static final String APPLICATION_RESOURCE_PER_NODE_TYPE = "SAP_ApplicationResourcePerNode";
  public static final String CLASS_LOADER_PER_NODE_TYPE = "SAP_J2EEClassLoaderPerNode";

  private ObjectNameFactory() {
  }

  private static void put(Hashtable keys, String key, String value) {
    if (value != null) {
      keys.put(key, value);
    }
  }

  private static ObjectName create(Hashtable keys) throws MalformedObjectNameException {
    return new ObjectName(DOMAIN, keys);
  }

  private static ObjectName pattern(String[] keysAndValues) throws MalformedObjectNameException {
    StringBuffer b = new StringBuffer(DOMAIN).append(':');
    for (int i = 0; i < keysAndValues.length; i += 2) {
      if (keysAndValues[i + 1] != null) {
        b.append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]).append(',');
      }
    }
    b.append('*');
    return new ObjectName(b.toString());
  }

  /** The name of an MBean of the cluster as a whole: j2eeType and name only. */
  public static ObjectName getObjectName(String j2eeType, String name) throws MalformedObjectNameException {
    Hashtable keys = new Hashtable();
    put(keys, J2EE_TYPE_KEY, j2eeType);
    put(keys, NAME_KEY, name);
    return create(keys);
  }

  /** The name of an MBean below the server (cluster) of the given name. */
  public static ObjectName getNameForServerChild(String j2eeType, String name, String clusterName) throws MalformedObjectNameException {
    Hashtable keys = new Hashtable();
    put(keys, J2EE_TYPE_KEY, j2eeType);
    put(keys, NAME_KEY, name);
    put(keys, CLUSTER_KEY, clusterName);
    return create(keys);
  }

  /** The name of an MBean that belongs to one cluster node. */
  public static ObjectName getNameForServerChildPerNode(String j2eeType, String name, String clusterNode, String clusterName) throws MalformedObjectNameException {
    Hashtable keys = new Hashtable();
    put(keys, J2EE_TYPE_KEY, j2eeType);
    put(keys, NAME_KEY, name);
    put(keys, CLUSTER_NODE_KEY, clusterNode);
    put(keys, CLUSTER_KEY, clusterName);
    return create(keys);
  }

  /** The name of the MBean of a monitor (its path, quoted as a value) on a cluster node. */
  public static ObjectName getNameForMonitorPerNode(String monitorName, String clusterNode, String clusterName) throws MalformedObjectNameException {
    return getNameForServerChildPerNode(MONITOR_PER_NODE_TYPE, monitorName, clusterNode, clusterName);
  }

  /** The name of the MBean of a resource of an application on a cluster node. */
  public static ObjectName getNameForApplicationResourcePerNode(String resourceName, String applicationName, String clusterNode, String clusterName) throws MalformedObjectNameException {
    Hashtable keys = new Hashtable();
    put(keys, J2EE_TYPE_KEY, APPLICATION_RESOURCE_PER_NODE_TYPE);
    put(keys, NAME_KEY, resourceName);
    put(keys, APPLICATION_KEY, applicationName);
    put(keys, CLUSTER_NODE_KEY, clusterNode);
    put(keys, CLUSTER_KEY, clusterName);
    return create(keys);
  }

  /** The name of the MBean of a class loader on a cluster node. */
  public static ObjectName getNameForClassLoader(String loaderName, String clusterNode, String clusterName) throws MalformedObjectNameException {
    return getNameForServerChildPerNode(CLASS_LOADER_PER_NODE_TYPE, loaderName, clusterNode, clusterName);
  }

  /** Pattern of all MBeans below the cluster of the given name. */
  public static ObjectName getPatternForServerChild(String clusterName) throws MalformedObjectNameException {
    return pattern(new String[] {CLUSTER_KEY, clusterName});
  }

  /** Pattern of the MBeans of the type below the cluster of the given name. */
  public static ObjectName getPatternForServerChild(String j2eeType, String clusterName) throws MalformedObjectNameException {
    return pattern(new String[] {J2EE_TYPE_KEY, j2eeType, CLUSTER_KEY, clusterName});
  }

  /** Pattern of the MBeans on the cluster node of the cluster (any when null). */
  public static ObjectName getPatternForServerChildPerNode(String clusterNode, String clusterName) throws MalformedObjectNameException {
    return pattern(new String[] {CLUSTER_NODE_KEY, clusterNode, CLUSTER_KEY, clusterName});
  }

  /** Pattern of the MBeans of the type on the cluster node of the cluster (any when null). */
  public static ObjectName getPatternForServerChildPerNode(String j2eeType, String clusterNode, String clusterName) throws MalformedObjectNameException {
    return pattern(new String[] {J2EE_TYPE_KEY, j2eeType, CLUSTER_NODE_KEY, clusterNode, CLUSTER_KEY, clusterName});
  }

  /** The cluster node the name belongs to, or null. */
  public static String getClusterNode(ObjectName name) {
    return name == null ? null : name.getKeyProperty(CLUSTER_NODE_KEY);
  }

  public static String getName(ObjectName name) {
    return name == null ? null : name.getKeyProperty(NAME_KEY);
  }

  public static String getJ2eeType(ObjectName name) {
    return name == null ? null : name.getKeyProperty(J2EE_TYPE_KEY);
  }

  /**
   * Whether the name belongs to another cluster node than the one of the given id. A name without
   * node, or with the local node, belongs to this one.
   */
  public static boolean isJ2eeRemoteName(ObjectName name, String localNodeId) {
    String node = getClusterNode(name);
    return node != null && !node.equals(LOCAL_NODE) && !node.equals(localNodeId);
  }

  /** Whether the name belongs to the cluster node of the given id. */
  public static boolean isJ2eeLocalName(ObjectName name, String localNodeId) {
    return !isJ2eeRemoteName(name, localNodeId);
  }

}
