/*
 * Base of a tree of SQL condition fragments. renderSQLCondition writes text containing ?
 * placeholders, and applyParameters fills those placeholders starting at the given index.
 */
package com.sap.engine.messaging.impl.util.persistence.condition;

import com.sap.engine.messaging.impl.util.persistence.PersistenceException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class Condition {

  public abstract void renderSQLCondition(StringBuffer buf);

  public int applyParameters(PreparedStatement stmt, int startIndex)
      throws PersistenceException, SQLException {
    // By default no placeholders are bound, so the index comes back unchanged.
    return startIndex;
  }

}
