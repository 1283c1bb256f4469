package com.sap.ip.bi.sdk.dac.connector.olap;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.relational.MetaStore;
import com.sap.ip.bi.sdk.dac.connector.relational.RelationalMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.relational.RelationalPersistenceMetaData;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.CatalogObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.ColumnObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.GenericSchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.SchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.impl.BISqlOdboType;
import com.sap.ip.bi.sdk.util.impl.BISqlSchemaNameMatcher;
import com.sap.ip.bi.sdk.util.impl.BISqlTypeName;
import com.sap.ip.bi.sdk.util.impl.BIStringMatcher;

import java.sql.DatabaseMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * abstract class for olap connections that expose their metadata through the relational persistence interface
 * 
 */
public abstract class OlapMDRConnectionRelational extends RelationalMDRConnection implements RelationalPersistenceMetaData {

	protected MetaStore metaStore = new MetaStore();

	private DatabaseMetaData jdbcMeta = null;

	protected CommonConnection connection = null;

	protected static final TableType TABLE_TYPE_VIEW = TableType.VIEW;

	protected static final String OLAP_TYPE = "OLAP_TYPE";
	protected static final String OLAP_TYPE_MEASURE = "MEASURE";
	protected static final String OLAP_TYPE_DIMENSION = "DIMENSION";

	protected final short DIMTYPE_MEASURE = 2;

	public OlapMDRConnectionRelational(CommonConnection connection, IBIConnectionInfo connectionInfo) throws BIResourceException {
		super(connectionInfo);
		this.connection = connection;
	}

	/**
	 * over-ridden methods from abstract parent class - used to retrieve meta data online and cache it in its native form
	 * in the metastore. check that this is required before loading.
	 */

	public void assertMetaDataLoaded() throws BIResourceException {
		// if the real connection already went - then throw an exception
		if (connection == null) {
			// A null connection means the underlying OLAP connection is gone. Every load path
			// calls this method first.
			throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_3000");
		}
	}

	public void assertCatalogsLoaded() throws BIResourceException {

		assertMetaDataLoaded();

		// The load runs only once, while the cache holds no catalogs. Later calls reuse the cached
		// objects.
		if (metaStore.getCatalog().isEmpty()) {

			RemappedRecordSet rs = getCatalogRecordSet();

			// loop over result set
			rs.first();
			while (rs.hasNext()) {
				TableObject to = tableObjectFromCube(rs);

				// construct the objects
				TableObject tableObj = new TableObject(rs.getString("CATALOG_NAME"), rs.getString("SCHEMA_NAME"), rs
					.getString("CUBE_NAME"), TABLE_TYPE_VIEW);
				CatalogObject catObj = new CatalogObject(to.getCatalogName());
				// The schema here comes from to, so its name is the cube name.
				SchemaObject schObj = new SchemaObject(to.getCatalogName(), to.getSchemaName());

				// insert objects if not present
				if (!metaStore.containsCatalog(catObj)) {
					// The contains checks keep a catalog or schema that is shared by several cubes
					// from being added twice.
					metaStore.addCatalog(catObj);
				}
				if (!metaStore.containsSchema(schObj)) {
					metaStore.addSchema(schObj);
				}
				// Cubes already in the cache are skipped rather than replaced.
				if (!metaStore.containsTable(to)) {
					metaStore.addTable(to);
				}

				// Advancing happens last, so every row, including the first one selected by
				// first(), is processed.
				rs.next();
			}
		}
	}

	protected abstract RemappedRecordSet getCatalogRecordSet() throws BIResourceException;

	public void assertSchemasLoaded() throws BIResourceException {
		// same as for assert catalogs loaded
		assertCatalogsLoaded();
	}

	public void assertSchemasLoaded(CatalogObject catalog) throws BIResourceException {
		// same as for assert catalogs loaded
		assertCatalogsLoaded();
	}

	public void assertTablesLoaded() throws BIResourceException {
		// same as for assert catalogs loaded
		assertCatalogsLoaded();
	}

	public void assertTablesLoaded(SchemaObject schema) throws BIResourceException {
		// same as for assert catalogs loaded
		assertCatalogsLoaded();
	}

	public void assertColumnsLoaded(TableObject table) throws BIResourceException {
		assertTableColumnAssocLoaded(table);
	}

