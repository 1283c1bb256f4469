/*
 * Renders a column reference as SQL text, optionally prefixed by a column quantifier and a dot.
 * The column is required only at render time: both constructors and setColumn accept null, and
 * getExpression throws if the column is still null when it runs. The quantifier stays null unless
 * it is given through the three-argument constructor or setColumnQuantifier. The AVG and COUNT
 * function classes and the GROUP BY clause embed this text by calling getExpression on the
 * reference.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumn;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumnQuantifier;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Implements IBISQLColumnRef interface.<br>
 * 
 * @see IBISQLColumnRef
 * 
 */
public final class BISQLColumnRef extends BISQLBaseObject implements
		IBISQLBaseObject, IBISQLColumnRef, IBISQLScalarExpr {

	/**
	 * Optional prefix; null means the column is written unqualified.
	 */
	private IBISQLColumnQuantifier columnQuantifier = null;
	private static final int columnQuantifier_min = 0;
	private static final int columnQuantifier_max = 1;
	/**
	 * Must be set before getExpression is called.
	 */
	private IBISQLColumn column = null;

	/**
	 * Constructs ColumnRef with specified column.
	 * 
	 * @param meta
	 * @param column
	 * @throws BISQLException 
	 * @see #BISQLColumnRef(DatabaseMetaData, IBISQLColumnQuantifier, IBISQLColumn)
	 */
	public BISQLColumnRef(DatabaseMetaData meta, IBISQLColumn column)
			throws BISQLException {
		super(meta);
		// The quantifier is left null here, which gives an unqualified reference.
		this.column = column;
	}

	/**
	 * Constructs ColumnRef with specified column quantifier and column.
	 * 
	 * @param meta
	 * @param columnQuantifier
	 * @param column
	 * @throws BISQLException 
	 */
	public BISQLColumnRef(DatabaseMetaData meta,
                          IBISQLColumnQuantifier columnQuantifier,
                          IBISQLColumn column) throws BISQLException {
		super(meta);
		this.columnQuantifier = columnQuantifier;
		this.column = column;
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef#setColumnQuantifier(com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumnQuantifier)
	 */
	public void setColumnQuantifier(IBISQLColumnQuantifier columnQuantifier) {
		this.columnQuantifier = columnQuantifier;
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef#getColumnQuantifier()
	 */
	public IBISQLColumnQuantifier getColumnQuantifier() {
		return columnQuantifier;
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef#setColumn(com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumn)
	 */
	public void setColumn(IBISQLColumn column) {
		this.column = column;
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef#getColumn()
	 */
	public IBISQLColumn getColumn() {
		return column;
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject#getExpression()
	 */
	public StringBuffer getExpression() throws BISQLException {
		// Checked first, so nothing is built for a reference that has no column. The field name
		// column is passed as the argument of message key query_3002.
		if (column == null) {
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(),
			    "sdk.dac.rel.query_3002", new Object[] { "column" }); //$NON-NLS-1$ //$NON-NLS-2$
		}
        StringBuffer sql = new StringBuffer();
		// Example: a quantifier that renders as T1 and a column that renders as PRICE give
		// T1.PRICE. With no quantifier the result is just PRICE.
		if (columnQuantifier != null) {
			sql.append(columnQuantifier.getExpression().toString()).append('.');
		}
		// Only the column's own rendered text is used, so any quoting or case handling comes from
		// the column object.
		sql.append(column.getExpression().toString());
        return sql;
	}
}
