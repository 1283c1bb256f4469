/*
 * Extends the persistent field mapping with parallel arrays of column names and column types for a
 * dependent value, and adds a readable dump and a copying clone. clone relies on the superclass
 * clone returning an instance of this class. It then sets the name array from CloneUtils and gives
 * the clone its own copy of the type array. key is not declared here, so its accessors use the
 * field inherited from RPersistentFieldMap.
 */
package com.sap.engine.services.ejb.deploy.descriptors.rmap;

import com.sap.engine.services.deploy.ear.common.CloneUtils;

public class RDependentValueMap extends RPersistentFieldMap{

  private String[] dvColumnName = null;
  private int[] dvColumnType = null;

  /**
   * Appends each name, then the type at the same index when types exist; names {"A","B"} with
   * types {4,12} give "dvColumnName: A 4B 12", and a null name array gives "dvColumnName: null".
   */
  public String toString() {
    String str = "dvColumnName: ";
    if(dvColumnName != null) {
      for (int i = 0; i < dvColumnName.length; i++) {
        str = str + dvColumnName[i] + " ";
        // Types are read by the name index, so the type array must be at least as long as the name
        // array.
        if(dvColumnType != null){
          str += dvColumnType[i];
        }
      }
    }
    else {
      str = str + "null";
    }
    return str;
  }

  public Object clone() {
    // The cast succeeds only if the superclass clone creates an instance of this runtime class.
    RDependentValueMap clonned = (RDependentValueMap) super.clone();
    clonned.setDvColumnName(CloneUtils.cloneStringArray(dvColumnName));

    // A null type array is not copied, so the clone keeps whatever value the superclass clone set.
    if (dvColumnType != null) {
      clonned.setDvColumnType(new int[dvColumnType.length]);
      System.arraycopy(dvColumnType, 0, clonned.getDvColumnType(), 0, dvColumnType.length);
    }

    return clonned;
  }

  public RDependentValueMap() {
  }

  public String[] getDvColumnName() {
    return dvColumnName;
  }

  public void setDvColumnName(String[] dvColumnName) {
    this.dvColumnName = dvColumnName;
  }

  public int[] getDvColumnType() {
    return dvColumnType;
  }

  public void setDvColumnType(int[] dvColumnType) {
    this.dvColumnType = dvColumnType;
  }

  public int getKey() {
    return key;
  }

  public void setKey(int key) {
    this.key = key;
  }

}
