package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Reference;
import javax.jmi.model.RefersTo;
import javax.jmi.reflect.RefObject;

/**
 * The RefersTo association.
 */
public class RefersToImpl extends RefAssociationImpl implements RefersTo {

	public RefersToImpl(IRepository repository) {
		super(repository);
		setQualifiedNameByClass ();
	}

	public String getAssociationId() {
		// This fixed id overrides the associationId field, so every container call uses
		// "RefersTo".
		return "RefersTo";
	}

	/**
	 * Test whether a link exists between particular instances of Reference and
	 * AssociationEnd.
	 * 
	 * @param referent
	 *            Instance of Reference.
	 * @param referencedEnd
	 *            Instance of AssociationEnd.
	 * @return true if referent refers to referencedEnd or false.
	 */
	public boolean exists(Reference referent, AssociationEnd referencedEnd) {
		return refLinkExists(referent, referencedEnd);
	}

	/**
	 * Get all referents that refer to a particular instance of AssociationEnd.
	 * 
	 * @param referencedEnd
	 *            Instance of AssociationEnd.
	 * @return Collection of Reference instances.
	 */
	public Collection getReferent(AssociationEnd referencedEnd) {
		// The referents are stored on the second end, so this query looks up links whose second
		// end is the given AssociationEnd.
		return querySecondEnd(referencedEnd);
	}

	/**
	 * Get the AssociationEnd referred to by a particular instance of
	 * Reference.
	 * 
	 * @param referent
	 *            Instance of Reference.
	 * @return Instance of AssociationEnd.
	 */
	public AssociationEnd getReferencedEnd(Reference referent) {
		AssociationEnd associationEnd = null;
		// Only the first AssociationEnd found is returned, any extra links are ignored, and null
		// means that no link exists.
		Collection col = queryFirstEnd(referent);
		if (col != null) {
			Iterator iter = col.iterator();
			while (iter.hasNext() && associationEnd == null) {
				RefObject ro = (RefObject) iter.next();
				if (ro instanceof AssociationEnd)
					associationEnd = (AssociationEnd) ro;
			}

		}
		return associationEnd;
	}

	/**
	 * Add a link between a particular Reference instance and a particular
	 * AssociationEnd instance.
	 * 
	 * @param referent
	 *            Instance of Reference.
	 * @param referencedEnd
	 *            Instance of AssociationEnd.
	 * 
	 * @return true if the link was established or false if it was previously
	 *         established.
	 */
	public boolean add(Reference referent, AssociationEnd referencedEnd) {
		// This goes through refAddLink, so its type and composite checks apply.
		return refAddLink(referent, referencedEnd);
	}

	/**
	 * Destroy an existing RefersTo link between specific instances of Reference
	 * and AssociationEnd.
	 * 
	 * @param referent
	 *            Instance of Reference.
	 * @param referencedEnd
	 *            Instance of AssociationEnd.
	 * 
	 * @return true if the link was destroyed or false.
	 */
	public boolean remove(Reference referent, AssociationEnd referencedEnd) {
		return refRemoveLink(referent, referencedEnd);
	}

}
