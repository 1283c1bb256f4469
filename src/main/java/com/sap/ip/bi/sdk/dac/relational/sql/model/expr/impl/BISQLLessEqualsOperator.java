/*
 * Renders the less-or-equal operator for SQL conditions. When the not flag is set, it renders the
 * complementary greater-than operator instead, so negation never needs a NOT keyword.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLLessEqualsOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

public final class BISQLLessEqualsOperator extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLLessEqualsOperator, IBISQLComparisonOperator {
	// member variables
	private boolean not = false;

	public BISQLLessEqualsOperator(DatabaseMetaData meta) throws BISQLException {
		super(meta);
		this.not = false;
	}

	public BISQLLessEqualsOperator(DatabaseMetaData meta, boolean not)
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
	 * Returns <= when not is false and > when it is true, each padded with spaces so operands join
	 * directly. A negated a <= b is therefore written as a > b.
	 */
	public StringBuffer getExpression() throws BISQLException {

		if (this.not == false) {
			return new StringBuffer(" <= ");
		} else {
			return new StringBuffer(" > ");
		}
	}
	// </editor-fold>
}
