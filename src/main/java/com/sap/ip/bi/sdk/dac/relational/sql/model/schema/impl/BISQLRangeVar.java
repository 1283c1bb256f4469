package com.sap.ip.bi.sdk.dac.relational.sql.model.schema.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumnQuantifier;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLRangeVar;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * See <a href="IBISQLRangeVar.html" title="interface in com.sap.ip.bi.sdk.dac.relational.sql.model.schema">IBISQLRangeVar</a>
 *
 */
public final class BISQLRangeVar
    extends BISQLBaseObject
    implements IBISQLBaseObject, IBISQLRangeVar, IBISQLColumnQuantifier
{
    /**
     * This field is the rangevar of the class.
     */
    private String rangevar = "";

    //----------------- c'y

	/**
	 * Constructor for class BISQLRangeVar
     *
     * @param meta DatabaseMetaData from an open database connection
	 */
	public BISQLRangeVar(DatabaseMetaData meta)
		throws BISQLException
    {
		super(meta);
        // The default is an empty name, which renders as an empty string instead of failing.
        this.rangevar = "";
	}

	/**
     * Constructor for class BISQLRangeVar
     *
     * @param meta DatabaseMetaData from an open database connection
     *
     * @param rangevar
     *          This string can not be null.
     */
	public BISQLRangeVar(DatabaseMetaData meta, String rangevar)
        throws BISQLException
    {
		super(meta);
		// Null is not rejected here; getExpression reports it later as a BISQLException.
		this.rangevar = rangevar;
	}

    //----------------- getter & setter

	/**
	 * This method sets the rangevar of the class.
     *
	 * @param rangevar The rangevar to set.
	 */
	public void setRangevar(String rangevar)
    {
		this.rangevar = rangevar;
	}
	/**
	 * This method returns the rangevar of the class.
     *
	 * @return The rangevar.
	 */
	public String getRangevar()
    {
		return rangevar;
	}

    //----------------- i/f-specific methods

    public StringBuffer getExpression()
        throws BISQLException
    {
        if (rangevar == null)
        {
            // The message names the field "rangeVar", which differs in case from the field name.
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_3002", new Object[] { "rangeVar" });
        }

        // A fresh buffer is built on every call, and the name is emitted without quoting.
        return new StringBuffer(rangevar);
    }
}
