/*
 * Aggregates cross-service monitoring data across cluster nodes. It queries the MBean server for
 * per-node management MBeans and reads their ComunicationProtocols or RemoteConnections
 * attributes. The scopes differ in lookup: the node scope uses the first MBean matching the node
 * key; the instance scope queries by instance-ID key and, if nothing matches, scans all per-node
 * MBeans and filters them with containsName; the cluster scope reads them all. Protocol entries
 * are merged by name with their thread counts summed, while connection entries are concatenated
 * and stamped with an instance ID. Any exception is traced and turns into a null result.
 */
package com.sap.engine.services.cross.jmx.model;

import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceCommunicationProtocol;
import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceRemoteConnection;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

public class SAP_ITSAMCrossManagementService_Impl implements SAP_ITSAMCrossManagementService {
  /**
   * The server that every query and attribute read goes through.
   */
  private MBeanServer mbs;
  private String ElementName = null;
  private String Caption = null;
  private String Description = null;
  

  public SAP_ITSAMCrossManagementService_Impl(
      MBeanServer mbs) {
    super();
    this.mbs = mbs;
  }

  public String getElementName() {
    return null;
  }

  public String getCaption() {
    return null;
  }

  public String getDescription() {
    return null;
  }
  
  /**
   * The pattern has a wildcard domain and a trailing ",*", so matching MBeans may carry other key
   * properties. An ID containing characters that ObjectName rejects raises an exception, which the
   * catch below turns into null.
   */
  public SAP_ITSAMCrossServiceCommunicationProtocol[] GetComunicationProtocolsForClusterNode(
      String ClusterNodeId) {
    ObjectName oName;
    CompositeData[] data = null;
    try {
      oName = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMCrossManagementServicePerNode,SAP_J2EEClusterNode="+ClusterNodeId+",*");
      Set resultSet = mbs.queryNames(oName, null);
      ObjectName crossServerMBean = null;
      // When several MBeans match, only the first the Set's iterator yields is used, and that
      // order is unspecified.
      if (resultSet.size() > 0) {
        crossServerMBean = (ObjectName) resultSet.iterator().next();
      }
      
      // The attribute name must match the CrossManagement getter name exactly, including its
      // spelling.
      data = (CompositeData[])mbs.getAttribute(crossServerMBean,
          "ComunicationProtocols");
      return SAP_ITSAMCrossManagementServiceWrapper.getSAP_ITSAMCrossServiceCommunicationProtocolArrForCData(data);
    } catch (Exception e) {
      // Failures are only traced. Callers get null, which differs from the empty array returned
      // when the query succeeds with no data.
      CrossLogger.trace(
          500, 
          "SAP_ITSAMCrossManagementService_Impl.GetComunicationProtocolsForClusterNode(String ClusterNodeId)", 
          "Getting JMX object failed. Monitoring may not work properly. Exception: {0}", 
          "ASJ.cross.rt2040", 
          new Object[] {CrossLogger.exceptionTrace(e)});
    }
    return null;
  }

