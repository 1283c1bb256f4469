package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxSearchCondition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "ifExpression".
 */
public interface IBIMdxIfExpression extends IBIMdxExpression, IBIMdxConditionalExpression {

	// searchCondition
	/**
	 * Set searchCondition
	 * 
	 * @param value
	 *            searchCondition
	 */
	public boolean setSearchCondition(IBIMdxSearchCondition value);

	/**
	 * Get searchCondition
	 * 
	 * @return searchCondition
	 */
	public IBIMdxSearchCondition getSearchCondition();

	// truePart
	/**
	 * Set truePart
	 * 
	 * @param value
	 *            truePart
	 */
	public boolean setTruePart(IBIMdxTruePart value);

	/**
	 * Get truePart
	 * 
	 * @return truePart
	 */
	public IBIMdxTruePart getTruePart();

	// falsePart
	/**
	 * Set falsePart
	 * 
	 * @param value
	 *            falsePart
	 */
	public boolean setFalsePart(IBIMdxFalsePart value);

	/**
	 * Get falsePart
	 * 
	 * @return falsePart
	 */
	public IBIMdxFalsePart getFalsePart();

}
