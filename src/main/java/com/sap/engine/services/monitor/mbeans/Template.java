/*
 * Builds and maintains a dynamic subtree of monitor nodes from a template tree, driven by data
 * read from a generating MBean. start registers either with the JMX timer service or directly with
 * the generating resource. Each notification then reaches handleNotification, which either polls
 * the resource (attribute read or operation call) or takes the notification's new value, and
 * passes the data to processDynamicData. processDynamicData diffs the new entries against the
 * stored dynamicData, removes monitors for entries that vanished and installs monitors for new
 * ones by walking the template tree with each entry as instance data, where names like %0 pick
 * columns of that entry. Removal follows a cached removal path down the single-child chain of the
 * template tree and then prunes parent nodes left empty; stop, removeNotificationForTemplate and
 * unregisterForTimerEvents undo the monitors and the listener registrations.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IObjectMonitorNode;
import com.sap.engine.library.monitor.ISummaryMonitorNode;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.common.Parameter;
import com.sap.engine.services.monitor.config.Period;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.config.StateConfigurationGroup;
import com.sap.engine.services.monitor.install.InstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstaller;
import com.sap.engine.services.monitor.install.StateMonitorInstallationInfo;
import com.sap.engine.services.monitor.install.TableMonitorInstallationInfo;
import com.sap.engine.services.monitor.install.TemplateInstallationInfo;
import com.sap.engine.services.monitor.install.TemplateTreeNode;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Registered as a JMX listener on either the timer service or the generating resource, so
 * notifications from both arrive at handleNotification; which one is chosen by the data collection
 * type of templateInstallationInfo (1 timer, 2 resource).
 */
public class Template implements NotificationListener {
  
  private static final int MILLIS_IN_SECOND = 1000;
  /**
   * Millisecond factors used by getGranularityPeriod; they are int, so that method widens the
   * configured value to long before multiplying.
   */
  private static final int MILLIS_IN_MINUTE = 60*1000;    
  private static final int MILLIS_IN_HOUR   = 60*60*1000;    
  private static final int MILLIS_IN_DAY    = 24*60*60*1000;    
  
  /**
   * Prefix marking a template name or value as a column reference: the digits after it index into
   * the current instance data row, e.g. %1 selects the second entry.
   */
  private static final String DYNAMIC_DATA_SYMBOL = "%";
  
  /**
   * Last processed data set, a String[] or String[][] according to oneDimensionalData, with
   * unchanged entries first and new ones after and null slots at the end when entries were
   * skipped; null until data has been processed once.
   */
  private Object dynamicData = null;

  private String templateName = null;
  
  /**
   * Root of the template tree; its resolved name is the first node directly below parentNode and
   * the first element of any removal path.
   */
  private TemplateTreeNode templateTree = null;
  /**
   * Monitor node under which every template instance is installed and from which removal paths are
   * resolved.
   */
  private IMonitorNode parentNode = null;  
  
  private TemplateInstallationInfo templateInstallationInfo = null;
  
  /**
   * Maps a template node's group name to its configuration group; each build*InstallationInfo
   * method looks the group up here and casts it to SimpleConfigurationGroup.
   */
  private Hashtable groups = null;
  
  /**
   * Passed into every installation info and used by buildObjectName for APPLICATION resources.
   */
  private String applicationName = null;
  
  private MBeanServer mbs = null;
  
  /**
   * Shape of the most recently processed data; set at the start of each processDynamicData branch
   * and read by installMonitors, removeMonitors and getIntersection to pick their casts, so stop
   * works with the shape seen last.
   */
  private boolean oneDimensionalData = false;
  
  /**
   * Lazily computed by getRemovalPath and then reused for every removal, since it depends only on
   * the template tree.
   */
  private String[] removalPath = null;
  
  private Location location = Location.getLocation("com.sap.engine.services.monitor.common.Template");
  
  /**
   * Only stores its arguments and looks up the MBean server; no listener is registered and no
   * monitor installed until start is called.
   */
  public Template(String templateName,TemplateTreeNode templateTree, IMonitorNode parentNode,
                  TemplateInstallationInfo templateInstallationInfo, Hashtable groups,
                  String applicationName) {
    
    this.templateName = templateName;
    this.templateTree = templateTree;
    this.parentNode = parentNode;
    this.templateInstallationInfo = templateInstallationInfo;
    this.groups = groups;
    this.applicationName = applicationName;
    this.mbs = MonitorServiceRuntime.getMBeanServer();
    
  }
  
  /**
   * This Method handles the start of the Template 
   * It activates the collection of the dynamic data.
   */
  public void start(){
    
    // 1 means periodic polling through the timer service, 2 means the generating resource itself
    // notifies; any other value leaves the template without a data source.
    byte dataCollectionType = templateInstallationInfo.getDataCollectionType();
    
    switch (dataCollectionType) {
      
      case 1: // timer notification
                                                registerForTimerEvents();
      break;
      
      case 2: // resource(not timer) notification
                                                   String generatingResourceName = templateInstallationInfo.getGeneratingResourceName();
                                                   String generatingResourceType = templateInstallationInfo.getGeneratingResourceType();
                                                   // Built the same way as in
                                                   // removeNotificationForTemplate, so the registration
                                                   // removed there refers to the same ObjectName as the
                                                   // one added here.
                                                   ObjectName generatingResourceObjectName = buildObjectName(generatingResourceName,generatingResourceType);
                                                   
                                                   // Add notification listeners
                                                   try{
                                                     // Null filter and handback: every notification from
                                                     // the resource reaches handleNotification, and
                                                     // removeNotificationForTemplate must pass the same
                                                     // nulls to remove exactly this registration.
                                                     mbs.addNotificationListener(generatingResourceObjectName, this, null, null);
                                                   } catch (JMException ex) {
                                                     location.errorT("Cannot add notification listener for resource with object name: " + generatingResourceObjectName);
                                                     location.errorT(Util.getStackTraceAsString(ex));
                                                   }
                                                   
                                                   try{
                                                     // Polls once right away so monitors exist before the
                                                     // resource sends its first notification; a failure
                                                     // here is only logged at info level and the listener
                                                     // stays registered.
                                                     processDynamicData(pollDynamicData());
                                                   } catch (Exception e) {
                                                     location.infoT("Data could not be collected for resource with object name [" + generatingResourceName +"] at startup.");
                                                   }                 
                                                   break;
      
      default: break;
      
    }
    
  }
  
