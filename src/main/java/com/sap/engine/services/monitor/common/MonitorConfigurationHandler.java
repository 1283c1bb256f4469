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
 * Manages the interaction between the monitor configuration 
 * data in the database and the real data working in the application server
 * 
 */

public class MonitorConfigurationHandler implements ConfigurationChangedListener {

	public static final String SIMPLE_GROUP 
				   = "Simple configuration group";
	
	public static final String TEXT_MONITOR_GROUP 
	   = "Text configuration group";

	public static final String STATE_MONITOR_GROUP 
	   = "State configuration group";

	public static final String TABLE_MONITOR_GROUP 
	   = "Table configuration group";

	public static final String VERSION_MONITOR_GROUP 
	   = "Version configuration group";

	public static final String CONFIGURATION_MONITOR_GROUP 
	   = "Config list configuration group";
	
	public static final String AVAILABILITY_MONITOR_GROUP 
	   = "Availability configuration group";
	
	public static final String INTEGER_MONITOR_GROUP 
	   = "Integer configuration group";
	
	public static final String LONG_MONITOR_GROUP 
	   = "Long configuration group";
	
	public static final String FREQUENCY_MONITOR_GROUP 
	   = "Frequency configuration group";
	
	public static final String QUALITY_RATE_MONITOR_GROUP 
	   = "Quality configuration group";
	
	public static final String DURATION_MONITOR_GROUP 
	   = "Duration configuration group";
	
	public static final String CACHE_MONITOR_GROUP
		= "Cache configuration group";		
	
	public static final String POOL_MONITOR_GROUP
		= "Pool configuration group";

	private static final String PROPERTY_TYPE = "group type";

	private static final String PROPERTY_GROUP_OWNER = "group owner";
	
	private static final String PROPERTY_DESCRIPTION_ID = "description id";
	
	private static final String PROPERTY_DESCRIPTION_TEXT = "description text";
	
	private static final String PROPERTY_DATA_COLLECTION_TYPE = "data collection type";
	
	private static final String PROPERTY_COLLECT_PERIOD_VALUE = "data collect period value";
	
	private static final String PROPERTY_COLLECT_PERIOD_UNIT = "data collect period unit";
	
	private static final String PROPERTY_REACT_ON_COLLECTION_FAILURE = "react on collection failure";
	
	private static final String PROPERTY_THRESH_GREEN_TO_YELLOW = "threshold green to yellow";
	
	private static final String PROPERTY_THRESH_YELLOW_TO_RED = "threshold yellow to red";
	
	private static final String PROPERTY_THRESH_RED_TO_YELLOW = "threshold red to yellow";
	
	private static final String PROPERTY_THRESH_YELLOW_TO_GREEN = "threshold yellow to green";
	
	private static final String PROPERTY_DATA_UNIT = "data unit";
	
	private static final String PROPERTY_ALERT_RELEVANT_VALUE_TYPE = "alert relevant value type";
	
	private static final String PROPERTY_HISTORY_AVERAGING_MODE = "history averaging mode";
	
	private static final String PROPERTY_AUTO_REACTION_METHOD = "auto reaction method";
	
	private static final String PROPERTY_ANALISYS_METHOD = "analysis method";		
		
	private static final String PROPERTY_STATE = "state";		
		
	private static final String PROPERTY_GREEN_STATES = "green states";		
		
	private static final String PROPERTY_YELLOW_STATES = "yellow states";		
		
	private static final String PROPERTY_RED_STATES = "red states";		
		
	private static final String PROPERTY_ALERT_MODE = "alert mode";		
	
	private static final String PROPERTY_TABLE_COLUMNS = "column names";				

	private static String SLASH = "/";

	private ConfigurationHandler configurationHandler = null;
	
	private static String MONITORING_ROOT_NAME = "monitoring";
	
	private static String MONITOR_SEMANTICS_NAME = "monitor semantics";
	
	public static String MONITOR_SEMANTICS_PATH 
	   = MONITORING_ROOT_NAME + SLASH + MONITOR_SEMANTICS_NAME;

	public static String MONITOR_STATES_NAME = "monitor states";
	
	public static String MONITOR_STATES_PATH 
	  = MONITORING_ROOT_NAME + SLASH + MONITOR_STATES_NAME;
	
	private static String MONITOR_STATE_CONFIG_NAME = "states";
	
	private static String MONITOR_STATE_CONFIG_PATH
	  = MONITOR_STATES_PATH + SLASH + MONITOR_STATE_CONFIG_NAME;

	private static boolean IS_PERSISTANT = true;

	Location location = null;
	
	public MonitorConfigurationHandler(){

		location = Location.getLocation(MonitorConfigurationHandler.class);
		
	}
	
