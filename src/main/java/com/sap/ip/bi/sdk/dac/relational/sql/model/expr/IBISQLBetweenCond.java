package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * A between condition over a column and two bounds, each held as a row constructor.
 */
public interface IBISQLBetweenCond 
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
	 * Set the lowValue property.
	 */
	void setlowValue(IBISQLRowConstructor lowValue_p);

	/**
	 * Get the lowValue property.
	 */
	IBISQLRowConstructor getlowValue();



	/**
	 * Set the highValue property.
	 */
	void sethighValue(IBISQLRowConstructor highValue_p);

	/**
	 * Get the highValue property.
	 */
	IBISQLRowConstructor gethighValue();



}
