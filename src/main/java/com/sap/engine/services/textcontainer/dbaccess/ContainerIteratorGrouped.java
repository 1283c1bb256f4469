/*
 * Cursor over distinct pairs of original component hash and bundle hash. It is public and is
 * handed straight to callers of ContainerData, who advance it and must close it.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

public class ContainerIteratorGrouped
  extends ResultSetIterImpl
  implements NamedIterator
{
  /**
   * Both positions are resolved once, after super(rs) has stored the result set.
   */
  private int originalCompHashNdx = findColumn("originalCompHash");
  private int bundleHashNdx = findColumn("bundleHash");

  public ContainerIteratorGrouped(RTResultSet rs)
      throws SQLException
  {
    super(rs);
  }

  public byte[] originalCompHash()
      throws SQLException
  {
    byte[] tmpVal = resultSet.getBytes(originalCompHashNdx);
    return (tmpVal);
  }

  public byte[] bundleHash()
      throws SQLException
  {
    byte[] tmpVal = resultSet.getBytes(bundleHashNdx);
    return (tmpVal);
  }
}
