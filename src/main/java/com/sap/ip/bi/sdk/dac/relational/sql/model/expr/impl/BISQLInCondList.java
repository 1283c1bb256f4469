/*
 * Renders an IN condition whose right side is an explicit, comma-separated list: the column
 * expression, IN, then each element's expression inside parentheses. Elements are added in order
 * through addScalarExpr or supplied as a whole list at construction. The given list object is kept
 * as it is, and getScalarExpr returns that same list. Changes made through either path are seen by
 * the next getExpression call.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLInCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLInCondList;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLRowConstructor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BISQLInCondList extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLInCondList, IBISQLInCond {

	// member variables
	private IBISQLRowConstructor column = null;

	/**
	 * Starts as an empty list. The list constructor replaces it with the caller's list, even when
	 * that list is null.
	 */
	private List scalarExpr = new ArrayList();
	/**
	 * Minimum element count that getExpression enforces, so an empty IN () is never produced.
	 */
	private final static int scalarExpr_min = 1;
	private final static int scalarExpr_max = -1;

	public BISQLInCondList(DatabaseMetaData meta, IBISQLRowConstructor column)
			throws BISQLException {
		super(meta);
		this.column = column;
	}

	public BISQLInCondList(DatabaseMetaData meta, IBISQLRowConstructor column,
			List/* IBISQLScalarExpr */scalarExpr) throws BISQLException {
		super(meta);
		this.column = column;
		this.scalarExpr = scalarExpr;
	}

	public void setcolumn(IBISQLRowConstructor column) {
		this.column = column;
	}

	public IBISQLRowConstructor getcolumn() {
		return this.column;
	}

	/**
	 * Returns this so calls can be chained, as in addScalarExpr(x).addScalarExpr(y).
	 */
	public IBISQLInCondList addScalarExpr(IBISQLScalarExpr scalarExpr) {
		this.scalarExpr.add(scalarExpr);
		return this;
	}

	public List/* IBISQLScalarExpr */getScalarExpr() {
		return this.scalarExpr;
	}

	/**
	 * Fails with key sdk.dac.rel.query_3003 when the column or the list is missing or the list is
	 * empty. The current size, or null, is passed as a message argument. Each element is cast to
	 * IBISQLRowConstructor before it is rendered, so every element must implement that type.
	 * Example: column a with elements 1 and 2 gives a IN (1, 2).
	 */
	public StringBuffer getExpression() throws BISQLException {
		// validate
		if (this.column == null
				|| this.scalarExpr == null
				|| this.scalarExpr.size() < scalarExpr_min) {
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
					"sdk.dac.rel.query_3003", new Object[] {
							"scalarExpr",
							this.scalarExpr != null ? new Integer(
									this.scalarExpr.size()) : null });
		}

		StringBuffer sql = new StringBuffer();
		sql.append(this.column.getExpression().toString()).append(" IN ")
				.append('(');
		// The separator is empty before the first element and a comma with a space after it, so no
		// leading or trailing comma appears.
		String sep = "";
		Iterator i = this.scalarExpr.iterator();
		while (i.hasNext()) {
			IBISQLRowConstructor element = (IBISQLRowConstructor) i.next();
			sql.append(sep).append(element.getExpression().toString());
			sep = ", ";
		}
		sql.append(')');
		return sql;
	}
}
