package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.DebugInfo;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Element;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Parser;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Position;

/**
 * The start tag `<jsp:root ...>` of a JSP document: its attributes (version, name spaces) are
 * kept; it produces no code of its own. `</jsp:root>` is an EndRootTag.
 */
public class RootTag extends JspTag {

  private static final char[] START_TAG_INDENT = "<jsp:root".toCharArray();

  public RootTag() {
    tagType = START_TAG;
  }

  public void action() {
  }

  public char[] indent() {
    return START_TAG_INDENT;
  }

  public void verifyAttributes() {
  }

  public Element parse(Parser parser) throws JspParseException {
    this.parser = parser;
    startIndex = parser.currentPos();
    Position p = parser.currentDebugPos();
    for (int i = 0; i < START_TAG_INDENT.length; i++) {
      parser.nextChar();
    }
    readAttributes(">");
    if (parser.currentChar() != '>') {
      throw new JspParseException("servlet_jsp_0116", new Object[] {">"}, parser.currentDebugPos(), parser);
    }
    parser.nextChar();
    endIndex = parser.currentPos();
    debugInfo = new DebugInfo(p, parser.currentDebugPos(), parser.currentFileName());
    return this;
  }
}
