/*
 * Implements MonitorContext so callers can build and remove a tree of monitors by path and name.
 * Install calls resolve a slash-separated parent path from the monitor factory's root and look up
 * the configuration group by name in the runtime's static group table. They wrap both in an
 * installation info object, set its volatile flag and hand it to MonitorInstaller, where a
 * non-null result means success. Create calls assemble a description, a data collection and, for
 * numeric kinds, thresholds and history, then pass the typed group to the configuration handler of
 * the runtime given to the constructor. Uninstall calls dispatch on node type or on an owner
 * string.
 */
package com.sap.engine.services.monitor.install;

import com.sap.engine.interfaces.monitor.CallInfo;
import com.sap.engine.interfaces.monitor.MonitorContext;
import com.sap.engine.library.monitor.IAttributeMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorObjectFactory;
import com.sap.engine.library.monitor.IObjectMonitorNode;
import com.sap.engine.library.monitor.ISummaryMonitorNode;
import com.sap.engine.library.monitor.MonitorFactory;
import com.sap.engine.services.monitor.common.MonitorConfigurationException;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.config.AvailabilityConfigurationGroup;
import com.sap.engine.services.monitor.config.CacheConfigurationGroup;
import com.sap.engine.services.monitor.config.ConfigConfigurationGroup;
import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.Description;
import com.sap.engine.services.monitor.config.DurationConfigurationGroup;
import com.sap.engine.services.monitor.config.FrequencyConfigurationGroup;
import com.sap.engine.services.monitor.config.History;
import com.sap.engine.services.monitor.config.IntegerConfigurationGroup;
import com.sap.engine.services.monitor.config.LongConfigurationGroup;
import com.sap.engine.services.monitor.config.Period;
import com.sap.engine.services.monitor.config.PoolConfigurationGroup;
import com.sap.engine.services.monitor.config.QualityRateConfigurationGroup;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.config.StateConfigurationGroup;
import com.sap.engine.services.monitor.config.TableConfigurationGroup;
import com.sap.engine.services.monitor.config.TextConfigurationGroup;
import com.sap.engine.services.monitor.config.Thresholds;
import com.sap.engine.services.monitor.config.VersionConfigurationGroup;
import com.sap.engine.services.monitor.mbeans.AttributeMappingInfo;
import com.sap.engine.services.monitor.mbeans.MBeanCallInfo;
import com.sap.engine.services.monitor.mbeans.Template;
import com.sap.tc.logging.Location;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each public method does its work at once and keeps nothing between calls, so two calls with the
 * same path walk the tree again and look up the group again.
 */
public class MonitorContextImpl implements MonitorContext {
  
 
	
  /**
   * Only the create and delete methods use this, to reach the configuration handler. The install,
   * template and uninstall paths go through static MonitorServiceRuntime and MonitorInstaller
   * calls and never read it.
   */
  private MonitorServiceRuntime msr = null;
  /**
   * Logger keyed by this class's name. The create helpers write warnings for over-long names and
   * IDs, errors for rejected parts, info for refused groups, and traces for configuration failures
   * through it.
   */
  private Location location=
  		 Location.getLocation(MonitorContextImpl.class.getName());
  
