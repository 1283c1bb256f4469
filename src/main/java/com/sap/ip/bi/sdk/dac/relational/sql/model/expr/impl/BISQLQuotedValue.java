/*
 * Renders a string literal for SQL: the value's string form wrapped in single quotes, or the
 * keyword NULL when no value is held. Embedded quotes and backslashes are doubled. getExpression
 * fixes both characters and passes them to the private escape helper, which does the doubling.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLQuotedValue;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

public final class BISQLQuotedValue extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLQuotedValue, IBISQLScalarExpr {
	// member variables
	private Object quoted = null;

	public BISQLQuotedValue(DatabaseMetaData meta) throws BISQLException {
		super(meta);
		this.quoted = null;
	}

	public BISQLQuotedValue(DatabaseMetaData meta, Object quoted)
			throws BISQLException {
		super(meta);
		this.quoted = quoted;
	}

	// <editor-fold defaultstate="collapsed" desc=" Interface methods ">
	public void setQuoted(Object quoted) {
		this.quoted = quoted;
	}

	public Object getQuoted() {
		return this.quoted;
	}

	public StringBuffer getExpression() throws BISQLException {
		final char quote = '\'';
		final char escape = '\\';

		StringBuffer sql = new StringBuffer();
		if (this.quoted == null) {
			sql.append("NULL");
		} else {
			sql.append(quote).append(
					escape(this.quoted.toString(), quote, escape)).append(quote);
		}
		return sql;
	}

	/**
	 * Walks the characters once and writes an extra copy before each quote or escape character;
	 * all other characters pass through unchanged. For example, O'Brien becomes O''Brien, and a\b
	 * becomes a\\b. Returns null for null input, which getExpression never passes because it
	 * handles null first.
	 */
	private StringBuffer escape(String value, char quote, char escape) {
		if (value == null) {
			return null;
		}

		char[] data = value.toCharArray();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// quotes are doubled so the literal cannot be closed early
			if (data[i] == quote) {
				buf.append(quote);
			} else if (data[i] == escape) {
				buf.append(escape);
			}
			buf.append(data[i]);
		}
		return buf;
	}
	// </editor-fold>
}
