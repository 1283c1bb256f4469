package com.sap.engine.services.webservices.espbase.server.additions.wsa;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A WS-Addressing endpoint reference: the address of an endpoint and the reference parameters
 * (DOM nodes) that a message sent to it carries as headers. toString gives its XML form, which
 * valueOf reads back.
 */
public class EndpointReference implements Serializable {

  private static final String WSA_NS = "http://schemas.xmlsoap.org/ws/2004/08/addressing";

  private String address;

  private transient Set refParameters;

  public EndpointReference(String address) {
    this(address, null);
  }

  /**
   * @param refParameters the reference parameter nodes; null for none
   */
  public EndpointReference(String address, Set refParameters) {
    this.address = address;
    this.refParameters = refParameters == null ? new HashSet() : refParameters;
  }

  public String getAddress() {
    return address;
  }

  /**
   * The reference parameter nodes; empty, never null.
   */
  public Set getRefParameters() {
    return Collections.unmodifiableSet(refParameters);
  }

  /**
   * Reads the form that toString gives.
   */
  public static EndpointReference valueOf(String value) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(value)));
    Element root = doc.getDocumentElement();
    String address = null;
    NodeList addresses = root.getElementsByTagNameNS(WSA_NS, "Address");
    if (addresses.getLength() > 0) {
      address = addresses.item(0).getTextContent();
    }
    Set refs = new HashSet();
    NodeList params = root.getElementsByTagNameNS(WSA_NS, "ReferenceParameters");
    if (params.getLength() > 0) {
      NodeList children = params.item(0).getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        refs.add(children.item(i));
      }
    }
    return new EndpointReference(address, refs);
  }

  /**
   * The XML form: an EndpointReference element with the Address and the ReferenceParameters.
   */
  public String toString() {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document doc = factory.newDocumentBuilder().newDocument();
      Element root = doc.createElementNS(WSA_NS, "wsa:EndpointReference");
      doc.appendChild(root);
      Element addressEl = doc.createElementNS(WSA_NS, "wsa:Address");
      if (address != null) {
        addressEl.appendChild(doc.createTextNode(address));
      }
      root.appendChild(addressEl);
      if (!refParameters.isEmpty()) {
        Element params = doc.createElementNS(WSA_NS, "wsa:ReferenceParameters");
        for (Iterator iter = refParameters.iterator(); iter.hasNext(); ) {
          params.appendChild(doc.importNode((Node) iter.next(), true));
        }
        root.appendChild(params);
      }
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter out = new StringWriter();
      transformer.transform(new DOMSource(doc), new StreamResult(out));
      return out.toString();
    } catch (Exception e) {
      throw new IllegalStateException("Endpoint reference " + address + " cannot be written", e);
    }
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof EndpointReference)) {
      return false;
    }
    EndpointReference other = (EndpointReference) obj;
    return (address == null ? other.address == null : address.equals(other.address))
        && refParameters.equals(other.refParameters);
  }

  public int hashCode() {
    return address == null ? 0 : address.hashCode();
  }

  /**
   * DOM nodes are not serializable: the reference is written in its XML form.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeUTF(toString());
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      EndpointReference read = valueOf(in.readUTF());
      this.address = read.address;
      this.refParameters = read.refParameters;
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException("Endpoint reference cannot be read", e);
    }
  }
}
