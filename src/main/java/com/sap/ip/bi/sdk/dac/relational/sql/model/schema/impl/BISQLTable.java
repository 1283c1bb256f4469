package com.sap.ip.bi.sdk.dac.relational.sql.model.schema.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumnQuantifier;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLSchema;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLTable;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * See <a href="IBISQLTable.html" title="interface in com.sap.ip.bi.sdk.dac.relational.sql.model.schema">IBISQLTable</a>
 *
 */
public final class BISQLTable
    extends BISQLBaseObject
    implements IBISQLBaseObject, IBISQLTable, IBISQLColumnQuantifier
{
    /**
     * This field is the schema of the class.
     */
    private IBISQLSchema schema = null;
    /**
     * These constants document that a table has at most one schema; nothing reads them.
     */
    @SuppressWarnings("unused")
    private static final int schema_min = 0;
    @SuppressWarnings("unused")
    private static final int schema_max = 1;

    /**
     * This field is the table of the class.
     */
    private String table = null;

    //----------------- c'y

	/**
     * Constructor for class BISQLTable
     *
     * @param meta DatabaseMetaData from an open database connection
     *
     * @param table
     *          This object must not be null.
	 */
	public BISQLTable(DatabaseMetaData meta, String table)
        throws BISQLException
    {
		super(meta);
		// The schema stays null, so the table name renders unqualified.
		this.table = table;
	}

	/**
	 * Constructor for class BISQLTable
     *
     * @param meta DatabaseMetaData from an open database connection
     *
     * @param schema
     *          This object can be null.
     *
     * @param table
     *          This object must not be null.
	 */
	public BISQLTable(DatabaseMetaData meta, IBISQLSchema schema, String table)
        throws BISQLException
    {
		// The schema may be null for an unqualified name; only the table name must be non-null.
		super(meta);
		this.schema = schema;
		this.table = table;
	}

    //----------------- getter & setter

	/**
	 * This method sets the schema of the class.
     *
	 * @param schema The schema to set.
	 */
	public void setSchema(IBISQLSchema schema)
    {
		this.schema = schema;
	}
	/**
	 * This method returns the schema of the class.
     *
	 * @return The schema.
	 */
	public IBISQLSchema getSchema()
    {
		return schema;
	}

	/**
	 * This method sets the table of the class.
     *
	 * @param table The table to set.
	 */
	public void setTable(String table)
    {
		this.table = table;
	}
	/**
	 * This method returns the table of the class.
     *
	 * @return The table.
	 */
	public String getTable()
    {
		return table;
	}

    //----------------- i/f-specific methods

    public StringBuffer getExpression()
        throws BISQLException
    {
        // Only the table name is checked here; a null schema name fails inside
        // schema.getExpression instead.
        if (table == null)
        {
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_3002", new Object[] { "table" });
        }

        StringBuffer sql = new StringBuffer();

        if (schema != null)
        {
            // The schema renders through getExpression, so its catalog prefix is included. Catalog
            // "C1", schema "S1" and table "T1" give "C1.S1.T1".
            sql.append(schema.getExpression().toString()).append('.');
        }
        sql.append(table);

        return sql;
    }
}
