/*
 * Hands out SOAP DOM nodes for a document, taking a reused node from one of two stacks when one is
 * available and constructing a new node otherwise. Text nodes and generic elements go through the
 * stacks. Envelope, Header, Body and Fault nodes are always built new. Every node handed out adds
 * to one of two counters, which printInfo reports.
 */
package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.xml.dom.Base;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.dom.ElementImpl;

import java.io.Serializable;

import org.w3c.dom.Document;

/**
 * Class for storing free elements for reuse.
 */

public class SOAPPool implements Serializable {

  /**
   * Text and comment nodes held for reuse. Both stacks start with room for GROW_FACTOR entries.
   */
  private SOAPTextStack textNodesPool = new SOAPTextStack(GROW_FACTOR);
  private ElementStack soapElementPool = new ElementStack(GROW_FACTOR);
  /**
   * createdNodes counts nodes built by a constructor and pooledNodes counts nodes popped from a
   * stack. Their sum is what printInfo reports as requests.
   */
  private int createdNodes = 0;
  private int pooledNodes = 0;

  public SOAPPool() {
  }

  /**
   * Builds an element from a name only. A popped element is reinitialised with the new name and
   * then given the caller's owner document, since it may have belonged to another document.
   */
  public final SOAPElementImpl createElement(Document document, String qname) {
    SOAPElementImpl retVal = null;
    if (soapElementPool.isEmpty()) {
      createdNodes++;
      retVal = new SOAPElementImpl(document);
      ((ElementImpl) retVal).init(null, qname, true, null, true);
    }
    else {
      pooledNodes++;
      retVal = soapElementPool.pop();
      ((ElementImpl) retVal).init(null, qname, true, null, true);
      ((Base) retVal).setOwner(document, false);
    }
    return retVal;
  }

  public final void reuseElement(SOAPElementImpl element) {
  }

  public final SOAPElementImpl createElementNS(Document document, String URI, String qnm) {
  String lname = DOM.qnameToLocalName(qnm);

    // Only the SOAP 1.1 envelope namespace gets typed nodes. The local name is compared ignoring
    // case, so a local name of body yields a SOAPBodyImpl just as Body does. Any other local name
    // falls through to a generic element.
    if ((URI != null) && (URI.equals("http://schemas.xmlsoap.org/soap/envelope/"))) {
      if (lname.equalsIgnoreCase("Envelope")) {
        createdNodes++;
        SOAPEnvelopeImpl retVal = new SOAPEnvelopeImpl(document);
        ((ElementImpl) retVal).init("http://schemas.xmlsoap.org/soap/envelope/", qnm, null);
        return retVal;
      }
      if (lname.equalsIgnoreCase("Header")) {
        return createHeader(document, qnm);
      }
      if (lname.equalsIgnoreCase("Body")) {
        createdNodes++;
        SOAPBodyImpl retVal = new SOAPBodyImpl(document);
        ((ElementImpl) retVal).init("http://schemas.xmlsoap.org/soap/envelope/", qnm, null);
        return retVal;
      }
      if (lname.equalsIgnoreCase("Fault")) {
        return createFault(document, qnm);
      }
    }
    // The generic path works like createElement, but it keeps the namespace URI.
    SOAPElementImpl retVal = null;

    if (soapElementPool.isEmpty()) {
      createdNodes++;
      retVal = new SOAPElementImpl(document);
      ((ElementImpl) retVal).init(URI, qnm, true, null, false);
    }
    else {
      pooledNodes++;
      retVal = soapElementPool.pop();
      ((ElementImpl) retVal).init(URI, qnm, true, null, false);
      ((Base) retVal).setOwner(document, false);
    }
    return retVal;
  }

  /**
   * isComment makes the node report COMMENT_NODE. The reuse path mirrors the element path.
   */
  public final SOAPTextImpl createTextNode(Document document, String data, boolean isComment) {
    SOAPTextImpl retVal = null;
    if (textNodesPool.isEmpty()) {
      createdNodes++;
      retVal = new SOAPTextImpl(document);
      retVal.init(data, isComment, null);
    }
    else {
      pooledNodes++;
      retVal = textNodesPool.pop();
      retVal.init(data, isComment, null);
      ((Base) retVal).setOwner(document, false);
    }
    return retVal;
  }

  public final void reuseText(SOAPTextImpl node) {
  }

  /**
   * Structural envelope nodes bypass the stacks, so each call constructs a node and counts it as
   * created.
   */
  public final SOAPBodyImpl createBody(Document document, String qname) {
    createdNodes++;
    SOAPBodyImpl retVal = new SOAPBodyImpl(document);

    ((ElementImpl) retVal).init("http://schemas.xmlsoap.org/soap/envelope/", qname, null);
    return retVal;
  }

  public final SOAPFaultImpl createFault(Document document, String qname) {
    createdNodes++;
    SOAPFaultImpl retVal = new SOAPFaultImpl(document);

    ((ElementImpl) retVal).init("http://schemas.xmlsoap.org/soap/envelope/", qname, null);
    return retVal;
  }

  public final SOAPEnvelopeImpl createEnvelope(Document document, String qname) {
    createdNodes++;
    SOAPEnvelopeImpl retVal = new SOAPEnvelopeImpl(document);

    ((ElementImpl) retVal).init("http://schemas.xmlsoap.org/soap/envelope/", qname, null);
    return retVal;
  }

  public final SOAPHeaderImpl createHeader(Document document, String qname) {
    createdNodes++;
    SOAPHeaderImpl retVal = new SOAPHeaderImpl(document);

    ((ElementImpl) retVal).init("http://schemas.xmlsoap.org/soap/envelope/", qname, null);
    return retVal;
  }
  
  public final void printInfo(){
    // For example, 3 constructed nodes and 2 popped ones print 5 requested. Pool1 is the text
    // stack and Pool2 is the element stack.
    System.out.println("Objects requested :" + (pooledNodes + createdNodes));
    System.out.println("Objects created :"  + createdNodes);
    System.out.println("Objects saved :"    + pooledNodes);
    System.out.println("Pool1 size :"    + textNodesPool.size());
    System.out.println("Pool2 size :"    + soapElementPool.size());
  }

  
  /**
   * This is also the initial capacity of both stacks. As a compile-time constant, it is already
   * set when the field initializers above run.
   */
  private static final int GROW_FACTOR = 10;
}
