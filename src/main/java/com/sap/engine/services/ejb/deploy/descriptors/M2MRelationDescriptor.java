/*
 * Pairs the two sides of a many-to-many relationship. The relation id and the join table are both
 * read from side1 only, so side1 must be non-null before either getter is called.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SideOfM2MRelationshipImpl;

public class M2MRelationDescriptor {
  
  private SideOfM2MRelationshipImpl side1;
  private SideOfM2MRelationshipImpl side2;
  
  public M2MRelationDescriptor(SideOfM2MRelationshipImpl _side1, SideOfM2MRelationshipImpl _side2) {
    side1 = _side1;
    side2 = _side2;
  }
  
  public int getRelationId() {
    return side1.getRelationId();
  }
  
  public String getJoinTable() {
    return side1.getJoinTable();
  }
  
  public SideOfM2MRelationshipImpl getSide1() {
    return side1;
  }
  
  public SideOfM2MRelationshipImpl getSide2() {
    return side2;
  }
  
}