	/**
	 * Sets the configuration handler and thus allows to the handler
	 * to interact with the configuration repository.
	 * @param configHandler a configuration handler interacting with the database
	 */
	public synchronized void setMonitorConfigurationHandler(
	              ConfigurationHandler configHandler){

		location.infoT("Create MonitorConfigurationHandler.");
		
		configurationHandler = configHandler;
		
		Configuration monitorRoot = null;
		try{
			location.infoT("Start creating  \"monitoring\" configuration root....");
			int numberOfAttempts = 0;
			// The root is created if absent or opened if present. There are up to three rounds,
			// each with up to three one-second retries on a lock. A lock during create waits two
			// seconds.
			rootLoop:
			while (numberOfAttempts < 3){
				try{
					monitorRoot = configurationHandler.createRootConfiguration(MONITORING_ROOT_NAME);
					break;
				} catch(NameAlreadyExistsException alreadyExists){
					location.infoT(" \"monitoring\" configuration root exists ");
					for (int i = 0; i < 3; i++){
						try{
							// Lock mode 1 is used wherever this class later writes; read-only
							// paths pass 0.
							monitorRoot = configurationHandler.openConfiguration(MONITORING_ROOT_NAME, 1);
							break rootLoop;
						} catch(ConfigurationLockedException locked){
							try{
								Thread.sleep(1000);
							} catch(InterruptedException f ){
								location.infoT("The current thread was interrupted!");
							}
						} catch (ConfigurationException confex){
							location.infoT(" \"monitoring\" configuration already opened");
							// Any other configuration error while opening leaves the inner loop
							// with monitorRoot still null, and the outer loop tries create again.
							break;
						}
					}
				} catch(ConfigurationLockedException locked){
					try{
						Thread.sleep(2000);
					} catch(InterruptedException f ){
						location.infoT("The current thread was interrupted!");
					}
				}
				// When all three rounds fail, monitorRoot stays null and the next step throws
				// NullPointerException. That escapes this method, because only
				// ConfigurationException is caught.
				numberOfAttempts++;
			}
			
			int semanticConfigAttemts = 0;
			while (semanticConfigAttemts < 3){
				try{
					// An existing "monitor semantics" node counts as success; only a lock is
					// retried, up to three times.
					monitorRoot.createSubConfiguration(MONITOR_SEMANTICS_NAME);
					break;
				} catch(NameAlreadyExistsException alreadyExists){
					location.infoT(" \"monitor semantics\" configuration already exists");
					break;
				} catch(ConfigurationLockedException locked){
					try{
						Thread.sleep(2000);
					} catch(InterruptedException f ){
						location.infoT("The current thread was interrupted!");
					}
				}
				semanticConfigAttemts++;
			}
			
			Configuration monitorStatesConfiguration = null;
			
			int statesConfigAttemts = 0;
			// The states node must be held open, not only known to exist, because its "states"
			// child is created through this handle.
			statesLoop:
			while (statesConfigAttemts < 3){
				try{
					monitorStatesConfiguration = monitorRoot.createSubConfiguration(MONITOR_STATES_NAME);
					break;
				} catch(NameAlreadyExistsException alreadyExists){
					location.infoT(" \"monitor states\" configuration already exists");
					/*
					 * Tries up to three times to open the existing
					 * monitoring/monitor states configuration.
					 */
					for (int i = 0; i < 3; i++){
						try{
							monitorStatesConfiguration 
							     = configurationHandler.openConfiguration( MONITOR_STATES_PATH, 1);
							break statesLoop;
						} catch(ConfigurationLockedException locked){
							try{
								Thread.sleep(1000);
							} catch(InterruptedException f){
								location.infoT("The current thread was interrupted!");
							}
							
						} catch (ConfigurationException f ){
							location.infoT(" \"monitor/monitor states\" configuration already opened");
							break;
						}
					}
					
				} catch(ConfigurationLockedException locked){
					try{
						Thread.sleep(2000);
					} catch(InterruptedException f){
						location.infoT("The current thread was interrupted!");
					}
				}
				statesConfigAttemts++;
			}
		
			// If the states node could not be obtained, the "states" child is not created here.
			// configureGroupState and the readers create it on demand.
			if ( monitorStatesConfiguration != null){
				int counter = 0;
				while (counter < 3){
					try{
						monitorStatesConfiguration.createSubConfiguration(MONITOR_STATE_CONFIG_NAME, 1);
						break;
					} catch(NameAlreadyExistsException alreadyExists){
						location.infoT(" \"monitor states\" configuration already exists");
						break;
					} catch(ConfigurationLockedException locked){
						try{
							Thread.sleep(2000);
						} catch(InterruptedException f){
							location.infoT("The current thread was interrupted!");
						}
					}
					counter++;
				}
			}
			
			
			// One commit covers every node created above. The finally block always closes all
			// configurations, whether the commit succeeded or not.
			configurationHandler.commit();
			location.infoT("Creating of \"monitoring\" configuration root and monitor" +
							" semantics node finished successfully.");
	
		} catch (ConfigurationException e) {
			location.errorT(Util.getStackTraceAsString(e));
		} finally{			
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				location.errorT(Util.getStackTraceAsString(e));
			}			
		}
		
		
	}
	
	/**
	 * Makes all important customizations, i.e. changes the configuration group
	 * and does other configuration operations.
	 * @param group a configuration group being customized
	 */
	public void customizeGroup(SimpleConfigurationGroup group) throws MonitorConfigurationException {

		// Specific subclasses are tested before SimpleConfigurationGroup. That type matches every
		// group, so it must stay the last branch.
		if (group instanceof LongConfigurationGroup){
			location.infoT(
					"Start to customize a " +
					LONG_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			
			customizePerformanceGroup( (LongConfigurationGroup)group, LONG_MONITOR_GROUP );
			
		}else if ( group instanceof IntegerConfigurationGroup){
			location.infoT(
					"Start to customize a " +
					INTEGER_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			
			customizePerformanceGroup( (IntegerConfigurationGroup)group, INTEGER_MONITOR_GROUP );
			
		}else if ( group instanceof FrequencyConfigurationGroup){
			location.infoT(
					"Start to customize a " +
					FREQUENCY_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			
			customizePerformanceGroup( (FrequencyConfigurationGroup)group, FREQUENCY_MONITOR_GROUP );
			
		}else if ( group instanceof DurationConfigurationGroup){
			location.infoT(
					"Start to customize a " +
					DURATION_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			
			customizePerformanceGroup( (DurationConfigurationGroup)group, DURATION_MONITOR_GROUP );
			
		}else if ( group instanceof QualityRateConfigurationGroup){
			location.infoT(
					"Start to customize a " +
					QUALITY_RATE_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			
			customizePerformanceGroup( (QualityRateConfigurationGroup)group, QUALITY_RATE_MONITOR_GROUP );
			
		}else if ( group instanceof AvailabilityConfigurationGroup){
			location.infoT(
					"Start to customize a " +
					AVAILABILITY_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			
			customizePerformanceGroup( (AvailabilityConfigurationGroup)group, AVAILABILITY_MONITOR_GROUP );
			
		}else if (group instanceof VersionConfigurationGroup){	
			location.infoT(
					"Start to customize a " +
					VERSION_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			
			customizeMonitorGroup( (VersionConfigurationGroup)group, VERSION_MONITOR_GROUP );
			
		}else if (group instanceof ConfigConfigurationGroup){		
			location.infoT(
					"Start to customize a " +
					CONFIGURATION_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			
			customizeMonitorGroup( (ConfigConfigurationGroup)group, CONFIGURATION_MONITOR_GROUP );
			
		}else if (group instanceof TextConfigurationGroup){		
			location.infoT(
					"Start to customize a " +
					TEXT_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			
			customizeMonitorGroup( (TextConfigurationGroup)group, TEXT_MONITOR_GROUP );
			
		}else if (group instanceof StateConfigurationGroup){
			location.infoT(
					"Start to customize a " +
					STATE_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			// State and table groups need their own handlers because they store extra list-valued
			// properties.
			customizeStateGroup( (StateConfigurationGroup)group );
			
		}else if (group instanceof TableConfigurationGroup){		
			location.infoT(
					"Start to customize a " +
					TABLE_MONITOR_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			customizeTableMonitorGroup( (TableConfigurationGroup)group );
		
		}else if (group instanceof SimpleConfigurationGroup){
			location.infoT(
					"Start to customize a " +
					SIMPLE_GROUP + 
					" with name [" + 
					group.getGlobalConfigurationGroupName() + 
					"] in the data base");
			customizeSimpleGroup(group);
		}
		
	}
	
	/**
	 * Configure a configuration group in the configuration data base
	 * @param group a configuration group being configured
	 */
	public synchronized void configureGroupState(SimpleConfigurationGroup group){

		if ( location.beDebug() )
		{
			location.debugT("configureGroupState(SimpleConfigurationGroup group)",
							"Configuring group state of group [" +
							group.getGlobalConfigurationGroupName() +
							"], group state [" + group.getState() +
							"]");
		}
		
		PropertySheet props = null;
		Configuration statesConfiguration = null;
		try{
			
			int counter = 3;
			// Up to three attempts are made, each retry after a one-second pause on a lock. Other
			// configuration errors abort the whole method through the outer catch.
			while ( (statesConfiguration == null) && (counter > 0)) {

				try{
					try{
						statesConfiguration 
						   = configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 1);
					}catch (NameNotFoundException e){
						
						// When "states" is missing, it is created under the states node and
						// reopened. The returned sub-configuration is the handle used afterwards.
						Configuration statesPathCfg 
						   = configurationHandler.openConfiguration(MONITOR_STATES_PATH, 1);
						
						statesConfiguration = statesPathCfg.createSubConfiguration(MONITOR_STATE_CONFIG_NAME, 1);
						
						configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 1);
					}
				}catch (ConfigurationLockedException locked) {
					try{
						Thread.sleep(1000);
					}catch(InterruptedException f){
						if ( location.beDebug() )
						{
							location.debugT("configureGroupState(SimpleConfigurationGroup group)",
											"Sleep interrupted.");
						}
					}
					
					counter--;
				} 
			}
			
			if ( statesConfiguration != null){
				props = statesConfiguration.getPropertySheetInterface();
				
				int groupState = group.getState();
							
				try {
					if ( location.beDebug() )
					{
						location.debugT("configureGroupState(SimpleConfigurationGroup group)",
										"Setting state of group [" + 
										group.getGlobalConfigurationGroupName() +
										"] to [" + groupState + "] in monitor states configuration.");
					}
					
					// The property is named after the group's global name and holds the state as a
					// decimal string, for example "1".
					PropertyEntry entry = props.getPropertyEntry(group.getGlobalConfigurationGroupName());
					entry.setValue(String.valueOf(groupState));
				} catch (NameNotFoundException e) {
					
					if ( location.beDebug() )
					{
						location.debugT("configureGroupState(SimpleConfigurationGroup group)",
										"Creating property entry for group [" + 
										group.getGlobalConfigurationGroupName() +
										"], group state [" + groupState + "], in monitor states configuration.");
					}

					// A first-time write creates the entry. The NameNotFoundException is then only
					// traced, not treated as an error.
					props.createPropertyEntry(group.getGlobalConfigurationGroupName(), 
											  String.valueOf(groupState),
											  "Group state");	
					location.catching(e);
				} 
								
				// The commit runs only when the states node was opened. The finally block closes
				// all configurations on every path, including failure.
				configurationHandler.commit();			
			}else{
				location.errorT("configureGroupState(SimpleConfigurationGroup group)",
							"Unable to open monitor states configuration.");
			}
		} catch (ConfigurationException e) {	
			location.errorT(Util.getStackTraceAsString(e));
		} finally{			
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				location.errorT(Util.getStackTraceAsString(e));
			}			
		}
	}
	
	/**
	 * Gets the configured groups states configuration entries
	 * @return group stated configuration entries
	 */
	public synchronized Map getConfiguredGroupsStates(){
		PropertySheet props = null;
		Configuration statesConfiguration = null;
		Map result;
		
		try{
			int counter = 5;
			
			// Up to five read attempts are made, retrying only on InconsistentReadException after
			// closing everything and waiting a second. Any other error ends the loop and the
			// method returns null.
			while ( (props == null) && (counter > 0)) {
								
				try{	
					try{
						statesConfiguration = configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 0);
					}catch (NameNotFoundException e){
						// A missing "states" node is created, committed and reopened read-only,
						// as in setConfiguredGroupState.
						statesConfiguration 
						= configurationHandler.createSubConfiguration( MONITOR_STATE_CONFIG_PATH);
						configurationHandler.commit();
						statesConfiguration 
						   = configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 0);
					}
					props = statesConfiguration.getPropertySheetInterface();
					result = props.getProperties();
					// The return happens inside the try, but the finally block still closes all
					// configurations before the caller sees the map.
					return result;
				} catch (InconsistentReadException e) {	
					configurationHandler.closeAllConfigurations();
					try{
						Thread.sleep(1000);
					} catch(InterruptedException ex1){
						ex1.printStackTrace();
					}
					counter--;
				}			
				
			}
			
		} catch (ConfigurationException ex) {	
			location.errorT(Util.getStackTraceAsString(ex));
		}finally{			
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				location.errorT(Util.getStackTraceAsString(e));
			}			
		}
		
		return null;		
		
	}

	/**
	 * Sets the state configuration entry to one configured in data base.
	 * @param group a configuration group being configured
	 */
	public synchronized void setConfiguredGroupState(SimpleConfigurationGroup group){
		PropertySheet props = null;
		Configuration statesConfiguration = null;
		// -1 means no stored state. It is also kept when reading fails, and it is always applied
		// to the group at the end.
		int state = -1;
		String value = null;
		try{
			try{
				statesConfiguration = configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 0);
			}catch (NameNotFoundException e){
				statesConfiguration 
				   = configurationHandler.createSubConfiguration( MONITOR_STATE_CONFIG_PATH);
				// This commit runs before the read-only reopen so that the new "states" node
				// exists for the open with mode 0.
				configurationHandler.commit();
				statesConfiguration 
				   = configurationHandler.openConfiguration(MONITOR_STATE_CONFIG_PATH, 0);
			}
			props = statesConfiguration.getPropertySheetInterface();
			
			try{
				PropertyEntry entry = props.getPropertyEntry(group.getGlobalConfigurationGroupName());
				if ( entry != null ){
					value = (String)entry.getValue();
					// A stored non-numeric value throws NumberFormatException, which is not caught
					// here, so setState is then never reached.
					state = Integer.parseInt(value);
				}
			} catch (NameNotFoundException e) {
				state = -1; 
			} 
			
		} catch (ConfigurationException ex) {	
			location.errorT(Util.getStackTraceAsString(ex));
		}finally{			
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				location.errorT(Util.getStackTraceAsString(e));
			}			
		}
		
		group.setState(state);
		
	}
	
	/**
	 * Replace the old configuration group with a new one in the memory persistance
	 * @param group a configuration group which will replace old one
	 */
	public void replaceOldWithNewGroup(SimpleConfigurationGroup group){
		
		if (group != null)
		{			
			try{
				// Delete then add is done as two separate steps. A failure in either one is only
				// logged, so the group can end up absent from memory while already saved in the
				// database.
				MonitorServiceRuntime.deleteConfigurationGroup( group.getGlobalConfigurationGroupName());
			} catch (Exception e){
				location.errorT(new StringBuffer()
							.append("Cannot delete the group [").append(group.getGlobalConfigurationGroupName())
							.append("] from the memmory persistance").toString());
				location.errorT(Util.getStackTraceAsString(e));
			}			
			try {
				MonitorServiceRuntime.addToAllGroups(group);
			} catch (Exception e){
				location.errorT(new StringBuffer()
							.append("Cannot add group[")
							.append( group.getGlobalConfigurationGroupName())
							.append("] to the memory persitance.")
							.append("Group is already saved in DB. ").toString());
				location.errorT(Util.getStackTraceAsString(e));
			}
		} else {
			location.warningT("Cannot replace group, which is null" );
		}
		
	}
	
	
	/**
	 * Removes the group from memory only. A null group throws NullPointerException here, because
	 * the name is read outside the try block.
	 */
	public void deleteGroupFromMemmory(SimpleConfigurationGroup group)
	{
		try{
			MonitorServiceRuntime.deleteConfigurationGroup( group.getGlobalConfigurationGroupName());
		} catch (Exception e){
			location.errorT(new StringBuffer()
						.append("Cannot delete the group [").append(group.getGlobalConfigurationGroupName())
						.append("] from the memmory persistance").toString());
			location.errorT(Util.getStackTraceAsString(e));
		}			
	}
	
	
	/**
	 * Customize the performance configuration group present in the data base.
	 * @param group a performance configuration group being customized
	 * @param configurationGroupType a string indicating the performance group being
	 * customized.	
	 */
	public synchronized void customizePerformanceGroup(PerformanceMonitorConfigurationGroup group, 
													   String configurationGroupType ){
	
		String groupName = group.getGlobalConfigurationGroupName();
		Configuration groupConfiguration = null;
		try{
			try{
				
				// An existing group node has only its editable properties overwritten. Type,
				// owner, description id, data unit and history mode stay as first stored.
				groupConfiguration 
				   = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + SLASH + groupName, 1);		
				
				PropertySheet props = groupConfiguration.getPropertySheetInterface();
				props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).setValue(
						group.getDescription().getText() );
					
				props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).setValue(
						group.getAutoreactionMethod() );
				
				props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).setValue(
						group.getAnalysisMethod() );
				
				/* reaction on failure customization */
				props.getPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE).setValue(
						group.getDataCollection().getReactOnCollectionFailure() + "" );

				/* resource poll period customization */
				if (group.getDataCollection().getDataCollectionType() == DataCollection.POLLED_BY_MONITOR){
					// The collect period is stored only for groups polled by the monitor. A group
					// switched to polling later has no period entry, so getPropertyEntry throws
					// and the update is lost.
					props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE).setValue(
					   group.getDataCollection().getCollectPeriod().getValue() + "" );
									
					props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT).setValue(
						group.getDataCollection().getCollectPeriod().getUnit() + "" );			
				}
				
				/* thresholds customization */
				props.getPropertyEntry(PROPERTY_THRESH_GREEN_TO_YELLOW).setValue(
						group.getThresholds().getGreen2Yellow() + "" );

				props.getPropertyEntry(PROPERTY_THRESH_YELLOW_TO_RED).setValue(
						group.getThresholds().getYellow2Red() + "" );

				props.getPropertyEntry(PROPERTY_THRESH_RED_TO_YELLOW).setValue(
						group.getThresholds().getRed2Yellow() + "" );

				props.getPropertyEntry(PROPERTY_THRESH_YELLOW_TO_GREEN).setValue(
						group.getThresholds().getYellow2Green() + "" );			
				
				props.getPropertyEntry(PROPERTY_ALERT_RELEVANT_VALUE_TYPE).setValue(
						group.getAlertRelevantValueType() + "" );
				
			} catch (NameNotFoundException notFound){
				// A missing group node is created under "monitor semantics" and gets every
				// property, including the fixed ones.
				Configuration monitorSemanticConfiguration = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH, 1);
				groupConfiguration 
				   = monitorSemanticConfiguration.createSubConfiguration(groupName, 1);		
				
				PropertySheet props = groupConfiguration.getPropertySheetInterface();
				
				props.createPropertyEntry(PROPERTY_TYPE,
										  configurationGroupType,
										  null);
				
				props.createPropertyEntry(PROPERTY_GROUP_OWNER,
										  group.getGroupOwner(),
										  null);
				
				props.createPropertyEntry(PROPERTY_DESCRIPTION_ID,
										  group.getDescription().getID(),
										  null);	
						
				props.createPropertyEntry(PROPERTY_DESCRIPTION_TEXT,
										  group.getDescription().getText(),
										  null);
				
				props.createPropertyEntry(PROPERTY_AUTO_REACTION_METHOD,
											group.getAutoreactionMethod(),
											null);
				
				props.createPropertyEntry(PROPERTY_ANALISYS_METHOD,
						group.getAnalysisMethod(),
						null);

				int dataCollectionType = group.getDataCollection().getDataCollectionType();
				
				/* data collection type customization */
				props.createPropertyEntry(PROPERTY_DATA_COLLECTION_TYPE,
											dataCollectionType+"",
											null);	
				
				/* reaction on failure customization*/
				props.createPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE,
										  group.getDataCollection().getReactOnCollectionFailure() + "",
										  null);
				
				/* resource poll period customization */
				if (dataCollectionType == DataCollection.POLLED_BY_MONITOR){
					props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE,
							group.getDataCollection().getCollectPeriod().getValue() + "",
							null);
					
					props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT,
							group.getDataCollection().getCollectPeriod().getUnit() + "",
							null);
				}
				
				/* Thresholds customization*/
				props.createPropertyEntry(PROPERTY_THRESH_GREEN_TO_YELLOW,
						group.getThresholds().getGreen2Yellow() + "",
						null);
				
				props.createPropertyEntry(PROPERTY_THRESH_YELLOW_TO_RED,
						group.getThresholds().getYellow2Red() + "",
						null);
				
				props.createPropertyEntry(PROPERTY_THRESH_RED_TO_YELLOW,
						group.getThresholds().getRed2Yellow() + "",
						null);
				
				props.createPropertyEntry(PROPERTY_THRESH_YELLOW_TO_GREEN,
						group.getThresholds().getYellow2Green() + "",
						null);
			
				/* data unit customization */
				props.createPropertyEntry(PROPERTY_DATA_UNIT,
										  group.getUnit(),
										  null);

				
				props.createPropertyEntry(PROPERTY_ALERT_RELEVANT_VALUE_TYPE,
						group.getAlertRelevantValueType() + "",
						null);
				
				props.createPropertyEntry(PROPERTY_HISTORY_AVERAGING_MODE, 
						group.getHistory().getAveragingMode() + "",
						null);
			}
			
			// Commit first, then mark the group customized and swap it into memory, so memory
			// reflects only data already stored.
			configurationHandler.commit();
			group.setCustomized(true);
			
			// Replace the old group with the customized one in the memmory persistance
			replaceOldWithNewGroup(group);
			
			location.infoT(new StringBuffer()
			.append("Customizing process for [" )
			.append(groupName)
			.append("]has finished  succesfully")
			.toString() );
		} catch (ConfigurationException e) {	
			location.errorT(Util.getStackTraceAsString(e));
		} finally{			
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				location.errorT(Util.getStackTraceAsString(e));
			}			
		}
	}

	/**
	 * Customize the monitor configuration group present in the data base.
	 * @param group a monitor configuration group being customized
	 * @param configurationGroupType a string indicating the monitor group being
	 * customized.
	 */
	public synchronized void customizeMonitorGroup(MonitorConfigurationGroup group, 
			   									   String configurationGroupType ){

		String groupName = group.getGlobalConfigurationGroupName();
		Configuration groupConfiguration = null;
		try{
			try{
			 
				groupConfiguration 
				   = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + SLASH + groupName, 1);		
				
				PropertySheet props = groupConfiguration.getPropertySheetInterface();
				
				/* description text customization */
				props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).setValue(
						group.getDescription().getText() );

				/* auto reaction method customization */
				props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).setValue(
						group.getAutoreactionMethod() );
				
				/* analysis method customization */
				props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).setValue(
						group.getAnalysisMethod() );

				/* reaction on failure customization */
				props.getPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE).setValue(
						group.getDataCollection().getReactOnCollectionFailure() + "" );

				/* resource poll period customization */
				if (group.getDataCollection().getDataCollectionType() == DataCollection.POLLED_BY_MONITOR){
					props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE).setValue(
					   group.getDataCollection().getCollectPeriod().getValue() + "" );
									
					props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT).setValue(
						group.getDataCollection().getCollectPeriod().getUnit() + "" );			
				}
			} catch (NameNotFoundException notFound){
				Configuration monitorSemanticConfiguration = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH, 1);
				groupConfiguration 
				   = monitorSemanticConfiguration.createSubConfiguration(groupName, 1);		
				
				PropertySheet props = groupConfiguration.getPropertySheetInterface();
				
				/* group type customization */
				props.createPropertyEntry(PROPERTY_TYPE,
										  configurationGroupType,
										  null);
				
				props.createPropertyEntry(PROPERTY_GROUP_OWNER,
										  group.getGroupOwner(),
										  null);
				
				props.createPropertyEntry(PROPERTY_DESCRIPTION_ID,
										  group.getDescription().getID(),
										  null);	
						
				props.createPropertyEntry(PROPERTY_DESCRIPTION_TEXT,
										  group.getDescription().getText(),
										  null);
				
				props.createPropertyEntry(PROPERTY_AUTO_REACTION_METHOD,
											group.getAutoreactionMethod(),
											null);
				
				props.createPropertyEntry(PROPERTY_ANALISYS_METHOD,
						group.getAnalysisMethod(),
						null);

				int dataCollectionType = group.getDataCollection().getDataCollectionType();
				/* data collection type customization */
				props.createPropertyEntry(PROPERTY_DATA_COLLECTION_TYPE,
											dataCollectionType + "",
											null);	
				
				/* reaction on failure customization*/
				props.createPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE,
										  group.getDataCollection().getReactOnCollectionFailure() + "",
										  null);
				
				/* resource poll period customization */
				if (dataCollectionType == DataCollection.POLLED_BY_MONITOR){
					props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE,
							group.getDataCollection().getCollectPeriod().getValue() + "",
							null);
					
					props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT,
							group.getDataCollection().getCollectPeriod().getUnit() + "",
							null);
				}
			}
		
			// The group is marked and swapped in memory only after the commit succeeds.
			configurationHandler.commit();
			
			group.setCustomized(true);
			// Replace the old group with the customized one in the memmory persistance
			replaceOldWithNewGroup(group);
			
			location.infoT(new StringBuffer()
			.append("Customizing process for [" )
			.append(groupName)
			.append("]has finished  succesfully").toString() );
		} catch (ConfigurationException e) {	
			location.errorT(Util.getStackTraceAsString(e));
		} finally{			
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				location.errorT(Util.getStackTraceAsString(e));
			}			
		}
	
	}

	/**
	 * Customize the state configuration group present in the data base.
	 * @param group a state configuration group being customized
	 */
	public synchronized void customizeStateGroup(StateConfigurationGroup group){
		
		String groupName = group.getGlobalConfigurationGroupName();
		Configuration groupConfiguration = null;
		try{
			try{
			 
				groupConfiguration 
				   = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + SLASH + groupName, 1);		
				
				PropertySheet props = groupConfiguration.getPropertySheetInterface();
				/* description text customization */
				props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).setValue(
						group.getDescription().getText() );

				/* auto reaction method customization */
				props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).setValue(
						group.getAutoreactionMethod() );
				
				/* analysis method customization */
				props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).setValue(
						group.getAnalysisMethod() );

				/* reaction on failure customization */
				props.getPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE).setValue(
						group.getDataCollection().getReactOnCollectionFailure() + "" );

				/* resource poll period customization */
				if (group.getDataCollection().getDataCollectionType() == DataCollection.POLLED_BY_MONITOR){
					props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE).setValue(
					   group.getDataCollection().getCollectPeriod().getValue() + "" );
									
					props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT).setValue(
						group.getDataCollection().getCollectPeriod().getUnit() + "" );			
				}
				
				/* green states customization */
				props.getPropertyEntry(PROPERTY_GREEN_STATES).setValue(
					 convertStringArrayToString(group.getGreenStates()) );

				/* yellow states customization */
				props.getPropertyEntry(PROPERTY_YELLOW_STATES).setValue(
					 convertStringArrayToString(group.getYellowStates()) );

				/* red states customization */
				props.getPropertyEntry(PROPERTY_RED_STATES).setValue(
					 convertStringArrayToString(group.getRedStates()) );
				
				/* alert mode customization */
				props.getPropertyEntry(PROPERTY_ALERT_MODE).setValue(
					group.getAlertMode() + "" );			
				
			} catch (NameNotFoundException notFound){
				Configuration monitorSemanticConfiguration = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH, 1);
				groupConfiguration 
				   = monitorSemanticConfiguration.createSubConfiguration(groupName, 1);		
				
				PropertySheet props = groupConfiguration.getPropertySheetInterface();

				/* group type customization */
				props.createPropertyEntry(PROPERTY_TYPE,
										  STATE_MONITOR_GROUP,
										  null);
				/* group owner customization */
				props.createPropertyEntry(PROPERTY_GROUP_OWNER,
						  group.getGroupOwner(),
						  null);
				
				/* description id customization */
				props.createPropertyEntry(PROPERTY_DESCRIPTION_ID,
										  group.getDescription().getID(),
										  null);	
				
				/* description text customization */
				props.createPropertyEntry(PROPERTY_DESCRIPTION_TEXT,
										  group.getDescription().getText(),
										  null);
				/* auto reaction method customization */
				props.createPropertyEntry(PROPERTY_AUTO_REACTION_METHOD,
										  group.getAutoreactionMethod(),
										  null);

				/* analysis method customization */
				props.createPropertyEntry(PROPERTY_ANALISYS_METHOD,
										  group.getAnalysisMethod(),
										  null);

				int dataCollectionType = group.getDataCollection().getDataCollectionType();
				
				/* data collection type customization */
				props.createPropertyEntry(PROPERTY_DATA_COLLECTION_TYPE,
										  dataCollectionType + "",
										  null);	
				
				/* reaction on failure customization*/
				props.createPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE,
										  group.getDataCollection().getReactOnCollectionFailure() + "",
										  null);
				
				/* resource poll period customization */
				if (dataCollectionType == DataCollection.POLLED_BY_MONITOR){
					props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE,
											  group.getDataCollection().getCollectPeriod().getValue() + "",
											  null);
					
					props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT,
											  group.getDataCollection().getCollectPeriod().getUnit() + "",
											  null);
				}
			
				/* green states customization */
				props.createPropertyEntry(PROPERTY_GREEN_STATES,
										  convertStringArrayToString(group.getGreenStates()),
										  null);

				/* yellow states customization */
				props.createPropertyEntry(PROPERTY_YELLOW_STATES,
										  convertStringArrayToString(group.getYellowStates()),
										  null);

				/* red states customization */
				props.createPropertyEntry(PROPERTY_RED_STATES,
										  convertStringArrayToString(group.getRedStates()),
										  null);
				
				/* alert mode customization */
				props.createPropertyEntry(PROPERTY_ALERT_MODE,
										  group.getAlertMode() + "",
										  null);			
			}
			configurationHandler.commit();
		
			group.setCustomized(true);
			// Replace the old group with the customized one in the memmory persistance
			replaceOldWithNewGroup(group);
			location.infoT(new StringBuffer()
			.append("Customizing process for [" )
			.append(groupName)
			.append("]has finished  succesfully").toString() );
		} catch (ConfigurationException e) {	
			location.errorT(Util.getStackTraceAsString(e));
		} finally{			
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				location.errorT(Util.getStackTraceAsString(e));
			}			
		}
	}

	/**
	 * Customize the table configuration group present in the data base.
	 * @param group a table configuration group being customized
	 */
	public synchronized void customizeTableMonitorGroup(
		   						   TableConfigurationGroup group){

		String groupName = group.getGlobalConfigurationGroupName();
		Configuration groupConfiguration = null;
		try{
			try{
			 
				groupConfiguration 
				   = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + SLASH + groupName, 1);		
				
				PropertySheet props = groupConfiguration.getPropertySheetInterface();
				
				/* description text customization */
				props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).setValue(
						group.getDescription().getText() );

				/* auto reaction method customization */
				props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).setValue(
						group.getAutoreactionMethod() );
				
				/* analysis method customization */
				props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).setValue(
						group.getAnalysisMethod() );

				/* reaction on failure customization */
				props.getPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE).setValue(
						group.getDataCollection().getReactOnCollectionFailure() + "" );

				/* resource poll period customization */
				if (group.getDataCollection().getDataCollectionType() == DataCollection.POLLED_BY_MONITOR){
					props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE).setValue(
					   group.getDataCollection().getCollectPeriod().getValue() + "" );
									
					props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT).setValue(
						group.getDataCollection().getCollectPeriod().getUnit() + "" );			
				}
						
				/* table columns customization */
				props.getPropertyEntry(PROPERTY_TABLE_COLUMNS).setValue(
					convertVectorToString(group.getColumns()) );
				
			} catch (NameNotFoundException notFound){
				Configuration monitorSemanticConfiguration = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH, 1);
				groupConfiguration 
				   = monitorSemanticConfiguration.createSubConfiguration(groupName, 1);		
				
				PropertySheet props = groupConfiguration.getPropertySheetInterface();
				
				/* group type customization */
				props.createPropertyEntry(PROPERTY_TYPE, 
										  TABLE_MONITOR_GROUP,
										  null);
				
				props.createPropertyEntry(PROPERTY_GROUP_OWNER,
										  group.getGroupOwner(),
										  null);
				
				/* description id customization */
				props.createPropertyEntry(PROPERTY_DESCRIPTION_ID,
												  group.getDescription().getID(),
												  null);	
				/* description text customization */
				props.createPropertyEntry(PROPERTY_DESCRIPTION_TEXT,
												  group.getDescription().getText(),
												  null);
				/* auto reaction method customization */
				props.createPropertyEntry(PROPERTY_AUTO_REACTION_METHOD,
										  group.getAutoreactionMethod(),
										  null);
				
				props.createPropertyEntry(PROPERTY_ANALISYS_METHOD,
				  group.getAnalysisMethod(),
				  null);

				int dataCollectionType = group.getDataCollection().getDataCollectionType();
				
				/* data collection type customization */
				props.createPropertyEntry(PROPERTY_DATA_COLLECTION_TYPE,
										  dataCollectionType + "",
										  null);	
				
				/* reaction on failure customization*/
				props.createPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE,
										  group.getDataCollection().getReactOnCollectionFailure() + "",
										  null);
				
				/* resource poll period customization */
				if (dataCollectionType == DataCollection.POLLED_BY_MONITOR){
					props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE,
							group.getDataCollection().getCollectPeriod().getValue() + "",
							null);
					
					props.createPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT,
							group.getDataCollection().getCollectPeriod().getUnit() + "",
							null);
				}
				
				/* table columns customization */
				props.createPropertyEntry(PROPERTY_TABLE_COLUMNS,
					convertVectorToString(group.getColumns()),
					null);
			}
			
			// Commit before the in-memory swap, as in the performance variant.
			configurationHandler.commit();
			location.infoT(new StringBuffer()
			.append("Customizing process for [" )
			.append(groupName)
			.append("]has finished  succesfully").toString() );
			
			// The log line above is written before the group is marked customized. Moving it
			// changes only the log order.
			group.setCustomized(true);		
			replaceOldWithNewGroup(group);		
			
		} catch (ConfigurationException e) {	
			location.errorT(Util.getStackTraceAsString(e));
		} finally{			
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				location.errorT(Util.getStackTraceAsString(e));
			}			
		}
	
	}

	/**
	 * Customize the simple configuration group present in the data base.
	 * @param group a simple configuration group being customized
	 */
	public synchronized void customizeSimpleGroup(SimpleConfigurationGroup group){

		String groupName = group.getGlobalConfigurationGroupName();
		Configuration groupConfiguration = null;
		try{
			try{
			 
				groupConfiguration 
				   = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + SLASH + groupName, 1);		
				
				PropertySheet props = groupConfiguration.getPropertySheetInterface();
				/* description text customization */
				props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).setValue(
						group.getDescription().getText() );
				
				
				/* auto reaction method customization */
				props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).setValue(
						group.getAutoreactionMethod() );
				
				/* analysis method customization */
				props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).setValue(
						group.getAnalysisMethod() );
			} catch (NameNotFoundException notFound){
				// groupConfiguration is null here whenever openConfiguration itself threw, so this
				// close only runs if a later step failed.
				if (groupConfiguration != null){
					groupConfiguration.close();
				}
				Configuration monitorSemanticConfiguration = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH, 1);
				groupConfiguration 
				   = monitorSemanticConfiguration.createSubConfiguration(groupName, 1);		
				
				PropertySheet props = groupConfiguration.getPropertySheetInterface();

				props.createPropertyEntry(PROPERTY_TYPE,
										  SIMPLE_GROUP,
										  null);
				
				props.createPropertyEntry(PROPERTY_GROUP_OWNER,
				  group.getGroupOwner(),
				  null);
				
				props.createPropertyEntry(PROPERTY_DESCRIPTION_ID,
										  group.getDescription().getID(),
										  null);	
						
				props.createPropertyEntry(PROPERTY_DESCRIPTION_TEXT,
										  group.getDescription().getText(),
										  null);
				
				props.createPropertyEntry(PROPERTY_AUTO_REACTION_METHOD,
										  group.getAutoreactionMethod(),
										  null);
				
				props.createPropertyEntry(PROPERTY_ANALISYS_METHOD,
										group.getAnalysisMethod(),
										null);
				
			}
			configurationHandler.commit();
			group.setCustomized(true);
			// Replace the old group with the customized one in the memmory persistance
			replaceOldWithNewGroup(group);
			location.infoT(new StringBuffer()
			.append("Customizing process for [" )
			.append(groupName)
			.append("]has finished  succesfully").toString() );
		} catch (ConfigurationException e) {	
			location.errorT(Util.getStackTraceAsString(e));
		} finally{			
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				location.errorT(Util.getStackTraceAsString(e));
			}			
		}
	}
	
	public String getMonitorConfiguration(String name){
		
		// Always returns null; the name is ignored.
		return null;
		
	}

	/**
	 * Delete a configuraton group, with name configGroupName
	 * @param configGroupName a string indicating the configuration group being deleted
	 */	
	public synchronized boolean deleteGroup(String configGroupName){
		boolean result = false;
		try {
			// Deleting a missing group is logged and yields false. So does any other failure.
			Configuration group = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + "/" + configGroupName, 1);
			location.infoT(new StringBuffer().append("Must delete ").append(group.getPath()).toString());
			group.deleteConfiguration();			
			configurationHandler.commit();
			result = true;			
		} catch (Exception e) {
			location.errorT(Util.getStackTraceAsString(e));
		} finally{
			try{
				configurationHandler.closeAllConfigurations();
			}catch (ConfigurationException e){
				location.errorT(Util.getStackTraceAsString(e));
			}
		}
		
		return result;
	}
	
	/**
	 * Gets the owner of the configuration group indicated in the input parameter
	 * @param configGroupName a string indicating the configuration group in the
	 * repository of configuration data.
	 */	
	public String getOwner(String configGroupName){
		String owner = null;
		try {
			Configuration group = configurationHandler.openConfiguration(MONITOR_SEMANTICS_PATH + "/" + configGroupName, 0);
			PropertySheet props = group.getPropertySheetInterface();
			// Returns null when the group cannot be opened or has no owner entry.
			owner = createGroupOwner( props, configGroupName);
		} catch (Exception e) {
			location.errorT(Util.getStackTraceAsString(e));
		} finally{
			try{
				configurationHandler.closeAllConfigurations();
			}catch (ConfigurationException e){
				location.errorT(Util.getStackTraceAsString(e));
			}
		}
		return owner;
	}
	
	/**
	 * Gets all configuration groups saved in the configuration data base.
	 * @param configHandler a configuration handler interacting with the database
	 * @return savedGroups a hash table containing the saved groups.
	 */
	public synchronized Hashtable getAllSavedGroups( ConfigurationHandler configHandler){
		location.infoT("Get all groups, which are saved in the data base");
		Hashtable groups = new Hashtable();
		try {
			
			Configuration monitorSemantic 
				= configHandler.openConfiguration(MONITOR_SEMANTICS_PATH, 1);
			// Every sub-configuration is rebuilt into a group. An exception on any one of them
			// stops the loop, and the groups gathered so far are returned.
			String[] groupNames = monitorSemantic.getAllSubConfigurationNames();
			for ( int i = 0; i < groupNames.length; i++ ) {
				location.infoT(new StringBuffer()
										.append("Try to open configuration for a group with name ")
										.append(groupNames[i]).toString());
				Configuration configGroup = monitorSemantic.getSubConfiguration(groupNames[i]);
							
				PropertySheet props = configGroup.getPropertySheetInterface();
				
				SimpleConfigurationGroup group 
				   = createGroupFromProperies(props, groupNames[i], configHandler);				

				// A group that could not be built is null here and is skipped.
				if (group != null){
					groups.put(group.getGlobalConfigurationGroupName(), group);
				}
			}
		} catch (Exception e) {
			location.errorT(Util.getStackTraceAsString(e));
		} finally{
			try {
				configHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				location.errorT(Util.getStackTraceAsString(e));
			}
		}
		return groups;
	}
	

	/**
	 * Creates a simple configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @param configHandler a configuration handler interacting with the database
	 * @return group a simple configuration group which coud be of different type
	 */
	private SimpleConfigurationGroup createGroupFromProperies(
												PropertySheet props,
												String groupName,
												ConfigurationHandler configHandler){

		SimpleConfigurationGroup group = null;
		
		try{
			String typeOfGroup = (String)props.getPropertyEntry(PROPERTY_TYPE).getValue();
			if ( typeOfGroup.equals(SIMPLE_GROUP)){
				group = createSimpleGroup(props, groupName);
			}else if (typeOfGroup.equals(LONG_MONITOR_GROUP)){
				group = createLongMonitorGroup(props, groupName, configHandler);
			}else if (typeOfGroup.equals(INTEGER_MONITOR_GROUP)){
				group = createIntegerMonitorGroup(props, groupName, configHandler);
			}else if (typeOfGroup.equals(AVAILABILITY_MONITOR_GROUP)){
				group = createAvailabilityMonitorGroup(props, groupName, configHandler);
			}else if (typeOfGroup.equals(FREQUENCY_MONITOR_GROUP)){
				group = createFrequencyMonitorGroup(props, groupName, configHandler);
			}else if (typeOfGroup.equals(QUALITY_RATE_MONITOR_GROUP)){
				group = createQualityRateMonitorGroup(props, groupName, configHandler);
			}else if (typeOfGroup.equals(DURATION_MONITOR_GROUP)){
				group = createDurationMonitorGroup(props, groupName, configHandler);
			}else if (typeOfGroup.equals(CONFIGURATION_MONITOR_GROUP)){
				group = createConfigMonitorGroup(props, groupName);
			}else if (typeOfGroup.equals(VERSION_MONITOR_GROUP)){
				group = createVersionMonitorGroup(props, groupName);
			}else if (typeOfGroup.equals(TABLE_MONITOR_GROUP)){
				group = createTableMonitorGroup(props, groupName);
			}else if (typeOfGroup.equals(TEXT_MONITOR_GROUP)){
				group = createTextMonitorGroup(props, groupName);
			}else if (typeOfGroup.equals(STATE_MONITOR_GROUP)){
				group = createStateMonitorGroup(props, groupName, configHandler);
			}else if ( typeOfGroup.equals(CACHE_MONITOR_GROUP) ||
					   typeOfGroup.equals(POOL_MONITOR_GROUP) ){
				/* cache and pool groups are not reported as errors */
			}else{
				location.errorT(
							new StringBuffer()
							.append("Some error in Data Base properties, group of type [")
							.append(typeOfGroup)
							.append("] is not supported").toString());				
			}
			if (group == null){
				return null;
			}
			
			group.setAutoreactionMethod((String)props.getPropertyEntry(PROPERTY_AUTO_REACTION_METHOD).getValue());
			
			group.setAnalysisMethod((String)props.getPropertyEntry(PROPERTY_ANALISYS_METHOD).getValue());			
			
			group.setGlobalConfigurationGroupName(groupName);
			
			// This reads the stored state and closes all configurations of this handler, whatever
			// handler was used for props.
			setConfiguredGroupState(group);
			
		} catch (ConfigurationException e) {
			location.errorT(Util.getStackTraceAsString(e));
		} 

		return group;
	}
	
	/**
	 * Creates a simple configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a simple configuration group object
	 */
	private SimpleConfigurationGroup createSimpleGroup(PropertySheet props, String groupName){
		// Groups read back from the database are always built as persistent.
		return new SimpleConfigurationGroup(groupName,
											createDescription(props, groupName),
											createGroupOwner(props, groupName),
											IS_PERSISTANT);		
		
	}
	
	/**
	 * Creates a long configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @param configHandler a configuration handler interacting with the database
	 * @return a long configuration group object
	 */
	private LongConfigurationGroup createLongMonitorGroup(PropertySheet props, String groupName, ConfigurationHandler configHandler){
		return new LongConfigurationGroup(groupName,
											createDescription(props, groupName),
											createDataCollection(props, groupName),
											createThresholds(props, groupName),
											createHistory(props, groupName), 
											createDataUnit(props, groupName),
											createAlertRelevantValueType(props, groupName, configHandler),
											createGroupOwner(props, groupName),
											IS_PERSISTANT);		
		
	}
	
	/**
	 * Creates an integer configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @param configHandler a configuration handler interacting with the database
	 * @return an integer configuration group object
	 */
	private IntegerConfigurationGroup createIntegerMonitorGroup(PropertySheet props, String groupName, ConfigurationHandler configHandler){
		return new IntegerConfigurationGroup(groupName,
										     createDescription(props, groupName),
										     createDataCollection(props, groupName),
										     createThresholds(props, groupName),
										     createHistory(props, groupName), 
										     createDataUnit(props, groupName),
											createAlertRelevantValueType(props, groupName, configHandler),
										     createGroupOwner(props, groupName),
										     IS_PERSISTANT);		
		
	}
	
	/**
	 * Creates an availability configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @param configHandler a configuration handler interacting with the database
	 * @return an availability configuration group object
	 */
	private AvailabilityConfigurationGroup createAvailabilityMonitorGroup(
						PropertySheet props, String groupName,
						ConfigurationHandler configHandler){
		
		return new AvailabilityConfigurationGroup(groupName,
												  createDescription(props, groupName),
												  createDataCollection(props, groupName),
												  createThresholds(props, groupName),
												  createHistory(props, groupName), 
												  createDataUnit(props, groupName),
												  createAlertRelevantValueType(props, groupName, configHandler),
												  createGroupOwner(props, groupName),
												  IS_PERSISTANT);		
			
	}
	
	/**
	 * Creates a frequency configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @param configHandler a configuration handler interacting with the database
	 * @return a frequency configuration group object
	 */
	private FrequencyConfigurationGroup createFrequencyMonitorGroup(PropertySheet props, String groupName,
																  ConfigurationHandler configHandler){
		return new FrequencyConfigurationGroup(groupName, 
										       createDescription(props, groupName),
											   createDataCollection(props, groupName),
											   createThresholds(props, groupName),
											   createHistory(props, groupName), 
											   createDataUnit(props, groupName),
											   createAlertRelevantValueType(props, groupName, configHandler),
											   createGroupOwner(props, groupName),
											   IS_PERSISTANT);		
				
	}
	
	/**
	 * Creates a quality configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @param configHandler a configuration handler interacting with the database
	 * @return a qualit configuration group object
	 */
	private QualityRateConfigurationGroup createQualityRateMonitorGroup(PropertySheet props, String groupName,
																		ConfigurationHandler configHandler){
		return new QualityRateConfigurationGroup(groupName,
												 createDescription(props, groupName),
												 createDataCollection(props, groupName),
												 createThresholds(props, groupName),
												 createHistory(props, groupName), 
												 createDataUnit(props, groupName),
												 createAlertRelevantValueType(props, groupName, configHandler),
												 createGroupOwner(props, groupName),
												 IS_PERSISTANT);		
				
	}
		
	/**
	 * Creates a duration configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @param configHandler a configuration handler interacting with the database
	 * @return a duration configuration group object
	 */
	private DurationConfigurationGroup createDurationMonitorGroup(PropertySheet props, String groupName,
																  ConfigurationHandler configHandler){
									
		return new DurationConfigurationGroup(groupName, 
												   createDescription(props, groupName),
												   createDataCollection(props, groupName),
												   createThresholds(props, groupName),
												   createHistory(props, groupName), 
												   createDataUnit(props, groupName),
												   createAlertRelevantValueType(props, groupName, configHandler),
												   createGroupOwner(props, groupName),
												   IS_PERSISTANT);		
		
	}
	
	/**
	 * Creates a configuration list configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a configuration list configuration group object
	 */
	private ConfigConfigurationGroup createConfigMonitorGroup(PropertySheet props, String groupName){
		return new ConfigConfigurationGroup(groupName, 
	   					 						createDescription(props, groupName),
	   											createDataCollection(props, groupName),
	   											createGroupOwner(props, groupName),										
	   											IS_PERSISTANT);		
				
	}
	
	/**
	 * Creates a version configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a version configuration group object
	 */
	private VersionConfigurationGroup createVersionMonitorGroup(PropertySheet props, String groupName){
		return new VersionConfigurationGroup(groupName, 
	   										 createDescription(props, groupName),
	   										 createDataCollection(props, groupName),
	   										 createGroupOwner(props, groupName),										
	   										 IS_PERSISTANT);		
				
	}

	/**
	 * Creates a table configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a table configuration group object
	 */
	private TableConfigurationGroup createTableMonitorGroup(PropertySheet props, String groupName){
		return new TableConfigurationGroup(groupName,
						createDescription(props, groupName),
						createDataCollection(props, groupName),
						createColumns(props, groupName),
						createGroupOwner(props, groupName),
						IS_PERSISTANT);				
		
	}	
	
	/**
	 * Creates a text configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a text configuration group object
	 */
	private TextConfigurationGroup createTextMonitorGroup(PropertySheet props, String groupName){
		return new TextConfigurationGroup(groupName, 
	   							   createDescription(props, groupName),
	   							   createDataCollection(props, groupName),
	   							   createGroupOwner(props, groupName),
	   							   IS_PERSISTANT);		
				
	}	
	
	/**
	 * Creates a state configuration group with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @param configHandler a configuration handler interacting with the database
	 * @return a state configuration group object
	 */
	private StateConfigurationGroup createStateMonitorGroup(PropertySheet props, String groupName,
														   ConfigurationHandler configHandler){
		return new StateConfigurationGroup(groupName,
											createDescription(props, groupName),
											createDataCollection(props, groupName),
											createGreenStates(props, groupName),
											createYellowStates(props, groupName),
											createRedStates(props, groupName),
											createAlertMode(props, groupName, configHandler),
											createGroupOwner(props, groupName),	
											IS_PERSISTANT);	
	}	
	
	/**
	 * Creates a description with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return group description object
	 */
	private Description createDescription(PropertySheet props, String groupName){
		
		try {
			return new Description((String)props.getPropertyEntry(PROPERTY_DESCRIPTION_ID).getValue(),
					   			   (String)props.getPropertyEntry(PROPERTY_DESCRIPTION_TEXT).getValue());
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create a description from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
		}
		
		return null;
	}
	
	/**
	 * Creates a data collection with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a data collection object
	 */
	private DataCollection createDataCollection(PropertySheet props, String groupName){

		DataCollection dataCollection = null;
		
		try {
			
			int dataCollectionType 
			= Integer.parseInt((String)props.getPropertyEntry(PROPERTY_DATA_COLLECTION_TYPE).getValue());
		
			int reactOnResourceFailure
				= Integer.parseInt((String)props.getPropertyEntry(PROPERTY_REACT_ON_COLLECTION_FAILURE).getValue());
			
			Period period = null;
			
			// A period is read only for polled collection, matching what the customize methods
			// write. Other types get a null period.
			if ( dataCollectionType == DataCollection.POLLED_BY_MONITOR){				
				period 
				   = new Period(Integer.parseInt((String)props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_VALUE).getValue()),
						   					   				Integer.parseInt((String)props.getPropertyEntry(PROPERTY_COLLECT_PERIOD_UNIT).getValue()));
				
			}
			
			dataCollection = new DataCollection(dataCollectionType,
												period, 												
												reactOnResourceFailure);

		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create a data collection from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
		}
		
		return dataCollection;		
	}
	
	/**
	 * Creates thresholds with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a thresholds object
	 */
	private Thresholds createThresholds(PropertySheet props, String groupName){
		Thresholds thresholds = null;
				
		try {
			
			int green2Yellow
				= Integer.parseInt((String)props.getPropertyEntry(PROPERTY_THRESH_GREEN_TO_YELLOW).getValue());
			
			int yellow2Red
			= Integer.parseInt((String)props.getPropertyEntry(PROPERTY_THRESH_YELLOW_TO_RED).getValue());
		
			int red2Yellow
			= Integer.parseInt((String)props.getPropertyEntry(PROPERTY_THRESH_RED_TO_YELLOW).getValue());
				
			int yellow2Green
				= Integer.parseInt((String)props.getPropertyEntry(PROPERTY_THRESH_YELLOW_TO_GREEN).getValue());
			
			thresholds = new Thresholds(green2Yellow,
										yellow2Red,
										red2Yellow,
										yellow2Green);
			
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create Thresholds from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
			
		}
		
		
		return thresholds;	
	}
	
	/**
	 * Creates a history with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a history object
	 */
	private History createHistory(PropertySheet props, String groupName){
		
		try {
			return new History(Integer.parseInt((String)props.getPropertyEntry(PROPERTY_HISTORY_AVERAGING_MODE).getValue()));
			
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create a history from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
			return null;
			
		}
		
	}
	
	/**
	 * Creates a data unit with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a string indicating the measurement unit
	 */
	private String createDataUnit(PropertySheet props, String groupName){
		
		try {
			return (String)props.getPropertyEntry(PROPERTY_DATA_UNIT).getValue();		
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create a data unit from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
			// A missing data unit yields an empty string rather than null.
			return "";
		}				
		
	}
	
	/**
	 * Creates a vector of columns with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a vector of column names
	 */
	private Vector createColumns(PropertySheet props, String groupName){
		
		try {
			String columNames 
				= (String)props.getPropertyEntry(PROPERTY_TABLE_COLUMNS).getValue();
		
			return convertStringToVector(columNames);
			
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create columns from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
		}
		
		return null;
		
		
	}
	
	/**
	 * Reads the alert relevant value type; a stored value of 0 is replaced
	 * by 1 and written back to the data base.
	 */
	private int createAlertRelevantValueType(PropertySheet props, String groupName, ConfigurationHandler configHandler){
		
		try {
			int alertRelevantValueType = Integer.parseInt((String)props.getPropertyEntry(PROPERTY_ALERT_RELEVANT_VALUE_TYPE).getValue());		
			// A stored 0 is normalized to 1 and committed at once, so later reads see 1. An
			// unreadable entry also yields 1, but that value is not written back.
			if ( alertRelevantValueType == 0){
				alertRelevantValueType = 1;
				props.getPropertyEntry(PROPERTY_ALERT_RELEVANT_VALUE_TYPE).setValue(alertRelevantValueType + "");
				configHandler.commit();
			}
			return alertRelevantValueType;
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create an alert relevant value type from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
			return 1;
		}		
	}	
	
	/**
	 * Creates green states with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return an array containing the green states
	 */
	
	private String[] createGreenStates(PropertySheet props, String groupName)
	{
		try {
			return convertStringToStringArray((String)props.getPropertyEntry(PROPERTY_GREEN_STATES).getValue());
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create  green states type from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
		}	
		return null;
	}
	

	/**
	 * Creates yellow states with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return an array containing the yellow states
	 */
	
	private String[] createYellowStates(PropertySheet props, String groupName)
	{
		try {
			return convertStringToStringArray((String)props.getPropertyEntry(PROPERTY_YELLOW_STATES).getValue());
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create yellow states type from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
		}	
		return null;
	}
	

	/**
	 * Creates a red states with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return an array containing the red states
	 */
	private String[] createRedStates(PropertySheet props, String groupName)
	{
		try {
			return convertStringToStringArray((String)props.getPropertyEntry(PROPERTY_RED_STATES).getValue());
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create red states type from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
		}	
		return null;
	}
	

	/**
	 * Creates an alert mode with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return an integer indicating the type of alert mode.
	 */
	private int createAlertMode(PropertySheet props, String groupName,
								ConfigurationHandler configHandler){		
		try {
		 
			int alertMode = Integer.parseInt((String)props.getPropertyEntry(PROPERTY_ALERT_MODE).getValue());		
			// As with the alert relevant value type, a stored 0 becomes 1 and is committed. A read
			// failure also yields 1.
			if ( alertMode == 0){
				alertMode = 1;
				props.getPropertyEntry(PROPERTY_ALERT_MODE).setValue(alertMode + "");
				configHandler.commit();
			}
			return alertMode;
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
					.append("Cannot create an alert mode type from the property sheet for a group with name[")
					.append(groupName)
					.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
		}		
		return 1;
	}	
	
	/**
	 * Creates group owner with the aid of a property sheet, which
	 * is gained by the configuration data base.
	 * @param props a property sheet interface to the underlying data
	 * @param groupName a string containing the group name
	 * @return a string indicating who is the owner of the configuration group.
	 */
	private String createGroupOwner(PropertySheet props, String groupName){
		try {
			return (String)props.getPropertyEntry(PROPERTY_GROUP_OWNER).getValue();
		} catch (ConfigurationException e) {
			location.errorT(new StringBuffer()
									.append("Cannot create owner from the property sheet for a group with name[")
									.append(groupName)
									.append("]").toString());
			location.errorT(Util.getStackTraceAsString(e));
		}	
		return null;
	}

	/**
	 * Converts an array of strings into a single string of the form:
	 * word1;word2;word3;
	 * @param strArray string array containing strings     
	 * @return as string containing words, each followed by ;
	 */
	private String convertStringArrayToString(String[] strArray){
		
		// Each element is followed by ";". For example, {"a","b"} gives "a;b;", an empty or null
		// array gives "", and null elements are written as "null;".
		StringBuffer strBfr = new StringBuffer("");
		
		if (strArray != null ){
			for ( int i = 0; i < strArray.length; i++ ){				
				strBfr.append(strArray[i]);
				strBfr.append(";");
			}
		}

		return strBfr.toString();
	}

	/**
	 * Converts a vector of strings a string of the form:
	 * word1;word2;word3;
	 * @param vector a vector containing all strings      
	 * @return as string containing words, each followed by ;
	 */
	private String convertVectorToString(Vector vector){
		
		// Same format as the array form. For example, [x, y] gives "x;y;".
		StringBuffer strBfr = new StringBuffer("");
		
		if (vector != null ){
			for ( int i = 0; i < vector.size(); i++ ){				
				strBfr.append(vector.get(i));
				strBfr.append(";");
			}
		}

		return strBfr.toString();
	}

	/**
	 * Converts words divided by ; into array of strings
	 * @param value a bunch of words divided by ; 
	 * @return string array with all words from the value
	 */
	private String[] convertStringToStringArray(String value){
		
		if (value != null ){
			// Empty tokens are dropped. For example, "a;;b;" gives {"a","b"}, so the trailing
			// separator written on save is harmless, and "" gives an empty array.
			StringTokenizer tokenizer = new StringTokenizer(value, ";", false);
			String[] stringArr = new String[tokenizer.countTokens()];  
			int i = 0; 
			while ( tokenizer.hasMoreTokens() ){
				stringArr[i] = tokenizer.nextToken();
				i++;
			}			
			return stringArr;
		}
		
		return null;
	}

	/**
	 * Converts words divided by ; into vector of strings
	 * @param value a bunch of words divided by ; 
	 * @return vector with all string from the value
	 */

	private Vector convertStringToVector(String value){

		if (value != null ){
			// Same splitting as convertStringToStringArray, but the result is a Vector.
			StringTokenizer tokenizer = new StringTokenizer(value, ";", false);
			Vector vector = new Vector();
			while ( tokenizer.hasMoreTokens() ){
				vector.add(tokenizer.nextToken());
			}			
			return vector;
		}
		
		return null;
	}	
	
	/**
	 * Gets a simple configuration from the configuration data base
	 * @param groupName a string containing the group name
	 * @param handler a configuration handler interacting with the database
	 * @return a simple configuration group if it is set
	 */	
	public synchronized SimpleConfigurationGroup getGroup( String groupName, 
														   ConfigurationHandler handler ){
		
		SimpleConfigurationGroup group = null;
		Configuration configGroup  = null;
		boolean configObtained = false;
		
		// The loop retries only on a lock, with no limit on attempts. Any other exception logs and
		// returns null.
		while ( !configObtained){
			try{
				location.infoT(new StringBuffer()
						.append("Try to open configuration for ")
						.append(groupName).toString());
				
				configGroup = handler.openConfiguration(MONITOR_SEMANTICS_PATH + "/" + groupName, 0);
				
				configObtained = true;
				
				PropertySheet props = configGroup.getPropertySheetInterface();
				// Groups are built with the class's own handler, not the given one. This affects
				// only the commits that normalize 0 values.
				group = createGroupFromProperies(props, groupName, configurationHandler);
				
			} catch(ConfigurationLockedException locked){
				
				try{
					Thread.sleep(1000);
				} catch(InterruptedException f ){
					/* do nothing */
				}				
			} catch(Exception e){
				location.errorT(Util.getStackTraceAsString(e));
				break;
			} finally{
				try{
					// The finally block closes the configuration on every pass, including before
					// each retry. On a failed open, configGroup still holds the previous value or
					// null.
					handler.closeConfiguration(configGroup);
				} catch (ConfigurationException e){
					location.errorT(Util.getStackTraceAsString(e));
				}
			}
		}
		
		return group;
	}
	
	/**
	 * Change the states of a number of groups 
	 * @param groups a collection of groups 
	 * @param states properties enumerating the initial group states. A group
	 * 				 without a configured state gets its initial state from here.
	 */	
	public void changeGroupsState(Hashtable groups, Properties states){
		// When the stored states cannot be read, an empty map is used, so every group in states
		// falls back to its initial value.
		Map configuredStates = getConfiguredGroupsStates();		
		
		if (configuredStates == null){
			configuredStates = new HashMap();			
		}		

		Iterator i = states.entrySet().iterator();

		/*
		 * Groups without a configured state get their initial state recorded;
		 * groups with a configured state are switched to it.
		 */		
		while (i.hasNext()){
			Map.Entry entry = (Map.Entry)i.next();
			String groupName = (String)entry.getKey();
			String confStateValue = (String)configuredStates.get(groupName);
			
			int state = 0;
			
			// A group with no stored state gets its parsed initial state added to the local map
			// only. It is not written to the database here; the second loop applies it.
			if ( confStateValue == null){
				state = parseInitialState((String)entry.getValue());
				configuredStates.put( groupName , String.valueOf(state));
			}else{
				SimpleConfigurationGroup groupObj 
				  = (SimpleConfigurationGroup)groups.get(groupName);
				if ( groupObj != null){
					changeGroupState( groupObj, Integer.parseInt(confStateValue) );
				}
			}
		}

		/*
		 * This cycle is created to change the state of
		 * collection groups depending on the configured groups state. 
		 * It won't do any operations if group`s state has been set
		 * previously
		 */


		i = configuredStates.entrySet().iterator();

		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry)i.next();
			String groupName = (String)entry.getKey();
			SimpleConfigurationGroup groupObj 
			  = (SimpleConfigurationGroup)groups.get(groupName);
			
			if ( groupObj != null){				
				int state = Integer.parseInt((String)entry.getValue());
				
				// stateIsSet guards against applying a state twice to groups already switched in
				// the first loop.
				if ( !groupObj.stateIsSet() ){
					changeGroupState( groupObj, state );
				}
			}
		}				
	}
	
	/**
	 * Change the state of a group
	 * @param group a group which state will be changed  
	 * @param state the new state of the group
	 */	
	public void changeGroupState( SimpleConfigurationGroup group, int state ){
		if (group == null){
			return;
		}
		
		int currentState = group.getState();
		// Equal states return without touching the database, so repeated calls with the same value
		// cost nothing.
		if ( currentState != state )
		{
			if ( location.beDebug() )
			{
				location.debugT("changeGroupState(SimpleConfigurationGroup group, int state)",
								"Changing configuration group state of group [" +
								 group.getGlobalConfigurationGroupName() +
								 "] to [" + state + "]. " +
								 "Current state [" + currentState + "].");
			}
			
			// setState and its persistence run together under the group's monitor, so another
			// thread locking on the same group cannot see the new state before it is stored.
			synchronized (group) {				
				group.setState(state);
				configureGroupState(group);										
			}
		}					
	}

	/**
	 * The event action is performed whenever the configuration changes.
	 * @param event a configuration change event received from the repository of
	 * configuration data
	 */
	public void configurationChanged(ChangeEvent event) {
		if ( location.beDebug() )
		{
			location.debugT("configurationChanged(ChangeEvent event)",
							"Configuration has been changed.");
		}
		
		ChangeEvent[] detailedEvents = event.getDetailedChangeEvents();
		ChangeEvent tempEvent  = null;
		/*
		 * In this cycle all changes in a detailed event change are
		 * processed
		 */
		for (int i = 0; i < detailedEvents.length; i++){
			tempEvent = detailedEvents[i];
			int action = tempEvent.getAction();
			switch (action){
			case 0 :
			case 1 :
				// Actions 0 and 1 are handled alike: the whole states map is reread and each known
				// group is compared with its stored state. Any other action is ignored.
				Map configurationEntries = getConfiguredGroupsStates();
				// getConfiguredGroupsStates returns null once its retries run out or a
				// configuration error is logged; there is then nothing to sync.
				if (configurationEntries == null){
					break;
				}
				Iterator iterator = configurationEntries.entrySet().iterator();
				while (iterator.hasNext()){
					Map.Entry entry = (Map.Entry)iterator.next();
					String groupName = (String)entry.getKey();
					SimpleConfigurationGroup group 
					= MonitorServiceRuntime.getGroup(groupName);
						
					if ( group == null){
						continue;
					}
	
					String value = (String)configurationEntries.get(groupName);
					// Stored values are written by String.valueOf(int), so a non-numeric entry can
					// only come from outside this class and throws NumberFormatException here.
					int v = Integer.parseInt(value);
				
					/*
					 * Check if configured state for a concrete group
					 * differs from the current state
					 */
					if ( (v == 0) && 
						 (group.isActive())){
					
						if ( location.beDebug() )
						{
							location.debugT("configurationChanged(ChangeEvent event)",
											"The state of group [" + groupName +
											"] differs from one configured in the DB. " +
											"Group state [" + group.getState() +
											"], state in DB [" + v + "]. " +
											"Changing group state to [" + v + "]");
						}
						
						group.setState(v);
						changeMonitorsState(group, Boolean.FALSE.booleanValue());
					
					}else if ( (v == 1) && 
							 (!group.isActive())){
						if ( location.beDebug() )
						{
							location.debugT("configurationChanged(ChangeEvent event)",
											"The state of group [" + groupName +
											"] differs from one configured in the DB. " +
											"Group state [" + group.getState() +
											"], state in DB [" + v + "]. " +
											"Changing group state to [" + v + "]");
						}
						
						group.setState(v);
						changeMonitorsState(group, Boolean.TRUE.booleanValue());
					
					}else if ( (v == 2) && 
							 (!group.isActive())){
						if ( location.beDebug() )
						{
							location.debugT("configurationChanged(ChangeEvent event)",
											"The state of group [" + groupName +
											"] differs from one configured in the DB. " +
											"Group state [" + group.getState() +
											"], state in DB [" + v + "]. " +
											"Changing group state to [" + v + "]");
						}
						
						group.setState(v);
						changeMonitorsState(group, Boolean.TRUE.booleanValue());
					}
				}
				break;
			default :
				/* do nothing */
				break;
			}

		}
	}
	
	/**
	 * Parse the initial states of a group to one acceptable from the
	 * application
	 * @param state a string containing the initial state  
	 * @return an integer meaning the state of the group
	 */	
	
	private int parseInitialState(String state){
		if ( state == null ){
			return 0;
		}

		// An empty string throws StringIndexOutOfBoundsException here. Only null is mapped to 0
		// before this.
		char c = state.charAt(0);
		
		// Only the first character counts. For example, "active" gives 1 and "unknown" gives 2,
		// while "inactive" or anything else gives 0.
		switch (c){
			case 'a' :
				return 1;
			case 'u' :
				return 2;
			case 'i' :
				return 0;
			default :
				return 0;
		}
	}
	
	/**
	 * Changes the state of all monitors in a group, by changing their colour 
	 * to white and changes the timer event.
	 * @param group the configuration group 
	 * @param activate a boolean indicating the desired activation state-if true, 
	 * 				   the monitors will be switched active 
	 */		
	public void changeMonitorsState(SimpleConfigurationGroup group, boolean activate){
		List treeNodes = MonitorServiceRuntime.getMappedTree().getNodesForGroupName(group.getGlobalConfigurationGroupName());
		List nodes = new ArrayList(treeNodes.size());
		Iterator i = treeNodes.iterator();
		while (i.hasNext()) {
			AbstractMonitorNode node 
			  = (AbstractMonitorNode)((MappingTreeNode)i.next()).getMonitorObject();
			
			// A performance node assumes its group is a PerformanceMonitorConfigurationGroup. Any
			// other group type throws ClassCastException here.
			if ( node instanceof PerformanceMonitorNode){
				PerformanceMonitorConfigurationGroup perfGroup 
				   = (PerformanceMonitorConfigurationGroup)group;
				PerformanceMonitorNode perfNode 
				   = (PerformanceMonitorNode)node;
				
				// History is kept only if it is enabled service-wide and the group is being
				// activated. Deactivating always stops history.
				perfNode.setKeepingHistory(
						MonitorServiceRuntime.isKeepingHistory &&
						activate, 
					   perfGroup.getHistory().getAveragingMode(),
					   MonitorServiceRuntime.isPersistentHistory);
				
			}
		
			/*
			 * Timer is handled differently depending on the actual 
			 * type of data collection
			 */
			if ( node.getDataCollectionType() == DataCollection.POLLED_BY_MONITOR ){
				Vector listeners = node.getNodeListeners();
				
				/*
				 * Only the first listener is used to switch the timer
				 */
				if ( listeners.size() > 0 ){
					// Only the first listener is cast to Monitor and used to switch the timer; any
					// others are not touched.
					Monitor monitor = (Monitor)listeners.get(0);
					
					if ( activate )	{
						monitor.activateTimer();
					}else{
						monitor.deactivateTimerTrigger();
					}					
				}
			}
			
			node.setGroupState(group.getState());
	
			// Only deactivation recolours the nodes white. Activation leaves the colour until the
			// next measurement.
			if (!activate){
				node.changeColorToWhite();
			}
			nodes.add(node);
		}

		CcmsConnector ccmsConnector = CcmsConnector.getInstance();		
		// Nodes are sent to CCMS only when the connector exists and at least one node was mapped.
		// A missing connector only logs a warning and leaves the local changes in place.
		if (ccmsConnector != null){
			if (nodes.size() > 0){
				ccmsConnector.customizeGroup( group.getGlobalConfigurationGroupName(), 
											  nodes);
			}
		}else{
			if( location.beWarning() ){
				location.warningT("CCMS connector is null. Changes are not sent to CCMS.");
			}
		}
	}	
};
