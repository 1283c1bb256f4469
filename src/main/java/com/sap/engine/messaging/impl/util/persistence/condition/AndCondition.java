/*
 * Joins two conditions with AND; rendering and parameter binding are inherited from
 * BinaryBooleanCondition.
 */
package com.sap.engine.messaging.impl.util.persistence.condition;

public class AndCondition extends BinaryBooleanCondition {

  public AndCondition(Condition operand1, Condition operand2) {
    super(operand1, operand2);
  }

  protected String getOperator() {
    return "AND";
  }

}
