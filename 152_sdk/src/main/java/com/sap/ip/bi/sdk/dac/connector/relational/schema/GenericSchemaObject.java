package com.sap.ip.bi.sdk.dac.connector.relational.schema;

/**
 * A class for holding information about a generic relational schema
 * object.
 */

public class GenericSchemaObject implements Comparable {

    final private SchemaType schemaObjectType;
    /**
     * Shared counter for every instance, incremented without synchronization, so positions are
     * unique and increasing only while objects are built on one thread at a time.
     */
    private static int globalPosition = 0;
    /**
     * Creation order of this object, and the only value compareTo uses.
     */
    private int position = 0;

    private boolean isDeferred = false;

    protected String catalogName = null;
    protected String schemaName = null;
    protected String tableName = null;
    protected String columnName = null;
    protected String dataTypeName = null;
    protected String description = null;

    protected String mofId = null;

    /**
     * A special name used in schema File format for a null
     * schema.
     */
    private static final String SCHEMA_EMPTY_NAME = "";

    /**
     * Separator character in names in schema File format.
     */
    private static final char SCHEMA_SEP = '#';

    /**
     * Escape character for names in schema File format.
     */
    private static final char SCHEMA_ESCAPE = '\\';

    /**
     * Constructor for a schema object of the given type.
     * 
     * @param t One of the values in {@link SchemaType}
     * @see SchemaType
     */
    public GenericSchemaObject(SchemaType t) {
        schemaObjectType = t;
        // Takes the current counter value and then advances it, so the first object gets 0, the
        // next 1, and so on.
        position = globalPosition++;
    }

    /**
     * Returns an identifier of this schema object.
     * 
     * @return An object identifier
     */
    public String getMofId() {
        return mofId;
    }

    /**
     * Sets an identifier for this schema object.
     * 
     * @param mofId object identifier
     */
    public void setMofId(String mofId) {
        this.mofId = mofId;
    }

    /**
     * Returns a database-specific description for an object.
     * 
     * @return String containing a description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets a database-specific description for an object.
     * 
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCatalog() {
        return schemaObjectType == SchemaType.CATALOG;
    }

    public boolean isSchema() {
        return schemaObjectType == SchemaType.SCHEMA;
    }

    public boolean isTable() {
        return schemaObjectType == SchemaType.TABLE;
    }

    public boolean isColumn() {
        return schemaObjectType == SchemaType.COLUMN;
    }

    public boolean isDataType() {
        return schemaObjectType == SchemaType.DATATYPE;
    }

    /**
     * Determines if the given object is equal to this object.
     * 
     * @param n2 The schema object to compare to
     * @return True if the given schema object is the same type as this
     *         object and the names match exactly
     */
    public boolean equals(GenericSchemaObject n2) {
        // Objects of different types are never equal, even when every name field matches.
        if (n2 != null && schemaObjectType == n2.schemaObjectType) {
            if (schemaObjectType == SchemaType.CATALOG) return equalsCatalog(n2);
            else if (schemaObjectType == SchemaType.SCHEMA) return equalsSchema(n2);
            else if (schemaObjectType == SchemaType.TABLE) return equalsTable(n2);
            else if (schemaObjectType == SchemaType.COLUMN) return equalsColumn(n2);
            else if (schemaObjectType == SchemaType.DATATYPE) return equalsDataType(n2);
            else return false;
        }
        else return false;
    }

