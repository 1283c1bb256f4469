package com.sap.ip.bi.sdk.dac.connector;

import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.impl.BIEnumerationSupports;

import java.sql.ResultSet;
import java.util.List;

import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
 * Relational view of a BI connection: catalogs, schemas, tables, columns, queries and result sets.
 */
public interface IBIRelational
{

	/**
	 * These constants are aliases for the TableType values, so callers can name them without
	 * importing TableType.
	 */
	public static final TableType SYSTEM_TABLE = TableType.SYSTEM_TABLE;

	public static final TableType TABLE = TableType.TABLE;

	public static final TableType VIEW = TableType.VIEW;

	/**
	 * The constant name is spelled GLOBAL_TEMPRARY while its value is TableType.GLOBAL_TEMPORARY;
	 * callers must use the name exactly as it is written here.
	 */
	public static final TableType GLOBAL_TEMPRARY = TableType.GLOBAL_TEMPORARY;

	public static final TableType LOCAL_TEMPORARY = TableType.LOCAL_TEMPORARY;

	public static final TableType ALIAS = TableType.ALIAS;

	public static final TableType SYNONYM = TableType.SYNONYM;

	/**
	 * This method checks if an optional feature is supported by the
	 * connector. For example, before performing a WRITE_BACK query you will
	 * check <code>supports(WRITE_BACK)</code> first.
	 * 
	 * @param supportedFeature
	 * 
	 * enumerated type; can be one of <code>Supports</code>
	 * @return Boolean
	 * @throws BIResourceException
	 */
	public Boolean supports( Supports supportedFeature ) throws BIResourceException;

	/**
	 * This method receives a reference to all the catalogs in the underlying
	 * source
	 * 
	 * @return
	 * 
	 * List of org.omg.cwm.resource.relational.Catalog
	 * @throws BIResourceException
	 * @see org.omg.cwm.resource.relational.Catalog
	 */
	public List getCatalog() throws BIResourceException;

	/**
	 * This method receives a reference to all the schemas in the underlying
	 * source
	 * 
	 * @return
	 * 
	 * List of org.omg.cwm.resource.relational.Schema
	 * @throws BIResourceException
	 * @see org.omg.cwm.resource.relational.Schema
	 */
	public List getSchema() throws BIResourceException;

	/**
	 * This method receives a reference to the current catalog in the
	 * underlying source
	 * 
	 * @return Catalog
	 * @throws BIResourceException
	 * @see org.omg.cwm.resource.relational.Catalog
	 */
	public Catalog getCurrentCatalog() throws BIResourceException;

	/**
	 * This method is responsible of setting the current catalog in the
	 * underlying source
	 * 
	 * @param currentCatalog
	 * 
	 * Catalog
	 * @throws BIResourceException
	 * @see org.omg.cwm.resource.relational.Catalog
	 */
	public void setCurrentCatalog( Catalog currentCatalog ) throws BIResourceException;

	/**
	 * This method receives a reference to the current schema in the
	 * underlying source
	 * 
	 * @return Schema
	 * @throws BIResourceException
	 * @see org.omg.cwm.resource.relational.Schema
	 */
	public Schema getCurrentSchema() throws BIResourceException;

	/**
	 * This method is responsible of setting the current schema in the
	 * underlying source
	 * 
	 * @param currentSchema
	 * 
	 * Schema
	 * @throws BIResourceException
	 * @see org.omg.cwm.resource.relational.Schema
	 */
	public void setCurrentSchema( Schema currentSchema ) throws BIResourceException;

	/**
	 * This method receives a reference to all the tables in the underlying
	 * source
	 * 
	 * @return
	 * 
	 * List of org.omg.cwm.resource.relational.Table
	 * @throws BIResourceException
	 * @see org.omg.cwm.resource.relational.Table
	 */
	public List getTable() throws BIResourceException;

	/**
	 * This method receives a reference to all the table types in the
	 * underlying source
	 * 
	 * @return
	 * 
	 * List of TableType
	 * @throws BIResourceException
	 */
	public List getTableTypes() throws BIResourceException;

	/**
	 * Return an object that retrieves metadata objects from this Relational
	 * connection.
	 * 
	 * @return
	 * 
	 * IBIRelationalObjectFinder
	 * @throws BIResourceException
	 */
	public IBIRelationalObjectFinder getObjectFinder() throws BIResourceException;

	/**
	 * This method is responsible for creating a query
	 * 
	 * @return IBIQuery
	 * @throws BIResourceException
	 */
	public IBIQuery createQuery() throws BIResourceException;

	/**
	 * This method is responsible for getting columns for the referenced table
	 * 
	 * @param table
	 * @return
	 * 
	 * List of org.omg.cwm.resource.relational.Column
	 * @throws BIResourceException
	 * @see org.omg.cwm.resource.relational.Column
	 */
	public List getColumn( Table table ) throws BIResourceException;

	/**
	 * This method is responsible for getting the result set for a query
	 * 
	 * @param query
	 *            the query to execute
	 * @return ResultSet
	 * @throws BIResourceException
	 */
	public ResultSet getResultSet( Object query ) throws BIResourceException;

	/**
	 * Returns the query as the underlying source represents it; the result type depends on the
	 * connector, so it is returned as Object.
	 */
	public Object getNativeRepresentation( IBIQuery query ) throws BIResourceException;

	/**
	 * Enumerated types definitions
	 */
	public final class Supports extends BIEnumerationSupports
	{

		/**
		 * The private constructor keeps the feature set closed to the constants below.
		 */
		private Supports( String name )
		{
			super(name);
		}

		public static final Supports JOIN = new Supports("JOIN");

		public static final Supports SUBSELECT = new Supports("SUBSELECT");

		/**
		 * This flag marks a connector that restricts the form of its where clauses; check it
		 * before building a where clause.
		 */
		public static final Supports ONLY_SELECT_OPTIONS_STYLE_WHERE = new Supports("ONLY_SELECT_OPTIONS_STYLE_WHERE");

		public static final Supports LOCAL_UPDATE = new Supports("LOCAL_UPDATE");

		/**
		 * Check this flag before performing a write-back query.
		 */
		public static final Supports WRITE_BACK = new Supports("WRITE_BACK");

	}

}
