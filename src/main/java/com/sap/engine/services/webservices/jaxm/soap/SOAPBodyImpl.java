/*
 * Implements the SOAP 1.1 body of a message as a DOM element whose children are built in its owner
 * document. Body entries, faults and imported documents are appended as children, and each fault
 * method keeps at most one Fault element by replacing the first existing one. hasFault, getFault
 * and the fault adders all find that Fault through getFirstElement, which scans only the direct
 * children. The QName overloads convert their names and call the Name forms, and
 * extractContentAsDocument moves the single child element out into a fresh document.
 */
package com.sap.engine.services.webservices.jaxm.soap;

import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class implements "SOAP Body" part of the SOAP message.
 */

public class SOAPBodyImpl extends SOAPElementImpl implements SOAPBody {

  /**
   * Leaves the owner document unset, so it has to be set before addBodyElement or addFault, which
   * build children from getOwnerDocument().
   */
  protected SOAPBodyImpl() {
    super();
  }

  protected SOAPBodyImpl(Document owner) {
    setOwnerDocument(owner);
  }
  

  public SOAPBodyElement addBodyElement(Name name) throws SOAPException {
    SOAPElementImpl e = new SOAPElementImpl(getOwnerDocument());
    e.init(name.getURI(), name.getQualifiedName(), null);
    // Type 2 is SOAPBODYELEMENT, so setParentElement on the new entry then rejects a null parent
    // or a SOAPHeader.
    e.setElementType(2);
    super.appendChild(e);
    return e;
  }

  public SOAPFault addFault() throws SOAPException {
    SOAPFaultImpl fault = new SOAPFaultImpl(getOwnerDocument());
    // The name always uses the SOAP-ENV prefix, but the lookup below matches on local name and
    // namespace URI, so a Fault written with any prefix is found and replaced.
    fault.init("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:Fault", null);
    Node old = getFirstElement("http://schemas.xmlsoap.org/soap/envelope/", "Fault");
    // replaceChild keeps the new fault where the old one stood, so a repeated call leaves one
    // Fault at the same position rather than appending a second.
    if (old == null) {
      super.appendChild(fault);
    } else {
      replaceChild(fault, old);
    }
    return fault;
  }

  public SOAPFault addFault(Name faultCode, String faultString) throws SOAPException {
    SOAPFaultImpl fault = new SOAPFaultImpl(getOwnerDocument());
    fault.init("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:Fault", null);
    // Differs from the no-argument form only in setting the code and string before the fault is
    // attached.
    fault.setFaultCode(faultCode);
    fault.setFaultString(faultString);
    Node old = getFirstElement("http://schemas.xmlsoap.org/soap/envelope/", "Fault");
    if (old == null) {
      super.appendChild(fault);
    } else {
      replaceChild(fault, old);
    }
    return fault;
  }

  public SOAPFault addFault(Name faultCode, String faultString, Locale locale) throws SOAPException {
    SOAPFaultImpl fault = new SOAPFaultImpl(getOwnerDocument());
    fault.init("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:Fault", null);
    fault.setFaultCode(faultCode);
    fault.setFaultString(faultString, locale);
    Node old = getFirstElement("http://schemas.xmlsoap.org/soap/envelope/", "Fault");
    if (old == null) {
      super.appendChild(fault);
    } else {
      replaceChild(fault, old);
    }
    return fault;
  }

  public boolean hasFault() {
    Node n = getFirstElement("http://schemas.xmlsoap.org/soap/envelope/", "Fault");
    if (n != null) {
      return true;
    } else {
      return false;
    }
  }

  // returns element node.
  private Node getFirstElement(String uri, String ln) {
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
      // Text and comment children are skipped, and a child whose getLocalName is null simply fails
      // the equals test.
      if ((n.getNodeType() == Node.ELEMENT_NODE) && ln.equals(n.getLocalName()) && uri.equals(n.getNamespaceURI())) {
        return n;
      }
    }
    return null;
  }

  public SOAPFault getFault() {
    Node fault = getFirstElement("http://schemas.xmlsoap.org/soap/envelope/", "Fault");
    // Returns null when no Fault child exists.
    return (SOAPFaultImpl) fault;
  }

  /**
   * Hands each child to its own recycleNode, but the body itself is not passed to the pool here.
   */
  public void recycleNode() {
		NodeList childs = getChildNodes();
		int size = childs.getLength();
		for (int i=0; i < size ; i++) {
			javax.xml.soap.Node child = (javax.xml.soap.Node)(childs.item(i));
			child.recycleNode();
		}
  }

  public SOAPBodyElement addDocument(Document document) throws SOAPException {
    Element element = document.getDocumentElement();
    // A deep copy into this owner document; the source document is left unchanged.
    org.w3c.dom.Node newElement = getOwnerDocument().importNode(element, true);
    return (SOAPBodyElement)super.appendChild(newElement);
  }
  // The QName forms of SAAJ 1.3, done by the Name forms above.

  public SOAPBodyElement addBodyElement(QName qname) throws SOAPException {
    return addBodyElement(toName(qname));
  }

  public SOAPFault addFault(QName faultCode, String faultString) throws SOAPException {
    return addFault(toName(faultCode), faultString);
  }

  public SOAPFault addFault(QName faultCode, String faultString, Locale locale) throws SOAPException {
    return addFault(toName(faultCode), faultString, locale);
  }

  /**
   * Moves the one child element of the body into a new document of its own.
   */
  public Document extractContentAsDocument() throws SOAPException {
    // Non-element children such as whitespace text are ignored, so a body holding text plus one
    // element yields that element, and a second element stops the scan with an exception.
    Element content = null;
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        if (content != null) {
          throw new SOAPException("The body has more than one child element.");
        }
        content = (Element) n;
      }
    }
    if (content == null) {
      throw new SOAPException("The body has no child element.");
    }
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document result = factory.newDocumentBuilder().newDocument();
      // The copy is made before removeChild, so if the import fails, the body still holds its
      // content.
      result.appendChild(result.importNode(content, true));
      removeChild(content);
      return result;
    } catch (ParserConfigurationException e) {
      throw new SOAPException(e);
    }
  }
}
