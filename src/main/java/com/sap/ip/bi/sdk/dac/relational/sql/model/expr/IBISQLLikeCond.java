package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * A like condition: a column, a pattern and an optional escape.
 */
public interface IBISQLLikeCond 
	extends IBISQLBaseObject
	,IBISQLSimpleCond
{
	/**
	 * Set the column property.
	 */
	void setcolumn(IBISQLRowConstructor column_p);

	/**
	 * Get the column property.
	 */
	IBISQLRowConstructor getcolumn();



	/**
	 * Set the pattern property.
	 */
	void setpattern(IBISQLRowConstructor pattern_p);

	/**
	 * Get the pattern property.
	 */
	IBISQLRowConstructor getpattern();



	/**
	 * Set the escape property.
	 * <p /> 
	 * Type of the property is custom.
	 */
	void setEscape(IBISQLEscape escape_p);

	/**
	 * Get the escape property.
	 * <p /> 
	 * Type of the property is custom.
	 */
	IBISQLEscape getEscape();



}
