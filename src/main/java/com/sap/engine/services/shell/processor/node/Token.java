/*
 * Holds one token's type code, text, line and column, read back through getters, with toString
 * yielding the text.
 */
package com.sap.engine.services.shell.processor.node;


public class Token {
  protected int line;
  protected int column;
  protected int type;
  protected String text;

  public Token(int type, String text, int line, int column){
    this.type = type;
    this.text = text;
    this.line = line;
    this.column = column;
    // A null text becomes an empty string, so toString never returns null.
    if (this.text == null) {
      this.text = "";
    }
  }

  public int getType(){
    return type;
  }

  public String toString(){
    return text;
  }

  public int getLine(){
    return line;
  }

  public int getColumn(){
    return column;
  }

}
