package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLTableRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLRangeVar;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLTable;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Renders a table reference, optionally followed by a range variable used as its alias.
 */
public final class BISQLTableRef
	extends BISQLBaseObject
	implements IBISQLBaseObject, IBISQLTableRef
{

	/**
     * Create a new instance of BISQLTableRef.
     *
     * @param meta the database meta data.
     * @param table the table.
     * @throws BISQLException When the database implementation has an error.
	 */
    public BISQLTableRef(DatabaseMetaData meta, IBISQLTable table)
        throws BISQLException
    {
        super(meta);
        this.table = table;
    }

	/**
     * Create a new instance of BISQLTableRef.
     *
     * @param meta the database meta data.
     * @param table the table.
     * @param rangeVar the range variable.
     * @throws BISQLException When the database implementation has an error.
	 */
    public BISQLTableRef(DatabaseMetaData meta, IBISQLTable table, IBISQLRangeVar rangeVar)
        throws BISQLException
    {
        super(meta);
        this.table = table;
        this.rangeVar = rangeVar;
	}
	
	/**
     * Set the table.
     *
     * @param value the table.
	 */
    public void setTable(IBISQLTable value)
    {
        table = value;
    }

	/**
     * Get the table.
     *
     * @return the table.
	 */
    public IBISQLTable getTable()
    {
        return table;
    }

    private IBISQLTable table = null; 

	
	/**
     * Set the range variable.
     *
     * @param value the range variable.
	 */
    public void setRangeVar(IBISQLRangeVar value)
    {
        rangeVar = value;
    }

	/**
     * Get the range variable.
     *
     * @return the range variable.
	 */
    public IBISQLRangeVar getRangeVar()
    {
        return rangeVar;
    }

    private IBISQLRangeVar rangeVar = null; 
    private static final int rangeVar_min = 0;
    /**
     * The range variable may occur zero or one time; null means only the table is written.
     */
    private static final int rangeVar_max = 1; 
	
	public StringBuffer getExpression() throws BISQLException{
		 
		// A null table is checked only at render time, failing with query_3002.
		if ( table == null )
		{
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
				"sdk.dac.rel.query_3002",
					new Object[]{"table"});
		}
		// The buffer returned by the table is appended to in place rather than copied.
		StringBuffer sql = table.getExpression();
		if ( rangeVar != null )
	 {
		 // The table and its alias are separated by a single space with no AS, for example "ORDERS
		 // O".
		 sql.append(' ').append(rangeVar.getExpression().toString());
	 }

		return sql;
	}	
}
