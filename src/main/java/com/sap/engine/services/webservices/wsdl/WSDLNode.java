/*
 * Base type for nodes of a WSDL tree. Each node keeps a link to its parent and turns prefixed
 * qualified names into QName objects, using the namespace declarations found from a DOM element.
 */
package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.util.QName;

import java.io.Serializable;

import org.w3c.dom.Element;

public class WSDLNode  implements Serializable {
  private WSDLNode parent = null;

  public WSDLNode() {
    parent = null;
  }

  public WSDLNode(WSDLNode parent) {
    this.parent = parent;
  }

  public void setParentNode(WSDLNode node) {
    parent = node;
  }

  public WSDLNode getParentNode() {
    return parent;
  }
  
  /**
   * Recurses up the parent chain. A node without a parent throws NullPointerException here unless
   * a subclass overrides this method.
   */
  public WSDLNode getDocument() {
    return getParentNode().getDocument();
  }
  
  public QName getQName(String qname, Element element) throws WSDLException {
    String namespace = DOM.qnameToURI(qname, element);
    // A missing namespace is an error only for prefixed names; an unprefixed name yields a QName
    // with a null namespace.
    if (namespace == null && DOM.qnameToPrefix(qname).length() != 0) {
      throw new WSDLException(" Unmapped prefix is used in qname '" + qname + "' !");
    }
    return new QName(DOM.qnameToLocalName(qname), namespace);
  }

}
