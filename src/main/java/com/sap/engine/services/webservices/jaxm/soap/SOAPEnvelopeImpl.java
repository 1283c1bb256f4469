package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.services.webservices.jaxm.soap.accessor.NestedSOAPException;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents in DOM terms an element named Envelope.
 */
public class SOAPEnvelopeImpl extends SOAPElementImpl implements SOAPEnvelope {

  /**
   * Name for prefix used for Envelope.
   */
  public static final String ENVELOPE_PREFIX = "SOAP-ENV";

  /**
   * Name for prefix used for Encoding.
   */
  public static final String ENCODING_PREFIX = "SOAP-ENC";

  /**
   * Name used for Envelope header.
   */
  public static final String HEADER_QNAME = ENVELOPE_PREFIX + ":Header";

  /**
   * Name used for Envelope body.
   */
  public static final String BODY_QNAME = ENVELOPE_PREFIX + ":Body";

  /**
   * Creates an envelope without an owner document.
   */
  protected SOAPEnvelopeImpl() {
  }

  /**
   * Creates a new SOAP Envelope.
   *
   * @param owner The document where the envelope will be created.
   */
  protected SOAPEnvelopeImpl(Document owner) {
    setOwnerDocument(owner);
  }

  /**
   * Creates empty Body object and sets it as
   * the Body of the Envelope.
   *
   * @return Newly created empty Body object.
   * @throws SOAPException On any problem (if previously added).
   */
  public SOAPBody addBody() throws SOAPException {
    // Only one Body is allowed; a second call fails instead of appending another Body element.
    if (getBody() != null) {
      throw new NestedSOAPException("webservices_3702");
    }
    SOAPBodyImpl n = new SOAPBodyImpl(getOwnerDocument());
    n.init("http://schemas.xmlsoap.org/soap/envelope/", BODY_QNAME, null);
    // Appended at the end, so any Header added later is placed before it by addHeader.
    super.appendChild(n);
    return n;
  }

  /**
   * Creates empty Header object and sets it as
   * the Header of the Envelope.
   *
   * @return Newly created empty Header object.
   * @throws SOAPException On any problem (if previously added).
   */
  public SOAPHeader addHeader() throws SOAPException {
    // Only one Header is allowed; a second call fails.
    if (getHeader() != null) {
      throw new NestedSOAPException("webservices_3703");
    }
    SOAPHeaderImpl n = new SOAPHeaderImpl(getOwnerDocument());
    n.init("http://schemas.xmlsoap.org/soap/envelope/", HEADER_QNAME, null);
    // Inserting before the Body keeps Header ahead of Body; when there is no Body yet,
    // insertBefore with null appends at the end.
    insertBefore(n, (SOAPBodyImpl) getBody());
    return n;
  }

  /**
   * Creates a new Name object initialized with the
   * given local name, namespace prefix, and namespace
   * URI.
   *
   * @param localName. String with name of the element
   *      that will be the 'local name' of new Name object.
   * @param prefix. String with the prefix to be assigned
   *      to the 'qualified name'.
   * @param uri. String used as namespace URI of the new
   *      Name object.
   * @return Newly created Name object.
   * @throws SOAPException
   */
  public Name createName(String localName, String prefix, String uri) throws SOAPException {
    return new SOAPNameImpl(prefix, localName, uri);
  }

  
  /**
   * Creates a new Name object initialized with the
   * given local name and namespace prefix. The namespace
   * for this name is determined by the namespace prefix.
   *
   * @param localName. String with name of the element
   *      that will be the 'local name' of new Name object.
   * @param prefix. String with the prefix to be assigned
   *      to the 'qualified name'.
   * @return Newly created Name object.
   * @throws SOAPException.
   */
  public Name createName(String localName, String prefix) throws SOAPException {
    // The URI comes from the prefix's namespace declaration in scope at this envelope.
    String uri = getNamespaceURI(prefix);
    return new SOAPNameImpl(prefix, localName, uri);
  }


  /**
   * Creates a new Name object initialized with the
   * given local name. The namespace prefix and URI
   * of the name will be empty.
   *
   * @param localName. String with name of the element
   *      that will be the 'local name' of new Name object.
   * @return Newly created Name object.
   * @throws SOAPException.
   */
  public Name createName(String localName) throws SOAPException {
    return new SOAPNameImpl(null, localName, null);
  }


  /**
   * Returns the SOAPBody object associated with this
   * SOAPEnvelope object, that is the first child element
   * named Body in the SOAP envelope namespace.
   *
   *@return The SOAPBody object for this
   *        SOAPEnvelope object or null
   *          if there isn't one
   */
  public SOAPBody getBody() {
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      // Matches on both local name and the SOAP 1.1 envelope namespace, so a Body element in
      // another namespace is skipped. Only element nodes reach here, so text and comments are
      // never compared.
      if (n.getLocalName().equals("Body") 
          && "http://schemas.xmlsoap.org/soap/envelope/".equals(n.getNamespaceURI())) {
        // The cast assumes every matching child was built as SOAPBodyImpl.
        return (SOAPBodyImpl) n;
      }
    }
    return null;
  }


  /**
   * Returns the SOAPHeader object associated with this
   * SOAPEnvelope object, that is the first child element
   * named Header in the SOAP envelope namespace.
   *
   * @return SOAPHeader or null if there isn't one.
   */
  public SOAPHeader getHeader() {
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      if (n.getLocalName().equals("Header") 
          && "http://schemas.xmlsoap.org/soap/envelope/".equals(n.getNamespaceURI())) {
        // The cast assumes every matching child was built as SOAPHeaderImpl.
        return (SOAPHeaderImpl) n;
      }
    }
    return null;
  }
  
  public final void recycleNode(){
    NodeList childs = super.getChildNodes();
    int size = childs.getLength();
    // The size is read once before the loop; each child must be a javax.xml.soap.Node or the cast
    // fails.
    for (int i = 0; i < size; i++){
      javax.xml.soap.Node node = (javax.xml.soap.Node) childs.item(i);
      node.recycleNode();      
    }    
  }
}
