/*
 * Declares the package proxy for the expressions model: it hands out the core package, the class
 * proxies for four node kinds, and four further proxies, among them OperationArgument and
 * ExpressionNodeClassifier, whose qualified names ExpressionNodeImpl uses to query its links.
 */
package org.omg.cwm.foundation.expressions;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.CorePackage;

public interface ExpressionsPackage extends RefPackage {
	public CorePackage getCore();
	public ExpressionNodeClass getExpressionNode();
	public ConstantNodeClass getConstantNode();
	public ElementNodeClass getElementNode();
	public FeatureNodeClass getFeatureNode();
	public ExpressionNodeClassifier getExpressionNodeClassifier();
	public NodeFeature getNodeFeature();
	public OperationArgument getOperationArgument();
	public ReferencedElement getReferencedElement();
}
