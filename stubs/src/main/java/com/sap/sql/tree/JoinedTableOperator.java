/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: the kinds of join.
 */
package com.sap.sql.tree;

public enum JoinedTableOperator {
  INNER_JOIN("INNER JOIN"), LEFT_OUTER_JOIN("LEFT OUTER JOIN");

  private final String keyword;

  JoinedTableOperator(String keyword) {
    this.keyword = keyword;
  }

  public String getKeyword() {
    return keyword;
  }
}
