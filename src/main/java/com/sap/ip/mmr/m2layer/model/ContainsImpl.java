/*
 * Containment association between a namespace and the elements it holds, with the container passed
 * first and the contained element second in every call. add, remove and exists hand the pair to
 * the inherited link methods, getContainedElement lists a container's contents, and getContainer
 * reduces the query result for an element to a single namespace.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Contains;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.RefObject;

/**
 * Implemenation of the RefAssociation element {@link javax.jmi.model.Contains}.
 *
 */
public class ContainsImpl extends RefAssociationImpl implements Contains {

	public ContainsImpl(final IRepository repository) {                 
		super(repository);              
		setQualifiedNameByClass();
	}                             

	/**
	 * @see com.sap.ip.mmr.m2layer.model.RefAssociationImpl#getAssociationId()    
	 */                                 
	public String getAssociationId() {
		return "Contains";                
	}      
	
	/**
	 * 
	 * @see javax.jmi.model.Contains#exists(javax.jmi.model.Namespace,
	 *      javax.jmi.model.ModelElement)
	 */
	public boolean exists(final Namespace container, final ModelElement containedElement) {
		return refLinkExists(container, containedElement);
	}

	/**
	 * 
	 * @see javax.jmi.model.Contains#getContainer(javax.jmi.model.ModelElement)
	 */	
	public Namespace getContainer(final ModelElement containedElement) {
		// Stays null when the query returns null, an empty collection, or nothing that is a
		// Namespace.
		Namespace namespace = null;
		Collection col = querySecondEnd(containedElement);
		if (col != null) {
			Iterator iter = col.iterator();
			// The loop stops at the first Namespace, so with several linked containers the
			// earliest in iteration order is returned.
			while (iter.hasNext() && namespace == null) {
				// The cast assumes every entry is a RefObject; any other type raises
				// ClassCastException.
				RefObject ro = (RefObject) iter.next();
				if (ro instanceof Namespace) {
					namespace = (Namespace)ro;
				}
			}
		}
		return namespace;
	}

	/**
	 * 
	 * @see javax.jmi.model.Contains#getContainedElement(javax.jmi.model.Namespace)
	 */
	public List getContainedElement(final Namespace container) {		
		// The cast fails with ClassCastException unless the inherited query returns a List for
		// this end.
		return (List) queryFirstEnd(container);
	}
 
	/**
	 * 
	 * @see javax.jmi.model.Contains#add(javax.jmi.model.Namespace,
	 *      javax.jmi.model.ModelElement)
	 */
	public boolean add(final Namespace container, final ModelElement containedElement) {	
		return refAddLink(container, containedElement);
	}  


	/**
	 * 
	 * @see javax.jmi.model.Contains#remove(javax.jmi.model.Namespace,
	 *      javax.jmi.model.ModelElement)
	 */
	public boolean remove(final Namespace container, final ModelElement containedElement) {
		return refRemoveLink(container, containedElement);		
	}

}
