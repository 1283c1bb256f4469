/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: the base of its nodes, each
 * of which writes itself as SQL text.
 */
package com.sap.sql.tree.impl;

import com.sap.sql.tree.SQLVisitor;
import com.sap.sql.tree.TableReference;

public abstract class Node {

  abstract void render(StringBuilder sb);

  /** The nodes below this one, for visitors. */
  Object[] children() {
    return new Object[0];
  }

  /** Visits the table references of this node and of the nodes below it. */
  void walk(SQLVisitor visitor) {
    if (this instanceof TableReference) {
      visitor.visitTableReference((TableReference) this);
    }
    for (Object child : children()) {
      if (child instanceof Node) {
        ((Node) child).walk(visitor);
      } else if (child instanceof Object[]) {
        for (Object o : (Object[]) child) {
          if (o instanceof Node) {
            ((Node) o).walk(visitor);
          }
        }
      }
    }
  }

  static void render(StringBuilder sb, Object node) {
    ((Node) node).render(sb);
  }

  static void list(StringBuilder sb, Object[] nodes, String separator) {
    for (int i = 0; i < nodes.length; i++) {
      if (i > 0) {
        sb.append(separator);
      }
      render(sb, nodes[i]);
    }
  }

  /** A condition inside another one, in parentheses. */
  static void nested(StringBuilder sb, Object condition) {
    sb.append('(');
    render(sb, condition);
    sb.append(')');
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    render(sb);
    return sb.toString();
  }
}
