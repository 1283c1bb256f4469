package com.sap.ip.bi.sdk.dac.relational.sql.model.schema.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumn;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * See <a href="IBISQLColumn.html" title="interface in com.sap.ip.bi.sdk.dac.relational.sql.model.schema">IBISQLColumn</a>
 *
 */
public final class BISQLColumn
    extends BISQLBaseObject
    implements IBISQLBaseObject, IBISQLColumn
{
    /**
     * This field is the column of the class.
     */
    private String column = null;

    //----------------- c'y

    /**
	 * This constructor is private to enforce the usage of a complete constructor.
	 */
	@SuppressWarnings("unused")
	private BISQLColumn(DatabaseMetaData meta)
		throws BISQLException
    {
		// Leaves column null, so getExpression would always throw for an instance built here.
		super(meta);
	}

	/**
     * Constructor for class BISQLColumn
     *
     * @param meta DatabaseMetaData from an open database connection
     *
     * @param column
     *          This object can not be null.
     */
	public BISQLColumn(DatabaseMetaData meta, String column)
        throws BISQLException
    {
		super(meta);
		// Not checked for null here; the check happens in getExpression.
		this.column = column;
	}

    //----------------- getter & setter

	/**
	 * This method sets the column of the class.
     *
	 * @param column The column to set.
	 */
	public void setColumn(String column)
    {
		this.column = column;
	}
	/**
	 * This method returns the column of the class.
     *
	 * @return The column.
	 */
	public String getColumn()
    {
		return column;
	}

    //----------------- i/f-specific methods

    public StringBuffer getExpression()
        throws BISQLException
    {
        if (this.column == null)
        {
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_3002", new Object[] { "column" });
        }

        // The name is emitted verbatim, with no quoting or escaping of identifiers.
        return new StringBuffer(column);
    }
}
