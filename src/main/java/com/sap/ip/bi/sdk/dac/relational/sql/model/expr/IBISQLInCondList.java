package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;

import java.util.List;

/**
 * An in condition testing a column against a list of scalar expressions.
 */
public interface IBISQLInCondList 
	extends IBISQLBaseObject
	,IBISQLInCond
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
	 * Add a new element to the scalarExpr property.
	 * <p />
	 * Type of the property is custom.
	 */
	IBISQLInCondList addScalarExpr(IBISQLScalarExpr scalarExpr_a);

	/**
	 * Get all children of 'scalarExpr'.
	 * <p />
	 * Type of the property is custom.
	 * @return a list containing objects of type 'IBISQLScalarExpr'
	 */
	List getScalarExpr();


}
