package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.xml.Symbols;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;

import org.w3c.dom.Document;

/**
 *
 * @see javax.xml.soap.SOAPFactory
 */
public class SOAPFactoryImpl extends SOAPFactory {

  /**
   * Creates the factory together with the document used for building nodes.
   */
  public SOAPFactoryImpl() {
    // Every node made by this factory is owned by this one document, so they can be appended to
    // one another without import.
    fabricDocument = new SOAPDocumentImpl();
  }

  /** The document responsible for building nodes */
  private Document fabricDocument = null;


  /**
   * Creates a SOAPElement object initialized with the given Name object.
   *
   * @param name a Name object.
   * @return just created SOAPElement object.
   * @throws SOAPException.
   */
  public SOAPElement createElement(Name name) throws SOAPException {
    SOAPElementImpl element = new SOAPElementImpl(fabricDocument);
    // The element gets the qualified name, so the prefix of the Name is kept on the element.
    element.init(name.getURI(), name.getQualifiedName(), null);
    return element;
  }

  /**
   * Creates a SOAPElement object initialized with the given
   * local name.
   *
   * @param localName. The local name of the element.
   * @return The newly created SOAPElement.
   * @throws SOAPException
   */
  public SOAPElement createElement(String localName) throws SOAPException {
    // Names that are not valid XML names are refused with an unchecked exception, not a
    // SOAPException.
    if (!Symbols.isName(localName)) {
      throw new RuntimeException("'" + localName + "' is not a valid name.");
    }
    SOAPElementImpl element = new SOAPElementImpl(fabricDocument);
    element.init(null, localName, null);
    return element;
  }

  /**
   * Creates a new SOAPElement object with the given local name,
   * prefix and uri.
   *
   * @param localName. String name of the element.
   * @param prefix. String prefix that will be set to the newly
   *      created SOAPElement.
   * @param uri.
   * @return The newly created SOAPElement with prefix set.
   * @throws SOAPException
   */
  public SOAPElement createElement(String localName, String prefix,
      String uri) throws SOAPException {
    if (!Symbols.isName(localName)) {
      throw new RuntimeException("'" + localName + "' is not a valid name.");
    }
    // An empty or null prefix gives an unprefixed name, e.g. ("a", "p", u) gives "p:a" and ("a",
    // "", u) gives "a".
    String qname = localName;
    if ((prefix != null) && (prefix.length() != 0)) {
      qname = prefix + ':' + qname;
    }
    SOAPElementImpl element = new SOAPElementImpl(fabricDocument);
    element.init(uri, qname, null);
    return element;
  }

  /**
   * Creates a new empty Detail object.
   *
   * @return Newly created Detail object.
   * @throws SOAPException
   */
  public Detail createDetail() throws SOAPException {
    return new DetailImpl(fabricDocument);
  }
  
  /**
   * Creates a new Name object initialized with the
   * given local name, namespace prefix, and namespace
   * URI.
   *
   * @param localName a String with the local name for the new name
   * @param prefix a String with the prefix for the namespace of the new name
   * @param uri a String with the URI of the namespace of the new name
   * @return a new Name object initialized with the given
   *       localName, prefix, and URI
   * @throws SOAPException
   */
  public Name createName(String localName, String prefix, 
      String uri) throws SOAPException {
    return new SOAPNameImpl(prefix, localName, uri);
  }

  
  /**
   * Creates a new Name object initialized with the
   * given local name.
   *
   * @param localName a String with the local name for the new
   *                        name
   * @return a new Name object initialized with the given
   *       localName
   * @throws SOAPException
   */
  public Name createName(String localName) throws SOAPException {
    // This constructor takes the local name first, unlike the three-argument one, which takes the
    // prefix first.
    return new SOAPNameImpl(localName, null);
  }


  /**
   * Creates a SOAP 1.1 Fault element, as SOAPBody.addFault does, not yet placed in a body.
   */
  public SOAPFault createFault() throws SOAPException {
    SOAPFaultImpl fault = new SOAPFaultImpl(fabricDocument);
    fault.init("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:Fault", null);
    return fault;
  }

  public SOAPFault createFault(String reasonText, QName faultCode) throws SOAPException {
    SOAPFault fault = createFault();
    fault.setFaultCode(faultCode);
    fault.setFaultString(reasonText);
    return fault;
  }
}