	public void assertTableColumnAssocLoaded(GenericSchemaObject table) throws BIResourceException {

		assertCatalogsLoaded();

		String catalog = null;
		String schema = null;
		String cube = null;
		String dim = null;

		if (table != null) {
			// check it is a valid object and whether it is already in the cache
			if (table instanceof ColumnObject) {
				// For a column argument, the cache check is made on its owning table. If that
				// table already has columns, nothing is reloaded and the column name is ignored.
				TableObject tableObj = metaStore.getTable((ColumnObject)table);

				if (!metaStore.getColumn(tableObj).isEmpty()) {
					return;
				}
				else {
					catalog = ((ColumnObject)table).getCatalogName();
					schema = ((ColumnObject)table).getSchemaName();
					cube = ((ColumnObject)table).getTableName();
					dim = ((ColumnObject)table).getColumnName();
				}
			}
			else if (table instanceof TableObject) {
				if (!metaStore.getColumn((TableObject)table).isEmpty()) {
					return;
				}
				else {
					catalog = ((TableObject)table).getCatalogName();
					schema = ((TableObject)table).getSchemaName();
					cube = ((TableObject)table).getTableName();
				}
			}
			else {
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1021");
			}

		}
		else {
			// With no table given, loading runs for every cube, but only while the whole column
			// cache is still empty. The catalog, schema and cube filters stay null in that case.
			if (!metaStore.getColumn().isEmpty()) {
				return;
			}
		}

		// first get dimensions and measures from olap

		RemappedRecordSet dimensions = getDimensionRecordSet(catalog, schema, cube);
		RemappedRecordSet levels = getLevelRecordSet(catalog, schema, cube);

		// Maps each hierarchy unique name to the last level unique name listed for it. This
		// assumes the level rows arrive grouped by hierarchy. Example: rows H1/L1, H1/L2, H2/L1
		// give H1=L2 and H2=L1.
		Properties lvlNams = new Properties();
		String last = "";
		String lastVal = "";
		String lvlUnam;
		String hryUnam;
		levels.first();
		// This seeds the "previous hierarchy" with the first row, so the first hierarchy change
		// writes a real entry. If the level set is empty, the behaviour depends on what getString
		// returns before any row.
		last = levels.getString("HIERARCHY_UNIQUE_NAME");
		while (levels.hasNext()) {
			hryUnam = levels.getString("HIERARCHY_UNIQUE_NAME");
			lvlUnam = levels.getString("LEVEL_UNIQUE_NAME");
			if (!hryUnam.equalsIgnoreCase(last)) {
				lvlNams.put(last, lastVal);
			}
			last = hryUnam;
			lastVal = lvlUnam;
			levels.next();
		}
		// Flushes the final hierarchy, which the loop never writes because no later row differs
		// from it.
		lvlNams.put(last, lastVal);

		String measuresDimUnam = "";
		dimensions.first();
		while (dimensions.hasNext()) {
			// The cube name fills both the schema and table slots, so the column belongs to the
			// table built by tableObjectFromCube.
			ColumnObject dimObject = new ColumnObject(dimensions.getString("CATALOG_NAME"), dimensions.getString("CUBE_NAME"),
				dimensions.getString("CUBE_NAME"), dimensions.getString("DIMENSION_NAME"));
			dimObject.setDataType((short)Types.VARCHAR);
			dimObject.setDescription(dimensions.getString("DESCRIPTION"));
			dimObject.setTypeName("String");
			dimObject.setColumnSize(100);

			String dimType = (String.valueOf(dimensions.getShort("DIMENSION_TYPE"))).toString();

			// DIMTYPE_MEASURE is compared as text against the short DIMENSION_TYPE value. For
			// example, 2 becomes "2". A dimension row of that type is not stored as a column. Its
			// unique name is kept instead, so every measure can be tagged with it.
			if (!(DIMTYPE_MEASURE+"").equalsIgnoreCase(dimType)) {
				metaStore.addColumn(dimObject);
				metaStore.putTaggedValue(dimObject, OLAP_TYPE, OLAP_TYPE_DIMENSION);
				// Looks up the level name through the dimension's default hierarchy. If that
				// hierarchy had no level rows, the tag value comes from Properties.getProperty
				// returning null.
				metaStore.putTaggedValue(dimObject, "LEVEL_UNIQUE_NAME", lvlNams.getProperty(dimensions
					.getString("DEFAULT_HIERARCHY")));
				metaStore.putTaggedValue(dimObject, "DIMENSION_UNIQUE_NAME", dimensions.getString("DIMENSION_UNIQUE_NAME"));
			}
			else {
				// If several rows carry the measure type, the last one read wins. If no row does,
				// measures are tagged with the empty string.
				measuresDimUnam = dimensions.getString("DIMENSION_UNIQUE_NAME");
			}
			dimensions.next();
		}

		// Measures are loaded after dimensions because they need measuresDimUnam, which is only
		// set while the dimensions are scanned.
		RemappedRecordSet m = getMeasureRecordSet(catalog, schema, cube);
		m.first();
		while (m.hasNext()) {
			ColumnObject msrObject = new ColumnObject(m.getString("CATALOG_NAME"), m.getString("CUBE_NAME"), m
				.getString("CUBE_NAME"), m.getString("MEASURE_NAME"));
			msrObject.setDescription(m.getString("DESCRIPTION"));
			msrObject.setDecimalDigits(m.getInt("NUMERIC_SCALE"));
			// The OLE DB type code is translated to a java.sql.Types value before the SQL type
			// name is derived from it.
			int oledbType = m.getInt("DATA_TYPE");
			int sqlDataType = BISqlOdboType.getSqlTypeFromOleDB(oledbType);
			msrObject.setDataType((short)sqlDataType);
			msrObject.setTypeName(BISqlTypeName.getSqlTypeName(sqlDataType));
			msrObject.setColumnSize(m.getInt("NUMERIC_PRECISION"));
			metaStore.addColumn(msrObject);
			metaStore.putTaggedValue(msrObject, OLAP_TYPE, OLAP_TYPE_MEASURE);
			metaStore.putTaggedValue(msrObject, "MEASURE_UNIQUE_NAME", m.getString("MEASURE_UNIQUE_NAME"));
			metaStore.putTaggedValue(msrObject, "DIMENSION_UNIQUE_NAME", measuresDimUnam);

			m.next();
		}
	}

