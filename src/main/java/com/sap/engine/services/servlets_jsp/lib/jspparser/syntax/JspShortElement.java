package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.JspPageDirectiveTag;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An element of a page in JSP syntax (the short forms of the XML elements): "<%-- --%>" comment,
 * "<%@ %>" directive, "<%! %>" declaration, "<%= %>" expression and "<% %>" scriptlet. Its body is
 * the text between its start and "%>".
 */
public abstract class JspShortElement extends Element {

  private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:.-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

  private final char[] start;
  private final char[] end;

  protected JspShortElement(String start, String end) {
    this.start = start.toCharArray();
    this.end = end.toCharArray();
  }

  public char[] indent() {
    return start;
  }

  public Element parse(Parser parser) throws JspParseException {
    this.parser = parser;
    startIndex = parser.currentPos();
    Position startPos = parser.currentDebugPos();
    for (int i = 0; i < start.length; i++) {
      parser.nextChar();
    }
    parser.parseTo(end, true);
    if (!parser.compare(parser.currentPos() - end.length, parser.currentPos(), end)) {
      throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
    }
    endIndex = parser.currentPos();
    debugInfo = new DebugInfo(startPos, parser.currentDebugPos(), parser.currentFileName());
    return this;
  }

  /** The text between the start and the end. */
  protected String body() {
    return parser.replaceScriptQuotes(parser.getChars(startIndex + start.length, endIndex - end.length));
  }

  public String getString() {
    return parser.getChars(startIndex, endIndex);
  }

  /** "<%-- --%>": writes nothing. */
  public static class Comment extends JspShortElement {
    public Comment() {
      super("<%--", "--%>");
    }

    public void action() {
    }
  }

  /** "<%= %>": prints the value of the expression. */
  public static class Expression extends JspShortElement {
    public Expression() {
      super("<%=", "%>");
    }

    public void action() {
      debugInfo.writeStart(parser.getScriptletsCode(), false);
      parser.getScriptletsCode().append("\t\t\tout.print(").append(body().trim()).append(");\r\n");
      debugInfo.writeEnd(parser.getScriptletsCode());
    }
  }

  /** "<% %>": code of the service method. */
  public static class Scriptlet extends JspShortElement {
    public Scriptlet() {
      super("<%", "%>");
    }

    public void action() {
      debugInfo.writeStart(parser.getScriptletsCode(), false);
      parser.getScriptletsCode().append("\t\t\t").append(body().trim()).append("\r\n");
      debugInfo.writeEnd(parser.getScriptletsCode());
    }
  }

  /** "<%! %>": members of the servlet. */
  public static class Declaration extends JspShortElement {
    public Declaration() {
      super("<%!", "%>");
    }

    public void action() {
      parser.getDeclarationsCode().append(body().trim()).append("\r\n");
    }
  }

  /**
   * "<%@ page ... %>" sets the page's settings as the XML page directive does; "<%@ include
   * file="..." %>" parses the file (from the root where it starts with '/', else from the page's
   * folder) in its place; "<%@ taglib uri="..." prefix="..." %>" takes a tag library for the
   * page's custom tags.
   */
  public static class Directive extends JspShortElement {
    private Element included;

    public Directive() {
      super("<%@", "%>");
    }

    public Element parse(Parser parser) throws JspParseException {
      super.parse(parser);
      String text = body().trim();
      int space = text.length();
      for (int i = 0; i < text.length(); i++) {
        if (isWhiteSpace(text.charAt(i))) {
          space = i;
          break;
        }
      }
      String name = text.substring(0, space);
      Matcher attribute = ATTRIBUTE.matcher(text.substring(space));
      JspPageDirectiveTag page = new JspPageDirectiveTag();
      page.parser = parser;
      page.debugInfo = debugInfo;
      while (attribute.find()) {
        String value = attribute.group(2) != null ? attribute.group(2) : attribute.group(3);
        if (name.equals("page")) {
          page.setPageAttribute(attribute.group(1), value);
        } else if (name.equals("taglib") && attribute.group(1).equals("prefix") && uri(text) != null && parser instanceof ParserImpl) {
          ((ParserImpl) parser).addTaglib(uri(text), value);
        } else if (name.equals("taglib") && attribute.group(1).equals("uri")) {
          // taken with the prefix
        } else if (name.equals("include") && attribute.group(1).equals("file")) {
          String path = value.startsWith("/") ? parser.getRealPath(value) : new File(parser.getPath(), value).getAbsolutePath();
          included = parser.parse(new File(path));
        } else {
          throw new JspParseException("servlet_jsp_0089", new Object[] {attribute.group(1), name}, debugInfo.start, parser);
        }
      }
      return this;
    }

    private static String uri(String text) {
      Matcher uri = Pattern.compile("uri\\s*=\\s*[\"']([^\"']*)[\"']").matcher(text);
      return uri.find() ? uri.group(1) : null;
    }

    public void action() throws JspParseException {
      if (included != null) {
        included.action();
      }
    }
  }
}
