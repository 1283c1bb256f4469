/*
 * Declares the reflective interface of a feature map, a model element that carries a
 * procedure-expression function and its text description. It exposes source and target as
 * read-only collections and an owning ClassifierMap with both getter and setter. Every accessor
 * may throw JmiException.
 */
package org.omg.cwm.analysis.transformation;

public interface FeatureMap
	extends
	org.omg.cwm.objectmodel.core.ModelElement
{

	// Interface methods
	public org.omg.cwm.objectmodel.core.ProcedureExpression getFunction()
		throws javax.jmi.reflect.JmiException;
	public void setFunction(org.omg.cwm.objectmodel.core.ProcedureExpression newValue)
		throws javax.jmi.reflect.JmiException;
	public String getFunctionDescription() throws javax.jmi.reflect.JmiException;
	public void setFunctionDescription(String newValue)
		throws javax.jmi.reflect.JmiException;
	/**
	 * Source and target have no setters; they are reached only as collections.
	 */
	public java.util.Collection getSource() throws javax.jmi.reflect.JmiException;
	public java.util.Collection getTarget() throws javax.jmi.reflect.JmiException;
	public ClassifierMap getClassifierMap() throws javax.jmi.reflect.JmiException;
	public void setClassifierMap(ClassifierMap newValue)
		throws javax.jmi.reflect.JmiException;
} // interface declaration ends here
