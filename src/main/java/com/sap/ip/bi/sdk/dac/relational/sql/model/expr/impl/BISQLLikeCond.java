/*
 * Renders a LIKE condition from a column, a pattern and an optional escape object. Column and
 * pattern are required. The escape object may stay null, in which case no ESCAPE clause is
 * emitted. All three can be set at construction or later through the setters, and are read only
 * when getExpression builds the text.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLEscape;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLLikeCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLRowConstructor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLSimpleCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

public final class BISQLLikeCond extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLLikeCond, IBISQLSimpleCond {
	// member variables
	private IBISQLRowConstructor column = null;

	private IBISQLRowConstructor pattern = null;

	/**
	 * Optional. escape_min of 0 records that a condition with no escape clause is allowed, and
	 * both constructors except the four-argument one leave it null.
	 */
	private IBISQLEscape escape = null;
	private final static int escape_min = 0;
	@SuppressWarnings("unused")
	private final static int escape_max = 1;

	public BISQLLikeCond(DatabaseMetaData meta, IBISQLRowConstructor column,
			IBISQLRowConstructor pattern) throws BISQLException {
		super(meta);
		this.column = column;
		this.pattern = pattern;
	}

	public BISQLLikeCond(DatabaseMetaData meta, IBISQLRowConstructor column,
			IBISQLRowConstructor pattern, IBISQLEscape escape)
			throws BISQLException {
		super(meta);
		this.column = column;
		this.pattern = pattern;
		this.escape = escape;
	}

	// <editor-fold defaultstate="collapsed" desc=" Interface methods ">
	public void setcolumn(IBISQLRowConstructor column) {
		this.column = column;
	}

	public IBISQLRowConstructor getcolumn() {
		return this.column;
	}

	public void setpattern(IBISQLRowConstructor pattern) {
		this.pattern = pattern;
	}

	public IBISQLRowConstructor getpattern() {
		return this.pattern;
	}

	public void setEscape(IBISQLEscape escape) {
		this.escape = escape;
	}

	public IBISQLEscape getEscape() {
		return this.escape;
	}

	/**
	 * Fails with key sdk.dac.rel.query_3002, naming column/pattern, if either is null. The output
	 * is the column, LIKE padded with spaces, and the pattern's expression. When an escape object
	 * is set, its expression is appended immediately after the pattern text.
	 */
	public StringBuffer getExpression() throws BISQLException {
		// validate
		if (this.column == null || this.pattern == null) {
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
					"sdk.dac.rel.query_3002", new Object[] { "column/pattern" });
		}

		StringBuffer sql = new StringBuffer();
		sql.append(this.column).append(" LIKE ").append(
				this.pattern.getExpression().toString());
		if (this.escape != null) {
			sql.append(this.escape.getExpression().toString());
		}
		return sql;
	}
	// </editor-fold>
}
