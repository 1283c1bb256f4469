/*
 * Renders a numeric literal for SQL from any object, or the keyword NULL when no value is held.
 * The value's string form is checked with BigDecimal before it is emitted, so only text that
 * parses as a decimal number is written into the SQL.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLNumericValue;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.math.BigDecimal;
import java.sql.DatabaseMetaData;

public final class BISQLNumericValue extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLNumericValue, IBISQLScalarExpr {
	// member variables
	private Object numeric = null;

	public BISQLNumericValue(DatabaseMetaData meta) throws BISQLException {
		super(meta);
		this.numeric = null;
	}

	public BISQLNumericValue(DatabaseMetaData meta, Object numeric)
			throws BISQLException {
		super(meta);
		this.numeric = numeric;
	}

	// <editor-fold defaultstate="collapsed" desc=" Interface methods ">
	public void setNumeric(Object numeric) {
		this.numeric = numeric;
	}

	public Object getNumeric() {
		return this.numeric;
	}

	/**
	 * The check parses the trimmed string, but the untrimmed string is appended. So " 42 " passes
	 * and is emitted with its spaces. "1.5E3" passes because BigDecimal accepts exponents. "12abc"
	 * fails with key sdk.dac.rel.query_3002, naming numeric.
	 */
	public StringBuffer getExpression() throws BISQLException {
		StringBuffer sql = new StringBuffer();
		if (this.numeric == null) {
			sql.append("NULL");
		} else {
			String value = this.numeric.toString();
			try {
				new BigDecimal(value.trim());
			} catch (NumberFormatException e) {
				throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
						"sdk.dac.rel.query_3002", new Object[] { "numeric" });
			}
			sql.append(value);
		}
		return sql;
	}
	// </editor-fold>
}
