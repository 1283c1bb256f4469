package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "elseClause".
 */
public interface IBIMdxElseClause extends IBIMdxExpression {

	// valueExpression
	/**
	 * Set valueExpression
	 * 
	 * @param value
	 *            valueExpression
	 */
	public boolean setValueExpression(IBIMdxValueExpression value);

	/**
	 * Get valueExpression
	 * 
	 * @return valueExpression
	 */
	public IBIMdxValueExpression getValueExpression();

}
