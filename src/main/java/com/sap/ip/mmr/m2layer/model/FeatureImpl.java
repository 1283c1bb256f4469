package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;

import javax.jmi.model.Feature;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.VisibilityKind;
import javax.jmi.model.VisibilityKindEnum;

/**
 * Abstract Class Feature within the package Model
 * only for MOF Elements
 * 
 */

public abstract class FeatureImpl extends ModelElementImpl
    implements Feature {

	/**
	 * generated serial version ID
	 */
	static final long serialVersionUID = 8360633024244716703L;
	
    /**
     * The name of the visibility attribute.
     */
    public static final String VISIBILITY = "visibility";

    /**
     * The name of the scope attribute.
     */
    public static final String SCOPE = "scope";

	/**
	 * Both start null only until initialize() sets defaults, so verification fails only if a
	 * setter later stores null.
	 */
	private VisibilityKind visibility = null;
	private ScopeKind scope = null;
	/**
	 * Constructor
	 * @param session             session object
	 */
	public FeatureImpl(IRepository session) {
		super(session);
		initialize();
	}
	/**
	 * Constructor
	 * @param session             session object
	 * @param name                name of model element
	 */
	public FeatureImpl(IRepository session, String name) {
		super(session, name);
		initialize();
	}
	/**
	 * @see ModelElementImpl#copy(ModelElementImpl)
	 */
	public void copy(ModelElementImpl modelElement) {
		super.copy(modelElement);
		if (modelElement instanceof FeatureImpl) {
			FeatureImpl f = (FeatureImpl)modelElement;
			setVisibility(f.getVisibility());
			setScope(f.getScope());
		}
	}	
	
	/**
	 * Sets the initial values
	 */
	private void initialize() {
        // Defaults are public visibility and instance-level scope.
        this.visibility = VisibilityKindEnum.PUBLIC_VIS;
        this.scope = ScopeKindEnum.INSTANCE_LEVEL;		
	}
	  /**
     * Getter for the attribute scope.
     * 
     * @return scope
     */
    public ScopeKind getScope() {
        return this.scope;
    }
	
    /**
     * Setter for the attribute scope.
     * 
     * @param newValue              instance scope
     */
    public void setScope(ScopeKind newValue) {
        // Marks the element changed only on a real change, so setting the same value twice leaves
        // the state as is.
        if (this.scope == null || !this.scope.equals(newValue)) {
            this.scope = newValue;
            setState(StateEnum.STATE_CHANGED);
        }
    }  
    
	 /**
     * Getter for the attribute visibility.
     * 
     * @return visibility
     */
	public VisibilityKind getVisibility() {
		return this.visibility;
	}
	
    /**
     * Setter for the attribute visiblity.
     * 
     * @param newValue              visibility
     */
    public void setVisibility(VisibilityKind newValue) {
        if (this.visibility == null || !this.visibility.equals(newValue)) {
            this.visibility = newValue;
            setState(StateEnum.STATE_CHANGED);
        }
    }

	/**
	 * @see ModelElementImpl#refSetValue(java.lang.String, java.lang.Object)
	 */
	public void refSetValue(String featureName, Object value) {
	    super.refSetValue(featureName, value);
		if (featureName.compareTo(VISIBILITY) == 0) {
			// Accepts either the enum literal as a string or the enum object; any other type
			// throws ClassCastException.
			if (value instanceof String) {
				setVisibility(ModelElementImpl.stringToVisibility((String)value));
			} else {
				setVisibility((VisibilityKind)value);
			}
		} else if (featureName.compareTo(SCOPE) == 0) {
			if (value instanceof String) {
				setScope(ModelElementImpl.stringToScope((String)value));
			} else {
				setScope((ScopeKind)value);
			}
		}
	}

	/**
	 * @see ModelElementImpl#refGetValue(java.lang.String)
	 */
	public Object refGetValue(String featureName) {
		Object o = super.refGetValue(featureName);
		if (o == null) {
			if (featureName.compareTo(VISIBILITY) == 0) {
				o = getVisibility();
			} else if (featureName.compareTo(SCOPE) == 0) {
				o = getScope();
 			}
		}
		return o;
	}

    /**
     * Verifies that visibility and scope are set.
     * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Collection col = super.refVerifyConstraints(deepVerify);
        if (this.visibility == null) {
            // Each missing attribute adds its own verify exception to the base results.
            col = addException(col, new JmiVerifyException("2610", new Object[] { this }));
        } 
        if (this.scope == null) {
            col = addException(col, new JmiVerifyException("2611", new Object[] { this }));
        } 
        return col;
    }

}
