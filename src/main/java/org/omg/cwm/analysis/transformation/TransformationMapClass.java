/*
 * Declares the class proxy for TransformationMap, with one factory that creates an empty instance
 * and one that sets all five attributes.
 */
package org.omg.cwm.analysis.transformation;

public interface TransformationMapClass  extends javax.jmi.reflect.RefClass

{
	
	/**
	 * The parameters follow the same order as the fields in the TransformationImpl all-attribute
	 * constructor.
	 */
	public org.omg.cwm.analysis.transformation.TransformationMap createTransformationMap( java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ProcedureExpression function, java.lang.String functionDescription, boolean isPrimary ) throws javax.jmi.reflect.JmiException;
	
	
	public org.omg.cwm.analysis.transformation.TransformationMap createTransformationMap();
	
	
}
