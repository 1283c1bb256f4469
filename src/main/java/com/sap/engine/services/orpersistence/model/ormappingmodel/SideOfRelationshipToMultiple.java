package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * Provides information about one side (owning or non-owning) of the relationship with multiple
 * (i.e. to-many) end.
 */
public interface SideOfRelationshipToMultiple extends SideOfRelationship {

  /**
   * Join table of this to-many side.
   */
  public HelperTable getHelperTable();
  
  /**
   * The annotation is allowed to be applied only to collection-valued persistent fields or
   * properties. The values of the results must be either instances that implement the
   * java.lang.Comparable interface or instances of types (such as literals) for which a
   * comparator be explicitly provided.
   * 
   * The SinglePersistentFields included in the resulting OrderByItems should only have a types for which
   * the actual values implement java.lang.Comparable or, if a comparator is explicitly specified,
   * have a type for which the comparator implements java.util.Comparator.
   */
  public OrderByItem[] orderBy();

  /**
   * Specifies the mapping key of a map for this side of the relationship. 
   * 
   * The column for this field should already be available in the {@code targetPersistentClass}.
   */
  public PersistentField mapKey();
  
}
