/*
 * Typed row cursor over a component query result that reads componentHash as bytes and component
 * as a string from the current row.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class ComponentIterator
  extends ResultSetIterImpl
  implements NamedIterator
{
  /**
   * Field initializers run after super(rs), so each column position is looked up by name once per
   * iterator, against the wrapped result set.
   */
  private int componentHashNdx = findColumn("componentHash");
  private int componentNdx = findColumn("component");

  public ComponentIterator(RTResultSet rs)
      throws SQLException
  {
    super(rs);
  }

  public byte[] componentHash()
      throws SQLException
  {
    byte[] tmpVal = resultSet.getBytes(componentHashNdx);
    return (tmpVal);
  }

  public String component()
      throws SQLException
  {
    String tmpVal = resultSet.getString(componentNdx);
    return (tmpVal);
  }
}
