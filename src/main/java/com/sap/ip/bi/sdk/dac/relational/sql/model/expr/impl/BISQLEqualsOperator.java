/*
 * Renders the equality comparison operator for SQL conditions and switches to its negation when
 * the not flag is set. The flag comes from the constructor or setNot and is read each time
 * getExpression runs.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLEqualsOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

public final class BISQLEqualsOperator extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLEqualsOperator, IBISQLComparisonOperator {
	// member variables
	private boolean not = false;

	public BISQLEqualsOperator(DatabaseMetaData meta) throws BISQLException {
		super(meta);
		this.not = false;
	}

	public BISQLEqualsOperator(DatabaseMetaData meta, boolean not)
			throws BISQLException {
		super(meta);
		this.not = not;
	}

	// <editor-fold defaultstate="collapsed" desc=" Interface methods ">
	public void setNot(boolean not) {
		this.not = not;
	}

	public boolean getNot() {
		return this.not;
	}

	/**
	 * Returns = or <> with one space on each side, so operand texts can be joined to it directly,
	 * as in a = b. A new buffer is built on every call.
	 */
	public StringBuffer getExpression() throws BISQLException {

		if (this.not == false) {
			return new StringBuffer(" = ");
		} else {
			return new StringBuffer(" <> ");
		}
	}
	// </editor-fold>
}