  /**
   * This Method is used to stop the Template and to release all allocated resources 
   */
  public void stop(){
    // Removes the monitors for every non-null entry stored in dynamicData, casting by the shape
    // flag of the last processing; listener registrations are not touched here and are removed by
    // removeNotificationForTemplate and unregisterForTimerEvents.
    removeMonitors(dynamicData);
  }
  
/**
   * This Method handles the removing of the notification for the Template 
   */
  public void removeNotificationForTemplate(){
    // Only resource-driven templates (type 2) registered with the generating resource in start, so
    // other types have nothing to remove here.
    if (templateInstallationInfo.getDataCollectionType() == 2) {
      String generatingResourceName = templateInstallationInfo.getGeneratingResourceName();
      String generatingResourceType = templateInstallationInfo.getGeneratingResourceType();
      ObjectName generatingResourceObjectName = buildObjectName(generatingResourceName,generatingResourceType);
      try{
        // Must use the same null filter and handback as start; without a matching registration JMX
        // throws ListenerNotFoundException, which is a JMException and is only logged as a
        // warning.
        mbs.removeNotificationListener(generatingResourceObjectName, this, null, null);
      } catch (JMException ex) {
        location.warningT("Cannot remove notification listener for resource with object name: " + generatingResourceObjectName);
        location.infoT(Util.getStackTraceAsString(ex));
      }
    }
  }

 /**
   * Registers as a notification listener for the timer service input events.
   * This method is used in case the template uses timer for triggering the update of the dynamic data
	 *
   */
  protected void registerForTimerEvents(){
    
    ObjectName timerObjectName = null; // Object name of Timer service
    Date date = null;         // Date for future event from Timer service
    Integer notificationId = null; // Id of notification set in Timer service
    try{
      // Get the name of the Timer service
      timerObjectName = ObjectNameFactory.getNameForServerChildPerNode("Services", "TimerService", null, null);
    } catch (MalformedObjectNameException ex) {
    }
    
    // Set Date after 5 seconds from now
    date = new Date(System.currentTimeMillis() + 5000);
    
    // Parameters: { "type of notification", "message", "user data", "first event date", "period in ms" }
    try {
      // The configured period is converted to milliseconds by getGranularityPeriod; an unknown
      // unit gives a period of 0.
      Period period = templateInstallationInfo.getPeriod();
      int periodUnit = period.getUnit();
      int periodValue = period.getValue();
      // Adds a recurring timer notification of type timer.notification whose first event is five
      // seconds from now; the returned id identifies this template's timer notifications. If the
      // call fails, notificationId stays null and the filter below is built from null.
      notificationId = (Integer) mbs.invoke(timerObjectName, "addNotification",
                                            new Object[] { "timer.notification", "template trigger", null , date , new Long(getGranularityPeriod(periodUnit, periodValue)) },
                                            new String[] { String.class.getName(), String.class.getName(), Object.class.getName(), Date.class.getName(), "long" });      
    } catch (JMException ex) {
      location.errorT(Util.getStackTraceAsString(ex));
    } catch (Exception e) {
      location.errorT(Util.getStackTraceAsString(e));
    }
    

    // TimerFilter is built from the id returned by addNotification; handleNotification
    // additionally checks the notification type before polling.
    NotificationFilter timerFilter = new TimerFilter(notificationId);
    
    try{
      // The handback TimerNotification is passed to JMX but handleNotification does not read it.
      mbs.addNotificationListener(timerObjectName, this,timerFilter,"TimerNotification");
    } catch (JMException ex) {
      location.errorT(Util.getStackTraceAsString(ex));
    }
    
  }
  
  /**
   * Unregisters for timer service input events.
   * This method is used when the timer listener of the template should be removed.
	 *
   */
  public void unregisterForTimerEvents(){
    
    // Only timer-driven templates (type 1) registered with the timer service in
    // registerForTimerEvents.
    if (templateInstallationInfo.getDataCollectionType() == 1) {
      ObjectName timerObjectName = null; // Object name of Timer service
      try {
        // Get the name of the Timer service
        timerObjectName = ObjectNameFactory.getNameForServerChildPerNode("Services", "TimerService", null, null);
      } catch (MalformedObjectNameException ex) {
        location.errorT(ex.getMessage());
      }
      
      
      // Remove notification listener
      try{
        // The two-argument JMX removal drops every registration of this listener on the timer
        // MBean regardless of filter and handback, so it also matches the filtered registration
        // made in registerForTimerEvents.
        mbs.removeNotificationListener(timerObjectName, this);
        location.infoT("Remove notification listener for app :" + applicationName + " template name:" + templateName);
      } catch (JMException ex) {
        location.warningT("Cannot remove notification listener for template "+ templateName);
        location.errorT(Util.getStackTraceAsString(ex));
      }
      
    }
    
  }
  
  /**
   * Entry point for callers that push data instead of having it polled; a null value is logged
   * here and then ignored by processDynamicData.
   */
  public void dynamicallySuppliedData(Object returnValue) {
    
    if ( returnValue == null ) {
      location.infoT("Dynamic data for template " + templateName + " is null");
    }
    
    // Process the dynamic data.
    processDynamicData(returnValue);
    
  }
  
  /**
   * 1. Compare the dynamic data with the old one.
   * 2. Install the new monitors.
   * 3. Remove the monitors represented in the 
   *  old dynamic data, but not represented in the new data.
	 *
   * @param returnValue
   */
  
