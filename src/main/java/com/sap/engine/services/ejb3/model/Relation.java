package com.sap.engine.services.ejb3.model;

/**
 * A relation seen from one entity bean; it always has exactly two roles.
 */
public interface Relation extends BrieflyDescribedMetadata, LowLevelModelElement {

  EntityBean getEntityBean();

  String getRelationName() throws MissingOptionalDataException;

  /**
   * Returns this RelationshipRole
   */
  RelationshipRole getMyRelationshipRole();

  /**
   * Returns the other RelationshipRole , from the two
   */
  RelationshipRole getOtherRelationshipRole();
}