  /**
   * The runtime supplies the configuration handler that every create and delete method uses.
   */
  public MonitorContextImpl(MonitorServiceRuntime msr){
    // There is no null check, so a null runtime goes unnoticed until a create or delete method
    // dereferences it and throws NullPointerException.
    this.msr = msr;
  }
  
  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#installSummaryNode(java.lang.String, java.lang.String, java.lang.String)
 */
  public  boolean installSummaryNode (String parentPath, String monitorName,
    String monitorConfigGroupName) {
      // The non-volatile default. All shorter overloads delegate with isVolatile set to false.
      return (installSummaryNode(parentPath,
                                 monitorName, 
                                 monitorConfigGroupName, false));
    }

  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#installSummaryNode(java.lang.String, java.lang.String, java.lang.String, boolean)
 */
  public  boolean installSummaryNode (String parentNodePath, String name, 
    String configurationGroupName, boolean isVolatile) {
    // The path is resolved first. A path that cannot be walked gives null and this method returns
    // false below, while an empty path resolves to the root itself (see getNode).
    IMonitorNode parentNode = getNode (parentNodePath);
    // The group table is a Hashtable, so a null group name throws NullPointerException from get
    // instead of producing a false return.
    Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
    SimpleConfigurationGroup group = 
      (SimpleConfigurationGroup) groups.get(configurationGroupName);
    // The group is cast to SimpleConfigurationGroup before this check. A name registered with an
    // unrelated group class throws rather than returning false.
    if ((parentNode == null) || (group == null)) {
      return false;
    }
    // The info object carries the new node's name, its resolved parent and the group. The name is
    // not checked here, so an empty or duplicate name is left to the installer to handle.
    InstallationInfo info = new InstallationInfo(name, parentNode, group);
    // The flag travels on the info rather than as an installer argument, so it has to be set
    // before the install call below.
    info.setVolatile(isVolatile);
    // Success means the installer returned a node; a null result, such as a failed install, maps
    // to false.
    return (MonitorInstaller.installSummary (info) != null);
  }

  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#installObjectNode(java.lang.String, java.lang.String, java.lang.String)
 */
  public  boolean installObjectNode (String parentNodePath, String name, 
    String monitorConfigGroupName) {
      // Non-volatile shortcut. It behaves exactly like the four-argument form with isVolatile
      // false.
      return installObjectNode(parentNodePath, name, monitorConfigGroupName, false);
    }

  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#installObjectNode(java.lang.String, java.lang.String, java.lang.String, boolean)
 */
  public  boolean installObjectNode (String parentNodePath, String name, 
    String configurationGroupName, boolean isVolatile) {
    // Same lookup sequence as installSummaryNode, and only the installer call differs. A change to
    // the validation here should be mirrored there so the two node kinds keep rejecting the same
    // inputs.
    IMonitorNode parentNode = getNode (parentNodePath);
    Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
    SimpleConfigurationGroup group = 
      (SimpleConfigurationGroup) groups.get(configurationGroupName);
    if ((parentNode == null) || (group == null)) {
      return false;
    }
    InstallationInfo info = new InstallationInfo(name, parentNode, group);
    info.setVolatile(isVolatile);
    // Only a null result from the installer is reported as false. Any exception it throws reaches
    // the caller, because nothing here catches it.
    return (MonitorInstaller.installObject (info) != null);
  }

  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#installMonitor(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Vector)
 */
  public boolean installMonitor (
    int monitorType, String parentNodePath, String name,
    String configurationGroupName, String monitoredResourceName,
    String monitoredResourceType, Vector attributeCallInfo) {
    // Non-volatile shortcut for the typed monitor installer. Every argument is forwarded
    // unchanged.
    return installMonitor(monitorType, parentNodePath, name, configurationGroupName, monitoredResourceName, monitoredResourceType, attributeCallInfo, false);
  }

  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#installMonitor(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Vector, boolean)
 */
  public boolean installMonitor (
    int monitorType, String parentNodePath, String name,
    String configurationGroupName, String monitoredResourceName,
    String monitoredResourceType, Vector attributeCallInfo, boolean isVolatile) {
      // The parent is resolved before the type is examined, so even an unsupported monitorType
      // costs a full tree walk before returning false.
      IMonitorNode parentNode = getNode (parentNodePath);
      Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();      
      // Declared as the common supertype. Each case below narrows the lookup with a cast to its
      // own group class, which compiles only because every such class is assignable to
      // SimpleConfigurationGroup.
      SimpleConfigurationGroup group = null; 
      // Mappings are built before the type and parent checks, so a bad CallInfo throws even for an
      // unknown monitor type.
      Vector attributeMappingInfo = constructAttributeMappings(attributeCallInfo);
      // monitor type codes; state and table monitors have their own install methods
      switch (monitorType) {
        // For type 7 the registered group must be a ConfigConfigurationGroup. A group of another
        // class under that name throws ClassCastException before the null checks are reached.
        case 7: // configuration
          group = (ConfigConfigurationGroup)
            groups.get(configurationGroupName);
          if ( (parentNode == null) || (group == null)) {
            // A missing parent or group breaks out of the switch to the common false return below.
            break;
          }
          // Every typed case builds the same MonitorInstallationInfo shape. It adds the monitored
          // resource name and type and the converted attribute mappings to what the node
          // installers take.
          MonitorInstallationInfo info = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info.setVolatile(isVolatile);
          // Each case returns directly from inside the switch. Only the failure paths fall through
          // to the final return false.
          return MonitorInstaller.installConfigurationMonitor (info) != null;
        case 3: // text
          group = (TextConfigurationGroup)
            groups.get(configurationGroupName);
          if ( (parentNode == null) || (group == null)) {
            break;
          }
          MonitorInstallationInfo info2 = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info2.setVolatile(isVolatile);
          return MonitorInstaller.installTextMonitor (info2) != null;
        // Example: monitorType 9 with a resolvable parent but a group name absent from the table
        // gets null from get. The null passes the cast, and the case breaks to the false return
        // without calling the installer.
        case 9: // integer
          group = (IntegerConfigurationGroup)
            groups.get(configurationGroupName);        
          if ((parentNode == null) || (group == null)) {
            break;
          }
          MonitorInstallationInfo info3 = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info3.setVolatile(isVolatile);
          return MonitorInstaller.installIntegerMonitor (info3) != null;
        case 10: // long
          group = (LongConfigurationGroup) 
            groups.get(configurationGroupName);
          if ((parentNode == null) || (group == null)) {
            break;
          }
          MonitorInstallationInfo info4 = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info4.setVolatile(isVolatile);
          return MonitorInstaller.installLongMonitor (info4) != null;
        // The frequency, duration and quality rate cases follow the same pattern as integer and
        // long. Their groups are the kinds built by the create methods below that also take
        // thresholds and history.
        case 11: // frequency
          group = (FrequencyConfigurationGroup) 
            groups.get(configurationGroupName);        
          if ((parentNode == null) || (group == null)) {
            break;
          }
          MonitorInstallationInfo info6 = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info6.setVolatile(isVolatile);
          return MonitorInstaller.installFrequencyMonitor (info6) != null;
        case 13: // duration
          group = (DurationConfigurationGroup) 
            groups.get(configurationGroupName);        
          if ((parentNode == null) || (group == null)) {
            break;
          }
          MonitorInstallationInfo info7 = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info7.setVolatile(isVolatile);
          return MonitorInstaller.installDurationMonitor (info7) != null;
        case 12: // quality rate
          group = (QualityRateConfigurationGroup) 
            groups.get(configurationGroupName);        
          if ((parentNode == null) || (group == null)) {
            break;
          }
          MonitorInstallationInfo info8 = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info8.setVolatile(isVolatile);
          return MonitorInstaller.installQualityRateMonitor (info8) != null;
        case 8: // availability
          group = (AvailabilityConfigurationGroup) 
            groups.get(configurationGroupName);                
          if ((parentNode == null) || (group == null)) {
            break;
          }
          MonitorInstallationInfo info9 = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info9.setVolatile(isVolatile);
          return MonitorInstaller.installAvailabilityMonitor (info9) != null;
        // No create method in this class builds cache or pool groups. Their names must already be
        // in the runtime's group table for these two cases to succeed.
        case 14: // cache
          group = (CacheConfigurationGroup) 
            groups.get(configurationGroupName);                        
          if ((parentNode == null) || (group == null)) {
            break;
          }
          MonitorInstallationInfo info10 = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info10.setVolatile(isVolatile);
          return MonitorInstaller.installCacheMonitor (info10) != null;
        case 15: // pool
          group = (PoolConfigurationGroup) 
            groups.get(configurationGroupName);                                
          if ((parentNode == null) || (group == null)) {
            break;
          }
          MonitorInstallationInfo info11 = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info11.setVolatile(isVolatile);
          return MonitorInstaller.installPoolMonitor (info11) != null;
        // Version groups come from createVersionConfigurationGroup, which gives them a data
        // collection but no thresholds.
        case 6: // version
          group = (VersionConfigurationGroup) 
            groups.get(configurationGroupName);                                
          if ((parentNode == null) || (group == null)) {
            break;
          }
          MonitorInstallationInfo info12 = 
            new MonitorInstallationInfo(name, parentNode, group,
              monitoredResourceName, monitoredResourceType, attributeMappingInfo);
          info12.setVolatile(isVolatile);
          return MonitorInstaller.installVersionMonitor (info12) != null;
        // A code with no case, such as 0 or a negative value, skips the group lookup entirely and
        // ends in false.
        default:
          break;
      }    
    // Both the default branch and every case whose parent or group was missing reach this line, so
    // callers cannot tell these failures apart.
    return false;
  }  
  
