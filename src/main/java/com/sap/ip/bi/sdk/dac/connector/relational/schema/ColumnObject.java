/*
 * Column node carrying JDBC-style column metadata plus display and select flags. It is built from
 * plain names or by copying names from a catalog, schema or table node, and its string form is the
 * '#'-joined escaped path catalog#schema#table#column. The size, length, radix and digit setters
 * clamp negatives to zero, and getColumnTypeName appends the escaped type name to that path. Only
 * the four name fields feed equality in the base class, and ordering uses creation position, so
 * the metadata affects neither.
 */
package com.sap.ip.bi.sdk.dac.connector.relational.schema;

import java.sql.DatabaseMetaData;

public class ColumnObject extends GenericSchemaObject {
	private short dataType = 0;
	private String typeName = null;
	private int columnSize = 0;
	private int charOctetLength = 0;
	private int numPrecRadix = 0;
	private int decimalDigits = 0;
	/**
	 * Starts as DatabaseMetaData.columnNullableUnknown; setNullable stores any int without
	 * checking it against the JDBC constants.
	 */
	private int nullable = DatabaseMetaData.columnNullableUnknown;
	private boolean displayOnly = false;
	private boolean selectOnly = false;

	public ColumnObject(String catalogName, String schemaName, String tableName, String columnName) {
		super(SchemaType.COLUMN);
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.columnName = columnName;
	}
	
	/**
	 * Copies only the catalog name from the given node, so that node must not be null.
	 */
	public ColumnObject(CatalogObject catalog, String schemaName, String tableName, String columnName) {
		super(SchemaType.COLUMN);
		this.catalogName = catalog.catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.columnName = columnName;
	}
	
	public ColumnObject(SchemaObject schema, String tableName, String columnName) {
		super(SchemaType.COLUMN);
		this.catalogName = schema.catalogName;
		this.schemaName = schema.schemaName;
		this.tableName = tableName;
		this.columnName = columnName;
	}
	
	public ColumnObject(TableObject table, String columnName) {
		super(SchemaType.COLUMN);
		this.catalogName = table.catalogName;
		this.schemaName = table.schemaName;
		this.tableName = table.tableName;
		this.columnName = columnName;
	}

	public int getCharOctetLength() {
		return charOctetLength;
	}

	public int getColumnSize() {
		return columnSize;
	}

	public short getDataType() {
		return dataType;
	}

	public int getDecimalDigits() {
		return decimalDigits;
	}

	public int getNumPrecRadix() {
		return numPrecRadix;
	}

	public int getNullable() {
		return nullable;
	}

	public String getTypeName() {
		return typeName;
	}
	
	public String getColumnTypeName() {
		// With catalog null, schema S, table T, column C and type INT this yields #S#T#C#INT; a
		// null type name gives a trailing #null, because StringBuffer appends a null String as
		// that text.
		return new StringBuffer().append(toString()).append(addSuffix(typeName)).toString();
	}

	public void setCharOctetLength(int charOctetLength) {
		// A negative input such as -1 is stored as 0, so a reported negative value can't be told
		// apart from an unset one.
		this.charOctetLength = charOctetLength < 0 ? 0 : charOctetLength;
	}

	public void setColumnSize(int columnSize) {
		this.columnSize = columnSize < 0 ? 0 : columnSize;
	}

	public void setDataType(short dataType) {
		this.dataType = dataType;
	}

	public void setDecimalDigits(int decimalDigits) {
		this.decimalDigits = decimalDigits < 0 ? 0 : decimalDigits;
	}

	public void setNumPrecRadix(int numPrecRadix) {
		this.numPrecRadix = numPrecRadix < 0 ? 0 : numPrecRadix;
	}

	public void setNullable(int nullable) {
		this.nullable = nullable;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public boolean isDisplayOnly() {
		return displayOnly;
	}

	public void setDisplayOnly(boolean displayOnly) {
		this.displayOnly = displayOnly;
	}
	
	public boolean isSelectOnly() {
		return selectOnly;
	}

	public void setSelectOnly(boolean selectOnly) {
		this.selectOnly = selectOnly;
	}
	
	public String getColumnName() {
		return columnName;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public String getSchemaName() {
		return schemaName;
	}
	
	public String getCatalogName() {
		return catalogName;
	}
	
	public String getQualifiedTableName() {
		// Escaped path down to the table, for example #S#T when the catalog is null.
		return super.tableName();
	}
	
	public String getQualifiedSchemaName() {
		return super.schemaName();
	}
	
	public String getQualifiedCatalogName() {
		return super.catalogName();
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.relational.schema.GenericSchemaObject#isDeferred()
	 */
	public boolean isDeferred() {
		return false;
	}
}
