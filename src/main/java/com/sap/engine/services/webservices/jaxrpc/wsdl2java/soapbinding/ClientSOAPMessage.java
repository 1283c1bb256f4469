package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.AbstractMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A SOAP 1.1 envelope of a client call as a DOM: its body element and its header entries (a list
 * the protocols may add elements of the message's document to; they are written in list order).
 */
public class ClientSOAPMessage implements AbstractMessage {

  public static final String SOAP_ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";

  private final Document document;
  private final Element envelope;
  private Element body;
  private final ArrayList headers = new ArrayList();

  /**
   * An empty envelope, for a request.
   */
  public ClientSOAPMessage() throws Exception {
    document = newDocumentBuilderFactory().newDocumentBuilder().newDocument();
    envelope = document.createElementNS(SOAP_ENVELOPE, "SOAP-ENV:Envelope");
    envelope.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:SOAP-ENV", SOAP_ENVELOPE);
    document.appendChild(envelope);
    body = document.createElementNS(SOAP_ENVELOPE, "SOAP-ENV:Body");
    envelope.appendChild(body);
  }

  /**
   * The envelope read from a stream, for a response; its header entries come into the list.
   */
  public ClientSOAPMessage(InputStream in) throws Exception {
    document = newDocumentBuilderFactory().newDocumentBuilder().parse(in);
    envelope = document.getDocumentElement();
    if (!SOAP_ENVELOPE.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
      throw new Exception("Not a SOAP 1.1 envelope: {" + envelope.getNamespaceURI() + "}" + envelope.getLocalName());
    }
    Element header = child(envelope, "Header");
    if (header != null) {
      headers.addAll(elements(header));
      envelope.removeChild(header);
    }
    body = child(envelope, "Body");
    if (body == null) {
      throw new Exception("The SOAP envelope has no body.");
    }
  }

  private static DocumentBuilderFactory newDocumentBuilderFactory() {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory;
  }

  private static Element child(Element parent, String localName) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE && SOAP_ENVELOPE.equals(n.getNamespaceURI()) && localName.equals(n.getLocalName())) {
        return (Element) n;
      }
    }
    return null;
  }

  /**
   * The child elements of an element.
   */
  static List elements(Element parent) {
    ArrayList result = new ArrayList();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        result.add(n);
      }
    }
    return result;
  }

  public Document getDocument() {
    return document;
  }

  public Element getSoapBody() {
    return body;
  }

  /**
   * The header entries (elements), in order.
   */
  public List getHeaders() {
    return headers;
  }

  public boolean isEmptyBody() {
    return elements(body).isEmpty();
  }

  /**
   * The body's SOAP fault, or null.
   */
  public Element getFault() {
    return child(body, "Fault");
  }

  /**
   * Writes the envelope, with a header holding the header entries when there are any.
   */
  public void writeTo(OutputStream out) throws Exception {
    Element header = null;
    if (!headers.isEmpty()) {
      header = document.createElementNS(SOAP_ENVELOPE, "SOAP-ENV:Header");
      for (int i = 0; i < headers.size(); i++) {
        header.appendChild((Element) headers.get(i));
      }
      envelope.insertBefore(header, envelope.getFirstChild());
    }
    try {
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
    } finally {
      if (header != null) {
        envelope.removeChild(header);
      }
    }
  }
}
