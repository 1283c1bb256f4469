/*
 * Single-column iterator returning id as bytes, resolved once after super(rts); it fits the job-id
 * query filtered by status and node.
 */
package com.sap.engine.services.scheduler.runtime.db;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

class IdIterator extends com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
  public IdIterator(RTResultSet rts)
    throws SQLException
  {
    super(rts);
  }

  private int idNdx = findColumn("id");

  public byte[] id()
    throws SQLException {
    return resultSet.getBytes(idNdx);
  }
}