  protected void processDynamicData(Object returnValue){
    
    // Null data, e.g. from a failed poll, leaves the installed monitors and dynamicData untouched.
    if (returnValue == null) {
      return;
    }
    
    // Two-dimensional data: each row is one template instance, and %n names in the template tree
    // select its columns.
    if (returnValue instanceof String[][]) {
      
      // Set before getIntersection and removeMonitors, which read it to cast both the new and the
      // old arrays.
      oneDimensionalData = false;
      
      String[][] returnValueArray = (String[][]) returnValue;
      String[][] dynamicDataArray = null;
      
      // First run: the new rows are compared with an empty set, so every row counts as new.
      if (dynamicData == null) {
        dynamicDataArray = new String[0][];
      } else {
        dynamicDataArray = (String[][]) dynamicData;
      }
      
      if (returnValueArray == null) {
        returnValueArray = new String[0][];
      }
      
      if(location.beInfo()){
        location.infoT("********* dynamic data for template ["+ templateName +"]********");
        // Each row is printed with as many columns as the first row has.
        for (int i=0; i<returnValueArray.length; i++){
          
          int size = 0;
          if (returnValueArray[0] != null) {
            size = returnValueArray[0].length;
          }
          
          String row = "";
          for(int j=0; j<size; j++) {
            row = row + "  -  " + returnValueArray[i][j];
          }
          
          location.infoT(row);
        }
        
        location.infoT("*****************************************************");
        
      }
      
      // getIntersection nulls matching rows in both arrays, so afterwards returnValueArray holds
      // only rows to install and dynamicDataArray only rows to remove, and unchanged rows keep
      // their monitors. Example: old {[a],[b],[c]} and new {[b],[d]} leave old {[a],null,[c]}, new
      // {null,[d]} and unchanged {[b]}.
      Vector unchangedData = getIntersection(returnValueArray, dynamicDataArray);
      
      // Removal runs first: destroyParentNodes may prune a parent that became empty, and the
      // following installation recreates it if a new row needs it.
      removeMonitors(dynamicDataArray);
      installMonitors(returnValueArray); // 1. 2.
      
      // We want to keep the place ob the dynamic data
      // The places of the unchanged data has to be the same as in the old one,
      // The places of the changed data has to be same as in the new one,
      // cause its order is different from the order of the same old data
      dynamicData = new String[returnValueArray.length][];
      
      // Rebuilds dynamicData with unchanged rows first, then the newly installed rows; continuing
      // the example, the array of length 2 becomes {[b],[d]}. Null rows of the new data are
      // skipped, leaving null slots at the end.
      int t = unchangedData.size();
      for (int i=0; i<t; i++) {
        ((String[][]) dynamicData)[i] = (String[]) unchangedData.elementAt(i);
      }
      
      for (int i=0; i<returnValueArray.length; i++) {
        if ( returnValueArray[i] != null ) {
          ((String[][]) dynamicData)[t] = returnValueArray[i];
          t++;
        }
      }
      
      return;
      
    }
    
    // int[] data is turned into its decimal strings and, since this branch has no return, falls
    // through to the String[] branch below; e.g. {3, 7} becomes {"3","7"}.
    if (returnValue instanceof int[]) {
      
      int[] intArray = (int[]) returnValue;
      returnValue = new String[intArray.length];
      
      for (int i=0; i<intArray.length; i++) {
        ((String[]) returnValue)[i] = String.valueOf(intArray[i]);
      }
      
      if(location.beInfo() && (returnValue != null)){
        location.infoT("********* dynamic data for template ["+templateName+"]********");
        String row = "";
        for(int i=0; i<((String[]) returnValue).length; i++) {
          row = row + "  -  " + ((String[]) returnValue)[i];
        }
        location.infoT(row);
        location.infoT("*****************************************************");
        
      }
      
    }
    
    // One-dimensional data: each entry becomes a one-column instance, so template names can only
    // refer to %0.
    if (returnValue instanceof String[]) {
      
      oneDimensionalData = true;
      
      String[] returnValueArray = (String[]) returnValue;
      String[] dynamicDataArray = null;
      
      if (dynamicData == null) {
        dynamicDataArray = new String[0];
      } else {
        dynamicDataArray = (String[]) dynamicData;
      }
      
      if (returnValueArray == null) {
        returnValueArray = new String[0];
      }
      
      if(location.beInfo()) {
        
        location.infoT("********* dynamic data for template ["+templateName+"]********");
        String row = "";
        for(int i=0; i<returnValueArray.length; i++) {
          row = row + "  -  " + returnValueArray[i];
        }
        location.infoT(row);
        location.infoT("*****************************************************");
        
      }
      
      // Same diff as the two-dimensional case, with entries compared by String.equals: old {a,b,c}
      // and new {b,d} remove a and c, install d and keep b, giving dynamicData {b,d}.
      Vector unchangedData = getIntersection(returnValueArray, dynamicDataArray);
      
      removeMonitors(dynamicDataArray);
      installMonitors(returnValueArray); // 1. 2.
      
      // We want to keep the place ob the dynamic data
      // The places of the unchanged data has to be the same as in the old one,
      // The places of the changed data has to be same as in the new one,
      // cause its order is different from the order of the same old data
      dynamicData = new String[returnValueArray.length];
      
      int t = unchangedData.size();
      for (int i=0; i<t; i++) {
        ((String[]) dynamicData)[i] = (String) unchangedData.elementAt(i);
      }
      
      for (int i=0; i<returnValueArray.length; i++) {
        if ( returnValueArray[i] != null ) {
          ((String[]) dynamicData)[t] = returnValueArray[i];
          t++;
        }
      }
      
      return;
      
    }
    
    // Any other type, such as a plain String or Integer, is only logged and leaves the current
    // monitors unchanged.
    location.infoT("Data source method of the template ["+templateName+"] for application ["+applicationName+"] " +
                   "must return String[][],int[] or String[]");
    
  }
  
  /**
   * Install monitors carrying the new data.
   * 
	 *
   * @param data
   */
  private void installMonitors(Object data){
    
    // Each string is wrapped as a one-element row so that %0 in the template tree resolves to it.
    if (oneDimensionalData) {
      
      String[] dataArray = (String[]) data;
      
      for (int i=0; i<dataArray.length; i++){
        
        // Null slots are entries matched by getIntersection whose monitors already exist.
        if (dataArray[i] != null) {
          String[] temp = { dataArray[i] };
          installTemplateInstance(temp);
        }
      }
      
      return;
      
    }
    
    // Null rows are skipped as well, whether nulled by getIntersection or already null in the
    // supplied data.
    String[][] dataArray = (String[][]) data;
    
    for (int i=0; i<dataArray.length; i++){
      
      if (dataArray[i] != null) {
        installTemplateInstance(dataArray[i]);
      }
    }
    
    return;
  }
  
  /**
   * Remove monitors carrying the old data.
   *
	 * @param data
   */
  private void removeMonitors(Object data){
    
    // Relies on oneDimensionalData matching the shape of data; processDynamicData sets it before
    // calling, while stop uses the value from the last processing.
    if (oneDimensionalData) {
      
      String[] dataArray = (String[]) data;
      
      for (int i=0; i<dataArray.length; i++){
        
        // Null slots are entries that also appear in the new data, so their monitors are kept.
        if (dataArray[i] != null) {
          String[] temp = { dataArray[i] };
          removeTemplateInstance(temp);
        }
      }
      
      return;
      
    }
    
    String[][] dataArray = (String[][]) data;
    
    for (int i=0; i<dataArray.length; i++){
      
      if (dataArray[i] != null) {
        removeTemplateInstance(dataArray[i]);
      }
    }
    
    return;
  }
  
  /**
   * Installs the template instance by using the instanceData in instantiation of the nodes
   * of the template tree.
   * 
	 *
   * @param instanceData
   */
  public void installTemplateInstance(String[]instanceData){
    // Installation starts at the template root directly below parentNode; existing summary and
    // object nodes are reused, so a row sharing a parent with an installed row only adds the
    // missing nodes.
    installTemplateTreeNode(parentNode, templateTree, instanceData);
    return;
  }
  
  /**
   * Removes the template instance by using the instanceData in instantiation of the nodes
   * of the template tree.
   * 
	 *
   * @param instanceData
   */
  public void removeTemplateInstance(String[]instanceData){
    // The path ends at the deepest %-named node of the template's single-child chain, so removing
    // that node takes the whole subtree of this instance with it.
    String[] removalPath = getRemovalPath();
    if (removalPath != null) {
      String[] resolvedPath = getResolvedPath(removalPath, instanceData);
      if (resolvedPath != null) {
        // Removes the node named by the last resolved element first, then prunes ancestors along
        // the path left without sub nodes; in the opposite order the ancestors would not yet be
        // empty.
        seekAndDestroy(parentNode, removalPath, resolvedPath);
        destroyParentNodes(parentNode, removalPath, resolvedPath);
      }
    }
  }
  
