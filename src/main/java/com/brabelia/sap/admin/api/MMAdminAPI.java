package com.brabelia.sap.admin.api;

import com.brabelia.api.exception.BrabeLiaException;

import java.rmi.Remote;
import java.util.List;

/**
 * Extends Remote, so calls may cross JVMs over RMI. Arguments and results travel as serialized
 * copies, which is why the info types here extend Serializable.
 */
public interface MMAdminAPI extends Remote {
	/**
	 * Kept as a string, so this interface compiles without the factory class on the classpath.
	 */
	public static final String INITIAL_CONTEXT_FACTORY = "com.sap.engine.services.jndi.InitialContextFactoryImpl";
	public static final String ADMIN_API_JNDI_NAME = "MMAdminAPI";
	

	// ===============================================================================================
	// CONFIG PROPERTIES
	
	/** Properties are contained in a list of strings... each string is of the form 
	 *	key=value */
	List getConfigProperties()
			throws BrabeLiaException, java.rmi.RemoteException;

	String getConfigProperty(String key)
			throws BrabeLiaException, java.rmi.RemoteException;
			
	void setConfigProperty(String key, String value)
			throws BrabeLiaException, java.rmi.RemoteException;

	// ===============================================================================================	
	// EIS		
	
	/** List of EIS names (as they appear in the DX TreeView List */
	List getEISs()
			throws BrabeLiaException, java.rmi.RemoteException;

	/** List of EIS names that are actively being loaded into MM.  This may
	 * include EIS names that do not yet appear under the getEISs list */
	List getLoadingEISs()
			throws BrabeLiaException, java.rmi.RemoteException;

	String getDefaultEISAlias(String eis)
			throws BrabeLiaException;

	void doAddEIS(String eis, String conType, String lang)
			throws BrabeLiaException;

	void addEIS(com.brabelia.platform.security.api.CredentialMap systems)
			throws BrabeLiaException;

	void addEIS(String eisName, String customerName, java.util.Properties props, String lang)
			throws BrabeLiaException;

	void removeEIS(String eisName)
			throws BrabeLiaException, java.rmi.RemoteException;

	void refreshEIS(String eis, String lang)
			throws BrabeLiaException, java.rmi.RemoteException;
			
	void doRefreshEIS(String eis, String lang, String conType)
			throws BrabeLiaException;
			
	void renameEIS(String oldName, String newName)
			throws BrabeLiaException, java.rmi.RemoteException;

	// ===============================================================================================	
	// TABLES		
	
	/** This list contains strings in the form 'tablename:alias' where tablename
	 *	is the name of the table and alias is the currently 'selected' alias for
	 *  that table */
	List getLoadedTables(String eis)
			throws BrabeLiaException, java.rmi.RemoteException;

	void loadTables(String eisName, List tables, String alias)
			throws BrabeLiaException, java.rmi.RemoteException;

	void doLoadTables(String eis, List tables, String lang, String conType)
			throws BrabeLiaException;

	void unloadTables(String eis, List tables)
			throws BrabeLiaException, java.rmi.RemoteException;

	int getLoadedTablesCount(String eis)
			throws BrabeLiaException, java.rmi.RemoteException;

	int getLoadedTablesPercentage(String eis)
			throws BrabeLiaException, java.rmi.RemoteException;
			
	// ===============================================================================================	
	// ACTIVE USERS / QUERIES	
	
	List getSessions()
			throws BrabeLiaException, java.rmi.RemoteException;

	/**
	 * The session arrives as a deserialized copy, so the server cannot match it to its own object
	 * by identity, only by its contents.
	 */
	List getQueries(SessionInfo session)
			throws BrabeLiaException, java.rmi.RemoteException;
			
	/**
	 * Like getQueries, this receives a copy of the session rather than the server's own object.
	 */
	void terminateSession(SessionInfo userSessionInfo)
			throws BrabeLiaException, java.rmi.RemoteException;
			
	/**
	 * The query arrives as a copy, so the server must find the running query by its contents.
	 */
	void terminateQuery(QueryInfo queryInfo)
			throws BrabeLiaException, java.rmi.RemoteException;
			
	
	// ===============================================================================================	
	// QUERY QUEUES
	
	List getQueryQueues()
			throws BrabeLiaException, java.rmi.RemoteException;
			
	// ===============================================================================================	
	// MISC
	
	String getBrabeLiaVersion()
			throws BrabeLiaException, java.rmi.RemoteException;
}
