/*
 * Maps a relation field onto one or more columns, with an integer key that starts at
 * RPersistentFieldMap.NO_KEY. The column array is stored and returned by reference. clone builds a
 * new instance, passes the column array through CloneUtils and copies the key.
 */
package com.sap.engine.services.ejb.deploy.descriptors.rmap;

import com.sap.engine.services.deploy.ear.common.CloneUtils;

import java.io.Serializable;

public class RRelationFieldMap implements Serializable {

  protected String[] column = null;
  protected int key = RPersistentFieldMap.NO_KEY;

  public String[] getColumn() {
    return column;
  }

  public void setColumn( String[] column ) {
    this.column = column;
  }

  public int getKey() {
    return key;
  }

  public void setKey( int key ) {
    this.key = key;
  }

  public Object clone() {
    RRelationFieldMap cloning = new RRelationFieldMap();
    cloning.setColumn( CloneUtils.cloneStringArray(column) );
    cloning.setKey( key );
    return cloning;
  }

}
