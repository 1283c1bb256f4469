/*
 * Holds the shared tab labels and attribute keys for the JAR views, which implementing classes
 * such as JARViewHandler use without qualification. The tab constants are shown labels that are
 * compared with the current tab selection. The other constants name request or session attributes
 * and form values.
 */
package com.sap.engine.webadmin.handler.deploy.ear.jar;

public interface JarConstants {
  /**
   * In JARViewHandler, TAB_GENERAL is the default outer tab and TAB_DBPROPS the default inner tab
   * of the persistent tab.
   */
  String TAB_PERSISTENT = "Persistent";
  String TAB_DBPROPS = "DB Properties";
  String TAB_MAPPING = "Mapping";
  String TAB_REL = "Table Relationships";
  String TAB_GENERAL = "JAR";

  String JAR_DBPROPS = "dbprops";

  String P_EJB_NAME = "current.persistent.ejb.name";
  String PDATA_EJBS = "persistentdata.ejb.names";
  String CURRENT_PFIELD = "current.persistent.field.name";
  String ALL_PFIELDS = "persistent.fields";
  String TABLE_NAME = "persistent.data.table.name";
  String COLUMN_NAME = "persistent.data.column.name";
  String COLUMN_TYPE = "persistent.data.column.type";
  String PFIELD_NAME = "persistent.data.field.name";
  /**
   * JARViewHandler writes this key for a persistent field's key mapping and, for dependent values,
   * writes it again with "NoKey" when the label is empty.
   */
  String PKEY_TYPE = "persistent.key.type";
  
  String CRM_EJB = "current.crm.ejb.name";
  String CURRENT_CRM_FIELD = "current.crm.field.name";
  String CRM_COLUMN = "columnName";
  String HELP_COLUMN = "helpColumnName";
  String CRM_HELP_TABLE = "helpTableName";
  String CRM_KEY = "current.crm.key";
  String CRM_FIELDS = "crm.fields";
  
  String DV_COLUMN = "dvalue.columns";
  
  /**
   * This is set on the request only when the abstract schema has content; readers only test
   * whether it is present.
   */
  String HAS_PERSISTENT = "has.dbprops";

  String DBPROPS_SET = "persistent.dbprops.set";
  
  String P_MAPPING_SET = "persistent.mapping.set";
  
  String DV_MAPPING_SET = "dvalue.mapping.set";
  
  String DV_MAPPING_CHANGE = "dvalue.mapping.change";
  
  String DV_SEPARATE_COLUMN_MAPPING = "persistent.mapping.separate.set";
  
  String TABLE_NONMULTIPLE_SET = "jar.not.multiple.rel.set";
  
  String TABLE_MULTIPLE_SET = "jar.multiple.rels.set";
  
  String DS_NAME = "dsName";
  String TABLE_NAME_LENGTH = "tableNameLength";
  
  String DCOLUMN_NAME = "dcName";
  String DCOLUMN_TYPE = "dcType";
  
  String F_NAME = "fname";
  
}
