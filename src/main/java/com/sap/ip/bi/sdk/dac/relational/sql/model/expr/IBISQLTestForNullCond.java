package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * A null test over a single row constructor.
 */
public interface IBISQLTestForNullCond 
	extends IBISQLBaseObject
	,IBISQLSimpleCond
{
	/**
	 * Set the rowConstructor property.
	 */
	void setRowConstructor(IBISQLRowConstructor rowConstructor_p);

	/**
	 * Get the rowConstructor property.
	 */
	IBISQLRowConstructor getRowConstructor();



}
