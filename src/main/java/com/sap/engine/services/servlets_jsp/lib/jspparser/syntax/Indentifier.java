package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

/**
 * A name or a quoted value of an attribute. A quoted value spans the characters between its
 * quotes.
 */
public class Indentifier extends Element {

  public Indentifier() {
    elementType = 7;
  }

  public void action() throws JspParseException {
    throw new JspParseException("servlet_jsp_0077");
  }

  public char[] indent() {
    return null;
  }

  public Element parse(Parser parser) throws JspParseException {
    this.parser = parser;
    char c = parser.currentChar();
    if (c == '"' || c == '\'') {
      startIndex = parser.currentPos() + 1;
      char ch = parser.nextChar();
      while (ch != c) {
        if (parser.endReached()) {
          throw new JspParseException("servlet_jsp_0067", new Object[] {String.valueOf(c), escape(ch)}, parser.currentDebugPos(), parser);
        }
        ch = parser.nextChar();
      }
      endIndex = parser.currentPos();
      parser.nextChar();
    } else {
      startIndex = parser.currentPos();
      parser.skipIndentifier();
      endIndex = parser.currentPos();
    }
    return this;
  }

  public boolean equals(String s) {
    return s != null && equals(s.toCharArray());
  }

  public boolean equals(char[] s) {
    return parser.compare(startIndex, endIndex, s);
  }

  public String getString() {
    return parser.getChars(startIndex, endIndex);
  }

  public String toString() {
    return getString();
  }
}
