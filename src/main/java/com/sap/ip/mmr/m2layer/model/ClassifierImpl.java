package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.Classifier;

/**
 * Implementation of the single association element {@link javax.jmi.model.Classifier}.
 *
 */
public abstract class ClassifierImpl extends GeneralizableElementImpl implements Classifier {

	/**
	 * Adds no state; copy only delegates so that subclasses can chain to it.
	 */
	static final long serialVersionUID = 1599972434940608588L;

	public ClassifierImpl(final IRepository repository) {
		super(repository);
	}

	public ClassifierImpl(final IRepository repository, final String name) {
		super(repository, name);
	}

	/**
	 * Deep copy of this object.
	 * 
	 * @param modelElement the object to be copied (type is <tt>ClassifierImpl</tt>).
	 * @see com.sap.ip.mmr.m2layer.model.ElementImpl#copy(javax.jmi.model.ModelElement)
	 */
	public void copy(final ModelElementImpl modelElement) {
		super.copy(modelElement);
	}

}
