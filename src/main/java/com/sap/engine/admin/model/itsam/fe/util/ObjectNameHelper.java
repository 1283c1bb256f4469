/*
 * Builds JMX object names for functional-unit MBeans of the CIM model. It takes the parent-path
 * values for those names from the cluster and local node MBeans registered in the MBean server.
 * Each generate method fills a Hashtable with the cimclass, version and dotted type keys, then
 * adds the cluster path and, for node-level names, the instance and node path, before building the
 * ObjectName. The path values come from lazy getters that cache the first MBean a pattern query
 * returns. A failed or empty query leaves the cache null, so the next call queries again.
 */
package com.sap.engine.admin.model.itsam.fe.util;

import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Hashtable;
import java.util.Set;

import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Instances come only from getHelper, because the constructor is private. Every lookup result is
 * cached in instance fields and kept for the life of that single instance.
 */
public class ObjectNameHelper
{

  // Cim classes:
  public static final String CIM_CLASS_SAP_ITSAMJ2eeCluster= "SAP_ITSAMJ2eeCluster";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeNode= "SAP_ITSAMJ2eeNode";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeInstance= "SAP_ITSAMJ2eeInstance";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeSoftwareComponent= "SAP_ITSAMJ2eeSoftwareComponent";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeService= "SAP_ITSAMJ2eeService";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeComputerSystem= "SAP_ITSAMJ2eeComputerSystem";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeDevelopmentComponent= "SAP_ITSAMJ2eeDevelopmentComponent";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeInterfaceComponent= "SAP_ITSAMJ2eeInterfaceComponent";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeLibraryComponent= "SAP_ITSAMJ2eeLibraryComponent";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeServiceComponent= "SAP_ITSAMJ2eeServiceComponent";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeApplicationComponent= "SAP_ITSAMJ2eeApplicationComponent";
  public static final String CIM_CLASS_SAP_ITSAMJ2EEApplicationInstance= "SAP_ITSAMJ2eeApplicationInstance";
  public static final String CIM_CLASS_SAP_ITSAMJ2eeIPServicePort= "SAP_ITSAMJ2eeIPServicePort";
  /**
   * Key property that identifies a node inside a node's object name. Generated node-level names
   * copy the local node ID into it as well as into SAP_ITSAMJ2eeNode.Name.
   */
  static final String SAP_J2EEClusterNode = "SAP_J2EEClusterNode";
  
   // Functional Units
  static final String CIM_CLASS_SAP_ITSAMFunctionalUnit = "SAP_ITSAMFunctionalUnit";
  /**
   * A type key spells out the containment path of CIM classes joined by dots. This one becomes
   * SAP_ITSAMJ2eeCluster.SAP_ITSAMFunctionalUnit, which matches the cluster-only parent path that
   * generateFunctionalUnitON writes.
   */
  static final String CIM_CLASS_SAP_ITSAMFunctionalUnitType = ObjectNameHelper.CIM_CLASS_SAP_ITSAMJ2eeCluster + '.' + ObjectNameHelper.CIM_CLASS_SAP_ITSAMFunctionalUnit;
  static final String CIM_CLASS_SAP_ITSAMFunctionalUnitInstance = "SAP_ITSAMFunctionalUnitInstance";
  /**
   * Traced through the concatenation, this becomes
   * SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMFunctionalUnitInstance,
   * listing cluster, instance, node and unit in order.
   */
  static final String CIM_CLASS_SAP_ITSAMFunctionalUnitInstanceType = CIM_CLASS_SAP_ITSAMJ2eeCluster + '.' + ObjectNameHelper.CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + ObjectNameHelper.CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + ObjectNameHelper.CIM_CLASS_SAP_ITSAMFunctionalUnitInstance;
  static final String CIM_CLASS_SAP_ITSAMFunctionalUnitManagementService = "SAP_ITSAMFunctionalUnitManagementService";
  static final String CIM_CLASS_SAP_ITSAMFunctionalUnitManagementServiceType = CIM_CLASS_SAP_ITSAMJ2eeCluster + '.' + ObjectNameHelper.CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + ObjectNameHelper.CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + ObjectNameHelper.CIM_CLASS_SAP_ITSAMFunctionalUnitManagementService;
  
