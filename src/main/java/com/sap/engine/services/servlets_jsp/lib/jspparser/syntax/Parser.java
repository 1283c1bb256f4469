package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

import java.io.File;
import java.util.Vector;

/**
 * The characters of a JSP page with the parser's position in them (0-based line and column), and
 * what parsing gathers for the generated servlet: the code of its service method and of its
 * declarations, and the settings of the page directive.
 */
public abstract class Parser {

  /**
   * The character read at and after the end of the page.
   */
  public static final char END_CHAR = (char) -1;

  public boolean isXml = false;

  protected char[] chars;
  protected int pos = 0;
  protected int line = 0;
  protected int linePos = 0;
  protected String fileName;
  protected String path;

  protected StringBuffer scriptletsCode = new StringBuffer();
  protected StringBuffer declarationsCode = new StringBuffer();
  protected Vector tagMethodsCode = new Vector();

  private StringBuffer importDirective = new StringBuffer();
  private String extendsDirective = "";
  private String implemetsDirective = "";
  private String contentType = "text/html; charset=ISO-8859-1";
  private String errorPage = null;
  private boolean isErrorPage = false;
  private boolean createSession = true;
  private int bufferSize = 8192;
  private boolean autoFlush = true;
  private String servletInfo = null;
  private boolean addIntrospect = false;

  protected Parser(char[] chars, String fileName) {
    this.chars = chars;
    this.fileName = fileName;
  }

  /**
   * The element that finds which element starts at the current position.
   */
  public abstract RootElement getRootElement();

  /**
   * Parses another file of the application (an included one) into its elements; their code goes
   * to this parser's buffers.
   */
  public abstract Element parse(File file) throws JspParseException;

  /**
   * The canonical file path of a path given from the application's root directory, with '/'
   * separators.
   */
  public abstract String getRealPath(String path);

  public int currentPos() {
    return pos;
  }

  public char currentChar() {
    return charAt(pos);
  }

  public char charAt(int index) {
    return index < chars.length ? chars[index] : END_CHAR;
  }

  /**
   * Steps one character on and returns the character there.
   */
  public char nextChar() {
    if (pos < chars.length) {
      if (chars[pos] == '\n') {
        line++;
        linePos = 0;
      } else {
        linePos++;
      }
      pos++;
    }
    return currentChar();
  }

  public boolean endReached() {
    return pos >= chars.length;
  }

  public Position currentDebugPos() {
    return new Position(line, linePos);
  }

  public String currentFileName() {
    return fileName;
  }

  public String getChars(int start, int end) {
    return new String(chars, start, end - start);
  }

  /**
   * Whether the characters from start to end are those given.
   */
  public boolean compare(int start, int end, char[] what) {
    if (end - start != what.length || end > chars.length) {
      return false;
    }
    for (int i = 0; i < what.length; i++) {
      if (chars[start + i] != what[i]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Whether the characters at the current position start with those given.
   */
  public boolean startsWith(char[] what) {
    return compare(pos, pos + what.length, what);
  }

  public void skipWhiteSpace() {
    while (!endReached() && Element.isWhiteSpace(currentChar())) {
      nextChar();
    }
  }

  /**
   * Steps over a name: up to white space, '=', a quote, '/' or '>'.
   */
  public void skipIndentifier() {
    char c = currentChar();
    while (!endReached() && !Element.isWhiteSpace(c) && c != '=' && c != '"' && c != '\'' && c != '/' && c != '>') {
      c = nextChar();
    }
  }

  /**
   * Steps on to where the given characters start (or to the end of the page); with
   * skipEnd, past them.
   */
  public void parseTo(char[] end, boolean skipEnd) {
    while (!endReached() && !startsWith(end)) {
      nextChar();
    }
    if (skipEnd && !endReached()) {
      for (int i = 0; i < end.length; i++) {
        nextChar();
      }
    }
  }

  /**
   * In scripting elements "%\>" stands for "%>".
   */
  public String replaceScriptQuotes(String script) {
    return script.replace("%\\>", "%>");
  }

  /**
   * In template text "<\%" stands for "<%".
   */
  public String replaceTemplateTextQuotes(String text) {
    return text.replace("<\\%", "<%");
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public StringBuffer getScriptletsCode() {
    return scriptletsCode;
  }

  public StringBuffer getDeclarationsCode() {
    return declarationsCode;
  }

  public void setDeclarationsCode(StringBuffer declarationsCode) {
    this.declarationsCode = declarationsCode;
  }

  /**
   * The methods generated for the page's tag handlers (StringBuffers).
   */
  public Vector getTagMethodsCode() {
    return tagMethodsCode;
  }

  /**
   * The parser whose page the generated servlet is for; an included file's parser gives its
   * page settings to it.
   */
  protected Parser getPageParser() {
    return this;
  }

  public void addImport(String className) {
    getPageParser().importDirective.append("import ").append(className.trim()).append(";\r\n");
  }

  public String getImportDirective() {
    return getPageParser().importDirective.toString();
  }

  public String getExtendsDirective() {
    return getPageParser().extendsDirective;
  }

  public void setExtendsDirective(String extendsDirective) {
    getPageParser().extendsDirective = extendsDirective;
  }

  public String getImplemetsDirective() {
    return getPageParser().implemetsDirective;
  }

  public void setImplemetsDirective(String implemetsDirective) {
    getPageParser().implemetsDirective = implemetsDirective;
  }

  public String getContentType() {
    return getPageParser().contentType;
  }

  public void setContentType(String contentType) {
    getPageParser().contentType = contentType;
  }

  public String getErrorPage() {
    return getPageParser().errorPage;
  }

  public void setErrorPage(String errorPage) {
    getPageParser().errorPage = errorPage;
  }

  public boolean isErrorPage() {
    return getPageParser().isErrorPage;
  }

  public void setIsErrorPage(boolean isErrorPage) {
    getPageParser().isErrorPage = isErrorPage;
  }

  public boolean getCreateSession() {
    return getPageParser().createSession;
  }

  public void setCreateSession(boolean createSession) {
    getPageParser().createSession = createSession;
  }

  public int getBufferSize() {
    return getPageParser().bufferSize;
  }

  public void setBufferSize(int bufferSize) {
    getPageParser().bufferSize = bufferSize;
  }

  public boolean getAutoFlush() {
    return getPageParser().autoFlush;
  }

  public void setAutoFlush(boolean autoFlush) {
    getPageParser().autoFlush = autoFlush;
  }

  public String getServletInfo() {
    return getPageParser().servletInfo;
  }

  public void setServletInfo(String servletInfo) {
    getPageParser().servletInfo = servletInfo;
  }

  /**
   * Whether the servlet needs the bean property setter _jsp_introspect.
   */
  public boolean getAddIntrospect() {
    return getPageParser().addIntrospect;
  }
}
