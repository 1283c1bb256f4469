/*
 * Iterator yielding name and val string pairs per row, each column index resolved by name at
 * construction, so each property row reads as a name with its value.
 */
package com.sap.engine.services.scheduler.runtime.db;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

class JobDefinitionPropertyIterator extends com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
  public JobDefinitionPropertyIterator(RTResultSet rts)
    throws SQLException
  {
    super(rts);
  }

  private int nameNdx = findColumn("name");

  public String name()
    throws SQLException {
    return resultSet.getString(nameNdx);
  }

  private int valNdx = findColumn("val");

  public String val()
    throws SQLException {
    return resultSet.getString(valNdx);
  }
}
