package org.omg.cwm.foundation.keysindexes;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.StructuralFeature;

/**
 * An association that links the unique key of a classifier or association with
 * structuralfeatures (attributes or ends of associations) that provide a unique
 * identification of instances.
 */
public interface UniqueFeature extends RefAssociation {

	/**
	 * Determine whether a link already exists between the two objects. 
	 * @param feature The first object in the link. 
	 * @param uniqueKey The second object in the link. 
	 * @return true if the link exists, otherwise false. 
	 */
	public boolean exists(
			StructuralFeature feature,
			UniqueKey uniqueKey)
			throws JmiException;

	/**
	 * Retrieve all objects that are linked with a given object. 
	 * @param uniqueKey The second object in the link. 
	 * @return List The set of first objects in the link. 
	 */
	public List getFeature(UniqueKey uniqueKey)
			throws JmiException;

	/**
	 * Retrieve all objects that are linked with a given object. 
	 * @param feature The first object in the link. 
	 * @return Collection The set of second objects in the link. 
	 */
	public Collection getUniqueKey(
			StructuralFeature feature)
			throws JmiException;

	/**
	 * Add a link between two objects. 
	 * @param feature The first object in the link. 
	 * @param uniqueKey The second object in the link. 
	 * @return boolean Indicates whether the call actually resulted in a new link
	 *         being established. 
	 */
	public boolean add(StructuralFeature feature,
			UniqueKey uniqueKey) throws JmiException;

	/**
	 * Remove a link between two objects. 
	 * @param feature The first object in the link. 
	 * @param uniqueKey The second object in the link. 
	 * @return boolean Indicates whether the call actually broke an existing link. 
	 */
	public boolean remove(StructuralFeature feature,
			UniqueKey uniqueKey)
			throws JmiException;

}
