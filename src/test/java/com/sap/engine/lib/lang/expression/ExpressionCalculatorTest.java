package com.sap.engine.lib.lang.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The calculator of computed configuration values.
 */
public class ExpressionCalculatorTest {

  private final ExpressionCalculator calculator = new ExpressionCalculator();

  @Test
  public void calculatesSignsRoundingAndRefusesMissingOperations() {
    assertEquals(7.0, calculator.calculate("1 + 2 * 3"), 0);
    assertEquals(1.0, calculator.calculate(" -2 + 3"), 0);
    assertEquals(3000000000.0, calculator.calculate("ROUND(3000000000.4)"), 0);
    assertEquals(-3000000000.0, calculator.calculate("TRUNC(-3000000000.7)"), 0);
    assertEquals(Double.valueOf(0.0), Double.valueOf(calculator.calculate("ROUND(-0.4)")));
    assertEquals(Double.valueOf(0.0), Double.valueOf(calculator.calculate("TRUNC(-0.5)")));
    for (String malformed : new String[] {"2 3", "2 + 3)"}) {
      try {
        calculator.calculate(malformed);
        fail(malformed);
      } catch (MalformedExpressionException e) {
        // refused
      }
    }
  }

  @Test
  public void appliesPrefixOperationsInARow() {
    assertEquals(2.0, calculator.calculate("--2"), 0);
    assertEquals(-2.0, calculator.calculate("-+2"), 0);
    assertEquals(-3.0, calculator.calculate("ROUND -2.5"), 0);
    assertEquals(-6.0, calculator.calculate("-2*3"), 0);
    assertEquals(3.0, calculator.calculate("8-3-2"), 0);
    assertEquals(4.0, calculator.calculate("ROUND(2.5)+1"), 0);
  }
}
