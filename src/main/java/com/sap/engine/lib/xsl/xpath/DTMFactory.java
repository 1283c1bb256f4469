package com.sap.engine.lib.xsl.xpath;

import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xsl.xslt.NamespaceManager;
import com.sap.engine.lib.xsl.xslt.QName;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Fills a DTM from an XML file. The file is read with the JDK's SAX parser without its namespace
 * processing; the namespace declarations are kept in the given NamespaceManager, which resolves
 * the prefixes of element and attribute names. Adjacent character data becomes one text node.
 */
public class DTMFactory extends DefaultHandler2 {

  private DTM dtm;
  private NamespaceManager nsmanager;
  /** The open elements, innermost last, with the namespace scope each started. */
  private ArrayList open = new ArrayList();
  private ArrayList marks = new ArrayList();
  private StringBuffer text = new StringBuffer();

  public void initialize(DTM dtm, NamespaceManager nsmanager, String filename) throws XPathException {
    this.dtm = dtm;
    this.nsmanager = nsmanager;
    open.clear();
    marks.clear();
    text.setLength(0);
    open.add(Integer.valueOf(0));
    try {
      SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
      parser.setProperty("http://xml.org/sax/properties/lexical-handler", this);
      parser.parse(new java.io.File(filename), this);
    } catch (Exception e) {
      throw new XPathException("Cannot read " + filename + ": " + e.getMessage(), e);
    }
    dtm.close(0);
  }

  private int current() {
    return ((Integer) open.get(open.size() - 1)).intValue();
  }

  private void flushText() {
    if (text.length() > 0) {
      dtm.append(Node.TEXT_NODE, DTM.NO_NAME, current(), new CharArray(text.toString()));
      text.setLength(0);
    }
  }

  private QName resolve(String rawname, boolean attribute) throws SAXException {
    int colon = rawname.indexOf(':');
    String prefix = colon < 0 ? "" : rawname.substring(0, colon);
    // An unprefixed attribute is in no namespace; an unprefixed element is in the default one.
    if (attribute && colon < 0) {
      return new QName(rawname, "");
    }
    String uri = nsmanager.getURI(prefix);
    if (uri == null) {
      throw new SAXException("Prefix " + prefix + " of " + rawname + " is not declared");
    }
    return new QName(rawname, uri);
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    flushText();
    marks.add(Integer.valueOf(nsmanager.mark()));
    for (int i = 0; i < attributes.getLength(); i++) {
      String a = attributes.getQName(i);
      if (a.equals("xmlns")) {
        nsmanager.declare("", attributes.getValue(i));
      } else if (a.startsWith("xmlns:")) {
        nsmanager.declare(a.substring(6), attributes.getValue(i));
      }
    }
    int element = dtm.append(Node.ELEMENT_NODE, resolve(qName, false), current(), null);
    for (int i = 0; i < attributes.getLength(); i++) {
      String a = attributes.getQName(i);
      if (!a.equals("xmlns") && !a.startsWith("xmlns:")) {
        dtm.append(Node.ATTRIBUTE_NODE, resolve(a, true), element, new CharArray(attributes.getValue(i)));
      }
    }
    open.add(Integer.valueOf(element));
  }

  public void endElement(String uri, String localName, String qName) {
    flushText();
    dtm.close(current());
    open.remove(open.size() - 1);
    nsmanager.release(((Integer) marks.remove(marks.size() - 1)).intValue());
  }

  public void characters(char[] ch, int start, int length) {
    // Character data outside the document element is not part of the tree.
    if (open.size() > 1) {
      text.append(ch, start, length);
    }
  }

  public void ignorableWhitespace(char[] ch, int start, int length) {
    characters(ch, start, length);
  }

  public void comment(char[] ch, int start, int length) {
    flushText();
    dtm.append(Node.COMMENT_NODE, DTM.NO_NAME, current(), new CharArray(new String(ch, start, length)));
  }

  public void processingInstruction(String target, String data) {
    flushText();
    dtm.append(Node.PROCESSING_INSTRUCTION_NODE, new QName(target, ""), current(), new CharArray(data));
  }

}
