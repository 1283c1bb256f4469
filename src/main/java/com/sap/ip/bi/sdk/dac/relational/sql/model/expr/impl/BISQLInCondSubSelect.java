/*
 * Renders an IN condition whose right side is a single-row subselect: the column expression, IN,
 * then the subselect's own expression. Both parts come from the public constructor or the setters.
 * They are only required to be present when getExpression runs, not when they are set.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLSingleRowSelect;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLInCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLInCondSubSelect;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLRowConstructor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

public final class BISQLInCondSubSelect extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLInCondSubSelect, IBISQLInCond {
	// member variables
	private IBISQLRowConstructor column = null;

	private IBISQLSingleRowSelect singleRowSelect = null;

	/**
	 * Private, so outside code can build instances only with a column and a subselect. Nothing in
	 * this class calls it.
	 */
	@SuppressWarnings("unused")
	private BISQLInCondSubSelect(DatabaseMetaData meta) throws BISQLException {
		super(meta);
	}

	public BISQLInCondSubSelect(DatabaseMetaData meta,
			IBISQLRowConstructor column, IBISQLSingleRowSelect singleRowSelect)
			throws BISQLException {
		super(meta);
		this.column = column;
		this.singleRowSelect = singleRowSelect;
	}

	// <editor-fold defaultstate="collapsed" desc=" Interface methods ">
	public void setcolumn(IBISQLRowConstructor column) {
		this.column = column;
	}

	public IBISQLRowConstructor getcolumn() {
		return this.column;
	}

	public void setSingleRowSelect(IBISQLSingleRowSelect singleRowSelect) {
		this.singleRowSelect = singleRowSelect;
	}

	public IBISQLSingleRowSelect getSingleRowSelect() {
		return this.singleRowSelect;
	}

	/**
	 * Fails with key sdk.dac.rel.query_3002, naming column/singleRowSelect, if either part is
	 * null. The subselect text is appended right after IN with no parentheses added here. Any
	 * enclosing brackets must therefore come from the subselect's own expression.
	 */
	public StringBuffer getExpression() throws BISQLException {
		// validate
		if (this.column == null || this.singleRowSelect == null) {
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
					"sdk.dac.rel.query_3002",
					new Object[] { "column/singleRowSelect" });
		}

		StringBuffer sql = new StringBuffer();
		sql.append(this.column.getExpression().toString()).append(" IN ")
				.append(this.singleRowSelect.getExpression().toString());
		return sql;
	}
	// </editor-fold>
}
