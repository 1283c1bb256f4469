/*
 * Answers cluster and instance queries for JMX by combining two sources. One is the instance
 * property sheets read from the cluster_data configuration, keyed by an instance name derived from
 * each box number. The other is live instance data from the JStartup cluster controller. The
 * constructor builds a name-to-caption map once, and getInstanceCaption uses it later. Each
 * controller lookup releases the controller from ClusterControllerFactory in a finally block, so
 * the factory's reference count returns to its earlier value, and failures are logged and rethrown
 * as InstanceManagementException.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlProcess;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.basicadmin.ClusterControllerFactory;
import com.sap.engine.services.basicadmin.exception.InstanceManagementException;
import com.sap.tc.logging.Category;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class ClusterManagement implements ClusterManagementMBean {

  private static final String UNKNOWN_VALUE = "UNKNOWN";
  private static final String SDM = "SDM";
  /**
   * Only sub-configurations of cluster_data whose names start with this prefix count as instances.
   */
  private static final String INSTANCE_PROPERTYSHEET_PREFIX = "instance.properties.ID";
  private static final int INSTANCE_PROPERTYSHEET_PREFIX_LEN = INSTANCE_PROPERTYSHEET_PREFIX.length();
  private static final String INSTANCE_BOX_NUMBER_KEY     = "instance.box.number";

  private ClusterMonitor clusterMonitor;
  private SystemMonitor  systemMonitor;

  private final ClusterControllerFactory controllerFactory; 

  protected ServiceContext serviceContext = null;
  /**
   * Built once in the constructor; it stays null if that fails, and then getInstanceCaption always
   * returns null.
   */
  Map instanceName2InstanceCaptionMap = null;
  
  public ClusterManagement(
      ClusterMonitor clusterMonitor, 
      SystemMonitor systemMonitor,
      ClusterControllerFactory controllerFactory,
      ServiceContext serviceContext) {
        this.clusterMonitor     = clusterMonitor;
        this.systemMonitor      = systemMonitor;
        this.controllerFactory  = controllerFactory;
        this.serviceContext = serviceContext;
        
        // A configuration error here is logged but does not stop construction.
        try {
           instanceName2InstanceCaptionMap = this.getInstanceName2InstanceCaptionMap();                   
        } catch (Exception e) {
           InstanceManagementException ime = new InstanceManagementException(InstanceManagementException.UNABLE_TO_RETREIVE_INSTANCE_INFORMATION_$0, new Object[] {"instanceName2InstanceCaptionMap"});
           Category.SYS_SERVER.logThrowableT(500, (String) null, ime.getMessage(), ime);    
        }          
  }

  /**
   * Holds only the cluster name, under the key Name.
   */
  public Properties getInfo() {
    Properties properties = new Properties();
    properties.setProperty("Name", clusterMonitor.getClusterName());
    return properties;
  }

  /**
   * Index 0 holds the dispatcher property maps and index 1 the server maps.
   */
  public Map[][] getGlobalProperties() throws ConfigurationException, IOException {
    Map[] globalDispatcherProperties = systemMonitor.getGlobalDispatcherProperties();
    Map[] globalServerProperties = systemMonitor.getGlobalServerProperties();
    return new Map[][] {globalDispatcherProperties, globalServerProperties};
  }

  /**
   * Maps each configured instance name to the caption derived from its box number.
   * getAllInstanceConfigurations has already rejected entries without a box number, so boxNumber
   * is never null here.
   */
  private Map getInstanceName2InstanceCaptionMap() throws InstanceManagementException  {
     Map result = new HashMap();
     
     Properties p = null;
     Map map = getAllInstanceConfigurations(); 
     Iterator i = map.keySet().iterator();
      
     while (i.hasNext()) {
       String instanceName = (String) i.next();
       p = (Properties) map.get(instanceName);  
       String boxNumber                  = (String) p.get(INSTANCE_BOX_NUMBER_KEY);
       result.put(instanceName, getInstanceCaptionByBoxnumber(boxNumber)); 
     }  
     
     return result;
  
  }  
  
  public String getInstanceCaption(String instanceName) {
     String result = null;

     String caption = null;
     String name = null;
     
     if ((instanceName == null) || (instanceName2InstanceCaptionMap == null)) {
       return result;
     }
       
     caption = (String) instanceName2InstanceCaptionMap.get(instanceName);
     
     if (caption != null) {
        result = caption;
     } else {
       // Without an exact match, the configuration is read again and the first name equal ignoring
       // case supplies the key, so "HOST_ABC_05" finds "host_ABC_05". A name added to the
       // configuration after construction still gives null, because the caption map is not
       // rebuilt.
       try { 
         Map map = getAllInstanceConfigurations();     
         Iterator i = map.keySet().iterator();
         
         while (i.hasNext()) {
              name = (String) i.next();  
              if (instanceName.equalsIgnoreCase(name)) {
                result = (String) instanceName2InstanceCaptionMap.get(name);
                break;
              }
         }
       } catch (InstanceManagementException e) {
         // A configuration failure here is only printed, and the method returns null.
         e.printStackTrace();
       }
     }       
     
     return result;      
  }  
  
  /**
   * Names come out in the iteration order of the map that getAllInstanceConfigurations returns.
   */
  public String[] getInstanceNames() throws InstanceManagementException {
     Map map = getAllInstanceConfigurations();
     
     int size = map.size(); 
     String[] names = new String[size];
     int j=0;
     Iterator i = map.keySet().iterator();
     
     while (i.hasNext()) {
         names[j++] = (String) i.next();  
     }  
     
     return names;    
  }  
  
  /**
   * Each entry is the raw instance.box.number value of one configuration, in the map's iteration
   * order, and none is null because getAllInstanceConfigurations rejects missing ones.
   */
  public String[] getInstanceBoxNumbers() throws InstanceManagementException {
     Map map = getAllInstanceConfigurations();
     
     int size = map.size(); 
     String[] boxNumbers = new String[size];     
     int clusterNameLen = clusterMonitor.getClusterName().length();     
     
     int j=0;
     Properties p = null; 
     Iterator i = map.values().iterator();
     
     while (i.hasNext()) {
         p = (Properties) i.next(); 
         String boxNumber                  = (String) p.get(INSTANCE_BOX_NUMBER_KEY);
         boxNumbers[j++] = boxNumber;
     }  
     
     return boxNumbers;    
  }  

  /**
   * Builds the map key from a box number. The first three characters are the system name; the scan
   * then skips to the first digit after them, and the two characters from there are the instance
   * number, with the remaining text placed in front. For example, "ABCxy05host" gives system
   * "ABC", number "05" and suffix "host", so the result is "host_ABC_05". If the second of the two
   * characters is not a digit the result is null, and a null box number also gives null.
   */
  private static String getInstanceNameByBoxnumber(String boxNumber) {
    if (boxNumber == null) {
      return null;
    }
    StringBuffer instanceName = new StringBuffer();
    
    String systemName = boxNumber.substring(0,3);
    String str = boxNumber.substring(3);
    int len = str.length();
    int index;
    
    // Jump to the instance number.
    for (index = 0; !Character.isDigit(str.charAt(index)) && index < len; index++) ;
    
    instanceName.append(str.charAt(index++));
    instanceName.append(str.charAt(index));
    // Check that the instance number has two digits
    if (Character.isDigit(str.charAt(index))) {
      index++;
      str = str.substring(index);
      instanceName.insert(0, '_');
      instanceName.insert(0, systemName);
      instanceName.insert(0, '_');
      instanceName.insert(0, str);
      return instanceName.toString();
    }
    return null;
  }

  /**
   * Returns the text after the first three characters, up to and including the two-digit instance
   * number. For "ABCxy05host" the scan stops at index 2 of "xy05host", charAt(3) is '5', and the
   * result is "xy05"; if that next character is not a digit, the result is null.
   */
  private static String getInstanceCaptionByBoxnumber(String boxNumber) {

    String instanceName = boxNumber.substring(3);
    int len = instanceName.length();
    int index;
    
    // Jump to the instance number.
    for (index = 0; !Character.isDigit(instanceName.charAt(index)) && index < len; index++) ;
    
    // Check that the instance number has two digits
    if (Character.isDigit(instanceName.charAt(++index))) {
      instanceName=instanceName.substring(0,++index);
      return instanceName.toString();
    }
    return null;
  }

  
  /**
   * Finds the JStartup instance named "JC_" plus instanceName, compared ignoring case and
   * surrounding blanks. It returns that instance's Name, Caption, State (as a Byte), StateString
   * and Host, plus the HTTP, HTTPS, P4 and Telnet ports of its dispatcher process, or null when no
   * instance matches.
   */
  public Properties getInstanceInfo(String instanceName) throws InstanceManagementException {

    getInstanceName2InstanceCaptionMap(); 
    
    Properties props = null;
    
    String jcInstanceName = "JC_" + instanceName;
    if (jcInstanceName == null) {
        return null;
    }
    // A null controller means the factory could not create one and counted no reference, so the
    // exception is thrown before the try and no release follows.
    JStartupClusterController clusterController = controllerFactory.getController();
    if (clusterController == null) {
        InstanceManagementException ime = new InstanceManagementException(InstanceManagementException.UNABLE_TO_RETREIVE_INSTANCE_INFORMATION_$0, new Object[] {"InstanceInfo"});
        Category.SYS_SERVER.logThrowableT(500, (String) null, ime.getMessage(), ime);
        throw ime;
    }
    try {
      JStartupClusterInstance[] instances = clusterController.getInstances();
      int size = instances.length;
      for (int i = 0; i < size; i++) {
          if (jcInstanceName.equalsIgnoreCase(instances[i].getName().trim())) {
              props = new Properties();
              props.put("Name", instanceName);
              props.put("Caption", getInstanceCaption(instanceName));
              JStartupClusterInstance inst = instances[i];
              JStartupControlInstance controlInst = inst.getControlInstance();
              props.put("State", new Byte(inst.getState()));
              props.put("StateString", controlInst.getStateString());
              props.put("Host", inst.getHost().trim()); 
              
               JStartupControlProcess[] processes = controlInst.getProcesses();
              // If several processes have type 2, the ports of the last one remain in props.
              for (int j = 0; j < processes.length; j++) {
                  // type 2 is the dispatcher process
                  if (processes[j].getType() == 2) {
                      JStartupControlProcess dispatcher = processes[j];
                      props.put("HttpPort", new Integer(dispatcher.getHttpPort()));
                      props.put("HttpsPort", new Integer(dispatcher.getHttpsPort())); 
                      props.put("P4Port",  new Integer(dispatcher.getP4Port()));  
                      props.put("TelnetPort", new Integer(dispatcher.getTelnetPort()));
                  }
              }
              // Only the first matching instance is used.
              break;
          }
      }
    } catch (Exception e) {
      // Any failure while reading the controller, including a runtime exception, is wrapped,
      // logged and rethrown.
      InstanceManagementException ime = new InstanceManagementException(InstanceManagementException.UNABLE_TO_RETREIVE_INSTANCE_INFORMATION_$0, new Object[] {"InstanceInfo"}, e);
      Category.SYS_SERVER.logThrowableT(500, (String) null, ime.getMessage(), ime);
      throw ime;
    } finally {
        // Runs on both success and failure, matching the successful getController call above.
        controllerFactory.releaseController();
    }
    return props;
  }

  /**
   * Calls getInstanceInfo once per configured name, so each call takes and releases the
   * controller. Names without a matching JStartup instance are left out, and the first failure
   * aborts the whole result.
   */
  public Properties[] getAllInstanceInfos() throws InstanceManagementException {
    ArrayList list = new ArrayList();
    Properties prop;
    String [] instanceNames = getInstanceNames();
    if (instanceNames != null) {
        int size = instanceNames.length;
        for (int i = 0; i < size; i++) {
            prop = getInstanceInfo(instanceNames[i]);
            if (prop != null) {
                list.add(prop);
            }
        }
    }
    int size = list.size(); 
    Properties[] p = new Properties[size];
    for (int i = 0; i < size; i++) {
        p[i] = (Properties) list.get(i);
    }
    return p;
  }

  /**
   * Collects, as strings, the cluster IDs of every process not named SDM in every JStartup
   * instance whose name matches "JC_" plus instanceName ignoring case; no match gives an empty
   * array.
   */
  public String[] getInstanceNodeIDs(String instanceName) throws InstanceManagementException {
      
      String jcInstanceName = "JC_" + instanceName;
      if (jcInstanceName == null) {
          return null;
      }
      JStartupClusterController clusterController = controllerFactory.getController();
      if (clusterController == null) {
          InstanceManagementException ime = new InstanceManagementException(InstanceManagementException.UNABLE_TO_RETREIVE_INSTANCE_INFORMATION_$0, new Object[] {"InstanceNodeIDs"});
          Category.SYS_SERVER.logThrowableT(500, (String) null, ime.getMessage(), ime);
          throw ime;
      }
      try {
        JStartupClusterInstance[] instances = clusterController.getInstances();
        int size = instances.length;
        ArrayList idList = new ArrayList(); 
        for (int i = 0; i < size; i++) {
            if (jcInstanceName.equalsIgnoreCase(instances[i].getName().trim())) {
                JStartupClusterInstance inst = instances[i];
                JStartupControlInstance controlInstance =  inst.getControlInstance();
                JStartupControlProcess[] processes = controlInstance.getProcesses();
                for (int j = 0; j < processes.length; j++) {
                    String pname = processes[j].getName();
                    if (SDM.equals(pname) == false) {
                        int clusterID  = processes[j].getClusterId();
                        idList.add(String.valueOf(clusterID));    
                    }
                }
            }
        }
        size = idList.size();
        String[] ids = new String[size];
        for (int i = 0; i < size; i++) {
            ids[i] = (String) idList.get(i);
        }
        return ids;
      } catch (Exception e) {
        InstanceManagementException ime = new InstanceManagementException(InstanceManagementException.UNABLE_TO_RETREIVE_INSTANCE_INFORMATION_$0, new Object[] {"InstanceNodeIDs"}, e);
        Category.SYS_SERVER.logThrowableT(500, (String) null, ime.getMessage(), ime);
        throw ime;
      } finally {
          controllerFactory.releaseController();
      }
  }

  /**
   * Opens cluster_data and, for each sub-configuration with the instance prefix, stores its
   * property sheet under the name getInstanceNameByBoxnumber derives from its box number. An entry
   * without a box number throws InstanceManagementException outside the ConfigurationException
   * handler, so it is not logged here. Two entries that derive the same name keep the one
   * processed last.
   */
  public Map getAllInstanceConfigurations() throws InstanceManagementException {
    HashMap result = new HashMap();
    ConfigurationHandlerFactory cfgHdlFctry = serviceContext.getCoreContext().getConfigurationHandlerFactory();
    try {
      ConfigurationHandler cfgHandler = cfgHdlFctry.getConfigurationHandler();
      Configuration data = cfgHandler.openConfiguration("cluster_data", 0);
      String[] configEntryNames = data.getAllSubConfigurationNames();
      int size = configEntryNames.length;
      for (int i = 0; i < size; i++) {
        String configEntryName = configEntryNames[i];
        if (configEntryName.startsWith(INSTANCE_PROPERTYSHEET_PREFIX)) {
          Configuration subConfig = data.getSubConfiguration(configEntryName);
          PropertySheet propertySheetInterface = subConfig.getPropertySheetInterface();
          Properties props = propertySheetInterface.getProperties();
          String instanceBoxNumber = (String) props.get(INSTANCE_BOX_NUMBER_KEY);
          if (instanceBoxNumber == null) {
            InstanceManagementException ime = new InstanceManagementException(InstanceManagementException.UNABLE_TO_RETREIVE_INSTANCE_INFORMATION_$0, new Object[] {"instance.box.number"});
            throw ime;
          }          
          result.put(getInstanceNameByBoxnumber(instanceBoxNumber),props);
        }
      }
    } catch (ConfigurationException e) {
      InstanceManagementException ime = new InstanceManagementException(InstanceManagementException.UNABLE_TO_RETREIVE_INSTANCE_INFORMATION_$0, new Object[] {"InstanceConfiguration"}, e);
      Category.SYS_SERVER.logThrowableT(500, (String) null, ime.getMessage(), ime);
      throw ime;
    }

    return result;
  }
 
}
