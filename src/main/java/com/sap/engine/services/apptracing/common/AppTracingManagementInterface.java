package com.sap.engine.services.apptracing.common;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.library.bytecode.gui.configuration.ConfigurationScheme;
import com.sap.engine.services.apptracing.session.activity.Activity;
import com.sap.util.monitor.jarm.ApplThreadOverview;
import com.sap.util.monitor.jarm.ComponentOverview;
import com.sap.util.monitor.jarm.ComponentOverviewExt;
import com.sap.util.monitor.jarm.IRmiMonitor;
import com.sap.util.monitor.jarm.MonitorException;
import com.sap.util.monitor.jarm.RequestOverview;
import com.sap.util.monitor.jarm.RequestOverviewExt;
import com.sap.util.monitor.jarm.RequestSummary;
import com.sap.util.monitor.jarm.RequestSummaryExt;
import com.sap.util.monitor.jarm.UserOverview;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Interface to be provided by the DisplayerManagersImpl class.
 */
public
interface AppTracingManagementInterface extends ManagementInterface, IRmiMonitor {


  /**
   * Version string of the tracing service, such as AppTracingVersion.VERSION.
   */
  String getAppTracingVersion()
    throws java.rmi.RemoteException;

  /**
   * Id of the root node, where a client starts walking the tree via getChildren(int).
   */
  int getRoot() throws java.rmi.RemoteException;

  /**
   * Returns child node ids; a client then passes them to getNodeInfos(int[]) to get what it needs
   * to draw them.
   */
  int[] getChildren(int nodeId) throws java.rmi.RemoteException;

  /**
   * Get the node infos for the children of the given node ids.
   * @see NodeInfo
   * @param nodeIds the node ids for which children we want to get the info
   * @throws java.rmi.RemoteException
   */
  NodeInfo[] getNodeInfos(int[] nodeIds) throws java.rmi.RemoteException;

  /**
   * Current version of a node; a client can compare it with NodeInfo.getVersion() to decide
   * whether to refresh.
   */
  int getVersion(int nodeId) throws java.rmi.RemoteException;

  /**
   * Return them as a key-value pair.
   */
  String[][] getProperties(int nodeId) throws java.rmi.RemoteException;

  /**
   * Batch form of getProperties(int), covering several nodes in one remote call.
   */
  List getProperties(int[] nodeIds) throws java.rmi.RemoteException;

  /**
   * Action names offered for a node; one of them is passed to performAction(int, String).
   */
  String[] getActions(int nodeId) throws java.rmi.RemoteException;

  /**
   * The returned response type tells the client whether to show a message, select paths or display
   * data.
   */
  ActionResponse performAction(int nodeId, String action) throws java.rmi.RemoteException;

  /**
   * Return classloaders to applications that they load (name of the first
   * class which a loader has loaded is used as the name of the loader).
   */
  String[][] getLoadersToApps() throws java.rmi.RemoteException;

  /**
   * Returns the scheme of the configuration.
   */
  ConfigurationScheme getConfigurationScheme() throws java.rmi.RemoteException;

  /**
   * Get the names of the profiles. 
   */
  String[] getProfileNames() throws java.rmi.RemoteException;

  /**
   * 
   * @param profileName must be one of the profile names previously returned
   * by getProfileNames().
   */
  Properties getProfile(String profileName) throws java.rmi.RemoteException;

  /**
   * 
   * @param profileName must be one of the profile names previously returned
   * by getProfileNames(). If null, the active profile is being set. If
   * profileProperties is null, the active profile is being erased from the
   * sap services (i.e. from the cache & database).
   */
  void setProfile(String profileName, Properties profileProperties) 
    throws java.rmi.RemoteException;

  /**
   * Active profile is used mainly when deciding what configuration
   * properties to use when JarmGuiTraceListener is serializing Copy's (it is
   * used by JarmGuiTraceListener also for deserialization).
   */
  String getActiveProfileName() throws java.rmi.RemoteException;

  /**
   * Set the name of the active profile.
   */
  void setActiveProfileName(String profileName) 
    throws java.rmi.RemoteException;

  // methods, providing the summary of the JARM data

  public Serializable[][] getSummaryContent() throws RemoteException;

  /**
   * applicationCookie selects the application whose request data is summarised.
   */
  public Serializable[][] getRequestContent(int applicationCookie)
	throws RemoteException;

  /**
   * applicationCookie selects the application whose component data is summarised.
   */
  public Serializable[][] getComponentContent(int applicationCookie)
	throws RemoteException;

  /**
   * applicationCookie selects the application whose user data is summarised.
   */
  public Serializable[][] getUserContent(int applicationCookie)
	throws RemoteException;

  // //////////////////////////////////////
  //
  // Methods brought from the IRmiMonitor
  //
  // //////////////////////////////////////
  /**
   * Returns the running application threads - type of ApplThreadOverview and
   * the affiliated component-ids (their length represents the number of
   * calling component).
   */
  public ApplThreadOverview[] getApplThreads() throws RemoteException;

