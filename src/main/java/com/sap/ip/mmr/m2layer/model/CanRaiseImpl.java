/*
 * Association linking operations to the exceptions they may raise, with the operation passed first
 * and the exception second in every call. Each typed method is a thin wrapper over the inherited
 * link store: add, remove and exists pass the pair straight on, and the two query methods look up
 * one end given the other.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.Collection;
import java.util.List;

import javax.jmi.model.CanRaise;
import javax.jmi.model.MofException;
import javax.jmi.model.Operation;

/**
 * Implemenation of the RefAssociation element {@link javax.jmi.model.CanRaise}.
 *
 */
public class CanRaiseImpl extends RefAssociationImpl implements CanRaise {

	public CanRaiseImpl( final IRepository repository) {                 
		super(repository);              
		setQualifiedNameByClass();
	}

	/**
	 * @see com.sap.ip.mmr.m2layer.model.RefAssociationImpl#getAssociationId()    
	 */                                 
	public String getAssociationId() {
		return "CanRaise";                
	}      
	
	/**
	 * 
	 * @see javax.jmi.model.CanRaise#exists(javax.jmi.model.Operation,
	 *      javax.jmi.model.MofException)
	 */
	public boolean exists(final Operation operation, final MofException except) {
		return refLinkExists(operation, except);
	}

	/**
	 * 
	 * @see javax.jmi.model.CanRaise#getOperation(javax.jmi.model.MofException)
	 */	
	public Collection getOperation(final MofException except) {
		// Given an exception, returns the operations linked to it.
		return querySecondEnd(except);
	}

	/**
	 * 
	 * @see javax.jmi.model.CanRaise#getExcept(javax.jmi.model.Operation)
	 */
	public List getExcept(final Operation operation) {
		// Given an operation, returns its exceptions; the cast fails with ClassCastException
		// unless the inherited query returns a List for this end.
		return (List) queryFirstEnd(operation);
	}
 
	/**
	 * 
	 * @see javax.jmi.model.CanRaise#add(javax.jmi.model.Operation,
	 *      javax.jmi.model.MofException)
	 */
	public boolean add(final Operation operation, final MofException except) {	
		// Returns the inherited method's result, so the caller sees whether the link was added.
		return refAddLink(operation, except);
	}  


	/**
	 * 
	 * @see javax.jmi.model.CanRaise#remove(javax.jmi.model.Operation,
	 *      javax.jmi.model.MofException)
	 */
	public boolean remove(final Operation operation, final MofException except) {
		return refRemoveLink(operation, except);		
	}

}
