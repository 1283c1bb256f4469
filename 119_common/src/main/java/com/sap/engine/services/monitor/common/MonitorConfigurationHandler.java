/*
 * Stores monitoring configuration groups and their activation states in the engine configuration
 * tree under a "monitoring" root, rebuilds group objects from that tree, and pushes state changes
 * out to monitor nodes. setMonitorConfigurationHandler must run first: it sets the shared
 * configurationHandler field and runs a listener that creates the tree. customizeGroup routes each
 * group by its runtime type to a customize method, which updates or creates the group's property
 * sheet, commits, and swaps the in-memory copy held by MonitorServiceRuntime. getAllSavedGroups
 * and getGroup read the sheets back. Group states live in one separate sheet keyed by group name,
 * and most methods that use the store are synchronized and close every open configuration before
 * returning.
 */
package com.sap.engine.services.monitor.common;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.library.monitor.impl0.AbstractMonitorNode;
import com.sap.engine.library.monitor.impl0.PerformanceMonitorNode;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.config.AvailabilityConfigurationGroup;
import com.sap.engine.services.monitor.config.ConfigConfigurationGroup;
import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.Description;
import com.sap.engine.services.monitor.config.DurationConfigurationGroup;
import com.sap.engine.services.monitor.config.FrequencyConfigurationGroup;
import com.sap.engine.services.monitor.config.History;
import com.sap.engine.services.monitor.config.IntegerConfigurationGroup;
import com.sap.engine.services.monitor.config.LongConfigurationGroup;
import com.sap.engine.services.monitor.config.MonitorConfigurationGroup;
import com.sap.engine.services.monitor.config.PerformanceMonitorConfigurationGroup;
import com.sap.engine.services.monitor.config.Period;
import com.sap.engine.services.monitor.config.QualityRateConfigurationGroup;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.config.StateConfigurationGroup;
import com.sap.engine.services.monitor.config.TableConfigurationGroup;
import com.sap.engine.services.monitor.config.TextConfigurationGroup;
import com.sap.engine.services.monitor.config.Thresholds;
import com.sap.engine.services.monitor.config.VersionConfigurationGroup;
import com.sap.engine.services.monitor.mbeans.Monitor;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Besides being called directly, an instance is itself a change listener: its configurationChanged
 * rereads the stored group states and activates or deactivates the runtime groups to match them.
 */
public class MonitorConfigurationHandler implements ConfigurationChangedListener {

  /**
   * Each type string is written verbatim as the "group type" entry of a group's sheet and is
   * matched with equals in createGroupFromProperies. Changing a value therefore stops existing
   * stored groups of that type from being rebuilt.
   */
  public static final String SIMPLE_GROUP = "Simple configuration group";
  public static final String TEXT_MONITOR_GROUP = "Text configuration group";
  public static final String STATE_MONITOR_GROUP = "State configuration group";
  public static final String TABLE_MONITOR_GROUP = "Table configuration group";
  public static final String VERSION_MONITOR_GROUP = "Version configuration group";
  public static final String CONFIGURATION_MONITOR_GROUP = "Config list configuration group";
  public static final String AVAILABILITY_MONITOR_GROUP = "Availability configuration group";
  public static final String INTEGER_MONITOR_GROUP = "Integer configuration group";
  public static final String LONG_MONITOR_GROUP = "Long configuration group";
  public static final String FREQUENCY_MONITOR_GROUP = "Frequency configuration group";
  public static final String QUALITY_RATE_MONITOR_GROUP = "Quality configuration group";
  public static final String DURATION_MONITOR_GROUP = "Duration configuration group";
  /**
   * The cache and pool types are recognised when groups are read back, but no group object is
   * built for them here, and no customize method in this class writes them.
   */
  public static final String CACHE_MONITOR_GROUP = "Cache configuration group";
  public static final String POOL_MONITOR_GROUP = "Pool configuration group";
  
  /**
   * These are the entry names inside each group's property sheet. The customize methods write them
   * and the create helpers read them under the same keys, so renaming a key makes already stored
   * sheets unreadable.
   */
  private static final String PROPERTY_TYPE = "group type";
  private static final String PROPERTY_GROUP_OWNER = "group owner";
  private static final String PROPERTY_DESCRIPTION_ID = "description id";
  private static final String PROPERTY_DESCRIPTION_TEXT = "description text";
  private static final String PROPERTY_DATA_COLLECTION_TYPE = "data collection type";
  /**
   * The period value and unit entries exist only for groups whose data collection type is
   * POLLED_BY_MONITOR. Both the writers and createDataCollection touch them only in that case.
   */
  private static final String PROPERTY_COLLECT_PERIOD_VALUE = "data collect period value";
  private static final String PROPERTY_COLLECT_PERIOD_UNIT = "data collect period unit";
  private static final String PROPERTY_REACT_ON_COLLECTION_FAILURE = "react on collection failure";
  private static final String PROPERTY_THRESH_GREEN_TO_YELLOW = "threshold green to yellow";
  private static final String PROPERTY_THRESH_YELLOW_TO_RED = "threshold yellow to red";
  private static final String PROPERTY_THRESH_RED_TO_YELLOW = "threshold red to yellow";
  private static final String PROPERTY_THRESH_YELLOW_TO_GREEN = "threshold yellow to green";
  
  /**
   * The data unit and the history averaging mode are written only when a performance group's sheet
   * is first created. Later customizations leave them as they are.
   */
  private static final String PROPERTY_DATA_UNIT = "data unit";
  
  private static final String PROPERTY_ALERT_RELEVANT_VALUE_TYPE = "alert relevant value type";
  private static final String PROPERTY_HISTORY_AVERAGING_MODE = "history averaging mode";
  
  private static final String PROPERTY_AUTO_REACTION_METHOD = "auto reaction method";
  private static final String PROPERTY_ANALISYS_METHOD = "analysis method";
  
  private static final String PROPERTY_STATE = "state";
  /**
   * The three colour state lists are stored as strings in which every element is followed by ';',
   * using convertStringArrayToString. They are parsed back with convertStringToStringArray.
   */
  private static final String PROPERTY_GREEN_STATES = "green states";
  private static final String PROPERTY_YELLOW_STATES = "yellow states";
  private static final String PROPERTY_RED_STATES = "red states";
  private static final String PROPERTY_ALERT_MODE = "alert mode";  
  
  /**
   * Table column names are stored in the same ';'-terminated form, built from the group's column
   * Vector.
   */
  private static final String PROPERTY_TABLE_COLUMNS = "column names";

  /**
   * Path separator used to join the "monitoring" tree paths below and also passed as the root path
   * when the listener is registered and removed.
   */
  private static String SLASH = "/"; 
  /**
   * The handler is set by setMonitorConfigurationHandler and used by every method that does not
   * take a handler argument. It is null until that call, so those methods cannot run before it.
   */
  private ConfigurationHandler configurationHandler;

  private static String MONITORING_ROOT_NAME = "monitoring";
  private static String MONITOR_SEMANTICS_NAME = "monitor semantics";
  /**
   * Each customized group gets a child configuration named after its global group name under
   * "monitoring/monitor semantics". That child holds the group's property sheet.
   */
  public static String MONITOR_SEMANTICS_PATH = MONITORING_ROOT_NAME + SLASH + MONITOR_SEMANTICS_NAME;
    
  public static String MONITOR_STATES_NAME = "monitor states";
  /**
   * Parent of the states sheet. The startup listener creates it, and configureGroupState relies on
   * it existing when the states sheet itself is missing.
   */
  public static String MONITOR_STATES_PATH = MONITORING_ROOT_NAME + SLASH + MONITOR_STATES_NAME;
  
  private static String MONITOR_STATE_CONFIG_NAME = "states";
  /**
   * "monitoring/monitor states/states" is one property sheet with an entry per group global name.
   * Each entry value is the group state as a decimal string, for example "1".
   */
  private static String MONITOR_STATE_CONFIG_PATH = MONITOR_STATES_PATH + SLASH + MONITOR_STATE_CONFIG_NAME;
  
  /**
   * Passed as the last constructor argument of every group rebuilt from the store.
   */
  private static boolean IS_PERSISTANT = true;
  
  Location location = Location.getLocation(MonitorConfigurationHandler.class);
 
  public MonitorConfigurationHandler() {
   
  }//end of constructor 
   
    
  /**
   * Runs the listener with a null event right away. A null event skips the event filtering and
   * goes straight to checking and creating the tree, and the listener unregisters itself once the
   * states sheet exists. If creation fails, it stays registered on "/" and retries on later
   * changes under "monitoring".
   */
  public synchronized void setMonitorConfigurationHandler(ConfigurationHandler configHandler) {
    location.infoT("Create MonitorConfigurationHandler.");
    configurationHandler = configHandler;


    CallbackConfigurationChangeListener callback = new CallbackConfigurationChangeListener();
    configurationHandler.addConfigurationChangedListener(callback, SLASH, 2);
    // Run the callback once right away so the monitoring configuration tree gets created if missing
    callback.configurationChanged(null);
  }
  