  /**
   * Converts the caller's CallInfo list into AttributeMappingInfo entries in the same order. A
   * null list gives null rather than an empty Vector, and that null is passed unchanged into the
   * installation info.
   */
  private Vector constructAttributeMappings (Vector attributeCallInfo) {
    if (attributeCallInfo == null) {
      return null;
    }
    // The Vector is sized to the input, so the output keeps one mapping per CallInfo, index for
    // index.
    int size = attributeCallInfo.size();
    Vector attributeMappingInfo = new Vector(size);
    for (int i=0; i<size; i++) {
      // Each element must be a CallInfo. Any other object throws ClassCastException here, and a
      // null entry throws NullPointerException on the next call; either aborts the whole install.
      CallInfo currentInfo = (CallInfo)attributeCallInfo.get(i);
      MBeanCallInfo mBeanCallInfo = null;
      AttributeMappingInfo attributeMapping = null;              
      // A non-blank attribute name maps to an attribute read. A blank one maps to an operation
      // call built from the operation name, parameters and signatures, so every CallInfo needs a
      // non-null attribute name, even when it is only an operation call.
      if (!currentInfo.getAttributeName().trim().equals("")) {
        // Attribute read: only the attribute name goes into the MBean call, and the result is
        // exposed under the mapping attribute name. Example: attribute " Count " is not blank
        // after trim, so the call carries the untrimmed " Count ".
        mBeanCallInfo = new MBeanCallInfo (currentInfo.getAttributeName());
        attributeMapping = 
          new AttributeMappingInfo (currentInfo.getMappingAttributeName(),
            mBeanCallInfo);
        attributeMappingInfo.add(attributeMapping);
      } else {
        // Operation call: the operation name, parameters and signatures are passed through as
        // given. Nothing checks that parameters and signatures have matching lengths.
        mBeanCallInfo = new MBeanCallInfo (currentInfo.getOperationName(),
            currentInfo.getParameters(), currentInfo.getSignatures());
        attributeMapping = 
          new AttributeMappingInfo (currentInfo.getMappingAttributeName(),
            mBeanCallInfo);
        attributeMappingInfo.add(attributeMapping);
      }
    }
    // Example: two CallInfos, one with attribute Size and one with a blank attribute and operation
    // getLoad, give a two-element Vector holding an attribute mapping followed by an operation
    // mapping.
    return attributeMappingInfo;
  }

  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#installStateMonitor(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Vector, boolean)
 */
  public  boolean installStateMonitor (
    String parentNodePath, String name, String configurationGroupName, 
    String monitoredResourceName, String monitoredResourceType, 
    Vector attributeCallInfo, boolean explicitGreenAlert) {
      // Non-volatile shortcut. explicitGreenAlert is forwarded unchanged.
      return installStateMonitor(parentNodePath, name, configurationGroupName, monitoredResourceName, monitoredResourceType, attributeCallInfo, explicitGreenAlert, false);
    }

  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#installStateMonitor(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Vector, boolean, boolean)
 */
  public  boolean installStateMonitor (
    String parentNodePath, String name, String configurationGroupName, 
    String monitoredResourceName, String monitoredResourceType, 
    Vector attributeCallInfo, boolean explicitGreenAlert, boolean isVolatile) {
    IMonitorNode parentNode = getNode (parentNodePath);
    Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();
    // The cast happens before the null test, so a name bound to a group that is not a state group
    // throws ClassCastException instead of returning false.
    StateConfigurationGroup group = 
      (StateConfigurationGroup) groups.get(configurationGroupName);        
    // The mappings are built before the parent and group checks. A malformed call info therefore
    // fails here even when the request would have been rejected anyway.
    Vector attributeMappingInfo = constructAttributeMappings (attributeCallInfo);
    if ((parentNode == null) || (group == null)) {
      return false;
    }
    // explicitGreenAlert is stored in the info for the installer and is not read again in this
    // class.
    StateMonitorInstallationInfo info =
      new StateMonitorInstallationInfo(name, parentNode, group,
          monitoredResourceName, monitoredResourceType, attributeMappingInfo,
          explicitGreenAlert);
    info.setVolatile(isVolatile);
    // The states are read from the group held by the info object rather than from the local
    // lookup, so the branch below follows the group that the installation will actually use.
    group = (StateConfigurationGroup)info.getConfigurationGroup();
    // Each array may be null or empty, and both count as having no states in the test below.
    // Example: green {OK}, yellow null and red empty is not all-empty, so the fixed-state
    // installer is chosen.
    String[] green = group.getGreenStates();
    String[] yellow = group.getYellowStates();
    String[] red = group.getRedStates();
    // without predefined states the monitor is a variable state monitor
    if ( ( ((green == null) || (green.length == 0)) &&
         ((yellow == null) || (yellow.length == 0)) &&
         ((red == null) || (red.length == 0)) ) ) {
      return MonitorInstaller.installVariableStateMonitor (info) != null;
    }
    // At least one of the three arrays is non-empty, which selects installStateMonitor over the
    // variable form.
    return MonitorInstaller.installStateMonitor (info) != null;
  }
    
    
  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#installTableMonitor(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Vector, java.lang.String)
 */
  public  boolean installTableMonitor (
    String parentNodePath, String name, String configurationGroupName,
    String monitoredResourceName, String monitoredResourceType, 
    Vector attributeCallInfo, String columnsDefinitionFile) {
      // Non-volatile shortcut. columnsDefinitionFile is forwarded unchanged.
      return installTableMonitor(parentNodePath, name, configurationGroupName, monitoredResourceName, monitoredResourceType, attributeCallInfo, columnsDefinitionFile, false);
    }

  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#installTableMonitor(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Vector, java.lang.String, boolean)
 */
  public  boolean installTableMonitor (
    String parentNodePath, String name, String configurationGroupName,
    String monitoredResourceName, String monitoredResourceType, 
    Vector attributeCallInfo, String columnsDefinitionFile, boolean isVolatile) {
      IMonitorNode parentNode = getNode (parentNodePath);
      Hashtable groups = MonitorServiceRuntime.getConfigurationGroups();      
      TableConfigurationGroup group = 
        (TableConfigurationGroup)
        groups.get(configurationGroupName);
      Vector attributeMappingInfo = constructAttributeMappings(attributeCallInfo);
      if ((parentNode == null) || (group == null)) {
        return false;
      }    
      // The columns definition file name is stored as given. Nothing here checks that it is
      // non-null or that such a file exists.
      TableMonitorInstallationInfo info =
        new TableMonitorInstallationInfo(name, parentNode, group,
          monitoredResourceName, monitoredResourceType, attributeMappingInfo,
          columnsDefinitionFile);
      info.setVolatile(isVolatile);
      // Unlike the state method, no branch depends on group content, so every request that passes
      // the checks goes to installTableMonitor.
      return MonitorInstaller.installTableMonitor (info) != null;
    }
    
  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#setTemplateParams(java.lang.String, java.lang.Object)
 */
  public  void setTemplateParams(String templateName, Object values) {
    // An unknown template name is ignored without any error.
    Hashtable templates = MonitorServiceRuntime.getMonitorTemplates();
    // Template lookup uses the same static-table pattern as the group lookup, so a null template
    // name throws NullPointerException from Hashtable.get.
    Template temlate = (Template)templates.get(templateName);
    if (temlate != null) {
      // values is passed to the template as is, with no type check here.
      temlate.dynamicallySuppliedData(values);
    }
  }
  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#uninstallMonitorsByPath(java.lang.String, boolean)
 */
  public  void uninstallMonitorsByPath (String path, boolean isRemovedFromCcmsPersistence) {
    // An unknown path resolves to null and the call silently does nothing.
    IMonitorNode node = getNode(path);
    if (node != null) {
      // The order of these checks matters only if a node implements more than one of these
      // interfaces. The first match wins: summary, then object, then attribute. A node matching
      // none of them is ignored.
      if (node instanceof ISummaryMonitorNode) {
        MonitorInstaller.uninstallSummary((ISummaryMonitorNode)node, new Boolean(isRemovedFromCcmsPersistence));
      } else if (node instanceof IObjectMonitorNode) {
        MonitorInstaller.uninstallObject((IObjectMonitorNode)node, new Boolean(isRemovedFromCcmsPersistence));
      } else if (node instanceof IAttributeMonitorNode) {
          // Attribute monitors are removed through their parent by name, not as nodes of their
          // own.
          MonitorInstaller.uninstallAttribute(node.getParent(), 
            node.getName(), new Boolean(isRemovedFromCcmsPersistence));
      }
    }
  }
  /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#uninstallMonitorsByOwner(java.lang.String, boolean)
 */
  
