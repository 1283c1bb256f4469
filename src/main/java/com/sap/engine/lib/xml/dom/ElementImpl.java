package com.sap.engine.lib.xml.dom;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

/**
 * An element: its name, attributes and children.
 */
public class ElementImpl extends NodeImpl implements Element {
  private String namespaceURI;
  private String tagName;
  private String prefix;
  private String localName;
  private Attributes attributes = new Attributes(this);

  public ElementImpl() {
    children = new ArrayList();
  }

  public ElementImpl(Document ownerDocument) {
    super(ownerDocument);
    children = new ArrayList();
  }

  /**
   * Makes it an element in the namespace, without attributes and children, under the parent
   * (none for null).
   */
  public void init(String namespaceURI, String qualifiedName, NodeImpl parent) {
    init(namespaceURI, qualifiedName, true, parent, false);
  }

  /**
   * Gives the element its name (without namespace processing if withoutNamespace, as
   * createElement does), drops its attributes, children and augmentations if reset (an element
   * taken from a pool), and moves it under the parent (none for null).
   */
  public void init(String namespaceURI, String qualifiedName, boolean reset, NodeImpl parent, boolean withoutNamespace) {
    tagName = qualifiedName;
    if (withoutNamespace) {
      this.namespaceURI = null;
      prefix = null;
      localName = null;
    } else {
      this.namespaceURI = (namespaceURI == null || namespaceURI.length() == 0) ? null : namespaceURI;
      int colon = qualifiedName.indexOf(':');
      prefix = (colon < 0) ? null : qualifiedName.substring(0, colon);
      localName = qualifiedName.substring(colon + 1);
    }
    if (reset) {
      while (!children.isEmpty()) {
        removeChild((Node) children.get(0));
      }
      while (attributes.getLength() > 0) {
        removeAttributeNode((Attr) attributes.item(0));
      }
      clearAugmentations();
    }
    setParent(parent);
  }

  /**
   * Where the element is, as an XPath expression (for messages).
   */
  public String toXPath() {
    return DOM.toXPath(this);
  }

  static boolean isContent(NodeImpl child) {
    short type = child.getNodeType();
    return type == ELEMENT_NODE || type == TEXT_NODE || type == CDATA_SECTION_NODE || type == COMMENT_NODE
        || type == PROCESSING_INSTRUCTION_NODE;
  }

  boolean accepts(NodeImpl child) {
    return isContent(child);
  }

  public void setOwner(Document document, boolean deep) {
    super.setOwner(document, deep);
    if (deep) {
      for (int i = 0; i < attributes.list.size(); i++) {
        ((AttrImpl) attributes.list.get(i)).setOwner(document, true);
      }
    }
  }

  public short getNodeType() {
    return ELEMENT_NODE;
  }

  public String getNodeName() {
    return tagName;
  }

  public String getTagName() {
    return tagName;
  }

  public String getNamespaceURI() {
    return namespaceURI;
  }

  public String getPrefix() {
    return prefix;
  }

  public void setPrefix(String prefix) throws DOMException {
    if (localName != null) {
      this.prefix = prefix;
      tagName = (prefix == null) ? localName : prefix + ":" + localName;
    }
  }

  public String getLocalName() {
    return localName;
  }

  public NamedNodeMap getAttributes() {
    return attributes;
  }

  public boolean hasAttributes() {
    return attributes.getLength() > 0;
  }

  public String getAttribute(String name) {
    Attr attr = getAttributeNode(name);
    return (attr == null) ? "" : attr.getValue();
  }

  public void setAttribute(String name, String value) throws DOMException {
    AttrImpl attr = (AttrImpl) getAttributeNode(name);
    if (attr == null) {
      attr = new AttrImpl(document());
      attr.setNames(null, name, true);
      attributes.add(attr);
    }
    attr.setValue(value);
  }

  public void removeAttribute(String name) throws DOMException {
    Attr attr = getAttributeNode(name);
    if (attr != null) {
      removeAttributeNode(attr);
    }
  }

  public Attr getAttributeNode(String name) {
    return (Attr) attributes.getNamedItem(name);
  }

  public Attr setAttributeNode(Attr newAttr) throws DOMException {
    return (Attr) attributes.setNamedItem(newAttr);
  }

