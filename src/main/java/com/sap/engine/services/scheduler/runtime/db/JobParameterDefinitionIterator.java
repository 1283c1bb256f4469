/*
 * Iterator over job parameter definition rows: name, type, direction, default, group and
 * description come back as strings, while nullable and display come back as Short. Column indexes
 * are found by name once at construction, after super(rts), and each accessor reads the current
 * row.
 */
package com.sap.engine.services.scheduler.runtime.db;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

class JobParameterDefinitionIterator extends com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
  public JobParameterDefinitionIterator(RTResultSet rts)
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

  private int arg_directionNdx = findColumn("arg_direction");

  public String arg_direction()
    throws SQLException {
    return resultSet.getString(arg_directionNdx);
  }

  private int arg_defaultNdx = findColumn("arg_default");

  public String arg_default()
    throws SQLException {
    return resultSet.getString(arg_defaultNdx);
  }

  private int nullableNdx = findColumn("nullable");

  /**
   * Short wrapper rather than short, so a row without a value can surface as null; display below
   * works the same way.
   */
  public Short nullable()
    throws SQLException {
    return resultSet.getShortWrapper(nullableNdx);
  }

  private int arg_groupNdx = findColumn("arg_group");

  public String arg_group()
    throws SQLException {
    return resultSet.getString(arg_groupNdx);
  }

  private int descriptionNdx = findColumn("description");

  public String description()
    throws SQLException {
    return resultSet.getString(descriptionNdx);
  }

  private int displayNdx = findColumn("display");

  public Short display()
    throws SQLException {
    return resultSet.getShortWrapper(displayNdx);
  }
}