	/**
	 * retrieves record set of dimensions for the specified query
	 */
	protected abstract RemappedRecordSet getDimensionRecordSet(String catalog, String schema, String cube)
		throws BIResourceException;

	/**
	 * retrieves record set of levels for the specified query
	 */
	protected abstract RemappedRecordSet getLevelRecordSet(String catalog, String schema, String cube)
		throws BIResourceException;

	/**
	 * retrieves record set of measures for the specified query
	 */
	protected abstract RemappedRecordSet getMeasureRecordSet(String catalog, String schema, String cube)
		throws BIResourceException;

	public void assertCatalogSchemaAssocLoaded(GenericSchemaObject dataSource) throws BIResourceException {
		// same as for assert catalogs loaded
		assertCatalogsLoaded();
	}

	public void assertSchemaTableAssocLoaded(GenericSchemaObject dataSource) throws BIResourceException {
		// same as for assert catalogs loaded
		assertCatalogsLoaded();
	}

	public List assertFindTable(String catalog, String schemaNamePattern, String tableNamePattern, TableType[] tableTypes)
		throws BIResourceException {
		assertCatalogsLoaded();

		List tables = new ArrayList();
		try {
			// construct matcher and resultset
			BISqlSchemaNameMatcher tableMatcher = new BISqlSchemaNameMatcher(tableNamePattern, false);

			// The record set query receives the preprocessed pattern, which is null by default.
			// Name filtering then relies on tableMatcher, which always uses the original pattern.
			RemappedRecordSet rs = getTableRecordSet(catalog, schemaNamePattern, preprocessTableNamePattern(tableNamePattern), tableTypes);

			TableObject tab;
			rs.first();
			while (rs.hasNext()) {

				// construct the tableobject - check if table is in metadata cache
				// and check if name matches - then add to output
				tab = tableObjectFromCube(rs);
				if (matchTableName(tableMatcher, rs.getString("CUBE_NAME"))) {
					if (!metaStore.containsTable(tab)) {
						// Each matching cube must already be in the cache filled by
						// assertCatalogsLoaded. A cube missing from it aborts the whole search.
						throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_2000");
					}
					// The cached instance is returned, not the freshly built one. Its key is the
					// table's toString form.
					tables.add((TableObject)metaStore.getTable().get(tab.toString()));
				}
				rs.next();
			}
		}
		catch (Exception e) {
			// Every failure, including the rel_2000 exception above, is rewrapped here as
			// rel_3000.
			throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_3000", e);
		}
		return tables;
	}

	/**
	 * retrieves record set of tables for the specified query
	 */
	protected abstract RemappedRecordSet getTableRecordSet(String catalog, String schema, String table, TableType[] tableTypes)
		throws BIResourceException;

	/**
	 * matches the cube name against the table name pattern
	 */
	protected boolean matchTableName(BIStringMatcher tableMatcher, String cubeName) {
		return (tableMatcher.match(cubeName));
	}

	/**
	 * hook to adjust the table name pattern before the table record set is queried; returns null by default
	 */
	protected String preprocessTableNamePattern(String cubeName) {
		// Subclasses override this hook to narrow the table record set query on the server side.
		return null;
	}

	public MetaStore getMetaStore() {
		return metaStore;
	}

	private TableObject tableObjectFromCube(RemappedRecordSet rs) throws BIResourceException {
		// OLAP metadata has no separate schema level here, so the cube name serves as both schema
		// and table name. Every cube is exposed as a view.
		TableObject to = new TableObject(rs.getString("CATALOG_NAME"), rs.getString("CUBE_NAME"), rs.getString("CUBE_NAME"),
			TABLE_TYPE_VIEW);

		return to;
	}

	/**
	 * record set interface replacing jdbc resultsets for olap metadata.
	 */
	public interface RemappedRecordSet {
		public boolean hasNext() throws BIResourceException;

		public void first() throws BIResourceException;

		public void next() throws BIResourceException;

		public int getInt(String colName) throws BIResourceException;

		public String getString(String colName) throws BIResourceException;

		public short getShort(String colName) throws BIResourceException;
	}

}
