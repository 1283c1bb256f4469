package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;

/**
 * Wraps one scalar expression so conditions can use it as an operand.
 */
public interface IBISQLRowConstructor 
	extends IBISQLBaseObject
{
	/**
	 * Set the property scalarExpr.
	 * <p />
	 * Type of the property is custom.
	 */
	void setScalarExpr(IBISQLScalarExpr scalarExpr_a);

	/**
	 * Get the property scalarExpr.
	 * <p />
	 * Type of the property is custom.
	 * @return the property, or <code>null</code> if unset.
	 */
	IBISQLScalarExpr getScalarExpr();

}
