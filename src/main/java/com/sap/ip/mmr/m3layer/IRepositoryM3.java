package com.sap.ip.mmr.m3layer;

import com.sap.ip.mmr.foundation.AssociationsOfObject;

import javax.jmi.model.ModelPackage;
import javax.jmi.reflect.RefObject;

/**
 * Repository view of the M3 (meta-MOF) layer: its top level package, and lookup of its elements
 * and associations by mof id or qualified name.
 */
public interface IRepositoryM3
{

    /**
     * Get the top level package of M3.
     * 
     * @return the M3 package
     */
    public ModelPackage getTopLevelPackageM3();
	/**
	 * selectM3 retrieves a model element of the meta-MOF layer by its mof id.
	 * 
	 * @param mofId - the mof-id of the model element
	 * @return the model element
	 */
	
	public RefObject selectM3( String mofId );

    /**
     * selectM3ByName retrieves a model element of the meta-MOF layer by its qualified name.
     * 
     * @param qualifiedName the qualified name of the model element
     * @return the model element
     */
    public RefObject selectM3ByName (String qualifiedName);
	/**
	 * selectM3Assoc retrieve a collection of association tuples containg value pairs of the
     * given associationId.
	 * 
	 * @param associationId the meta mof association
	 * @param mofId an optional instance id to search for
	 * @return the associations of the object
	 */
	public AssociationsOfObject selectM3Assoc(String associationId, String mofId); 

	
}
