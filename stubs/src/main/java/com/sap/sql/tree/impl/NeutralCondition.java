/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a condition that always
 * holds, where a clause needs one but restricts nothing.
 */
package com.sap.sql.tree.impl;

import com.sap.sql.tree.SearchCondition;

public class NeutralCondition extends Node implements SearchCondition {

  NeutralCondition() {
  }

  public String toSqlString(int vendor) {
    return toString();
  }

  public NeutralCondition build() {
    return this;
  }

  void render(StringBuilder sb) {
    sb.append("1 = 1");
  }
}
