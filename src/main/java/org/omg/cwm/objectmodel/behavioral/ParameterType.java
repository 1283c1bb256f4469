/*
 * Declares the link between a Parameter and its Classifier type: test, add and remove a link, and
 * query either end, all parameters of one type or the type of one parameter.
 */
package org.omg.cwm.objectmodel.behavioral;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Classifier;

public interface ParameterType extends RefAssociation {
	public boolean exists(Parameter argParameter, Classifier argType)
		throws JmiException;
	public Collection getParameter(Classifier argType) throws JmiException;
	/**
	 * Returns a single Classifier, while getParameter returns a Collection.
	 */
	public Classifier getType(Parameter argParameter) throws JmiException;
	public boolean add(Parameter argParameter, Classifier argType)
		throws JmiException;
	public boolean remove(Parameter argParameter, Classifier argType)
		throws JmiException;
}
