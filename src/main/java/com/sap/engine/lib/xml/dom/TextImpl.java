package com.sap.engine.lib.xml.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * A text node.
 */
public class TextImpl extends CharacterDataImpl implements Text {

  public TextImpl() {
  }

  public TextImpl(Document ownerDocument) {
    super(ownerDocument);
  }

  /**
   * Sets the text and moves the node under the parent (none for null); a node taken from a pool
   * is made ready for use this way.
   */
  public void init(String data, NodeImpl parent) {
    setData(data);
    clearAugmentations();
    setParent(parent);
  }

  /**
   * Drops the white space at both ends of the text.
   */
  public void trimWhiteSpace() {
    data = data.trim();
  }

  public short getNodeType() {
    return TEXT_NODE;
  }

  public String getNodeName() {
    return "#text";
  }

  public Text splitText(int offset) throws DOMException {
    String rest = substringData(offset, data.length() - offset);
    data = data.substring(0, offset);
    TextImpl next = (TextImpl) cloneNode(false);
    next.setData(rest);
    if (parent != null) {
      parent.insertBefore(next, getNextSibling());
    }
    return next;
  }

  public boolean isElementContentWhitespace() {
    return false;
  }

  /**
   * The text of this node and the text nodes next to it.
   */
  public String getWholeText() {
    StringBuffer sb = new StringBuffer(data);
    for (Node n = getPreviousSibling(); n instanceof Text; n = n.getPreviousSibling()) {
      sb.insert(0, ((Text) n).getData());
    }
    for (Node n = getNextSibling(); n instanceof Text; n = n.getNextSibling()) {
      sb.append(((Text) n).getData());
    }
    return sb.toString();
  }

  public Text replaceWholeText(String content) throws DOMException {
    while (getPreviousSibling() instanceof Text) {
      parent.removeChild(getPreviousSibling());
    }
    while (getNextSibling() instanceof Text) {
      parent.removeChild(getNextSibling());
    }
    if (content == null || content.length() == 0) {
      if (parent != null) {
        parent.removeChild(this);
      }
      return null;
    }
    setData(content);
    return this;
  }
}
