/*
 * Iterator over scheduler rows with id, name, user, description and subscriber id; each index is
 * resolved by name once when built, and accessors read the current row.
 */
package com.sap.engine.services.scheduler.runtime.db;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

class SchedulerIterator extends com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
  public SchedulerIterator(RTResultSet rts)
    throws SQLException
  {
    super(rts);
  }

  private int idNdx = findColumn("id");

  public byte[] id()
    throws SQLException {
    return resultSet.getBytes(idNdx);
  }

  private int scheduler_nameNdx = findColumn("scheduler_name");

  public String scheduler_name()
    throws SQLException {
    return resultSet.getString(scheduler_nameNdx);
  }

  private int scheduler_userNdx = findColumn("scheduler_user");

  public String scheduler_user()
    throws SQLException {
    return resultSet.getString(scheduler_userNdx);
  }

  private int descriptionNdx = findColumn("description");

  public String description()
    throws SQLException {
    return resultSet.getString(descriptionNdx);
  }

  private int subscriber_idNdx = findColumn("subscriber_id");

  /**
   * Raw bytes, like id; the BC_JOB_SCHEDULERS insert at index 23 writes this column alongside ID,
   * name and description, with a fixed literal for the user.
   */
  public byte[] subscriber_id()
    throws SQLException {
    return resultSet.getBytes(subscriber_idNdx);
  }
}