  /**
   * Installs the template tree node by using the instanceData.
   * 
	 *
   * @param parentNode
   * @param templateTreeNode
   * @param instanceData
   */
  public void installTemplateTreeNode(IMonitorNode parentNode,
                                      TemplateTreeNode templateTreeNode,
                                      String[]instanceData){
    
    // The root name is resolved here and passed on, so resolveAndInstallRecursively uses it as
    // given; an unresolvable root installs nothing for this row.
    String name = getMappedValue(templateTreeNode.getName(), instanceData);
    
    if (name == null) {
      location.errorT("There is no mapped value for template node:" + templateTreeNode.getName());
      return;
    }
    
    resolveAndInstallRecursively(parentNode, templateTreeNode, name, instanceData);
  }
  
  /**
   * String name - if it equals to null,
   * the attribute "name" has to be resolved from dataCollection attribute: <templateNode name="%0">.
   * The resolved name has to be used for recursive calls for the installation from treeHierarchy.
   * @param parent
   * @param templateTreeNode
   * @param name
   * @param instanceData
   *
   */
  private void resolveAndInstallRecursively(IMonitorNode parent,
                                            TemplateTreeNode templateTreeNode,
                                            String name,
                                            String[]instanceData) {
    
    // Node types 1 (summary) and 2 (object) are containers that may have children; types 3 to 13
    // are leaf monitors, each installed through its own MonitorInstaller call.
    byte nodeType = templateTreeNode.getNodeType();
    
    switch (nodeType) {
      
      case 1: { // summary

                                   // Children are visited with a null name, so each resolves its
                                   // own name against the same instance data.
                                   if (name == null) {
                                     name = getMappedValue(templateTreeNode.getName(), instanceData);
                                     if (name == null) {
                                       location.errorT("There is no mapped value for summary node:" + templateTreeNode.getName());
                                       return;
                                     }
                                   }

                                   // An existing node of that name is reused instead of installed
                                   // again, which lets several instances share a common parent
                                   // such as a constant-named summary.
                                   IMonitorNode monitorNode = parent.subNodeWithName(name);

                                   if ( monitorNode == null ) {
                                     InstallationInfo installationInfo = buildSimpleInstallationInfo(name,
                                                                                                     parent,
                                                                                                     templateTreeNode,
                                                                                                     instanceData);
                                     // Without installation info, this node and its whole subtree
                                     // are skipped for this instance.
                                     if ( installationInfo == null ){
                                       return;
                                     }
                                     monitorNode = MonitorInstaller.installSummary(installationInfo);
                                   }
                                   
                                   Vector children = templateTreeNode.getChildren();
                                   
                                   if (children != null) {
                                     for (int i=0; i<children.size(); i++) {
                                       // Every child, container or leaf, is installed under the
                                       // node found or created above.
                                       resolveAndInstallRecursively(monitorNode, (TemplateTreeNode) children.elementAt(i), null, instanceData);
                                     }
                                   }
      
      }break;
      
      case 2 : { // object
                                 // Same name resolution and reuse as the summary case, but a
                                 // missing node is installed as an object node.
                                 if (name == null) {
                                   name = getMappedValue(templateTreeNode.getName(), instanceData);
                                   if (name == null) {
                                     location.errorT("There is no mapped value for object node:" + templateTreeNode.getName());
                                     return;
                                   }
                                 }
      
                                 IMonitorNode monitorNode = parent.subNodeWithName(name);
      
                                 if ( monitorNode == null ) {
                                   InstallationInfo installationInfo = buildSimpleInstallationInfo( name,
                                       parent,
                                       templateTreeNode,
                                       instanceData);
                                   if ( installationInfo == null ){
                                     return;
                                   }
                                   monitorNode = MonitorInstaller.installObject(installationInfo);
                                 }
      
                                 Vector children = templateTreeNode.getChildren();
      
                                 if (children != null) {
                                   for (int i=0; i<children.size(); i++) {
                                     resolveAndInstallRecursively(monitorNode, (TemplateTreeNode) children.elementAt(i), null, instanceData);
                                   }
                                 }
                               }break;
      
      case 3 : { // text
                               // Leaf monitors resolve their name, monitored resource and
                               // attribute mappings against the instance data inside
                               // buildMonitorInstallationInfo; a null result skips only this
                               // monitor.
                               MonitorInstallationInfo installationInfo = buildMonitorInstallationInfo(name,parent, templateTreeNode,instanceData);
                               if ( installationInfo == null ){
                                 return;
                               }
                               MonitorInstaller.installTextMonitor(installationInfo);
                             }break;
      case 4 : { // state
        
                                // first we try to resolve the thresholds from the configurationGroup, which has to be associated with the templateTreeNode
                                StateMonitorInstallationInfo installationInfo = buildStateMonitorInstallationInfo(name, parent, templateTreeNode,instanceData);
                                if ( installationInfo == null ){
                                  return;
                                }
        
                                // The group comes from groups under the node's group name and is
                                // cast to StateConfigurationGroup, so state nodes must reference a
                                // state configuration group.
                                StateConfigurationGroup stateGroup = (StateConfigurationGroup) installationInfo.getConfigurationGroup();
        
                                // With no green, yellow or red state list configured, a variable
                                // state monitor is installed; if any list has at least one entry,
                                // the fixed state monitor is used.
                                if (((stateGroup.getGreenStates() == null) || (stateGroup.getGreenStates().length == 0)) &&
                                    ((stateGroup.getYellowStates() == null) || (stateGroup.getYellowStates().length == 0)) &&
                                    ((stateGroup.getRedStates() == null) || (stateGroup.getRedStates().length == 0))) {
                                  MonitorInstaller.installVariableStateMonitor(installationInfo);
                                } else {
                                  MonitorInstaller.installStateMonitor(installationInfo);
                                }
        
                              }break;
      case 5 : { // table
                                     // Table nodes also carry a file name, which
                                     // buildTableMonitorInstallationInfo passes on.
                                     TableMonitorInstallationInfo installationInfo = buildTableMonitorInstallationInfo(name,parent,templateTreeNode,instanceData);
                                     if ( installationInfo == null ){
                                       return;
                                     }
                                     MonitorInstaller.installTableMonitor(installationInfo);
                                   }break;
      case 6 : { // version
                                  MonitorInstallationInfo installationInfo = buildMonitorInstallationInfo(name,parent, templateTreeNode,instanceData);
                                  if ( installationInfo == null ){
                                    return;
                                  }
                                  MonitorInstaller.installVersionMonitor(installationInfo);
                                }break;
      case 7 : { // configuration
                                        MonitorInstallationInfo installationInfo = buildMonitorInstallationInfo(name,parent, templateTreeNode,instanceData);
                                        if ( installationInfo == null ){
                                          return;
                                        }
                                        MonitorInstaller.installConfigurationMonitor(installationInfo);
                                      }break;
      case 8 : { // availability
                                       MonitorInstallationInfo installationInfo = buildMonitorInstallationInfo(name,parent, templateTreeNode,instanceData);
                                       if ( installationInfo == null ){
                                         return;
                                       }
                                       MonitorInstaller.installAvailabilityMonitor(installationInfo);
                                     }break;
      case 9 : { // integer
                                  MonitorInstallationInfo installationInfo = buildMonitorInstallationInfo(name,parent,templateTreeNode,instanceData);
                                  if ( installationInfo == null ){
                                    return;
                                  }
                                  MonitorInstaller.installIntegerMonitor(installationInfo);
                                }break;
      case 10 : { // long
                               MonitorInstallationInfo installationInfo = buildMonitorInstallationInfo(name,parent,templateTreeNode,instanceData);
                               if ( installationInfo == null ){
                                 return;
                               }
                               MonitorInstaller.installLongMonitor(installationInfo);
                             }break;
      case 11 : { // frequency
                                    MonitorInstallationInfo installationInfo = buildMonitorInstallationInfo(name,parent, templateTreeNode,instanceData);
                                    if ( installationInfo == null ){
                                      return;
                                    }
                                    MonitorInstaller.installFrequencyMonitor(installationInfo);
                                  }break;
      case 12 : { // quality rate
                                      MonitorInstallationInfo installationInfo = buildMonitorInstallationInfo(name,parent, templateTreeNode,instanceData);
                                      if ( installationInfo == null ){
                                        return;
                                      }
                                      MonitorInstaller.installQualityRateMonitor(installationInfo);
                                    }break;
      case 13 : { // duration
                                   MonitorInstallationInfo installationInfo = buildMonitorInstallationInfo(name,parent,templateTreeNode,instanceData);
                                   if ( installationInfo == null ){
                                     return;
                                   }
                                   MonitorInstaller.installDurationMonitor(installationInfo);
                                 }
      
    }
    
  }
  
