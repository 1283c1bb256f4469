/*
 * Reads id and persist_events by name from rows like those the BC_JOB_SUBSCRIBER insert in
 * DBHandler_SJStatements writes, with each index resolved once at construction.
 */
package com.sap.engine.services.scheduler.runtime.db;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

class EventSubscriberIterator extends com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
  public EventSubscriberIterator(RTResultSet rts)
    throws SQLException
  {
    super(rts);
  }

  private int idNdx = findColumn("id");

  public byte[] id()
    throws SQLException {
    return resultSet.getBytes(idNdx);
  }

  private int persist_eventsNdx = findColumn("persist_events");

  /**
   * Primitive short, so null can't be returned.
   */
  public short persist_events()
    throws SQLException {
    return resultSet.getShortNoNull(persist_eventsNdx);
  }
}
