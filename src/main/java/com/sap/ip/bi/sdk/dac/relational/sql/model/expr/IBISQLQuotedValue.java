package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;

/**
 * A quoted scalar value, held as an untyped object.
 */
public interface IBISQLQuotedValue 
	extends IBISQLBaseObject
	,IBISQLScalarExpr
{
	/**
	 * Set the property quoted.
	 */
	void setQuoted(Object quoted_a);

	/**
	 * Get the property quoted.
	 * @return the property, or <code>null</code> if unset.
	 */
	Object getQuoted();

}