  /**
   * Tries to seek the monitor node to be uninstalled.
   * 
   * @param parentNode
   * @param removalPath
   * @param resolvedPath
   *
   */
  private void seekAndDestroy(IMonitorNode parentNode,
                              String[]removalPath,
                              String[]resolvedPath){
    
    // An empty path, which getRemovalPath yields when no name along the single-child chain starts
    // with %, removes nothing.
    if (resolvedPath.length == 0) {
      return;
    }
    
    IMonitorNode parent = parentNode;
    TemplateTreeNode treeNode = templateTree;
    
    // Search in the template tree for the offspring to uninstall
    for (int i=0; i<resolvedPath.length-1; i++) {
      // Walks monitor nodes and template nodes in step: afterwards parent is the monitor node for
      // resolvedPath[n-2] and treeNode the template node named removalPath[n-1]. Example:
      // removalPath {Services,%0} and resolvedPath {Services,http} end at monitor node Services
      // and template node %0; with one element the loop is skipped and the root's node is removed
      // from parentNode.
      parent = parent.subNodeWithName(resolvedPath[i]);
      // Template children are looked up by their unresolved names, e.g. %0, not by the instance
      // values.
      treeNode = treeNode.getChildWithName(removalPath[i+1]);
    }
    
    // The parent has been found
    if (parent != null) {
      
      byte nodeType = treeNode.getNodeType();
      
      switch (nodeType) {
        
        case 1: { // summary
          // The cast requires the found node to be a summary node, as installed for template type
          // 1; type 2 below likewise requires an object node.
          IMonitorNode nodeToRemove = parent.subNodeWithName(resolvedPath[resolvedPath.length-1]);
          if (nodeToRemove != null) {
            MonitorInstaller.uninstallSummary((ISummaryMonitorNode) nodeToRemove,null);
          }
        }
        break;
        
        case 2 : { // object
          IMonitorNode nodeToRemove = parent.subNodeWithName(resolvedPath[resolvedPath.length-1]);
          if (nodeToRemove != null) {
            MonitorInstaller.uninstallObject((IObjectMonitorNode) nodeToRemove,null);
          }
        }
        break;
        
        // all monitor (leaf) node types
        case 3 :
          case 4 :
            case 5 :
              case 6 :
                case 7 :
                  case 8 :
                    case 9 :
                      case 10 :
                        case 11 :
                          case 12 :
                            case 13 : {
                                                       // Leaf monitors are removed by name directly from
                                                       // their parent node instead of being looked up
                                                       // first.
                                                       MonitorInstaller.uninstallAttribute(parent, resolvedPath[resolvedPath.length-1],null);
                                                     }
        
      }
      
    }
    
  }
  
  /**
   * Removes the parent of the removed node.
   * Does it recursively so far not empty parent nodes.
   * 
   * @param parentNode
   * @param removalPath
   * @param resolvedPath
   *
   */
  private void destroyParentNodes(IMonitorNode parentNode,
                                  String[]removalPath,
                                  String[]resolvedPath){
    
    if (resolvedPath.length == 0) {
      return;
    }
    
    IMonitorNode parent = parentNode;
    // One slot per ancestor of the removed node; for removalPath {Services,%0} that is the single
    // node Services.
    IMonitorNode[] parents = new IMonitorNode[removalPath.length-1];
    // Collect the parent monitor nodes along the resolved path
    for (int i=0; i<resolvedPath.length-1; i++) {
      // Only ancestors of the removed node are collected, from the top down; the removed node
      // itself is not.
      parents[i] = parent.subNodeWithName(resolvedPath[i]);
      parent = parents[i];
    }
    
    // Start to destroy parent nodes, which has become empty(with no subnodes)
    for (int i=removalPath.length-2; i>=0; i--){
      
      // Checked bottom-up, so removing an empty child can leave its parent empty in time for the
      // next, higher check, because getSubNodes is read after each removal; ancestors still
      // holding other instances keep at least one sub node and remain.
      if ((parents[i] != null) && (parents[i].getSubNodes().length == 0)){
        
        if (parents[i] instanceof ISummaryMonitorNode){
          MonitorInstaller.uninstallSummary((ISummaryMonitorNode) parents[i],null);
        }else if (parents[i] instanceof IObjectMonitorNode) {
          MonitorInstaller.uninstallObject((IObjectMonitorNode)parents[i],null);
        } else {
          location.errorT("Cannot uninstall parent monitor node ["+ parents[i].getName() +"]. Only summaries and objects can be parent monitor nodes.");
        }
      }
    }
    
  }
  
  /**
   * Builds an installation information object.
   * 
	 *
   * @param name
   * @param parent
   * @param templateTreeNode
   * @param instanceData
   * @return installation information object
   */
  protected InstallationInfo buildSimpleInstallationInfo(String name, IMonitorNode parent,
                                                         TemplateTreeNode templateTreeNode,
                                                         String[] instanceData) {
    
    // A null name is resolved from the template node, as happens for children visited by
    // resolveAndInstallRecursively.
    if (name == null) {
      name = getMappedValue(templateTreeNode.getName(), instanceData);
      if (name == null) {
        location.errorT("There is no mapped value for template node:" + templateTreeNode.getName());
        return null;
      }
    }
    
    String configurationGroup = templateTreeNode.getGroupName();
    
    InstallationInfo installationInfo = null;
    // Hashtable does not accept a null key, so the template node must carry a group name; an
    // unknown group name yields a null configuration group.
    installationInfo = new InstallationInfo(name, parent, (SimpleConfigurationGroup) groups.get(configurationGroup),applicationName);
    
    return installationInfo;
    
  }
  
