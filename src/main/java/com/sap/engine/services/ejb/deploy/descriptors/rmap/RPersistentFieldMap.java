/*
 * Stores a column name, an int column type and a key role taken from the four constants below.
 * clone copies all three values into a fresh instance, and toString renders them as one line of
 * text.
 */
package com.sap.engine.services.ejb.deploy.descriptors.rmap;

import java.io.Serializable;

public class RPersistentFieldMap implements Serializable {

  /**
   * Key role codes kept in key; a new instance starts at NO_KEY.
   */
  public static final int NO_KEY = 0;
  public static final int PRIMARY_KEY = 1;
  public static final int FOREIGN_KEY = 2;
  public static final int UNIQUE_KEY = 3;

  protected String columnName = null;
  protected int columnType = 0;
  protected int key = NO_KEY;

  /**
   * Builds the copy with a constructor instead of super.clone, so no CloneNotSupportedException
   * can arise.
   */
  public Object clone() {
    RPersistentFieldMap cloning = null;
    // Subclass instances get their own type here so RDependentValueMap.clone can cast the result
    // and add its arrays.
    if( this instanceof RDependentValueMap ) cloning = new RDependentValueMap();
    else cloning = new RPersistentFieldMap();
    // A null name stays null; otherwise a new String with the same characters is set.
    cloning.setColumnName( (columnName == null) ? null: new String(columnName) );
    cloning.setColumnType( columnType );
    cloning.setKey( key );
    return cloning;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName( String columnName ) {
    this.columnName = columnName;
  }

  public int getColumnType() {
    return columnType;
  }

  public void setColumnType(int columnType) {
    this.columnType = columnType;
  }

  public int getKey() {
    return key;
  }

  public void setKey(int key) {
    this.key = key;
  }

  public String toString() {
    String str = null;
    // Any unknown value prints as NO_KEY.
    if(key == PRIMARY_KEY) {
      str = "P: PRIMARY_KEY";
    }
    else if(key == FOREIGN_KEY) {
      str = "P: FOREIGN_KEY";
    }
    else if(key == UNIQUE_KEY) {
      str = "P: UNIQUE_KEY";
    }
    else{
      str = "P: NO_KEY";
    }
    // For example, key 1, column "ID" and type 4 give "P: PRIMARY_KEY  column: ID 4"; a null name
    // prints as "null".
    return str + "  column: "+columnName+" "+columnType;
  }
}
