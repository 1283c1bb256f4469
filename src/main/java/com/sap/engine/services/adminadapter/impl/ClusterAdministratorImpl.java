/*
 * Exposes cluster administration to remote callers by turning each request into JMX calls on the
 * MBean server passed to the constructor. Read operations fetch the "Info" or "Type" attribute of
 * the cluster MBean or of one node MBean named from its cluster id. Node operations invoke the
 * no-argument "reboot" or "shutdown" operation on that node MBean. The cluster-wide operations
 * query every node MBean with a name pattern and invoke the operation on each match in turn.
 * Single-node methods print JMX failures and return null or nothing, while cluster-wide ones trace
 * each node's failure and continue with the next node.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.AdminAdapterFrame;
import com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.rmi.PortableRemoteObject;

/**
 *  ClusterAdministrator remote implementation
 */
public class ClusterAdministratorImpl extends PortableRemoteObject implements ClusterAdministrator {

  /**
   * Read once in the constructor; names the cluster MBean that getClusterInfo queries.
   */
  String                                               clusterName  = null;
  /**
   * Server on which every lookup and invocation in this class runs.
   */
  MBeanServer                                          mBeanServer  = null;

  /**
   * Trace target for the cluster-wide operations, which log failures here instead of printing
   * them.
   */
  private static final Location location = Location.getLocation(ClusterAdministratorImpl.class);

  /**
   *  Creates the remote object
   */
  public ClusterAdministratorImpl(MBeanServer mBeanServer) throws RemoteException {
    // The cluster name is captured once at construction, so later lookups keep using this value.
    this.mBeanServer   = mBeanServer;
    this.clusterName = AdminAdapterFrame.getClusterName();
  }

  /**
   *  Gets the cluster information defined in java.util.Properties
   *  @return The cluster information
   */
  public Properties getClusterInfo() throws java.rmi.RemoteException {
        Properties properties = null;
        try {
            // If any JMX step below fails, properties stays null and the caller receives null
            // rather than an exception.
            ObjectName cluster = ObjectNameFactory.getObjectName("SAP_J2EECluster", clusterName);
            properties = (Properties) mBeanServer.getAttribute(cluster, "Info");
        } catch (AttributeNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (MalformedObjectNameException mone) {
            mone.printStackTrace();
        } catch (InstanceNotFoundException infe) {
            infe.printStackTrace();
        } catch (MBeanException mbe) {
            mbe.printStackTrace();
        } catch (ReflectionException re) {
            re.printStackTrace();
        }
        return properties;
  }

  /**
   *  Gets the cluster node information defined in java.util.Properties
   *  @param clusterID the cluster id of the node
   *  @return The requested cluster node information
   */
  public Properties getNodeInfo(int clusterID) throws java.rmi.RemoteException {
      Properties properties = null;
        try {
            // The node MBean is named from the decimal form of the id, so id 3 becomes "3";
            // getType, rebootNode and shutdownNode build the node name the same way.
            ObjectName clusterNode = ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode",
                    String.valueOf(clusterID), "\"\"");
            properties = (Properties) mBeanServer.getAttribute(clusterNode, "Info");
        } catch (AttributeNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (MalformedObjectNameException mone) {
            mone.printStackTrace();
        } catch (InstanceNotFoundException infe) {
            infe.printStackTrace();
        } catch (MBeanException mbe) {
            mbe.printStackTrace();
        } catch (ReflectionException re) {
            re.printStackTrace();
        }
        return properties;
  }

  /**
   *  Gets the cluster node type
   *  @param clusterId the cluster id of the node
   *  @return The type of a cluster node
   */
  public String getType(int clusterId) throws java.rmi.RemoteException {
      String result = null;
        try {
            ObjectName clusterNode = ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode",
                    String.valueOf(clusterId), "\"\"");
            // Null comes back both when the attribute itself is null and when a listed JMX
            // exception is caught, so callers cannot tell the two apart.
            result = (String) mBeanServer.getAttribute(clusterNode, "Type");
        } catch (AttributeNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (MalformedObjectNameException mone) {
            mone.printStackTrace();
        } catch (InstanceNotFoundException infe) {
            infe.printStackTrace();
        } catch (MBeanException mbe) {
            mbe.printStackTrace();
        } catch (ReflectionException re) {
            re.printStackTrace();
        }
      return result;
  }

  /**
   *  Reboots a cluster node
   *  @param clusterID the cluster id of the node
   */
  public void rebootNode(int clusterID) throws java.rmi.RemoteException {
    try {
        ObjectName clusterNode = ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode",
                String.valueOf(clusterID), "\"\"");
        // Empty argument and signature arrays select the reboot operation that takes no
        // parameters; a caught failure is printed and the method returns normally.
        mBeanServer.invoke(clusterNode, "reboot", new Object[] {},
                new String[] {});
        } catch (MalformedObjectNameException mone) {
            mone.printStackTrace();
        } catch (InstanceNotFoundException infe) {
            infe.printStackTrace();
        } catch (MBeanException mbe) {
            mbe.printStackTrace();
        } catch (ReflectionException re) {
            re.printStackTrace();
        }
  }