    public String toString() {
        if (schemaObjectType == SchemaType.CATALOG) return catalogName();
        else if (schemaObjectType == SchemaType.SCHEMA) return schemaName();
        else if (schemaObjectType == SchemaType.TABLE) return tableName();
        else if (schemaObjectType == SchemaType.COLUMN) return columnName();
        else if (schemaObjectType == SchemaType.DATATYPE) return dataTypeName();
        // this should never happen
        throw new RuntimeException();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Orders by creation position only, so two objects that are equal by name can still compare as
     * non-zero.
     */
    public int compareTo(Object o) {
        // A null argument fails the instanceof test first and also throws ClassCastException
        // rather than NullPointerException.
        if (!(o instanceof GenericSchemaObject) || o == null) throw new ClassCastException();
        else return this.getPosition() - ((GenericSchemaObject) o).getPosition();
    }

    public boolean isDeferred() {
        return this.isDeferred;
    }

    public void setDeferred(boolean isDeferred) {
        this.isDeferred = isDeferred;
    }

    /*
     * ---------------------------------------------------
     * ------- Private parts
     * ---------------------------------------------------
     */

    private boolean equalsCatalog(GenericSchemaObject n2) {
        return sameName(this.catalogName, n2.catalogName);
    }

    private boolean equalsSchema(GenericSchemaObject n2) {
        // Each level also compares every enclosing level, so a table matches only when catalog,
        // schema and table names all match.
        return equalsCatalog(n2) && sameName(this.schemaName, n2.schemaName);
    }

    private boolean equalsTable(GenericSchemaObject n2) {
        return equalsSchema(n2) && sameName(this.tableName, n2.tableName);
    }

    private boolean equalsColumn(GenericSchemaObject n2) {
        return equalsTable(n2) && sameName(this.columnName, n2.columnName);
    }

    private boolean equalsDataType(GenericSchemaObject n2) {
        return equalsColumn(n2) && sameName(this.dataTypeName, n2.dataTypeName);
    }

    private boolean sameName(String n1, String n2) {
        // Two nulls count as the same name, but a null never matches a non-null name, including an
        // empty string.
        return ((n1 == null && n2 == null) || (n1 != null && n1.equals(n2)));
    }

    /**
     * Prefixes the name with the separator. For example "ID" becomes "#ID".
     */
    protected String addSuffix(String s) {
        return new StringBuffer().append(SCHEMA_SEP).append(s).toString();
    }

    /**
     * Escapes a string.
     * 
     * @param name A string
     * @return A escape sequence for the given string
     */
    private String escape(String name) {
        // A null name passes through unchanged.
        if (name == null) return null;

        char[] data = name.toCharArray();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Each escape or separator character gets a separator character in front of it. For
            // example "a#b" becomes "a##b".
            if ((data[i]) == SCHEMA_ESCAPE || (data[i]) == SCHEMA_SEP) {
                buf.append(SCHEMA_SEP);
            }
            buf.append(data[i]);
        }
        return buf.toString();
    }

    /**
     * A null catalog is rendered as the empty-name marker, so the qualified names below always
     * have a catalog part.
     */
    final protected String catalogName() {
        if (catalogName == null) return SCHEMA_EMPTY_NAME;
        else return catalogName.toString();
    }

    final protected String schemaName() {
        StringBuffer buf = new StringBuffer();
        // The separator is appended even when the schema is null, so levels keep their place. For
        // example a null catalog with schema "S" gives "#S".
        buf.append(catalogName()).append(SCHEMA_SEP);
        if (schemaName == null) buf.append(SCHEMA_EMPTY_NAME);
        else buf.append(schemaName);
        return buf.toString();
    }

    final protected String tableName() {
        StringBuffer buf = new StringBuffer();
        // Builds on the schema form. For example catalog "C", schema "S" and table "T" give
        // "C#S#T".
        buf.append(schemaName()).append(SCHEMA_SEP);
        if (tableName == null) buf.append(SCHEMA_EMPTY_NAME);
        else buf.append(tableName);
        return buf.toString();
    }

    final protected String columnName() {
        StringBuffer buf = new StringBuffer();
        buf.append(tableName()).append(SCHEMA_SEP);
        if (columnName == null) buf.append(SCHEMA_EMPTY_NAME);
        else buf.append(columnName);
        return buf.toString();
    }

    final protected String dataTypeName() {
        StringBuffer buf = new StringBuffer();
        // A data type name always carries four separators, one after each enclosing level.
        buf.append(columnName()).append(SCHEMA_SEP);
        if (dataTypeName == null) buf.append(SCHEMA_EMPTY_NAME);
        else buf.append(dataTypeName);
        return buf.toString();
    }
}
