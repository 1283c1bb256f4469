/*
 * Declares the JMI class proxy for precedence constraints, which creates them either empty or with
 * name, visibility and boolean expression given at once.
 */
package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface PrecedenceConstraintClass extends RefClass {
	
	public PrecedenceConstraint createPrecedenceConstraint();

	public PrecedenceConstraint createPrecedenceConstraint(String name, VisibilityKind visibility, BooleanExpression expression) throws JmiException;

}