  /**
   * Returns the component overviews anf extracts them with respect to their
   * application name and component name and orders them with respect to a
   * predefined sort key and limit for the calltime of a component that has
   * also be completed during the measurement period of this overview
   * 
   * @param maxCount
   *                 The maximum number of elements in an array of ordered
   *                 components
   */
  public ComponentOverview[] getComponents(String applicationName,
	int maxCount) throws RemoteException;

  /** The flag that indicates, if the Monitor is on (->true) or off (->false) */
  public boolean getMonitorSwitch() throws RemoteException;

  /** The properties from the monitor properties */
  public Properties getProperties() throws RemoteException;

  /** Returns a summary of the aggregated request data in process-time */
  public RequestSummary getSummaryOfRequests() throws RemoteException;

  /**
   * Returns the toplist of components that have been called within a component
   * name.
   * 
   * @param sortKey
   *                <ul>
   *                <li>ComponentOverview.SORT_KEY_CALLTIME</li>
   *                <li>ComponentOverview.SORT_KEY_FOLLWTIME</li>
   *                <li>ComponentOverview.SORT_KEY_OWNTIME</li>
   *                <li>ComponentOverview.SORT_KEY_COUNT</li>
   *                <li>ComponentOverview.SORT_KEY_COUNTRELEASED</li>
   *                </ul>
   * @param mode
   *                MONITOR_MODE_COMPLETED, MONITOR_MODE_RUNNING or
   *                MONITOR_MODE_ALL (see resetMonitorData)
   */
  public ComponentOverview[] getTopComponents(int sortKey, String componentName, int mode)
  throws RemoteException;

  /**
   * Returns the toplist of requests that have been called within a component
   * name.
   * 
   * @param sortKey
   *                <ul>
   *                <li>RequestOverview.SORT_KEY_CALLTIME</li>
   *                <li>RequestOverview.SORT_KEY_PROCESSSTARTTIME</li>
   *                </ul>
   * @param mode
   *                MONITOR_MODE_COMPLETED, MONITOR_MODE_RUNNING or
   *                MONITOR_MODE_ALL (see resetMonitorData)
   * @param userId
   *                does not return data, for which requests the user-id does
   *                not match
   */
  public RequestOverview[] getTopRequests(int sortKey, int maxRequests,
	String userId, int mode) throws RemoteException;

  /** The extended forms of getTopComponents, getTopRequests and getSummaryOfRequests (with CPU times). */
  public ComponentOverviewExt[] getTopComponentsExt(int sortKey, String componentName, int mode) throws RemoteException;

  public RequestOverviewExt[] getTopRequestsExt(int sortKey, int maxRequests, String userId, int mode) throws RemoteException;

  public RequestSummaryExt getSummaryOfRequestsExt() throws RemoteException;

  /**
   * Returns the toplist of users, aggregated to request data. The returned set
   * of users consists of the following properties:
   * <ul>
   * <li>Start time of the earliest request</li>
   * <li>Start time of the latest request</li>
   * <li>count of aggregated requests</li>
   * <li>...</li>
   * <li>total request process time</li>
   * <li>...</li>
   * </ul>
   * 
   * @param sortKey
   *                <ul>
   *                <li>UserOverview.SORT_COUNT</li>
   *                <li>UserOverview.SORT_CALLTIME</li>
   *                <li>UserOverview.SORT_OWNTIME</li>
   *                <li>UserOverview.SORT_CPUTIME</li>
   *                <li>UserOverview.SORT_REQUESTTIME</li>
   *                </ul>
   * @param mode
   *                MONITOR_MODE_COMPLETED, MONITOR_MODE_RUNNING or
   *                MONITOR_MODE_ALL (see resetMonitorData)
   */
  public UserOverview[] getTopUsers(int sortKey, String componentName, int mode)
  throws RemoteException;

  /**
   * Resets the monitor data. <br>
   * Depending on the mode, there are different degrees in the masking of
   * monitor data <br>
   * <br>
   * Running Requests and Component usages will be untouched, only the totals
   * will be reset. <br>
   * An 'open' component usage will be splittet in a 'closed' and a 'reopened'
   * sub-usage, so it will not be forgotten, when it completes [and forgotten]. <br>
   * <ul>
   * <li>mode MONITOR_MASK_COMPLETED: Requests have been totally completed, but
   * masked Component may stay in "open" state.</li>
   * <li>mode MONITOR_MASK_ALL: Requests have been totally completed and all
   * component usages are totally completed, too "closed".</li>
   * <li>mode MONITOR_MASK_ALLCOMPLETE: If it is not possible to mask all
   * completed components, this method is declined.</li>
   * <ul>
   */
  public void resetMonitorData(int mode) throws RemoteException;

  /**
   * Will turn the GuiTraceListener off.
   */
  public void setMonitorOff() throws RemoteException;

