package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLOrderDir;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Renders the sort direction with its own leading space, so it can be appended straight after a
 * column.
 */
public final class BISQLOrderDir
	extends BISQLBaseObject
	implements IBISQLBaseObject, IBISQLOrderDir
{
    /**
     * Create a new instance of BISQLOrderDir which represents the descend order.
     *
     * @param meta the database meta data.
     * @throws BISQLException when the database implementation has error.
	 */
    public BISQLOrderDir(DatabaseMetaData meta) throws BISQLException
    {
        super(meta);
        // The constructor without a flag makes a descending direction.
        ascending = false;
    }

	/**
     * Create a new instance of BISQLOrderDir.
     *
     * @param meta the database meta data.
     * @param ascending the ascending flag.
     * @throws BISQLException When the database implementation has an error.
	 */
	public BISQLOrderDir(DatabaseMetaData meta, boolean ascending) throws BISQLException{
        super(meta);
		this.ascending = ascending;
	}
	
	/**
     * Set the ascending value.
     *
     * @param value the ascending value.
	 */
    public void setAscending(boolean value)
    {
        ascending = value;
    }

	/**
     * Get the ascending value.
     *
     * @return the ascending value.
	 */
    public boolean getAscending()
    {
        return ascending;
    }

    private boolean ascending = false; 
	
	public StringBuffer getExpression() throws BISQLException{
		
	
		// The leading space lets BISQLOrderItem append this text directly, for example "A" plus "
		// ASC".
		if (ascending) {
		    return new StringBuffer(" ASC");
		}
	   return new StringBuffer(" DESC");
	}	
}
