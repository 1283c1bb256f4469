package com.sap.engine.lib.xml.parser;

/**
 * Error of the XML parser and the token readers and writers: the message, and the row and column
 * of the document where it was found (-1 when not known).
 */
public class ParserException extends Exception {

  private int row = -1;
  private int column = -1;
  private String sourceId;

  public ParserException(String message) {
    super(message);
  }

  public ParserException(String message, Throwable cause) {
    super(message, cause);
  }

  public ParserException(String message, int row, int column) {
    super(message);
    this.row = row;
    this.column = column;
  }

  public ParserException(String message, String sourceId, int row, int column, Throwable cause) {
    super(message, cause);
    this.sourceId = sourceId;
    this.row = row;
    this.column = column;
  }

  public int getRow() {
    return row;
  }

  public int getCol() {
    return column;
  }

  public String getSourceID() {
    return sourceId;
  }

  public String getMessage() {
    String m = super.getMessage();
    if (row < 0) {
      return m;
    }
    return m + " (" + (sourceId == null ? "" : sourceId + ", ") + "row:" + row + ", col:" + column + ")";
  }

}
