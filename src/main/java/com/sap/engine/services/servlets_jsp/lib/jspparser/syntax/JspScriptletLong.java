/*
 * Parses an XML-syntax scriptlet element and turns its body into Java scriptlet code. parse must
 * run first: it steps over the opening tag, scans to the closing tag, and records the start and
 * end indexes and the debug positions. action then uses those indexes to slice out the body, strip
 * a CDATA wrapper and quotes, and append the result with tabs to the parser's shared scriptlet
 * buffer. getString rebuilds the element with CDATA around the processed script.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

public class JspScriptletLong extends JspScriptElement {

  public static String startTag = "<jsp:scriptlet><![CDATA[\n";
  public static String endTag = "\n]]></jsp:scriptlet>"; 

  private String script = null;
  //////////////////////////////////////////////////////////////////////////////////
  public static final char[] START_TAG_INDENT =
      new char[] {'<','j','s','p',':','s','c','r','i','p','t','l','e','t','>'};
  public static final char[] END_TAG_INDENT =
      new char[] {'<','/','j','s','p',':','s','c','r','i','p','t','l','e','t','>'};
  //////////////////////////////////////////////////////////////////////////////////

  public JspScriptletLong() {
  }

  public void action() throws JspParseException {
    debugInfo.writeStart(parser.getScriptletsCode(), false);

    // Adding 15 skips the opening tag, and subtracting 16 drops the closing tag. The text is
    // trimmed before removeCDATA so that leading whitespace does not hide "<![CDATA[".
    script = parser.getChars(startIndex + START_TAG_INDENT.length,
                           endIndex - END_TAG_INDENT.length).trim();
    removeCDATA();
    script = parser.replaceScriptQuotes(script);

    parser.getScriptletsCode().append("\t\t\t").append(script).append("\r\n");

    debugInfo.writeEnd(parser.getScriptletsCode());
  }


  public char[] indent() {
    return START_TAG_INDENT;
  }

  public void verifyAttributes() throws JspParseException {
    if (attributes != null) {
      // A scriptlet takes no attributes, so any attribute set fails here.
      throw new JspParseException("servlet_jsp_0073", new Object[]{"scriptlet"}, debugInfo.start, parser);
    }
  }

  public Element parse(Parser parser) throws JspParseException {
    this.parser = parser;
    startIndex = parser.currentPos();
    Position startDebugPos = parser.currentDebugPos();

    parser.nextChar();//'<'
    parser.nextChar();//'j'
    parser.nextChar();//'s'
    parser.nextChar();//'p'
    parser.nextChar();//':'
    parser.nextChar();//'s'
    parser.nextChar();//'c'
    parser.nextChar();//'r'
    parser.nextChar();//'i'
    parser.nextChar();//'p'
    parser.nextChar();//'t'
    parser.nextChar();//'l'
    parser.nextChar();//'e'
    parser.nextChar();//'t'
    parser.nextChar();//'>'

    // The scan stops at the closing tag; if it does not end on '<', the tag was never found.
    parser.parseTo(END_TAG_INDENT, false);
    if (parser.currentChar() != '<') {
      throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
    }

    // The loop starts at 1 because the '<' was already matched at the current position.
    for (int i = 1; i < END_TAG_INDENT.length; i++) {
      char chr = parser.nextChar();
      if (END_TAG_INDENT[i] != chr) {
        throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
      }
    }

    // Stepping past the final '>' leaves currentPos just after the tag, which endIndex and the
    // slice in action rely on.
    parser.nextChar();//'>'
    Position endDebugPos = parser.currentDebugPos();

    debugInfo = new DebugInfo(startDebugPos, endDebugPos, parser.currentFileName());
    endIndex = parser.currentPos();
    return this;
  }


  private void removeCDATA() {
    if (script.startsWith("<![CDATA[")) {
      // 9 is the length of "<![CDATA[", and 3 is the length of "]]>".
      script = script.substring(9, script.length() - 3);
    }
  }

  /**
   * script stays null until action has run.
   */
  public String getString() {   
    return (new StringBuffer()).append(startTag)
           .append(script).append(endTag).toString();
  }
 
}
