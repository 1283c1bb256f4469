/*
 * Implements the P4 management service by querying the supplied MBeanServer for per-node P4
 * management MBeans and reading each one's RemoteObjects attribute, a CompositeData array. The
 * wrapper turns that array into remote object records. The instance and cluster queries tag each
 * record with instance and node IDs, collect the records in a Vector and copy them into an array.
 * Failures are logged; afterwards the node and cluster queries return null and the instance query
 * returns an empty array. Only the protocol name has a value; element name, caption and
 * description return null.
 */
package com.sap.engine.services.rmi_p4.jmx.model;

import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceRemoteObject;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

public class SAP_ITSAMP4ManagementService_Impl implements SAP_ITSAMP4ManagementService {

    //The current MBeanServer.
    private MBeanServer mbs = null;

    private String CommunicationProtocolName = null;
    private String ElementName = null;
    private String Caption = null;
    private String Description = null;

    public SAP_ITSAMP4ManagementService_Impl(MBeanServer mbs) {
        this.mbs = mbs;
    }

    public String getCommunicationProtocolName() {
        return "P4";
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

    public SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForClusterNode(String ClusterNodeId) {
     try {

      // Matches the per-node type in any domain with SAP_J2EEClusterNode equal to the given id
      // inserted unquoted; the trailing ",*" allows further key properties.
      ObjectName pattern = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMP4ManagementServicePerNode,"+
                                          "SAP_J2EEClusterNode="+ClusterNodeId+",*");

      Set resultSet = mbs.queryNames(pattern, null);
      ObjectName crossServerMBean = null;
      // If several MBeans match, only the first from the set's iterator is used. If none match,
      // the name stays null, getAttribute fails, and the catch returns null.
      if ( resultSet.size() > 0 )
        crossServerMBean = (ObjectName)resultSet.iterator().next();

      // Records are returned untagged, unlike in the instance and cluster queries.
      return SAP_ITSAMP4ManagementServiceWrapper.getSAP_ITSAMCrossServiceRemoteObjectArrForCData(
       (CompositeData[])mbs.getAttribute(crossServerMBean,"RemoteObjects")
      );

     } catch ( Exception e ) {
       P4Logger.trace(500,
         "SAP_ITSAMP4ManagementService_Impl.GetRemoteObjectsForClusterNode(String)",
        "Getting JMX object by cluster ID failed. Monitoring may not work propperly. Excepion: {0}", "ASJ.rmip4.rt1035", new Object[] {e.toString()} );

       return null;
     }

    }

