package com.sap.engine.services.monitor.agent;

/**
 * The interface to create, manage or delete the monitor agents.
 * <br>
 * Agent are distinguished by their system names and their instance numbers. Each agent has an internal unique
 * identification of the type <code>Integer</code>. Except for the create operations, the agent identification is
 * the first parameter of each agent specific method.
 * Furthermore, this method can be distinguished on getter and setter methods. Getter methods have no parameters (except
 * the agent id), setter methods have one parameter. This convention helps to transfer this class to a Web-Service using
 * <code>WSDL</code> for example.
 */
public interface AgentConfigurationRuntimeInterface {

	/**
	 * Decides for the windows platform. On windows platform the the agents executable and the configuration file will
	 * be searched within the sub directory agent. Further the windows stop option F2 is used to stop the agent.
	 * 
	 * @return <code>true</code> when the current j2ee engine instance runs on a windows platform;<code>false</code>
	 *         otherwise
	 */
	boolean isWindowsPlatform();

	/**
	 * @return all configurable systems of the current j2ee engine instance
	 */
	String[] allSystems();

	/**
	 * The method does not operate on the existing agents, but reads the '.sap' files out of the instance bin directory.
	 * 
	 * @param systemName is the name of the j2ee engine system
	 * @return all configurable instances of the system
	 */
	String[] instanceNumbers(String systemName);

	/**
	 * Checks, if the given system name is an existing j2ee engine system within the current system.
	 * 
	 * @param systemName is the name of the j2ee engine system
	 * @return <code>true</code> if the system is existing
	 */
	boolean isSystemExisting(String systemName);

	/**
	 * Adds an j2ee engine profile name to the j2ee engine server. If an already existent profile is added, it will be
	 * ignored.
	 * 
	 * @param systemName is the name of the j2ee engine system
	 * @param instanceNumber is the j2ee engine instance
	 */
	void addInstallledSystem(String systemName, String instanceNumber);

	/**
	 * The method call checks on all operating system if the profile name matches the 'j2ee' pattern.
	 * 
	 * @param j2eeProfileName is the name of the j2ee profile
	 * @return <code>true</code> if the the profile name matches the pattern
	 */
	boolean matchesProfileFileNamePattern(String j2eeProfileName);

	/**
	 * Creates a free agent, which is not connected to a j2ee engine system.
	 * 
	 * @return the unique identification of the agent
	 */
	Integer createStandaloneAgent();

	/**
	 * Creates a <code>j2ee-ccms</code> agent of a j2ee system. When the agent is a <code>j2ee-ccms</code> thread type
	 * the agent have to be installed in the same user as the j2ee engine.
	 * 
	 * @param systemName is the name of the j2ee engine system
	 * @param instanceNumber is the instance number of the j2ee engine system
	 * @return the unique identification of the agent; the unique identification is always newly generated, so this
	 *         method can be called several times and a new free instance is returned
	 */
	Integer createJ2EEAgent(String systemName, String instanceNumber);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return The call registers the agent and provides it to a service class
	 * @throws Exception
	 */
	int register(Integer agentId) throws Exception;

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the status information outside of the range -1 to 1 returns a specific error code
	 * @throws Exception
	 */
	int unregister(Integer agentId) throws Exception;

	/**
	 * Gets the version of the current instance.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @return the status information outside of the range -1 to 1 returns a specific error code
	 * @throws Exception
	 */
	int version(Integer agentId) throws Exception;

	/**
	 * Refreshes the content of the current instance.
	 * 
	 * @param agentId is the unique identification of the agent
	 */
	void refresh(Integer agentId);

	/**
	 * Decides for the sanity of the configuration file.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @return <code>true</code> when the configuration file is in consistent state
	 */
	boolean isConfigFileValid(Integer agentId);

	/**
	 * Decides for the availability of the executable. When the agent is a <code>j2ee-ccms</code> type and has been set
	 * to the <code>dummy-J2EEEngine</code> executable, the call returns the validity of the <code>dummy-J2eeEngine</code>
	 * executable.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @return <code>true</code> when the agent could be started and stopped
	 */
	boolean isExecutableValid(Integer agentId);

	/**
	 * Checks the configuration of the agent. If at least one file is invalid, <code>false</code> is returned.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @return <code>true</code> when all files of the agent are in consistent state
	 */
	boolean isValid(Integer agentId);

