package com.sap.ip.mmr.jdo;

/**
 * Describes all metadata for a field used in JDODescriptor.
 *
 */
public class JDODescriptorField {

  // constants
  public static String PERSISTENT_MODIFIER_PERSISTENT = "persistent";
  public static String PERSISTENT_MODIFIER_TRANSIENT = "transient";
  
  // attributes
  String className          = null;
  String name               = null;
  String persistenceModifier= PERSISTENT_MODIFIER_PERSISTENT;
  boolean primaryKey        = false;
  boolean defaultFetchGroup = true;
  String dbTable            = null;
  String dbField            = null;
  String dbTableForeignKey  = null;
  String dbFieldForeignKey  = null;
  String collectionType     = null;
  int dbFieldType           = 1;
  int dbFieldTypeSize       = 32;
  /**
   * Fields default to embedded, so they map to a column unless setEmbedded(false) turns them into
   * relationships.
   */
  boolean embedded          = true;
  /**
   * Only exactly 1 renders as "one"; 0, negative and larger values all render as "many".
   */
  int multiplicity          = 1;
  
  /**
   * Constructor.
   * 
   */
  public JDODescriptorField() {
  }

  /**
   * Constructor.
   * 
   * @param className Class name
   * @param name field name.
   * @param persistenceModifier persistence modifier (persistence/transient)
   * @param primaryKey primary key or not.
   * @param dbTable name of db table to use.
   * @param dbField name of db field to use.
   * @param collectionType name of CollectionType class to use.
   */
  public JDODescriptorField(String className, String name, String persistenceModifier, boolean primaryKey, String dbTable, String dbField, String collectionType) {
    this.className = className;
    this.name = name;
    // A null modifier keeps the default "persistent", so the .jdo output never gets a null
    // persistence-modifier attribute.
    if (persistenceModifier!=null) this.persistenceModifier = persistenceModifier;
    this.primaryKey = primaryKey;
    this.dbTable = dbTable;
    this.dbField = dbField;
    this.collectionType = collectionType;
  }

  public String getName() {
    return name;
  }

  public String getPersistenceModifier() {
    return persistenceModifier;
  }

  public boolean isPrimaryKey() {
    return primaryKey;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPersistenceModifier(String string) {
    persistenceModifier = string;
  }

  public void setPrimaryKey(boolean b) {
    primaryKey = b;
  }

  public boolean isDefaultFetchGroup() {
    return defaultFetchGroup;
  }

  public void setDefaultFetchGroup(boolean defaultFetchGroup) {
    this.defaultFetchGroup = defaultFetchGroup;
  }

  /**
   * Get the String dbField field.
   * @return String dbField
   */
  public String getDbField() {
      return (dbField);
  }

  /**
   * Get the String dbTable field.
   * @return String dbTable
   */
  public String getDbTable() {
      return (dbTable);
  }

  /**
   * Set the String dbField field.
   * @param newDbField String dbField
   */
  public void setDbField(String newDbField) {
      dbField = newDbField;
      if (dbField != null) {
        // Everything before the first "__" is dropped but the "__" is kept, then the result is
        // upper-cased: "x__col" becomes "__COL", and "col" becomes "COL".
        int index = dbField.indexOf("__");
        if (index >= 0) dbField = dbField.substring(index);
        dbField = dbField.toUpperCase();
      }
  }

  /**
   * Set the String dbTable field
   * @param dbTable String dbTable
   */
  public void setDbTable(String dbTable) {
    this.dbTable = dbTable;
    // Table names are stored upper-cased; values passed through the constructor skip this step and
    // keep their case.
    if (this.dbTable!=null) this.dbTable = this.dbTable.toUpperCase();
  }

  public String getCollectionType() {
    return collectionType;
  }

  public void setCollectionType(String string) {
    collectionType = string;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String string) {
    className = string;
  }

  public int getDbFieldType() {
    return dbFieldType;
  }
  
  public int getDbFieldTypeSize() {
    return dbFieldTypeSize;
  }

  /**
   * @param dbFieldType The dbFieldType to set.
   */
  public void setDbFieldType(int dbFieldType) {
    this.dbFieldType = dbFieldType;
  }

  /**
   * @param dbFieldTypeSize The dbFieldTypeSize to set.
   */
  public void setDbFieldTypeSize(int dbFieldTypeSize) {
    this.dbFieldTypeSize = dbFieldTypeSize;
  }

  public boolean isEmbedded() {
    return embedded;
  }

  /**
   * @param embedded The embedded to set.
   */
  public void setEmbedded(boolean embedded) {
    this.embedded = embedded;
  }

  public int getMultiplicity() {
    return multiplicity;
  }

  /**
   * @return "one" for a multiplicity of 1, otherwise "many"
   */
  public String getMultiplicityAsString() {
    // Any value other than 1, including 0, counts as "many".
    if (multiplicity == 1) return "one";
    else return "many";
  }

  /**
   * @param multiplicity The multiplicity to set.
   */
  public void setMultiplicity(int multiplicity) {
    this.multiplicity = multiplicity;
  }

  /**
   * Get dbFieldForeignKey.
   * @return dbFieldForeignKey.
   */
  public String getDbFieldForeignKey() {
    return dbFieldForeignKey;
  }
  
  /**
   * Get dbTableForeignKey.
   * @return dbTableForeignKey.
   */
  public String getDbTableForeignKey() {
    return dbTableForeignKey;
  }

  /**
   * Set dbFieldForeignKey.
   * @param dbFieldForeignKey dbFieldForeignKey to set.
   */
  public void setDbFieldForeignKey(String dbFieldForeignKey) {
    this.dbFieldForeignKey = dbFieldForeignKey;
  }
  
  /**
   * Set dbTableForeignKey.
   * @param dbTableForeignKey dbTableForeignKey to set.
   */
  public void setDbTableForeignKey(String dbTableForeignKey) {
    this.dbTableForeignKey = dbTableForeignKey;
  }
}
