package com.sap.dictionary.database.dbs;

/**
 * Abstraction of part of a database schema.
 * Use it to qualify database objects as table,views,etc.
 */
public class DbSchema {
  
  String schemaName = null;
  /**
   * Get''s name of the database schema
   * @return String  with schemaname
   */
  public String getSchemaName () {
    return schemaName;
  }
  
/* ------------------------------------------- 
**  --- constructors
** ------------------------------------------- */                        
  /**
   * Creates a schema; blank names are ignored
   * @param  schemaName name of database schema 
   */
  public DbSchema(String schemaName) {
    if ( (schemaName != null) && (!(schemaName.trim().equalsIgnoreCase(""))) ) {
      this.schemaName = schemaName;
    }
  }
  
  public DbSchema() {
  }
  
  /**
   * Checks the correctness of schema object.
   */
  public boolean check() {
    
    boolean ret = true;
    
    ret = checkNameLength();
    return ret;
  }
  
  
  /**
   * Checks whether the length of the schema is in range
   */
  public boolean checkNameLength() {
    boolean ret = true;

    return ret;
  }
  
}



//end of DbSchema.java
