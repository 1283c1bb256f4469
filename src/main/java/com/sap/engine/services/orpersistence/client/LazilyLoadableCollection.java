package com.sap.engine.services.orpersistence.client;

/**
 * Interface to be implemented by collections that keep track of whether they
 * have been modified.
 *
 * A collection is unchanged after loading. Once the collection has been modified
 * {@link isChanged} will return <code>true</code> and remain <code>true</code>
 * until {@link setUnchanged} is called.
 *
 */
public interface LazilyLoadableCollection extends LazilyLoadable {
	/**
	 * Queries whether this collection has been changed since it was loaded.
	 */
	boolean isChanged();
	
	/**
	 * Has this object been loaded for the specified
	 * entity object in the specified relationship?
	 * @return true if this object has been loaded
	 * 
	 */
	boolean isAssociatedWith( Object entity, String strRelationshipName );
	
	/**
	 * Marks the collection as unchanged.
	 */
	void setUnchanged();
}
