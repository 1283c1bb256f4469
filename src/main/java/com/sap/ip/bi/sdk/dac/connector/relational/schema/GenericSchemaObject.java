/*
 * Base for all schema nodes: it holds the catalog, schema, table, column and data-type names, a
 * node kind and a creation position. The kind decides how toString builds a '#'-separated path of
 * escaped names, how deep equals compares names, and what the is* checks return. Positions come
 * from a shared static counter, so compareTo sorts nodes by creation order across all subclasses.
 * Subclasses set the protected name fields directly in their constructors and expose the protected
 * path builders through their getQualified*Name methods.
 */
package com.sap.ip.bi.sdk.dac.connector.relational.schema;

public class GenericSchemaObject implements Comparable {
	/**
	 * Shared by every instance of every subclass; each constructor call takes the current value
	 * and then increments it, so the first node gets 0, the next 1, and so on.
	 */
	private static int globalPosition = 0;
	private int position = 0;
	
	private final SchemaType schemaObjectType;
	
	private boolean isDeferred = false;
	
	protected String catalogName = null;
	protected String schemaName = null;
	protected String tableName = null;
	protected String columnName = null;
	protected String dataTypeName = null;
	protected String description = null;
	protected String mofId = null;
	
	private final static String SCHEMA_EMPTY_NAME = "";
	/**
	 * Separator between path segments; any occurrence of it or of the backslash inside a name is
	 * escaped with a backslash.
	 */
	private final static char SCHEMA_SEP = '#';
	private final static char SCHEMA_ESCAPE = '\\';

	public GenericSchemaObject(SchemaType schemaObjectType) {
		this.schemaObjectType = schemaObjectType;
		position = globalPosition ++;
	}
	
	public String getMofId() {
		return mofId;
	}

