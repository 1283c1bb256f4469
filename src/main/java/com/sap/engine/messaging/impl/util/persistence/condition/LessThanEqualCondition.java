/*
 * Compares an attribute with one bound value using "<=", which renders for example "SIZE <= ?".
 */
package com.sap.engine.messaging.impl.util.persistence.condition;

import com.sap.engine.messaging.impl.util.persistence.Attribute;

public class LessThanEqualCondition extends ComparisonCondition {

  public LessThanEqualCondition(Attribute attr, Object operand) {
    super(attr, operand);
  }

  protected String getOperator() {
    return "<=";
  }

}
