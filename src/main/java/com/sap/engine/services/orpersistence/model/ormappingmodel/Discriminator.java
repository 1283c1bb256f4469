/*
 * Describes the column, type and value that tell apart the classes of an inheritance hierarchy.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

import javax.persistence.DiscriminatorType;

public interface Discriminator {

  /**
   * Interface field, so implicitly public static final; the default name for the discriminator
   * column.
   */
  final String DEFAULT_COLUMN_NAME = "DTYPE";
  
  public Column getDiscriminatorColumn();
  public DiscriminatorType getDiscriminatorType();
  public Object getDiscriminatorValue();
}
