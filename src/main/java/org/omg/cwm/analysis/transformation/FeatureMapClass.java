/*
 * Declares the class proxy that creates FeatureMap instances, either empty or with name,
 * visibility, function and function description given.
 */
package org.omg.cwm.analysis.transformation;

public interface FeatureMapClass
	extends
	javax.jmi.reflect.RefClass
{
	public FeatureMap createFeatureMap();
	public FeatureMap createFeatureMap(
		String name,
		org.omg.cwm.objectmodel.core.VisibilityKind visibility,
		org.omg.cwm.objectmodel.core.ProcedureExpression function,
		String functionDescription)
		throws javax.jmi.reflect.JmiException;
} // class facet interface declaration ends here
