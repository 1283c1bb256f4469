package com.sap.ip.bi.sdk.dac.connector;

import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.List;

import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;

/**
 * Finds relational tables. The scope can be given as names, a Catalog or a Schema, and each can be
 * narrowed by an optional array of table types.
 */
public interface IBIRelationalObjectFinder
{

	public List findTable( String catalogName, String schemaName, String tableName, TableType[] tableTypes ) throws BIResourceException;

	/**
	 * Same search as the four-argument form, but with no table-type filter.
	 */
	public List findTable( String catalogName, String schemaName, String tableName ) throws BIResourceException;

	public List findTable( Catalog catalog, String schemaName, String tableName, TableType[] tableTypes ) throws BIResourceException;

	/**
	 * Returns a list of <code>org.omg.cwm.resource.relational.Table</code>
	 * objects which fit the specified parameters.
	 * 
	 * @param catalog -
	 *            Catalog containing the searched tables
	 * @param schemaName -
	 *            Name of the schema containing the searched tables
	 * @param tableName -
	 *            Name of the searched tables
	 * 
	 * @return List of found tables
	 * @throws BIResourceException
	 * @see org.omg.cwm.resource.relational.Table
	 */
	public List findTable( Catalog catalog, String schemaName, String tableName ) throws BIResourceException;

	/**
	 * The schema object already fixes the catalog, so only the table name and optional types are
	 * needed.
	 */
	public List findTable( Schema schema, String tableName, TableType[] tableTypes ) throws BIResourceException;

	public List findTable( Schema schema, String tableName ) throws BIResourceException;

}
