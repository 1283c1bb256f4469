/*
 * Named iterator over an event result set: each column index is looked up by name once when the
 * iterator is built, and each accessor reads that column of the current row. Because field
 * initializers run after super(rts), the lookups see the wrapped result set.
 */
package com.sap.engine.services.scheduler.runtime.db;

import java.sql.SQLException;
import java.sql.Timestamp;

import sqlj.runtime.profile.RTResultSet;

class EventIterator extends com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
  public EventIterator(RTResultSet rts)
    throws SQLException
  {
    super(rts);
  }

  /**
   * id comes back as raw bytes, the same byte[] form the other iterators use for their id columns.
   */
  private int idNdx = findColumn("id");

  public byte[] id()
    throws SQLException {
    return resultSet.getBytes(idNdx);
  }

  private int event_typeNdx = findColumn("event_type");

  public String event_type()
    throws SQLException {
    return resultSet.getString(event_typeNdx);
  }

  private int event_parameterNdx = findColumn("event_parameter");

  public String event_parameter()
    throws SQLException {
    return resultSet.getString(event_parameterNdx);
  }

  private int event_add_paramNdx = findColumn("event_add_param");

  public String event_add_param()
    throws SQLException {
    return resultSet.getString(event_add_paramNdx);
  }

  private int event_dateNdx = findColumn("event_date");

  public Timestamp event_date()
    throws SQLException {
    return resultSet.getTimestamp(event_dateNdx);
  }
}
