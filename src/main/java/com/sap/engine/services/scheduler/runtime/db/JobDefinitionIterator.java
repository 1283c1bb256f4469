/*
 * Iterator over job definition rows with seven named columns. Each index is resolved by findColumn
 * when the iterator is built, after super(rts), so accessors do only positional reads on the
 * current row.
 */
package com.sap.engine.services.scheduler.runtime.db;

import java.sql.SQLException;
import java.sql.Timestamp;

import sqlj.runtime.profile.RTResultSet;

class JobDefinitionIterator extends com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
  public JobDefinitionIterator(RTResultSet rts)
    throws SQLException
  {
    super(rts);
  }

  private int idNdx = findColumn("id");

  public byte[] id()
    throws SQLException {
    return resultSet.getBytes(idNdx);
  }

  private int nameNdx = findColumn("name");

  public String name()
    throws SQLException {
    return resultSet.getString(nameNdx);
  }

  private int descriptionNdx = findColumn("description");

  public String description()
    throws SQLException {
    return resultSet.getString(descriptionNdx);
  }

  private int job_typeNdx = findColumn("job_type");

  /**
   * Returned as a Short wrapper, which can carry null, unlike retention_period below.
   */
  public Short job_type()
    throws SQLException {
    return resultSet.getShortWrapper(job_typeNdx);
  }

  private int remove_dateNdx = findColumn("remove_date");

  public Timestamp remove_date()
    throws SQLException {
    return resultSet.getTimestamp(remove_dateNdx);
  }

  private int retention_periodNdx = findColumn("retention_period");

  /**
   * Primitive int result; unlike job_type, a missing value cannot be handed back as null, so
   * callers get a number for every row.
   */
  public int retention_period()
    throws SQLException {
    return resultSet.getIntNoNull(retention_periodNdx);
  }

  private int application_nameNdx = findColumn("application_name");

  public String application_name()
    throws SQLException {
    return resultSet.getString(application_nameNdx);
  }
}
