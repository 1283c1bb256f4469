/*
 * Data type that wraps another classifier with a multiplicity. The multiplicity lives in a field
 * that starts as a fresh MultiplicityTypeImpl, while the element type is not stored here at all:
 * getType and setType go through the model package's IsOfType association. Reflective refSetValue
 * and refGetValue map the names type and multiplicity onto these accessors after the superclass
 * has had its turn, and refVerifyConstraints appends a multiplicity check to the inherited
 * results.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;

import java.util.Collection;

import javax.jmi.model.Classifier;
import javax.jmi.model.CollectionType;
import javax.jmi.model.MultiplicityType;
import javax.jmi.model.TypedElement;
import javax.jmi.model.VisibilityKind;

/**
 * Implementation of the single association element {@link javax.jmi.model.CollectionType}.
 *
 */
public class CollectionTypeImpl extends DataTypeImpl implements CollectionType {

	static final long serialVersionUID = -4603949845937867365L;

	public static final String TYPE = "type";
	public static final String MULTIPLICITY = "multiplicity";

	/**
	 * Starts non-null, so getMultiplicity returns an object even before any setter call.
	 */
	private MultiplicityType multiplicity = new MultiplicityTypeImpl(); 	

	public CollectionTypeImpl(final IRepository repository) {
		super(repository);
	}
		    
	public CollectionTypeImpl(final IRepository repository, final String name) {
		super(repository, name);
	}  
	  
	public CollectionTypeImpl(final IRepository repository, 
							   final String name,
							   final String annotation, 
							   final boolean isRoot, 
							   final boolean isLeaf, 
							   final boolean isAbstract, 
							   final VisibilityKind visibility, 
							   final MultiplicityType multiplicity) {
		super(repository, name);
		setAnnotation(annotation);
		setRoot(isRoot);
		setLeaf(isLeaf);
		setAbstract(isAbstract);
		setVisibility(visibility);
		// setMultiplicity ignores a null argument, leaving the default multiplicity in place.
		setMultiplicity(multiplicity);
	} 
	 
	/**
	 * Deep copy of this object.
	 * 
	 * @param modelElement the object to be copied (type is <tt>CollectionTypeImpl</tt>).
	 * @see com.sap.ip.mmr.m2layer.model.ElementImpl#copy(javax.jmi.model.ModelElement)
	 */
	public void copy(final ModelElementImpl modelElement) {
		super.copy(modelElement);
		if (modelElement instanceof CollectionTypeImpl) {
			CollectionTypeImpl ct = (CollectionTypeImpl) modelElement;
			// Passes the source's multiplicity reference to the setter; a null there leaves this
			// element's value unchanged.
			setMultiplicity(ct.getMultiplicity());
		}
	}
    
	/**
	 * @see javax.jmi.model.CollectionType#getMultiplicity()
	 */
    public MultiplicityType getMultiplicity() {
        return multiplicity;
    }
    /**
	 * @see javax.jmi.model.CollectionType#setMultiplicity(MultiplicityType)
	 */
    public final void setMultiplicity(final MultiplicityType newValue) {
		// Null is ignored rather than stored, so the field stays non-null.
		if (newValue == null) {
			return;
		}
		// equals decides whether this is a change; an equal but distinct object is not stored and
		// does not mark the element changed.
		if ((multiplicity == null) || (!(multiplicity.equals(newValue)))) {
			multiplicity = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	/**
	 * @see javax.jmi.model.CollectionType#getType()
	 */
	public Classifier getType() {
		return getModelPackage().getIsOfType().getType((TypedElement) this);
	}
	/**
	 * @see javax.jmi.model.CollectionType#setType(javax.jmi.model.Classifier)
	 */
	public void setType(final Classifier newValue) {
		// Writes through the association instead of a field, so getType reads it back from the
		// same IsOfType extent with this element as the typed end.
		getModelPackage().getIsOfType().add(newValue, (TypedElement) this);
	}

	/**
	 * 
	 * @see com.sap.ip.mmr.m2layer.model.DataTypeImpl#refSetValue(java.lang.String,
	 *      java.lang.Object)
	 */
	public void refSetValue(final String featureName, final Object value) {
		super.refSetValue(featureName, value);
		if (featureName.compareTo(TYPE) == 0) {
			// A value of the wrong type fails these casts with ClassCastException.
			setType((Classifier)value);
		} else if (featureName.compareTo(MULTIPLICITY) == 0) {
			setMultiplicity((MultiplicityType)value);
		}
	}

	/**
	 *
	 * @see com.sap.ip.mmr.m2layer.model.DataTypeImpl#refGetValue(java.lang.String)
	 */
	public Object refGetValue(final String featureName) {
		Object o = super.refGetValue(featureName);;
		// Local features are consulted only when the superclass returned null.
		if (o == null) {
			if (featureName.compareTo(TYPE) == 0) {							
				o = getType();
			} else if (featureName.compareTo(MULTIPLICITY) == 0) {						
				o = getMultiplicity();
			}
		}
		return o;		
	}

	/**
	 * @see com.sap.ip.mmr.m2layer.model.ModelElementImpl#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(final boolean deepVerify) {
		Collection col = super.refVerifyConstraints(deepVerify);
		// checkMultipliticy receives the running collection and returns the one to pass on, so its
		// findings join the inherited ones.
		col = checkMultipliticy(col, getMultiplicity());
		return col;
	}	
}
