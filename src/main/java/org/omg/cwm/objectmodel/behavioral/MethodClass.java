/*
 * Declares the class proxy that creates Method instances, either empty or with name, visibility,
 * owner scope, query flag and body given; only the form taking attributes declares JmiException.
 */
package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface MethodClass
	extends RefClass
{
	/**
	* Creates a Method
	*/
	public Method createMethod();
	/**
	* Creates a Method with the given attributes
	*/
	public Method createMethod(
		String name,
		VisibilityKind visibility,
		ScopeKind ownerScope,
		boolean isQuery,
		ProcedureExpression body)
		throws JmiException;
}
