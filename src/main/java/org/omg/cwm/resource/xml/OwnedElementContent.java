package org.omg.cwm.resource.xml;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
	* Interface for association OwnedElementContent.
	*/
public interface OwnedElementContent extends RefAssociation {
	/**
	 * Check for <code>exist</code> association
	 * OwnedElementContent.
	 * @param ownerElement ElementContent
	 * @param ownedElement ElementContent
	 * @return exists for all elements-tuple of this association
	 * ('exists'-type M2-Element)
	 * @throws JmiException will be thrown in case of error
	 */
	public boolean exists (ElementContent ownerElement, ElementContent ownedElement) throws JmiException;
	/**
	 * Get connected <code>M2-objects</code> associated with this <code>OwnedElementContent</code> object.
	 * @param ownedElement ElementContent
	 * @return corresponding <code>M2-objects</code>
	 * @throws JmiException will be thrown in case of error
	 */
	public Collection getOwnerContent(ElementContent ownedElement) throws JmiException;
	/**
	 * Get connected <code>M2-objects</code> associated with this <code>OwnedElementContent</code> object.
	 * @param ownerElement ElementContent
	 * @return corresponding <code>M2-objects</code>
	 * @throws JmiException will be thrown in case of error
	 */
	public Collection getOwnedContent(ElementContent ownerElement) throws JmiException;
	/**
	 * Add connection between class <code>OwnedElementContent</code> and a <code>assertOwnerElement</code>
	 * 'ElementContent' a <code>assertOwnedElement</code> 'ElementContent'.
	 * ('add'-type M2-Association Element).
	 * @param ownerElement ElementContent
	 * @param ownedElement ElementContent
	 * @return result of adding the link
	 * @throws JmiException will be thrown in case of error
	 */
	public boolean add (ElementContent ownerElement, ElementContent ownedElement) throws JmiException;
	/**
	 * Remove connection between <code>OwnedElementContent</code> and a <code>assertOwnerElement</code> 'ElementContent'
	 * a <code>assertOwnedElement</code> 'ElementContent'.
	 * ('remove'-type M2-Association Element).
	 * @param ownerElement ElementContent
	 * @param ownedElement ElementContent
	 * @return result of removing the link
	 * @throws JmiException will be thrown in case of error
	 */
	public boolean remove (ElementContent ownerElement, ElementContent ownedElement) throws JmiException;
}
;
