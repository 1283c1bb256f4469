/*
 * Data-type node naming a type for a specific column, with the same size, length, radix and digit
 * attributes as ColumnObject. It is built from plain names, from a parent node's names, or as a
 * snapshot of a ColumnObject's names and metadata, optionally with a different type name. Unlike
 * ColumnObject, its setters store values unchanged, negatives included. Its string form extends
 * the column path with one more '#' segment taken from the base class's dataTypeName field, which
 * these constructors leave unset.
 */
package com.sap.ip.bi.sdk.dac.connector.relational.schema;

public class DataTypeObject extends GenericSchemaObject {

	private short dataType = 0;
	private String typeName = null;
	private int columnSize = 0;
	private int charOctetLength = 0;
	private int numPrecRadix = 0;
	private int decimalDigits = 0;

	public DataTypeObject(String catalogName, String schemaName, String tableName, String columnName, String typeName) {
		super(SchemaType.DATATYPE);
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.columnName = columnName;
		this.typeName = typeName;
	}
	
	public DataTypeObject(CatalogObject catalog, String schemaName, String tableName, String columnName, String typeName) {
		super(SchemaType.DATATYPE);
		this.catalogName = catalog.catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.columnName = columnName;
		this.typeName = typeName;
	}
	
	public DataTypeObject(SchemaObject schema, String tableName, String columnName, String typeName) {
		super(SchemaType.DATATYPE);
		this.catalogName = schema.catalogName;
		this.schemaName = schema.schemaName;
		this.tableName = tableName;
		this.columnName = columnName;
		this.typeName = typeName;
	}
	
	public DataTypeObject(TableObject table, String columnName, String typeName) {
		super(SchemaType.DATATYPE);
		this.catalogName = table.catalogName;
		this.schemaName = table.schemaName;
		this.tableName = table.tableName;
		this.columnName = columnName;
		this.typeName = typeName;
	}	

	/**
	 * Copies values at construction time, so later changes to the column are not seen here;
	 * nullability and the display and select flags are not copied.
	 */
	public DataTypeObject(ColumnObject column) {
		super(SchemaType.DATATYPE);
		this.catalogName = column.catalogName;
		this.schemaName = column.schemaName;
		this.tableName = column.tableName;
		this.columnName = column.columnName;
		this.typeName = column.getTypeName();
		this.charOctetLength = column.getCharOctetLength();
		this.columnSize = column.getColumnSize();
		this.decimalDigits = column.getDecimalDigits();
		this.numPrecRadix = column.getNumPrecRadix();
		this.dataType = column.getDataType();
	}
	
	/**
	 * Same snapshot as the single-argument constructor, except that the given typeName replaces
	 * the column's.
	 */
	public DataTypeObject(ColumnObject column, String typeName) {
		super(SchemaType.DATATYPE);
		this.catalogName = column.catalogName;
		this.schemaName = column.schemaName;
		this.tableName = column.tableName;
		this.columnName = column.columnName;
		this.typeName = typeName;
		this.charOctetLength = column.getCharOctetLength();
		this.columnSize = column.getColumnSize();
		this.decimalDigits = column.getDecimalDigits();
		this.numPrecRadix = column.getNumPrecRadix();
		this.dataType = column.getDataType();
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

	public String getColumnTypeName() {
		// Because the base dataTypeName segment is empty, catalog null, schema S, table T, column
		// C and type INT give #S#T#C##INT, with two separators before the type.
		return new StringBuffer().append(toString()).append(addSuffix(typeName)).toString();
	}

	public void setCharOctetLength(int charOctetLength) {
		// No clamping here: -1 is stored as -1.
		this.charOctetLength = charOctetLength;
	}

	public void setColumnSize(int columnSize) {
		this.columnSize = columnSize;
	}

	public void setDataType(short dataType) {
		this.dataType = dataType;
	}

	public void setDecimalDigits(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}

	public void setNumPrecRadix(int numPrecRadix) {
		this.numPrecRadix = numPrecRadix;
	}

	public String getTypeName() {
		return typeName;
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
	
	public String getQualifiedColumnName() {
		// Escaped path to the column without the data-type segment, for example #S#T#C.
		return super.columnName();
	}
	
	public String getQualifiedTableName() {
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
		// Fixed to false, so setDeferred in the base class has no effect on data-type nodes.
		return false;
	}
}
