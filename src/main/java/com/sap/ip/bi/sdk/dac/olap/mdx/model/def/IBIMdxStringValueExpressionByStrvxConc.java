package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "stringValueExpressionByStrvxConc".
 */
public interface IBIMdxStringValueExpressionByStrvxConc
		extends IBIMdxExpression, IBIMdxStringValueExpression {

	// stringValueExpression
	/**
	 * Set stringValueExpression
	 * 
	 * @param value
	 *            stringValueExpression
	 */
	public boolean setStringValueExpression(IBIMdxStringValueExpression value);

	/**
	 * Get stringValueExpression
	 * 
	 * @return stringValueExpression
	 */
	public IBIMdxStringValueExpression getStringValueExpression();

	// valueExpressionPrimary
	/**
	 * Set valueExpressionPrimary
	 * 
	 * @param value
	 *            valueExpressionPrimary
	 */
	public boolean setValueExpressionPrimary(IBIMdxValueExpressionPrimary value);

	/**
	 * Get valueExpressionPrimary
	 * 
	 * @return valueExpressionPrimary
	 */
	public IBIMdxValueExpressionPrimary getValueExpressionPrimary();

}
