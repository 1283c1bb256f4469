/*
 * One side of a relation: the role's multiplicity, cascade-delete flag and entity bean name.
 */
package com.sap.engine.services.ejb3.model;

public interface RelationshipRole extends BrieflyDescribedMetadata, LowLevelModelElement {

  Relation getRelation();

  String getRelationshipRoleName() throws MissingOptionalDataException;

  String getMultiplicity(); // Mandatory  - "many" || "one"

  boolean hasCascadeDelete();

  String getBeanName(); // EntityBean name

  /**
   * Declares MissingOptionalDataException and has no paired has method.
   */
  CMRField getCMRField() throws MissingOptionalDataException;
}
