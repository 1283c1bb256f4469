package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

/**
 * A comment "<!-- ... -->" of the page. In a page of JSP syntax it goes to the client as
 * template text; in a JSP document (XML syntax) it is a comment of the document and writes nothing.
 */
public class OutputCommentElement extends Element {

  private static final char[] START_TAG_INDENT = "<!--".toCharArray();
  private static final char[] END_TAG_INDENT = "-->".toCharArray();

  public OutputCommentElement() {
    elementType = 1;
  }

  public void action() throws JspParseException {
    if (!parser.isXml) {
      TemplateData text = new TemplateData(startIndex, endIndex, debugInfo);
      text.parse(parser);
      text.action();
    }
  }

  public char[] indent() {
    return START_TAG_INDENT;
  }

  public Element parse(Parser parser) throws JspParseException {
    this.parser = parser;
    startIndex = parser.currentPos();
    Position start = parser.currentDebugPos();
    parser.parseTo(END_TAG_INDENT, true);
    if (!parser.compare(parser.currentPos() - END_TAG_INDENT.length, parser.currentPos(), END_TAG_INDENT)) {
      throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
    }
    endIndex = parser.currentPos();
    debugInfo = new DebugInfo(start, parser.currentDebugPos(), parser.currentFileName());
    return this;
  }

  public String getString() {
    return parser.getChars(startIndex, endIndex);
  }
}
