/*
 * Stand-in for the outside SQL layer's (com.sap.sql) base of the iterators that generated SQLJ
 * code declares: the SQLJ reference runtime's iterator over the statement's result set.
 */
package com.sap.sql.sqlj.runtime.ref;

import sqlj.runtime.profile.RTResultSet;

public class ResultSetIterImpl extends sqlj.runtime.ref.ResultSetIterImpl {

  public ResultSetIterImpl(RTResultSet resultSet) {
    super(resultSet);
  }
}
