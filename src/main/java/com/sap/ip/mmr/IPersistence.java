/*
 * Declares one persistence component that combines the M3, M2, M1 and M0 storage operations with
 * repository class loading, and adds lifecycle, transaction and workspace calls. Each transaction
 * call names the connection it acts for and reports success as a boolean. Workspaces are
 * registered and deregistered with an integer mode, and logs can be attached and detached.
 */
package com.sap.ip.mmr;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Log;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public interface IPersistence 
	extends 
		IPersistenceM3,
		IPersistenceM2,
		IPersistenceM1,
		IPersistenceM0,
		IRepositoryClassLoader
{
	public void setRepositoryServer(IRepositoryServer repositoryServer);	
	
	public boolean transactionBegin(IConnection connection) throws BaseException, BaseRuntimeException;	
	/**
	 * Receives the pending changes of a transaction before commit: mof ids of inserted, deleted
	 * and updated instances, descriptors mapped by mof id, and the objects and descriptors for
	 * links.
	 */
	public boolean transactionBeforeCommit(
		IConnection connection, 
		Collection mofIdsInstancesInserted, 
		Map mmrDescriptorsForMofIds,
		Collection mofIdsInstancesDeleted,
		Collection mofIdsInstancesUpdated,
		Map mmrObjectsForLinks,
		Collection mmrDescriptorsForLinks) throws BaseException, BaseRuntimeException;
	public boolean transactionCommit(IConnection connection) throws BaseException, BaseRuntimeException;	
	public boolean transactionRollback(IConnection connection) throws BaseException, BaseRuntimeException;

	public void finalizer() throws BaseException, BaseRuntimeException;	
	
	public void connectionClosed(IConnection connection)throws BaseException, BaseRuntimeException;
	
	public List getWorkspacesAvailableM1(IConnection connection);
	public List getWorkspacesAvailableM2(IConnection connection);
	
	public boolean registerWorkspace(Workspace versionM2, int deployableMode);
	public boolean deregisterWorkspace(Workspace workspace, int workspaceDeleteMode);
	public List getMofPackageNamesResponsible();
	
	public boolean initialize() throws BaseException, BaseRuntimeException;
	public Properties getProperties();
	
	public Collection getWorkspaceAttributeDescriptions();
	
	public void addLog(Log log);
	public void removeLog(Log log);
	
	/**
	 * Check and repair each take the connection and return a boolean result.
	 */
	public boolean checkPersistence(IConnection connection);
	public boolean repairPersistence(IConnection connection); 
	
	/** Delete the cache elements for the workspaces provided */
	public void workspaceContentHasChanged(IConnection connection, Workspace workspace);
	
}
