package org.omg.cwm.foundation.keysindexes;

import javax.jmi.reflect.RefAssociation;

/**
 * 
 * Association between StructuralFeature and IndexedFeature.
 * 
 */
public interface IndexedFeatures extends RefAssociation {

	// -----------------------------------------------------------------------------
	// Operations
	// -----------------------------------------------------------------------------

	/**
	 * Returns true if a link between the given StructuralFeature and the given
	 * IndexedFeature exists.
	 * 
	 */
	boolean exists(org.omg.cwm.objectmodel.core.StructuralFeature feature, org.omg.cwm.foundation.keysindexes.IndexedFeature IndexedFeature)
			throws javax.jmi.reflect.JmiException;

	/**
	 * Returns the ::org::omg::cwm::_init_::core::StructuralFeature of the
	 * IndexedFeature.
	 * 
	 */
	org.omg.cwm.objectmodel.core.StructuralFeature getFeature(org.omg.cwm.foundation.keysindexes.IndexedFeature IndexedFeature)
			throws javax.jmi.reflect.JmiException;

	/**
	 * Returns a Collection of IndexedFeatures in which the
	 * ::org::omg::cwm::_init_::core::StructuralFeature occurs.
	 * 
	 */
	java.util.Collection getIndexedFeature(org.omg.cwm.objectmodel.core.StructuralFeature feature)
			throws javax.jmi.reflect.JmiException;

	/**
	 * Adds the described IndexedFeature.
	 * 
	 */
	boolean add(org.omg.cwm.objectmodel.core.StructuralFeature feature, org.omg.cwm.foundation.keysindexes.IndexedFeature IndexedFeature)
			throws javax.jmi.reflect.JmiException;

	/**
	 * Removes the described IndexedFeature.
	 * 
	 */
	boolean remove(org.omg.cwm.objectmodel.core.StructuralFeature feature, org.omg.cwm.foundation.keysindexes.IndexedFeature IndexedFeature)
			throws javax.jmi.reflect.JmiException;
}
