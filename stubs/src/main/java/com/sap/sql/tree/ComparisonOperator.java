/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: the comparison operators, in the order of the query language's operator codes 1 to 6.
 */
package com.sap.sql.tree;

public enum ComparisonOperator {
  EQUAL("="), GREATER_THAN(">"), GREATER_THAN_OR_EQUAL(">="), LESS_THAN("<"), LESS_THAN_OR_EQUAL("<="), NOT_EQUAL("<>");

  private final String symbol;

  ComparisonOperator(String symbol) {
    this.symbol = symbol;
  }

  public String getSymbol() {
    return symbol;
  }
}
