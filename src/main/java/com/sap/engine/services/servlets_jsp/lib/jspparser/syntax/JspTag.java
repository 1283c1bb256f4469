package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

import java.util.LinkedList;

/**
 * An element written as a tag: its attributes (null when it has none), its kind (tagType: 1 a start
 * tag, 2 a tag that stands alone, 3 an end tag) and the elements of its body.
 */
public abstract class JspTag extends Element {

  public static final int START_TAG = 1;
  public static final int SINGLE_TAG = 2;
  public static final int END_TAG = 3;

  public Attribute[] attributes = null;
  public int tagType;
  public Element body;

  /**
   * Checks the attributes the tag was given against those it takes.
   */
  public abstract void verifyAttributes() throws JspParseException;

  /**
   * Reads attributes from the current position up to one of the characters of end (or '>').
   */
  protected void readAttributes(String end) throws JspParseException {
    LinkedList list = new LinkedList();
    parser.skipWhiteSpace();
    while (!parser.endReached() && end.indexOf(parser.currentChar()) == -1 && parser.currentChar() != '>') {
      list.add(new Attribute().parse(parser));
      parser.skipWhiteSpace();
    }
    if (list.size() > 0) {
      attributes = (Attribute[]) list.toArray(new Attribute[list.size()]);
    }
  }

  /**
   * The value of the named attribute, or null when the tag has no such attribute.
   */
  public String getAttributeValue(String name) throws JspParseException {
    if (attributes != null) {
      for (int i = 0; i < attributes.length; i++) {
        if (attributes[i].isName(name)) {
          return attributes[i].value.getString();
        }
      }
    }
    return null;
  }

  public String getString() throws JspParseException {
    return parser.getChars(startIndex, endIndex);
  }
}
