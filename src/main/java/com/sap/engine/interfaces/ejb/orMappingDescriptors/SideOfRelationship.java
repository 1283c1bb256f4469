package com.sap.engine.interfaces.ejb.orMappingDescriptors;

import com.sap.engine.interfaces.ejb.orMapping.CommonRelation;

/**
 * One side of a container-managed relationship: the relationship field of a persistent object,
 * its multiplicity, its columns and the other side.
 */
public interface SideOfRelationship extends PersistentField, CommonRelation {

  String getPersistentObjectID();

  int getMultiplicity();

  String[] getColumnNames();

  SideOfRelationship getOtherSide();
}
