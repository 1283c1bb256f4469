package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.List;

/** 
 * This interface declares "searchedCase".
 */
public interface IBIMdxSearchedCase extends IBIMdxExpression, IBIMdxCaseExpression {

	// searchedWhenClause
	/**
	 * Set searchedWhenClause
	 * 
	 * @param value
	 *            searchedWhenClause
	 */
	public boolean setSearchedWhenClause(List value);

	/**
	 * Get searchedWhenClause
	 * 
	 * @return searchedWhenClause
	 */
	public List getSearchedWhenClause();

	/**
	 * Add searchedWhenClause
	 * 
	 * @param value
	 *            searchedWhenClause
	 */
	public boolean addSearchedWhenClause(IBIMdxSearchedWhenClause value);

	/**
	 * Remove searchedWhenClause
	 * 
	 * @param value
	 *            searchedWhenClause
	 */
	public boolean removeSearchedWhenClause(IBIMdxSearchedWhenClause value);

	// elseClause
	/**
	 * Set elseClause
	 * 
	 * @param value
	 *            elseClause
	 */
	public boolean setElseClause(IBIMdxElseClause value);

	/**
	 * Get elseClause
	 * 
	 * @return elseClause
	 */
	public IBIMdxElseClause getElseClause();

}
