/*
 * Abstract base for behavioral features that sit in the namespace hierarchy but keep no scope or
 * visibility of their own. Both getters always return null, both setters discard their argument,
 * and copy adds nothing beyond the inherited copy.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.BehavioralFeature;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.VisibilityKind;

public abstract class BehavioralFeatureImpl extends NamespaceImpl  implements BehavioralFeature {

	static final long serialVersionUID = 106404790347945896L;

	public BehavioralFeatureImpl(final IRepository repository) {
		super(repository);
	}

	public BehavioralFeatureImpl(final IRepository repository, final String name) {
		super(repository, name);
	}

	/**
	 * Deep copy of this object.
	 * 
	 * @param modelElement the object to be copied (type is <tt>BehavioralFeatureImpl</tt>).
	 * @see com.sap.ip.mmr.m2layer.model.ElementImpl#copy(javax.jmi.model.ModelElement)
	 */
	public void copy(final ModelElementImpl modelElement) {
		super.copy(modelElement);
	}

	/**
	 * @see javax.jmi.model.BehavioralFeature#getScope()
	 */
	public ScopeKind getScope() {
		return null;
	}

	/**
	 * The argument is dropped, so a later getScope still returns null.
	 */
	public void setScope(final ScopeKind newValue) {
	}

	/**
	 * @see javax.jmi.model.BehavioralFeature#getVisibility()
	 */
	public VisibilityKind getVisibility() {
		return null;
	}

	public void setVisibility(final VisibilityKind newValue) {
	}

}
