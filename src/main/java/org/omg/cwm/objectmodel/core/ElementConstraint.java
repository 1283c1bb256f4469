package org.omg.cwm.objectmodel.core;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * An association between constrained ModelElements and the Constraints applied to them.
 */
public interface ElementConstraint extends RefAssociation {

	/**
	 * @param constrainedElement the constrained ModelElement
	 * @param constraint the Constraint
	 */
	public boolean exists(org.omg.cwm.objectmodel.core.ModelElement constrainedElement,
			org.omg.cwm.objectmodel.core.Constraint constraint) throws JmiException;

	/**
	 * @param constraint the Constraint
	 * @return List of ModelElement
	 */
	public java.util.List getConstrainedElement( org.omg.cwm.objectmodel.core.Constraint constraint ) throws JmiException;
	/**
	 * @param constrainedElement the constrained ModelElement
	 * @return Collection of Constraint
	 */
	public java.util.Collection getConstraint( org.omg.cwm.objectmodel.core.ModelElement constrainedElement ) throws JmiException;

	/**
	 * @param constrainedElement the constrained ModelElement
	 * @param constraint the Constraint
	 */
	public boolean add( org.omg.cwm.objectmodel.core.ModelElement constrainedElement,
			org.omg.cwm.objectmodel.core.Constraint constraint ) throws JmiException;

	/**
	 * @param constrainedElement the constrained ModelElement
	 * @param constraint the Constraint
	 */
	public boolean remove( org.omg.cwm.objectmodel.core.ModelElement constrainedElement,
			org.omg.cwm.objectmodel.core.Constraint constraint ) throws JmiException;

}
