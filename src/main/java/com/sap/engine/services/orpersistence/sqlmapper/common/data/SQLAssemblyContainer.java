package com.sap.engine.services.orpersistence.sqlmapper.common.data;

import com.sap.sql.tree.ValueExpression;

/**
 * Container holding a SQL value expression.
 */
public class SQLAssemblyContainer {
  //The contained SQL expression.
  private final ValueExpression contents;

  public SQLAssemblyContainer(ValueExpression contents) {
    this.contents = contents;
  }

  public ValueExpression getContents() {
    //Return the contained expression.
    return contents;
  }

  public String toString() {
    //Create a text buffer where the text will be stored.
    StringBuilder strBuf = new StringBuilder();

    strBuf.append("{ ");
    strBuf.append("{");
    // A null expression prints as the text "null", since contents is never checked.
    strBuf.append(contents);

    strBuf.append("}, hascode = ");
    // The hash code tells containers apart when their expressions print alike.
    strBuf.append(hashCode());

    strBuf.append(" }");

    return strBuf.toString();
  }

}
