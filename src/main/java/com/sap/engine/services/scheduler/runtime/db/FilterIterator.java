/*
 * Iterator with a single column, filter_string, whose index is found once at construction; the
 * BC_JOB_FILTER insert in DBHandler_SJStatements writes that column.
 */
package com.sap.engine.services.scheduler.runtime.db;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

class FilterIterator extends com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
  public FilterIterator(RTResultSet rts)
    throws SQLException
  {
    super(rts);
  }

  private int filter_stringNdx = findColumn("filter_string");

  public String filter_string()
    throws SQLException {
    return resultSet.getString(filter_stringNdx);
  }
}
