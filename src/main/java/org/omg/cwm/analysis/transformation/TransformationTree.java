package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.foundation.expressions.ExpressionNode;

/**
 *  Interface defining a transformation that is defined as 
 * tree (or graph) that describes a transformation task. Typical applications are to translate 
 * an expression in one model element to some equivalent in another model element. For example, an
 * expression in a DataTransformation could be described by a TransformationTree.
 */

public interface TransformationTree extends Transformation{

	/**
	 * Returns the attribute "type" represented by an instance
	 * of <code>TreeType</code>.
	 */
	public org.omg.cwm.analysis.transformation.TreeType getType() throws JmiException;
	
	/**
	 * Sets the attribute "type" represented by an instance
	 * of <code>TreeType</code>.
	 */
	public void setType(org.omg.cwm.analysis.transformation.TreeType type) throws JmiException;
	
	/**
	 * Returns the linked object representing the role "body"
	 * @return org.omg.cwm.foundation.expressions.ExpressionNode.
	 */
	public ExpressionNode getBody() throws JmiException;
	
	/**
	 * Sets the linked object representing the role "body"
	 */
	public void setBody(ExpressionNode body) throws JmiException;
}
