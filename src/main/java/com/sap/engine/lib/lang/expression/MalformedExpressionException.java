package com.sap.engine.lib.lang.expression;

/**
 * Extends IllegalArgumentException, so callers that catch that type also catch malformed
 * expressions.
 */
public class MalformedExpressionException extends IllegalArgumentException {

  /**
   * Thrown when there is a malformed expression.
   * I.e.:
   *  1) There are different numbers of opening and
   *     closing brackets
   *  2) Two numbers with no operation between them
   *  3) Number of numbers in the expression is
   *     different from the number of operations
   */
  public MalformedExpressionException() {
  } // end MalformedExpressionException()

  /**
   * The calculator always passes a message that includes the whole expression.
   */
  public MalformedExpressionException(String s) {
    super(s);

  } // end MalformedExpressionException()

} // end MalformedExpressionException