  public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
    if (!attributes.list.remove(oldAttr)) {
      throw new DOMException(DOMException.NOT_FOUND_ERR, "The attribute " + oldAttr.getName() + " is not one of " + tagName);
    }
    ((AttrImpl) oldAttr).ownerElement = null;
    return oldAttr;
  }

  public NodeList getElementsByTagName(String name) {
    List found = new ArrayList();
    collect(this, null, name, false, found);
    return new StaticList(found);
  }

  /**
   * Adds the elements below node with the name (with the namespace and local name if byNamespace),
   * "*" matching any, in document order.
   */
  static void collect(NodeImpl node, String namespaceURI, String name, boolean byNamespace, List found) {
    for (int i = 0; i < node.children.size(); i++) {
      NodeImpl child = (NodeImpl) node.children.get(i);
      if (child instanceof ElementImpl) {
        ElementImpl e = (ElementImpl) child;
        boolean matches = byNamespace
            ? ("*".equals(namespaceURI) || equal(emptyToNull(namespaceURI), e.namespaceURI)) && ("*".equals(name) || name.equals(e.localName))
            : "*".equals(name) || name.equals(e.tagName);
        if (matches) {
          found.add(e);
        }
        collect(e, namespaceURI, name, byNamespace, found);
      }
    }
  }

  static String emptyToNull(String s) {
    return (s == null || s.length() == 0) ? null : s;
  }

  public String getAttributeNS(String namespaceURI, String localName) throws DOMException {
    Attr attr = getAttributeNodeNS(namespaceURI, localName);
    return (attr == null) ? "" : attr.getValue();
  }

  public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException {
    String local = qualifiedName.substring(qualifiedName.indexOf(':') + 1);
    AttrImpl attr = (AttrImpl) getAttributeNodeNS(namespaceURI, local);
    if (attr == null) {
      attr = new AttrImpl(document());
      attributes.add(attr);
    }
    attr.setNames(namespaceURI, qualifiedName, false);
    attr.setValue(value);
  }

  public void removeAttributeNS(String namespaceURI, String localName) throws DOMException {
    Attr attr = getAttributeNodeNS(namespaceURI, localName);
    if (attr != null) {
      removeAttributeNode(attr);
    }
  }

  public Attr getAttributeNodeNS(String namespaceURI, String localName) throws DOMException {
    return (Attr) attributes.getNamedItemNS(namespaceURI, localName);
  }

  public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
    return (Attr) attributes.setNamedItemNS(newAttr);
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName) throws DOMException {
    List found = new ArrayList();
    collect(this, namespaceURI, localName, true, found);
    return new StaticList(found);
  }

  public boolean hasAttribute(String name) {
    return getAttributeNode(name) != null;
  }

  public boolean hasAttributeNS(String namespaceURI, String localName) throws DOMException {
    return getAttributeNodeNS(namespaceURI, localName) != null;
  }

  public TypeInfo getSchemaTypeInfo() {
    return null;
  }

  public void setIdAttribute(String name, boolean isId) throws DOMException {
    setIdAttributeNode(getAttributeNode(name), isId);
  }

  public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException {
    setIdAttributeNode(getAttributeNodeNS(namespaceURI, localName), isId);
  }

  public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException {
    if (idAttr == null || idAttr.getOwnerElement() != this) {
      throw new DOMException(DOMException.NOT_FOUND_ERR, "No such attribute of " + tagName);
    }
    ((AttrImpl) idAttr).id = isId;
  }

  public String lookupNamespaceURI(String prefix) {
    if (namespaceURI != null && equal(this.prefix, prefix)) {
      return namespaceURI;
    }
    for (int i = 0; i < attributes.list.size(); i++) {
      AttrImpl attr = (AttrImpl) attributes.list.get(i);
      String name = attr.getName();
      if ((prefix == null) ? name.equals("xmlns") : name.equals("xmlns:" + prefix)) {
        return emptyToNull(attr.getValue());
      }
    }
    ElementImpl scope = scopeElement();
    return (scope == null) ? null : scope.lookupNamespaceURI(prefix);
  }

  public String lookupPrefix(String namespaceURI) {
    if (namespaceURI == null) {
      return null;
    }
    if (namespaceURI.equals(this.namespaceURI) && prefix != null) {
      return prefix;
    }
    for (int i = 0; i < attributes.list.size(); i++) {
      AttrImpl attr = (AttrImpl) attributes.list.get(i);
      if (attr.getName().startsWith("xmlns:") && namespaceURI.equals(attr.getValue())) {
        return attr.getName().substring(6);
      }
    }
    ElementImpl scope = scopeElement();
    return (scope == null) ? null : scope.lookupPrefix(namespaceURI);
  }

  public boolean isDefaultNamespace(String namespaceURI) {
    if (prefix == null) {
      return equal(this.namespaceURI, emptyToNull(namespaceURI));
    }
    Attr attr = getAttributeNode("xmlns");
    if (attr != null) {
      return equal(emptyToNull(attr.getValue()), emptyToNull(namespaceURI));
    }
    ElementImpl scope = scopeElement();
    return scope != null && scope.isDefaultNamespace(namespaceURI);
  }

  /**
   * Attributes are copied also by a shallow copy.
   */
  public Node cloneNode(boolean deep) {
    ElementImpl copy = (ElementImpl) super.cloneNode(deep);
    copy.attributes = new Attributes(copy);
    for (int i = 0; i < attributes.list.size(); i++) {
      copy.attributes.add((AttrImpl) ((Node) attributes.list.get(i)).cloneNode(true));
    }
    return copy;
  }

  /**
   * The attributes of an element, in the order they were set.
   */
  static final class Attributes implements NamedNodeMap {
    private final ElementImpl element;
    final List list = new ArrayList();

    Attributes(ElementImpl element) {
      this.element = element;
    }

    void add(AttrImpl attr) {
      list.add(attr);
      attr.ownerElement = element;
    }

    public Node getNamedItem(String name) {
      for (int i = 0; i < list.size(); i++) {
        if (((Attr) list.get(i)).getName().equals(name)) {
          return (Node) list.get(i);
        }
      }
      return null;
    }

    public Node getNamedItemNS(String namespaceURI, String localName) {
      for (int i = 0; i < list.size(); i++) {
        Node attr = (Node) list.get(i);
        if (equal(emptyToNull(namespaceURI), attr.getNamespaceURI())
            && localName.equals(attr.getLocalName() == null ? attr.getNodeName() : attr.getLocalName())) {
          return attr;
        }
      }
      return null;
    }

    public Node setNamedItem(Node arg) {
      return set(arg, getNamedItem(arg.getNodeName()));
    }

    public Node setNamedItemNS(Node arg) {
      String local = (arg.getLocalName() == null) ? arg.getNodeName() : arg.getLocalName();
      return set(arg, getNamedItemNS(arg.getNamespaceURI(), local));
    }

    private Node set(Node arg, Node old) {
      if (!(arg instanceof AttrImpl)) {
        throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "Only attributes can be set on an element");
      }
      AttrImpl attr = (AttrImpl) arg;
      if (attr.ownerElement != null && attr.ownerElement != element) {
        throw new DOMException(DOMException.INUSE_ATTRIBUTE_ERR, "The attribute belongs to another element");
      }
      if (attr.getOwnerDocument() == null) {
        attr.setOwner(element.document(), true);
      } else if (attr.getOwnerDocument() != element.document()) {
        throw new DOMException(DOMException.WRONG_DOCUMENT_ERR, "The attribute belongs to another document");
      }
      if (old == attr) {
        return attr;
      }
      if (old != null) {
        list.set(list.indexOf(old), attr);
        ((AttrImpl) old).ownerElement = null;
        attr.ownerElement = element;
      } else {
        add(attr);
      }
      return old;
    }

    public Node removeNamedItem(String name) {
      Node attr = getNamedItem(name);
      if (attr == null) {
        throw new DOMException(DOMException.NOT_FOUND_ERR, "No attribute " + name);
      }
      return element.removeAttributeNode((Attr) attr);
    }

    public Node removeNamedItemNS(String namespaceURI, String localName) {
      Node attr = getNamedItemNS(namespaceURI, localName);
      if (attr == null) {
        throw new DOMException(DOMException.NOT_FOUND_ERR, "No attribute " + localName);
      }
      return element.removeAttributeNode((Attr) attr);
    }

    public Node item(int index) {
      return (index < 0 || index >= list.size()) ? null : (Node) list.get(index);
    }

    public int getLength() {
      return list.size();
    }
  }
}
