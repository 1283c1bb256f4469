/*
 * Factory for constant elements: both create methods build a ConstantImpl on the extent's
 * repository, register it with addToInstances and return it. The three-argument form sets name,
 * annotation and value through the constructor; the other leaves them at their defaults.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.Constant;
import javax.jmi.model.ConstantClass;

/**
 * Implementation of the extent class {@link javax.jmi.model.ConstantClass}.
 *
 */
public class ConstantClassImpl extends DefaultClass implements ConstantClass {
	public ConstantClassImpl(final IRepository repository) {
			super(repository);
	}
	
	
	/**
	 * @see javax.jmi.model.ConstantClass#createConstant()
	 */
	public Constant createConstant() {
		Constant o = new ConstantImpl(repository);
		addToInstances(o);
		return o;
	}
	
	/**
	 * @see javax.jmi.model.ConstantClass#createConstant(java.lang.String, java.lang.String, java.lang.String)
	 */
	public Constant createConstant(final String name,        
							final String annotation,
							final String value) {
		Constant o = new ConstantImpl(repository, name, annotation, value);
		addToInstances(o);
		return o;
	}
}
