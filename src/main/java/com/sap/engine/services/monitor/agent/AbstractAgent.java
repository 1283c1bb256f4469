package com.sap.engine.services.monitor.agent;

import java.awt.Component;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Generic interface definition of all available Monitor agents.
 * <p>
 * Defines the interface for agent invocations, those operations required to manage instances and its execution.
 *  
 */
public interface AbstractAgent extends Serializable {

	/**
	 * Defines that the operation succeeded.
	 */
	public final int STATUS_OK = 0;

	/**
	 * Defines that the operation succeeded with warnings.
	 */
	public final int STATUS_WARNING = 1;

	/**
	 * Defines a critical failure.
	 */
	public final int STATUS_ERROR = -1;

	/**
	 * The message to return whenever, the information about the instance is not provided by the j2ee engine.
	 */
	String NO_INSTANCE_INFORMATION = "No J2EE Engine instance information available";

	/**
	 * Registers the agent instance.
	 * @return the new instance unique identification
	 * @throws Exception if an exception occurred
	 */
	public int register() throws Exception;

	/**
	 * Unregisters the agent instance.
	 * @return the status information of the operation
	 * @throws Exception if an exception occurred
	 */
	public int unregister() throws Exception;

	/**
	 * Checks the version and the validity of the agent instance.
	 * @return the operation success or failure
	 * @throws Exception if an exception occurred
	 */
	public int version() throws Exception;

	/**
	 * Refreshes all status information of the instance.
	 */
	public void refresh();

	/**
	 * Checks if the configuration file of the agent instance is valid.
	 * @return <code>true</code> if the configuration file is valid
	 */
	public boolean isConfigFileValid();

	/**
	 * Checks if the executable file of the agent instance is valid.
	 * @return <code>true</code> if the executable file is valid
	 */
	public boolean isExecutableValid();

	/**
	 * Checks if all prerequisites of the agent instances are available - including the existence and the version of
	 * each of the agent's file.
	 */
	public boolean isValid();

	/**
	 * @return an input stream from which all information collected on the agent could be retrieved
	 */
	public InputStream getOutput();

	/**
	 * Starts the agent instance.
	 * @return the status information of the operation
	 * @throws Exception if an exception occurred
	 */
	public int start() throws Exception;

	/**
	 * Stops the agent instance.
	 * @return the status information of the operation
	 * @throws Exception if an exception occurred
	 */
	public int stop() throws Exception;

	/**
	 * Provides call for installation directory.
	 * @return directory name
	 */
	public String getDefaultConfigurationDirectory();

	/**
	 * Provides call for agent directory.
	 * @return directory name
	 */
	public String getDefaultAgentDirectory();

	/**
	 * Provides call for agent configuration base file name.
	 * @return file name
	 */
	public String getAgentConfigurationBaseFileName();

	/**
	 * Provides call for agent base file name.
	 * @return file name
	 */
	public String getAgentBaseFileName();

	/**
	 * Gets the instance status.
	 * @return the status
	 * @throws Exception if an exception occurred
	 */
	public int status() throws Exception;

	/**
	 * Prints the current instance log to the operating system standard output.
	 */
	public void printLog();

	/**
	 * Makes the agent persistent to the disk.
	 * @param parent - can be <code>null</code>
	 * @return <code>true</code> when the agent was successfully written to the disk
	 */
	boolean makePersistent(Component parent);

	/**
	 * Makes the agent persistent to the disk.
	 * @return <code>true</code> when the agent's name was successfully made persistent.
	 */
	public boolean makePersistent();

	/**
	 * @return the configuration file name, null if no configuration file is set
	 */
	public String getConfigFileName();

	/**
	 * Sets the name of the configuration file.
	 * @param configFileName the full path name of the configuration file
	 */
	public void setConfigFileName(String configFileName);

	/**
	 * @return the executable file name, null if no executable file is set
	 */
	public String getExecutableFileName();

	/**
	 * Sets the agent executable file name. Checks for the validity of the executable file, and if it is not empty
	 * intersects the valid executables list.
	 * @param executableFileName the full path name of the executable file
	 */
	public void setExecutableFileName(String executableFileName);

	/**
	 * @return the configured administration SAP system name, null if no administration system is configured
	 */
	public String getAdminSystem();

	/**
	 * @return the configured administration system user name, null if no variable is configured
	 */
	public String getAdminUser();

	/**
	 * Sets the administration system user name.
	 * @param adminUser the administration user name
	 */
	public void setAdminUser(String adminUser);

	/**
	 * @return the configured administration system client name, null if no variable is configured
	 */
	public String getAdminClient();

	/**
	 * Sets the administration system client name.
	 * @param adminClient the administration client name
	 */
	public void setAdminClient(String adminClient);

	/**
	 * @return the configured CSMREG SAP system name, null if no CSMREG system is configured
	 */
	public String getCsmregSystem();

	/**
	 * @return the configured CSMREG system user name, null if no variable is configured
	 */
	public String getCsmregUser();

	/**
	 * Sets the CSMREG user name.
	 * @param csmregUser the CSMREG user name
	 */
	public void setCsmregUser(String csmregUser);

	/**
	 * @return the configured CSMREG system client name, null if no variable is configured
	 */
	public String getCsmregClient();

	/**
	 * Sets the CSMREG client name.
	 * @param csmregClient the CSMREG client name
	 */
	public void setCsmregClient(String csmregClient);

	/**
	 * @return the configured administration system password, null if no password is configured
	 */
	public String getAdminPassword();

	/**
	 * Sets the administration password.
	 * @param adminPassword the administration password
	 */
	public void setAdminPassword(String adminPassword);

	/**
	 * @return the configured CSMREG system password, null if no password is configured
	 */
	public String getCsmregPassword();

	/**
	 * Sets the CSMREG password.
	 * @param csmregPassword the CSMREG password
	 */
	public void setCsmregPassword(String csmregPassword);

	/**
	 * @return the binary configuration file of the agent
	 */
	public Conf getConf();

	/**
	 * Sets the binary configuration file of the agent.
	 * @param conf is the new binary configuration file of the agent
	 */
	public void setConf(Conf conf);

	/**
	 * Sets a new configuration file of an agent.
	 * @param filename the configuration file name and path
	 * @param conf the configuration file
	 */
	public void setConfigFile(String filename, Conf conf);

	/**
	 * @return the last error message of the agent configuration
	 */
	public InputStream getLastErrorMessage();

}
