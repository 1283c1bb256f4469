package com.sap.ip.bi.sdk.dac.relational.sql.model.schema.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLCatalog;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLSchema;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * See <a href="IBISQLSchema.html" title="interface in com.sap.ip.bi.sdk.dac.relational.sql.model.schema">IBISQLSchema</a>
 *
 */
public final class BISQLSchema
    extends BISQLBaseObject
    implements IBISQLBaseObject, IBISQLSchema
{
    /**
     * This field is the catalog of the class.
     */
    private IBISQLCatalog catalog = null;
    /**
     * These constants document that a schema has at most one catalog; nothing reads them.
     */
    @SuppressWarnings("unused")
    private static final int catalog_min = 0;
    @SuppressWarnings("unused")
    private static final int catalog_max = 1;

    /**
     * This field is the schema of the class.
     */
    private String schema = "";

    //----------------- c'y

	/**
	 * Constructor for class BISQLSchema
     *
     * @param meta DatabaseMetaData from an open database connection
	 */
	public BISQLSchema(DatabaseMetaData meta)
        throws BISQLException
    {
		super(meta);
        // The catalog stays null, so this schema renders without a catalog prefix.
        this.schema = "";
	}

	/**
     * Constructor for class BISQLSchema
     *
     * @param meta DatabaseMetaData from an open database connection
     *
     * @param schema
     *          This string can not be null.
	 */
	public BISQLSchema(DatabaseMetaData meta, IBISQLCatalog catalog, String schema)
        throws BISQLException
    {
        // The catalog may be null and is then omitted; only the schema name must be non-null.
        super(meta);
        this.catalog = catalog;
		this.schema = schema;
	}

    //----------------- getter & setter

	/**
	 * This method sets the catalog of the class.
     *
	 * @param catalog The catalog to set.
	 */
	public void setCatalog(IBISQLCatalog catalog)
    {
		this.catalog = catalog;
	}
	/**
	 * This method returns the catalog of the class.
     *
	 * @return The catalog.
	 */
	public IBISQLCatalog getCatalog()
    {
		return catalog;
	}

	/**
	 * This method sets the schema of the class.
     *
	 * @param schema The schema to set.
	 */
	public void setSchema(String schema)
    {
		this.schema = schema;
	}
	/**
	 * This method returns the schema of the class.
     *
	 * @return The schema.
	 */
	public String getSchema()
    {
		return schema;
	}

    //----------------- i/f-specific methods

    public StringBuffer getExpression()
        throws BISQLException
    {
        if (schema == null)
        {
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_3002", new Object[] { "schema" });
        }

        StringBuffer sql = new StringBuffer();

        // The catalog is read through getExpression, so a null catalog name fails there. A catalog
        // "C1" with schema "S1" gives "C1.S1", and an empty catalog name gives ".S1".
        if (this.catalog != null)
        {
            sql.append(catalog.getExpression()).append('.');
        }
        sql.append(schema);

        return sql;
    }
}
