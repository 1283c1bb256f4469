package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

/**
 * A piece of a parsed JSP page: it spans the parser's characters from startIndex to endIndex,
 * parses itself from the parser's current position and, in action, writes its generated code
 * into the parser's code buffers.
 */
public abstract class Element {

  public int startIndex;
  public int endIndex;
  public int elementType;
  public Parser parser;
  public DebugInfo debugInfo;
  /**
   * The elements a collection holds, in source order.
   */
  public Element[] elements;

  public abstract void action() throws JspParseException;

  /**
   * The characters the element starts with.
   */
  public abstract char[] indent() throws JspParseException;

  public abstract Element parse(Parser parser) throws JspParseException;

  /**
   * The element as it stands in the XML view of the page.
   */
  public abstract String getString() throws JspParseException;

  public int getStartIndex() {
    return startIndex;
  }

  public int getEndIndex() {
    return endIndex;
  }

  public static boolean isWhiteSpace(char c) {
    return c == ' ' || c == '\t' || c == '\r' || c == '\n';
  }

  /**
   * A character as it is shown in a message.
   */
  public static String escape(char c) {
    switch (c) {
      case '\n':
        return "\\n";
      case '\r':
        return "\\r";
      case '\t':
        return "\\t";
      case Parser.END_CHAR:
        return "end of file";
      default:
        return String.valueOf(c);
    }
  }
}
