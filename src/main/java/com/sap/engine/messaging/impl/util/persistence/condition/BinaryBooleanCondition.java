/*
 * Combines two conditions with an operator that subclasses supply through getOperator. It renders
 * both operands in brackets and binds their parameters left operand first, then right operand.
 */
package com.sap.engine.messaging.impl.util.persistence.condition;

import com.sap.engine.messaging.impl.util.persistence.PersistenceException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

abstract class BinaryBooleanCondition extends Condition {

  private Condition operand1_;
  private Condition operand2_;

  protected BinaryBooleanCondition(Condition operand1, Condition operand2) {
    operand1_ = operand1;
    operand2_ = operand2;
  }

  @Override
  public void renderSQLCondition(StringBuffer buf) {
    // always put brackets around operands

    buf.append("((");
    // With operator OR this produces "((x) OR (y))". The outer brackets keep the pair grouped when
    // it is nested inside another condition.
    operand1_.renderSQLCondition(buf);
    buf.append(") ");
    buf.append(getOperator());
    buf.append(" (");
    operand2_.renderSQLCondition(buf);
    buf.append("))");
  }

  protected abstract String getOperator();

  @Override
  public int applyParameters(PreparedStatement stmt, int startIndex) throws PersistenceException, SQLException {
	// The index returned by operand1 becomes operand2's start, so parameters are bound in the same
	// left-to-right order in which their placeholders were rendered.
	return operand2_.applyParameters(stmt, operand1_.applyParameters(stmt, startIndex));
  }
  
}
