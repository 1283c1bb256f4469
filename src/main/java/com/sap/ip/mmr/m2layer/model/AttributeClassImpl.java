package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.Attribute;
import javax.jmi.model.AttributeClass;
import javax.jmi.model.MultiplicityType;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.VisibilityKind;

/**
 * Implementation of the extent class
 * {@link javax.jmi.model.AttributeClass}.
 *
 */
public class AttributeClassImpl extends DefaultClass implements AttributeClass {
	public AttributeClassImpl(final IRepository repository) {
			super(repository);
	}
/**
 * Create an instance of the class model element Attribute.
 * @return the element that was created
 */
	public Attribute createAttribute() {
		Attribute o = new AttributeImpl(repository);
		// Registering the new element in this extent's instance set is what makes it visible
		// through the extent, so an element built without this step belongs to no extent.
		addToInstances(o);
		return o;
	}
	/**
	 * Create an instance of the class model element Attribute.
	 * @param name String
	 * @param annotation String
	 * @param scope ScopeKind
	 * @param visibility VisibilityKind
	 * @param multiplicity MultiplicityType
	 * @param isChangeable <tt>true</tt>if the attribute is changeable
	 * @param isDerived <tt>true</tt>if the attribute is derived
	 * @return the element that was created
	 */
	public Attribute createAttribute(final String name,
				final String annotation,  
				final ScopeKind scope, final VisibilityKind visibility, 
				final MultiplicityType multiplicity,
				final boolean isChangeable, final boolean isDerived) {		
		// Each property is applied through its setter, so a value differing from the defaults
		// marks the new attribute as changed.
		Attribute o = new AttributeImpl(repository, name, annotation, scope, visibility, multiplicity, isChangeable, isDerived);
		addToInstances(o);
		return o;
	}
}
