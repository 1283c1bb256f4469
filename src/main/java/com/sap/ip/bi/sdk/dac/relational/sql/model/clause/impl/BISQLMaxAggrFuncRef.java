package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLMaxAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Renders MAX over one column reference, for example "MAX(PRICE)" when the column renders as
 * "PRICE".
 */
public final class BISQLMaxAggrFuncRef
	extends BISQLBaseObject
	implements IBISQLBaseObject, IBISQLMaxAggrFuncRef, IBISQLAggrFuncRef
{
    /**
     * Default constructor cannot be used.
     */
    @SuppressWarnings("unused")
    private BISQLMaxAggrFuncRef(DatabaseMetaData meta) throws BISQLException
    {
        super(meta);
	}

	/**
     * Create a new instance of BISQLMaxAggrFuncRef.
     *
     * @param meta the database meta data.
     * @param columnRef the column used to determine the maximum value.
     * @throws BISQLException When the database implementation has an error.
	 */
	public BISQLMaxAggrFuncRef(DatabaseMetaData meta, IBISQLColumnRef columnRef) throws BISQLException{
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
		sql.append("MAX(")
		.append(columnRef.getExpression().toString())
		.append(')');
	
		return sql;
	}	
}
