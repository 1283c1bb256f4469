/*
 * Association between constraints and the model elements they constrain, with the constraint
 * always passed first and the constrained element second. add, remove and exists forward the pair
 * directly to the inherited link methods, while getConstraint and getConstrainedElement each query
 * one end given the other.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.Collection;

import javax.jmi.model.Constrains;
import javax.jmi.model.Constraint;
import javax.jmi.model.ModelElement;

/**
 * Implemenation of the RefAssociation element {@link javax.jmi.model.Constrains}.
 *
 */
public class ConstrainsImpl extends RefAssociationImpl implements Constrains {

	public ConstrainsImpl(final IRepository repository) {                 
		super(repository);              
		setQualifiedNameByClass();
	}                             

	/**
	 * @see com.sap.ip.mmr.m2layer.model.RefAssociationImpl#getAssociationId()    
	 */                                 
	public String getAssociationId() {
		return "Constrains";                
	}      
	
	/**
	 * 
	 * @see javax.jmi.model.Constrains#exists(javax.jmi.model.Constraint,
	 *      javax.jmi.model.ModelElement)
	 */
	public boolean exists(final Constraint constraint, final ModelElement constrainedElement) {
		return refLinkExists(constraint, constrainedElement);
	}

	/**
	 * 
	 * @see javax.jmi.model.Constrains#getConstraint(javax.jmi.model.ModelElement)
	 */	
	public Collection getConstraint(final ModelElement  constrainedElement) {
		// Given a constrained element, returns the constraints attached to it.
		return querySecondEnd(constrainedElement);
	}

	/**
	 * 
	 * @see javax.jmi.model.Constrains#getConstrainedElement(javax.jmi.model.Constraint)
	 */
	public Collection getConstrainedElement(final Constraint constraint) {
		// Given a constraint, returns its constrained elements; ConstraintImpl reads these both
		// for getConstrainedElements and for its verification.
		return queryFirstEnd(constraint);
	}
 
	/**
	 * 
	 * @see javax.jmi.model.Constrains#add(javax.jmi.model.Constraint,
	 *      javax.jmi.model.ModelElement)
	 */
	public boolean add(final Constraint constraint, final ModelElement constrainedElement) {	
		// Returns the inherited method's result, so the caller sees whether the link was added.
		return refAddLink(constraint, constrainedElement);
	}  


	/**
	 * 
	 * @see javax.jmi.model.Constrains#remove(javax.jmi.model.Constraint,
	 *      javax.jmi.model.ModelElement)
	 */
	public boolean remove(final Constraint constraint, final ModelElement constrainedElement) {
		// Same argument order as add, so a link is removed only when constraint and element match
		// the stored pair's ends.
		return refRemoveLink(constraint, constrainedElement);		
	}

}