   //Management Services
   static final String CIM_CLASS_SAP_ITSAMJavaFunctionalUnitManagementServiceType = CIM_CLASS_SAP_ITSAMJ2eeCluster + '.' + ObjectNameHelper.CIM_CLASS_SAP_ITSAMJ2eeInstance + '.' + ObjectNameHelper.CIM_CLASS_SAP_ITSAMJ2eeNode + '.' + "SAP_ITSAMJavaFunctionalUnitManagementService";
   
  // Configuration file related constants:
  public static final String PROFILE_FULL_INSTANCE_NAME = "FULL_INSTANCE_NAME";
  public static final String PROFILE_INSTANCE_DIR = "INSTANCE_DIR";
  public static final String PROFILE_INSTANCE_HOST = "INSTANCE_HOST";
  public static final String PROFILE_INSTANCE_ID = "INSTANCE_ID";
  public static final String PROFILE_INSTANCE_NAME = "INSTANCE_NAME";
  public static final String PROFILE_INSTANCE_NUMBER = "INSTANCE_NUMBER";
  
  // Frequently used Object Name keys:
  public static final String CIM_CLASS_KEY = "cimclass";
  public static final String CIM_VERSION_KEY = "version";
  public static final String CIM_TYPE_KEY = "type";
  public static final String J2EE_INSTANCE_ID_KEY = "J2eeInstanceID";
  public static final String VENDOR_KEY = "Vendor";
  public static final String SOFTWARE_TYPE_KEY = "SoftwareType";
  public static final String PORT_NUMBER_KEY = "PortNumber";
  public static final String HOSTNAME_KEY = "Hostname";
  public static final String NAME_KEY = "Name";
  public static final String SYSTEM_HOME_KEY = "SystemHome";
  public static final String CREATION_CLASS_NAME_KEY = "CreationClassName";
  public static final String SOFTWARE_ELEMENT_ID_KEY = "SoftwareElementID";
  public static final String SOFTWARE_ELEMENT_VERSION_KEY = "Version";
  public static final String SOFTWARE_ELEMENT_TARGET_OS_KEY = "TargetOperatingSystem";
  public static final String SOFTWARE_ELEMENT_STATE_KEY = "SoftwareElementState";
  
  public static final String SOFTWARE_ELEMENT_TARGET_OS_VALUE = "0";
  public static final String SOFTWARE_ELEMENT_STATE_VALUE = "3";
  
  // Frequently used Object Name keys with constant values:
  public static final String CIM_CLASS_SAP_ITSAMJ2eeCluster_NAME = CIM_CLASS_SAP_ITSAMJ2eeCluster + "." + NAME_KEY;
  /**
   * Parent-path keys are qualified with their CIM class, so the cluster name key is
   * SAP_ITSAMJ2eeCluster.Name. This lets cluster, instance, node and unit each carry their own
   * Name and CreationClassName in one object name without clashing.
   */
  public static final String CIM_CLASS_SAP_ITSAMJ2eeCluster_CREATION_CLASS_NAME = CIM_CLASS_SAP_ITSAMJ2eeCluster + "." + CREATION_CLASS_NAME_KEY;
  public static final String CIM_CLASS_SAP_ITSAMJ2eeInstance_J2EE_INSTANCE_ID = CIM_CLASS_SAP_ITSAMJ2eeInstance + "." + J2EE_INSTANCE_ID_KEY;
  public static final String CIM_CLASS_SAP_ITSAMJ2eeInstance_NAME = CIM_CLASS_SAP_ITSAMJ2eeInstance + "." + NAME_KEY;
  public static final String CIM_CLASS_SAP_ITSAMJ2eeInstance_CREATION_CLASS_NAME = CIM_CLASS_SAP_ITSAMJ2eeInstance + "." + CREATION_CLASS_NAME_KEY;
  public static final String CIM_CLASS_SAP_ITSAMJ2eeNode_NAME = CIM_CLASS_SAP_ITSAMJ2eeNode + "." + NAME_KEY;
  public static final String CIM_CLASS_SAP_ITSAMJ2eeNode_CREATION_CLASS_NAME = CIM_CLASS_SAP_ITSAMJ2eeNode + "." + CREATION_CLASS_NAME_KEY;
  public static final String CIM_CLASS_SAP_ITSAMFunctionalUnitInstance_NAME = CIM_CLASS_SAP_ITSAMFunctionalUnitInstance + "." + NAME_KEY;
  public static final String CIM_CLASS_SAP_ITSAMFunctionalUnitInstance_CREATION_CLASS_NAME = CIM_CLASS_SAP_ITSAMFunctionalUnitInstance + "." + CREATION_CLASS_NAME_KEY;

