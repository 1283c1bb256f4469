package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.foundation.AssociationsContainer;

import java.util.List;

import javax.jmi.reflect.RefObject;

/**
 * <code>IMMRAssociation</code> is the interface for special 
 * m2-layer association classes. Not all association objects
 * inherit from this interface. It offers methods for special
 * query functions for bidirectional associations. 
 * 
 */
public interface IMMRAssociation {

	/**
	 * Used for performance optimization, it gives the 
	 * implementation object for the association
	 * @param associationImpl references to the implementation object
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl);

	/**
	 * Returns the linked objects of a given object (backward navigation).
	 * In the query parameter the object on the second end is given.
	 * @param refObject given object
	 * @return List with links from this object on the first end
	 */

	public List queryFirstEnd(RefObject refObject);

	/**
	 * Returns the linked objects of a given object (forward navigation).
	 * In the query parameter the object on the first end is given 
	 * - e.g.- method class_element;
	 * @param refObject given object
	 * @return List with links from this object on the second end
	 */

	public List querySecondEnd(RefObject refObject);

	/**
	 * Returns the linked objects of a given object (backward navigation).
	 * In the query parameter the object on the second end is given.
	 * @param tableMofId table name*qualifier/version*mofid
	 * @return List with links from this object on the first end
	 */

	public List queryFirstEnd(String tableMofId);

	/**
	 * Returns the linked objects of a given object (forward navigation).
	 * In the query parameter the object on the first end is given 
	 * - e.g.- method class_element;
	 * @param tableMofId table name*qualifier/version*mofid
	 * @return List with links from this object on the second end
	 */

	public List querySecondEnd(String tableMofId);

}
