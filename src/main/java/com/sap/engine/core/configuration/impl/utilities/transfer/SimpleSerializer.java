/*
 * Builds an in-memory DOM tree from SAX-like start, end and text calls, then on endDocument writes
 * it to the stream set by setOutputStream. Output is indented UTF-8 XML with the constructor's DTD
 * as its system doctype. A cursor node tracks where the next node goes: startElement appends a
 * child and descends into it, and endElement climbs back to the parent. startDocument must come
 * first, since the other calls use the document it creates.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class SimpleSerializer {

  private Document document = null;
  private Node current = null;
  /**
   * Factories are shared by all instances, while each instance keeps its own Transformer.
   */
  private static DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
  private static TransformerFactory tf = TransformerFactory.newInstance();
  private Transformer t = null;
  private OutputStream result  = null;

  public static final String XMLNS = "http://www.w3.org/2000/xmlns/";


  public SimpleSerializer(String dtd) throws TransformerConfigurationException{
    t = tf.newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, dtd);
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
  }

  public void setOutputStream(OutputStream result) {
    this.result = result;
  }

  public void startDocument() throws ParserConfigurationException {
    document = dbf.newDocumentBuilder().newDocument();
    current = document;
  }

  public void startElement(String uri, String localName,
      String qName, Attributes atts) {
    // The element is named by qName; localName is ignored.
    Element x = document.createElementNS(uri, qName);

    if (atts != null) {
      for (int i = 0; i < atts.getLength(); i++) {
        String uri2 = atts.getURI(i);
        // xmlns attributes are placed in the XMLNS namespace
        if(atts.getQName(i).startsWith("xmlns")) {
          // DOM rejects a qualified name starting with xmlns under any other namespace URI.
          uri2 = XMLNS;
        }
        x.setAttributeNS(uri2, atts.getQName(i), atts.getValue(i));
      }
    }

    current.appendChild(x);
    current = x;
  }

  public void characters(char[] ch, int start, int length) {
    Node x = document.createTextNode(new String(ch, start, length));
    current.appendChild(x);
  }

  public void characterData(String data){
    Node x = document.createCDATASection(data);
    current.appendChild(x);
  }


  public void endElement(String namespaceURI, String localName,
      String qName) {
    // The names are not checked, so an unbalanced call moves the cursor to the wrong element.
    current = current.getParentNode();
  }

  public void endDocument() throws TransformerException {
    // If the cursor is still inside an element it jumps to the document, so the whole tree is
    // written; at the document itself getOwnerDocument returns null and the cursor stays.
    if (current.getOwnerDocument() != null) {
      current = current.getOwnerDocument();
    }

    t.transform(new DOMSource(current), new StreamResult(result));
  }
}
