package com.sap.ejbql;

import com.sap.ejbql.tree.Query;
import com.sap.ejbql.tree.TypeManager;

import java.util.Vector;

/**
 * One parse of an EJB QL query: its text and input parameter types going in, the parse tree or
 * the errors coming out. A context is reused: setting a new query string clears the last result.
 */
public class EJBQLParsingContext {

  private TypeManager typeManager;
  private String queryString;
  private String[] inputParams = new String[0];
  private Query parseTree;
  private Vector errors = new Vector();

  public EJBQLParsingContext(TypeManager typeManager) {
    this.typeManager = typeManager;
  }

  public TypeManager getTypeManager() {
    return typeManager;
  }

  /** The Java type names of the query method's parameters, in order (?1 is the first). */
  public void setInputParams(String[] inputParams) {
    this.inputParams = inputParams == null ? new String[0] : inputParams;
  }

  public String[] getInputParams() {
    return inputParams;
  }

  public void setQueryString(String queryString) {
    this.queryString = queryString;
    this.parseTree = null;
    this.errors.clear();
  }

  public String getQueryString() {
    return queryString;
  }

  /** The tree of the last parse, null if it failed. */
  public Query getParseTree() {
    return parseTree;
  }

  void setParseTree(Query parseTree) {
    this.parseTree = parseTree;
  }

  void addError(String message) {
    errors.add(message);
  }

  public int getNofErrors() {
    return errors.size();
  }

  public String getErrorMessages() {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < errors.size(); i++) {
      if (i > 0) {
        b.append("; ");
      }
      b.append(errors.get(i));
    }
    return b.toString();
  }
}
