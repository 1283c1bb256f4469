/*
 * Reads rows with four string columns, extension, father, termDomain and collKey, from an SQLJ
 * result set for ExtensionData.select. The super constructor stores the result set before the
 * field initializers run, so each column position is found by name once per iterator. Each
 * accessor then returns the current row's value.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class ExtensionIterator 
  extends ResultSetIterImpl 
  implements NamedIterator 
{

  public ExtensionIterator 
  ( 
    RTResultSet _rtResultSet
  ) 
  throws SQLException 
  {
    super(_rtResultSet);
  }

  /**
   * Found by name, so the accessors do not depend on the column order of the select.
   */
  private int extensionNdx = findColumn("extension");

  public String extension() 
  throws SQLException 
  {
    // Returns the raw column value; ExtensionData's setters turn a stored " " into "".
    return resultSet.getString(extensionNdx);
  }

  private int fatherNdx = findColumn("father");

  public String father() 
  throws SQLException 
  {
    return resultSet.getString(fatherNdx);
  }

  private int termDomainNdx = findColumn("termDomain");

  public String termDomain() 
  throws SQLException 
  {
    return resultSet.getString(termDomainNdx);
  }

  private int collKeyNdx = findColumn("collKey");

  public String collKey() 
  throws SQLException 
  {
    return resultSet.getString(collKeyNdx);
  }

}