  /**
   * Lookup has two stages: first by the instance-ID key property, then, if nothing matches, a scan
   * of all per-node MBeans kept by a name match on their full ObjectName string. Results from
   * every kept node are merged by protocol name.
   */
  public SAP_ITSAMCrossServiceCommunicationProtocol[] GetComunicationProtocolsForInstance(
      String InstanceName) {
    ObjectName oName;
    CompositeData[] data = null;
    try {
      oName = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMCrossManagementServicePerNode,SAP_ITSAMJ2eeInstance.J2eeInstanceID="+InstanceName+",*");
      Set resultSet = mbs.queryNames(oName, null);
      boolean filter = false;
      // This fallback covers MBeans that do not carry the instance-ID key property.
      if (resultSet.size() == 0) {
        oName = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMCrossManagementServicePerNode,*");
        resultSet = mbs.queryNames(oName, null);
        filter = true;
      }  
      Vector result = new Vector();
      ObjectName crossServerMBean = null;
      Iterator iterator = resultSet.iterator();
      while(iterator.hasNext()) {
        crossServerMBean = (ObjectName) iterator.next();
        if (filter) {
          // This matches the instance name on the whole ObjectName string, but only where it is not
          // part of a longer name.
          if (!containsName(crossServerMBean.toString(), InstanceName)) {
            continue;
          }
        }
        
        data = (CompositeData[])mbs.getAttribute(crossServerMBean,
            "ComunicationProtocols");
        convertComunicationProtocolToVector(SAP_ITSAMCrossManagementServiceWrapper.getSAP_ITSAMCrossServiceCommunicationProtocolArrForCData(data), result);
      }
      
      // If no MBean is kept, this returns an empty array, not null.
      return convertVectorToCommunicationProtocol(result);
    } catch (Exception e) {
      CrossLogger.trace(
          500, 
          "SAP_ITSAMCrossManagementService_Impl.GetComunicationProtocolsForClusterNode(String ClusterNodeId)", 
          "Getting JMX object failed. Monitoring may not work properly.  Exception: {0}", 
          "ASJ.cross.rt2041", 
          new Object[] {CrossLogger.exceptionTrace(e)});
    }
    return null;
  }

  /**
   * Merges the protocols of every per-node MBean. For example, three nodes that each report P4
   * with "5" threads yield a single P4 entry with "15".
   */
  public SAP_ITSAMCrossServiceCommunicationProtocol[] GetComunicationProtocolsForCluster() {
    ObjectName oName;
    CompositeData[] data = null;
    try {
      Vector result = new Vector();
      oName = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMCrossManagementServicePerNode,*");
      Set resultSet = mbs.queryNames(oName, null);
      ObjectName crossServerMBean = null;
      Iterator iterator = resultSet.iterator();
      while(iterator.hasNext()) {
        crossServerMBean = (ObjectName) iterator.next();
        
        data = (CompositeData[])mbs.getAttribute(crossServerMBean,
            "ComunicationProtocols");
        convertComunicationProtocolToVector(SAP_ITSAMCrossManagementServiceWrapper.getSAP_ITSAMCrossServiceCommunicationProtocolArrForCData(data), result);
      }
      
      return convertVectorToCommunicationProtocol(result);
    } catch (Exception e) {
      CrossLogger.trace(
          500, 
          "SAP_ITSAMCrossManagementService_Impl.GetComunicationProtocolsForCluster()", 
          "Getting JMX object failed. Monitoring may not work properly. Exception: {0}", 
          "ASJ.cross.rt2042", 
          new Object[] {CrossLogger.exceptionTrace(e)});
    }
    return null;
  }

  /**
   * Unlike the protocol variant, an empty query result is logged at info level and getAttribute is
   * not called. Both that case and a failure end in null.
   */
  public SAP_ITSAMCrossServiceRemoteConnection[] GerRemoteConnectionsForClusterNode(String ClusterNodeId) {
    ObjectName oName;
    CompositeData[] data = null;
    try {
      oName = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMCrossManagementServicePerNode,SAP_J2EEClusterNode="+ClusterNodeId+",*");
      Set resultSet = mbs.queryNames(oName, null);
      ObjectName crossServerMBean = null;
      if (resultSet.size() > 0) {
        crossServerMBean = (ObjectName) resultSet.iterator().next();
        data = (CompositeData[])mbs.getAttribute(crossServerMBean,
            "RemoteConnections");
        return SAP_ITSAMCrossManagementServiceWrapper.getSAP_ITSAMCrossServiceRemoteConnectionArrForCData(data);
      } else {
        // The level check avoids building the message string when info tracing is off.
        if (CrossLogger.getLocation().beInfo()) {
          CrossLogger.getLocation().infoT("GerRemoteConnectionsForClusterNode()", "Empty set is received as result for query: " + oName.toString() + ". Cannot get any remote connections for cluster(server) node " + ClusterNodeId);
        }
      }
    } catch (Exception e) {
      CrossLogger.trace(
          500, 
          "SAP_ITSAMCrossManagementService_Impl.GerRemoteConnectionsForClusterNode(String ClusterNodeId)", 
          "Getting JMX object failed. Monitoring may not work properly. Exception: {0}", 
          "ASJ.cross.rt2043", 
          new Object[] {CrossLogger.exceptionTrace(e)});
    }
    return null;
  }

