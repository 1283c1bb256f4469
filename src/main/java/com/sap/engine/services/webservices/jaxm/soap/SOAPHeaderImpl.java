package com.sap.engine.services.webservices.jaxm.soap;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * This class represents in DOM terms an element named Header.
 */
public class SOAPHeaderImpl extends SOAPElementImpl implements SOAPHeader {

  /**
   * Creates a header without an owner document.
   */
  public SOAPHeaderImpl() {
  }

  /**
   * Creates a new SOAP Header element.
   * 
   * @param owner The document that owns the header.
   */
  protected SOAPHeaderImpl(Document owner) {
    setOwnerDocument(owner);
  }

  /**
   * Creates a new SOAPHeaderElement object initialized with the
   * given Name object and adds the new element to this
   * SOAPHeader object.
   *
   * @param name a Name object with the XML name for the new
   *                   element
   * @return the new SOAPHeaderElement object that was
   *         created
   * @throws SOAPException if there is a problem creating
   *         the new SOAPHeaderElement object
   */
  public SOAPHeaderElement addHeaderElement(Name name) throws SOAPException {
    SOAPElementImpl headerElement = new SOAPElementImpl(getOwnerDocument());
    headerElement.init(name.getURI(), name.getQualifiedName(), null);
    // 1 marks the element as a header element
    headerElement.setElementType(1);
    super.appendChild(headerElement);
    return (headerElement);
  }

