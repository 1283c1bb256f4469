/*
 * Holds a cell's text and shows it as asterisks when it is encrypted, while getText still returns
 * the real text.
 */
package com.sap.engine.services.dbpool.gui;

public class TableEntry {
  String text;
  boolean encrypted;

  public TableEntry( String _text, boolean _encrypted ) {
    text = _text;
    encrypted = _encrypted;
  }

  public String getText() {
    return text;
  }

  public String toString() {
    return encrypted ? "********" : text;
  }
}