  /**
   * Uses the same two-stage lookup as the instance protocol query. Connections are concatenated,
   * not merged.
   */
  public SAP_ITSAMCrossServiceRemoteConnection[] GerRemoteConnectionsForInstance(String instanceName) {
    ObjectName oName;
    CompositeData[] data = null;
    try {
      Vector result = new Vector();
      oName = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMCrossManagementServicePerNode,SAP_ITSAMJ2eeInstance.J2eeInstanceID="+instanceName+",*");
      Set resultSet = mbs.queryNames(oName, null);
      boolean filter = false;
      if (resultSet.size() == 0) {
        oName = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMCrossManagementServicePerNode,*");
        resultSet = mbs.queryNames(oName, null);
        filter = true;
      }
        
      ObjectName crossServerMBean = null;
      Iterator iterator = resultSet.iterator();
      while(iterator.hasNext()) {
        crossServerMBean = (ObjectName) iterator.next();
        if (filter) {
          if (!containsName(crossServerMBean.toString(), instanceName)) {
            continue;
          }
        }
        
        data = (CompositeData[])mbs.getAttribute(crossServerMBean,
            "RemoteConnections");
        // Every connection is stamped with the caller's instanceName, even when the MBean was
        // found through the fallback scan.
        convertRemoteConnectionToVector(SAP_ITSAMCrossManagementServiceWrapper.getSAP_ITSAMCrossServiceRemoteConnectionArrForCData(data), result, instanceName);
      }
      
      return convertVectorToRemoteConnection(result);
    } catch (Exception e) {
      CrossLogger.trace(
          500, 
          "SAP_ITSAMCrossManagementService_Impl.GerRemoteConnectionsForInstance(String InstanceName)", 
          "Getting JMX object failed. Monitoring may not work properly. Exception: {0}", 
          "ASJ.cross.rt2044", 
          new Object[] {CrossLogger.exceptionTrace(e)});
    }
    return null;
  }

  public SAP_ITSAMCrossServiceRemoteConnection[] GerRemoteConnectionsForCluster() {
    ObjectName oName;
    CompositeData[] data = null;
    try {
      Vector result = new Vector();
      String instanceName = null;
      oName = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMCrossManagementServicePerNode,*");
      Set resultSet = mbs.queryNames(oName, null);
      ObjectName crossServerMBean = null;
      Iterator iterator = resultSet.iterator();
      while(iterator.hasNext()) {
        crossServerMBean = (ObjectName) iterator.next();
        // getKeyProperty returns null when the ObjectName lacks this key, so that node's
        // connections are stamped with a null instance ID.
        instanceName = crossServerMBean.getKeyProperty("SAP_ITSAMJ2eeInstance.J2eeInstanceID");
        data = (CompositeData[])mbs.getAttribute(crossServerMBean,
            "RemoteConnections");
        convertRemoteConnectionToVector(SAP_ITSAMCrossManagementServiceWrapper.getSAP_ITSAMCrossServiceRemoteConnectionArrForCData(data), result, instanceName);
      }
      
      return convertVectorToRemoteConnection(result);
    } catch (Exception e) {
      CrossLogger.trace(
          500, 
          "SAP_ITSAMCrossManagementService_Impl.GerRemoteConnectionsForCluster()", 
          "Getting JMX object failed. Monitoring may not work properly. Exception: {0}", 
          "ASJ.cross.rt2045", 
          new Object[] {CrossLogger.exceptionTrace(e)});
    }
    return null;
  }

