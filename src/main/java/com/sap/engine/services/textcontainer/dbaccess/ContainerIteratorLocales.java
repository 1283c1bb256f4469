/*
 * Cursor over the distinct LOCALE values that ContainerData.selectLocales returns, reading each as
 * a string; the caller advances and closes it.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

public class ContainerIteratorLocales
  extends ResultSetIterImpl
  implements NamedIterator
{
  private int localeNdx = findColumn("locale");

  public ContainerIteratorLocales(RTResultSet rs)
      throws SQLException
  {
    super(rs);
  }

  public String locale()
      throws SQLException
  {
    String tmpVal = resultSet.getString(localeNdx);
    return (tmpVal);
  }
}
