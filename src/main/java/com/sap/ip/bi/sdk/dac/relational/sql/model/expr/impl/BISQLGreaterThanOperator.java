/*
 * Renders the greater-than operator for SQL conditions. When the not flag is set, it renders the
 * complementary less-or-equal operator instead, so negation never needs a separate NOT keyword.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLGreaterThanOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

public final class BISQLGreaterThanOperator extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLGreaterThanOperator, IBISQLComparisonOperator {
	// member variables
	private boolean not = false;

	public BISQLGreaterThanOperator(DatabaseMetaData meta)
			throws BISQLException {
		super(meta);
		this.not = false;
	}

	public BISQLGreaterThanOperator(DatabaseMetaData meta, boolean not)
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
	 * Returns > when not is false and <= when it is true, each padded with a space on both sides.
	 * A negated a > b is therefore written as a <= b.
	 */
	public StringBuffer getExpression() throws BISQLException {

		if (this.not == false) {
			return new StringBuffer(" > ");
		} else {
			return new StringBuffer(" <= ");
		}
	}
	// </editor-fold>
}
