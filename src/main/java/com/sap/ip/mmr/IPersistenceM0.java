package com.sap.ip.mmr;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.foundation.Hierarchy;

/**
 * Persistence operations for hierarchies 
 */
public interface IPersistenceM0 {
	
	/**
	 * Retrieves the specified hierarchy at layer 0 from the repository.
	 * If the hierarchy is not found, null will be returned.
	 * 
	 * @param connection Repository connection
	 * @param mofId The mofId of the hierarchy to retrieve
	 * @return The specified hierarchy
	 * @throws BaseException
	 * @throws BaseRuntimeException
	 */
	public Hierarchy getHierarchyM0(IConnection connection, String mofId)
		throws BaseException, BaseRuntimeException;
	
	/**
	 * Retrieves the specified hierarchy at layer 0 from the repository.
	 * If the hierarchy is not found, null will be returned.
	 * 
	 * @param connection Repository connection
	 * @param qualifiedName The name of the hierarchy to retrieve
	 * @return The specified hierarchy
	 * @throws BaseException
	 * @throws BaseRuntimeException
	 */
	public Hierarchy getHierarchyM0ByName(IConnection connection, String qualifiedName)
		throws BaseException, BaseRuntimeException;
		
	/**
	 * Writes the specified hierarchy to the repository at layer 0.
	 * 
	 * @param connection Current repository connection
	 * @param hierarchy The hierarchy to write into the repository
	 * @return True if the operation was succesful
	 * @throws BaseException
	 * @throws BaseRuntimeException
	 */		
	public boolean writeHierarchyM0(IConnection connection, Hierarchy hierarchy) 
		throws BaseException, BaseRuntimeException;		
}
