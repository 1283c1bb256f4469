/*
 * Maps an entity in a result set to column numbers for its own fields and for fields reached
 * through a relationship side. It also exposes the result of the related entity and reads the
 * discriminator value from the same result set.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface EntityResult extends ResultListElement {
  public PersistentClass getPersistentClass();  

  public String getDiscriminatorValue(ResultSet resultSet) throws SQLException;

  int getColumnNumber(SinglePersistentField field, ResultSet resultSet) throws SQLException;

  int getColumnNumber(SideOfRelationship side, SinglePersistentField field, ResultSet resultSet) throws SQLException;

  public EntityResult getRelatedResult(SideOfRelationship side);
}
