package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

import java.util.StringTokenizer;

/**
 * The page directive: <jsp:directive.page attr1="" attr2=""/>. Its attributes set the page's
 * settings in the parser when it is parsed; it writes no code itself.
 */
public class JspPageDirectiveTag extends JspDirectiveTag {

  public JspPageDirectiveTag() {
    elementType = 3;
  }

  public void action() {
  }

  public void verifyAttributes() throws JspParseException {
    if (attributes == null) {
      throw new JspParseException("servlet_jsp_0088", new Object[] {"page"}, debugInfo.start, parser);
    }
    for (int i = 0; i < attributes.length; i++) {
      setPageAttribute(attributes[i].name.getString(), attributes[i].value.getString());
    }
  }

  /**
   * Takes one attribute of the page directive into the parser's page settings.
   */
  public void setPageAttribute(String name, String value) throws JspParseException {
    if (name.equals("import")) {
      StringTokenizer classes = new StringTokenizer(value, ",");
      while (classes.hasMoreTokens()) {
        parser.addImport(classes.nextToken());
      }
    } else if (name.equals("extends")) {
      parser.setExtendsDirective(value.trim());
    } else if (name.equals("contentType")) {
      parser.setContentType(value.trim());
    } else if (name.equals("session")) {
      parser.setCreateSession(bool(name, value));
    } else if (name.equals("autoFlush")) {
      parser.setAutoFlush(bool(name, value));
    } else if (name.equals("isErrorPage")) {
      parser.setIsErrorPage(bool(name, value));
    } else if (name.equals("isThreadSafe")) {
      if (!bool(name, value)) {
        parser.setImplemetsDirective("SingleThreadModel");
      }
    } else if (name.equals("errorPage")) {
      parser.setErrorPage(value.trim());
    } else if (name.equals("info")) {
      parser.setServletInfo(value);
    } else if (name.equals("buffer")) {
      parser.setBufferSize(bufferSize(value.trim()));
    } else if (name.equals("language")) {
      if (!value.trim().equals("java")) {
        throw new JspParseException("servlet_jsp_0114", new Object[] {value, name, "page"}, debugInfo.start, parser);
      }
    } else if (!name.equals("pageEncoding")) {
      throw new JspParseException("servlet_jsp_0089", new Object[] {name, "page"}, debugInfo.start, parser);
    }
  }

  private boolean bool(String name, String value) throws JspParseException {
    if (value.equals("true")) {
      return true;
    } else if (value.equals("false")) {
      return false;
    }
    throw new JspParseException("servlet_jsp_0114", new Object[] {value, name, "page"}, debugInfo.start, parser);
  }

  /**
   * "none" or a size in kilobytes ("8kb").
   */
  private int bufferSize(String value) throws JspParseException {
    if (value.equals("none")) {
      return 0;
    }
    try {
      if (value.endsWith("kb")) {
        return Integer.parseInt(value.substring(0, value.length() - 2)) * 1024;
      }
    } catch (NumberFormatException e) {
      // reported below
    }
    throw new JspParseException("servlet_jsp_0114", new Object[] {value, "buffer", "page"}, debugInfo.start, parser);
  }
}