  /**
   * Builds an installation information object.
   * 
	 *
   * @param name
   * @param parent
   * @param templateTreeNode
   * @param instanceData
   * @return installation information object
   */
  protected MonitorInstallationInfo buildMonitorInstallationInfo(String name, IMonitorNode parent,
                                                                 TemplateTreeNode templateTreeNode,
                                                                 String[] instanceData) {
    
    if (name == null) {
      name = getMappedValue(templateTreeNode.getName(), instanceData);
      if (name == null) {
        location.errorT("There is no mapped value for template node:" + templateTreeNode.getName());
        return null;
      }
    }
    
    String configurationGroup = templateTreeNode.getGroupName();
    // Resource name and type may themselves be %n references, so each instance can monitor a
    // different MBean; a null template value stays null.
    String monitoredResourceName = getMappedValue(templateTreeNode.getMonitoredResourceName(), instanceData);
    String monitoredResourceType = getMappedValue(templateTreeNode.getMonitoredResourceType(), instanceData);
    
    // Attribute names and operation parameters are resolved for this instance as well.
    Vector attributeMappings = resolveAttributeMappings(templateTreeNode.getAttributeMappings(), instanceData);
    MonitorInstallationInfo installationInfo = null;
    installationInfo = new MonitorInstallationInfo(name, parent,
                                                   (SimpleConfigurationGroup) groups.get(configurationGroup),monitoredResourceName,
                                                   monitoredResourceType,attributeMappings,applicationName);
    
    return installationInfo;
    
  }
  
  /**
   * Builds an installation information object.
   * 
	 *
   * @param name
   * @param parent
   * @param templateTreeNode
   * @param instanceData
   * @return installation information object
   */
  protected StateMonitorInstallationInfo buildStateMonitorInstallationInfo(String name, IMonitorNode parent,
                                                                           TemplateTreeNode templateTreeNode,
                                                                           String[] instanceData) {
    
    if (name == null) {
      name = getMappedValue(templateTreeNode.getName(), instanceData);
      if (name == null) {
        location.errorT("There is no mapped value for template(state) node:" + templateTreeNode.getName());
        return null;
      }
    }
    
    String configurationGroup = templateTreeNode.getGroupName();
    String monitoredResourceName = getMappedValue(templateTreeNode.getMonitoredResourceName(), instanceData);
    String monitoredResourceType = getMappedValue(templateTreeNode.getMonitoredResourceType(), instanceData);
    
    Vector attributeMappings = resolveAttributeMappings(templateTreeNode.getAttributeMappings(), instanceData);
    StateMonitorInstallationInfo installationInfo = null;
    installationInfo = new StateMonitorInstallationInfo(name,parent,(SimpleConfigurationGroup) groups.get(configurationGroup),monitoredResourceName,
                                                        monitoredResourceType,attributeMappings, templateTreeNode.isExplicitGreen(),applicationName);
    
    return installationInfo;
    
  }
  
  /**
   * Builds an installation information object.
   * 
	 *
   * @param name
   * @param parent
   * @param templateTreeNode
   * @param instanceData
   * @return installation information object
   */
  protected TableMonitorInstallationInfo buildTableMonitorInstallationInfo(String name, IMonitorNode parent,
                                                                           TemplateTreeNode templateTreeNode,
                                                                           String[] instanceData) {
    
    if (name == null) {
      name = getMappedValue(templateTreeNode.getName(), instanceData);
      if (name == null) {
        location.errorT("There is no mapped value for template(table) node:" + templateTreeNode.getName());
        return null;
      }
    }
    
    String configurationGroup = templateTreeNode.getGroupName();
    String monitoredResourceName = getMappedValue(templateTreeNode.getMonitoredResourceName(), instanceData);
    String monitoredResourceType = getMappedValue(templateTreeNode.getMonitoredResourceType(), instanceData);
    
    Vector attributeMappings = resolveAttributeMappings(templateTreeNode.getAttributeMappings(), instanceData);
    TableMonitorInstallationInfo installationInfo = null;
    installationInfo = new TableMonitorInstallationInfo(name,parent,(SimpleConfigurationGroup) groups.get(configurationGroup),monitoredResourceName,
                                                        monitoredResourceType,attributeMappings, templateTreeNode.getFileName(),applicationName);
    
    return installationInfo;
    
  }
  
  /**
   * Linear scan of the parent's sub nodes by name; name must not be null since equals is called on
   * it.
   */
  private boolean existsChild(IMonitorNode parent, String name) {
    
    IMonitorNode[] children = parent.getSubNodes();
    
    for (int i=0; i<children.length; i++ ){
      
      if ( name.equals(children[i].getName()) ) {
        return true;
      }  
    }
    
    return false;
  }
  
  /**
   * Retrieves the mapped value.
   * 
	 *
   * @param value
   * @param instanceData
   * @return the mapped value
   */
  protected String getMappedValue(String value, String[] instanceData){
    
    // A null template value maps to null, which callers treat as no mapped value.
    if (value == null) {
      return null;
    }
    
    String result = null;
    
    // Example with instanceData {http, 80}: %0 gives http, %1 gives 80, %2 gives null, and Status
    // is returned unchanged.
    if ( value.startsWith(DYNAMIC_DATA_SYMBOL) ){
      
      // The text after % must be an integer; otherwise NumberFormatException propagates to the
      // caller, since only index errors are caught.
      int index = Integer.parseInt(value.substring(DYNAMIC_DATA_SYMBOL.length()));
      try {
        result = instanceData[index];
      } catch (ArrayIndexOutOfBoundsException exc) {
        result = null; // no value has been set
      }
    } else {
      result = value;
    }
    
    return result;
  }
  
  /**
   * Resolves the attributeMappings into AttributeMappingInfo-s with TemplateAttributeMappingInfo's.
   * 
	 *
   * @param attributeMappings
   * @param instanceData
   * @return the resolved attribute mappings
   */
  protected Vector resolveAttributeMappings(Vector attributeMappings, String[] instanceData) {
    
    // Returns one AttributeMappingInfo per template mapping, in the same order.
    Vector result = new Vector(attributeMappings.size());
    
    for (int i=0; i<attributeMappings.size(); i++){
      
      TemplateAttributeMappingInfo temp = (TemplateAttributeMappingInfo) attributeMappings.elementAt(i);
      
      // Only the MBean-side name is resolved; the monitor node attribute name is used as written
      // in the template.
      String monitorNodeAttributeName = temp.getMonitorNodeAttributeName();
      String mbeanAttributeName = getMappedValue(temp.getmBeanAttributeName(), instanceData);
      
      Parameter[] parameters = temp.getParameters();
      MBeanCallInfo mBeanCallInfo = null;
      
      // The mapped attribute is method or attribute of the monitored resource
      if (parameters == null) {
        // Without parameters the resolved name becomes a plain MBeanCallInfo; with parameters it
        // becomes an operation call whose arguments are resolved for this instance.
        mBeanCallInfo = new MBeanCallInfo(mbeanAttributeName);
      } else {
        mBeanCallInfo = resolveOperationMapping(mbeanAttributeName, parameters, instanceData);
      }
      
      AttributeMappingInfo currentAttributeMapping = new AttributeMappingInfo(monitorNodeAttributeName, mBeanCallInfo);
      result.add(currentAttributeMapping);
      
    }
    
    return result;
  }
  
