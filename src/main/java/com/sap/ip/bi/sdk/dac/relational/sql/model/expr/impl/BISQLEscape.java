/*
 * Renders the ESCAPE clause of a LIKE condition from a single escape character. The character
 * defaults to backslash and can be replaced through the constructor or setEscape.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLEscape;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

public final class BISQLEscape extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLEscape {
	// member variables
	private char escape = '\\';

	public BISQLEscape(DatabaseMetaData meta) throws BISQLException {
		super(meta);
		this.escape = '\\';
	}

	public BISQLEscape(DatabaseMetaData meta, char escape)
			throws BISQLException {
		super(meta);
		this.escape = escape;
	}

	// <editor-fold defaultstate="collapsed" desc=" Interface methods ">
	public void setEscape(char escape) {
		this.escape = escape;
	}

	public char getEscape() {
		return this.escape;
	}

	/**
	 * Emits the keyword, one space and the raw character, with no quotes added. For example, the
	 * default gives ESCAPE followed by a backslash, and setEscape('!') gives ESCAPE !.
	 */
	public StringBuffer getExpression() throws BISQLException {
		return new StringBuffer().append("ESCAPE ").append(
				this.escape);
	}
	// </editor-fold>
}