  /**
   * Returns an iterator over all the SOAPHeaderElement objects
   * in this SOAPHeader object that have the specified
   * actor.
   *
   * @param actor a String giving the URI of the actor for which to search
   * @return an Iterator object over all the SOAPHeaderElement
   *         objects that contain the specified actor
   */
  public Iterator examineHeaderElements(String actor) {

    IteratorImpl it = new IteratorImpl();
    
    // A null, empty or "next" actor selects elements with no actor or the "next" actor.
    if ((actor == null) || (actor.length() == 0) ||
              ("http://schemas.xmlsoap.org/soap/actor/next".equals(actor))) {
      for (org.w3c.dom.Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          continue;
        }
        SOAPElementImpl tekE = (SOAPElementImpl) n;
        String e_actor = tekE.getActor();
        // getActor is expected to return an empty string, not null, when no actor is set.
        if (e_actor.length() == 0 ||
          "http://schemas.xmlsoap.org/soap/actor/next".equals(e_actor)) {
          it.addElement(tekE);
        }
      }
    } else {
      for (org.w3c.dom.Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          continue;
        }
        SOAPElementImpl tekE = (SOAPElementImpl) n;
        String e_actor = tekE.getActor();
        if (actor.equals(e_actor)) {
          it.addElement(tekE);
        }
      }
    }
    return it;
  }


  /**
   * Returns an iterator over all the SOAPHeaderElement objects
   * in this SOAPHeader object and detaches them from it.
   *
   * @return an Iterator object over all the SOAPHeaderElement
   *          objects
   */
  public Iterator extractAllHeaderElements() {
    IteratorImpl it = new IteratorImpl();
    for(org.w3c.dom.Node n = getFirstChild(); n != null;) {
      // The next sibling is read before detaching, because detachNode clears the sibling link.
      org.w3c.dom.Node next = n.getNextSibling();
      if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
        n = next;
        continue;
      }
      SOAPElementImpl tekE = (SOAPElementImpl) n;
      tekE.detachNode();
      it.addElement(tekE);
      n = next;
    }
    return it;
  }


  /**
   * Returns an iterator over all the SOAPHeaderElement objects
   * in this SOAPHeader object.
   *
   * @return an Iterator object over all the SOAPHeaderElement
   *         objects
   */
  public Iterator examineAllHeaderElements(){
    IteratorImpl it = new IteratorImpl();
    for (org.w3c.dom.Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
        continue;
      }
      SOAPElementImpl tekE = (SOAPElementImpl) n;
      it.addElement(tekE);
    }
    return it;
  }
  
  /**
   * Returns an iterator over all the SOAPHeaderElement objects
   * in this SOAPHeader object that have the specified
   * actor and detaches them from the SOAPHeader object.
   * This method allows an actor to process the parts of
   * the SOAPHeader object that apply to it and to remove them
   * before passing the message on to the next actor.
   *
   * @param actor a String giving the URI of the actor for which to search
   * @return an iterator over all the SOAPHeaderElement
   *         objects that contain the specified actor
   */
  public Iterator extractHeaderElements(String actor) {
    IteratorImpl it = new IteratorImpl();
    // next is saved before each detach so the loop continues after the node is removed.
    org.w3c.dom.Node next = null;
    if ((actor == null) || (actor.length() == 0) || 
              ("http://schemas.xmlsoap.org/soap/actor/next".equals(actor))) {
      for (org.w3c.dom.Node n = getFirstChild(); n != null; n = next) {
        next = n.getNextSibling();
        if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          continue;
        }
        SOAPElementImpl tekE = (SOAPElementImpl) n;
        String e_actor = tekE.getActor();
        if (e_actor.length() == 0 ||
          "http://schemas.xmlsoap.org/soap/actor/next".equals(e_actor)) {
          tekE.detachNode();
          it.addElement(tekE);
        }
      }
    } else {
      for (org.w3c.dom.Node n = getFirstChild(); n != null; n = next) {
        next = n.getNextSibling();
        if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          continue;
        }
        SOAPElementImpl tekE = (SOAPElementImpl) n;
        String e_actor = tekE.getActor();
        if (actor.equals(e_actor)) {
          tekE.detachNode();
          it.addElement(tekE);
        }
      }
    }
    return it;
  }


  /**
   * Returns an iterator over all the SOAPHeaderElement objects
   * in this SOAPHeader object that have the specified
   * actor and that have a MustUnderstand attribute whose
   * value is equivalent to true.
   *
   * @param actor a String giving the URI of the actor for which to search
   * @return an Iterator object over all the SOAPHeaderElement
   *         objects that contain the specified actor and are marked
   *         as MustUnderstand
   */
  public Iterator examineMustUnderstandHeaderElements(String actor) {
    IteratorImpl it = new IteratorImpl();

    // Same actor rules as examineHeaderElements, with mustUnderstand also required.
    if ((actor == null) || (actor.length() == 0) ||
                ("http://schemas.xmlsoap.org/soap/actor/next".equals(actor))) {
      for (org.w3c.dom.Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          continue;
        }
        SOAPElementImpl tekE = (SOAPElementImpl) n;
        String e_actor = tekE.getActor();
        if ((e_actor.length() == 0 ||
         "http://schemas.xmlsoap.org/soap/actor/next".equals(e_actor)) &&
           tekE.getMustUnderstand()) {
          it.addElement(tekE);
        }
      }
    } else {
      for (org.w3c.dom.Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
          continue;
        }
        SOAPElementImpl tekE = (SOAPElementImpl) n;
        String e_actor = tekE.getActor();
        if (actor.equals(e_actor) &&
          tekE.getMustUnderstand()) {
          it.addElement(tekE);
        }
      }
    }
    return it;
  }
  
  public final void recycleNode(){
    NodeList childs = getChildNodes();
    int size = childs.getLength();
    for (int i = 0; i < size; i++){
      javax.xml.soap.Node node = (javax.xml.soap.Node) childs.item(i);
      node.recycleNode();      
    }    
  }
  public SOAPHeaderElement addHeaderElement(QName qname) throws SOAPException {
    return addHeaderElement(toName(qname));
  }

  // NotUnderstood and Upgrade header blocks are SOAP 1.2; this is a SOAP 1.1 implementation.

  public SOAPHeaderElement addNotUnderstoodHeaderElement(QName name) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 has no NotUnderstood header block.");
  }

  public SOAPHeaderElement addUpgradeHeaderElement(Iterator supportedSOAPURIs) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 has no Upgrade header block.");
  }

  public SOAPHeaderElement addUpgradeHeaderElement(String[] supportedSoapUris) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 has no Upgrade header block.");
  }

  public SOAPHeaderElement addUpgradeHeaderElement(String supportedSoapUri) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 has no Upgrade header block.");
  }
}