  /**
   * Resolves the parameters of a method.
   * 
	 *
   * @param mbeanOperationName
   * @param parameters
   * @param instanceData
   * @return the resolved call information
   */
  protected MBeanCallInfo resolveOperationMapping(String mbeanOperationName, Parameter[] parameters,
                                                  String[] instanceData) {
    
    // Order the parameters
    Arrays.sort(parameters);
    
    // Arrays.sort above uses Parameter's natural ordering, which fixes the argument positions;
    // both arrays below are filled in that sorted order.
    Object[] parametersArray = new Object[parameters.length];
    String[] signaturesArray = new String[parameters.length];
    
    for( int i=0; i<parameters.length; i++){
      
      Parameter parameter = parameters[i];
      // Both type and value may be %n references resolved from the instance.
      String paramType = getMappedValue(parameter.getType(),instanceData);
      String paramValue = getMappedValue(parameter.getValue(),instanceData);
      
      try {
        
        // Each known type name yields a boxed value and its JMX signature string; e.g. type int
        // with value %0 and instance {42} gives Integer 42 and signature int.
        if (paramType.equals("int")) {
          
          parametersArray[i] = new Integer(paramValue);
          signaturesArray[i] = "int";
          
        } else if (paramType.equals("String")) {
          
          parametersArray[i] = paramValue;
          // String is the only supported type whose signature is a fully qualified class name.
          signaturesArray[i] = "java.lang.String";
          
        } else if (paramType.equals("boolean")) {
          
          // Boolean parsing does not fail: any value other than true, in any letter case, gives
          // false.
          parametersArray[i] = new Boolean(paramValue);
          signaturesArray[i] = "boolean";
          
        } else if (paramType.equals("char")) {
          
          // Only the first character of the value is used.
          parametersArray[i] = new Character(paramValue.charAt(0));
          signaturesArray[i] = "char";
          
        } else if (paramType.equals("byte")) {
          
          parametersArray[i] = new Byte(paramValue);
          signaturesArray[i] = "byte";
          
        } else if (paramType.equals("short")) {
          
          parametersArray[i] = new Short(paramValue);
          signaturesArray[i] = "short";
          
        } else if (paramType.equals("long")) {
          
          parametersArray[i] = new Long(paramValue);
          signaturesArray[i] = "long";
          
        } else if (paramType.equals("float")) {
          
          parametersArray[i] = new Float(paramValue);
          signaturesArray[i] = "float";
          
        } else if (paramType.equals("double")) {
          
          parametersArray[i] = new Double(paramValue);
          signaturesArray[i] = "double";
          
        } else {
          
          // An unknown type leaves both the argument slot and the signature slot null.
          location.errorT("error in XML:Signature for a parameter's type for attribute ["+ mbeanOperationName +"] cannot be ["+paramType+"]");
          
        }
        
      } catch (NumberFormatException ex) {
        
        // A value that does not parse also leaves both slots null; the call info is still built
        // and returned.
        location.errorT("Wrong paarameter value [" + paramValue + "] .Cannot be parsed : " + ex.getMessage());
        
      }
      
    }// end for
    
    return new MBeanCallInfo(mbeanOperationName,parametersArray, signaturesArray);
  }// end resolveOperationMapping
  
  // Handler of notifications
  public void handleNotification(Notification notification, Object handle) {
    
    // Timer notifications trigger a poll of the generating resource; a failed poll is logged and
    // yields null, which processDynamicData ignores.
    if (notification.getType().equals("timer.notification")) {
      
      // This local variable hides the field; the field is updated only inside processDynamicData.
      Object dynamicData = null;
      
      try {
        dynamicData = pollDynamicData();
      } catch (Exception e) {
        location.warningT(Util.getStackTraceAsString(e));
      }
      
      processDynamicData(dynamicData);
    } else if (notification instanceof AttributeChangeNotification){
      String attributeName = ((AttributeChangeNotification) notification).getAttributeName();
      if ((attributeName !=null) && (attributeName.equals("_TRIGGER_MONITOR_UPDATE"))) {
        Object dynamicData = null;
        try {
          dynamicData = pollDynamicData();
        } catch (Exception e) {
          location.warningT(Util.getStackTraceAsString(e));
        }
        processDynamicData(dynamicData);
      } else {
        // The new value must have one of the shapes processDynamicData accepts; anything else is
        // only logged there.
        Object dynamicData = ((AttributeChangeNotification) notification).getNewValue();
        processDynamicData(dynamicData);
      }
    }
    
  }// end handleNotification
  
  /**
   * Polls for the dynamic data.
   * 
   * 
	 *
	 * @return	the dynamic data
	 * @throws	Exception
   */
  protected Object pollDynamicData() throws Exception {
    
    Object result = null;
    String generatingResourceName = templateInstallationInfo.getGeneratingResourceName();
    String generatingResourceType = templateInstallationInfo.getGeneratingResourceType();
    ObjectName generatingResourceObjectName = buildObjectName(generatingResourceName,generatingResourceType);
    
    MBeanCallInfo mBeanCallInfo = templateInstallationInfo.getMBeanCallInfo();
    
    // 0 reads an attribute, 1 invokes an operation with the stored arguments and signature, and
    // any other call type returns null; JMX failures propagate to the caller, which logs them.
    int callType = mBeanCallInfo.getCallType();
    
    switch(callType){
      
      case 0: // attribute call
        result = mbs.getAttribute(generatingResourceObjectName,mBeanCallInfo.getMBeanAttributeName());
      break;  
      case 1: // method call
        result = mbs.invoke(generatingResourceObjectName,mBeanCallInfo.getMBeanOperationName(),
                            mBeanCallInfo.getParameter(), mBeanCallInfo.getSignature());
      break;
    }
    return result;
  }// end pollDynamicData
  
