package com.sap.ip.bi.sdk.dac.relational.sql.model.impl;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * This class is the base class for all SQL objects that represent the SQL language.
 *
 */
public abstract class BISQLBaseObject
    implements IBISQLBaseObject
{
    /**
     * Meta-data of the connected database
     */
    protected final DatabaseMetaData meta;

	/**
	 * Constructor for class BISQLBaseObject
	 *
     * @param meta DatabaseMetaData
	 */
	public BISQLBaseObject(DatabaseMetaData meta)
        throws BISQLException
    {
        // Stored without a null check; subclasses in this package only pass it through and never
        // read it.
        this.meta = meta;
    }

    /**
     * Every SQL node renders itself through this method, so a parent builds its text by appending
     * its children's buffers.
     */
    public abstract StringBuffer getExpression()
        throws BISQLException;
}