	/**
	 * Refreshes all observation checks regarding the configuration and executable files. The method also reads out all
	 * agent specific information from <code>J2EEEngine</code> services.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @return agent content as byte array
	 */
	byte[] getOutput(Integer agentId);

	/**
	 * Starts the current agent.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @return the status information outside of the range -1 to 1 returns a specific error code
	 * @throws Exception
	 */
	int start(Integer agentId) throws Exception;

	/**
	 * Stops the current agent.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @return the status information outside of the range -1 to 1 returns a specific error code
	 * @throws Exception
	 */
	int stop(Integer agentId) throws Exception;

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the system depending configuration directory
	 */
	String getDefaultConfigurationDirectory(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the name of the default agents directory.
	 */
	String getDefaultAgentDirectory(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the base name of the default configuration file of the agent
	 */
	String getAgentConfigurationBaseFileName(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the base file name of the default executable file of the agent
	 */
	String getAgentBaseFileName(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the status information outside of the range -1 to 1 returns a specific error code
	 * @throws Exception
	 */
	int status(Integer agentId) throws Exception;

	/**
	 * Prints the log of specific agent on std out.
	 * 
	 * @param agentId is the unique identification of the agent
	 */
	void printLog(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 */
	void delete(Integer agentId);

	/**
	 * Makes the agents specific properties persistent. In detail a property file of the base path
	 * <code>path_to__the_monitor_thread.jar/agent</code> and a directory of the name <code>agent_id</code>. The call
	 * writes the properties plus the binary configuration file (<code>conf</code>).
	 * 
	 * @param agentId is the unique identification of the agent
	 * @return <code>true</code> when the operation was succesful
	 */
	boolean makePersistent(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current configuration file of the agent
	 */
	String getConfigFileName(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param configFileName is the new configuration file name
	 */
	void setConfigFileName(Integer agentId, String configFileName);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current executable file name
	 */
	String getExecutableFileName(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param executableFileName is the new executable file name
	 */
	void setExecutableFileName(Integer agentId, String executableFileName);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current administration monitor system
	 */
	String getAdminSystem(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current administration user
	 */
	String getAdminUser(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param adminUser is the currently set administration user
	 */
	void setAdminUser(Integer agentId, String adminUser);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the admin user client for the current monitor user
	 */
	String getAdminClient(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param adminClient sets the admin user client
	 */
	void setAdminClient(Integer agentId, String adminClient);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current password
	 */
	String getAdminPassword(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param adminPassword sets the admin password
	 */
	void setAdminPassword(Integer agentId, String adminPassword);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current CSMREG j2ee system; <code>null</code> if not existing
	 */
	String getCsmregSystem(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the user for the current CSMREG system
	 */
	String getCsmregUser(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param csmregUser sets the CSMREG user
	 */
	void setCsmregUser(Integer agentId, String csmregUser);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the client nummer of the CSMREG user
	 */
	String getCsmregClient(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param csmregClient sets the csmreg client
	 */
	void setCsmregClient(Integer agentId, String csmregClient);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current password for the CSMREG user
	 */
	String getCsmregPassword(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param csmregPassword sets the CSMREG user password
	 */
	void setCsmregPassword(Integer agentId, String csmregPassword);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current binary configuration information
	 */
	byte[] getConf(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the last error message of the agent
	 */
	byte[] getLastErrorMessage(Integer agentId);

	/**
	 * Sets a configuration byte array.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @param conf is the current agent configuration content
	 */
	public void setConf(Integer agentId, byte[] conf);

	/**
	 * Sets a new configuration file name for the agent.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @param configFileName is the current agent configuration file name
	 * @param conf is the agent specific configuration
	 */
	public void setConf(Integer agentId, String configFileName, byte[] conf);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return agent information as byte array
	 * @throws Exception
	 */
	public byte[] getInformation(Integer agentId) throws Exception;

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the sanity of the profile file name
	 */
	boolean isProfileFileValid(Integer agentId);

	/**
	 * The method return the content of the profile name property.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @return the full path of the j2ee profile file name
	 */
	String getProfileName(Integer agentId);

	/**
	 * The method does not proof, if the file name itself makes sense (we cannot support any schema). lets the user
	 * enter data and tries to obtain the pure profile name, which is the bin directory of the instance.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @param profileFileName is the name of file, if the current is contained in a current row
	 */
	void setProfileName(Integer agentId, String profileFileName);

	/**
	 * Returns the default user system group profile, which should match to the configured j2ee system.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @return the profile file name
	 */
	String getDefaultProfileDirectory(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the default profile file name
	 */
	String getDefaultProfileFileName(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the long system ID of the up ccms agent
	 */
	String getLongSID(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param sid is the long system ID of the up CCMS customizing
	 */
	void setLongSID(Integer agentId, String sid);

	/**
	 * Sets the flag, whether the current CCMS customizing has to be generated or not.
	 * 
	 * @param agentId is the unique identification of the agent
	 * @param enable if set to <code>true</code> as the CCMS server should be used
	 */
	void enableCcmsCustomizing(Integer agentId, Boolean enable);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return <code>true</code> when the option is set as enabled
	 */
	boolean isCcmsCustomizingEnabled(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the type of the possible operations
	 */
	int registerCcmsCustomizing(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the type of the possible operations
	 */
	int unregisterCcmsCustomizing(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return <code>true</code> when it is a double stack server
	 */
	boolean isDoubleStack(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return <code>true</code> when the double stack server was generated and the CSMREG record generated had a single
	 *         stack server
	 */
	boolean needsDoubleStackRegistration(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current local admin system, which is under the control of the monitor server
	 */
	String getLocalAdminSystem(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current local administration user
	 */
	String getLocalAdminUser(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param localAdminUser sets the local administration user
	 */
	void setLocalAdminUser(Integer agentId, String localAdminUser);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the admin user client for the current monitor user
	 */
	String getLocalAdminClient(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param localAdminClient sets the local admin user client
	 */
	void setLocalAdminClient(Integer agentId, String localAdminClient);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current local admin password
	 */
	String getLocalAdminPassword(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param localAdminPassword set the local admin password
	 */
	void setLocalAdminPassword(Integer agentId, String localAdminPassword);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current local CSMREG j2ee system; <code>null</code> if not existing
	 */
	String getLocalCsmregSystem(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the user for the current CSMREG system
	 */
	String getLocalCsmregUser(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param localCsmregUser is the local CSMREG user of the current agent
	 */
	void setLocalCsmregUser(Integer agentId, String localCsmregUser);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current client number of the local CSMREG user
	 */
	String getLocalCsmregClient(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param localCsmregClient is the user client
	 */
	void setLocalCsmregClient(Integer agentId, String localCsmregClient);

	/**
	 * @param agentId is the unique identification of the agent
	 * @return the current password for the CSMREG user
	 */
	String getLocalCsmregPassword(Integer agentId);

	/**
	 * @param agentId is the unique identification of the agent
	 * @param localCsmregPassword is the password of the local agent
	 */
	void setLocalCsmregPassword(Integer agentId, String localCsmregPassword);

	/**
	 * Checks if the given j2ee profile is valid.
	 * 
	 * @param profileFileName is the j2ee profile file name
	 * @return <code>true</code> if the profile name is valid
	 */
	boolean isProfileValid(String profileFileName);

	/**
	 * Extracts the system name from the profile.
	 * 
	 * @param profileFileName is the j2ee profile file name
	 * @return the system name
	 */
	String getSystemNameFromProfile(String profileFileName);

	/**
	 * Extracts the instance number from the profile name.
	 * 
	 * @param profileFileName is the j2ee profile file name
	 * @return the instance number
	 */
	String getInstanceNumberFromProfile(String profileFileName);

	/**
	 * Checks if the given agent configuration file is valid.
	 * 
	 * @param configFileName is the configuration file name
	 * @return <code>true</code> if the configuration file name is valid
	 */
	boolean isConfigFileValid(String configFileName);

	/**
	 * Checks if the executable as file is valid.
	 * 
	 * @param executableFileName is the name of the executable file
	 * @return <code>true</code> if the executable file is valid
	 */
	boolean isExecutableValid(String executableFileName);

	/**
	 * Sets the current executable file as value.
	 * 
	 * @param executableFileName name of the executable file
	 */
	void setExecutableValid(String executableFileName);

	/**
	 * @return the system name of the j2ee engine
	 */
	String getSystemName();

	/**
	 * @return <code>true</code> if ran on a j2ee engine system
	 */
	boolean isRunningInJ2eeEngine();

}
