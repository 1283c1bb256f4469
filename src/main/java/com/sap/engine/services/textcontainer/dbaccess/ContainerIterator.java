/*
 * Typed cursor over the full-row container query, with one accessor for each column of the current
 * row. ContainerData.select reads all eight values for each row and builds a ContainerData from
 * them.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class ContainerIterator
  extends ResultSetIterImpl
  implements NamedIterator
{
  /**
   * Field initializers run after super(rs), so each column position is looked up by name only
   * once, when the iterator is created.
   */
  private int deployCompHashNdx = findColumn("deployCompHash");
  private int sequenceNumberNdx = findColumn("sequenceNumber");
  private int originalCompHashNdx = findColumn("originalCompHash");
  private int bundleHashNdx = findColumn("bundleHash");
  private int contextIdNdx = findColumn("contextId");
  private int textKeyNdx = findColumn("textKey");
  private int textNdx = findColumn("text");
  private int originalLocaleNdx = findColumn("originalLocale");

  public ContainerIterator(RTResultSet rs)
      throws SQLException
  {
    super(rs);
  }

  public byte[] deployCompHash()
      throws SQLException
  {
    byte[] tmpVal = resultSet.getBytes(deployCompHashNdx);
    return (tmpVal);
  }

  public int sequenceNumber()
      throws SQLException
  {
    // Read into a primitive int through getIntNoNull, whereas the hash and text columns come back
    // as byte array or String references.
    int tmpVal = resultSet.getIntNoNull(sequenceNumberNdx);
    return (tmpVal);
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

  public int contextId()
      throws SQLException
  {
    int tmpVal = resultSet.getIntNoNull(contextIdNdx);
    return (tmpVal);
  }

  public String textKey()
      throws SQLException
  {
    String tmpVal = resultSet.getString(textKeyNdx);
    return (tmpVal);
  }

  public String text()
      throws SQLException
  {
    String tmpVal = resultSet.getString(textNdx);
    return (tmpVal);
  }

  public String originalLocale()
      throws SQLException
  {
    // Returned as stored; ContainerData turns a stored single space into an empty string when it
    // builds the row.
    String tmpVal = resultSet.getString(originalLocaleNdx);
    return (tmpVal);
  }
}