  /**
   *  Shuts down a cluster node
   *  @param clusterID the cluster id of the node
   */
  public void shutdownNode(int clusterID) throws java.rmi.RemoteException {
    try {
    ObjectName clusterNode = ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode",
            String.valueOf(clusterID), "\"\"");
    // Same no-argument invocation and print-and-return failure handling as rebootNode, using the
    // shutdown operation.
    mBeanServer.invoke(clusterNode, "shutdown", new Object[] {},
            new String[] {});
    } catch (MalformedObjectNameException mone) {
        mone.printStackTrace();
    } catch (InstanceNotFoundException infe) {
        infe.printStackTrace();
    } catch (MBeanException mbe) {
        mbe.printStackTrace();
    } catch (ReflectionException re) {
        re.printStackTrace();
    }
  }

  /**
   * Reboots every node MBean matching the node pattern, one after another in the order of the
   * result array.
   */
  public void rebootCluster() throws RemoteException {
    ObjectName pattern = null;
    try {
      pattern = ObjectNameFactory.getPatternForServerChild("SAP_J2EEClusterNode", "\"\"");
    } catch (MalformedObjectNameException mone) {
      location.traceThrowableT(100, "Unable to create ObjectName pattern for cluster nodes", mone);
    }
    // Copying the query result to an array lets the loop work on a fixed snapshot of the matched
    // names.
    Object[] mbeans = mBeanServer.queryNames(pattern, null).toArray();

    for (int i = 0; i < mbeans.length; i++) {
      ObjectName mbean = (ObjectName) mbeans[i];
      try {
        // Any exception from one node is traced and the loop moves on, so one failing node does
        // not stop the rest from rebooting.
        mBeanServer.invoke(mbean, "reboot", new Object[] {}, new String[] {});
      } catch (Exception exc) {
        location.traceThrowableT(100, "Could not reboot cluster node " + ObjectNameFactory.getName(mbean), exc);
      }
    }

  }

  /**
   * Mirrors rebootCluster with the shutdown operation, including the snapshot of matched names and
   * per-node tracing.
   */
  public void shutdownCluster() throws RemoteException {
    ObjectName pattern = null;
    try {
      pattern = ObjectNameFactory.getPatternForServerChild("SAP_J2EEClusterNode", "\"\"");
    } catch (MalformedObjectNameException mone) {
      location.traceThrowableT(100, "Unable to create ObjectName pattern for cluster nodes", mone);
    }
    Object[] mbeans = mBeanServer.queryNames(pattern, null).toArray();

    for (int i = 0; i < mbeans.length; i++) {
      ObjectName mbean = (ObjectName) mbeans[i];
      try {
        mBeanServer.invoke(mbean, "shutdown", new Object[] {}, new String[] {});
      } catch (Exception exc) {
        location.traceThrowableT(100, "Could not shut cluster node " + ObjectNameFactory.getName(mbean) + " down", exc);
      }
    }
  }

}