  /**
   * The first matching instanceof branch wins, so any listed type that is a subclass of another
   * listed type must come before it. SimpleConfigurationGroup is tested last and catches every
   * other subtype. A null group matches no branch, so nothing happens. Performance-style types go
   * to customizePerformanceGroup, the Version, Config and Text types go to customizeMonitorGroup
   * with their type string, and State and Table types have their own writers.
   */
  public void customizeGroup(SimpleConfigurationGroup group) {
    if(group instanceof LongConfigurationGroup) {
      location.infoT("Start to customize a Long configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizePerformanceGroup((LongConfigurationGroup)group, LONG_MONITOR_GROUP);      
    }
    else if(group instanceof IntegerConfigurationGroup) {
      location.infoT("Start to customize a Integer configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizePerformanceGroup((IntegerConfigurationGroup)group, INTEGER_MONITOR_GROUP);      
    }    
    else if(group instanceof FrequencyConfigurationGroup) {
      location.infoT("Start to customize a Frequency configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizePerformanceGroup((FrequencyConfigurationGroup)group, FREQUENCY_MONITOR_GROUP);      
    }    
    else if(group instanceof DurationConfigurationGroup) {
      location.infoT("Start to customize a Duration configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizePerformanceGroup((DurationConfigurationGroup)group, DURATION_MONITOR_GROUP);      
    }    
    else if(group instanceof QualityRateConfigurationGroup) {
      location.infoT("Start to customize a Quality configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizePerformanceGroup((QualityRateConfigurationGroup)group, QUALITY_RATE_MONITOR_GROUP);      
    }    
    else if(group instanceof AvailabilityConfigurationGroup) {
      location.infoT("Start to customize a Availability configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizePerformanceGroup((AvailabilityConfigurationGroup)group, AVAILABILITY_MONITOR_GROUP);      
    }    
    else if(group instanceof VersionConfigurationGroup) {
      location.infoT("Start to customize a Version configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizeMonitorGroup((VersionConfigurationGroup)group, VERSION_MONITOR_GROUP);      
    }
    else if(group instanceof ConfigConfigurationGroup) {
      location.infoT("Start to customize a Config list configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizeMonitorGroup((ConfigConfigurationGroup)group, CONFIGURATION_MONITOR_GROUP);      
    }
    else if(group instanceof TextConfigurationGroup) {
      location.infoT("Start to customize a Text configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizeMonitorGroup((TextConfigurationGroup)group, TEXT_MONITOR_GROUP);      
    }
    else if(group instanceof StateConfigurationGroup) {
      location.infoT("Start to customize a State configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizeStateGroup((StateConfigurationGroup)group);      
    }
    else if(group instanceof TableConfigurationGroup) {
      location.infoT("Start to customize a Table configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizeTableMonitorGroup((TableConfigurationGroup)group);      
    }   
    else if (group instanceof SimpleConfigurationGroup) {
      location.infoT("Start to customize a Simple configuration group with name [" 
          + group.getGlobalConfigurationGroupName() + "] in the data base");
      customizeSimpleGroup(group);
    }
    
  }//end of customizeGroup
    
  /**
   * Persists group.getState() as the group's entry in the states sheet. The sheet is opened with
   * mode 1, as in every method here that writes, and is created under the states parent if
   * missing. A locked sheet is retried, an existing entry is overwritten, a missing one is
   * created, and then the change is committed. Every open configuration is closed in the finally,
   * even on failure.
   */
  public synchronized void configureGroupState(SimpleConfigurationGroup group) {
    if(location.beDebug()) {
      location.debugT("configureGroupState(SimpleConfigurationGroup group)", 
        "Configuring group state of group ["
        + group.getGlobalConfigurationGroupName() 
        + "], group state ["
        + group.getState() + "]");
    }    
    PropertySheet props = null;
    Configuration statesConfiguration = null;
    // Three attempts, each followed by a 1 s sleep when the sheet is locked. If all three are
    // locked, about 3 s pass, statesConfiguration stays null, and only an error is logged. Other
    // ConfigurationExceptions leave the loop at once through the outer catch.
    int tries = 3;
    try{
      // At first try to open 
      while (statesConfiguration == null && tries > 0) {
        try {
          try {
            statesConfiguration = configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 1);
          }
          catch (NameNotFoundException e) {
            // A NameNotFoundException on the sheet means it has not been created yet. It is made
            // as the "states" child of the "monitor states" configuration, which must already
            // exist.
            Configuration statesPathCfg = configurationHandler.openConfiguration(MONITOR_STATES_PATH, 1);
            statesConfiguration = statesPathCfg.createSubConfiguration(MONITOR_STATE_CONFIG_NAME, 1);
            configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 1);
          }
        }
        catch (ConfigurationLockedException lockedEx) {
          try {
            Thread.sleep(1000);
          } catch (InterruptedException interruptedEx) {
            if(location.beDebug()) {
              location.debugT("configureGroupState(SimpleConfigurationGroup group)", 
                  "Sleep interrupted.");
            }    
          }
          // Only a locked sheet uses up an attempt. An interrupted sleep is logged at debug level
          // and the loop carries on.
          tries--;
        }
      }
      if (statesConfiguration != null) {
        // The configuration could be opened. Start configuring the state.
        props = statesConfiguration.getPropertySheetInterface();
        int groupState = group.getState();
        try {		
      	  if (location.beDebug()) {
            location.debugT("configureGroupState(SimpleConfigurationGroup group)", 
                "Setting state of group [" 
                 + group.getGlobalConfigurationGroupName() 
                 + "] to [" + groupState +"] in monitor states configuration.");
      	  }
      	  // An existing entry is overwritten in place, for example state 2 becomes the string "2".
      	  // If there is no entry yet, getPropertyEntry throws NameNotFoundException and the catch
      	  // below creates one.
      	  PropertyEntry entry = props.getPropertyEntry(group.getGlobalConfigurationGroupName());
      	  entry.setValue(String.valueOf(groupState));
        }
        catch (NameNotFoundException e) {
          if (location.beDebug()) {
            location.debugT("configureGroupState(SimpleConfigurationGroup group)", 
                "Creating property entry for group [" 
                 + group.getGlobalConfigurationGroupName() + "], group state ["
                 + groupState + "], in monitor states configuration.");
          }        
          // This is the first write for the group: the entry is created with the same decimal
          // string and the description "Group state".
          props.createPropertyEntry(group.getGlobalConfigurationGroupName(), 
              String.valueOf(groupState), "Group state");
          location.catching(e);
        }
        // Commits the single state write. The finally then closes every open configuration,
        // including the states sheet opened above.
        configurationHandler.commit();
      }
      else {
        location.errorT("configureGroupState(SimpleConfigurationGroup group)", 
            "Unable to open monitor states configuration.");  
      }
    }
    catch (ConfigurationException ex) {
      location.errorT(Util.getStackTraceAsString(ex));
    }
    finally {
      try {
        configurationHandler.closeAllConfigurations();
      }
      catch (ConfigurationException ex) {
        location.errorT(Util.getStackTraceAsString(ex));
      }
    }
  }

  /**
   * Returns the states sheet as a map from group global name to state string. If the sheet is
   * missing, an empty one is created and committed before it is read. An InconsistentReadException
   * triggers up to five attempts, each closing all configurations and sleeping 1 s. The method
   * returns null after five failed reads or on any other ConfigurationException, so callers must
   * handle null.
   */
  public synchronized Map getConfiguredGroupsStates() {
    PropertySheet props = null;
    Configuration statesConfiguration = null;
    // Try to open monitor configuration, which specifies configuration group states
    int tries = 5;
    try {
      while(props == null && tries > 0) {
        try {
          try {
            // Mode 0 is used here, as in the other lookups that only read.
            statesConfiguration = configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 0);
          } 
          catch (NameNotFoundException e) {
            // A missing states sheet is created and committed before it is read.
            statesConfiguration = configurationHandler.createSubConfiguration(MONITOR_STATE_CONFIG_PATH);
            configurationHandler.commit();
            statesConfiguration = configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 0);
          }
          props = statesConfiguration.getPropertySheetInterface();
          // Returning from inside the try still runs the finally, so every configuration is closed
          // before the caller receives the map.
          return props.getPropertyMap();
        }
        catch (InconsistentReadException readex) {
          try {
            // Closing everything first lets the next attempt reopen the sheet from scratch instead
            // of reusing the view that failed.
            configurationHandler.closeAllConfigurations();
          }
          catch (ConfigurationException ex) {
            location.errorT(Util.getStackTraceAsString(ex));
          }
          try {
            Thread.sleep(1000);
          } catch (InterruptedException interruptedEx) {
            interruptedEx.printStackTrace();
          }
          tries--;
        }
      }
      return null;
    }
    catch (ConfigurationException ex) {
      location.errorT(Util.getStackTraceAsString(ex));
      return null;
    }
    finally {        
      try {
        configurationHandler.closeAllConfigurations();
      }
      catch (ConfigurationException ex) {
        location.errorT(Util.getStackTraceAsString(ex));
      }
    }
  }

  /**
   * Loads the stored state of one group and assigns it with group.setState. The value is -1 when
   * the group has no entry or when opening the sheet fails with a ConfigurationException. A
   * non-numeric stored value makes Integer.parseInt throw out of the method after the finally has
   * closed the configurations, and then the group is not assigned any state.
   */
  public synchronized void setConfiguredGroupState(SimpleConfigurationGroup group) {
    PropertySheet props = null;
    Configuration statesConfiguration = null;
    int state = -1;
    String value = null;
    try {
      try {
        statesConfiguration = configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 0);
      }
      catch (NameNotFoundException e) {
        // Same create-commit-reopen sequence as getConfiguredGroupsStates, so a first lookup on a
        // fresh store leaves behind an empty, committed states sheet.
        statesConfiguration = configurationHandler.createSubConfiguration(MONITOR_STATE_CONFIG_PATH);
        configurationHandler.commit();
        statesConfiguration = configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 0);
      }        
      props = statesConfiguration.getPropertySheetInterface();          
      try {
        PropertyEntry entry = props.getPropertyEntry(group.getGlobalConfigurationGroupName());
        if(entry != null) {
          value = (String)entry.getValue();        
          // A stored "2", for example, becomes state 2.
          state = Integer.parseInt(value);
        }        
      } 
      catch (NameNotFoundException e) {
        state = -1;
      }        
    }        
    catch (ConfigurationException ex) {
      location.errorT(Util.getStackTraceAsString(ex));
    }
    finally {        
      try {
        configurationHandler.closeAllConfigurations();
      }
      catch (ConfigurationException ex) {
        location.errorT(Util.getStackTraceAsString(ex));
      }
    }
    // This runs after the finally, so on every path that does not throw, the group gets a state,
    // with -1 meaning nothing was stored.
    group.setState(state);
  }  

  /**
   * Refreshes the runtime registry: the old group is removed by global name and the given object
   * is added. Each step catches and logs its own failure, so the add still runs when the delete
   * fails. A null group only produces a warning.
   */
  public void replaceOldWithNewGroup(SimpleConfigurationGroup group) {
    if(group != null) {
      try {
        MonitorServiceRuntime.deleteConfigurationGroup(group.getGlobalConfigurationGroupName());
      } catch (Exception e) {
        location.errorT("Cannot delete the group [" + group.getGlobalConfigurationGroupName() 
            + "] from the memmory persistance");
        location.errorT(Util.getStackTraceAsString(e));
      }
      try {
        MonitorServiceRuntime.addToAllGroups(group);
      } catch (Exception e) {
        location.errorT("Cannot add group[" + group.getGlobalConfigurationGroupName()+"] to the memory persitance."
            + "Group is already saved in DB. ");
        location.errorT(Util.getStackTraceAsString(e));
      }         
    }
    else {
      location.warningT("Cannot replace group, which is null");
    }
  }
  
  /**
   * Removes only the runtime copy and leaves the stored sheet in place. There is no null check, so
   * callers must pass a non-null group.
   */
  public void deleteGroupFromMemmory(SimpleConfigurationGroup group) {
      try {
        MonitorServiceRuntime.deleteConfigurationGroup(group.getGlobalConfigurationGroupName());
      } catch (Exception e) {
        location.errorT("Cannot delete the group [" + group.getGlobalConfigurationGroupName() 
            + "] from the memmory persistance");
        location.errorT(Util.getStackTraceAsString(e));
      }
  }
  
  /**
   * Brings a performance group's sheet in line with the object. If the sheet exists, the
   * description text, both methods, the failure reaction, the period when polled, the four
   * thresholds and the alert relevant value type are overwritten. A NameNotFoundException from the
   * open or from any entry lookup sends control to the branch that creates the child configuration
   * with every entry. After the commit, the group is marked customized and swapped into the
   * runtime registry.
   */
  public synchronized void customizePerformanceGroup(PerformanceMonitorConfigurationGroup group, String type) {
    String groupName = group.getGlobalConfigurationGroupName();
    Configuration groupConfiguration = null;
    try {
      try {
        // Opened with mode 1, the same mode every writing method here uses.
        groupConfiguration = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + SLASH + groupName, 1);
        PropertySheet props = groupConfiguration.getPropertySheetInterface();
        props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).setValue(group.getDescription().getText());
        props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).setValue(group.getAutoreactionMethod());
        props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).setValue(group.getAnalysisMethod());
      
        props.getPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE)
          .setValue(group.getDataCollection().getReactOnCollectionFailure() + "");
      
        // The period entries are touched only for monitor-polled groups, matching what was written
        // when the sheet was created.
        if(group.getDataCollection().getDataCollectionType() 
            == DataCollection.POLLED_BY_MONITOR) {
          props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE)
            .setValue(group.getDataCollection().getCollectPeriod().getValue() + "");
        
          props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT)
            .setValue(group.getDataCollection().getCollectPeriod().getUnit() + "");
        }

         // Thresholds are stored as decimal strings: a green-to-yellow value of 80 becomes "80",
         // and createThresholds parses it back with Integer.parseInt.
         props.getPropertyEntry(PROPERTY_THRESH_GREEN_TO_YELLOW).setValue(
               group.getThresholds().getGreen2Yellow() + ""); 
         
         props.getPropertyEntry(PROPERTY_THRESH_YELLOW_TO_RED).setValue(
               group.getThresholds().getYellow2Red() + ""); 
         
         props.getPropertyEntry(PROPERTY_THRESH_RED_TO_YELLOW).setValue(
               group.getThresholds().getRed2Yellow() + ""); 
         
         props.getPropertyEntry(PROPERTY_THRESH_YELLOW_TO_GREEN).setValue(
                 group.getThresholds().getYellow2Green() + ""); 
         
         props.getPropertyEntry(PROPERTY_ALERT_RELEVANT_VALUE_TYPE).setValue(
                 group.getAlertRelevantValueType() + ""); 
      }
      catch (NameNotFoundException e) {
        Configuration monitorSemanticConfiguration = configurationHandler
          .openConfiguration(MONITOR_SEMANTICS_PATH, 1);
        groupConfiguration = monitorSemanticConfiguration.createSubConfiguration(groupName, 1);
        PropertySheet props = groupConfiguration.getPropertySheetInterface();
        // The type, owner, description ID, data collection type, data unit and averaging mode are
        // written only here, at creation. Later runs of this method never change them.
        props.createPropertyEntry(PROPERTY_TYPE, type, null);
        props.createPropertyEntry(PROPERTY_GROUP_OWNER, group.getGroupOwner(), null);
        props.createPropertyEntry(PROPERTY_DESCRIPTION_ID, group.getDescription().getID(), null);
        props.createPropertyEntry(PROPERTY_DESCRIPTION_TEXT, group.getDescription().getText(), null);
        props.createPropertyEntry(PROPERTY_AUTO_REACTION_METHOD, group.getAutoreactionMethod(), null);
        props.createPropertyEntry(PROPERTY_ANALISYS_METHOD, group.getAnalysisMethod(), null);
        int dataCollectionType = group.getDataCollection().getDataCollectionType();
        props.createPropertyEntry(PROPERTY_DATA_COLLECTION_TYPE, dataCollectionType+"", null);
        props.createPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE,
          group.getDataCollection().getReactOnCollectionFailure() + "", null);
        // The collection type is read once into a local and used both for the stored entry and for
        // the period decision, so the two stay consistent.
        if(dataCollectionType 
            == DataCollection.POLLED_BY_MONITOR) {
          props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE,
            group.getDataCollection().getCollectPeriod().getValue() + "", null);
          props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT,
              group.getDataCollection().getCollectPeriod().getUnit() + "", null);
        }    
        props.createPropertyEntry(PROPERTY_THRESH_GREEN_TO_YELLOW,
             group.getThresholds().getGreen2Yellow() + "", null);    
        props.createPropertyEntry(PROPERTY_THRESH_YELLOW_TO_RED,
             group.getThresholds().getYellow2Red() + "", null);    
        props.createPropertyEntry(PROPERTY_THRESH_RED_TO_YELLOW,
             group.getThresholds().getRed2Yellow() + "", null);    
        props.createPropertyEntry(PROPERTY_THRESH_YELLOW_TO_GREEN,
                 group.getThresholds().getYellow2Green() + "", null);        
        props.createPropertyEntry(PROPERTY_DATA_UNIT, group.getUnit(), null);
        props.createPropertyEntry(PROPERTY_ALERT_RELEVANT_VALUE_TYPE, group.getAlertRelevantValueType() + "", null);
        props.createPropertyEntry(PROPERTY_HISTORY_AVERAGING_MODE, group.getHistory().getAveragingMode() + "", null);                
      }  
      configurationHandler.commit();    
      // The customized flag and the registry swap follow a successful commit. If the commit
      // throws, the catch logs it and the runtime copy stays unchanged.
      group.setCustomized(true);
      replaceOldWithNewGroup(group);
      location.infoT("Customizing process for [" + groupName + "]has finished  succesfully");
    }
    catch (ConfigurationException e) {
      location.errorT(Util.getStackTraceAsString(e));
    }
    finally {
      try {
        configurationHandler.closeAllConfigurations();
      } catch (ConfigurationException e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }  
  }

  /**
   * Same open-update-or-create pattern as customizePerformanceGroup, without thresholds, data
   * unit, alert value type or history. The type string is passed in by customizeGroup, so one
   * writer serves the Version, Config and Text groups.
   */
  public synchronized void customizeMonitorGroup(MonitorConfigurationGroup group, String type) {    
    String groupName = group.getGlobalConfigurationGroupName();
    Configuration groupConfiguration = null;
    try {
      try {
        groupConfiguration = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + SLASH + groupName, 1);
        PropertySheet props = groupConfiguration.getPropertySheetInterface();
        props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).setValue(group.getDescription().getText());
        props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).setValue(group.getAutoreactionMethod());
        props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).setValue(group.getAnalysisMethod());
        props.getPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE)
          .setValue(group.getDataCollection().getReactOnCollectionFailure() + "");
        if(group.getDataCollection().getDataCollectionType() 
            == DataCollection.POLLED_BY_MONITOR) {
          props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE)
            .setValue(group.getDataCollection().getCollectPeriod().getValue() + "");
          props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT)
            .setValue(group.getDataCollection().getCollectPeriod().getUnit() + "");
        }
      } catch(NameNotFoundException e) {
        Configuration monitorSemanticConfiguration = configurationHandler
          .openConfiguration(MONITOR_SEMANTICS_PATH, 1);
        groupConfiguration = monitorSemanticConfiguration.createSubConfiguration(groupName, 1);
        PropertySheet props = groupConfiguration.getPropertySheetInterface();
        props.createPropertyEntry(PROPERTY_TYPE, type, null);
        props.createPropertyEntry(PROPERTY_GROUP_OWNER, group.getGroupOwner(), null);
        props.createPropertyEntry(PROPERTY_DESCRIPTION_ID, group.getDescription().getID(), null);
        props.createPropertyEntry(PROPERTY_DESCRIPTION_TEXT, group.getDescription().getText(), null);
        props.createPropertyEntry(PROPERTY_AUTO_REACTION_METHOD, group.getAutoreactionMethod(), null);
        props.createPropertyEntry(PROPERTY_ANALISYS_METHOD, group.getAnalysisMethod(), null);
        int dataCollectionType = group.getDataCollection().getDataCollectionType();
        props.createPropertyEntry(PROPERTY_DATA_COLLECTION_TYPE,dataCollectionType+"", null);
        props.createPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE,
          group.getDataCollection().getReactOnCollectionFailure() + "", null);
        if(dataCollectionType 
            == DataCollection.POLLED_BY_MONITOR) {
          props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE,
              group.getDataCollection().getCollectPeriod().getValue() + "", null);
          props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT,
              group.getDataCollection().getCollectPeriod().getUnit() + "", null);
        }       
      }
      // Commit first, then mark the group customized and replace the runtime copy, so memory
      // reflects only state that was stored.
      configurationHandler.commit();
      group.setCustomized(true);
      replaceOldWithNewGroup(group);
      location.infoT("Customizing process for [" + groupName 
        + "]has finished  succesfully");
    }
    catch (ConfigurationException e) {
      location.errorT(Util.getStackTraceAsString(e));
    }
    finally {
      try {
        configurationHandler.closeAllConfigurations();
      } catch (ConfigurationException e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
  }

  /**
   * Writes a state group's sheet. On top of the common entries, it stores the green, yellow and
   * red state lists and the alert mode. Its type is fixed to STATE_MONITOR_GROUP rather than
   * passed in.
   */
  public synchronized void customizeStateGroup(StateConfigurationGroup group) {    
    String groupName = group.getGlobalConfigurationGroupName();
    Configuration groupConfiguration = null;
    try {
      try {
        groupConfiguration = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + SLASH + groupName, 1);
        PropertySheet props = groupConfiguration.getPropertySheetInterface();
        props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).setValue(group.getDescription().getText());
        props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).setValue(group.getAutoreactionMethod());
        props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).setValue(group.getAnalysisMethod());
        props.getPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE)
          .setValue(group.getDataCollection().getReactOnCollectionFailure() + "");
        if(group.getDataCollection().getDataCollectionType() 
            == DataCollection.POLLED_BY_MONITOR) {
          props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE)
            .setValue(group.getDataCollection().getCollectPeriod().getValue() + "");
          props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT)
            .setValue(group.getDataCollection().getCollectPeriod().getUnit() + "");        
        }
        // A green list {"OK", "RUNNING"} is stored as "OK;RUNNING;", and a null list is stored as
        // "".
        props.getPropertyEntry(PROPERTY_GREEN_STATES).setValue(convertStringArrayToString(group.getGreenStates()));         
        props.getPropertyEntry(PROPERTY_YELLOW_STATES)
          .setValue(convertStringArrayToString(group.getYellowStates()));
        props.getPropertyEntry(PROPERTY_RED_STATES).setValue(convertStringArrayToString(group.getRedStates()));
        // The alert mode is stored as a decimal string. On read-back, createAlertMode replaces a
        // stored 0 with 1.
        props.getPropertyEntry(PROPERTY_ALERT_MODE).setValue(group.getAlertMode() + "");
      }
      catch (NameNotFoundException e) {
        Configuration monitorSemanticConfiguration = configurationHandler
          .openConfiguration(MONITOR_SEMANTICS_PATH, 1);
        groupConfiguration = monitorSemanticConfiguration.createSubConfiguration(groupName, 1);
        PropertySheet props = groupConfiguration.getPropertySheetInterface();
        // The type entry is what createGroupFromProperies later matches to rebuild a
        // StateConfigurationGroup.
        props.createPropertyEntry(PROPERTY_TYPE, STATE_MONITOR_GROUP, null);
        props.createPropertyEntry(PROPERTY_GROUP_OWNER, group.getGroupOwner(), null);
        props.createPropertyEntry(PROPERTY_DESCRIPTION_ID, group.getDescription().getID(), null);
        props.createPropertyEntry(PROPERTY_DESCRIPTION_TEXT, group.getDescription().getText(), null);
        props.createPropertyEntry(PROPERTY_AUTO_REACTION_METHOD, group.getAutoreactionMethod(), null);
        props.createPropertyEntry(PROPERTY_ANALISYS_METHOD, group.getAnalysisMethod(), null);
        int dataCollectionType = group.getDataCollection().getDataCollectionType();
        props.createPropertyEntry(PROPERTY_DATA_COLLECTION_TYPE, dataCollectionType+"", null);
        props.createPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE,
          group.getDataCollection().getReactOnCollectionFailure() + "", null);
        if(dataCollectionType 
            == DataCollection.POLLED_BY_MONITOR) {
          props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE,
              group.getDataCollection().getCollectPeriod().getValue() + "", null);
          props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT,
              group.getDataCollection().getCollectPeriod().getUnit() + "", null);
        }
        props.createPropertyEntry(PROPERTY_GREEN_STATES, 
              convertStringArrayToString(group.getGreenStates()), null);
        props.createPropertyEntry(PROPERTY_YELLOW_STATES,
            convertStringArrayToString(group.getYellowStates()), null);
        props.createPropertyEntry(PROPERTY_RED_STATES, 
            convertStringArrayToString(group.getRedStates()), null);
        props.createPropertyEntry(PROPERTY_ALERT_MODE, group.getAlertMode() + "", null);
      }
      configurationHandler.commit();
      group.setCustomized(true);
      replaceOldWithNewGroup(group);
      location.infoT("Customizing process for [" + groupName 
        + "]has finished  succesfully");
    }
    catch (ConfigurationException e) {
      location.errorT(Util.getStackTraceAsString(e));
    }
    finally {
      try {
        configurationHandler.closeAllConfigurations();
      } catch (ConfigurationException e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }           
  }//end of customizeStateGroup

  /**
   * Writes a table group's sheet. On top of the common entries, it stores the column names, joined
   * with ';' by convertVectorToString.
   */
  public synchronized void customizeTableMonitorGroup(TableConfigurationGroup group) {
    String groupName = group.getGlobalConfigurationGroupName();
    Configuration groupConfiguration = null;
    try {
      try {
        groupConfiguration = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + SLASH + groupName, 1);
        PropertySheet props = groupConfiguration.getPropertySheetInterface();
        props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).setValue(group.getDescription().getText());
        props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).setValue(group.getAutoreactionMethod());
        props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).setValue(group.getAnalysisMethod());
        props.getPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE)
          .setValue(group.getDataCollection().getReactOnCollectionFailure() + "");
        if(group.getDataCollection().getDataCollectionType() 
            == DataCollection.POLLED_BY_MONITOR) {
          props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE)
            .setValue(group.getDataCollection().getCollectPeriod().getValue() + "");
          props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT)
            .setValue(group.getDataCollection().getCollectPeriod().getUnit() + "");            
        }
        // A column Vector ["Name", "Size"] becomes "Name;Size;", and createColumns splits it back
        // into the same two names.
        props.getPropertyEntry(PROPERTY_TABLE_COLUMNS)
          .setValue(convertVectorToString(group.getColumns()));
      }
      catch (NameNotFoundException e) {
        Configuration monitorSemanticConfiguration = configurationHandler
          .openConfiguration(MONITOR_SEMANTICS_PATH, 1);
        groupConfiguration = monitorSemanticConfiguration.createSubConfiguration(groupName, 1);
        PropertySheet props = groupConfiguration.getPropertySheetInterface();
        // The type is fixed to TABLE_MONITOR_GROUP, which createGroupFromProperies maps back to
        // createTableMonitorGroup.
        props.createPropertyEntry(PROPERTY_TYPE, TABLE_MONITOR_GROUP, null);
        props.createPropertyEntry(PROPERTY_GROUP_OWNER, group.getGroupOwner(), null);
        props.createPropertyEntry(PROPERTY_DESCRIPTION_ID, group.getDescription().getID(), null);
        props.createPropertyEntry(PROPERTY_DESCRIPTION_TEXT, group.getDescription().getText(), null);
        props.createPropertyEntry(PROPERTY_AUTO_REACTION_METHOD, group.getAutoreactionMethod(), null);
        props.createPropertyEntry(PROPERTY_ANALISYS_METHOD, group.getAnalysisMethod(), null);
        int dataCollectionType = group.getDataCollection().getDataCollectionType();
        props.createPropertyEntry(PROPERTY_DATA_COLLECTION_TYPE, dataCollectionType+"", null);
        props.createPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE,
          group.getDataCollection().getReactOnCollectionFailure() + "", null);
        if(dataCollectionType 
            == DataCollection.POLLED_BY_MONITOR) {
          props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE,
              group.getDataCollection().getCollectPeriod().getValue() + "", null);
          props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT,
              group.getDataCollection().getCollectPeriod().getUnit() + "", null);
              
        }
        props.createPropertyEntry(PROPERTY_TABLE_COLUMNS, convertVectorToString(group.getColumns()), null);
      }
      configurationHandler.commit();
      location.infoT("Customizing process for [" + groupName 
        + "]has finished  succesfully");
      // As in the other writers, the group is marked and swapped only after a successful commit.
      // Here the success message is simply logged before that.
      group.setCustomized(true);
      replaceOldWithNewGroup(group);
    }
    catch (ConfigurationException e) {
      location.errorT(Util.getStackTraceAsString(e));
    }
    finally {
      try {
        configurationHandler.closeAllConfigurations();
      } catch (ConfigurationException e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
  }//end of customizeTableMonitorGroup

  /**
   * Handles the plain group type and every subtype not matched earlier in customizeGroup. Only the
   * description text and the two method names are updated on an existing sheet.
   */
  public synchronized void customizeSimpleGroup(SimpleConfigurationGroup group) {
    String groupName = group.getGlobalConfigurationGroupName();
    Configuration groupConfiguration = null;
    try {
      try {
        groupConfiguration = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + SLASH + groupName, 1);
        PropertySheet props = groupConfiguration.getPropertySheetInterface();
        props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).setValue(group.getDescription().getText());
        props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).setValue(group.getAutoreactionMethod());
        props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).setValue(group.getAnalysisMethod());
      }
      catch (NameNotFoundException e) {
        // groupConfiguration is non-null here only when the open succeeded and a later entry
        // lookup was missing. In that case that configuration is closed before its parent is
        // opened.
        if(groupConfiguration != null) {
          groupConfiguration.close();
        }        
        Configuration monitorSemanticConfiguration = configurationHandler
          .openConfiguration(MONITOR_SEMANTICS_PATH, 1);
        groupConfiguration = monitorSemanticConfiguration.createSubConfiguration(groupName, 1);
        PropertySheet props = groupConfiguration.getPropertySheetInterface();
        // The type is stored as SIMPLE_GROUP, so any subtype routed here is rebuilt as a plain
        // SimpleConfigurationGroup when read back.
        props.createPropertyEntry(PROPERTY_TYPE, SIMPLE_GROUP, null);
        props.createPropertyEntry(PROPERTY_GROUP_OWNER, group.getGroupOwner(), null);
        props.createPropertyEntry(PROPERTY_DESCRIPTION_ID, group.getDescription().getID(), null);
        props.createPropertyEntry(PROPERTY_DESCRIPTION_TEXT, group.getDescription().getText(), null);
        props.createPropertyEntry(PROPERTY_AUTO_REACTION_METHOD, group.getAutoreactionMethod(), null);
        props.createPropertyEntry(PROPERTY_ANALISYS_METHOD, group.getAnalysisMethod(), null);
      }  
      configurationHandler.commit();
      group.setCustomized(true);
      replaceOldWithNewGroup(group);
      location.infoT("Customizing process for [" + groupName 
        + "]has finished  succesfully");
    }
    catch (ConfigurationException e) {
      location.errorT(Util.getStackTraceAsString(e));
    }
    finally {
      try {
        configurationHandler.closeAllConfigurations();
      }
      catch (ConfigurationException e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
  }  

  public String getMonitorConfiguration(String name) {

    return null;
  }

  /**
   * Deletes the group's child configuration under monitor semantics and commits. The result is
   * true only if the open, the delete and the commit all succeed, and any exception is logged and
   * gives false. The runtime copy is not touched; deleteGroupFromMemmory removes that.
   */
  public synchronized boolean deleteGroup(String configGroupName) {
    boolean result = false;
    try {
      try {
        Configuration group = configurationHandler
          .openConfiguration(MONITOR_SEMANTICS_PATH + "/" + configGroupName, 1);
        location.infoT("Must delete " + group.getPath());
        group.deleteConfiguration();
        configurationHandler.commit();
        result = true;
      }
      catch (Exception e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
    finally {
      try {
        configurationHandler.closeAllConfigurations();
      }
      catch (ConfigurationException e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
    return result;
  }//end of deleteGroup

  /**
   * Reads the stored owner of one group through a read-only open. It returns null when the group
   * or its owner entry is missing or on any error, and all configurations are closed afterwards.
   */
  public String getOwner(String configGroupName) {
    Configuration group = null;
    String owner = null;
    try {
      try {
        group = configurationHandler
          .openConfiguration(MONITOR_SEMANTICS_PATH + "/" + configGroupName, 0);
        PropertySheet props = group.getPropertySheetInterface();
        owner = createGroupOwner(props, configGroupName);
      }
      catch (Exception e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
    finally {
      try {
        configurationHandler.closeAllConfigurations();
      }
      catch (ConfigurationException e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
   return owner;
 }    
  
  /**
   * Rebuilds every stored group using the passed handler, not the field. Each child name under
   * monitor semantics becomes a group through createGroupFromProperies, keyed by that same name
   * because the global name is set from it. Null results, from cache, pool or unknown types or a
   * failed type read, are skipped. Any exception ends the loop, but the groups built so far are
   * still returned.
   */
  public synchronized Hashtable getAllSavedGroups(ConfigurationHandler configHandler) {
    location.infoT("Get all groups, which are saved in the data base");
    Hashtable groups = new Hashtable();
    try {
      try {
        Configuration monitorSemantic = configHandler.openConfiguration(MONITOR_SEMANTICS_PATH, 1);
        String[] groupNames = monitorSemantic.getAllSubConfigurationNames();
        for(int i=0; i<groupNames.length; i++) {
          location.infoT("Try to open configuration for a group with name " + groupNames[i]);
	  Configuration configGroup = monitorSemantic.getSubConfiguration(groupNames[i]);
          PropertySheet props = configGroup.getPropertySheetInterface();
          // Each group's state is also loaded here, because createGroupFromProperies ends by
          // calling setConfiguredGroupState.
          SimpleConfigurationGroup group = createGroupFromProperies(props, groupNames[i], configHandler);
          if (group != null) {
            groups.put(group.getGlobalConfigurationGroupName(), group);
          }
        }
      }
      catch (Exception e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
    finally {
      try {
        configHandler.closeAllConfigurations();
      }
      catch (ConfigurationException e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
    return groups;   
  }//end of getAllSavedGroups
  
  /**
   * Chooses a builder from the stored type string, then applies the properties common to all
   * groups: the two method names, the global name, and the stored state. If reading the type
   * fails, the result is null. If a later common entry fails, the group built so far is returned
   * with whatever was already set.
   */
  private SimpleConfigurationGroup createGroupFromProperies(PropertySheet props, String groupName,
      ConfigurationHandler configHandler) {
    SimpleConfigurationGroup group = null;
    try {
      String typeOfGroup = (String)props.getPropertyEntry(PROPERTY_TYPE).getValue();
      if(typeOfGroup.equals(SIMPLE_GROUP)){
        group = createSimpleGroup(props, groupName);
      } else if (typeOfGroup.equals(LONG_MONITOR_GROUP)) {
        group = createLongMonitorGroup(props, groupName, configHandler);
      } else if (typeOfGroup.equals(INTEGER_MONITOR_GROUP)) {
        group = createIntegerMonitorGroup(props, groupName, configHandler);
      } else if(typeOfGroup.equals(AVAILABILITY_MONITOR_GROUP)) {
        group = createAvailabilityMonitorGroup(props, groupName, configHandler);
      } else if(typeOfGroup.equals(FREQUENCY_MONITOR_GROUP)) {
        group = createFrequencyMonitorGroup(props, groupName, configHandler);
      } else if(typeOfGroup.equals(QUALITY_RATE_MONITOR_GROUP)) {
        group = createQualityRateMonitorGroup(props, groupName,configHandler);
      } else if(typeOfGroup.equals(DURATION_MONITOR_GROUP)) {
        group = createDurationMonitorGroup(props, groupName,configHandler);
      } else if(typeOfGroup.equals(CONFIGURATION_MONITOR_GROUP)) {
        group = createConfigMonitorGroup(props, groupName);
      } else if(typeOfGroup.equals(VERSION_MONITOR_GROUP)) {
        group = createVersionMonitorGroup(props, groupName);
      } else if(typeOfGroup.equals(TABLE_MONITOR_GROUP)) {
        group = createTableMonitorGroup(props, groupName);
      } else if(typeOfGroup.equals(TEXT_MONITOR_GROUP)) {
        group = createTextMonitorGroup(props, groupName);
      } else if(typeOfGroup.equals(STATE_MONITOR_GROUP)) {
        group = createStateMonitorGroup(props, groupName, configHandler);
      } else if(typeOfGroup.equals(CACHE_MONITOR_GROUP) 
        || typeOfGroup.equals(POOL_MONITOR_GROUP)) {
        // cache and pool groups are not created here
      } else {
        location.errorT("Some error in Data Base properties, group of type ["+typeOfGroup 
            + "] is not supported");        
      }
      // Returning here skips the common properties for cache, pool and unknown types, which have
      // no group object.
      if (group == null) {
        return null;
      }
      // common properties
     group.setAutoreactionMethod((String)props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).getValue());
     group.setAnalysisMethod((String)props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).getValue());
     group.setGlobalConfigurationGroupName(groupName);
     // Reads the state through the configurationHandler field and closes all of that handler's
     // configurations in its finally.
     setConfiguredGroupState(group);      
    }
    catch (ConfigurationException e) {
      location.errorT(Util.getStackTraceAsString(e));
    }
    return group;
  }//end of createGroupFromProperies
  
  /**
   * Each part comes from a helper that logs and returns null when its entry is missing, so the
   * group can receive a null description or owner.
   */
  private SimpleConfigurationGroup createSimpleGroup(PropertySheet props, String groupName) {
      return new SimpleConfigurationGroup(groupName,
          createDescription(props, groupName), 
          createGroupOwner(props, groupName),
          IS_PERSISTANT);      
  }//end of createSimpleGroup
  
  /**
   * The six performance builders differ only in the class they construct. They share the same
   * argument order: description, data collection, thresholds, history, unit, alert value type,
   * owner, persistence flag.
   */
  private LongConfigurationGroup createLongMonitorGroup(PropertySheet props, String groupName,
      ConfigurationHandler configHandler) {
    return new LongConfigurationGroup(groupName,
          createDescription(props, groupName),
          createDataCollection(props, groupName), 
          createThresholds(props, groupName),
          createHistory(props, groupName), 
          createDataUnit(props, groupName),
          createAlertRelevantValueType(props, groupName, configHandler),
          createGroupOwner(props, groupName),
          IS_PERSISTANT);
  }//end of createLongMonitorGroup
  
  private IntegerConfigurationGroup createIntegerMonitorGroup(PropertySheet props, String groupName,
      ConfigurationHandler configHandler) {
    return new IntegerConfigurationGroup(groupName,
          createDescription(props, groupName),
          createDataCollection(props, groupName), 
          createThresholds(props, groupName),
          createHistory(props, groupName), 
          createDataUnit(props, groupName),
          createAlertRelevantValueType(props, groupName, configHandler),
          createGroupOwner(props, groupName),
          IS_PERSISTANT);
  }//end of createIntegerMonitorGroup
  
  private AvailabilityConfigurationGroup createAvailabilityMonitorGroup(PropertySheet props, String groupName,
      ConfigurationHandler configHandler) {
    return new AvailabilityConfigurationGroup(groupName,
          createDescription(props, groupName),
          createDataCollection(props, groupName), 
          createThresholds(props, groupName),
          createHistory(props, groupName), 
          createDataUnit(props, groupName),
          createAlertRelevantValueType(props, groupName, configHandler),
          createGroupOwner(props, groupName),
          IS_PERSISTANT);
  }//end of createAvailabilityMonitorGroup
  
  private FrequencyConfigurationGroup createFrequencyMonitorGroup(PropertySheet props, String groupName,
      ConfigurationHandler configHandler) {
    return new FrequencyConfigurationGroup(groupName,
          createDescription(props, groupName),
          createDataCollection(props, groupName), 
          createThresholds(props, groupName),
          createHistory(props, groupName), 
          createDataUnit(props, groupName),
          createAlertRelevantValueType(props, groupName, configHandler),
          createGroupOwner(props, groupName),
          IS_PERSISTANT);
  }//end of createFrequencyMonitorGroup
  
  private QualityRateConfigurationGroup createQualityRateMonitorGroup(PropertySheet props, String groupName,
      ConfigurationHandler configHandler) {
    return new QualityRateConfigurationGroup(groupName,
          createDescription(props, groupName),
          createDataCollection(props, groupName), 
          createThresholds(props, groupName),
          createHistory(props, groupName), 
          createDataUnit(props, groupName),
          createAlertRelevantValueType(props, groupName, configHandler),
          createGroupOwner(props, groupName),
          IS_PERSISTANT);
  }//end of createQualityRateMonitorGroup
  
  private DurationConfigurationGroup createDurationMonitorGroup(PropertySheet props, String groupName,
      ConfigurationHandler configHandler) {
    return new DurationConfigurationGroup(groupName,
          createDescription(props, groupName),
          createDataCollection(props, groupName), 
          createThresholds(props, groupName),
          createHistory(props, groupName), 
          createDataUnit(props, groupName),
          createAlertRelevantValueType(props, groupName, configHandler),
          createGroupOwner(props, groupName),
          IS_PERSISTANT);
  }//end of createDurationMonitorGroup
  
  /**
   * The Config, Version and Text builders take only description, data collection and owner,
   * matching what customizeMonitorGroup writes.
   */
  private ConfigConfigurationGroup createConfigMonitorGroup(PropertySheet props, String groupName) {
    return new ConfigConfigurationGroup(groupName, 
          createDescription(props, groupName), 
          createDataCollection(props, groupName),
          createGroupOwner(props, groupName),
          IS_PERSISTANT);
  }//end of createConfigMonitorGroup
  
  private VersionConfigurationGroup createVersionMonitorGroup(PropertySheet props, String groupName) {
    return new VersionConfigurationGroup(groupName, 
          createDescription(props, groupName), 
          createDataCollection(props, groupName),
          createGroupOwner(props, groupName),
          IS_PERSISTANT);
  }//end of createVersionMonitorGroup
  
  /**
   * The columns come from the ';'-joined entry, and a missing entry gives a null Vector.
   */
  private TableConfigurationGroup createTableMonitorGroup(PropertySheet props, String groupName) {
    return new TableConfigurationGroup(groupName, 
          createDescription(props, groupName), 
          createDataCollection(props, groupName),
          createColumns(props, groupName),
          createGroupOwner(props, groupName),
          IS_PERSISTANT);
  }//end of createTableMonitorGroup
  
  private TextConfigurationGroup createTextMonitorGroup(PropertySheet props, String groupName) {
    return new TextConfigurationGroup(groupName, 
          createDescription(props, groupName), 
          createDataCollection(props, groupName),
          createGroupOwner(props, groupName),
          IS_PERSISTANT);
  }//end of createTextMonitorGroup
  
  /**
   * The three colour lists and the alert mode are read back from the entries that
   * customizeStateGroup writes.
   */
  private StateConfigurationGroup createStateMonitorGroup(PropertySheet props, String groupName,
      ConfigurationHandler configHandler) {
    return new StateConfigurationGroup(groupName, 
        createDescription(props, groupName), 
        createDataCollection(props, groupName),
        createGreenStates(props, groupName),
        createYellowStates(props, groupName),
        createRedStates(props, groupName),
        createAlertMode(props, groupName, configHandler),
        createGroupOwner(props, groupName),
        IS_PERSISTANT);
  }//end of createStateMonitorGroup
  
  /**
   * Pairs the stored description ID and text, and returns null if either entry is missing.
   */
  private Description createDescription(PropertySheet props, String groupName) {
    try {
      return new Description((String)props.getPropertyEntry(PROPERTY_DESCRIPTION_ID).getValue(), 
        (String)props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).getValue());
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create a description from the property sheet for a group with name[" 
          + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }          
    return null;
  }//end of createDescription
  
  /**
   * Rebuilds the data collection from its stored type and failure reaction, adding a Period only
   * for monitor-polled groups. For example, a stored value of "30" and a unit string give new
   * Period(30, unit). A missing entry is logged and gives null. A non-numeric value makes
   * Integer.parseInt throw a NumberFormatException that is not caught here.
   */
  private DataCollection createDataCollection(PropertySheet props, String groupName) {
    DataCollection dataCollection = null;
    try {
      int dataCollectionType = Integer.parseInt(
        (String)props.getPropertyEntry(PROPERTY_DATA_COLLECTION_TYPE).getValue());
      int reactOnResourceFailure = Integer.parseInt(
         (String)props.getPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE).getValue());
      // The period stays null for groups that are not polled, because their sheets never contain
      // period entries.
      Period period = null;
      if(dataCollectionType == DataCollection.POLLED_BY_MONITOR) {
        period = new Period(Integer.parseInt(
          (String)props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE).getValue()), 
          Integer.parseInt((String)props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT).getValue()));
      }
      dataCollection = new DataCollection(dataCollectionType, period, reactOnResourceFailure);
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create a data collection from the property sheet for a group with name[" 
          + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }
    return dataCollection;
  }//end of createDataCollection
  
  /**
   * Reads the four thresholds in the order they are written: green-to-yellow, yellow-to-red,
   * red-to-yellow, yellow-to-green. If any one entry is missing, the whole Thresholds is null.
   */
  private Thresholds createThresholds(PropertySheet props, String groupName) {
    Thresholds thresholds = null;
    try {
      int green2Yellow = Integer.parseInt(
        (String)props.getPropertyEntry(PROPERTY_THRESH_GREEN_TO_YELLOW).getValue());
      int yellow2Red = Integer.parseInt(
        (String)props.getPropertyEntry(PROPERTY_THRESH_YELLOW_TO_RED).getValue());
      int red2Yellow= Integer.parseInt(
        (String)props.getPropertyEntry(PROPERTY_THRESH_RED_TO_YELLOW).getValue());
      int yellow2Green = Integer.parseInt(
        (String)props.getPropertyEntry(PROPERTY_THRESH_YELLOW_TO_GREEN).getValue());
      thresholds = new Thresholds(green2Yellow, yellow2Red, red2Yellow, yellow2Green);
    }      
    catch (ConfigurationException e) {
      location.errorT("Cannot create Thresholds from the property sheet for a group with name[" 
          + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }    
    return thresholds;
  }//end of createThresholds
  
  /**
   * Only the averaging mode is stored, so History is rebuilt from that single integer, and a
   * missing entry gives null.
   */
  private History createHistory(PropertySheet props, String groupName) {
    try {
      return new History(Integer.parseInt((String)props.getPropertyEntry(PROPERTY_HISTORY_AVERAGING_MODE).getValue()));
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create a history from the property sheet for a group with name[" 
          + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }    
    return null;
  }//end of createHistory
  
  /**
   * Unlike the other helpers, a missing data unit gives the empty string rather than null.
   */
  private String createDataUnit(PropertySheet props, String groupName) {
    try {
      return (String)props.getPropertyEntry(PROPERTY_DATA_UNIT).getValue();
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create a data unit from the property sheet for a group with name[" 
          + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }    
    return "";
  }//end of createDataUnit
  
  /**
   * A missing entry gives null, while an empty stored string gives an empty Vector.
   */
  private Vector createColumns(PropertySheet props, String groupName) {
    try {
      String columNames = (String)props.getPropertyEntry(PROPERTY_TABLE_COLUMNS).getValue();
      return convertStringToVector(columNames);
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create columns from the property sheet for a group with name[" 
          + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }    
  return null;
  }//end of createColumns
  
  /**
   * A stored 0 is turned into 1, written back to the sheet and committed through configHandler.
   * For example, "0" returns 1 and leaves "1" in the store. A missing entry also returns 1, so
   * callers never receive 0 from this method.
   */
  private int createAlertRelevantValueType(PropertySheet props, String groupName,
      ConfigurationHandler configHandler) {
    try {
      int alertRelevantValueType = Integer.parseInt(
          (String)props.getPropertyEntry(PROPERTY_ALERT_RELEVANT_VALUE_TYPE).getValue());
      // a stored 0 is replaced with 1 and written back
      if (alertRelevantValueType == 0) {
        alertRelevantValueType = 1;
        props.getPropertyEntry(PROPERTY_ALERT_RELEVANT_VALUE_TYPE).setValue(
            alertRelevantValueType+"");
        configHandler.commit();
      }
      return alertRelevantValueType;      
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create an alert relevant value type from the property sheet " 
          + "for a group with name[" + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }    
    return 1;    
  }//end of createAlertRelevantValueType
  
  /**
   * The colour state helpers return null when their entry is missing. A stored "" yields an empty
   * array.
   */
  private String[] createGreenStates(PropertySheet props, String groupName) {
    try {
      return convertStringToStringArray((String)props.getPropertyEntry(PROPERTY_GREEN_STATES).getValue());
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create  green states type from the property sheet " 
          + "for a group with name[" + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }  
  return null;
  }//end of createGreenStates
  
  private String[] createYellowStates(PropertySheet props, String groupName) {
    try {
      return convertStringToStringArray((String)props.getPropertyEntry(PROPERTY_YELLOW_STATES).getValue());
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create yellow states type from the property sheet " 
          + "for a group with name[" + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }    
    return null;
  }//end of createYellowStates
  
  private String[] createRedStates(PropertySheet props, String groupName) {
    try {
      return convertStringToStringArray((String)props.getPropertyEntry(PROPERTY_RED_STATES).getValue());
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create red states type from the property sheet " 
          + "for a group with name[" + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }    
    return null;
  }//end of createRedStates
  
  /**
   * Same rule as the alert relevant value type: a stored 0 is returned and persisted as 1, and a
   * missing entry also gives 1.
   */
  private int createAlertMode(PropertySheet props, String groupName, ConfigurationHandler configHandler) {
    try {
      int alertMode = Integer.parseInt(
          (String)props.getPropertyEntry(PROPERTY_ALERT_MODE).getValue());
      // a stored 0 is replaced with 1 and written back
      if (alertMode == 0) {
        alertMode = 1;
        props.getPropertyEntry(PROPERTY_ALERT_MODE).setValue(
            alertMode+"");
        configHandler.commit();
      }
      return alertMode;      
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create an alert mode type from the property sheet " 
          + "for a group with name[" + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }    
     return 1;  
  }//end of createAlertMode
  
  /**
   * Shared by every builder and by getOwner. A missing owner entry is logged and gives null.
   */
  private String createGroupOwner(PropertySheet props, String groupName) {
    String groupOwner;
    try {
      groupOwner = (String)props.getPropertyEntry(PROPERTY_GROUP_OWNER).getValue(); 
      return groupOwner;
    }
    catch (ConfigurationException e) {
      location.errorT("Cannot create owner from the property sheet for a group with name[" 
          + groupName + "]");
      location.errorT(Util.getStackTraceAsString(e));
    }    
    return null;
  }//end of createGroupOwner
  
  /**
   * Every element is followed by ';', so {"a", "b"} gives "a;b;", and a null or empty array gives
   * "". Because StringTokenizer drops empty tokens on read, empty elements do not survive a round
   * trip, and elements must not contain ';'.
   */
  private String convertStringArrayToString(String[] strArray) {
  StringBuffer strBfr = new StringBuffer("");
    if (strArray != null) {
      for (int i = 0; i<strArray.length; i++) {
        strBfr.append(strArray[i]);
        strBfr.append(";"); 
      }
    }
    return strBfr.toString();
  }//end of convertStringArrayToString
  
  /**
   * Same format as convertStringArrayToString, with each element appended through its string form.
   */
  private String convertVectorToString(Vector vector) {
  StringBuffer strBfr = new StringBuffer("");
    if (vector != null) {
      for (int i = 0; i<vector.size(); i++) {
        strBfr.append(vector.get(i));
        strBfr.append(";"); 
      }
    }
    return strBfr.toString();
  }//end of convertVectorToString
  
  /**
   * countTokens sizes the array before it is filled. For example, "a;b;" yields 2 tokens, ["a",
   * "b"], while "" yields a zero-length array and null yields null.
   */
  private String[] convertStringToStringArray(String value) {
    if(value != null) {
      StringTokenizer tokenizer = new StringTokenizer(value, ";", false);
      String[] stringArr = new String[tokenizer.countTokens()]; 
      for (int i = 0; tokenizer.hasMoreTokens(); i++) {
        stringArr[i] = tokenizer.nextToken();
      }
      return stringArr;
    }
    return null;
  }//end of convertStringToStringArray
  
  /**
   * Same splitting as convertStringToStringArray, collected into a Vector. "x;y;" gives [x, y].
   */
  private Vector convertStringToVector(String value) {
    if(value != null) {
      StringTokenizer tokenizer = new StringTokenizer(value, ";", false);      
      Vector vector = new Vector();
      while (tokenizer.hasMoreTokens()) {
        vector.add(tokenizer.nextToken());
      }
      return vector;
    }
    return null;
  }//end of convertStringToVector
 
  /**
   * Opens one group's sheet read-only through the passed handler and rebuilds the group. A
   * ConfigurationLockedException from the open is retried after a 1 s sleep with no limit on
   * attempts. Any other exception is logged and ends the loop, leaving a null result. The
   * configuration from each pass is closed in the finally.
   */
  public synchronized SimpleConfigurationGroup getGroup(String groupName, 
      ConfigurationHandler handler) {
    Configuration configGroup = null;
    PropertySheet props = null;
    SimpleConfigurationGroup group = null;
    boolean configObtained = false;
    while(configObtained == false) {
      try {
        location.infoT("Try to open configuration for " + groupName );
        configGroup = handler.openConfiguration(MONITOR_SEMANTICS_PATH + "/"
                   + groupName, 0);
        // The flag is set right after a successful open, so a failure while rebuilding the group
        // does not lead to another attempt.
        configObtained = true;
        props = configGroup.getPropertySheetInterface();
        group = createGroupFromProperies(props, groupName, configurationHandler);
      }
      catch (ConfigurationLockedException e) {
        try {
          Thread.sleep(1000);
        } catch (InterruptedException f) {
        }
      }
      catch (Exception ex) {
        location.errorT(Util.getStackTraceAsString(ex));
        break;
      }
      finally {
        try {
          handler.closeConfiguration(configGroup);
        }
        catch (ConfigurationException e) {
          location.errorT(Util.getStackTraceAsString(e));
        }
      }   
    }
    return group;
  }//end of getGroup
  
  /**
   * Reconciles startup state values with the stored states, where only the first letter of each
   * value matters. A name with no stored entry gets its parsed initial state added to the map
   * only, and the store is written later through changeGroupState. A name already stored has its
   * stored value applied, so the store wins. For example, {"G"="active"} with nothing stored puts
   * "1" for G, and the second loop then sets G to 1 if G's state is not yet set.
   */
  public void changeGroupsState(Hashtable groups, Properties states) {
    Map configuredStates = getConfiguredGroupsStates();
    if(configuredStates == null) {
      configuredStates = new HashMap();
    }
    
    for (Iterator i = states.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      String groupName = (String)entry.getKey();
      String confStateValue = (String) configuredStates.get(groupName);
      if (confStateValue == null) {
        int state = parseInitialState((String)entry.getValue());
        configuredStates.put(groupName, String.valueOf(state));
      } else {
        SimpleConfigurationGroup group = 
            (SimpleConfigurationGroup)groups.get(groupName);
        if(group != null) {
          changeGroupState(group, Integer.parseInt(confStateValue));          
        }
      }
    }

    // The second pass covers every stored or newly added name whose runtime group has no state set
    // yet, including stored names absent from the properties.
    for (Iterator i = configuredStates.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      String groupName = (String)entry.getKey();
      
      SimpleConfigurationGroup group = 
               (SimpleConfigurationGroup)groups.get(groupName);
      if(group != null) {
        int state = Integer.parseInt((String)entry.getValue());        
        if (!group.stateIsSet()) {
          changeGroupState(group, state);
        }
      }
    }
  }

  /**
   * Does nothing for a null group or an unchanged state. Otherwise it sets the state and persists
   * it while holding the group's monitor and then this handler's lock, the latter through the
   * synchronized configureGroupState.
   */
  public void changeGroupState(SimpleConfigurationGroup group, int state) {
    if(group == null) {
      return;
    }
    int currentState = group.getState();
    if (currentState != state) {
      if (location.beDebug()) {
        location.debugT(
          "changeGroupState(SimpleConfigurationGroup group, int state)", 
          "Changing configuration group state of group ["
             + group.getGlobalConfigurationGroupName() + "] to ["
             + state + "]. "
             + "Current state ["
             + currentState + "].");
      }

      synchronized (group) {
        group.setState(state);
        configureGroupState(group);
      }
    }
  }

  /**
   * Expects a non-null event, since getDetailedChangeEvents is called on it directly. For each
   * detailed event with action code 0 or 1, it rereads all stored states and aligns every runtime
   * group found by name: a stored 0 deactivates an active group, and a stored 1 or 2 activates an
   * inactive one. Other action codes and other stored values are ignored.
   */
  public void configurationChanged(ChangeEvent event) {
    if (location.beDebug()) {
      location.debugT(
        "configurationChanged(ChangeEvent event)",
        "Configuration has been changed.");
    }
    ChangeEvent[] changeEvent = event.getDetailedChangeEvents();
    ChangeEvent tempEvent = null;
    for(int i=0; i<changeEvent.length; i++) {
      tempEvent = changeEvent[i];
      int action = tempEvent.getAction();
      switch (action) {
        case 0: 
        case 1 :
          Map configurationEntries = getConfiguredGroupsStates();
          // A null map means the states could not be read, so this event is skipped, and later
          // detailed events still run their own resync.
          if (configurationEntries == null) {
            break;
          }
          for (Iterator i1 = configurationEntries
            .entrySet().iterator(); i1.hasNext();) {
            Map.Entry entry = (Map.Entry) i1.next();
            String groupName = (String) entry.getKey();
            SimpleConfigurationGroup group = MonitorServiceRuntime.getGroup(groupName);
            if (group == null) {
              continue;
            }
            String value = (String) configurationEntries.get(groupName);
            int v = Integer.parseInt(value);
            // A stored 0 matters only while the group is active, and a stored 1 or 2 only while it
            // is inactive. Groups already in the matching condition are left untouched.
            if (v == 0 && group.isActive()) {
              if (location.beDebug()) {
                location.debugT(
                  "configurationChanged(ChangeEvent event)",
                  "The state of group [" + groupName + "] "
                     + "differs from one configured in the DB. "
                     + "Group state [" + group.getState() + "], "
                     + "state in DB [" + v + "]. "
                     +"Changing group state to [" + v + "]");
              }
              group.setState(v);
              changeMonitorsState(group, false);
            } else if (v == 1
              || v == 2) {
              // the configured state is an active one
              if (!group.isActive()) {
                if (location.beDebug()) {
                  location.debugT(
                    "configurationChanged(ChangeEvent event)",
                    "The state of group [" + groupName + "] "
                       + "differs from one configured in the DB. "
                       + "Group state [" + group.getState() + "], "
                       + "state in DB [" + v + "]. "
                       +"Changing group state to [" + v + "]");
                }
                group.setState(v);
                changeMonitorsState(group, true);
              }
            }
          } 
          break;
      }
    }
  }

  /**
   * Maps a startup state value by its first character: 'i' gives 0, 'a' gives 1 and 'u' gives 2.
   * Anything else, and null, gives 0. For example, "active" gives 1. An empty string makes
   * charAt(0) throw StringIndexOutOfBoundsException.
   */
  private int parseInitialState(String state) {
    if (state == null) {
      return 0;
    }
    char c = state.charAt(0);
    switch (c) {
      case 'i' :
        return 0;
      case 'a' :
        return 1;
      case 'u' :
        return 2;
    }
    return 0;
  }

  /**
   * Applies a group's new activation to every monitor node mapped to its name. Performance nodes
   * switch history keeping and take the group's averaging mode. For polled nodes, the first
   * listener, a Monitor, has its timer started or its trigger stopped. Every node gets the group
   * state, and deactivated nodes are turned white. The touched nodes are then sent to the CCMS
   * connector when it exists.
   */
  public void changeMonitorsState(SimpleConfigurationGroup group, boolean activate) {
    List treeNodes = MonitorServiceRuntime.getMappedTree().getNodesForGroupName(
      group.getGlobalConfigurationGroupName());
    List nodes = new ArrayList(treeNodes.size());
    for (Iterator i = treeNodes.iterator(); i.hasNext();) {
      AbstractMonitorNode node = (AbstractMonitorNode) (
        (MappingTreeNode) i.next()).getMonitorObject();
      if (node instanceof PerformanceMonitorNode) {
        // This cast requires the group to be a PerformanceMonitorConfigurationGroup whenever one
        // of its nodes is a PerformanceMonitorNode.
        PerformanceMonitorConfigurationGroup perfGroup = 
          (PerformanceMonitorConfigurationGroup) group;
        PerformanceMonitorNode perfNode = (PerformanceMonitorNode) node;
        // History is kept only when the runtime allows it and the group is being activated, so
        // deactivation always turns it off.
        perfNode.setKeepingHistory(
          MonitorServiceRuntime.isKeepingHistory && activate,
          perfGroup.getHistory().getAveragingMode(),
          MonitorServiceRuntime.isPersistentHistory);
      }
      if (node.getDataCollectionType() == 
        DataCollection.POLLED_BY_MONITOR) {
        Vector listeners = node.getNodeListeners();
        // Only the first listener is used, and it must be a Monitor. A node without listeners is
        // skipped for the timer step.
        if (listeners.size() > 0) {
          Monitor monitor = (Monitor) listeners.get(0);
          if (activate) {
            monitor.activateTimer();
          } else {
            monitor.deactivateTimerTrigger();
          }
        }
      }
      node.setGroupState(group.getState());
      if (!activate) {
        node.changeColorToWhite();
      }
      nodes.add(node);
    }
    
    CcmsConnector ccmsConnector = CcmsConnector.getInstance();
    if (ccmsConnector != null) {
      // An empty node list is not sent, so groups with no mapped nodes cause no connector call.
      if (nodes.size() > 0) {
        ccmsConnector.customizeGroup(
          group.getGlobalConfigurationGroupName(), nodes);
      }
    } else {
      if (location.beWarning()) {
        location.warningT("CCMS connector is null. Changes are not sent to CCMS.");
      }
    }
  }

  /**
   * Listener that runs once to make sure the monitoring tree exists. If the states sheet can
   * already be opened, it unregisters itself and returns. Otherwise, for the initial null event or
   * an event touching "monitoring" paths, it creates the root, semantics, states parent and states
   * sheet, tolerating any that already exist. Then it commits and unregisters.
   */
  private class CallbackConfigurationChangeListener implements ConfigurationChangedListener {

    public void configurationChanged(ChangeEvent event) {
      // The prefix tags every log line with the SAPINFO system property. When that property is
      // unset, the prefix is "[null] ".
      String SERVER_NODE_ID = "[" + System.getProperty("SAPINFO") + "] ";
      try {
        location.infoT(SERVER_NODE_ID + "Check if the CONFIG_TYPE_PROPERTYSHEET \"monitoring/monitor states/states\" was already created.");
        try {
          // Any ConfigurationException from this open, not only a missing name, is taken to mean
          // the tree still needs to be created.
          configurationHandler.openConfiguration(MONITORING_ROOT_NAME + SLASH + MONITOR_STATES_NAME + SLASH + MONITOR_STATE_CONFIG_NAME, 1);
          configurationHandler.removeConfigurationChangedListener(this, SLASH);
          location.infoT(SERVER_NODE_ID + "CONFIG_TYPE_PROPERTYSHEET \"monitoring/monitor states/states\" is already created. ConfigurationChangedListener was removed.");
          return;
        } catch (ConfigurationException e) {
          // continue creating the sub-configurations
        }
        location.infoT(SERVER_NODE_ID + "CONFIG_TYPE_PROPERTYSHEET \"monitoring/monitor states/states\" could not be open.");
        
        if(event == null) {
          location.infoT(SERVER_NODE_ID + "The passed ChangeEvent is NULL, e.g. it is the first call during the service startup.");
        } else {
          //Check if the passed ChangeEvent is for /monitoring/... configuration sub-tree.
          location.infoT(SERVER_NODE_ID + "Check whether the passed ChangeEvent is for /monitoring/... configuration sub-tree");
          ChangeEvent[] changeEvents = event.getDetailedChangeEvents();
          boolean monitoringConfigurationWasChanged = false;
          for(int i=0; i<changeEvents.length; i++) {
            // One detailed event whose path starts with the root name is enough. If none matches,
            // the listener returns and stays registered for later changes.
            if(changeEvents[i].getPath().startsWith(MONITORING_ROOT_NAME)) {
              monitoringConfigurationWasChanged = true;
              break;
            }
          }   
          if(!monitoringConfigurationWasChanged) {
            // nothing was changed in /monitoring
            return;
          } 
        }
        
        location.infoT(SERVER_NODE_ID + "Start creating  \"monitoring\" configuration root....");
        Configuration monitorRoot = null;
        try {
          // Each level is created, or opened when NameAlreadyExistsException says it is there, so
          // a partly built tree is completed rather than rejected.
          monitorRoot = configurationHandler.createRootConfiguration(
              MONITORING_ROOT_NAME);
        } catch (NameAlreadyExistsException nameEx) {
          location.infoT(SERVER_NODE_ID + " \"monitoring\" configuration root exists ");
          monitorRoot = configurationHandler
            .openConfiguration(MONITORING_ROOT_NAME, 1);
        }
        try {
          monitorRoot.createSubConfiguration(MONITOR_SEMANTICS_NAME);
        } catch (NameAlreadyExistsException nameEx) {
          location.infoT(SERVER_NODE_ID + " \"monitor semantics\" configuration already exists");
        }
        Configuration statesRoot = null;
        try {
          statesRoot = monitorRoot.createSubConfiguration(MONITOR_STATES_NAME);
        } catch (NameAlreadyExistsException nameEx) {
          location.infoT(SERVER_NODE_ID + " \"monitor states\" configuration already exists");
          statesRoot = configurationHandler.openConfiguration(MONITOR_STATES_PATH, 1);          
        }
        if(statesRoot != null) {
          try {
            statesRoot.createSubConfiguration(MONITOR_STATE_CONFIG_NAME, 1);
          } catch (NameAlreadyExistsException nameEx) {
            location.infoT(SERVER_NODE_ID + " \"monitor states/states\" configuration already exists");          
          }
        } else {
          location.infoT(SERVER_NODE_ID + " \"" + MONITOR_STATE_CONFIG_PATH + "\" was already created.");
          return;
        }
        // The listener is removed only after a successful commit. If any step throws, it stays
        // registered and the next change under "monitoring" retries.
        configurationHandler.commit();
        configurationHandler.removeConfigurationChangedListener(this, SLASH);
        location.infoT(SERVER_NODE_ID + "Creating of \"monitoring\" configuration root and monitor semantics node finished successfully.");
      }  
      catch (ConfigurationException e1) {
        location.traceThrowableT(500, null, e1);
      }
      finally {
        try {
          // Runs on every exit, including the early returns, so no configuration opened by the
          // listener stays open.
          configurationHandler.closeAllConfigurations();
        } catch (ConfigurationException closeEx) {
          location.traceThrowableT(500, null, closeEx);
        }
      }      
    }//configurationChanged
    
  }//end of CallbackConfigurationChangeListener
  
}//end of MonitorConfigurationHandler
