/*
 * Gives typed access by name to the four columns of the region select. Column positions are
 * resolved by name once, in the constructor. The accessors read the current row by those
 * positions, so they are only meaningful after next() has returned true, as in the loop of
 * RegionData.select.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class RegionIterator extends ResultSetIterImpl
  implements NamedIterator
{
  private int regionNdx;
  private int fatherNdx;
  private int termDomainNdx;
  private int collKeyNdx;

  public RegionIterator(RTResultSet resultSet)
    throws SQLException
  {
    super(resultSet);
    regionNdx = findColumn("region");
    fatherNdx = findColumn("father");
    termDomainNdx = findColumn("termDomain");
    collKeyNdx = findColumn("collKey");
  }
  public String region() throws SQLException {
    return resultSet.getString(regionNdx); } 
  public String father() throws SQLException {
    return resultSet.getString(fatherNdx); } 
  public String termDomain() throws SQLException {
    return resultSet.getString(termDomainNdx); } 
  public String collKey() throws SQLException {
    return resultSet.getString(collKeyNdx);
  }
}
