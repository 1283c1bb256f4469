package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * Provides information about one side (owning or non-owning) of the relationship with single
 * (i.e. to-one) end.
 */
public interface SideOfRelationshipToSingle extends SideOfRelationship {
  /**
   * When false, the related object is required.
   */
  public boolean isOptional();
}
