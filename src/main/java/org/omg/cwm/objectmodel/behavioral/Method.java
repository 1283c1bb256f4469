/*
 * Declares a behavioral feature whose body is a procedure expression and which is linked to an
 * operation as its specification; each accessor may throw JmiException.
 */
package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ProcedureExpression;

public interface Method
	extends BehavioralFeature
{
	public ProcedureExpression getBody() throws JmiException;

	public void setBody(ProcedureExpression body) throws JmiException;

	public Operation getSpecification() throws JmiException;

	public void setSpecification(Operation specification)
		throws JmiException;
}
