package com.sap.engine.services.webservices.jaxm.soap;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.Name;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DetailImpl extends SOAPElementImpl implements Detail {

  /**
   * Protected constructor, to be used only internally.
   */
  protected DetailImpl() {
    // The element gets the local name "detail" with no namespace or prefix.
    super.init(null, "detail", null);
  }

  /**
   * Public constructor for creating a DetailImpl instance.
   */
  public DetailImpl(Document document) {
    // The owner document must be set before init, because later child creation in addDetailEntry
    // reads it.
    setOwnerDocument(document);   
    super.init(null, "detail", null);
  }

  /**
   * Creates a new DetailEntry object from the given Name
   * object and adds it to this Detail object.
   */
  public DetailEntry addDetailEntry(Name name) {
    // The cast requires the owner document to create SOAPElementImpl nodes that also implement
    // DetailEntry; any other node type causes a ClassCastException.
    SOAPElementImpl element = (SOAPElementImpl)super.getOwnerDocument().createElementNS(name.getURI(),
        name.getQualifiedName());
    super.appendChild(element);
    return (DetailEntry)element;
  }

  /**
   * Returns an Iterator over all of the DetailEntry objects contained in this Detail object.
   */
  public Iterator getDetailEntries() {
    Node node = super.getFirstChild();
    // Only DetailEntry children are collected; text nodes and other children are skipped.
    IteratorImpl it = new IteratorImpl();
    while (node != null) {
      if(node instanceof DetailEntry) {
        it.addElement(node);
      }
      node = node.getNextSibling();
    }
    return it;
  }
  
  /**
   * Every child is cast to javax.xml.soap.Node and recycled; a plain DOM child would throw a
   * ClassCastException.
   */
  public void recycleNode() {
    NodeList nl = super.getChildNodes();
    int length = nl.getLength();
    for(int i = 0; i < length; i++) {
      Node child = nl.item(i);
      ((javax.xml.soap.Node)child).recycleNode();
    }
  }

  public DetailEntry addDetailEntry(QName qname) {
    return addDetailEntry(toName(qname));
  }
}
