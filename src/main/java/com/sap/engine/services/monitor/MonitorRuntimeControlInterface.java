package com.sap.engine.services.monitor;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.services.monitor.agent.AgentConfigurationRuntimeInterface;
import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.Thresholds;
import com.sap.engine.services.monitor.persist.history.CompHistoryData;
import com.sap.engine.services.monitor.persist.history.ReqHistoryData;
import com.sap.engine.services.monitor.persist.history.UserHistoryData;
import com.sap.jmx.monitoring.api.ConfigurationList;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Control interface for Monitor. The service implementing this interface has
 * to support PMI, so monitors can report their results to it. */
public interface MonitorRuntimeControlInterface extends ManagementInterface,
                                                        AgentConfigurationRuntimeInterface{

    /** Get the root of the monitor nodes tree.
     * @return IMonitorNode
     * @throws RemoteException if communication error occurs
     */
    public IMonitorNode getRootNode() throws java.rmi.RemoteException;

    /** Get a list of the names of all registered MappedTree mappings.
     * @return String[] array of all MappedTree mappings names
     * @throws RemoteException if communication error occurs
     */
    public String[] getMappings() throws java.rmi.RemoteException;

    /**
     * Get the MappedTree for the given mapping name.
     * @param mappingsName 	name of the mapping
     * @return The MappingTree root for the mappings.
     * @throws RemoteException if communication error occurs
     */
    public MappedTree getMapping(String mappingsName)
        throws java.rmi.RemoteException;

    /**
     * Get the groups with available default
     * customizing templates.
     * @return table of the configuration groups
     * @throws RemoteException if communication error occurs
     */
    public Hashtable getConfigurationGroups()
        throws java.rmi.RemoteException;

    /**
     * Get applications names, component names and length of each valid 
     * customizing
     * @return String[][]
     * @throws RemoteException if communication error occurs
     */
    public String[][] getApplicationsWithGrmgCustomizing()
    throws java.rmi.RemoteException;

    /**
     * Gets a current customizing for the given group
     *
     * @param group configuration group
     * @return String
     */
    public String getCustomizing(String group) throws java.rmi.RemoteException;
    
    /**
     * Get all customizing for all applications from database and their length.
     * @return names of GRMG applications and their customizing
     */
    public String[][] getGrmgApplicationsNameAndCustomizing() 
    throws java.rmi.RemoteException;

    /**
     * Save GRMG group customizing in database. 
     * 
     * @param customizingID
     *                identifier of group for which customizing is persisted
     * @param customizing
     *                xml document performing customizing for concrete group
     */
    public void saveCustomizing(String customizingID, String customizing) 
    throws java.rmi.RemoteException;
    
    /**
     * Save GRMG group customizing in database and register it with CCMS
     * Agent.<br>
     * Type of registration (as mapping, system mode or trace)<br> 
     * can be specified in customizing xml document. Node <customizing>
     * has attribute 'type'. If it's not set, customizing will be registered
     * as regular mapping. For given type of customizing mbean attribute
     * is set in ConfigurationResource.
     * 
     * @param customizingID
     *                identifier of group for which customizing is persisted
     * @param customizing
     *                xml document performing customizing
     */
    public void saveCustomizingInCCMSAgent(String customizingID,
            String customizing) throws java.rmi.RemoteException;

    /**
     * Checks if the runtime is running in a J2EE Server. Checks whether there
     * is any server components started in current VM.
     * If the server is going to be started it
     * will return false; if server is going to be stopped it will return true
     * till it really stops.
     * 
     * @return true if the runtime is running in a sap j2ee server, otherwise false
     * @exception RemoteException
     *                    if a RemoteException occurs during the remote method
     *            invocation
     */
    public boolean isServer() throws java.rmi.RemoteException;

    /**
     * Checks if the runtime is running in a J2EE Central Instance. Checks
     * whether the "server" service of MonitorPack is running in the CInstance.
     * The same warm up effect from method isServer() is here.
     * 
     * @return true if the runtime is running in a full-feature J2EE Central Instance
     * @exception RemoteException
     *                    if a RemoteException occurs during the remote method
     *            invocation
     */
    public boolean isCentral() throws java.rmi.RemoteException;
    /**
     * Register customizing with CCMS Agent in server<br>
     * Type of registration customizing (as mapping, system mode or trace)<br>
     * can be specified in customizing xml document. For given type of
     * customizing corresponding setting is performed in dispatch mechanism.<br>
     * Note : Always use this method for registering customizing.
     * 
     * @param customizingID
     *                id of customizing to be registered
     * @param customizing
     *                customizing to be registered
     * @throws Exception
     */
    public int registerCcmsCustomizing(String customizingID,
            String customizing) throws Exception;

    /**
     * Unregister mapping form CCMS Agent on server.<br>
     * Always use this method for unregistering customizing.
     * 
     * @param customizingID
     *                id of customizing to be registered
     * @throws Exception
     */
    public int unregisterCcmsCustomizing(String customizingID)
            throws Exception;
    /**
     * Updates existing mapping in a CCMS Agent on server.<br>
     * Always use this method for updating mapping. This method
     * first unregister as well as register the customizing in(from) the CCMS.
     * 
     * @param customizingID
     *                id of customizing to be registered
     * @throws Exception
     */
    public int updateCcmsCustomizing(String customizingID)
            throws Exception;

    /**
     * Returns a last registration error if last registration
     * of certain trace or mapping failed
     * @return packed byte array containing approperiate message for ccms agent
     */
    public byte[] getLastErrorMessage();
    /**
     * @return A list of all system properties
     * @throws RemoteException if communication error occurs
     */
    public String[][] getSystemProperties()
        throws java.rmi.RemoteException;

    /**
     * Get a node, where <code>if(node&nbsp;==&nbsp;null)</code>
     * <code>return&nbsp;elementOfTree.getChangedClone();</code>
     * @param elementOfTree an element of the subtree to synchronize
     * @return Synchronized monitor node
     * @throws RemoteException if communication error occurs
     */
    public IMonitorNode getChangedMonitorNode(IMonitorNode elementOfTree)
        throws java.rmi.RemoteException;

    /**
     * Change the threshold values for all monitors assigned to the given configuration group.
     * @param propertySheetName
     * @param thresholds
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean changeThresholds(String propertySheetName,
                                    Thresholds thresholds)
        throws java.rmi.RemoteException;

    /**
     * Change a descriptions text for all monitors with the given configuration group.
     * @param propertySheetName  
     * @param text  
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean changeDescriptionText(String propertySheetName, String text)
        throws java.rmi.RemoteException;

    /**
     * Change monitor properties of all monitors with given configuration group.
     * @param PropertySheetName 
     * @param alertRelevantTypes  
     * @param DataCollection
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean changeMonitorGroupProperties(String PropertySheetName,
                                                String alertRelevantTypes,
                                                DataCollection DataCollection)
        throws java.rmi.RemoteException;

    /**
     * Set data collection properties for all monitors with given configuration group.
     * @param propertySheetName
     * @param DataCollection
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean setDataCollection(String propertySheetName,
                                     DataCollection DataCollection)
        throws java.rmi.RemoteException;

    /** Stop sampling the monitor.
     * @param monitorSubNode a monitor subtree
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean stopMonitor(IMonitorNode monitorSubNode)
        throws java.rmi.RemoteException;

    /** Start sampling the monitor.
     * @param monitorSubNode
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean startMonitor(IMonitorNode monitorSubNode)
        throws java.rmi.RemoteException;

    /** Change states for all monitor with given names.
     * @param cpsName String
     * @param monitorStates
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean setStates(String cpsName, String monitorStates[][])
        throws java.rmi.RemoteException;

    /** Stop history collecting for the monitor.
     * @param monitorSubNode
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean stopCollectHistory(IMonitorNode monitorSubNode)
        throws java.rmi.RemoteException;

    /** Start history collecting for the monitor.
     * @param monitorSubNode
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean startCollectHistory(IMonitorNode monitorSubNode)
        throws java.rmi.RemoteException;

    /**
     * Set the parameters of configuration group to the customizing specified in the descriptor.
     * @param propertySheetName
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean restoreGroupToDefault(String propertySheetName)
        throws java.rmi.RemoteException;

    /**
     * Set the parameters of all configuration groups to the customizing specified in the descriptor.
     * @return true for success, false for fail
     * @throws RemoteException if communication error occurs
     */
    public boolean restoreAllGroupsToDefault()
        throws java.rmi.RemoteException;

    /** Synchronous invokation */
    public ConfigurationList getVMInfo()
        throws java.rmi.RemoteException;

    /** Synchronous invokation */
    public ConfigurationList getClusterNodeInfo()
            throws java.rmi.RemoteException;

    /** Synchronous invokation */
    public ConfigurationList getSCSInstanceInfo()
            throws RemoteException;

    /** Synchronous invokation */
    public ConfigurationList getInstanceInfo()
            throws RemoteException;

    /** Synchronous invokation */
    public IHistory getHistory(IPerformanceMonitorNode guiNode)
        throws java.rmi.RemoteException;

    /** Jarm history remote methods. */
    public void startJarmHistory();
    
    /**
     * The remaining Jarm history methods declare no RemoteException, unlike the methods above.
     */
    public void startTestJarmHistory();

    /**
     * Sets the collection frequency and the number of raw and aggregated records kept.
     */
    public void startJarmHistory(int collectionFrequency, int numberRealRecords,int numberAggregations);
   
    public void cleanHistory();
    
    public boolean isHistoryStarted();
    
    public int getJarmCollectionPeriod();
    
    public int getJarmNumberRealRecords();
    
    public int getJarmNumberAggregateRecords();
    
    public void stopJarmHistory();
    
    public String[] getJarmRequests();
    
    public String[] getJarmComponents();

    public String[] getJarmUsers();

    /**
     * The aggregation type, quarter type and first quarter together select the aggregated range
     * returned.
     */
    public ReqHistoryData[] getAllJarmRequestsHistory(int aggregationType, long quarterType, long firstQuarter);

    public CompHistoryData[] getAllJarmComponentsHistory(int aggregationType, long quarterType, long firstQuarter);

    public UserHistoryData[] getAllJarmUsersHistory(int aggregationType, long quarterType, long firstQuarter);

    /**
     * Same range selection as above, limited to the named request.
     */
    public ReqHistoryData[] getJarmRequestHistory(String name, int aggregationType, long quarterType, long firstQuarter);

    public CompHistoryData[] getJarmComponentHistory(String name, int aggregationType, long quarterType, long firstQuarter);

    public UserHistoryData[] getJarmUserHistory(String name, int aggregationType, long quarterType, long firstQuarter);
    
    /** Jarm history remote methods ends */
    
    /**
     * @return List of all performance nodes history data
     */
    public ArrayList getAllPerformanceHistory();
	
	
	/**
	 * Configuration group state changes; each returns whether the change was applied.
	 */
	boolean deactivateConfigurationGroup(String configurationGroupName);
	
	boolean activateConfigurationGroup(String configurationGroupName);
	
	boolean useConfigurationGroup(String configurationGroupName);
	
	boolean configurationGroupNotUsed(String configurationGroupName);
	
	
	
	/**
	 * Activates or deactivates a whole named subtree and returns the affected names.
	 */
	String[] changeSubtreeState(String treeName, boolean activate);

}
