package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import com.sap.ip.bi.sdk.dac.result.impl.BIDataSet;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Client-side access to an XMLA service: statement execution, discovery, and session lifecycle.
 */
public interface IBIXmlaProxy {
	/**
	 * Execute a command and return the results
	 * @param statement an MDX-SQL Statement
	 * @param properties additional key-value pairs of properties
	 * @return BIDataSet the result of the statement
	 * @throws RemoteException
	 * */
	public BIDataSet execute(String statement, String properties)
		throws java.rmi.RemoteException;

	/**
	 * A request to keep-alive the given session. Also checks for health of the service when no session is passed.
	 * @return List the response
	 * @throws RemoteException
	 */
	public List isAlive() throws java.rmi.RemoteException;

	/**
	 * Discover information about the UDM structure
	 * @param requestType - What you want information about
	 * @param restrictions - Refine the amount of information if you want to
	 * @param properties A collection of additional information
	 * @return List containing information about the UDM structure
	 * @throws RemoteException
	 */
	public List discover(String requestType, List restrictions, String properties) throws RemoteException;

	/**
	 * Begin the session
	 * @throws Exception
	 */
	public void beginSession() throws Exception;

	/**
	 * Process the session
	 * @throws Exception
	 */
	public void processSession(String sessionId) throws Exception;

	/**
	 * Close the session
	 * @throws Exception
	 */
	public void closeSession(String sessionId) throws Exception;

	/**
	 * Get the Session's ID
	 * @return the session ID
	 * @throws Exception
	 */
	public String getSessionId() throws Exception;
}
