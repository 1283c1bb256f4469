package com.sap.engine.lib.xml.dom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/**
 * A node of the engine's DOM: its parent and, for elements, documents and fragments, its
 * children. The kinds of node extend it.
 */
public abstract class NodeImpl extends Base implements Node, Cloneable {
  static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

  protected NodeImpl parent;
  /**
   * The children; null for the kinds of node that hold none.
   */
  List children;
  private Map userData;

  protected NodeImpl() {
  }

  protected NodeImpl(Document ownerDocument) {
    this.ownerDocument = ownerDocument;
  }

  /**
   * Whether the kind of node may hold the child.
   */
  boolean accepts(NodeImpl child) {
    return false;
  }

  public void setOwnerDocument(Document document) {
    setOwner(document, true);
  }

  public void setOwner(Document document, boolean deep) {
    super.setOwner(document, deep);
    if (deep && children != null) {
      for (int i = 0; i < children.size(); i++) {
        ((NodeImpl) children.get(i)).setOwner(document, true);
      }
    }
  }

  /**
   * Moves the node under the given parent (at its end), or out of its parent for null.
   */
  public void setParent(NodeImpl newParent) {
    if (newParent == parent) {
      return;
    }
    if (parent != null && parent.children != null && parent.children.contains(this)) {
      parent.children.remove(this);
    }
    parent = null;
    if (newParent != null) {
      newParent.appendChild(this);
    }
  }

  public String getNodeValue() {
    return null;
  }

  public void setNodeValue(String nodeValue) {
  }

  public Node getParentNode() {
    return parent;
  }

  public NodeList getChildNodes() {
    return new ChildList(this);
  }

  public Node getFirstChild() {
    return (children == null || children.isEmpty()) ? null : (Node) children.get(0);
  }

  public Node getLastChild() {
    return (children == null || children.isEmpty()) ? null : (Node) children.get(children.size() - 1);
  }

  public Node getPreviousSibling() {
    if (parent == null || parent.children == null) {
      return null;
    }
    int i = parent.children.indexOf(this);
    return (i > 0) ? (Node) parent.children.get(i - 1) : null;
  }

  public Node getNextSibling() {
    if (parent == null || parent.children == null) {
      return null;
    }
    int i = parent.children.indexOf(this);
    return (i >= 0 && i + 1 < parent.children.size()) ? (Node) parent.children.get(i + 1) : null;
  }

  public NamedNodeMap getAttributes() {
    return null;
  }

  public Document getOwnerDocument() {
    return ownerDocument;
  }

  /**
   * The document new children must belong to.
   */
  Document document() {
    return ownerDocument;
  }

