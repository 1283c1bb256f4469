package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.DebugInfo;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Element;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.ElementCollection;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspElement;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Parser;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Position;

/**
 * A standard action tag such as jsp:include: it starts with START_TAG_INDENT and its end tag is
 * CMP_0. Standing alone ("/>") it is parsed as one tag (tagType 2); with a body, into a JspElement
 * of its start tag (tagType 1), the body and its end tag (tagType 3).
 */
public abstract class CustomJspTag extends JspTag {

  protected char[] START_TAG_INDENT;
  protected char[] CMP_0;
  /**
   * Set on the one instance the root element keeps: it parses into new instances.
   */
  protected boolean copy = false;

  /**
   * The instance that takes the parsed tag.
   */
  protected abstract CustomJspTag createThis();

  /**
   * The element a tag with a body is parsed into.
   */
  protected abstract JspElement createJspElement();

  /**
   * Parses the end tag at the current position.
   */
  protected abstract JspTag createEndTag() throws JspParseException;

  public void setCopy(boolean copy) {
    this.copy = copy;
  }

  public Element parse(Parser parser) throws JspParseException {
    CustomJspTag tag = createThis();
    tag.parser = parser;
    tag.startIndex = parser.currentPos();
    Position start = parser.currentDebugPos();
    if (parser.startsWith(CMP_0)) {
      for (int i = 0; i < CMP_0.length; i++) {
        parser.nextChar();
      }
      tag.tagType = END_TAG;
      tag.endIndex = parser.currentPos();
      tag.debugInfo = new DebugInfo(start, parser.currentDebugPos(), parser.currentFileName());
      return tag;
    }
    for (int i = 0; i < START_TAG_INDENT.length; i++) {
      parser.nextChar();
    }
    tag.readAttributes("/>");
    if (parser.currentChar() == '/') {
      if (parser.nextChar() != '>') {
        throw new JspParseException("servlet_jsp_0116", new Object[] {">"}, parser.currentDebugPos(), parser);
      }
      parser.nextChar();
      tag.tagType = SINGLE_TAG;
      tag.endIndex = parser.currentPos();
      tag.debugInfo = new DebugInfo(start, parser.currentDebugPos(), parser.currentFileName());
      tag.verifyAttributes();
      return tag;
    }
    if (parser.currentChar() != '>') {
      throw new JspParseException("servlet_jsp_0116", new Object[] {">"}, parser.currentDebugPos(), parser);
    }
    parser.nextChar();
    tag.tagType = START_TAG;
    tag.endIndex = parser.currentPos();
    tag.debugInfo = new DebugInfo(start, parser.currentDebugPos(), parser.currentFileName());
    tag.verifyAttributes();

    JspElement element = tag.createJspElement();
    element.parser = parser;
    element.startTag = tag;
    element.body = new ElementCollection(parser).parseTo(parser, CMP_0);
    if (!parser.startsWith(CMP_0)) {
      throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
    }
    element.endTag = tag.createEndTag();
    element.startIndex = tag.startIndex;
    element.endIndex = parser.currentPos();
    element.debugInfo = new DebugInfo(start, parser.currentDebugPos(), parser.currentFileName());
    return element;
  }
}
