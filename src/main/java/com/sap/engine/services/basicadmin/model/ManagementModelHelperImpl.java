/*
 * Looks up management objects in one MBeanServer by building wildcard ObjectName patterns on the
 * j2eeType key and calling queryNames. Single-name lookups return the first element of the result
 * set, so the pick is arbitrary when several names match. Set lookups merge several queries into
 * the first result set. When a pattern cannot be parsed, for example because an argument contains
 * a comma or equals sign, the error is traced and null is returned, except in getAllServerJVMs,
 * which then returns an empty set. The cluster object name comes from the owning manager instead
 * of the server, and two static helpers turn result sets into arrays.
 */
package com.sap.engine.services.basicadmin.model;

import com.sap.engine.admin.model.ManagementModelHelper;
import com.sap.engine.services.basicadmin.ITSAMModelHelper;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ManagementModelHelperImpl implements ManagementModelHelper {
  private static final Location LOCATION = Location.getLocation(ManagementModelHelperImpl.class);
  
  /**
   * Queried by every lookup method; set once by the constructor and never replaced.
   */
  MBeanServer mbs;
  /**
   * Used only by getSAP_ITSAMJ2eeClusterObjectName.
   */
  ManagementModelManagerImpl mmManager;
   
  /**
   * Both arguments are stored as given; a null mbs fails only later, at the first query.
   */
  public ManagementModelHelperImpl(ManagementModelManagerImpl mmManager, MBeanServer mbs) {
    this.mmManager = mmManager;
    this.mbs = mbs;
  }
  
  /**
   * Returns ObjectName associated with the application with the given name,
   * null if no application with such name is found;
   * 
   * @param appName
   *                        name of the application
   */               
  public ObjectName getApplicationObjectName(String appName) {
    
    LOCATION.debugT("mmHelper: getApplicationObjectName("+appName+"), searching ...");
    
    ObjectName pattern = null;
    try  {
      // The leading * matches any domain and the trailing ,* lets names carry extra keys, so only
      // j2eeType and name must match exactly; an appName containing a comma or equals sign makes
      // the pattern malformed and the method returns null.
      pattern = new ObjectName("*:j2eeType=J2EEApplication,name="+appName+",*");
      Set result = mbs.queryNames(pattern, null);
      // An empty set means no match and falls through to the NOT FOUND trace and a null return.
      if (!result.isEmpty()) {
        ObjectName appON = (ObjectName)result.iterator().next();
        LOCATION.debugT("getApplicationObjectName("+appName+"), FOUND : "+appON);
        return appON;
      }
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "getApplicationObjectName("+appName+") : wrong pattern:"+pattern, mone);
    }
    LOCATION.debugT("getApplicationObjectName("+appName+") : NOT FOUND");
    return null;
  }
  
  /**
   * Returns Set of application module object names of the application with the given name;
   * 
   * @param appName
   *                        name of the application
   */               
  public Set getApplicationModuleNames(String appName) {
    
    LOCATION.debugT("getApplicationModuleNames("+appName+"), searching ...");
    
    ObjectName pattern = null;
    try  {
      // Five queries, one per module type, are merged into the first result set, and a name
      // matching more than one pattern appears once because the result is a Set. Example: app shop
      // with one WebModule and two EJBModules gives a set of three names.
      pattern = new ObjectName("*:j2eeType=J2EEModule,J2EEApplication="+appName+",*");
      Set result = mbs.queryNames(pattern, null);
      
      pattern = new ObjectName("*:j2eeType=WebModule,J2EEApplication="+appName+",*");
      Set tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=ResourceAdapterModule,J2EEApplication="+appName+",*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=EJBModule,J2EEApplication="+appName+",*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=AppClientModule,J2EEApplication="+appName+",*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      return result;
      
    } catch (MalformedObjectNameException mone) {
      // Reached when a pattern fails to parse; any names already gathered are dropped and null is
      // returned after the trace below, so callers must handle null as well as an empty set.
      LOCATION.traceThrowableT(500, "getApplicationModuleNames("+appName+") : wrong pattern:"+pattern, mone);
    }
    
    LOCATION.debugT("getApplicationModuleNames("+appName+") : NOT FOUND");
    return null;
  }
  
  /**
   * Returns Set of all deployed Applications + modules objects.
   */               
  public Set getDeployedObjects() {

    LOCATION.debugT("getDeployedObjects...");
    
    ObjectName pattern = null;
    try  {
      // These patterns take no caller input and are valid as written, so the method returns the
      // union of six queries, which is empty when nothing is deployed.
      pattern = new ObjectName("*:j2eeType=J2EEApplication,*");
      Set result = mbs.queryNames(pattern, null);
      
      pattern = new ObjectName("*:j2eeType=J2EEModule,*");
      Set tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=WebModule,*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=ResourceAdapterModule,*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=EJBModule,*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=AppClientModule,*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      return result;
      
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "getDeployedObjects : wrong pattern:"+pattern, mone);
    }
    LOCATION.debugT("getDeployedObjects : NOT FOUND");
    return null;
  }
  
  /**
   * Returns Set of all Resources.
   */
    
  public Set getResources() {

    LOCATION.debugT("getResources...");
    
    ObjectName pattern = null;
    try  {
      // Merges eight resource-type queries the same way as getDeployedObjects; the fixed patterns
      // parse, so the result is a possibly empty set rather than null.
      pattern = new ObjectName("*:j2eeType=JCAResource,*");
      Set result = mbs.queryNames(pattern, null);
      
      pattern = new ObjectName("*:j2eeType=JavaMailResource,*");
      Set tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=JDBCResource,*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=JMSResource,*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=JNDIResource,*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=JTAResource,*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=RMI_IIOPResource,*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      pattern = new ObjectName("*:j2eeType=URLResource,*");
      tempResult = mbs.queryNames(pattern, null);
      result.addAll(tempResult);
      
      return result;
      
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "getDeployedObjects : wrong pattern:"+pattern, mone);
    }
    
    LOCATION.debugT("getResources : NOT FOUND");
    return null;
  }
  
  /**
   * Returns Set of all SAP J2EE server Instances objects.
   */
    
  public Set getSAPJ2EEInstances() {

    LOCATION.debugT("getSAPJ2EEInstances...");

    ObjectName pattern = null;
    try  {
      pattern = new ObjectName("*:j2eeType=SAPJ2EEInstance,*");
      // Returns the query result directly, which is an empty set rather than null when no instance
      // is registered.
      return mbs.queryNames(pattern, null);
      
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "getDeployedObjects : wrong pattern:"+pattern, mone);
    }
    LOCATION.debugT("getSAPJ2EEInstances : NOT FOUND");
    return null;
  }
  
  /**
   * Returns SAP host(node) representations 
   */
    
  public ObjectName getSAPHost() {
    LOCATION.debugT("getSAPHost...");

    ObjectName pattern = null;
    try  {
      // Takes no argument; with several SAPHost names registered, the one returned depends on the
      // set's iteration order.
      pattern = new ObjectName("*:j2eeType=SAPHost,*");
      Set result = mbs.queryNames(pattern, null);
      if (!result.isEmpty()) {
        ObjectName on = (ObjectName)result.iterator().next();
        LOCATION.debugT("getSAPHost, FOUND : "+on);
        return on;
      }
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "getDeployedObjects : wrong pattern:"+pattern, mone);
    }
    LOCATION.debugT("getSAPHost : NOT FOUND");
    return null;
  }
  
  
  /**
   * Returns ObjectName of the SAP J2EE server Instance with the given name,
   * null if no such instance is found;
   * 
   * @param instanceName
   *                        name of the SAP J2EE Server Instance
   */               
  public ObjectName getSAPJ2EEInstanceObjectName(String instanceName) {
    
    LOCATION.debugT("getSAPJ2EEInstanceObjectName("+instanceName+"), searching ...");

    ObjectName pattern = null;
    try  {
      // instanceName is matched against the name key in the same way getApplicationObjectName
      // matches appName.
      pattern = new ObjectName("*:j2eeType=SAPJ2EEInstance,name="+instanceName+",*");
      Set result = mbs.queryNames(pattern, null);
      if (!result.isEmpty()) {
        ObjectName instanceON = (ObjectName)result.iterator().next();
        LOCATION.debugT("getSAPJ2EEInstanceObjectName("+instanceName+"), FOUND : "+instanceON);
        return instanceON;
      }
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "getSAPJ2EEInstanceObjectName : wrong pattern:"+pattern, mone);
    }
    LOCATION.debugT("getSAPJ2EEInstanceObjectName("+instanceName+") : NOT FOUND");
    return null;
  }  
  
  
  /**
   * Returns ObjectNames of SAP J2EE Cluster Nodes of the given J2EE Instance;
   * 
   * @param instanceID
   *                        ID of the J2EE Instance
   */               
  public Set getSAPJ2EEClusterNodes(String instanceID) {
    
    LOCATION.debugT("getSAPJ2EEClusterNodes("+instanceID+"), searching ...");
    
    ObjectName pattern = null;
    try  {
      // Matches the instanceID key, not name; the set is returned as is, so an instance with no
      // cluster nodes gives an empty set and a malformed ID gives null.
      pattern = new ObjectName("*:j2eeType=SAPJ2EEClusterNode,instanceID="+instanceID+",*");
      
      Set result = mbs.queryNames(pattern, null);
      return result;
      
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "getSAPJ2EEClusterNodes : wrong pattern:"+pattern, mone);
    }
    
    LOCATION.debugT("getSAPJ2EEClusterNodes("+instanceID+") : NOT FOUND");
    return null;
  }
  
  
  /**
   * Queries the JVM of the cluster node with the given ID; always returns null.
   * 
   * @param clusterID
   *                        ID of the cluster node
   */               
  public ObjectName getJVM(String clusterID) {
    
    LOCATION.debugT("getJVM("+clusterID+"), searching ...");

    ObjectName pattern = null;
    try  {
      pattern = new ObjectName("*:j2eeType=JVM,SAP_J2EEClusterNode="+clusterID+",*");
      
      Set result = mbs.queryNames(pattern, null);
      if (!result.isEmpty()) {
      } 
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "getJVM : wrong pattern:"+pattern, mone);
    }
    LOCATION.debugT("getJVM("+clusterID+") : NOT FOUND");
    return null;
  }  
  
  /**
   * Returns object name of the J2EE server.
   */               
  public ObjectName getJ2EEServer() {
    LOCATION.debugT("getJ2EEServer(), searching ...");

    ObjectName pattern = null;
    try  {
      // The server name comes from the SAPSYSTEMNAME system property; when it is unset the pattern
      // looks for a server named UNKNOWN SYSTEM.
      pattern = new ObjectName("*:j2eeType=J2EEServer,name="+System.getProperty("SAPSYSTEMNAME", "UNKNOWN SYSTEM")+",*");
      
      Set result = mbs.queryNames(pattern, null);
      if (!result.isEmpty()) {
        ObjectName j2eeServerON = (ObjectName)result.iterator().next();
        LOCATION.debugT("getJ2EEServer(), FOUND : "+j2eeServerON);
        return j2eeServerON;
      } 
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "getJ2EEServer() : wrong pattern:"+pattern, mone);
    }
    LOCATION.debugT("getJ2EEServer() : NOT FOUND");
    return null;
  }
  
  
  /**
   * Converts Set to ObjectName[]
   * 
   * @param set
   *                        Set of ObjectNames
   */               
  public static ObjectName[] onSet2ObjectNameArray(Set set) {
    // The array is sized from the set and filled in iterator order; any element that is not an
    // ObjectName causes a ClassCastException.
    int size = set.size();
    ObjectName[] names = new ObjectName[size];
    int index=0;
    for (Iterator i=set.iterator(); i.hasNext(); ) {
      names[index++] = (ObjectName)i.next();
    }
    return names;
  }  
  
  
  /**
   * Converts Set to String[]
   * 
   * @param set
   *                        Set of ObjectNames
   */               
  public static String[] onSet2StringArray(Set set) {
    int size = set.size();
    String[] names = new String[size];
    int index=0;
    for (Iterator i=set.iterator(); i.hasNext(); ) {
      // Same as onSet2ObjectNameArray but stores each name's string form. Example: a set holding
      // two names gives a two-element String array in iteration order.
      names[index++] = ((ObjectName)i.next()).toString();
    }
    return names;
  }    
  
  /**
   * Returns all server's ITSAM JVMs.
   */               
  public Set getAllServerJVMs() {
    LOCATION.debugT("getAllServerJVMs(), searching ...");
    ObjectName pattern = null;
    // Created before the try so the method returns an empty set, never null, even when the pattern
    // fails to parse.
    Set result = new HashSet();
    try  {
      pattern = new ObjectName("*:j2eeType=JVM,*");
      Set r = mbs.queryNames(pattern, null);
      for(Iterator i = r.iterator(); i.hasNext();) {
        ObjectName on = (ObjectName)i.next();
        // ObjectNameFactory.getClusterNode supplies the ID tested below; only values that parse as
        // an int are considered.
        String clusterID = ObjectNameFactory.getClusterNode(on);
        
        try {
          // Example: cluster IDs 12345 and 12300 give remainders 45 and 0, so only the first JVM
          // is added. An ID such as abc throws NumberFormatException, which is traced and skips
          // just that name while the loop continues.
          int cid = Integer.parseInt(clusterID);
          // nodes whose cluster ID is a multiple of 100 are skipped
          if(cid % 100 != 0)
            result.add(on);
        } catch (NumberFormatException nfe) {
          LOCATION.traceThrowableT(500, "getAllServerJVMs() : wrong clusterID: " + clusterID, nfe);
        }
      }
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "getJVM : wrong pattern:"+pattern, mone);
    }
    LOCATION.debugT("getAllServerJVMs() : NOT FOUND");
    return result;
  }
  
  /**
   * Delegates to the ITSAM helper held by the manager given to the constructor, and returns null
   * while the manager has no helper.
   */
  public ObjectName getSAP_ITSAMJ2eeClusterObjectName() {
    ITSAMModelHelper itsamModelHelper = mmManager.getItsamModelHelper();
    if(itsamModelHelper != null) {
      return itsamModelHelper.getSAP_ITSAMJ2eeClusterName();
    }
    return null;
  }
}
