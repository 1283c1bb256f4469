package com.sap.sql.ejb;

/**
 * An EJB QL query that cannot be mapped to SQL over the OR mapping. The label names the reason
 * and the query part, for the deploy error message.
 */
public class SQLMappingException extends Exception {

  private String errorLabel;

  public SQLMappingException(String errorLabel) {
    super(errorLabel);
    this.errorLabel = errorLabel;
  }

  public String getErrorLable() {
    return errorLabel;
  }
}
