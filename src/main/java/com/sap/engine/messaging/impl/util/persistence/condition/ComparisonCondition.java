/*
 * Base for comparisons of one attribute against one value. Rendering writes the attribute name,
 * the subclass's operator and a single ? placeholder. applyParameters binds the stored operand to
 * that placeholder at startIndex through StatementHelper.
 */
package com.sap.engine.messaging.impl.util.persistence.condition;

import com.sap.engine.messaging.impl.util.persistence.Attribute;
import com.sap.engine.messaging.impl.util.persistence.PersistenceException;
import com.sap.engine.messaging.impl.util.persistence.impl.StatementHelper;

import java.sql.PreparedStatement;
import java.sql.SQLException;

abstract class ComparisonCondition extends Condition {

  private Attribute attr_;
  private Object operand_;

  protected ComparisonCondition(Attribute attr, Object operand) {
    attr_ = attr;
    operand_ = operand;
  }

  /**
   * For an attribute named PRIORITY with the ">=" operator, this appends "PRIORITY >= ?".
   */
  public void renderSQLCondition(StringBuffer buf) {
    buf.append(attr_.getName());
    buf.append(' ');
    buf.append(getOperator());
    buf.append(" ?");
  }

  protected abstract String getOperator();

  public int applyParameters(PreparedStatement stmt, int startIndex)
      throws PersistenceException, SQLException {
    return StatementHelper.setBasicType(stmt, attr_, operand_, startIndex);
  }

}
