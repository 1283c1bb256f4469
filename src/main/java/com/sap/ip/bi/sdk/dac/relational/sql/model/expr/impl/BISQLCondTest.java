/*
 * Renders a SQL test condition: the wrapped condition primary's SQL text, optionally followed by
 * IS NULL. The primary and the flag can be set at construction or later through the setters.
 * getExpression reads both only when it builds the text, so the values last set before that call
 * are the ones used.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondPrimary;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondTest;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

public final class BISQLCondTest extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLCondTest {
	// member variables
	private IBISQLCondPrimary condPrimary = null;

	/**
	 * When true, getExpression appends IS NULL after the primary's text; when false, the primary
	 * is emitted unchanged. Defaults to false in both constructors.
	 */
	private boolean isNull = false;

	public BISQLCondTest(DatabaseMetaData meta, IBISQLCondPrimary condPrimary)
			throws BISQLException {
		super(meta);
		this.condPrimary = condPrimary;
		this.isNull = false;
	}

	public BISQLCondTest(DatabaseMetaData meta, IBISQLCondPrimary condPrimary,
			boolean isNull) throws BISQLException {
		super(meta);
		this.condPrimary = condPrimary;
		this.isNull = isNull;
	}

	// <editor-fold defaultstate="collapsed" desc=" Interface methods ">
	// setCondPrimary
	public void setCondPrimary(IBISQLCondPrimary condPrimary) {
		this.condPrimary = condPrimary;
	}

	// getCondPrimary
	public IBISQLCondPrimary getCondPrimary() {
		return this.condPrimary;
	}

	public void setIsNull(boolean isNull) {
		this.isNull = isNull;
	}

	public boolean getIsNull() {
		return this.isNull;
	}

	/**
	 * Fails with message key sdk.dac.rel.query_3002, naming condPrimary, when no primary is set.
	 * Example: a primary rendering col with isNull true yields col IS NULL, and with isNull false
	 * yields just col.
	 */
	public StringBuffer getExpression() throws BISQLException {
		// validate
		if (this.condPrimary == null) {
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
					"sdk.dac.rel.query_3002", new Object[] { "condPrimary" });
		}

		StringBuffer sql = new StringBuffer();
		sql.append(this.condPrimary.getExpression().toString());
		if (this.isNull == true) {
			sql.append(" IS NULL");
		}
		return sql;
	}
	// </editor-fold>
}
