package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.HashMapBidirectional;
import com.sap.ip.mmr.search.QueryFilters;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * <code>IRepositoryM1</code> is the interface for the m1 layer of the 
 * repository. With this interface you have access to the objects of a 
 * metamodel directly. 
 * <br/>
 * <br/>
 * The generated objects (outside the M1 layer) support the interfaces 
 * javax.jmi.reflect.RefFeatured and javax.jmi.reflect.RefObject, that 
 * specifies some useful methods for the navigation. 
 * 
 */
public interface IRepositoryM1 {

	/**
	 * Returns the default top level package
	 * @return the default top level package
	 */
	public RefPackage getTopLevelPackageM1();

	
	// ----------- META MODEL LAYER OBJEKTS ------------
	
	/**
	 * Create instances of meta models on M1 layer
	 * @param nameClass class name of the meta object
	 * @param args arguments for the constructor, if necessary
	 * @param stopWithException to avoid dead locks, do not set it (default false)
	 */
	public Object createInstanceM1(java.lang.String nameClass, List args, boolean stopWithException);

	
	/**
	 * Inserts a new metadata element (elements) into the repository. 
	 * @param metaObject metadata objects to be stored
	 * @return the stored object (i.e. with user id)
	 */
	public java.util.Collection insertM1(java.util.Collection metaObject);


	/**
	 * Deletes a metadata object out of the repository.
	 * @param metaObject metadata object to be deleted from the repository
	 * @return the list of deleted objects
	 */
	public java.util.Collection deleteM1(java.util.Collection metaObject);


	/**
	 * Selects one or a set of objects by mofId (= UUID)
	 * @param mofIds mofIds of the objects
	 * @param stopWithException to avoid dead locks, do not set it (default false)
	 * @return the seclected object if only one mofId is given
	 *         the seclected collection of the objects, if the collection of 
	 *         mofIds are called
	 */
	public java.util.Collection selectM1(java.util.Collection mofIds, boolean stopWithException);


	/**
	 * Select one object by mofId (= UUID) or by qualified name
	 * @param mofIdOrQualifiedName either mofId or fully qualified name (e.g. Core.Object)
	 * @param stopWithException to avoid dead locks, do not set it (default false)
	 * @return the selected object
	 */
	public RefBaseObject selectM1(String mofIdOrQualifiedName, boolean stopWithException);


	/**
	 * selects a metadata object from the repository by its name
	 * @param nameObject name of the object
	 * @param packages restrict query on packages
	 * @param args further arguments
	 * @param stopWithException to avoid dead locks, do not set it (default false)
	 * @return the selected object
	 */
	public IMMRObject selectM1ByName(String nameObject, List packages, List args, boolean stopWithException);


	/**
	 * Selects a set of metadata objects from the repository, that are based on the one given meta model class
	 * @param nameList names of meta classes
	 * @return the collection of the selected objects all objects of the class
	 */
	public java.util.Collection selectM1AllOfClass(java.util.List nameList);


	/**
	 * selects association objects of a given object in an association
	 * @param mofId - the mofId of the own object in the association
	 * @param nameAssociation - name of association class
	 * @return the AssociationsOfObject objects
	 */	
	public AssociationsOfObject selectM1Assoc(java.lang.String mofId, java.lang.String nameAssociation);

	
	/**
	 * Returns a list of objects, that are derived by evaluating the query and the context.
	 * To execute this query successful, the NameClass in the context must be the same as the NameClassParam of the query
	 * @param queryPath   - resulting OCL navigation for the workbarch
	 * @param filter      - filters for the query
	 * @param stopWithException to avoid dead locks, do not set it (default false)
	 * @return the list of objects that match to the query
	 */
	public List queryM1(List queryPath, QueryFilters filter, boolean stopWithException);


	/**
	 * Resolves the active link to a file to its file path to get the latest version. This
	 * is useful for all class, that has a link to a file.
	 * @param  refObject active link to a file
	 * @return fileLocation 
	 */
	public Collection resolveFilesM1(RefObject refObject);


	/**
	 * Removes all links of the given object.
	 * @param  refObject the object whose links are removed
	 */
	public void removeAllLinksM1(RefObject refObject);

	
	// MOFID 2 QUALIFIEDNAME ----------------------------------------------------------

	/*
	 * Returns the internal mapping key-mofId to value-qualifiedName for jmi purposes
	 */
	public HashMapBidirectional getMappingMofIdsQnM1();


	// -------------------- JMI SUPPORT ----------------------------------------------

	/*
	 * added methods for the jmi connector
	 */

	public RefPackage refPackageM1(java.lang.String qualifiedName);


	/**
	 * Looks up the association for a qualified name; compare refPackageM1 and refClassM1.
	 */
	public RefAssociation refAssociationM1(java.lang.String qualifiedName);


	/**
	 * Looks up the class proxy for a qualified name.
	 */
	public RefClass refClassM1(java.lang.String qualifiedName);


	/**
	 * Creates a new instance of a structure type, whose type identifier is given by qualifiedName and
	 * which only consist of attributes.
	 * @param qualifiedName
	 * @param attributes list of attributes to be set
	 */
	public RefStruct refCreateStructM1(java.lang.String qualifiedName, java.util.List attributes) 
									   throws javax.jmi.reflect.TypeMismatchException;

	
	/**
	 * Deletes the given package through the M1 layer.
	 */
	public void refDeleteM1(RefPackage refPackage);
	

}
