package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

/** 
 * This interface declares "coalesceEmpty".
 */
public interface IBIMdxCoalesceEmpty extends IBIMdxExpression, IBIMdxCaseExpression {

	// valueExpression
	/**
	 * Set valueExpression
	 * 
	 * @param value
	 *            valueExpression
	 */
	public boolean setValueExpression(List value);

	/**
	 * Get valueExpression
	 * 
	 * @return valueExpression
	 */
	public List getValueExpression();

	/**
	 * Add valueExpression
	 * 
	 * @param value
	 *            valueExpression
	 */
	public boolean addValueExpression(IBIMdxValueExpression value);

	/**
	 * Remove valueExpression
	 * 
	 * @param value
	 *            valueExpression
	 */
	public boolean removeValueExpression(IBIMdxValueExpression value);

}
