/*
 * Stand-in for the outside SQL layer's (com.sap.sql) builder of statement trees: each create
 * method starts a node, whose setters fill it in and whose build() gives it. The nodes write
 * themselves as SQL text (SQLStatement.toSqlString).
 */
package com.sap.sql.tree;

import com.sap.sql.tree.impl.InternalTreeBuilder;
import com.sap.sql.tree.impl.Nodes;

public abstract class SqlTreeBuilder {

  public static SqlTreeBuilder getInstance() {
    return InternalTreeBuilder.getInstance();
  }

  public abstract Nodes.And createBooleanAnd(SearchCondition... operands);

  public abstract Nodes.And createBooleanOr(SearchCondition... operands);
}
