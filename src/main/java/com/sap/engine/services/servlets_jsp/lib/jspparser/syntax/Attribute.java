/*
 * Parses one name=value attribute from JSP source into two Indentifier parts, with optional
 * whitespace before the name and around the equals sign. The element type code 6 marks it in the
 * syntax tree. It cannot produce output itself: action and indent always throw, so it is read only
 * through its name and value by the element that owns it.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

public class Attribute extends Element {
  public Indentifier name;
  public Indentifier value;

  public Attribute() {
    this.elementType = 6;
  }

  public Attribute(Indentifier name, Indentifier value) {
    this.elementType = 6;
    this.name = name;
    this.value = value;
  }

  public void action() throws JspParseException {
    throw new JspParseException("servlet_jsp_0077");
  }

  public char[] indent() throws JspParseException {
    throw new JspParseException("servlet_jsp_0077");
  }

  public Element parse(Parser parser) throws JspParseException {
    // startIndex is taken before skipping whitespace, so the attribute's range includes any
    // leading blanks.
    this.startIndex = parser.currentPos();
    parser.skipWhiteSpace();
    name = (Indentifier)new Indentifier().parse(parser);
    parser.skipWhiteSpace();
    // For input like `id = "x"` the name parse stops at the blank, the blank is skipped, and the
    // parser must then stand on '='.
    if (parser.currentChar() != '=') {
      throw new JspParseException("servlet_jsp_0067", new Object[]{"=", escape(parser.currentChar())}, parser.currentDebugPos(), parser);
    }
    parser.nextChar();
    parser.skipWhiteSpace();
    value = (Indentifier)new Indentifier().parse(parser);
    this.endIndex = parser.currentPos();
    return this;
  }

  public boolean isName(String aName) throws JspParseException {
    // Matching is left to Indentifier.equals, with no trimming or case folding here.
    return name.equals(aName);
  }

  public boolean isName(char[] aName) throws JspParseException {
    return name.equals(aName);
  }

	public String getString() {
		return null;
	}
}
