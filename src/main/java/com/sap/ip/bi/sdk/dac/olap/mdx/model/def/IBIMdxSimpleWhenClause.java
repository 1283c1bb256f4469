package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "simpleWhenClause".
 */
public interface IBIMdxSimpleWhenClause extends IBIMdxExpression {

	// whenOperand
	/**
	 * Set whenOperand
	 * 
	 * @param value
	 *            whenOperand
	 */
	public boolean setWhenOperand(IBIMdxWhenOperand value);

	/**
	 * Get whenOperand
	 * 
	 * @return whenOperand
	 */
	public IBIMdxWhenOperand getWhenOperand();

	// result
	/**
	 * Set result
	 * 
	 * @param value
	 *            result
	 */
	public boolean setResult(IBIMdxResult value);

	/**
	 * Get result
	 * 
	 * @return result
	 */
	public IBIMdxResult getResult();

}
