package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLWhereClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Renders a WHERE clause from one conditional expression; the expression is only checked when
 * getExpression is called, not when it is set.
 */
public final class BISQLWhereClause
	extends BISQLBaseObject
	implements IBISQLBaseObject, IBISQLWhereClause
{
    /**
     * Constructor cannot be used.
     */
    @SuppressWarnings("unused")
    private BISQLWhereClause(DatabaseMetaData meta) throws BISQLException
    {
        super(meta);
	}

	/**
     * Create a new instance of BISQLWhereClause.
     * 
     * @param meta the database meta data.
     * @param condExpr the conditional expression.
     * @throws BISQLException When the database implementation has an error.
	 */
	public BISQLWhereClause(DatabaseMetaData meta, IBISQLCondExpr condExpr) throws BISQLException{
        super(meta);
		this.condExpr = condExpr;
	}
	
	/**
     * Set the conditional expression.
     *
     * @param value the conditional expression.
	 */
    public void setCondExpr(IBISQLCondExpr value)
    {
        condExpr = value;
    }

	/**
     * Get the conditional expression.
     *
     * @return the conditional expression.
	 */
    public IBISQLCondExpr getCondExpr()
    {
        return condExpr;
    }

    private IBISQLCondExpr condExpr = null; 
	
	public StringBuffer getExpression() throws BISQLException{
		 
		// A null expression fails here with error query_3002 naming "condExpr", before any text is
		// built.
		if ( condExpr == null )
		{
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
				"sdk.dac.rel.query_3002",
					new Object[]{"condExpr"});
		}
		// The keyword and the expression are joined by one space, for example "WHERE A = 1"; no
		// leading separator is added.
		StringBuffer sql = new StringBuffer()
		.append("WHERE ")
		.append(condExpr.getExpression().toString());
	
		return sql;
	}	
}