  public static final String UNKNOWN = "Unknown";
  
  public static final String J2EENODE_ATTRIBUTE_SYSTEM_PROPERTIES = "SystemProperties";
  public static final String J2EENODE_ATTRIBUTE_HOSTNAME = "HostName";
  private static final String MODEL_VERSION_3_3 = "3.3";
  private static final String MODEL_DOMAIN="";
  /**
   * Lazy caches. The two ObjectName fields come from MBean server queries, and the string fields
   * are key properties read from them. Once a field is non-null it is never refreshed.
   */
  private ObjectName clusterObjectName;
  private String clusterName;
  private ObjectName localNodeObjectName;
  private ObjectName localInstanceObjectName;
  private String localNodeID;
  private String localInstanceID;
  private String localInstanceName;
  private String localInstanceCreationClassName;
  
  private static final  Location LOCATION = Location.getLocation(ApplicationServiceFrame.class);

  // Singleton
  private static ObjectNameHelper helper = null;

  /**
   * Synchronized so that concurrent first calls create only one instance; every later call returns
   * that same object.
   */
  public synchronized static ObjectNameHelper getHelper()
  {
    if (helper==null)
    {
       helper = new ObjectNameHelper();
    }
    return helper;
  }
 
  private ObjectNameHelper()
  {
    
  }

  /**
   * Builds the node-level name of the Java functional unit management service from the cluster
   * path, the instance path and the local node ID. Hashtable rejects null values, so an unresolved
   * node or instance value makes put throw NullPointerException. An illegal key or value makes the
   * ObjectName constructor throw MalformedObjectNameException, which is a JMException.
   */
  public ObjectName generateJavaFunctionalUnitManagementServiceON() throws JMException
  {
    Hashtable<String,String> onTable = new Hashtable<String,String>();
    String clusterIDStr = getLocalNodeID();
 
    onTable.put(CIM_CLASS_KEY, "SAP_ITSAMJavaFunctionalUnitManagementService");
    onTable.put(CIM_VERSION_KEY,MODEL_VERSION_3_3);
    onTable.put(CIM_TYPE_KEY,CIM_CLASS_SAP_ITSAMJavaFunctionalUnitManagementServiceType);
    
    fillParentPath_J2eeCluster(onTable);

    fillParentPath_J2eeInstance(onTable);
    
    onTable.put(CIM_CLASS_SAP_ITSAMJ2eeNode_NAME,clusterIDStr);
    onTable.put(CIM_CLASS_SAP_ITSAMJ2eeNode_CREATION_CLASS_NAME,CIM_CLASS_SAP_ITSAMJ2eeNode);
    
    // The node ID goes under both SAP_J2EEClusterNode and SAP_ITSAMJ2eeNode.Name, so the name
    // carries the same node key as the local node MBean.
    onTable.put(SAP_J2EEClusterNode,clusterIDStr);
      
    return new ObjectName(MODEL_DOMAIN, onTable);
  }

