package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * A comparison condition: a left-hand column, an operator and a right-hand value or column.
 */
public interface IBISQLComparisonCond 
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
	 * Set the comparisonOperator property.
	 * <p /> 
	 * Type of the property is custom.
	 */
	void setComparisonOperator(IBISQLComparisonOperator comparisonOperator_p);

	/**
	 * Get the comparisonOperator property.
	 * <p /> 
	 * Type of the property is custom.
	 */
	IBISQLComparisonOperator getComparisonOperator();



	/**
	 * Set the valueOrColumn property.
	 */
	void setvalueOrColumn(IBISQLRowConstructor valueOrColumn_p);

	/**
	 * Get the valueOrColumn property.
	 */
	IBISQLRowConstructor getvalueOrColumn();



}
