package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLSelectItem;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLSingleColumn;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumn;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Renders one select item: a required scalar expression, optionally given an alias with AS.
 */
public final class BISQLSingleColumn
	extends BISQLBaseObject
	implements IBISQLBaseObject, IBISQLSingleColumn, IBISQLSelectItem
{

	/**
     * Create a new instance of BISQLSingleColumn.
     *
     * @param meta the database meta data.
     * @param scalarExpr the scalar expression.
     * @throws BISQLException When the database implementation has an error.
	 */
    public BISQLSingleColumn(DatabaseMetaData meta, IBISQLScalarExpr scalarExpr)
        throws BISQLException
    {
        super(meta);
        this.scalarExpr = scalarExpr;
    }

	/**
     * Create a new instance of BISQLSingleColumn.
     *
     * @param meta the database meta data.
     * @param scalarExpr the scalar expression.
     * @param column the column object.
     * @throws BISQLException When the database implementation has an error.
	 */
    public BISQLSingleColumn(DatabaseMetaData meta, IBISQLScalarExpr scalarExpr, IBISQLColumn column)
        throws BISQLException
    {
        super(meta);
        this.scalarExpr = scalarExpr;
        this.column = column;
	}
	
	/**
     * Set the scalar expression.
     *
     * @param value the scalar expression.
	 */
    public void setScalarExpr(IBISQLScalarExpr value)
    {
        scalarExpr = value;
    }

	/**
     * Get the scalar expression.
     *
     * @return the scalar expression.
	 */
    public IBISQLScalarExpr getScalarExpr()
    {
        return scalarExpr;
    }

    private IBISQLScalarExpr scalarExpr = null; 

	
	/**
     * Set the column object.
     *
     * @param value the column object.
	 */
    public void setColumn(IBISQLColumn value)
    {
        column = value;
    }

	/**
     * Get the column.
     *
     * @return the column.
	 */
    public IBISQLColumn getColumn()
    {
        return column;
    }

    private IBISQLColumn column = null; 
    private static final int column_min = 0;
    /**
     * The alias column may occur zero or one time; null means no AS part is written.
     */
    private static final int column_max = 1; 
	
	public StringBuffer getExpression() throws BISQLException{
		 
		// A null expression is checked only at render time, failing with query_3002.
		if ( scalarExpr == null )
		{
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
				"sdk.dac.rel.query_3002",
					new Object[]{"scalarExpr"});
		}
		// The buffer returned by the scalar expression is appended to in place rather than copied,
		// so the AS text is added to that same buffer.
		StringBuffer sql = scalarExpr.getExpression();
		if ( column != null )
		{
			// With an alias this gives, for example, "PRICE * 2 AS TOTAL".
			sql.append(" AS ")
			.append(column.getExpression().toString());
		}

		return sql;
	}	
}