  /**
   * Follows the same path as the management service name and adds one more level keyed by the
   * caller's name. For a name n, the result carries SAP_ITSAMFunctionalUnitInstance.Name=n and
   * SAP_ITSAMFunctionalUnitInstance.CreationClassName=SAP_ITSAMFunctionalUnitInstance. A null n
   * fails at put.
   */
  public ObjectName generateFunctionalUnitInstanceON(String name) throws JMException
  {
    Hashtable<String,String> onTable = new Hashtable<String,String>();
    String clusterIDStr = getLocalNodeID();
 
    onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMFunctionalUnitInstance);
    onTable.put(CIM_VERSION_KEY,MODEL_VERSION_3_3);
    onTable.put(CIM_TYPE_KEY,CIM_CLASS_SAP_ITSAMFunctionalUnitInstanceType);
    
    fillParentPath_J2eeCluster(onTable);

    fillParentPath_J2eeInstance(onTable);
    
    onTable.put(SAP_J2EEClusterNode,clusterIDStr);
    onTable.put(CIM_CLASS_SAP_ITSAMJ2eeNode_NAME,clusterIDStr);
    onTable.put(CIM_CLASS_SAP_ITSAMJ2eeNode_CREATION_CLASS_NAME,CIM_CLASS_SAP_ITSAMJ2eeNode);
    
