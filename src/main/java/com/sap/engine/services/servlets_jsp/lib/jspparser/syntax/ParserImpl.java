package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * The parser of a JSP file of a web application: reads the file in the page's encoding and parses
 * it into its elements (parse), whose actions then write the servlet's code into the parser.
 * Files the page includes are parsed by parsers of their own that write into this one.
 */
public class ParserImpl extends Parser {

  private final String rootDir;
  private final String encoding;
  private final ParserImpl pageParser;
  private final RootElement rootElement = new RootElement();
  private Hashtable taglibs = new Hashtable();
  private Element parsed = null;

  /**
   * @param file the JSP file
   * @param applicationLoader the class loader of the web application
   * @param serviceLoader the class loader of the web container
   * @param rootDir the root directory of the web application
   * @param tagLibDescriptors the tag library descriptors of the application, by URI
   * @param encoding the page's encoding
   */
  public ParserImpl(File file, ClassLoader applicationLoader, ClassLoader serviceLoader, String rootDir, Hashtable tagLibDescriptors,
                    String encoding) throws IOException {
    super(read(file, encoding), file.getPath());
    this.rootDir = rootDir;
    this.encoding = encoding;
    this.pageParser = this;
  }

  private ParserImpl(File file, ParserImpl including) throws IOException {
    super(read(file, including.encoding), file.getPath());
    this.rootDir = including.rootDir;
    this.encoding = including.encoding;
    this.pageParser = including.pageParser;
    this.isXml = including.isXml;
    this.scriptletsCode = including.scriptletsCode;
    this.declarationsCode = including.declarationsCode;
    this.tagMethodsCode = including.tagMethodsCode;
    this.taglibs = including.taglibs;
    setPath(file.getAbsoluteFile().getParent());
  }

  private static char[] read(File file, String encoding) throws IOException {
    Reader in = new InputStreamReader(new FileInputStream(file), encoding);
    try {
      StringBuffer text = new StringBuffer();
      char[] buffer = new char[4096];
      int n;
      while ((n = in.read(buffer)) != -1) {
        text.append(buffer, 0, n);
      }
      return text.toString().toCharArray();
    } finally {
      in.close();
    }
  }

  public void setIsXml(boolean isXml) {
    this.isXml = isXml;
  }

  public RootElement getRootElement() {
    return rootElement;
  }

  /**
   * Parses the page into an ElementCollection of its elements.
   */
  public Element parse() throws JspParseException {
    parsed = rootElement.parse(this);
    return parsed;
  }

  /**
   * The elements of the parsed page.
   */
  public Element getParsed() {
    return parsed;
  }

  /**
   * The tag libraries the page uses (TagLibraryInfoImpl by prefix).
   */
  public Hashtable getTaglibs() {
    return taglibs;
  }

  protected Parser getPageParser() {
    return pageParser;
  }

  public Element parse(File file) throws JspParseException {
    try {
      return new ParserImpl(file, this).parse();
    } catch (IOException e) {
      throw new JspParseException("servlet_jsp_0054", new Object[] {file.getName()}, currentDebugPos(), this, e);
    }
  }

  public String getRealPath(String path) {
    File file = new File(rootDir, path);
    try {
      return file.getCanonicalPath().replace(File.separatorChar, '/');
    } catch (IOException e) {
      return file.getAbsolutePath().replace(File.separatorChar, '/');
    }
  }
}
