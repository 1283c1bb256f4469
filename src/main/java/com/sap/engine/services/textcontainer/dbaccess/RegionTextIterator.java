/*
 * Gives typed access to the four columns returned by both region-text selects. The constructor
 * resolves each column position by name once, and the accessors read the current row by those
 * positions. originalLocale is read as an int through getIntNoNull, and RegionTextData compares it
 * with 1 to get a boolean.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class RegionTextIterator extends ResultSetIterImpl
  implements NamedIterator
{
  private int regionNdx;
  private int localeNdx;
  private int originalLocaleNdx;
  private int textNdx;

  public RegionTextIterator(RTResultSet resultSet)
    throws SQLException
  {
    super(resultSet);
    regionNdx = findColumn("region");
    localeNdx = findColumn("locale");
    originalLocaleNdx = findColumn("originalLocale");
    textNdx = findColumn("text");
  }
  public String region() throws SQLException {
    return resultSet.getString(regionNdx); } 
  public String locale() throws SQLException {
    return resultSet.getString(localeNdx); } 
  public int originalLocale() throws SQLException {
    return resultSet.getIntNoNull(originalLocaleNdx); } 
  public String text() throws SQLException {
    return resultSet.getString(textNdx);
  }
}
