/*
 * Declares storage operations for the M2 layer: inserting, deleting and selecting model elements,
 * resolving them by qualified name, handling their associations, querying with filters and
 * resolving files. Every call takes the connection it works for, and each may throw the checked
 * BaseException or the unchecked BaseRuntimeException.
 */
package com.sap.ip.mmr;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.search.QueryFilters;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.jmi.model.ModelElement;

public interface IPersistenceM2 {

	//filter out those elements that already exist in the repository
	public Collection insertM2(
		IConnection connection, Collection mmrDescriptorsFromBottomLayerDescriptorAndJDBC)
		throws BaseException, BaseRuntimeException;
	
	//returns tildeSeparatedStrings for those elements not found in repository
	public Collection deleteM2(
		IConnection connection, Collection nestedObjectNames)
		throws BaseException, BaseRuntimeException;
		
	//delete all M2data in repository
	public void deleteM2All(IConnection connection)
		throws BaseException, BaseRuntimeException;
		
	/**
	 * Selects elements by mof id; the flag asks whether their member elements are loaded as well.
	 */
	public Collection selectM2(
		IConnection connection, Collection mofIds, boolean queryMemberElements) throws BaseException, BaseRuntimeException;
	public ModelElement resolveQualifiedNameM2(IConnection connection, List qualifiedName)
		throws BaseException, BaseRuntimeException;
		
	public Collection selectM2AllOfClass(
		IConnection connection,
		List classNames)
		throws BaseException, BaseRuntimeException;
	
	public Collection selectM2TopLevelPackages(IConnection connection) 
		throws BaseException, BaseRuntimeException;
				
	/**
	 * Association inserts take a map while deletes take a collection; both report success as a
	 * boolean.
	 */
	public boolean insertM2Assoc(
		IConnection connection, Map associations)
		throws BaseException, BaseRuntimeException;
	public boolean deleteM2Assoc(
		IConnection connection, Collection associations)
		throws BaseException, BaseRuntimeException;
	public AssociationsOfObject selectM2Assoc(
		IConnection connection, String mofId, String qualifiedAssociationName)
		throws BaseException, BaseRuntimeException;
		
	/**
	 * Queries instances of the named classes with the given filters; followSpecialization decides
	 * whether specializations of those classes are searched too.
	 */
	public List queryM2(
		IConnection connection, 
		List qualifiedClassNames, 
		QueryFilters filters, 
		boolean followSpecialization) 
	throws BaseException, BaseRuntimeException;
	
	public Collection resolveFilesM2(IConnection connection, ModelElement modelElement)
		throws BaseException, BaseRuntimeException;
}
