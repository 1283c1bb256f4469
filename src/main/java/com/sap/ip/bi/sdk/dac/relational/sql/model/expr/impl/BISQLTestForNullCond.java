package com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLRowConstructor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLSimpleCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLTestForNullCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * See <a href="IBISQLTestForNullCond.html" title="interface in com.sap.ip.bi.sdk.dac.relational.sql.model.expr">IBISQLTestForNullCond</a>
 *
 */
public final class BISQLTestForNullCond
    extends BISQLBaseObject
    implements IBISQLBaseObject, IBISQLTestForNullCond, IBISQLSimpleCond
{
    /**
     * This field is the rowConstructor of the class.
     */
    private IBISQLRowConstructor rowConstructor = null;

    //----------------- c'y

    /**
	 * This constructor is private to enforce the usage of a complete constructor.
	 */
	@SuppressWarnings("unused")
	private BISQLTestForNullCond(DatabaseMetaData meta)
		throws BISQLException
    {
		// Leaves rowConstructor null, so getExpression would always throw for an instance built
		// here.
		super(meta);
	}

	/**
     * Constructor for class BISQLTestForNullCond
     *
     * @param meta DatabaseMetaData from an open database connection
     *
     * @param rowConstructor
     *          This object must not be null.
     */
	public BISQLTestForNullCond(DatabaseMetaData meta, IBISQLRowConstructor rowConstructor)
        throws BISQLException
    {
		super(meta);
		// Not checked for null here; a missing row constructor surfaces only in getExpression.
		this.rowConstructor = rowConstructor;
	}

    //----------------- getter & setter

	/**
	 * This method sets the rowConstructor of the class.
     *
	 * @param rowConstructor The rowConstructor to set.
	 */
	public void setRowConstructor(IBISQLRowConstructor rowConstructor)
    {
		this.rowConstructor = rowConstructor;
	}
	/**
	 * This method returns the rowConstructor of the class.
     *
	 * @return The rowConstructor.
	 */
	public IBISQLRowConstructor getRowConstructor()
    {
		return rowConstructor;
	}

    //----------------- i/f-specific methods

    public StringBuffer getExpression()
        throws BISQLException
    {
        if (this.rowConstructor == null)
        {
            // Reports the missing child by field name through the shared message key rather than
            // failing with a NullPointerException.
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_3002", new Object[] { "rowConstructor" });
        }

        // The suffix is appended to the buffer the row constructor returned, so that buffer must
        // not be shared with other output. For example, a column expression "AMOUNT" becomes
        // "AMOUNT IS NULL".
        StringBuffer sql = rowConstructor.getExpression();
        sql.append(" IS NULL");
        return sql;
    }
}
