/*
 * Negates another condition by wrapping its text as NOT (...). Parameter binding passes straight
 * to the wrapped condition, because the wrapper adds no placeholders of its own.
 */
package com.sap.engine.messaging.impl.util.persistence.condition;

import com.sap.engine.messaging.impl.util.persistence.PersistenceException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class NotCondition extends Condition {

  private Condition operand_;

  public NotCondition(Condition operand) {
    operand_ = operand;
  }

  public void renderSQLCondition(StringBuffer buf) {
    // The parentheses keep an inner AND or OR grouped together under the NOT.
    buf.append("NOT (");
    operand_.renderSQLCondition(buf);
    buf.append(')');
  }

  public int applyParameters(PreparedStatement stmt, int startIndex)
      throws PersistenceException, SQLException {
    return operand_.applyParameters(stmt, startIndex);
  }

}
