package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "numericValueExpressionByNvxTerm".
 */
public interface IBIMdxNumericValueExpressionByNvxTerm
		extends IBIMdxExpression, IBIMdxNumericValueExpression {

	// numericValueExpression
	/**
	 * Set numericValueExpression
	 * 
	 * @param value
	 *            numericValueExpression
	 */
	public boolean setNumericValueExpression(IBIMdxNumericValueExpression value);

	/**
	 * Get numericValueExpression
	 * 
	 * @return numericValueExpression
	 */
	public IBIMdxNumericValueExpression getNumericValueExpression();

	// minus
	/**
	 * Set minus
	 * 
	 * @param value
	 *            minus
	 */
	public boolean setMinus(boolean value);

	/**
	 * Is minus
	 * 
	 * @return boolean
	 */
	public boolean isMinus();

	// term
	/**
	 * Set term
	 * 
	 * @param value
	 *            term
	 */
	public boolean setTerm(IBIMdxTerm value);

	/**
	 * Get term
	 * 
	 * @return term
	 */
	public IBIMdxTerm getTerm();

}