    onTable.put(CIM_CLASS_SAP_ITSAMFunctionalUnitInstance_NAME,name);
    onTable.put(CIM_CLASS_SAP_ITSAMFunctionalUnitInstance_CREATION_CLASS_NAME,CIM_CLASS_SAP_ITSAMFunctionalUnitInstance);

      
    return new ObjectName(MODEL_DOMAIN, onTable);
  }

  /**
   * On first use, getClusterName triggers the cluster query, so a missing cluster MBean surfaces
   * here.
   */
  private void fillParentPath_J2eeCluster(Hashtable<String, String> onTable)
  {
    onTable.put(CIM_CLASS_SAP_ITSAMJ2eeCluster_NAME,getClusterName());
    onTable.put(CIM_CLASS_SAP_ITSAMJ2eeCluster_CREATION_CLASS_NAME,CIM_CLASS_SAP_ITSAMJ2eeCluster);
  }

  /**
   * Functional units sit directly under the cluster, so only the cluster path is added and no
   * instance or node lookup happens. The name must be non-null and legal as an unquoted ObjectName
   * value.
   */
  public ObjectName generateFunctionalUnitON(String name) throws JMException
  {
    Hashtable<String,String> onTable = new Hashtable<String,String>();
    onTable.put(CIM_CLASS_KEY, CIM_CLASS_SAP_ITSAMFunctionalUnit);
    onTable.put(CIM_VERSION_KEY,MODEL_VERSION_3_3);
    onTable.put(CIM_TYPE_KEY,CIM_CLASS_SAP_ITSAMFunctionalUnitType);
    fillParentPath_J2eeCluster(onTable);
    onTable.put(CIM_CLASS_SAP_ITSAMFunctionalUnit + "." + NAME_KEY,name);
    onTable.put(CIM_CLASS_SAP_ITSAMFunctionalUnit + "." + CREATION_CLASS_NAME_KEY,CIM_CLASS_SAP_ITSAMFunctionalUnit);
      
    return new ObjectName(MODEL_DOMAIN, onTable);
  }

  public ObjectName getClusterObjectName()
  {
	 if (clusterObjectName == null) {
		 try {
			 // Pattern that matches any domain and any other keys, as long as cimclass equals
			 // SAP_ITSAMJ2eeCluster.
			 ObjectName cluster = new ObjectName("*:*," + CIM_CLASS_KEY + "=" + CIM_CLASS_SAP_ITSAMJ2eeCluster);
			 Set<ObjectName> onSet = FEUtils.getFEUtils().getMbs().queryNames(cluster, null);

			 if (onSet != null && onSet.size() > 0) {
				 // Set order is unspecified, so if several cluster MBeans match, whichever the
				 // iterator yields first is cached.
				 clusterObjectName = onSet.iterator().next();
			 }
		 } catch (MalformedObjectNameException e) {
			 // Each error is logged and not rethrown. clusterObjectName stays null, so the caller
			 // receives null and the next call runs the query again.
			 Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		 } catch (NullPointerException e) {
			 Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		 } catch (Exception e) {
			 Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		 }
	 }
	 return clusterObjectName;
  }
  
  public ObjectName getLocalNodeObjectName() {
	
	 if (localNodeObjectName == null) {
		 try {
			 // Besides cimclass, this pattern also requires the SAP_J2EEClusterNode key to match
			 // exactly the value written here.
			 ObjectName nodeON = new ObjectName("*:*," + CIM_CLASS_KEY + "=" + CIM_CLASS_SAP_ITSAMJ2eeNode + ",SAP_J2EEClusterNode=\"\"");
			 Set<ObjectName> onSet = FEUtils.getFEUtils().getMbs().queryNames(nodeON, null);

			 if (onSet != null && onSet.size() > 0) {
				 // The name cached here is the only source of the local instance ID, instance
				 // name, creation class name and node ID read by the getters below.
				 localNodeObjectName = onSet.iterator().next();
			 }
		 } catch (MalformedObjectNameException e) {
			 Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		 } catch (NullPointerException e) {
			 Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		 } catch (Exception e) {
			 Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		 }
	 }
	 return localNodeObjectName;
  
  }
  
  public String getClusterName()
  {
	if (clusterName==null)
	{
	   // Needs getClusterObjectName to have found the cluster, because its result is used
	   // directly. A missing key yields null, which is not cached, so later calls read it again.
	   clusterName = getClusterObjectName().getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeCluster_NAME);
	}
    return clusterName;
  }

  /**
   * Copies the instance keys that the local node's own object name carries, so each generated name
   * sits under the same instance as that node.
   */
  private void fillParentPath_J2eeInstance(Hashtable<String, String> onTable)
  {
    onTable.put(CIM_CLASS_SAP_ITSAMJ2eeInstance_J2EE_INSTANCE_ID, getLocalInstanceID());
    onTable.put(CIM_CLASS_SAP_ITSAMJ2eeInstance_NAME, getLocalInstanceName());
    onTable.put(CIM_CLASS_SAP_ITSAMJ2eeInstance_CREATION_CLASS_NAME, getLocalInstanceCreationClassName());
  }

  /**
   * This getter and the two that follow each read one SAP_ITSAMJ2eeInstance key from the local
   * node's object name and cache it. Each depends on getLocalNodeObjectName having found the node.
   */
  public String getLocalInstanceID()
  {
    if (localInstanceID == null) {
    	localInstanceID = getLocalNodeObjectName().getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeInstance_J2EE_INSTANCE_ID);
    }
	 
    return localInstanceID;
  }
  
  public String getLocalInstanceName()
  {
	if (localInstanceName==null)
	{
		localInstanceName = getLocalNodeObjectName().getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeInstance_NAME);
	}
	return localInstanceName;
  }
 
  public String getLocalInstanceCreationClassName()
  {
	 if (localInstanceCreationClassName==null)
	 {
		localInstanceCreationClassName = getLocalNodeObjectName().getKeyProperty(CIM_CLASS_SAP_ITSAMJ2eeInstance_CREATION_CLASS_NAME);
	 }
	 return localInstanceCreationClassName;
  }
  
  public String getLocalNodeID()
  {
    if (localNodeID==null)
    {
       // getKeyProperty returns the value exactly as stored, including any quotes, and generated
       // names reuse that text unchanged.
       localNodeID = getLocalNodeObjectName().getKeyProperty(SAP_J2EEClusterNode);
    }
    return localNodeID;
  }

}
