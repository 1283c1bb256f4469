package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxSearchCondition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This interface declares "searchedWhenClause".
 */
public interface IBIMdxSearchedWhenClause extends IBIMdxExpression {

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
