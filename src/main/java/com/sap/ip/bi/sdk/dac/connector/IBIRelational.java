package com.sap.ip.bi.sdk.dac.connector;

import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.impl.BIEnumerationSupports;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
 * This interface provides functions for accessing a relational data source. 
 */
public interface IBIRelational {
	
	
	/**
	 * This function checks whether the capability specified in the 
	 * argument is supported by the connector.
	 * @param  capability  Supported capability enumeration value
	 * @return  TRUE if the capability is supported; FALSE otherwise
	 * @throws  BIResourceException  Error accessing resource
	 */
	Boolean supports(Supports capability) throws BIResourceException;

	/**
	 * Shorthand aliases for the TableType values, so callers can write IBIRelational.TABLE and so
	 * on. Each is the same instance as the TableType constant it names, so comparing against
	 * either form gives the same result.
	 */
	TableType SYSTEM_TABLE	= TableType.SYSTEM_TABLE;
	TableType TABLE			= TableType.TABLE;
	TableType VIEW 			= TableType.VIEW;
	/**
	 * The field name is spelled GLOBAL_TEMPRARY while the value is TableType.GLOBAL_TEMPORARY;
	 * renaming the field would break every caller that uses the current spelling.
	 */
	TableType GLOBAL_TEMPRARY = TableType.GLOBAL_TEMPORARY;
	TableType LOCAL_TEMPORARY = TableType.LOCAL_TEMPORARY;
	TableType ALIAS 		= TableType.ALIAS;
	TableType SYNONYM 		= TableType.SYNONYM;

	/**
	 * The function gets the list of catalogs
	 * @return  List of catalogs
	 * @throws  BIResourceException  Error accessing resource
	 */
	List getCatalog() throws BIResourceException;

	/**
	 * This function gets the list of schemas
	 * @return  List of schemas
	 * @throws  BIResourceException  Error accessing resource
	 */
    List getSchema() throws BIResourceException;

	/**
	 * This function gets the current catalog
	 * @return  Current catalog
	 * @throws  BIResourceException  Error accessing resource
	 */
    Catalog getCurrentCatalog() throws BIResourceException;

	/**
	 * This function sets the current catalog
	 * @param  catalog  Catalog
	 * @throws  BIResourceException  Error accessing resource
	 */
	void setCurrentCatalog(Catalog catalog) throws BIResourceException;

	/**
	 * This function gets the current schema
	 * @return  Current schema
	 * @throws  BIResourceException  Error accessing resource
	 */
	Schema getCurrentSchema() throws BIResourceException;

	/**
	 * This function sets the current schema
	 * @param  schema  Schema
	 * @throws  BIResourceException  Error accessing resource
	 */
	void setCurrentSchema(Schema schema) throws BIResourceException;

	/**
	 * This function gets the list of tables.
	 * @return  List of tables
	 * @throws  BIResourceException  Error accessing resource
	 */
	List getTable() throws BIResourceException;

	/**
	 * This function gets the supported table types of the currently connected database management system
	 * @return The tableTypes supported by this connection
	 * @exception  BIResourceException  Error accessing resource
	 */
	List getTableTypes() throws BIResourceException;
	
	/**
	 * This function provides access to functions for searching for database objects in
	 * different scopes and analyzing database objects.
	 * @return  Object finder
	 * @throws  BIResourceException  Error accessing resource
	 */
	IBIRelationalObjectFinder getObjectFinder() throws BIResourceException;

	/**
	 * This function creates a query
	 * @return  Query
	 * @throws  BIResourceException  Error accessing resource
	 */
    IBIQuery createQuery() throws BIResourceException;

	/**
	 * This function gets the columns of the specified table
	 * @param  table  Table object
	 * @return  List of columns
	 * @throws  BIResourceException  Error accessing resource
	 */
    List getColumn(Table table) throws BIResourceException;

	/**
	 * This method executes the passed query, and returns the result of the query
	 * as a ResultSet. The query is specified using the native query language
	 * understood by the information system.
	 * @param  query  Contains the query in its native representation, that is
	 * expressed as required by the target information system
	 * @return  ResultSet object that represents the result of the query
	 * @throws  BIResourceException  Error accessing resource
	 */
    ResultSet getResultSet(Object query) throws BIResourceException;
	
	/**
	 * This function gets a query in its native representation as required by the target information system
	 * @param   query  Query 
	 * @return  Query in its native representation as required by the target information system
	 * @throws  BIResourceException  Error accessing resource
	 */
    Object getNativeRepresentation(IBIQuery query) throws BIResourceException;

	/**
	 * This method returns the JDBC connection used by the SDK
	 */
 	Connection getNativeJDBCConnection() throws BIRuntimeException, BIResourceException;
 
 	/**
 	 * The <code>IBIRelational.Supports</code> class represents the set of 
	 * capabilities a relational connector can support.
	 */
    public final static class Supports extends BIEnumerationSupports {
 		/**
 		 * Indicates that the relational connector supports JOIN.
 		 */
        public final static Supports JOIN = new Supports("JOIN");

        /**
 		 * Indicates that the relational connector supports SUBSELECT.
 		 */
        public final static Supports SUBSELECT = new Supports("SUBSELECT");

		/** 
		 * Indicates that only select-options style where clauses are supported.
		 */
        public final static Supports ONLY_SELECT_OPTIONS_STYLE_WHERE = new Supports(
				"ONLY_SELECT_OPTIONS_STYLE_WHERE");

		/**
		 * Indicates that the relational connector supports local updates.
 		 */
        public final static Supports LOCAL_UPDATE = new Supports("LOCAL_UPDATE");

		/**
		 * Indicates that the relational connector supports writing data back.
		 */
        public final static Supports WRITE_BACK = new Supports("WRITE_BACK");

 
		/**
		 * Creates a new capability value
		 * @param val Value to be assigned
		 */
		private Supports(String val) {
			// The value string is held by BIEnumerationSupports. The constructor is private, so
			// the five constants declared here are the only Supports instances, and callers pass
			// one of them to supports().
			super(val);
		}
 	}

}
