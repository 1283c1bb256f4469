package com.sap.engine.lib.xml.dom;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.TypeInfo;

/**
 * An attribute: its name, value and the element it belongs to. Its value is kept as a string,
 * not as child nodes.
 */
public class AttrImpl extends NodeImpl implements Attr {
  private String namespaceURI;
  private String name;
  private String prefix;
  private String localName;
  private String value = "";
  ElementImpl ownerElement;
  boolean id;

  public AttrImpl() {
  }

  AttrImpl(Document ownerDocument) {
    super(ownerDocument);
  }

  /**
   * Makes it an attribute without namespace of the element (none for null).
   */
  public void init(String qualifiedName, ElementImpl ownerElement, String value) {
    setNames(null, qualifiedName, true);
    init(ownerElement, value);
  }

  /**
   * Makes it an attribute in the namespace of the element (none for null).
   */
  public void init(String namespaceURI, String qualifiedName, ElementImpl ownerElement, String value) {
    setNames(namespaceURI, qualifiedName, false);
    init(ownerElement, value);
  }

  private void init(ElementImpl ownerElement, String value) {
    clearAugmentations();
    setValue(value);
    if (this.ownerElement != null) {
      this.ownerElement.removeAttributeNode(this);
    }
    if (ownerElement != null) {
      ownerElement.setAttributeNodeNS(this);
    }
  }

  void setNames(String namespaceURI, String qualifiedName, boolean withoutNamespace) {
    this.name = qualifiedName;
    if (withoutNamespace) {
      this.namespaceURI = null;
      this.prefix = null;
      this.localName = null;
    } else {
      this.namespaceURI = (namespaceURI == null || namespaceURI.length() == 0) ? null : namespaceURI;
      int colon = qualifiedName.indexOf(':');
      this.prefix = (colon < 0) ? null : qualifiedName.substring(0, colon);
      this.localName = qualifiedName.substring(colon + 1);
    }
  }

  ElementImpl scopeElement() {
    return ownerElement;
  }

  public short getNodeType() {
    return ATTRIBUTE_NODE;
  }

  public String getNodeName() {
    return name;
  }

  public String getName() {
    return name;
  }

  public boolean getSpecified() {
    return true;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) throws DOMException {
    this.value = (value == null) ? "" : value;
  }

  public String getNodeValue() {
    return value;
  }

  public void setNodeValue(String nodeValue) {
    setValue(nodeValue);
  }

  public String getTextContent() {
    return value;
  }

  void appendText(StringBuffer sb) {
    sb.append(value);
  }

  public void setTextContent(String textContent) {
    setValue(textContent);
  }

  public Element getOwnerElement() {
    return ownerElement;
  }

  public TypeInfo getSchemaTypeInfo() {
    return null;
  }

  public boolean isId() {
    return id;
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
      name = (prefix == null) ? localName : prefix + ":" + localName;
    }
  }

  public String getLocalName() {
    return localName;
  }

  public org.w3c.dom.Node cloneNode(boolean deep) {
    AttrImpl copy = (AttrImpl) super.cloneNode(deep);
    copy.ownerElement = null;
    copy.id = false;
    return copy;
  }
}