  public Node insertBefore(Node newChild, Node refChild) throws DOMException {
    int index = (refChild == null) ? -1 : indexOf(refChild);
    if (newChild instanceof DocumentFragmentImpl) {
      NodeImpl fragment = (NodeImpl) newChild;
      while (!fragment.children.isEmpty()) {
        insertBefore((Node) fragment.children.get(0), refChild);
      }
      return newChild;
    }
    if (!(newChild instanceof NodeImpl) || !accepts((NodeImpl) newChild)) {
      throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "A " + newChild.getNodeName() + " cannot be a child of " + getNodeName());
    }
    NodeImpl child = (NodeImpl) newChild;
    for (NodeImpl n = this; n != null; n = n.parent) {
      if (n == child) {
        throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "A node cannot be inserted into itself");
      }
    }
    if (child.ownerDocument == null) {
      child.setOwner(document(), true);
    } else if (child.ownerDocument != document()) {
      throw new DOMException(DOMException.WRONG_DOCUMENT_ERR, "The node belongs to another document");
    }
    if (child == refChild) {
      return newChild;
    }
    if (child.parent != null) {
      child.parent.removeChild(child);
      index = (refChild == null) ? -1 : indexOf(refChild);
    }
    if (index < 0) {
      children.add(child);
    } else {
      children.add(index, child);
    }
    child.parent = this;
    return newChild;
  }

  private int indexOf(Node refChild) {
    int index = (children == null) ? -1 : children.indexOf(refChild);
    if (index < 0) {
      throw new DOMException(DOMException.NOT_FOUND_ERR, "The node is no child of " + getNodeName());
    }
    return index;
  }

  public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
    indexOf(oldChild);
    if (newChild != oldChild) {
      insertBefore(newChild, oldChild);
      removeChild(oldChild);
    }
    return oldChild;
  }

  public Node removeChild(Node oldChild) throws DOMException {
    children.remove(indexOf(oldChild));
    ((NodeImpl) oldChild).parent = null;
    return oldChild;
  }

  public Node appendChild(Node newChild) throws DOMException {
    return insertBefore(newChild, null);
  }

  public boolean hasChildNodes() {
    return children != null && !children.isEmpty();
  }

  /**
   * A copy without parent, of the same class; deep copies the children too.
   */
  public Node cloneNode(boolean deep) {
    NodeImpl copy;
    try {
      copy = (NodeImpl) clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
    copy.parent = null;
    copy.userData = null;
    copy.copyAugmentations(this);
    if (children != null) {
      copy.children = new ArrayList();
      if (deep) {
        for (int i = 0; i < children.size(); i++) {
          NodeImpl child = (NodeImpl) ((Node) children.get(i)).cloneNode(true);
          copy.children.add(child);
          child.parent = copy;
        }
      }
    }
    return copy;
  }

  /**
   * Joins adjacent text nodes and drops empty ones, in the whole subtree.
   */
  public void normalize() {
    if (children == null) {
      return;
    }
    for (int i = 0; i < children.size(); i++) {
      NodeImpl child = (NodeImpl) children.get(i);
      if (child.getNodeType() == TEXT_NODE) {
        TextImpl text = (TextImpl) child;
        while (i + 1 < children.size() && ((Node) children.get(i + 1)).getNodeType() == TEXT_NODE) {
          text.appendData(((TextImpl) children.get(i + 1)).getData());
          removeChild((Node) children.get(i + 1));
        }
        if (text.getLength() == 0) {
          removeChild(text);
          i--;
        }
      } else {
        child.normalize();
        NamedNodeMap attributes = child.getAttributes();
        for (int j = 0; attributes != null && j < attributes.getLength(); j++) {
          attributes.item(j).normalize();
        }
      }
    }
  }

  public boolean isSupported(String feature, String version) {
    return ((DocumentImpl.IMPLEMENTATION)).hasFeature(feature, version);
  }

  public String getNamespaceURI() {
    return null;
  }

  public String getPrefix() {
    return null;
  }

  public void setPrefix(String prefix) throws DOMException {
  }

  public String getLocalName() {
    return null;
  }

  public boolean hasAttributes() {
    return false;
  }

  public String getBaseURI() {
    return (ownerDocument == null) ? null : ownerDocument.getDocumentURI();
  }

  public short compareDocumentPosition(Node other) throws DOMException {
    throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "compareDocumentPosition is not supported");
  }

  /**
   * The text of the text nodes below, in document order.
   */
  public String getTextContent() throws DOMException {
    StringBuffer sb = new StringBuffer();
    appendText(sb);
    return sb.toString();
  }

  void appendText(StringBuffer sb) {
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        NodeImpl child = (NodeImpl) children.get(i);
        short type = child.getNodeType();
        if (type != COMMENT_NODE && type != PROCESSING_INSTRUCTION_NODE) {
          child.appendText(sb);
        }
      }
    }
  }

  public void setTextContent(String textContent) throws DOMException {
    if (children != null) {
      while (!children.isEmpty()) {
        removeChild((Node) children.get(0));
      }
      if (textContent != null && textContent.length() > 0) {
        TextImpl text = new TextImpl(document());
        text.setData(textContent);
        appendChild(text);
      }
    }
  }

  public boolean isSameNode(Node other) {
    return this == other;
  }

  /**
   * The element whose namespace declarations are in scope here.
   */
  ElementImpl scopeElement() {
    NodeImpl n = parent;
    while (n != null && !(n instanceof ElementImpl)) {
      n = n.parent;
    }
    return (ElementImpl) n;
  }

  public String lookupPrefix(String namespaceURI) {
    ElementImpl scope = scopeElement();
    return (scope == null || namespaceURI == null) ? null : scope.lookupPrefix(namespaceURI);
  }

  public boolean isDefaultNamespace(String namespaceURI) {
    ElementImpl scope = scopeElement();
    return scope != null && scope.isDefaultNamespace(namespaceURI);
  }

  public String lookupNamespaceURI(String prefix) {
    ElementImpl scope = scopeElement();
    return (scope == null) ? null : scope.lookupNamespaceURI(prefix);
  }

  public boolean isEqualNode(Node other) {
    if (other == null || other.getNodeType() != getNodeType() || !equal(getNodeName(), other.getNodeName())
        || !equal(getLocalName(), other.getLocalName()) || !equal(getNamespaceURI(), other.getNamespaceURI())
        || !equal(getPrefix(), other.getPrefix()) || !equal(getNodeValue(), other.getNodeValue())) {
      return false;
    }
    NamedNodeMap a = getAttributes();
    NamedNodeMap b = other.getAttributes();
    if ((a == null) != (b == null) || (a != null && a.getLength() != b.getLength())) {
      return false;
    }
    for (int i = 0; a != null && i < a.getLength(); i++) {
      Node attr = a.item(i);
      Node match = (attr.getLocalName() == null) ? b.getNamedItem(attr.getNodeName())
          : b.getNamedItemNS(attr.getNamespaceURI(), attr.getLocalName());
      if (match == null || !attr.isEqualNode(match)) {
        return false;
      }
    }
    NodeList mine = getChildNodes();
    NodeList theirs = other.getChildNodes();
    if (mine.getLength() != theirs.getLength()) {
      return false;
    }
    for (int i = 0; i < mine.getLength(); i++) {
      if (!mine.item(i).isEqualNode(theirs.item(i))) {
        return false;
      }
    }
    return true;
  }

  static boolean equal(Object a, Object b) {
    return (a == null) ? b == null : a.equals(b);
  }

  public Object getFeature(String feature, String version) {
    return isSupported(feature, version) ? this : null;
  }

  public Object setUserData(String key, Object data, UserDataHandler handler) {
    if (userData == null) {
      userData = new HashMap();
    }
    return (data == null) ? userData.remove(key) : userData.put(key, data);
  }

  public Object getUserData(String key) {
    return (userData == null) ? null : userData.get(key);
  }

  public String toString() {
    return "[" + getNodeName() + ": " + getNodeValue() + "]";
  }

  /**
   * The children of a node, as they are at each call.
   */
  static final class ChildList implements NodeList {
    private final NodeImpl node;

    ChildList(NodeImpl node) {
      this.node = node;
    }

    public Node item(int index) {
      List children = node.children;
      return (children == null || index < 0 || index >= children.size()) ? null : (Node) children.get(index);
    }

    public int getLength() {
      return (node.children == null) ? 0 : node.children.size();
    }
  }

  /**
   * A list of nodes as found when it was made.
   */
  static final class StaticList implements NodeList {
    private final List nodes;

    StaticList(List nodes) {
      this.nodes = nodes;
    }

    public Node item(int index) {
      return (index < 0 || index >= nodes.size()) ? null : (Node) nodes.get(index);
    }

    public int getLength() {
      return nodes.size();
    }
  }
}