  /**
   * Finds name in text only where it is not flanked by a letter or digit. For text
   * "...J2eeInstanceID=J00,..." and name "J0", the single match is followed by '0', so the result
   * is false. For name "J00", the match is preceded by '=' and followed by ',', so the result is
   * true. A null name throws, and the caller's catch turns that into null.
   */
  private static boolean containsName(String text, String name) {
    int from = text.indexOf(name);
    while (from != -1) {
      int end = from + name.length();
      if ((from == 0 || !Character.isLetterOrDigit(text.charAt(from - 1)))
          && (end == text.length() || !Character.isLetterOrDigit(text.charAt(end)))) {
        return true;
      }
      // Resuming one character later finds overlapping occurrences as well.
      from = text.indexOf(name, from + 1);
    }
    return false;
  }

  //helper methods for converting the instance data
  private void convertComunicationProtocolToVector(SAP_ITSAMCrossServiceCommunicationProtocol[] protocol, Vector vector) {
    // Merges one node's protocols into the shared vector by protocol name. For example, if the
    // vector holds P4 with "10" and the new array has P4 with "15", the vector's entry becomes
    // "25" and nothing is added.
    int vectorIndex = -1;
    int threadCount = 0;
    SAP_ITSAMCrossServiceCommunicationProtocol protocolEl = null;
    for (int i = 0; i < protocol.length; i++) {
      
      if ((vectorIndex = contans(vector, protocol[i].getCommunicationProtocolName())) > -1) {
        // The merged entry is the object first added from an earlier node's array, and it is
        // mutated in place.
        protocolEl = (SAP_ITSAMCrossServiceCommunicationProtocol) vector.get(vectorIndex);
        // A non-numeric thread count throws NumberFormatException; the public caller catches it
        // and returns null for the whole query.
        threadCount = Integer.parseInt(protocolEl.getThreadCount()) + Integer.parseInt(protocol[i].getThreadCount());
        protocolEl.setThreadCount(String.valueOf(threadCount));
      } else {
        vector.add(protocol[i]);
      }
      
    }
  }
  
  /**
   * Linear search that returns the index of the first entry with an equal name, or -1. It casts
   * every element, so the vector must hold only protocol entries. A null name never matches.
   */
  private int contans (Vector vector, String name) {
    for (int i = 0; i < vector.size(); i++) {
      if (((SAP_ITSAMCrossServiceCommunicationProtocol)vector.get(i)).getCommunicationProtocolName().equals(name)) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Keeps the order in which names first appeared across nodes.
   */
  private SAP_ITSAMCrossServiceCommunicationProtocol[] convertVectorToCommunicationProtocol(Vector vector) {
    SAP_ITSAMCrossServiceCommunicationProtocol[] result = new SAP_ITSAMCrossServiceCommunicationProtocol[vector.size()];
    for (int i = 0; i < vector.size(); i++) {
      result[i] = (SAP_ITSAMCrossServiceCommunicationProtocol) vector.elementAt(i);
    }    
    return result;
  }
  
  private void convertRemoteConnectionToVector(SAP_ITSAMCrossServiceRemoteConnection[] connection, Vector vector, String instanceName) {
    for (int i = 0; i < connection.length; i++) {
      // Overwrites any instance ID the converted connection already carried.
      connection[i].setInstanceID(instanceName);
      vector.add(connection[i]);
    }
  }

  /**
   * Keeps node iteration order, and within each node the order of its connections.
   */
  private SAP_ITSAMCrossServiceRemoteConnection[] convertVectorToRemoteConnection(Vector vector) {
    SAP_ITSAMCrossServiceRemoteConnection[] result = new SAP_ITSAMCrossServiceRemoteConnection[vector.size()];
    for (int i = 0; i < vector.size(); i++) {
      result[i] = (SAP_ITSAMCrossServiceRemoteConnection) vector.elementAt(i);
    }
    return result;
  }
}
