package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;

/**
 * A numeric scalar value, held as an untyped object.
 */
public interface IBISQLNumericValue 
	extends IBISQLBaseObject
	,IBISQLScalarExpr
{
	/**
	 * Set the property numeric.
	 */
	void setNumeric(Object numeric_a);

	/**
	 * Get the property numeric.
	 * @return the property, or <code>null</code> if unset.
	 */
	Object getNumeric();

}
