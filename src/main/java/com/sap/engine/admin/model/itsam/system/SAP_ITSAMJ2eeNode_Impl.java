/*
 * Represents one cluster server node as a SAP_ITSAMJ2eeNode, holding identity values fixed at
 * construction and answering most properties from them. The provider connection is used only for
 * lookups at read time: the caption, the owning instance and the cluster. getSystemProperties
 * reports the running JVM's system properties, and the lower-case getters serve the JSR-77
 * extension wrapper. Several properties and the state-change method return null or false.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeProperties;
import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeNode_Impl implements SAP_ITSAMJ2eeNode {

	String NodeID;
	String J2eeInstanceID;
	SAP_ITSAMSystemProviderConnection connection;	
	ObjectName on;
	String HostName;
  String vmVendor; 
  String vmVersion;
  String name;	

	public SAP_ITSAMJ2eeProperties getJVMProperties() {
		return null;
	}

	public ObjectName RequestStateChange(short RequestedState, Date TimeoutPeriod) {
		return null;
	}


	public SAP_ITSAMJ2eeNode_Impl(int ClusterID, String J2eeInstanceID,
			SAP_ITSAMSystemProviderConnection connection, ObjectName on,
			String HostName, String vmVendor,
			String vmVersion) {
		this.NodeID = String.valueOf(ClusterID);
		this.J2eeInstanceID = J2eeInstanceID;
		this.connection = connection;
		this.on = on;	
		this.HostName = HostName;
    this.vmVendor = vmVendor;
    this.vmVersion = vmVersion;
    // The display name keeps the last two decimal digits of ClusterID and subtracts 50: ClusterID
    // 3952 gives 52 - 50 = 2 and ElementName "server2", while getName and getNodeID return "3952".
    // A remainder below 50 gives a negative number, so 3910 yields "server-40".
    int nodeNumber = (ClusterID % 100) - 50;  
    name = "server" + nodeNumber;
	}

	public String getNodeID() {
		return NodeID;
	}


	public String getjavaVendor()
	{
	  return vmVendor;
	}
	public String getnode()
	{
	  return HostName;
	}

	public String getJ2eeInstanceID() {
		return J2eeInstanceID;
	}

	/**
	 * Builds a fresh snapshot on every call, sizing the array from props.size() and filling it in
	 * enumeration order; each entry receives the value and then the key twice, and the casts
	 * require every key and value to be a String.
	 */
	public SAP_ITSAMJ2eeProperties getSystemProperties() {
    Properties props = System.getProperties();
    int size = props.size();
    SAP_ITSAMProperty j2eeProperties[] = new SAP_ITSAMProperty[size];
    int i = 0;
    for (Enumeration e = props.keys(); e.hasMoreElements();)
    {
      String propKey = (String)e.nextElement();
      String propValue = (String)props.get(propKey);
      SAP_ITSAMProperty p = new SAP_ITSAMProperty(propValue, propKey, propKey,null);
      j2eeProperties[i++] = p;
    }
    
		return new SAP_ITSAMJ2eeProperties(j2eeProperties, J2eeInstanceID, null);
	}


	public String getjavaVersion()
	{
	  return vmVersion;
	}
	public String getHostName() {
		return HostName;
	}

	public String getCreationClassName() {
		return "SAP_ITSAMJ2eeNode";
	}

	public String getName() {
		return NodeID;
	}

	public String getCaption() {		
		return connection.getProvider().getNodeName();
	}

	public String getDescription() {
		return null;
	}

	public String getElementName() {
		return name;
	}


	
	
	/**
	 * Needs the ObjectName passed to the constructor to be non-null; otherwise this throws
	 * NullPointerException.
	 */
	public String getobjectName()
	{
	  return on.toString();
	}
	
	public boolean getstatisticsProvider()
	{
	  return false;
	}
	
	public boolean getstateManageable()
	{
	  return false;
	}
	
	public boolean geteventProvider()
	{
	  return false;
	}
	
	
	public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeNodeGroupComponent() {
		return new ObjectName[] {
				connection.getJ2eeInstanceName(J2eeInstanceID)
		};
	}

	public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeNodePartComponent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeNodeAntecedent() {
		return connection.getJ2eeClusterONAsArray();
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeNodeDependent() {
		return null;
	}

}
