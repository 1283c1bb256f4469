/*
 * Matches an attribute against one bound pattern with LIKE, which renders for example "NAME LIKE
 * ?".
 */
package com.sap.engine.messaging.impl.util.persistence.condition;

import com.sap.engine.messaging.impl.util.persistence.Attribute;

public class LikeCondition extends ComparisonCondition {

  public LikeCondition(Attribute attr, Object operand) {
    super(attr, operand);
  }

  protected String getOperator() {
    return "LIKE";
  }

}
