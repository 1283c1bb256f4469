package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Constraint;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;

/**
* A constraint with a deferrability attribute.
*/
public interface CheckConstraint extends Constraint
{
	// attributes
	/**
	*	Returns the value of attribute deferrability.
	*/
	public DeferrabilityType getDeferrability() throws JmiException;

	/**
	*	Sets the value of attribute deferrability.
	*/
	public void setDeferrability(DeferrabilityType deferrability) throws JmiException;


}
