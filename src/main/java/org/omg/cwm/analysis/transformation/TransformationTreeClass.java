package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 *  Interface defining a transformation that is defined as 
 * tree (or graph) that describes a transformation task. Typical applications are to translate 
 * an expression in one model element to some equivalent in another model element. For example, an
 * expression in a DataTransformation could be described by a TransformationTree.
 */

public interface TransformationTreeClass extends RefClass {
	
	/**
	 * Creates a default <code>TransformationTree</code> instance.
	 * @return TransformationTree
	 */
    public TransformationTree createTransformationTree();
	
	/**
	 * Creates a <code>TransformationTree</code> instance and initializes it
	 * with provided arguments.
	 * @return TransformationTree
	 */
    public TransformationTree createTransformationTree(
	String name,
	VisibilityKind visibility,
	ProcedureExpression specification,
	String description,
	boolean isAtomic,
        TreeType type,
        ExpressionNode body) throws JmiException;
}
