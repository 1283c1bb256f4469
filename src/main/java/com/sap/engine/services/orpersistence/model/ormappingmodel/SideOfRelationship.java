package com.sap.engine.services.orpersistence.model.ormappingmodel;

import javax.persistence.CascadeType;

/**
 * This interface provides information about one side of a persistent relationship. Outside the
 * persistent class there also exist another SideOfRelationship object that implements the other
 * side of the relationship.
 */
public interface SideOfRelationship extends PersistentField {

  /**
   * Values returned by getMultiplicity(); compare against these constants.
   */
  public static final int ONE_TO_ONE = 1;
  public static final int ONE_TO_MANY = 2;
  public static final int MANY_TO_ONE = 3;
  public static final int MANY_TO_MANY = 4;

  /**
   * Only the owning side carries the join columns or the helper table.
   */
  public boolean isOwningSide();

  @Override
  public PersistentClass getDeclaringClass();

  /**
   * Class at the other end of the relationship.
   */
  public PersistentClass getTargetClass();

  public int getMultiplicity();

  /**
   * Returns the owning side of the persistent relationship.
   */
  public SideOfRelationship getOwningSide();

  /** Returns the cascading types that exist in the relationship */
  public CascadeType[] getCascadeType();

  /**
   * Join columns of this relationship side.
   */
  public JoinColumns getJoinColumns();
}
