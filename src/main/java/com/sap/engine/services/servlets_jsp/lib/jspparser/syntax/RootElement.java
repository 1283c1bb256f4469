package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.CustomJspTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.EndRootTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.ExpressionTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.IncludeActionTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.JspDirectiveTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.RootTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.TextTag;

/**
 * The root of a page's syntax: finds which element starts at the parser's position, by the
 * characters each element starts with (a custom tag by a prefix of the page's tag libraries). Text
 * that starts no element is template data, up to the next element.
 */
public class RootElement extends Element {

  /**
   * One of each element; a tag with a body is given out to parse copies of itself.
   */
  private final Element[] known;

  public RootElement() {
    known = new Element[] {new JspShortElement.Comment(), new JspShortElement.Directive(), new JspShortElement.Declaration(),
        new JspShortElement.Expression(), new JspShortElement.Scriptlet(), new JspDirectiveTag(), new JspScriptletLong(), new JspDeclarationScriptLong(), new TextTag(),
        copying(new ExpressionTag()), copying(new IncludeActionTag()), new RootTag(), new EndRootTag(), new OutputCommentElement()};
  }

  private static Element copying(CustomJspTag tag) {
    tag.setCopy(true);
    return tag;
  }

  /**
   * The element at the current position, not yet parsed; null at the end of the page.
   */
  public Element getNextElement(Parser parser) throws JspParseException {
    return getNextElement(parser, null);
  }

  /**
   * Like getNextElement(Parser), but null where indentEnd starts too.
   */
  public Element getNextElement(Parser parser, char[] indentEnd) throws JspParseException {
    if (parser.endReached() || (indentEnd != null && parser.startsWith(indentEnd))) {
      return null;
    }
    Element element = elementAt(parser);
    if (element != null) {
      return element;
    }
    int start = parser.currentPos();
    Position startPos = parser.currentDebugPos();
    do {
      parser.nextChar();
    } while (!parser.endReached() && (indentEnd == null || !parser.startsWith(indentEnd)) && elementAt(parser) == null);
    return new TemplateData(start, parser.currentPos(), new DebugInfo(startPos, parser.currentDebugPos(), parser.currentFileName()));
  }

  private Element elementAt(Parser parser) throws JspParseException {
    if (parser.currentChar() != '<') {
      return null;
    }
    for (int i = 0; i < known.length; i++) {
      if (parser.startsWith(known[i].indent())) {
        if (known[i] instanceof CustomJspTag) {
          return known[i];
        }
        try {
          return (Element) known[i].getClass().newInstance();
        } catch (Exception e) {
          throw new JspParseException("servlet_jsp_0070", null, parser.currentDebugPos(), parser, e);
        }
      }
    }
    if (parser instanceof ParserImpl && JspCustomTag.startsAt((ParserImpl) parser)) {
      return new JspCustomTag();
    }
    return null;
  }

  public void action() throws JspParseException {
    throw new JspParseException("servlet_jsp_0077");
  }

  public char[] indent() {
    return null;
  }

  /**
   * Parses the whole page into an ElementCollection.
   */
  public Element parse(Parser parser) throws JspParseException {
    return new ElementCollection(parser).parse(parser);
  }

  public String getString() {
    return null;
  }
}
