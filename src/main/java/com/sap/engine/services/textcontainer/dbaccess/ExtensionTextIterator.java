/*
 * Reads rows of extension, locale, originalLocale and text from an SQLJ result set built from the
 * BC_TXV_EXTENSION_T selects. The super constructor stores the result set before the field
 * initializers run, so each column position is looked up by name once per iterator. Three columns
 * are read as strings and originalLocale is read as a primitive int.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class ExtensionTextIterator 
  extends ResultSetIterImpl 
  implements NamedIterator 
{


  public ExtensionTextIterator 
  ( 
    RTResultSet _rtResultSet
  ) 
  throws SQLException 
  {
    super(_rtResultSet);
  }

  private int extensionNdx = findColumn("extension");

  public String extension() 
  throws SQLException 
  {
    return resultSet.getString(extensionNdx);
  }

  private int localeNdx = findColumn("locale");

  public String locale() 
  throws SQLException 
  {
    return resultSet.getString(localeNdx);
  }

  /**
   * Read with getIntNoNull, so the accessor returns an int rather than an Integer that could hold
   * null.
   */
  private int originalLocaleNdx = findColumn("originalLocale");

  public int originalLocale() 
  throws SQLException 
  {
    // Returns the current row's value as a primitive, so the result is never a null reference.
    return resultSet.getIntNoNull(originalLocaleNdx);
  }

  private int textNdx = findColumn("text");

  public String text() 
  throws SQLException 
  {
    return resultSet.getString(textNdx);
  }

}