  /**
   * Will turn the GuiTraceListener on.
   */
  public void setMonitorOn() throws RemoteException;

  /**
   * Sets the properties for the GuiTraceListener.
   * 
   * @param properties
   *                the properties for the GuiTraceLIstener.
   * @exception MonitorException
   */
  public void setProperties(Properties properties) throws MonitorException,
	RemoteException;

  /**
   * @return array of Strings, containing the names of the configs.
   */
  Set getConfigs() throws RemoteException;

  /**
   * @param configName
   *                configName to get for.
   * @return array of Strings, containing the names of the modules that are
   *         correspondent to the specified configName.
   */
  Set getConfigModules(String configName) throws RemoteException;

  /**
   * Checks if this modules active under this config.
   * 
   * @param configName
   *                name of the config.
   * @param module
   *                module that is being checked.
   * @return true if the module is active under this config, otherwise
   *         returns false.
   */
  boolean getModuleState(String configName, String module)
  throws RemoteException;

  /**
   * Set the module state.
   * 
   * @param configName
   *                name of the config.
   * @param module
   *                module that is being set.
   * @param state
   *                true if the module will be active.
   */
  void setModuleState(String configName, String module, boolean state)
  throws RemoteException;

  /**
   * Get the filter for this module.
   * 
   * @param configName
   *                name of the config.
   * @param module
   *                name of the module.
   * @param filter
   *                Map to be filled with the filter.
   */
  void getModuleFilter(String configName, String module, Map filter)
  throws RemoteException;

  /**
   * Set filter for this module
   * 
   * @param configName
   *                name of the config.
   * @param module
   *                name of the module.
   * @param filter
   *                Map to be filled with the filter.
   */
  void setModuleFilter(String configName, String module, Map filter)
  throws RemoteException;

  /**
   * Checks if this module has filter.
   * 
   * @param configName
   *                name of the config.
   * @param module
   *                module to be checked.
   */
  boolean hasModuleFilter(String configName, String module)
  throws RemoteException;

  /**
   * Set the name of the user for this module.
   * 
   * @param configName
   *                name of the config.
   * @param module
   *                name of the module.
   * @param user
   *                name of the user.
   */
  void setModuleUser(String configName, String module, String user)
  throws RemoteException;

  /**
   * Get the user name for this module.
   * 
   * @param configName
   *                name of the config.
   * @param module
   *                name of the module.
   */
  String getModuleUser(String configName, String module)
  throws RemoteException;

  /**
   * Apply all changes. Only the flow that has called <code>init()</code>
   * method calls this method.
   */
  void apply() throws RemoteException;

  /**
   * Reset all changes. Only the flow that has called <code>init()</code>
   * method calls this method.
   */
  void reset() throws RemoteException;

  /**
   * Session tracing activities; an Activity obtained here can be passed to
   * removeActivity(Activity).
   */
  Activity[] getActivities() throws RemoteException;
  void removeActivity(Activity activity) throws RemoteException;
  /**
   * Reading returns the current session trace settings; the setter reports through its boolean
   * whether the new settings were taken.
   */
  Properties getSessionTraceSettings() throws RemoteException;
  boolean setSessionTraceSettings(Properties props) throws RemoteException;
  /**
   * Monitoring counters returned as int values.
   */
  public int getNumberOfrequests() throws RemoteException;
  public int getRequestsPerSecond() throws RemoteException;
  public int getComponentCalls() throws RemoteException;
  public int getAverageResponseTime() throws RemoteException;
  public int getCPUTime() throws RemoteException;
  public int getOutboundData() throws RemoteException;
  
  /**
   * The Internal methods return an int status code to the caller.
   */
  public int startActivityTracingInternal(String activityName)
  throws RemoteException;
  
  public int stopActivityTracingInternal(String activityName)
  throws RemoteException;

  /**
   * Not declared to throw RemoteException, unlike the methods above, so it can't be called through
   * an RMI stub of this interface.
   */
  public long currentTimeMillis();

  /**
   * Names of the registered CPT providers; these feed the provider arguments of
   * startStaticTraceInternal.
   */
  public String[] getRegisteredCPTProvidersInternal();
  
  /**
   * overhead is passed to the provider together with its class name and name.
   */
  public int startStaticTraceInternal(
	String cptProvClassName,
	String cptProviderName,
	int overhead);
  
  /**
   * The name arrays and value arrays are paired by index, so firstNames and firstValues must have
   * equal length, as must secondNames and secondValues.
   */
  public int startActivityTracingInternal(
    String activityName,
    String[] firstNames,
    int[] firstValues,
    String[] secondNames,
    int[] secondValues) throws RemoteException;

  /**
   * The provider must be named by the same class name and name used in startStaticTraceInternal.
   */
  public int stopStaticTraceInternal(
    String cptProviderClassName,
    String cptProviderName);

  /**
   * Stop timeout for tracing, given as a long.
   */
  public void setStopTraceTimeoutInternal(long timeout);
}
