package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLOrderDir;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLOrderItem;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumn;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Renders one ORDER BY entry: a required column, then an optional direction.
 */
public final class BISQLOrderItem
	extends BISQLBaseObject
	implements IBISQLBaseObject, IBISQLOrderItem
{

	/**
     * Create a new instance of BISQLOrderItem.
     * 
     * @param meta The database meta data.
	 * @param column Set the column object.
     */
	public BISQLOrderItem(DatabaseMetaData meta, IBISQLColumn column) throws BISQLException{
		super(meta);
		this.column = column;
	}
	
	/**
     * Create a new instance of BISQLOrderItem.
     *
     * @param meta the database meta data.
     * @param column the column object.
     * @param orderDir set the order.
	 */
	public BISQLOrderItem(DatabaseMetaData meta, IBISQLColumn column, IBISQLOrderDir orderDir)
        throws BISQLException
    {
        super(meta);
        this.column = column;
        this.orderDir = orderDir;
	}
	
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
     * Get the column object.
     *
     * @return the column object.
	 */
    public IBISQLColumn getColumn()
    {
        return column;
    }

    private IBISQLColumn column = null; 

	
	/**
     * Set the column order.
     *
     * @param value the column order.
	 */
    public void setOrderDir(IBISQLOrderDir value)
    {
        orderDir = value;
    }

	/**
     * Get the column order.
     *
     * @return the column order.
	 */
    public IBISQLOrderDir getOrderDir()
    {
        return orderDir;
    }

    private IBISQLOrderDir orderDir = null; 
    private static final int orderDir_min = 0;
    /**
     * The direction may occur zero or one time; null means no direction is written.
     */
    private static final int orderDir_max = 1; 
	
	public StringBuffer getExpression() throws BISQLException{
		StringBuffer sql = new StringBuffer();
		 
		// A null column is checked only at render time, failing with query_3002.
		if ( column == null )
		{
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
				"sdk.dac.rel.query_3002",
					new Object[]{"column"});
		}
		sql.append(column.getExpression().toString());
		if ( orderDir != null )
		{
			// No space is added here because the direction text already starts with one, giving "A
			// DESC".
			sql.append(orderDir.getExpression().toString());
		}

		return sql;
	}	
}
