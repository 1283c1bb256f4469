package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

import com.sap.engine.services.servlets_jsp.descriptor.taglib.TagLibDescriptorDocument;
import com.sap.engine.services.servlets_jsp.descriptor.taglib.TagLibraryInfoImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The parser of a JSP file of a web application: reads the file in the page's encoding and parses
 * it into its elements (parse), whose actions then write the servlet's code into the parser.
 * Files the page includes are parsed by parsers of their own that write into this one.
 */
public class ParserImpl extends Parser {

  private final String rootDir;
  private final String encoding;
  private final ParserImpl pageParser;
  private final ClassLoader applicationLoader;
  private final Hashtable tagLibDescriptors;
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
    this.applicationLoader = applicationLoader;
    this.tagLibDescriptors = tagLibDescriptors;
  }

  private ParserImpl(File file, ParserImpl including) throws IOException {
    super(read(file, including.encoding), file.getPath());
    this.rootDir = including.rootDir;
    this.encoding = including.encoding;
    this.pageParser = including.pageParser;
    this.applicationLoader = including.applicationLoader;
    this.tagLibDescriptors = including.tagLibDescriptors;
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

  public ClassLoader getApplicationLoader() {
    return applicationLoader;
  }

  /**
   * Takes the tag library of the URI (one of the application's descriptors, else the descriptor
   * file at the URI: from the root where it starts with '/', else from the page's folder) under
   * the prefix for the rest of the page.
   */
  public void addTaglib(String uri, String prefix) throws JspParseException {
    TagLibraryInfoImpl library = tagLibDescriptors == null ? null : (TagLibraryInfoImpl) tagLibDescriptors.get(uri);
    if (library == null) {
      try {
        library = loadTagLibrary(new File(uri.startsWith("/") ? getRealPath(uri) : new File(getPath(), uri).getAbsolutePath()), uri, applicationLoader);
      } catch (Exception e) {
        throw new JspParseException("servlet_jsp_0054", new Object[] {uri}, currentDebugPos(), this, e);
      }
    }
    library.setPrefixString(prefix);
    taglibs.put(prefix, library);
  }

  /** The tag library of a descriptor file (its URI the one given where it names none). */
  public static TagLibraryInfoImpl loadTagLibrary(File file, String uri, ClassLoader applicationLoader) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    TagLibraryInfoImpl library = (TagLibraryInfoImpl) new TagLibDescriptorDocument(applicationLoader).loadDescriptorFromDocument(factory.newDocumentBuilder().parse(file));
    if (library.getURI() == null) {
      library.setURI(uri);
    }
    return library;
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
