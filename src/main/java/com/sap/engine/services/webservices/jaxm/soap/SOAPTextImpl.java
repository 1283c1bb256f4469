package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.xml.dom.NodeImpl;
import com.sap.engine.lib.xml.dom.TextImpl;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * One class serves as text, CDATA and comment; the isComment flag set in init chooses the node
 * type it reports.
 */
public class SOAPTextImpl extends TextImpl implements CDATASection, Comment, javax.xml.soap.Text {

  private boolean isComment = false;

  public SOAPTextImpl() {
  }

  protected SOAPTextImpl(Document document) {
    setOwnerDocument(document);
  }

  public SOAPTextImpl init(String data, boolean isComment, NodeImpl parent) {
    this.isComment = isComment;
    super.init(data, parent);
    return this;
  }

  /**
  * Returns a copy of this Node object.
  * If deep is true, the value of this Node object's children Node objects are copied as well.
  * Otherwise only the Node object, without its children, is copied.
  * @return - Node object which is copy of this node
  */
  public Node cloneNode(boolean deep) {
    // The copy gets the same owner, data and comment flag but no parent; deep makes no difference
    // because text nodes have no children.
    SOAPTextImpl siblings = new SOAPTextImpl(getOwnerDocument());

    siblings.init(data, isComment, null);
    return siblings;
  }

  /**
  * Removes this NodeElement object from the tree. After removing, this NodeElement object
  * can be garbage collected.
  */
  public void detachNode() {
    // Does nothing for a node that has no parent.
    if (getParentNode() != null) {
      getParentNode().removeChild(this);
      setParent(null);
    }
  }

  /**
  * Returns the SOAPElement object to which this Text object has been added.
  * @return - the parent SOAPElement
  */
  public SOAPElement getParentElement() {
    // Throws ClassCastException if the parent is not a SOAPElementImpl.
    return (SOAPElementImpl) parent;
  }

  /**
  * Returns the content of a Text object.
  * @return - String of this Text object
  */
  public String getValue() {
    return getData();
  }

  /**
  * Sets the content of this Text object.
  * @param text - String of the node
  */
  public void setValue(String text) {
    setData(text);
  }


  /**
   * Hands the node to its owner document's pool; the owner must be a SOAPDocumentImpl.
   */
  public final void recycleNode() {
    ((SOAPDocumentImpl) super.getOwnerDocument()).pool.reuseText(this);
  }

  /**
   * Only the parent field is set; the node is not added to the element's children.
   */
  public void setParentElement(SOAPElement soapElement) throws SOAPException {
    parent = (SOAPElementImpl) soapElement;
  }

  public boolean isComment() {
    return isComment;
  }

  public short getNodeType() {
    if (isComment) {
      return Node.COMMENT_NODE;
    } else {
      return super.getNodeType();
    }
  }
}
