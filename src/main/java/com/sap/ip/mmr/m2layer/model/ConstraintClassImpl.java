/*
 * Factory for constraint elements: both create methods build a ConstraintImpl bound to the
 * extent's repository, register it through addToInstances, and return it. The full form passes
 * name, annotation, expression, language and evaluation policy to the constructor, whose setters
 * ignore null arguments and so keep the field defaults.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.Constraint;
import javax.jmi.model.ConstraintClass;
import javax.jmi.model.EvaluationKind;

/**
 * Implementation of the extent class {@link javax.jmi.model.ConstraintClass}.
 * 
 *
 */
public class ConstraintClassImpl extends DefaultClass implements ConstraintClass {
	public ConstraintClassImpl(final IRepository repository) {
			super(repository);
	}
	
	/**
	 * @see javax.jmi.model.ConstraintClass#createConstraint( )
	 */	
	public Constraint createConstraint () { 
		// This constructor applies the fixed defaults: empty expression, language "en" and
		// IMMEDIATE evaluation.
		Constraint o = new ConstraintImpl(repository);
		addToInstances(o);
		return o;
	}
	
	/**
	 * @see javax.jmi.model.ConstraintClass#createConstraint(java.lang.String, java.lang.String, java.lang.String, java.lang.String, javax.jmi.model.EvaluationKind)
	 */
	public Constraint createConstraint (final String name,        
							 final String annotation,
							 final String expression,
							 final String language,      
							 final EvaluationKind evaluationPolicy) {
        Constraint o = new ConstraintImpl(repository, name, annotation, expression, language, evaluationPolicy);
        addToInstances(o);
        return o;
    }
}