	public void setMofId(String mofId) {
		this.mofId = mofId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isCatalog() {
		return this.schemaObjectType == SchemaType.CATALOG;
	}
	
	public boolean isSchema() {
		return this.schemaObjectType == SchemaType.SCHEMA;
	}
	
	public boolean isTable() {
		return this.schemaObjectType == SchemaType.TABLE;
	}
	
	public boolean isColumn() {
		return this.schemaObjectType == SchemaType.COLUMN;
	}
	
	public boolean isDataType() {
		return this.schemaObjectType == SchemaType.DATATYPE;
	}
	
	public boolean equals(GenericSchemaObject other) {
		// Nodes of different kinds never match, so a table and a column with the same table path
		// are unequal.
		if (other == null || this.schemaObjectType != other.schemaObjectType) return false;

		// Each kind compares names from the catalog down to its own level; for example, two tables
		// match when their catalog, schema and table names match, whatever their column fields
		// hold.
		if (schemaObjectType == SchemaType.CATALOG) {
			return equalsCatalog(other);
		} else if (schemaObjectType == SchemaType.SCHEMA) {
			return equalsSchema(other);
		} else if (schemaObjectType == SchemaType.TABLE) {
			return equalsTable(other);
		} else if (schemaObjectType == SchemaType.COLUMN) {
			return equalsColumn(other);
		} else if (schemaObjectType == SchemaType.DATATYPE) {
			return equalsDataType(other);
		}
		return false;
	}
	
	public String toString() {
		if (schemaObjectType == SchemaType.CATALOG) {
			return catalogName();
		} else if (schemaObjectType == SchemaType.SCHEMA) {
			return schemaName();
		} else if (schemaObjectType == SchemaType.TABLE) {
			return tableName();
		} else if (schemaObjectType == SchemaType.COLUMN) {
			return columnName();
		} else if (schemaObjectType == SchemaType.DATATYPE) {
			return dataTypeName();
		}
		// Reached only for a kind that is none of the five SchemaType constants, such as a null or
		// newly constructed SchemaType.
		throw new RuntimeException();
	}
	
	public int getPosition() {
		return this.position;
	}
	
	public int compareTo(Object o){ 
		// The result is this position minus the other's, so earlier-created nodes sort first; an
		// argument that is not a GenericSchemaObject, null included, throws ClassCastException.
		if(!(o instanceof GenericSchemaObject) || o==null)
			throw new ClassCastException();
		else
			return  this.getPosition() - ((GenericSchemaObject)o).getPosition();
	}
	/**
	 * A deferred schema object is an object that is created before it is used. The use of such 
	 * an object may require that attributes of the object are filled in when the object itself
	 * is not yet in a state to provide the values.
	 * 
	 * @return true if this schema object is deferred
	 */
	public boolean isDeferred() {
		return isDeferred;
	}
	
	/**
	 * If set to true, this schema object is deferred, which means that this object is created before
	 * it is used and necessary information is not yet available.
	 * 
	 * @param isDeferred whether this schema object is deferred
	 */
	public void setDeferred(boolean isDeferred) {
		this.isDeferred = isDeferred;
	}

	private boolean equalsCatalog(GenericSchemaObject other) {
		return sameName(catalogName, other.catalogName);
	}
	
	private boolean equalsSchema(GenericSchemaObject other) {
		return equalsCatalog(other) && sameName(schemaName, other.schemaName);
	}
	
	private boolean equalsTable(GenericSchemaObject other) {
		return equalsSchema(other) && sameName(tableName, other.tableName);
	}
	
	private boolean equalsColumn(GenericSchemaObject other) {
		return equalsTable(other) && sameName(columnName, other.columnName);
	}

	private boolean equalsDataType(GenericSchemaObject other) {
		return equalsColumn(other) && sameName(dataTypeName, other.dataTypeName);
	}

	private boolean sameName(String thisName, String otherName) {
		// Two nulls count as equal; a null name never equals a non-null one.
		return (thisName == null && otherName == null) || ((thisName != null) && thisName.equals(otherName));
	}
	
	protected String addSuffix(String suffix) {
		return new StringBuffer().append(SCHEMA_SEP).append(escape(suffix)).toString();
	}

	private String escape(String name) {
		// A name a#b becomes a\#b and a\b becomes a\\b; null passes through as null.
		if (name == null) return null;
		char[] data = name.toCharArray();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			if (data[i] == SCHEMA_ESCAPE || data[i] == SCHEMA_SEP) {
				buf.append(SCHEMA_ESCAPE);
			}
			buf.append(data[i]);
		}
		return buf.toString();
	}
	
	protected final String catalogName() {
		if (catalogName == null) return SCHEMA_EMPTY_NAME;
		// A null catalog yields an empty segment, so every deeper path for a null catalog starts
		// with the separator.
		return escape(catalogName).toString();
	}
	
	protected final String schemaName() {
		StringBuffer buf = new StringBuffer();
		buf.append(catalogName()).append(SCHEMA_SEP);
		// Each builder appends to its parent's path, so catalog C, schema S and table T give
		// C#S#T; a null name leaves an empty segment, as in C##T.
		if (schemaName == null) buf.append(SCHEMA_EMPTY_NAME); else buf.append(escape(schemaName));
		return buf.toString();
	}
	
	protected final String tableName() {
		StringBuffer buf = new StringBuffer();
		buf.append(schemaName()).append(SCHEMA_SEP);
		if (tableName == null) buf.append(SCHEMA_EMPTY_NAME); else buf.append(escape(tableName));
		return buf.toString();
	}
	
	protected final String columnName() {
		StringBuffer buf = new StringBuffer();
		buf.append(tableName()).append(SCHEMA_SEP);
		if (columnName == null) buf.append(SCHEMA_EMPTY_NAME); else buf.append(escape(columnName));
		return buf.toString();
	}

	protected final String dataTypeName() {
		StringBuffer buf = new StringBuffer();
		buf.append(columnName()).append(SCHEMA_SEP);
		if (dataTypeName == null) buf.append(SCHEMA_EMPTY_NAME); else buf.append(escape(dataTypeName));
		return buf.toString();
	}
}
