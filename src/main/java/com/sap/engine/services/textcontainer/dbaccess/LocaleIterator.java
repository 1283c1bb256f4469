/*
 * Wraps the result set of the locale select and gives typed access to its three columns. The
 * constructor looks up each column by name once and stores its position. The accessors then read
 * the current row by that index, so they apply only after next() has moved onto a row.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class LocaleIterator extends ResultSetIterImpl
  implements NamedIterator
{
  private int startLocaleNdx;
  private int sequenceNumberNdx;
  private int localeNdx;

  public LocaleIterator(RTResultSet resultSet)
    throws SQLException
  {
    super(resultSet);
    startLocaleNdx = findColumn("startLocale");
    sequenceNumberNdx = findColumn("sequenceNumber");
    localeNdx = findColumn("locale");
  }
  public String startLocale() throws SQLException {
    return resultSet.getString(startLocaleNdx); } 
  public int sequenceNumber() throws SQLException {
    return resultSet.getIntNoNull(sequenceNumberNdx); } 
  public String locale() throws SQLException {
    return resultSet.getString(localeNdx);
  }
}