  /**
   * Builds the ObjectName of the MBean.
   * 
	 *
   * @param resourceName
   * @param resourceType
   * @return object name
   */
  public ObjectName buildObjectName(String resourceName, String resourceType) {
    
    ObjectName objectName = null;
    
    // MANAGER and SERVICE map to the kernel and service runtime names on the local node, MBEAN
    // parses the name as a literal ObjectName string and APPLICATION builds an application
    // resource name; any other type, or a malformed name, returns null, the latter after logging.
    if (resourceType.equals("MANAGER")) {
      try {
        objectName = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEKernelRuntimePerNode", resourceName, ObjectNameFactory.LOCAL_NODE, "\"\"");
      } catch (MalformedObjectNameException ex) {
        location.errorT(Util.getStackTraceAsString(ex));
      }
    } else if (resourceType.equals("SERVICE")) {
      try {
        objectName = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServiceRuntimePerNode", resourceName, ObjectNameFactory.LOCAL_NODE, "\"\"");
      } catch (MalformedObjectNameException ex) {
        location.errorT(Util.getStackTraceAsString(ex));
      }
    } else if (resourceType.equals("MBEAN")) {
      try {
        objectName = new ObjectName(resourceName);
      } catch (MalformedObjectNameException ex) {
        location.errorT(Util.getStackTraceAsString(ex));
      }
    } else if (resourceType.equals("APPLICATION")) {
      try {
        
        String appName = applicationName;
        // Strips a leading prefix "application " from the stored name, so "application myApp"
        // becomes "myApp".
        if (appName.startsWith("application ")) {
          StringBuffer app = new StringBuffer(appName);
          app.delete(0,"application ".length());
          appName = app.toString();
        }          
        objectName = ObjectNameFactory.getNameForApplicationResourcePerNode(resourceName, appName, null, null);
      } catch (MalformedObjectNameException ex) {
        location.errorT(Util.getStackTraceAsString(ex));
      }
    }
    
    return objectName;
    
  }// end buildObjectName
  
  /**
   * Returns the period of the timer events
   *
   * @param unit
   * @param value
   * @return period
   */
  private long getGranularityPeriod(int unit, int value) {
    
    long granularityPeriod = 0;
    
    // Unit 0 is minutes, 1 hours, 2 days, and any other unit gives 0. The value is cast to long
    // before multiplying because int arithmetic would overflow: 30 days is 2,592,000,000 ms, more
    // than Integer.MAX_VALUE. Example: unit 1 with value 2 gives 7,200,000 ms.
    switch (unit) {
      
      case 0: // minutes
        granularityPeriod = (long) value * MILLIS_IN_MINUTE;
        break;
      case 1: // hours
        granularityPeriod = (long) value * MILLIS_IN_HOUR;
        break;
      case 2: // days
        granularityPeriod = (long) value * MILLIS_IN_DAY;
        break;
        
    }
    
    return granularityPeriod;
  }
  
  /**
   * Gets the intersection of the two arrays.
   * This result is used to determine what objects should not be touched
   * in order that the new dynamic data to be installed.
	 *
   * @param firstSet
   * @param secondSet
   * @return intersection of the two arrays
   */
  protected Vector getIntersection(Object firstSet, Object secondSet) {
    
    // Elements of the result come from firstSet, which processDynamicData passes as the new data.
    Vector result = new Vector();
    
    if (oneDimensionalData) {
      
      String[] firstSetArray = (String[]) firstSet;
      String[] secondSetArray = (String[]) secondSet;
      
      // Each new element is paired with at most one old element, the first equal one not yet
      // taken, so duplicates match one for one: new {a,a} against old {a} keeps one a and leaves
      // the other a to be installed.
      for (int i=0; i<firstSetArray.length; i++) {
        String element = firstSetArray[i];
        for (int t=0; t<secondSetArray.length; t++) {
          if (element.equals(secondSetArray[t])) {
            result.addElement(element);
            
            // Eliminate the elements in the intersection from the old and new sets.
            firstSetArray[i] = null;
            secondSetArray[t] = null;
            
            break;
          }
        }
      }
      
      return result;
      
    }
    
    // Rows are compared with areEqual, so a null row never matches, and a row containing null is
    // removed and installed again on every update.
    String[][] firstSetArray = (String[][]) firstSet;
    String[][] secondSetArray = (String[][]) secondSet;
    
    for (int i=0; i<firstSetArray.length; i++) {
      String[] element = firstSetArray[i];
      for (int t=0; t<secondSetArray.length; t++) {
        
        if (areEqual(element, secondSetArray[t])) {
          result.addElement(element);
          
          // Eliminate the elements in the intersection from the old and new sets.
          firstSetArray[i] = null;
          secondSetArray[t] = null;
          
          break;
        }
        
      }
    }
    
    return result;
    
  }
  
  /**
   * Checks the equality of the arrays element by element.
   * Null arrays or null elements are never considered equal.
   * 
	 *
   * @param firstArray
   * @param secondArray
   * @return true if the arrays are equal, otherwise false
   */
  protected boolean areEqual(String[] firstArray, String[] secondArray) {
    
    // Example: {a,b} and {a,b} are equal, {a,b} and {a} differ in length, and {a,null} equals no
    // array, not even itself.
    if ((firstArray == null) || (secondArray == null)) {
      return false;
    }
    if ((firstArray.length) != (secondArray.length))
      return false;
    
    for (int i=0; i<firstArray.length; i++) {
      if (firstArray[i] == null || secondArray[i] == null || (!firstArray[i].equals(secondArray[i])))
        return false;
    }
    
    return true;
    
  }
  
  /**
   * Determines the removal path of the to be removed monitor nodes
   * -- the first of which has a dynamically mapped name
   * -- ant to which belongs only one monitor node
   * This is used in the removal of the monitors containing the old data.
   * 
   * 
	 *
   * @return	removal path
   */
  protected String[] getRemovalPath() {
    
    // Computed once from the template tree and cached in the field.
    if (removalPath == null) {
      
      TemplateTreeNode node = templateTree;
      Vector children = null;
      Vector temp = new Vector();
      int index = 0;
      String name = null;
      
      // Follows the tree from the root while each node has exactly one child, recording every
      // name; index remembers the length of the prefix ending at the last %-named node seen.
      do {
        
        name = node.getName();
        temp.add(name);
        
        if (name.startsWith(DYNAMIC_DATA_SYMBOL)) {
          index = temp.size();
        }
        
        children = node.getChildren();
        // A node with no children or with several children ends the walk.
        if ((children != null) && (children.size() == 1)) {
          node = (TemplateTreeNode) children.elementAt(0);
        } else {
          break;
        }
        
      } while (children != null || children.size() == 1);
      
      // Example: Services with single child %0, whose single child is Status, gives temp
      // {Services,%0,Status}, index 2 and path {Services,%0}. With no %-named node, index stays 0
      // and the path is empty.
      removalPath = new String[index];
      
      for (int i=0;i<index; i++) {
        removalPath[i] = (String) temp.elementAt(i);
      }
      
    }
    
    return removalPath;
    
  }
  
  /**
   * Resolves the removal path depending upon the instance data.
   *
   * @param path
   * @param instanceData
   * @return resolved path
   */
  protected String[] getResolvedPath(String[] path, String[] instanceData) {
    
    // Same length as the path, each element passed through getMappedValue: {Services,%0} with
    // instance {http} becomes {Services,http}, and an out-of-range reference becomes null.
    String[] result = new String[path.length];
    
    for (int i=0; i<path.length; i++) {
      result[i] = getMappedValue(path[i], instanceData);
    }
    
    return result;
    
  }
  
  public String getApplicationName(){
    // Does not return null: a missing application name is reported as the empty string.
    if (applicationName != null) {
      return applicationName;
    }else{
      return "";
    }
  }
}
