/*
 * Reads rows holding two byte-array columns, originalCompHash and bundleHash, from an SQLJ result
 * set. Field initializers run after the super constructor has stored the result set, so each
 * column position is looked up by name once per iterator and reused for every row.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class DirtyIterator 
  extends ResultSetIterImpl 
  implements NamedIterator 
{

  public DirtyIterator 
  ( 
    RTResultSet _rtResultSet
  ) 
  throws SQLException 
  {
    super(_rtResultSet);
  }

  /**
   * Looked up by name, so it does not depend on the column order of the select.
   */
  private int originalCompHashNdx = findColumn("originalCompHash");

  public byte[] originalCompHash() 
  throws SQLException 
  {
    return resultSet.getBytes(originalCompHashNdx);
  }

  private int bundleHashNdx = findColumn("bundleHash");

  public byte[] bundleHash() 
  throws SQLException 
  {
    return resultSet.getBytes(bundleHashNdx);
  }

}
