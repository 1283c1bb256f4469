/*
 * Joins two conditions with OR; rendering and parameter binding are inherited from
 * BinaryBooleanCondition.
 */
package com.sap.engine.messaging.impl.util.persistence.condition;

public class OrCondition extends BinaryBooleanCondition {

  public OrCondition(Condition operand1, Condition operand2) {
    super(operand1, operand2);
  }

  protected String getOperator() {
    return "OR";
  }

}
