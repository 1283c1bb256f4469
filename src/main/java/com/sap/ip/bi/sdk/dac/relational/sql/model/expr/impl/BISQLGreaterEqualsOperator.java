/*
 * Renders the greater-or-equal operator for SQL conditions. When the not flag is set, it renders
 * the complementary less-than operator rather than wrapping the comparison in NOT.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLGreaterEqualsOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

public final class BISQLGreaterEqualsOperator extends BISQLBaseObject
		implements IBISQLBaseObject, IBISQLGreaterEqualsOperator,
		IBISQLComparisonOperator {
	// member variables
	private boolean not = false;

	public BISQLGreaterEqualsOperator(DatabaseMetaData meta)
			throws BISQLException {
		super(meta);
		this.not = false;
	}

	public BISQLGreaterEqualsOperator(DatabaseMetaData meta, boolean not)
			throws BISQLException {
		super(meta);
		this.not = not;
	}

	public void setNot(boolean not) {
		this.not = not;
	}

	public boolean getNot() {
		return this.not;
	}

	/**
	 * Returns >= when not is false and < when it is true, each padded with spaces. A negated a >=
	 * b is therefore written as a < b.
	 */
	public StringBuffer getExpression() throws BISQLException {

		if (this.not == false) {
			return new StringBuffer(" >= ");
		} else {
			return new StringBuffer(" < ");
		}
	}
}
