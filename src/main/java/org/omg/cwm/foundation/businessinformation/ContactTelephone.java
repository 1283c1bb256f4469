/*
 * Declares a typed association linking Telephone and Contact objects, with exists, lookup, add and
 * remove calls added to the reflective RefAssociation contract.
 */
package org.omg.cwm.foundation.businessinformation;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Public interface ContactTelephone.
 */
public interface ContactTelephone extends RefAssociation {

	public boolean exists(Telephone telephone, Contact contact) throws JmiException;
	/**
	 * Telephones for a contact come back as a List, while contacts for a telephone come back as a
	 * plain Collection.
	 */
	public List getTelephone( Contact contact ) throws JmiException;
	public Collection getContact(Telephone telephone) throws JmiException;
	public boolean add(Telephone telephone, Contact contact) throws JmiException;
	public boolean remove(Telephone telephone, Contact contact) throws JmiException;

}