    public SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForInstance(String InstanceName) {
     try {

      Vector result = new Vector();
      ObjectName pattern = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMP4ManagementServicePerNode,"+
                                          "SAP_ITSAMJ2eeInstance.J2eeInstanceID="+InstanceName+",*");

      Set resultSet = mbs.queryNames(pattern, null);

      boolean filter = false;
      // Fallback: with no exact key match, every per-node MBean is fetched and kept only if its
      // full name contains InstanceName as a substring; for example, "ID1" also matches a name
      // containing "ID12".
      if ( resultSet.size() == 0 ) {
       pattern = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMP4ManagementServicePerNode,*");
       resultSet = mbs.queryNames(pattern, null);
       filter = true;
      }

      ObjectName crossServerMBean = null;
      Iterator iterator = resultSet.iterator();
      while ( iterator.hasNext() ) {
       crossServerMBean = (ObjectName)iterator.next();
       if ( filter )
        if ( crossServerMBean.toString().indexOf(InstanceName) == -1 )
         continue;
       // getKeyProperty returns null when the name lacks this key.
       String clusterName = crossServerMBean.getKeyProperty( "SAP_ITSAMJ2eeNode.Name" );
       try {
       // Records are tagged with an empty instance ID here. The inner try means a failing node is
       // logged and skipped while the others are still collected.
       convertRemoteObjectsToVector(SAP_ITSAMP4ManagementServiceWrapper.getSAP_ITSAMCrossServiceRemoteObjectArrForCData(
        (CompositeData[])mbs.getAttribute(crossServerMBean,"RemoteObjects")), result, "", clusterName);
       } catch ( Exception e ) {
         P4Logger.trace(500, "SAP_ITSAMP4ManagementService_Impl.GetRemoteObjectsForInstance(String)",
          "Getting JMX object by cluster instance name failed. Monitoring may not work propperly. Excepion: {0}", "ASJ.rmip4.rt1036", new Object[] {e.toString()} );
       }
      }

      return convertVectorToRemoteObjects( result );

     } catch ( Exception e ) {
       P4Logger.trace(500,
       "SAP_ITSAMP4ManagementService_Impl.GetRemoteObjectsForInstance(String)", 
       "Getting JMX object by cluster instance name failed. Monitoring may not work propperly. Excepion: {0}", "ASJ.rmip4.rt1036", new Object[] {e.toString()} );

       // A failure outside the per-node loop yields an empty array, not null.
       return new SAP_ITSAMCrossServiceRemoteObject[0];
     }

    }

    public SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForCluster() {
     try {

      Vector result = new Vector();
      String instanceName = null;
      String clusterName = null;

      ObjectName pattern = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMP4ManagementServicePerNode,*");
      Set resultSet = mbs.queryNames(pattern, null);
      ObjectName crossServerMBean = null;

      Iterator iterator = resultSet.iterator();
      while ( iterator.hasNext() ) {
       crossServerMBean = (ObjectName)iterator.next();
       clusterName = crossServerMBean.getKeyProperty( "SAP_ITSAMJ2eeNode.Name" );
       // Each record takes both IDs from its own MBean's key properties.
       instanceName = crossServerMBean.getKeyProperty( "SAP_ITSAMJ2eeInstance.J2eeInstanceID" );
       try {
       convertRemoteObjectsToVector(
   	SAP_ITSAMP4ManagementServiceWrapper.getSAP_ITSAMCrossServiceRemoteObjectArrForCData(
         (CompositeData[])mbs.getAttribute(crossServerMBean,"RemoteObjects")), result, instanceName, clusterName);
       } catch ( Exception e ) {
         P4Logger.trace(500, "SAP_ITSAMP4ManagementService_Impl.GetRemoteObjectsForCluster()",
          "Getting JMX object failed. Monitoring may not work propperly. Excepion: {0}", "ASJ.rmip4.rt1037", new Object[] {e.toString()} );
       }
      }

   return convertVectorToRemoteObjects( result );

  } catch ( Exception e ) {
    P4Logger.trace(500, "SAP_ITSAMP4ManagementService_Impl.GetRemoteObjectsForCluster()",
     "Getting JMX object failed. Monitoring may not work propperly. Excepion: {0}", "ASJ.rmip4.rt1037", new Object[] {e.toString()} );

    // Unlike the instance query, an outer failure here returns null.
    return null;
  }

 }

 /**
  * Mutates the given records in place and appends them in array order; a null array throws, which
  * the caller's per-node try catches.
  */
 private void convertRemoteObjectsToVector(SAP_ITSAMCrossServiceRemoteObject[] protocol, Vector vector, String instanceName, String clusterName) {
  for ( int i = 0; i < protocol.length; i++ ) {
   protocol[i].setInstanceID(instanceName);
   protocol[i].setClusterNodeID(clusterName);
   vector.add( protocol[i] );
  }
 }

 /**
  * Copies in Vector order; an empty Vector gives a zero-length array.
  */
 private SAP_ITSAMCrossServiceRemoteObject[] convertVectorToRemoteObjects( Vector vector ) {
  SAP_ITSAMCrossServiceRemoteObject[] result = new SAP_ITSAMCrossServiceRemoteObject[vector.size()];
  for ( int i = 0; i < vector.size(); i++ ) {
   result[i] = (SAP_ITSAMCrossServiceRemoteObject)vector.elementAt(i);
  }
  return result;
 }

}
