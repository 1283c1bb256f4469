package com.sap.ip.mmr;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.ListInstanceInfo;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.search.QueryFilters;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;

/**
 * Layer 1 storage of model instances, their associations and hierarchies.
 */
public interface IPersistenceM1 {

	/**
	 * Returns a collection whose meaning is left to the implementation; compare insertM2, which
	 * filters out existing elements.
	 */
	public Collection insertM1(
		IConnection connection, Collection mmrDescriptorsFromBottomLayerDescriptorAndJDBC)
		throws BaseException, BaseRuntimeException;
	
	public Collection deleteM1(
		IConnection connection, Collection objects) throws BaseException, BaseRuntimeException;
	
	public void deleteM1All(IConnection connection)	throws BaseException, BaseRuntimeException;	
			
	/**
	 * queryMemberElements asks for the member elements to be loaded together with each object.
	 */
	public Collection selectM1(IConnection connection, Collection mofIds, boolean queryMemberElements) throws BaseException, BaseRuntimeException;

	/**
	 * When queryGreatGrandChildren is true, the load reaches three levels below the named object.
	 */
	public IMMRObject selectM1ByName(
		IConnection connection, String qualifiedName, List javaInterfaceNames, List references, boolean queryGreatGrandChildren) throws BaseException, BaseRuntimeException;


	public Collection selectM1AllOfClass(IConnection connection, List qualifiedClassName) 
		throws BaseException, BaseRuntimeException;
	
	public Collection selectM1AllClasses(IConnection connection)
		throws BaseException, BaseRuntimeException;

	/** Inserts the association data given in the associations map into the repository */
	public boolean insertM1Assoc(
		IConnection connection, Map associations)
		throws BaseException, BaseRuntimeException;
		
	/** Deletes the associations given in the associations collection from the repository */
	public boolean deleteM1Assoc(
		IConnection connection, Collection associations)
		throws BaseException, BaseRuntimeException;
		
	/** Selects all association ends of a specified object that have the provided association name
	  *	If the association name is null or empty, all association names are considered */
	public AssociationsOfObject selectM1Assoc(
		IConnection connection,
		String mofId, 
		String qualifiedAssociationName)
		throws BaseException, BaseRuntimeException;

	/**
	 * includeDescendants extends the query to instances of subclasses of the given classes.
	 */
	public List queryM1(IConnection connection, List mofIdsClasses, QueryFilters filters, boolean includeDescendants) throws BaseException, BaseRuntimeException;

	public Collection resolveFilesM1(IConnection connection, RefObject refObject)
		throws BaseException, BaseRuntimeException;
		
	/**
	 * Retrieves the specified hierarchy at layer 1 from the repository.
	 * If the hierarchy is not found, null will be returned.
	 * 
	 * @param connection Repository connection
	 * @param mofId The mofId of the hierarchy to retrieve
	 * @return The specified hierarchy
	 * @throws BaseException
	 * @throws BaseRuntimeException
	 */
	public Hierarchy getHierarchyM1(IConnection connection, String mofId)
		throws BaseException, BaseRuntimeException;
		
	/**
	 * Retrieves the specified hierarchy at layer 1 from the repository.
	 * If the hierarchy is not found, null will be returned.
	 * 
	 * @param connection Repository connection
	 * @param qualifiedName The name of the hierarchy to retrieve
	 * @return The specified hierarchy
	 * @throws BaseException
	 * @throws BaseRuntimeException
	 */
	public Hierarchy getHierarchyM1ByName(IConnection connection, String qualifiedName)
		throws BaseException, BaseRuntimeException;
			
	/**
	 * Writes the specified hierarchy to the repository at layer 1
	 * 
	 * @param connection Current repository connection
	 * @param hierarchy The hierarchy to write into the repository
	 * @return True if the operation was succesful
	 * @throws BaseException
	 * @throws BaseRuntimeException
	 */		
	public boolean writeHierarchyM1(IConnection connection, Hierarchy hierarchy)
		throws BaseException, BaseRuntimeException;		

	/** Returns an info object for each found instance with the provide name */
	public ListInstanceInfo selectM1InstanceInfos(
		IConnection connection, List qualifiedName, String type)
		throws BaseException, BaseRuntimeException;

	/** Returns the calculated qualified name of the object. 
	  * This may involve a read access to the repository! */
	public String getQualifiedNameM1(IConnection connection, RefBaseObject refBaseObject) 
		throws BaseException, BaseRuntimeException;
}
