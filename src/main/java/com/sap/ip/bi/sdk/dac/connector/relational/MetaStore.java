package com.sap.ip.bi.sdk.dac.connector.relational;

import com.sap.ip.bi.sdk.dac.connector.relational.schema.CatalogObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.ColumnObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.DataTypeObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.GenericSchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.SchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableObject;
import com.sap.ip.bi.sdk.util.impl.MultiHash;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The store of the relational meta data of a connection: its catalogs, schemas, tables, columns
 * and data types by qualified name (their <code>toString()</code>), each with the objects it
 * contains; the M1 instances made for them by MOF id and by name; and the tagged values of each
 * object, with the tagged value instances made for them.
 */
public class MetaStore extends MultiHash {

  public static final String OBJECT = "OBJECT";
  public static final String INSTANCE = "INSTANCE";
  public static final String CATALOG = "CATALOG";
  public static final String CATALOG_SCHEMA = "CATALOG->SCHEMA";
  public static final String SCHEMA = "SCHEMA";
  public static final String SCHEMA_TABLE = "SCHEMA->TABLE";
  public static final String TABLE = "TABLE";
  public static final String TABLE_COLUMN = "TABLE->COLUMN";
  public static final String COLUMN = "COLUMN";
  public static final String COLUMN_DATATYPE = "COLUMN->DATATYPE";
  public static final String DATATYPE = "DATATYPE";
  public static final String TAGGEDVALUE = "TAGGEDVALUE";
  public static final String TAGGEDVALUE_INSTANCE = "TAGGEDVALUE->INSTANCE";

  public MetaStore() {
  }

  public GenericSchemaObject getObjectByMofId(String mofid) {
    return (GenericSchemaObject) getStore(OBJECT).get(mofid);
  }

  public Object getInstance(GenericSchemaObject obj) {
    return getStore(INSTANCE).get(obj.toString());
  }

  public Object getInstanceByName(String name) {
    return getStore(INSTANCE).get(name);
  }

  public Object getInstanceByMofId(String mofid) {
    return getStore(INSTANCE).get(mofid);
  }

  /**
   * Registers the schema object and its instance under the object's MOF id and under its name,
   * so that getInstance, getInstanceByName, getInstanceByMofId and getObjectByMofId find them.
   */
  public void putInstance(GenericSchemaObject obj, Object instance) {
    add(OBJECT, obj.getMofId(), obj);
    add(OBJECT, obj.toString(), obj);
    add(INSTANCE, obj.getMofId(), instance);
    add(INSTANCE, obj.toString(), instance);
  }

  /**
   * Registers an instance that has no schema object under a key of its own (its MOF id or a name).
   */
  public void putInstance(String key, Object instance) {
    add(INSTANCE, key, instance);
  }

  public boolean containsCatalog(CatalogObject catalog) {
    return getCatalog().containsKey(catalog.toString());
  }

  public void addCatalog(CatalogObject catalog) {
    if (catalog != null) {
      add(CATALOG, catalog.toString(), catalog);
    }
  }

  public Map getCatalog() {
    return getStore(CATALOG);
  }

  /**
   * @return the catalog the schema belongs to, or null if it is not in the store.
   */
  public CatalogObject getCatalog(SchemaObject schema) {
    return (CatalogObject) getCatalog().get(schema.getQualifiedCatalogName());
  }

  public boolean containsSchema(SchemaObject schema) {
    return getSchema().containsKey(schema.toString());
  }

  /**
   * Adds the schema and files it under its catalog.
   */
  public void addSchema(SchemaObject schema) {
    if (schema != null) {
      add(SCHEMA, schema.toString(), schema);
      addMultiple(CATALOG_SCHEMA, schema.getQualifiedCatalogName(), schema);
    }
  }

  public Map getSchema() {
    return getStore(SCHEMA);
  }

  /**
   * @return the schemas of the catalog, sorted; empty if it has none.
   */
  public Set getSchema(CatalogObject catalog) {
    return getMultipleStore(CATALOG_SCHEMA, catalog.toString());
  }

  /**
   * @return the schema the table belongs to, or null if it is not in the store.
   */
  public SchemaObject getSchema(TableObject table) {
    return (SchemaObject) getSchema().get(table.getQualifiedSchemaName());
  }

  public boolean containsTable(TableObject table) {
    return getTable().containsKey(table.toString());
  }

  /**
   * Adds the table and files it under its schema.
   */
  public void addTable(TableObject table) {
    if (table != null) {
      add(TABLE, table.toString(), table);
      addMultiple(SCHEMA_TABLE, table.getQualifiedSchemaName(), table);
    }
  }

  public Map getTable() {
    return getStore(TABLE);
  }

  /**
   * @return the tables of the schema, sorted, or null if none was added for it.
   */
  public Set getTable(SchemaObject schema) {
    return (Set) getStore(SCHEMA_TABLE).get(schema.toString());
  }

  /**
   * @return the table the column belongs to, or null if it is not in the store.
   */
  public TableObject getTable(ColumnObject column) {
    return (TableObject) getTable().get(column.getQualifiedTableName());
  }

  public boolean containsColumn(ColumnObject column) {
    return getColumn().containsKey(column.toString());
  }

  /**
   * Adds the column and files it under its table.
   */
  public void addColumn(ColumnObject column) {
    if (column != null) {
      add(COLUMN, column.toString(), column);
      addMultiple(TABLE_COLUMN, column.getQualifiedTableName(), column);
    }
  }

  public Map getColumn() {
    return getStore(COLUMN);
  }

  /**
   * @return the columns of the table, sorted; empty if it has none.
   */
  public Set getColumn(TableObject table) {
    return getMultipleStore(TABLE_COLUMN, table.toString());
  }

  /**
   * Adds the data type and files it under its column.
   */
  public void addDataType(DataTypeObject type) {
    if (type != null) {
      add(DATATYPE, type.toString(), type);
      add(COLUMN_DATATYPE, type.getQualifiedColumnName(), type);
    }
  }

  /**
   * @return the data type of the column, or null if none was added for it.
   */
  public DataTypeObject getDataType(ColumnObject column) {
    return (DataTypeObject) getStore(COLUMN_DATATYPE).get(column.toString());
  }

  /**
   * Sets a tagged value (tag and value) of the object.
   */
  public void putTaggedValue(GenericSchemaObject obj, String tag, String value) {
    addMap(TAGGEDVALUE, obj.toString(), tag, value);
  }

  /**
   * @return the tagged values of the object, tag to value; changes to the map change the store.
   */
  public Map getTaggedValues(GenericSchemaObject obj) {
    return getMapStore(TAGGEDVALUE, obj.toString());
  }

  /**
   * Records the MOF id of the tagged value instance made for a tag of the object with the given
   * MOF id; the instance itself is registered with putInstance.
   */
  public void putTaggedValueInstance(String mofId, String tag, String taggedValueMofId) {
    addMap(TAGGEDVALUE_INSTANCE, mofId, tag, taggedValueMofId);
  }

  /**
   * @return the tagged value instances made for the object with the given MOF id, tag to
   *         instance.
   */
  public Map getTaggedValueInstances(String mofId) {
    Map instances = new HashMap();
    Map mofIds = getMapStore(TAGGEDVALUE_INSTANCE, mofId);
    for (Iterator i = mofIds.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      instances.put(entry.getKey(), getInstanceByMofId((String) entry.getValue()));
    }
    return instances;
  }
}
