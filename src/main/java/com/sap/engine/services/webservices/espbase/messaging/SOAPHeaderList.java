package com.sap.engine.services.webservices.espbase.messaging;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The header elements of a SOAP message, in their order; at most one header of a qualified name.
 * New header elements are made in the list's own document.
 */
public class SOAPHeaderList {

  private final ArrayList<Element> headers = new ArrayList<Element>();

  private Document document;

  /**
   * The document that header elements for this list are created in.
   */
  public Document getInternalDocument() {
    if (document == null) {
      try {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        document = factory.newDocumentBuilder().newDocument();
      } catch (ParserConfigurationException e) {
        throw new IllegalStateException(e);
      }
    }
    return document;
  }

  /**
   * A new header element of that qualified name (with its prefix, if it has one), made in the
   * list's document; it is not in the list until it is added.
   */
  public Element createHeader(QName name) {
    String prefix = name.getPrefix();
    String qualifiedName = (prefix == null || prefix.length() == 0) ? name.getLocalPart() : prefix + ":" + name.getLocalPart();
    return getInternalDocument().createElementNS(name.getNamespaceURI(), qualifiedName);
  }

  /**
   * Adds a header; one of the same qualified name that is already there is replaced.
   */
  public void addHeader(Element header) {
    QName name = new QName(header.getNamespaceURI() == null ? "" : header.getNamespaceURI(), header.getLocalName());
    for (int i = 0; i < headers.size(); i++) {
      if (name.equals(nameOf(headers.get(i)))) {
        headers.set(i, header);
        return;
      }
    }
    headers.add(header);
  }

  /**
   * The header of that qualified name; null when there is none.
   */
  public Element getHeader(QName name) {
    for (Element header : headers) {
      if (name.equals(nameOf(header))) {
        return header;
      }
    }
    return null;
  }

  /**
   * Removes the header of that qualified name and returns it; null when there was none.
   */
  public Element removeHeader(QName name) {
    for (int i = 0; i < headers.size(); i++) {
      if (name.equals(nameOf(headers.get(i)))) {
        return headers.remove(i);
      }
    }
    return null;
  }

  /**
   * The headers in their order, in a new array.
   */
  public Element[] getHeaders() {
    return headers.toArray(new Element[headers.size()]);
  }

  /**
   * The names of the header elements, in the order of the headers.
   */
  public QName[] getHeaderNames() {
    QName[] names = new QName[headers.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = nameOf(headers.get(i));
    }
    return names;
  }

  public int size() {
    return headers.size();
  }

  private static QName nameOf(Element header) {
    return new QName(header.getNamespaceURI() == null ? "" : header.getNamespaceURI(), header.getLocalName());
  }
}
