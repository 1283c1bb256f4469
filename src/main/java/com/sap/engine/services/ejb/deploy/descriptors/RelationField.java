/*
 * A persistent field that also carries the id of its relation, -1 until set; its clone and equals
 * extend those of the parent with that id.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

public class RelationField extends PersistentField {

  private int relationId = -1;

  public int getRelationId() {
    return relationId;
  }

  public void setRelationId(int relationId) {
    this.relationId = relationId;
  }

  public Object clone(){
    // The parent's clone already creates a RelationField for this class, so the cast holds.
    RelationField clonning = (RelationField)super.clone();
    clonning.setRelationId(relationId);
    return clonning;
  }
  
  /**
   * The parent's equals checks every shared field; this version adds the subclass test and
   * compares relation ids.
   */
  public boolean equals(Object obj) {
    if(!super.equals(obj)) {
      return false;
    }      
    if(!(obj instanceof RelationField)) {
      return false;
    }          
    if(relationId != ((RelationField)obj).getRelationId()) {
      return false;
    }
    return true;    
  }
}
