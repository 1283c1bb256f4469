/*
 * Iterator over job argument rows whose four columns match the BC_JOB_JOB_ARGS select at index 4
 * of DBHandler_SJStatements, with each index resolved once at construction.
 */
package com.sap.engine.services.scheduler.runtime.db;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

class JobParameterIterator extends com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
  public JobParameterIterator(RTResultSet rts)
    throws SQLException
  {
    super(rts);
  }

  private int arg_nameNdx = findColumn("arg_name");

  public String arg_name()
    throws SQLException {
    return resultSet.getString(arg_nameNdx);
  }

  private int arg_typeNdx = findColumn("arg_type");

  public String arg_type()
    throws SQLException {
    return resultSet.getString(arg_typeNdx);
  }

  private int arg_valueNdx = findColumn("arg_value");

  public String arg_value()
    throws SQLException {
    return resultSet.getString(arg_valueNdx);
  }

  /**
   * The argument inserts in DBHandler_SJStatements fill either ARG_VALUE or ARG_LONG_VALUE and set
   * the other to NULL, so a row from them holds its value in only one of the two columns.
   */
  private int arg_long_valueNdx = findColumn("arg_long_value");

  public String arg_long_value()
    throws SQLException {
    return resultSet.getString(arg_long_valueNdx);
  }
}
