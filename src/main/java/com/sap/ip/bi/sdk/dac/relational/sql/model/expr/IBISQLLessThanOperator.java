package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Less-than operator for a comparison condition, with a negation flag.
 */
public interface IBISQLLessThanOperator 
	extends IBISQLBaseObject
	,IBISQLComparisonOperator
{
	/**
	 * Set the not property.
	 * <p /> 
	 * Type of the property is BooleanType.
	 */
	void setNot(boolean not_p);

	/**
	 * Get the not property.
	 * <p /> 
	 * Type of the property is BooleanType.
	 */
	boolean getNot();



}
