package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqQueryCall;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import org.omg.cwm.foundation.expressions.FeatureNode;

/**
 * Extends the sql package's IBIParseExpressionNode, not the one in this package.
 */
public interface IBIParseFeatureNode 
	extends com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseExpressionNode
{
	/**
	 * Evaluates the feature node to a query call.
	 * 
	 * @param feature the feature node to evaluate
	 * 
	 * @return the resulting query call
	 * @throws BIResourceException
	 */
	public IBISapqQueryCall evaluate(FeatureNode feature)
		throws BIResourceException;
}
