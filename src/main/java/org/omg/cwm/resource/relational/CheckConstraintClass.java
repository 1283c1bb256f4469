/*
 * Declares the class-level factory for check constraints, offering an empty creator and one that
 * fills every attribute at once.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;

/**
* Interface generated for a class.
*/
public interface CheckConstraintClass extends RefClass
{


// creator operations
	public CheckConstraint createCheckConstraint();

	/**
	 * Sets name, visibility, expression and deferrability in one call and, unlike the empty
	 * creator, declares JmiException.
	 */
	public CheckConstraint createCheckConstraint(String name, VisibilityKind visibility, BooleanExpression expression, DeferrabilityType deferrability)
	throws JmiException;

}