  public  void uninstallMonitorsByOwner (String monitorOwner, boolean isRemovedFromCcmsPersistence) {
    // Owners are matched under the "application " prefix, so the owner passed here is the bare
    // application name.
    MonitorInstaller.uninstallMonitors("application " + monitorOwner, new Boolean(isRemovedFromCcmsPersistence));
  }
  
  /**
   * Resolves a slash-separated path to a node in the monitor tree, starting at the root node.
   * Callers rely on a null result to reject the request instead of throwing.
   */
  private IMonitorNode getNode(String parentNodePath) {
      // Stays null if the factory call fails, and the catch then returns that null.
      IMonitorNode node = null;
      try {    		
        IMonitorObjectFactory factory =
          MonitorFactory.createMonitorObjectFactory();   
    		// The root is assigned before any token is read, so an exception while tokenizing
    		// leaves the root in place. Example: an empty path or "/" has no first token, so
    		// nextToken throws and the root is returned. A null path fails in the StringTokenizer
    		// constructor with the same result.
    		node = factory.getRootNode();    
        StringTokenizer tok = new StringTokenizer
          (parentNodePath, "/");
        // The first segment names the root itself and is skipped, so "/Root/A/B" walks A then B
        // below the factory's root node.
        tok.nextToken();      
        String nodeName;
        // Example: "/Root/A" skips Root, then one pass moves to child A. "/Root" alone makes no
        // pass and returns the root itself.
        while (tok.hasMoreTokens()) {
          nodeName = tok.nextToken();
          // A missing segment yields null here, and the next step then throws; the catch below
          // turns that into a null result, which every install method treats as "no parent".
          node = node.subNodeWithName(nodeName);
        }   
      } catch (Exception e) {
        // The failure is only printed to standard error. The method still returns whatever node
        // the walk had reached when the exception was thrown.
        e.printStackTrace();	
      }
      return node;    
    }  
  /***********************API methods*************/
    /* (non-Javadoc)
 * @see com.sap.engine.interfaces.monitor.MonitorContext#createSimpleConfigGroup(java.lang.String, java.lang.String, java.lang.String)
 */
    public boolean createSimpleConfigGroup(String configGroupName, String descriptionID, String descriptionTxt){
      // Used only as the trace label when customizeGroup fails.
      final String METHOD_SIGNATURE = "createSimpleConfigGroup(String, String, String)";

      // The length limits only cause a warning. The group is still created locally, but it is not
      // sent to CCMS.
      if (configGroupName.length()>40) {
          location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
      }
  
      // A null descriptionID skips this warning but is then rejected by createDescription.
      if (descriptionID != null && descriptionID.length() > 30) {
          location.warningT("The group with name [" + configGroupName
              + "] has a descriptionID more that 30 characters," +
              " the description won't be sent to CCMS");
      }
    
      // A null or empty descriptionID makes this return null, and the group is then refused.
      Description description = createDescription(configGroupName, descriptionID, descriptionTxt);    
      
      // Simple groups need only a description; there is no data collection to validate.
      if (description != null) {
        // The "monitor " string and the false flag are the same fixed arguments that every create
        // method in this class passes.
        SimpleConfigurationGroup group =
            new SimpleConfigurationGroup(configGroupName, description,"monitor ", false);
        try {
            // A configuration failure is traced and reported as false. Only a successful
            // customizeGroup yields true.
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            // Only MonitorConfigurationException is caught. Any other exception from the handler
            // propagates to the caller.
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }
      } else {
          // This info message does not say which part was rejected. The error that
          // createDescription logged earlier does.
          location.infoT ("Cannot create a group with name [" + configGroupName + "].");
          return false;
      }
      // true means the handler accepted the group. The 40- and 30-character warnings have no
      // effect on the result.
      return true;
  }
    
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#createConfigConfigurationGroup(java.lang.String, java.lang.String, java.lang.String, int, int, int, int)
     */
    public boolean createConfigConfigurationGroup(String configGroupName, String descriptionID, String descriptionTxt, int dataCollectionType, int periodValue,
        int periodUnit, int reactOnCollectionFailure){
      final String METHOD_SIGNATURE = "createConfigConfigurationGroup(String, String, String, int, int, int, int)";
        
      // configGroupName is dereferenced first, so a null name throws NullPointerException before
      // any part is built.
      if ( configGroupName.length()>40 ) {
          location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
      }
      
      if (descriptionID != null && descriptionID.length() > 30) {
          location.warningT("The group with name [" + configGroupName
              + "] has a descriptionID more that 30 characters," +
              " the description won't be sent to CCMS");
      }
      
      
      // A collection type other than the two supported ones gives null here and the group is
      // refused, after an error is logged.
      DataCollection dataCollection = createDataCollection(configGroupName,
          dataCollectionType, periodValue, periodUnit,
          reactOnCollectionFailure);
      
      // Both parts are always built before either is tested, so a call that is wrong in both ways
      // logs both errors.
      Description description = createDescription(configGroupName, descriptionID, descriptionTxt);
      if (dataCollection != null && description != null) {
        // A configuration group pairs the description with the data collection; this kind has no
        // thresholds.
        ConfigConfigurationGroup group =
            new ConfigConfigurationGroup(configGroupName, 
                description, 
                dataCollection,"monitor ", false);     
        try {
            // The handler call is the only step here that changes anything outside this method.
            // Everything before it only builds objects and writes log entries.
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }
      } else {
          location.infoT ("Cannot create a group with name [" + configGroupName + "].");
          return false;
      }
      return true;      
  }
    
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#createTextConfigurationGroup(java.lang.String, java.lang.String, java.lang.String, int, int, int, int)
     */
    public boolean createTextConfigurationGroup(String configGroupName, String descriptionID, String descriptionTxt, int dataCollectionType, int periodValue,
        int periodUnit, int reactOnCollectionFailure) {
      final String METHOD_SIGNATURE = "createTextConfigurationGroup(String, String, String, int, int, int, int)";
      
      if ( configGroupName.length()>40 ) {
          location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
      }
      
      if (descriptionID != null && descriptionID.length() > 30) {
          location.warningT("The group with name [" + configGroupName
              + "] has a descriptionID more that 30 characters," +
              " the description won't be sent to CCMS");
      }
      
      DataCollection dataCollection = createDataCollection(configGroupName,
          dataCollectionType, periodValue, periodUnit,
          reactOnCollectionFailure);            
      Description description = createDescription(configGroupName, descriptionID, descriptionTxt);    
      if (dataCollection != null && description != null) {
        // Same flow as createConfigConfigurationGroup. Only the group class differs, and that
        // decides which installMonitor case can use the group: 3 rather than 7.
        TextConfigurationGroup group =
            new TextConfigurationGroup(configGroupName, 
                description, 
                dataCollection,"monitor ", false);     
        try {
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }
      } else {
          location.infoT ("Cannot create a group with name [" + configGroupName + "].");
          return false;
      }
      return true;      
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#createVersionConfigurationGroup(java.lang.String, java.lang.String, java.lang.String, int, int, int, int)
     */
    public boolean createVersionConfigurationGroup(String configGroupName, String descriptionID, String descriptionTxt, int dataCollectionType, int periodValue,
        int periodUnit, int reactOnCollectionFailure) {
      final String METHOD_SIGNATURE = "createVersionConfigurationGroup(String, String, String, int, int, int, int)";
      
      if ( configGroupName.length()>40 ) {
          location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
      }
      
      if (descriptionID != null && descriptionID.length() > 30) {
          location.warningT("The group with name [" + configGroupName
              + "] has a descriptionID more that 30 characters," +
              " the description won't be sent to CCMS");
      }
      
      DataCollection dataCollection = createDataCollection(configGroupName,
          dataCollectionType, periodValue, periodUnit,
          reactOnCollectionFailure);            
      Description description = createDescription(configGroupName, descriptionID, descriptionTxt);    
      if (dataCollection != null && description != null) {
        // This is the class installMonitor case 6 casts to, so a group created here is usable only
        // with that monitor type.
        VersionConfigurationGroup group =
            new VersionConfigurationGroup(configGroupName, 
                description, 
                dataCollection,"monitor ", false);        
        try {
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }
      } else {
          location.infoT ("Cannot create a group with name [" + configGroupName + "].");
          return false;
      }
      return true;      
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#createTableConfigurationGroup(java.lang.String, java.lang.String, java.lang.String, int, int, int, int, java.util.Vector)
     */
    public boolean createTableConfigurationGroup(String configGroupName, String descriptionID, String descriptionTxt, int dataCollectionType, int periodValue,
        int periodUnit, int reactOnCollectionFailure, Vector columnNames) {
      final String METHOD_SIGNATURE = "createTableConfigurationGroup(String, String, String, int, int, int, int, Vector)";
      
      if ( configGroupName.length()>40 ) {
          location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
      }
      
      if (descriptionID != null && descriptionID.length() > 30) {
          location.warningT("The group with name [" + configGroupName
              + "] has a descriptionID more that 30 characters," +
              " the description won't be sent to CCMS");
      }
      
      DataCollection dataCollection = createDataCollection(configGroupName,
          dataCollectionType, periodValue, periodUnit,
          reactOnCollectionFailure);            
      Description description = createDescription(configGroupName, descriptionID, descriptionTxt);    
      // Column names take no part in the acceptance test; only the data collection and the
      // description are checked.
      if (dataCollection != null && description != null  ) {
        // columnNames goes into the group as given and is not checked for null here.
        TableConfigurationGroup group =
            new TableConfigurationGroup(configGroupName, description,
          dataCollection, columnNames,"monitor ", false);                
        try {
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }
      } else {
          location.infoT ("Cannot create a group with name [" + configGroupName + "].");
          return false;
      }
      return true;      
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#createDurationConfigurationGroup(java.lang.String, java.lang.String, java.lang.String, int, int, int, int, int, int, int, int, int, java.lang.String, int)
     */
    public boolean createDurationConfigurationGroup(String configGroupName, String descriptionID, String descriptionTxt, int dataCollectionType, int periodValue,
        int periodUnit, int reactOnCollectionFailure, int green2Yellow, int yellow2Red, int yellow2Green,
        int red2Yellow, int historyAveragingMode, String unit, int alertRelevantValueType) {
        final String METHOD_SIGNATURE = "createDurationConfigurationGroup(String, String, String, int, int, int, int, int, int, int, int, int, String, int)";
        
        if ( configGroupName.length()>40 ) {
            location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
        }
        if (descriptionID != null && descriptionID.length() > 30) {
            location.warningT("The group with name [" + configGroupName
                + "] has a descriptionID more that 30 characters," +
                " the description won't be sent to CCMS");
        }
        
        DataCollection dataCollection = createDataCollection(configGroupName,
            dataCollectionType, periodValue, periodUnit,
            reactOnCollectionFailure);            
        Description description = createDescription(configGroupName, descriptionID, descriptionTxt);    
        
        // Thresholds are built from the four transition values even when earlier parts have
        // already failed. See createThresholds for the argument order.
        Thresholds thresholds = createThresholds(configGroupName,
            green2Yellow, yellow2Red, yellow2Green, red2Yellow);
        // History is always constructed, so only collection, description and thresholds can
        // actually reject the group.
        History history = new History(historyAveragingMode);
        // Example: a dataCollectionType that is neither polled nor pushed makes dataCollection
        // null. This test then fails, the info message is logged and false is returned.
        if (dataCollection != null && description != null
                && thresholds != null && history != null) {
            // unit and alertRelevantValueType go into the group unchecked, and a null unit is not
            // rejected here.
            DurationConfigurationGroup group =
                new DurationConfigurationGroup
                    (configGroupName, description,
                        dataCollection, thresholds, history, unit, alertRelevantValueType,"monitor ", false);         
        try {
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }
        } else {
            location.infoT ("Cannot create a group with name [" + configGroupName + "].");
            return false;            
        }
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#createFrequencyConfigurationGroup(java.lang.String, java.lang.String, java.lang.String, int, int, int, int, int, int, int, int, int, java.lang.String, int)
     */
    public boolean createFrequencyConfigurationGroup(String configGroupName, String descriptionID, String descriptionTxt, int dataCollectionType, int periodValue,
        int periodUnit, int reactOnCollectionFailure, int green2Yellow, int yellow2Red, int yellow2Green,
        int red2Yellow, int historyAveragingMode, String unit, int alertRelevantValueType) {
        final String METHOD_SIGNATURE = "createFrequencyConfigurationGroup(String, String, String, int, int, int, int, int, int, int, int, int, String, int)";
        
        if ( configGroupName.length()>40 ) {
            location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
        }
        
        if (descriptionID != null && descriptionID.length() > 30) {
            location.warningT("The group with name [" + configGroupName
                + "] has a descriptionID more that 30 characters," +
                " the description won't be sent to CCMS");
        }
        DataCollection dataCollection = createDataCollection(configGroupName,
            dataCollectionType, periodValue, periodUnit,
            reactOnCollectionFailure);            
        Description description = createDescription(configGroupName, descriptionID, descriptionTxt);    
        Thresholds thresholds = createThresholds(configGroupName,
            green2Yellow, yellow2Red, yellow2Green, red2Yellow);
        History history = new History(historyAveragingMode);
        if (dataCollection != null && description != null
                && thresholds != null && history != null) {
            // Built from the same parts as the duration group. The group class is what
            // installMonitor case 11 expects.
            FrequencyConfigurationGroup group =
                new FrequencyConfigurationGroup
                    (configGroupName, description,
                        dataCollection, thresholds, history, unit, alertRelevantValueType,"monitor ", false);         
        try {
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }

        } else {
            location.infoT ("Cannot create a group with name [" + configGroupName + "].");
            return false;            
        }
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#createIntegerConfigurationGroup(java.lang.String, java.lang.String, java.lang.String, int, int, int, int, int, int, int, int, int, java.lang.String, int)
     */
    public boolean createIntegerConfigurationGroup(String configGroupName, String descriptionID, String descriptionTxt, int dataCollectionType, int periodValue,
        int periodUnit, int reactOnCollectionFailure, int green2Yellow, int yellow2Red, int yellow2Green,
        int red2Yellow, int historyAveragingMode, String unit, int alertRelevantValueType) {
        final String METHOD_SIGNATURE = "createIntegerConfigurationGroup(String, String, String, int, int, int, int, int, int, int, int, int, String, int)";
        
        if ( configGroupName.length()>40 ) {
            location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
        }
        if (descriptionID != null && descriptionID.length() > 30) {
            location.warningT("The group with name [" + configGroupName
                + "] has a descriptionID more that 30 characters," +
                " the description won't be sent to CCMS");
        }
        
        DataCollection dataCollection = createDataCollection(configGroupName,
            dataCollectionType, periodValue, periodUnit,
            reactOnCollectionFailure);            
        Description description = createDescription(configGroupName, descriptionID, descriptionTxt);    
        Thresholds thresholds = createThresholds(configGroupName,
            green2Yellow, yellow2Red, yellow2Green, red2Yellow);
        History history = new History(historyAveragingMode);
        if (dataCollection != null && description != null
                && thresholds != null && history != null) {
            // installMonitor case 9 casts to this class, so integer monitors need a group created
            // here or one registered with the same class.
            IntegerConfigurationGroup group =
                new IntegerConfigurationGroup
                    (configGroupName, description,
                        dataCollection, thresholds, history, unit, alertRelevantValueType,"monitor ", false);         
        try {
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }

        } else {
            location.infoT ("Cannot create a group with name [" + configGroupName + "].");
            return false;            
        }
        return true;
    }
   
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#createLongConfigurationGroup(java.lang.String, java.lang.String, java.lang.String, int, int, int, int, int, int, int, int, int, java.lang.String, int)
     */
    public boolean createLongConfigurationGroup(String configGroupName, String descriptionID, String descriptionTxt, int dataCollectionType, int periodValue,
        int periodUnit, int reactOnCollectionFailure, int green2Yellow, int yellow2Red, int yellow2Green,
        int red2Yellow, int historyAveragingMode, String unit, int alertRelevantValueType) {
        final String METHOD_SIGNATURE = "createLongConfigurationGroup(String, String, String, int, int, int, int, int, int, int, int, int, String, int)";
        if ( configGroupName.length()>40 ) {
            location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
        }
        
        if (descriptionID != null && descriptionID.length() > 30) {
            location.warningT("The group with name [" + configGroupName
                + "] has a descriptionID more that 30 characters," +
                " the description won't be sent to CCMS");
        }
        DataCollection dataCollection = createDataCollection(configGroupName,
            dataCollectionType, periodValue, periodUnit,
            reactOnCollectionFailure);            
        Description description = createDescription(configGroupName, descriptionID, descriptionTxt);    
        Thresholds thresholds = createThresholds(configGroupName,
            green2Yellow, yellow2Red, yellow2Green, red2Yellow);
        History history = new History(historyAveragingMode);
        if (dataCollection != null && description != null
            && thresholds != null && history != null) 
            {
        // Matches the cast in installMonitor case 10. Otherwise the flow is identical to the
        // integer group.
        LongConfigurationGroup group =
            new LongConfigurationGroup
            (configGroupName, description,
                dataCollection, thresholds, history, unit, alertRelevantValueType,"monitor ", false);        
        try {
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }        
            } else {
            location.infoT ("Cannot create a group with name [" + configGroupName + "].");
            return false;            
        }
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#createQualityRateConfigurationGroup(java.lang.String, java.lang.String, java.lang.String, int, int, int, int, int, int, int, int, int, java.lang.String, int)
     */
    public boolean createQualityRateConfigurationGroup(String configGroupName, String descriptionID, String descriptionTxt, int dataCollectionType, int periodValue,
        int periodUnit, int reactOnCollectionFailure, int green2Yellow, int yellow2Red, int yellow2Green,
        int red2Yellow, int historyAveragingMode, String unit, int alertRelevantValueType) {
        final String METHOD_SIGNATURE = "createLongConfigurationGroup(String, String, String, int, int, int, int, int, int, int, int, int, String, int)";
        if ( configGroupName.length()>40 ) {
            location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
        }
        if (descriptionID != null && descriptionID.length() > 30) {
         location.warningT("The group with name [" + configGroupName
                + "] has a descriptionID more that 30 characters," +
                " the description won't be sent to CCMS");
        }
        DataCollection dataCollection = createDataCollection(configGroupName,
            dataCollectionType, periodValue, periodUnit,
            reactOnCollectionFailure);            
        Description description = createDescription(configGroupName, descriptionID, descriptionTxt);    
        Thresholds thresholds = createThresholds(configGroupName,
            green2Yellow, yellow2Red, yellow2Green, red2Yellow);
        History history = new History(historyAveragingMode);
        if (dataCollection != null && description != null
            && thresholds != null && history != null) 
        {
        // Matches the cast in installMonitor case 12. The threshold values are forwarded through
        // the same parameter swap in createThresholds as for the other numeric kinds.
        QualityRateConfigurationGroup group =
            new QualityRateConfigurationGroup
            (configGroupName, description,
                dataCollection, thresholds, history, unit, alertRelevantValueType,"monitor ", false);        
        try {
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }        
        } else {
            location.infoT ("Cannot create a group with name [" + configGroupName + "].");
			return false;            
        }
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#createStateConfigurationGroup(java.lang.String, java.lang.String, java.lang.String, int, int, int, int, java.lang.String[], java.lang.String[], java.lang.String[], java.lang.String, int)
     */
    public boolean createStateConfigurationGroup(String configGroupName, String descriptionID, String descriptionTxt, int dataCollectionType, int periodValue,
        int periodUnit, int reactOnCollectionFailure, String[] greenStates, 
        String[] yellowStates, String[] redStates, String unit, int alertRelevantValueType ) {
        final String METHOD_SIGNATURE = "createStateConfigurationGroup(String, String, String, int, int, int, int, String[], String[], String[], String, int)";
        if ( configGroupName.length()>40 ) {
            location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
        }
        
        if (descriptionID != null && descriptionID.length() > 30) {
            location.warningT("The group with name [" + configGroupName
                + "] has a descriptionID more that 30 characters," +
                " the description won't be sent to CCMS");
        }
        
        // The data collection is checked as for every other kind, and the state arrays are not
        // validated here at all.
        DataCollection dataCollection = createDataCollection(configGroupName,
            dataCollectionType, periodValue, periodUnit,
            reactOnCollectionFailure);            
        Description description = createDescription(configGroupName, descriptionID, descriptionTxt);    
        // State groups take no thresholds or history. Leaving all three state arrays empty makes
        // monitors installed on this group variable state monitors.
        if (dataCollection != null && description != null) {
            // The three state arrays are stored as passed. installStateMonitor later reads them
            // back from the group to choose between its two installers.
            StateConfigurationGroup group =
                new StateConfigurationGroup(configGroupName, description,
                    dataCollection, greenStates, yellowStates, redStates, alertRelevantValueType, "monitor ", false);
            try {
                msr.getMonitorConfigurationHandler().customizeGroup(group);
            } catch (MonitorConfigurationException mce){
                location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
                return false;
            }
          } else {
              location.infoT ("Cannot create a group with name [" + configGroupName + "].");
              return false;            
          }
          return true;

    }
    
    /**
     * Takes the same threshold and history parts as the numeric kinds and produces the class that
     * installMonitor case 8 casts to.
     */
    public boolean createAvailabilityConfigurationGroup(
        String configGroupName, String descriptionID,
        String descriptionTxt,
        int dataCollectionType, int periodValue, int periodUnit,
        int reactOnCollectionFailure, int green2Yellow,
        int yellow2Red, int yellow2Green, int red2Yellow, int historyaAveragingMode, String unit, 
        int alertRelevantValueType) {
        final String METHOD_SIGNATURE = "createLongConfigurationGroup(String, String, String, int, int, int, int, int, int, int, int, int, String, int)";
        if ( configGroupName.length()>40 ) {
            location.warningT("The group is with name more that 40 characters [" + configGroupName + "] and it won't be sent to CCMS");
        }
        
        if (descriptionID != null && descriptionID.length() > 30) {
            location.warningT("The group with name [" + configGroupName
                + "] has a descriptionID more that 30 characters," +
                " the description won't be sent to CCMS");
        }
        DataCollection dataCollection =
            createDataCollection(configGroupName, dataCollectionType,
                periodValue, periodUnit, reactOnCollectionFailure);
            Description description =
            createDescription(configGroupName, descriptionID, descriptionTxt);
        Thresholds thresholds = createThresholds(configGroupName,
            green2Yellow, yellow2Red, yellow2Green, red2Yellow);
        // historyaAveragingMode is passed to History unchanged, as in the other threshold groups.
        History history = new History(historyaAveragingMode);   
        if (dataCollection != null && description != null
            && thresholds != null && history != null) 
            {
        AvailabilityConfigurationGroup group =
            new AvailabilityConfigurationGroup
            (configGroupName, description,
                dataCollection, thresholds, history, unit, alertRelevantValueType,"monitor ", false);        
        try {
            msr.getMonitorConfigurationHandler().customizeGroup(group);
        } catch (MonitorConfigurationException mce){
            location.traceThrowableT(500, METHOD_SIGNATURE, mce.getMessage(), mce);
            return false;
        }        
            } else {
            location.infoT ("Cannot create a group with name [" + configGroupName + "].");
            return false;            
        }
        return true;
    }
    
    /**
     * Returns null, after logging an error, for any unsupported collection type; callers treat
     * that as refusal.
     */
    private DataCollection createDataCollection (String configGroupName,
        int dataCollectionType, int periodValue, int periodUnit,
        int reactOnCollectionFailure) {
        DataCollection dataCollection = null;
        
        // Only polled collection carries a Period built from periodValue and periodUnit. Pushed
        // collection stores null there, and both keep the failure reaction.
        if (dataCollectionType == DataCollection.POLLED_BY_MONITOR) {
            // Example: POLLED_BY_MONITOR with periodValue 5 yields a collection whose Period holds
            // 5 and periodUnit. Neither int is range-checked here.
            dataCollection = new DataCollection(dataCollectionType,
                new Period(periodValue, periodUnit),
                reactOnCollectionFailure);
        } else if (dataCollectionType == DataCollection.PUSHED_BY_RESOURCE) {
            // periodValue and periodUnit are ignored for pushed collection.
            dataCollection = new DataCollection(dataCollectionType,
                    null, reactOnCollectionFailure);
        } else {
            // The error names the group, but refusing it is left to the caller's null test.
            location.errorT ("Data Collection type for the group with name [" + configGroupName + "] must be POLLED_BY_MONITOR or PUSHED_BY_RESOURCE ");
        }
        
        return dataCollection;
    }
    
    /**
     * Every create method calls this, and a null result is its only way to refuse a group.
     * configGroupName is used only in the log messages.
     */
    private Description createDescription (String configGroupName,
        String descriptionID, String descriptionTxt) {
        // The ID is mandatory. An empty or missing text is accepted and stored as "" after a
        // warning.
        if (descriptionID == null || descriptionID.equals("")) {
         location.errorT ("DescriptionID for the group with name[ " + configGroupName + "] cannot be null or empty string. ");
            return null;
        }
        if (descriptionTxt == null || descriptionTxt.equals("")) {
            location.warningT ("Description text for the group with name[ " + configGroupName + "] is empty.");
            // Example: ID ABC with a null text gives a Description of ABC and an empty text, so
            // callers never receive a null text.
            return new Description(descriptionID, "");
        }
        return new Description(descriptionID, descriptionTxt);
    }
    
    /**
     * Builds the threshold set. It never returns null, so the null checks on thresholds in the
     * create methods never reject a group.
     */
    private Thresholds createThresholds (String configGroupName,
        int green2Yellow, int yellow2Red, int yellow2Green, int red2Yellow) {
        // The Thresholds constructor takes red2Yellow before yellow2Green, which is the reverse of
        // this method's parameter order; keep the swap if either signature changes.
        return new Thresholds(green2Yellow, yellow2Red, red2Yellow, yellow2Green);
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.monitor.MonitorContext#deleteConfigurationGroup(java.lang.String)
     */
    public boolean deleteConfigurationGroup(String configGroupName) {
        // Deletion is delegated entirely, and its result is returned unchanged.
        return msr.getMonitorConfigurationHandler().deleteGroup(configGroupName);
    }
    
}
