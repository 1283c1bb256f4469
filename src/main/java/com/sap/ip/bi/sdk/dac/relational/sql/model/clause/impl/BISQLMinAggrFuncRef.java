package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLMinAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Renders MIN over one column reference, for example "MIN(PRICE)" when the column renders as
 * "PRICE".
 */
public final class BISQLMinAggrFuncRef
	extends BISQLBaseObject
	implements IBISQLBaseObject, IBISQLMinAggrFuncRef, IBISQLAggrFuncRef
{
    /**
     * Default constructor cannot be used.
     */
    @SuppressWarnings("unused")
    private BISQLMinAggrFuncRef(DatabaseMetaData meta) throws BISQLException
    {
        super(meta);
	}

	/**
     * Create a new instance of BISQLMinAggrFuncRef.
     *
     * @param meta the database meta data.
     * @param columnRef the column used to determine the minimum value.
     * @throws BISQLException When the database implementation has an error.
	 */
	public BISQLMinAggrFuncRef(DatabaseMetaData meta, IBISQLColumnRef columnRef) throws BISQLException{
        super(meta);
		this.columnRef = columnRef;
	}
	
	/**
     * Set the column reference.
     *
     * @param value the column reference.
	 */
    public void setColumnRef(IBISQLColumnRef value)
    {
        columnRef = value;
    }

	/**
     * Get the column reference.
     *
     * @return the column reference.
	 */
    public IBISQLColumnRef getColumnRef()
    {
        return columnRef;
    }

    private IBISQLColumnRef columnRef = null; 
	
	public StringBuffer getExpression() throws BISQLException{
		StringBuffer sql = new StringBuffer();
		 
		// A null column is checked only here, at render time, so the constructor and setter accept
		// null.
		if ( columnRef == null )
		{
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
				"sdk.dac.rel.query_3002",
					new Object[]{"columnRef"});
		}
		// The column text is wrapped in parentheses directly after the function name, with no
		// spaces added.
		sql.append("MIN(")
		.append(columnRef.getExpression().toString())
		.append(')');
	
		return sql;
	}	
}
