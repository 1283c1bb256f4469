package org.omg.cwm.foundation.expressions;

import java.util.List;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Feature;

//--------------------------------------------------------------------------------------------------
// Depicting the invocation of a structural feature or behavioral feature 
// of a classifier or an instance in an expression tree. 
//--------------------------------------------------------------------------------------------------
public interface FeatureNode extends org.omg.cwm.foundation.expressions.ExpressionNode {

	 /**
	  * Holds value of property argument.
	  */
	List getArgument() throws JmiException;
	/**
	 * The feature invoked by this node, whether structural or behavioral.
	 */
	Feature getFeature() throws JmiException;
	void setFeature(Feature feature) throws JmiException;
}
