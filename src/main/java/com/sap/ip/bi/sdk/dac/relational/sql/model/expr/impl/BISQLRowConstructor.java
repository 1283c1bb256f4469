package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLRowConstructor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * See <a href="IBISQLRowConstructor.html" title="interface in com.sap.ip.bi.sdk.dac.relational.sql.model.expr">IBISQLRowConstructor</a>
 *
 */
public final class BISQLRowConstructor
    extends BISQLBaseObject
    implements IBISQLBaseObject, IBISQLRowConstructor
{
    /**
     * This field is the scalarExpr of the class.
     */
    private IBISQLScalarExpr scalarExpr = null;

    //----------------- c'y

    /**
	 * This constructor is private to enforce the usage of a complete constructor.
     *
     * @param meta DatabaseMetaData from an open database connection
	 */
	@SuppressWarnings("unused")
	private BISQLRowConstructor(DatabaseMetaData meta)
		throws BISQLException
	{
		// The parameterless-argument form leaves scalarExpr null, so getExpression would always
		// throw for an instance built here.
		super(meta);
	}

	/**
     * Constructor for class BISQLRowConstructor
     *
     * @param meta DatabaseMetaData from an open database connection
     *
     * @param scalarExpr
     *          This object must not be null.
     */
	public BISQLRowConstructor(DatabaseMetaData meta, IBISQLScalarExpr scalarExpr)
        throws BISQLException
    {
		super(meta);
		// The documented non-null rule is not checked here; a null is only reported later, when
		// getExpression is called.
		this.scalarExpr = scalarExpr;
	}

    //----------------- getter & setter

	/**
	 * This method sets the scalarExpr of the class.
     *
	 * @param scalarExpr The scalarExpr to set.
	 */
	public void setScalarExpr(IBISQLScalarExpr scalarExpr)
    {
		this.scalarExpr = scalarExpr;
	}
	/**
	 * This method returns the scalarExpr of the class.
     *
	 * @return The scalarExpr.
	 */
	public IBISQLScalarExpr getScalarExpr()
    {
		return scalarExpr;
	}

    //----------------- i/f-specific methods

    public StringBuffer getExpression()
        throws BISQLException
    {
        if (this.scalarExpr == null)
        {
            // Null is reported as a BISQLException keyed "sdk.dac.rel.query_3002" with the field
            // name, not as a NullPointerException.
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_3002", new Object[] { "scalarExpr" });
        }

        // The buffer returned by the scalar expression is passed on as is, so callers that append
        // to it also append to the inner expression's result.
        return scalarExpr.getExpression();
    }
}
