package com.sap.ip.bi.sdk.dac.relational.sql.model.schema.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLCatalog;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * See <a href="IBISQLCatalog.html" title="interface in com.sap.ip.bi.sdk.dac.relational.sql.model.schema">IBISQLCatalog</a>
 *
 */
public final class BISQLCatalog
    extends BISQLBaseObject
    implements IBISQLBaseObject, IBISQLCatalog
{
    /**
     * This field is the catalog of the class.
     */
    private String catalog = "";

    //----------------- c'y

	/**
	 * Constructor for class BISQLCatalog
     *
     * @param meta DatabaseMetaData from an open database connection
	 */
	public BISQLCatalog(DatabaseMetaData meta)
		throws BISQLException
    {
		// An empty name is allowed and renders as an empty string; only null makes getExpression
		// fail.
		super(meta);
        this.catalog = "";
	}

	/**
     * Constructor for class BISQLCatalog
     *
     * @param meta DatabaseMetaData from an open database connection
     *
     * @param catalog
     *          This string can not be null.
     */
	public BISQLCatalog(DatabaseMetaData meta, String catalog)
        throws BISQLException
    {
		super(meta);
		// Null is accepted here despite the documented rule and is rejected only when rendering.
		this.catalog = catalog;
	}

    //----------------- getter & setter

	/**
	 * This method sets the catalog of the class.
     *
	 * @param catalog The catalog to set.
	 */
	public void setCatalog(String catalog)
    {
		this.catalog = catalog;
	}
	/**
	 * This method returns the catalog of the class.
     *
	 * @return The catalog.
	 */
	public String getCatalog()
    {
		return catalog;
	}

    //----------------- i/f-specific methods

    public StringBuffer getExpression()
        throws BISQLException
    {
        // Only null is rejected; an empty name passes and yields an empty buffer.
        if (catalog == null)
        {
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_3002", new Object[] { "catalog" });
        }

        // A new buffer is returned on each call, so callers may append to it freely.
        return new StringBuffer(catalog);
    }
}
