/*
 * Model element for an attribute that adds a derived flag to the inherited structural-feature
 * state. setDerived calls setState only when the value really changes, and copy, the reflective
 * refSetValue and the full constructor all go through it, so that rule holds on every path.
 * Reflective access first defers to the superclass and handles the isDerived feature only when the
 * superclass did not.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;

import javax.jmi.model.Attribute;
import javax.jmi.model.MultiplicityType;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.VisibilityKind;

/**
 * Implementation of the single association element {@link javax.jmi.model.Attribute}.
 *
 */
public class AttributeImpl extends StructuralFeatureImpl implements Attribute {

	static final long serialVersionUID = 8326983280613337645L;

	/**
	 * Feature name that refSetValue and refGetValue match with compareTo.
	 */
	public static final String ISDERIVED = "isDerived";
	private boolean derived = false;

		    
	// constructors	
	public AttributeImpl(final IRepository repository) {
		super(repository);
	}  
	  
	public AttributeImpl(final IRepository repository, final String name) {
		super(repository, name);
	}  
	  
	public AttributeImpl(final IRepository repository,
						final String name,
						final String annotation,
						final ScopeKind scope,
						final VisibilityKind visibility, 
						final MultiplicityType multiplicity,
						final boolean isChangeable,
						final boolean isDerived) {
		super(repository, name);
		setAnnotation(annotation);
		setScope(scope);
		setVisibility(visibility);
		setMultiplicity(multiplicity);
		setChangeable(isChangeable);
		// setDerived is final, so this call from the constructor cannot reach a subclass override.
		setDerived(isDerived);
	}

	/**
	 * Deep copy of this object.
	 * 
	 * @param modelElement the object to be copied (type is <tt>AttributeImpl</tt>).
	 * @see com.sap.ip.mmr.m2layer.model.ElementImpl#copy(javax.jmi.model.ModelElement)
	 */
	public void copy(final ModelElementImpl modelElement) {
		super.copy(modelElement);

		// Other element types get only the inherited part copied.
		if (modelElement instanceof AttributeImpl) {
			AttributeImpl a = (AttributeImpl) modelElement;
			setDerived(a.derived);
		}
	}

    /**
	 * @see javax.jmi.model.Attribute#isDerived()
	 */
	public boolean isDerived() {
		return derived;
	}
	/**
	 * @see javax.jmi.model.Attribute#setDerived()
	 */
	public final void setDerived(boolean newValue) {
		if (derived != newValue) {
			derived = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	/**
	 * 
	 * @see com.sap.ip.mmr.m2layer.model.StructuralFeatureImpl#refSetValue(java.lang.String,
	 *      java.lang.Object)
	 */
	public void refSetValue(final String featureName, final Object value) {
		super.refSetValue(featureName, value);
		// Checked after the superclass call, which sees every feature name first.
		if (featureName.compareTo(ISDERIVED) == 0) {
			if (value instanceof String) {
				// Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1"
				// sets false; values that are neither String nor Boolean are ignored.
				setDerived(Boolean.valueOf((String)value).booleanValue());
			} else if (value instanceof Boolean) {
				setDerived(((Boolean) value).booleanValue());
			}
		}
	}

	/**
	 *
	 * @see com.sap.ip.mmr.m2layer.model.StructuralFeatureImpl#refGetValue(java.lang.String)
	 */
	public Object refGetValue(final String featureName) {
		Object o = super.refGetValue(featureName);;
		// Answered here only when the superclass returned null for this name; a non-null
		// superclass result wins.
		if ((o == null) && (featureName.compareTo(ISDERIVED) == 0)) {						
			o = new Boolean(isDerived());
		}
		return o;		
	}

}
