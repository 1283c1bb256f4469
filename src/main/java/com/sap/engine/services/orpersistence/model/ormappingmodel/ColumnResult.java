/*
 * Describes a result-list element read from one column, whose number is looked up in a given JDBC
 * result set.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ColumnResult extends ResultListElement {
  public String getTypeName(); 

  public int getColumnNumber(ResultSet resultSet) throws SQLException;
}
