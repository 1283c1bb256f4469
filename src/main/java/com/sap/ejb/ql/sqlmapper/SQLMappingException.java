package com.sap.ejb.ql.sqlmapper;

/**
 * A statement or OR mapping that the SQL mapper cannot map: a message, a detailed message and
 * an error label.
 */
public class SQLMappingException extends Exception {

  private String detailedMessage;
  private String errorLabel;

  public SQLMappingException(String message, String detailedMessage, String errorLabel) {
    super(message);
    this.detailedMessage = detailedMessage;
    this.errorLabel = errorLabel;
  }

  public String getDetailedMessage() {
    return detailedMessage;
  }

  public String getErrorLable() {
    return errorLabel;
  }
}
