package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

/**
 * A tag with a body: its start tag, the elements of its body and its end tag. An expression
 * (elementType 10) prints the value of its body; the others act as their tags and body do.
 */
public class JspElement extends Element {

  public static final int EXPRESSION = 10;

  public JspTag startTag;
  public Element body;
  public JspTag endTag;

  public JspElement(int elementType) {
    this.elementType = elementType;
  }

  public void action() throws JspParseException {
    switch (elementType) {
      case EXPRESSION:
        debugInfo.writeStart(parser.getScriptletsCode(), false);
        String expression = parser.getChars(body.startIndex, body.endIndex).trim();
        if (expression.startsWith("<![CDATA[") && expression.endsWith("]]>")) {
          expression = expression.substring(9, expression.length() - 3).trim();
        }
        expression = parser.replaceScriptQuotes(expression);
        parser.getScriptletsCode().append("\t\t\tout.print(").append(expression).append(");\r\n");
        debugInfo.writeEnd(parser.getScriptletsCode());
        break;
      default:
        startTag.action();
        body.action();
        endTag.action();
    }
  }

  public char[] indent() throws JspParseException {
    return startTag.indent();
  }

  /**
   * Parsed by its start tag, which builds it.
   */
  public Element parse(Parser parser) throws JspParseException {
    return startTag.parse(parser);
  }

  public String getString() {
    return parser.getChars(startIndex, endIndex);
  }
}
