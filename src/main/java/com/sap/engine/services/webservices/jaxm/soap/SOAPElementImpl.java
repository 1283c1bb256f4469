package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.dom.ElementImpl;
import com.sap.engine.services.webservices.jaxm.soap.accessor.NestedSOAPException;

import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.Name;
import javax.xml.soap.Node;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFaultElement;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * This class represents SOAP Element node.
 */

public class SOAPElementImpl extends ElementImpl implements Node, SOAPElement, SOAPBodyElement, SOAPFaultElement,
        DetailEntry, SOAPHeaderElement {

  /**
   * 0 means a plain element, with no parent checks in setParentElement; 1 and 2 are set for header
   * and body elements.
   */
  private int elementType = 0;

  public final static int SOAPHEADERELEMENT = 1;
  public final static int SOAPBODYELEMENT = 2;

  protected void setElementType(int i) {
    elementType = i;
  }

  /**
   * Creates an element without specified owner document. Used for reuse the object but before that the element must
   * initialized to some parent document.
   */
  public SOAPElementImpl() {
    super();
  }

  public SOAPElementImpl(Document owner) {
    super(owner);
  }

  /**
   * Adds an attribute with the specified name and value to this SOAPElement. If an attribute with the same name is already
   * present, the attribute is replaced by the new one. Note that a non-namespace-qualified Name argument or one with no
   * prefix is treated as not being qualified with a namespace and therefore the attribute it specifies will not be
   * namespace-qualified.
   */
  public SOAPElement addAttribute(Name name, String value) throws SOAPException {
    super.setAttributeNS(name.getURI(), name.getQualifiedName(), value);
    return this;
  }

  /**
   * Creates a new SOAPElement object with the given name and adds the new element as a child of this SOAPElement object.
   */
  public SOAPElement addChildElement(Name name) throws SOAPException {
    org.w3c.dom.Node result = super.getOwnerDocument().createElementNS(name.getURI(), name.getQualifiedName());
    super.appendChild(result);
    return (SOAPElement)result;
  }

  /**
   * Adds a SOAPElement as child of the current node.
   * 
   * @return - SOAPElement.
   */
  public SOAPElement addChildElement(SOAPElement child) throws SOAPException {
    SOAPElementImpl element = (SOAPElementImpl)child;
    // Detaching first removes the child from any old parent before it is given this owner document
    // and appended here.
    element.detachNode();
    element.setOwnerDocument(super.getOwnerDocument());
    appendChild(element);
    return element;
  }

  /**
   * Creates a new SOAPElement object initialized with the specified local name and appends it to this SOAPElement object.
   */
  public SOAPElement addChildElement(String localName) throws SOAPException {
    SOAPElementImpl result = (SOAPElementImpl)super.getOwnerDocument().createElementNS(null, localName);
    super.appendChild(result);
    return result;
  }

  /**
   * Creates a new SOAPElement object initialized with the specified local name and prefix and appends it to this
   * SOAPElement object. Note that if the prefix is "xml", then the URI associated with it must be "http://www.w3.org/XML/1998/namespace"
   * The namespace associated with the specified prefix must be visibile to the newly created SOAPElement object. The prefix
   * argument must be well-formed and an implementation may choose to check if it is well-formed.
   */
  public SOAPElement addChildElement(String localName, String prefix) throws SOAPException {
    // The prefix must be declared on this element or an ancestor; an unknown prefix ends in an
    // exception and no child is created.
    String uri = DOM.prefixToURI(prefix, this);
    if (uri == null) {
      throw new NestedSOAPException("webservices_3700", prefix, localName, getNamespaceURI(),
          getLocalName());
    }
    String qName = localName;
    // A null or empty prefix gives an unprefixed name, e.g. localName "a" with prefix "p" becomes
    // "p:a", with no prefix just "a".
    if (prefix != null && prefix.length() != 0) {
      qName = prefix + ":" + qName;
    }
    org.w3c.dom.Element result = super.getOwnerDocument().createElementNS(uri, qName);
    super.appendChild(result);
    return (SOAPElement)result;
  }

  /**
   * Creates a new SOAPElement object initialized with the specified local name, prefix, and URI and appends it to this
   * SOAPElement object.
   */

  public SOAPElement addChildElement(String localName, String prefix, String uri) throws SOAPException {
    String qName = localName;
    if (prefix != null && prefix.length() != 0) {
      qName = prefix + ":" + localName;
    }
    org.w3c.dom.Element result = super.getOwnerDocument().createElementNS(uri, qName);
    super.appendChild(result);
    return (SOAPElement)result;
  }

  /**
   * Adds a namespace declaration with the specified prefix and URI to this SOAPElement object as an "xmlns"/"xmlns:*"
   * attribute.
   */
  public SOAPElement addNamespaceDeclaration(String prefix, String uri) throws SOAPException {
    String qname = "xmlns";
    if (prefix != null && prefix.length() != 0) {
      qname += ":" + prefix;
    }
    super.setAttributeNS("http://www.w3.org/2000/xmlns/", qname, uri);
    return this;
  }

  /**
   * Adds a Text node with the specified String as element's value. For example, if a SOAPElement has a parent elem1
   * and say we create a new text node with the parameter text = "test" and add it as a child to the current SOAPElement
   * therefore the resulted output will be : <elem1><elem2>test</elem2></elem1>
   */
  public SOAPElement addTextNode(String text) throws SOAPException {
    if (text == null) {
      throw new IllegalArgumentException(" NULL Text node can not be created.");
    }
    SOAPTextImpl textNode;
    // Text wrapped as "<!--...-->" becomes a comment node that keeps the markers in its data;
    // every other string becomes a text node.
    if (text.startsWith("<!--") && text.endsWith("-->")) {
      textNode = (SOAPTextImpl)super.getOwnerDocument().createComment(text);
    } else {
      textNode = (SOAPTextImpl)super.getOwnerDocument().createTextNode(text);
    }
    super.appendChild(textNode);
    return this;
  }

  /**
   * Returns an iterator over all of the attribute names in this SOAPElement object.
   */
  public Iterator getAllAttributes() {
    IteratorImpl result = new IteratorImpl();
    NamedNodeMap m = getAttributes();
    for (int i = 0; i < m.getLength(); i++) {
      Attr attr = (Attr)m.item(i);
      SOAPNameImpl name = new SOAPNameImpl();
      name.init(attr.getPrefix(), attr.getLocalName(), attr.getNamespaceURI());
      result.addElement(name);
    }
    return result;
  }

  /**
   * Returns the value of the attribute with the given name. If there is no such attribute, null is returned. Note that a
   * non-namespace-qualified Name argument or one with no prefix is treated as not being qualified with a namespace at all
   * and therefore the method will only match attributes that also have no namespace.
   */
  public String getAttributeValue(Name name) {
    String result = super.getAttributeNS(name.getURI(), name.getLocalName());
    // The attribute lookup returns an empty string when absent, so an attribute set to "" also
    // reads back as null.
    if (result.length() == 0) {
      return null;
    }
    return result;
  }

  /**
   * Returns an iterator over all the immediate child Node objects of this SOAPElement object. This includes SOAPElement
   * objects as well as Text objects. This method does not return attributes; for that, getAllAttributes should
   * be called.To get a list of the child Elements only, use the method getChildElements(Name) instead.
   */
  public Iterator getChildElements() {
    org.w3c.dom.Node child = getFirstChild();
    IteratorImpl result = new IteratorImpl();
    while (child != null) {
      result.addElement(child);
      child = child.getNextSibling();
    }
    return result;
  }

  /**
   * True when both are null or both are equal strings, so a null namespace matches only a null
   * namespace.
   */
  private boolean compareString(String ns1, String ns2) {
    if (ns1 == ns2) {
      return true;
    }
    if (ns1 != null && ns1.equals(ns2)) {
      return true;
    }
    if (ns2 != null && ns2.equals(ns1)) {
      return true;
    }
    return false;
  }

  /**
   * Returns an iterator over all the immediate child Elements of this SOAPElement object with the specified local name
   * and namespace. This method does not return Text objects; for that, getChildElements() should be called.A
   * non-namespace-qualified Name argument or one with no prefix is treated as not being qualified with a namespace and
   * therefore only Elements that also have no namespace will be matched.
   */
  public Iterator getChildElements(Name name) {
    org.w3c.dom.Node child = getFirstChild();
    IteratorImpl result = new IteratorImpl();
    while (child != null) {
      // Only element children are compared; the local name must match exactly and the namespace
      // through compareString.
      if (child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && child.getLocalName().equals(name.getLocalName())
          && compareString(child.getNamespaceURI(), name.getURI())) {
        result.addElement(child);
      }
      child = child.getNextSibling();
    }
    return result;
  }

  /**
   * Returns the name of this SOAPElement object.
   */
  public Name getElementName() {
    SOAPNameImpl result = new SOAPNameImpl();
    result.init(getPrefix(), getLocalName(), getNamespaceURI());
    return result;
  }

  /**
   * Returns the encoding style for this SOAPElement object.
   */
  public String getEncodingStyle() {
    return super.getAttributeNS("http://schemas.xmlsoap.org/soap/envelope/", "encodingStyle");
  }

  /**
   * Returns an Iterator over all of the prefixes declared in this SOAPElement object. The prefixes are returned as String
   * objects.
   */
  public Iterator getNamespacePrefixes() {

    IteratorImpl result = new IteratorImpl();
    NamedNodeMap attrs = getAttributes();
    int nAttrs = attrs.getLength();

    for (int i = 0; i < nAttrs; i++) {
      org.w3c.dom.Node attr = attrs.item(i);
      String qname = attr.getNodeName();
      String value = attr.getNodeValue();
      if (qname.equals("xmlns")) {
        // A declaration with an empty value undeclares a namespace and is not listed; the default
        // namespace appears as "".
        if (value != null && value.length() != 0) {
          result.addElement("");
        }
      } else if (qname.startsWith("xmlns:")) {
        if (value != null && value.length() != 0) { // Skip declarations for blank
          // namespaces
          String prefix = qname.substring(6);
          result.addElement(prefix);
        }
      }
    }
    return result;
  }

  /**
   * Returns all of the namespace prefixes that are in scope for this Node.
   */
  public Iterator getVisibleNamespacePrefixes() {

    HashSet set = new HashSet();
    HashSet undeclared = new HashSet();
    org.w3c.dom.Node node = this;
    // Only the nearest default namespace declaration counts; an empty one there hides any default
    // declared higher up.
    boolean isDefaultNSReached = false;

    while (node instanceof Element) {
      NamedNodeMap attrs = node.getAttributes();
      int nAttrs = attrs.getLength();
      for (int i = 0; i < nAttrs; i++) {
        org.w3c.dom.Node attr = attrs.item(i);
        String qname = attr.getNodeName();
        String value = attr.getNodeValue();
        if (qname.equals("xmlns") && !isDefaultNSReached) {
          isDefaultNSReached = true;
          if (value.length() != 0) {
            set.add("");
          }
        } else if (qname.startsWith("xmlns:")) {
          String prefix = qname.substring(6);
          // A prefix undeclared with an empty value on a nearer element stays hidden even if an
          // ancestor declares it.
          if (!undeclared.contains(prefix) && value.length() != 0 && !set.contains(prefix)) {
            set.add(prefix);
          } else if (value.length() == 0) {
            undeclared.add(prefix);
          }
        } else if (attr.getNamespaceURI() != null) {
          String prefix = attr.getPrefix();
          if (prefix != null && !undeclared.contains(prefix) && !set.contains(prefix)) {
            set.add(prefix);
          }
        }
      }
      if (node.getNamespaceURI() != null) {
        String prefix = node.getPrefix();
        if (prefix != null && !undeclared.contains(prefix) && !set.contains(prefix)) {
          set.add(prefix);
        }
      }
      node = node.getParentNode();
    }
    return set.iterator();
  }

  /**
   * Finds and returns the namespace URI for the namespace with the given prefix. This method first looks for the
   * namespace among the visible declarations for this element. If it does not find the namespace, it checks with the
   * parent element, continuing up the XML doc tree until it reaches the context where this Element is defined.
   */
  public String getNamespaceURI(String prefix) {
    // A null prefix is looked up as the default namespace.
    if (prefix == null) {
      prefix = "";
    }
    return DOM.prefixToURI(prefix, this);
  }

  /**
   * Removes the attribute with the specified name. Returns true if the attribute was removed successfully, false if
   * there was not such attribute. Note that a non-namespace-qualified Name argument or one with no prefix is treated as
   * not being qualified with a namespace at all and therefore the method will only remove attributes that also have no
   * namespace.
   */
  public boolean removeAttribute(Name name) {
    if (hasAttributeNS(name.getURI(), name.getLocalName())) {
      removeAttributeNS(name.getURI(), name.getLocalName());
      return true;
    } else {
      return false;
    }
  }

  /**
   * Removes the namespace definition with the given prefix. Returns true if the prefix was successfully removed, false
   * otherwise.
   */
  public boolean removeNamespaceDeclaration(String prefix) {
    String qname;
    if (prefix != null && prefix.length() != 0) {
      qname = "xmlns:" + prefix;
    } else {
      qname = "xmlns";
    }
    // The declaration is found by its qualified name, so only a declaration on this element is
    // removed, not one inherited.
    if (hasAttribute(qname)) {
      removeAttribute(qname);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Sets the encoding style for this SOAPElement object to one specified.
   */
  public void setEncodingStyle(String encodingStyle) throws SOAPException {
    // Only the SOAP encoding URI is accepted; null or any other value ends in
    // IllegalArgumentException and leaves the attribute unchanged.
    if (! "http://schemas.xmlsoap.org/soap/encoding/".equals(encodingStyle)) {
      throw new IllegalArgumentException("Only SOAP Encoding [" + "http://schemas.xmlsoap.org/soap/encoding/"
          + "] is allowed for soap messages, but you try to set [" + encodingStyle + "].");
    }
    super.setAttributeNS("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:encodingStyle", encodingStyle);
  }

  /**
   * This method returns the first TextNode's value, Otherwise returns null.
   */
  public String getValue() {
    for (org.w3c.dom.Node child = getFirstChild(); child != null; child = child.getNextSibling()) {
      // Only SOAPTextImpl children count; child elements are skipped, and the value of the first
      // text node wins.
      if (child instanceof SOAPTextImpl) {
        return ((SOAPTextImpl)child).getValue();
      }
    }
    return null;
  }

  /**
   * This method sets the value to the first child of type TextNode. If there is no such node it is created for the given
   * String data.
   */
  public void setValue(String value) {
    // Only the first text child is changed; when there is none, a new text node is appended after
    // the existing children.
    for (org.w3c.dom.Node child = getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof SOAPTextImpl) {
        ((SOAPTextImpl)child).setValue(value);
        return;
      }
    }

    SOAPTextImpl text = (SOAPTextImpl)super.getOwnerDocument().createTextNode(value);
    super.appendChild(text);
  }

  /**
   * Sets the parent of this element. A SOAPHeaderElement must get a parent that is not null and not a SOAPBody; a
   * SOAPBodyElement must get a parent that is not null and not a SOAPHeader. Other elements accept any parent, null
   * included. The parent is set by calling setParent.
   */
  public void setParentElement(SOAPElement parent) throws SOAPException {
    // The checks depend only on the type set at creation; an element of type 0 accepts any parent,
    // null included.
    if (elementType == SOAPHEADERELEMENT) {
      if (parent == null) {
        throw new IllegalArgumentException("Parent Element of SOAPHeaderElement can not be set to null.");
      }
      if (parent instanceof SOAPBody) {
        throw new IllegalArgumentException("SOAPHeaderElement can not have for parent a SOAPBody.");
      }
    }
    if (elementType == SOAPBODYELEMENT) {

      if (parent == null) {
        throw new IllegalArgumentException("Parent Element of SOAPBodyElement can not be set to null.");
      }
      if (parent instanceof SOAPHeader) {
        throw new IllegalArgumentException("SOAPBodyElement can not have for parent a SOAPHeader.");
      }
    }
    super.setParent((SOAPElementImpl)parent);
  }

  /**
   * This method returns the parent element.
   */
  public SOAPElement getParentElement() {
    return (SOAPElementImpl)super.getParentNode();
  }

  /**
   * This method detaches the current node.
   */
  public void detachNode() {
    if (super.getParentNode() != null) {
      super.getParentNode().removeChild(this);
      // The parent link is cleared after removal, so detachNode on an element with no parent does
      // nothing.
      super.setParent(null);
    }
  }

  public void recycleNode() {
		NodeList childs = super.getChildNodes();
		// Children are recycled before this element goes back to its document's pool; the owner
		// document must be a SOAPDocumentImpl.
		int size = childs.getLength();
		for (int i=0; i < size ; i++) {
			Node child = (Node)(childs.item(i));
			child.recycleNode();
		}
    ((SOAPDocumentImpl)super.getOwnerDocument()).pool.reuseElement(this);
  }

  public final boolean isReference() {
    // Any non-empty href counts as a reference.
    String ref = getAttribute("href");
    return (ref.length() != 0);
  }

  public final String getReferenceId() {
    String ref = getAttribute("href").trim();
    // The first character, normally '#', is dropped after trimming, e.g. "#id5" gives "id5"; an
    // empty or one-character href gives null.
    if (ref.length() <= 1) {
      ref = null;
    } else {
      ref = ref.substring(1);
    }
    return ref;
  }

  /**
   * Sets the specified "HEADER element" in SOAP message the node which is target for this header element.
   */
  public void setActor(String value) {
    super.setAttributeNS("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:actor", value);
  }

  /**
   * Gets the value of the "actor" attribute of "HEADER element" in SOAP message the node which is target for this header
   * element.
   */
  public String getActor() {
    return super.getAttributeNS("http://schemas.xmlsoap.org/soap/envelope/", "actor");
  }

  /**
   * Sets the mustUnderstand attribute to "1" or "0".
   */
  public void setMustUnderstand(boolean flag) {
    if (flag) {
      super.setAttributeNS("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:mustUnderstand", "1");
    } else {
      super.setAttributeNS("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:mustUnderstand", "0");
    }
  }

  /**
   * Returns true if attribute mustUnderstand is set "1" or "true".
   */
  public boolean getMustUnderstand() {
    String value = super.getAttributeNS("http://schemas.xmlsoap.org/soap/envelope/", "mustUnderstand");
    // Both "1" and "true" count; any other value, absence included, reads as false.
    if ("1".equals(value) || "true".equals(value)) {
      return true;
    }
    return false;
  }

  public void removeContents() {
    // remove all child nodes
    Iterator it = getChildElements();
    // The iterator is filled before removal starts, so removing children while looping skips none,
    // text nodes included.
    while (it.hasNext()) {
      super.removeChild((org.w3c.dom.Node)it.next());
    }
  }
  // The QName forms of SAAJ 1.3, done by the Name forms above.

  static Name toName(QName qname) {
    return new SOAPNameImpl(qname.getPrefix(), qname.getLocalPart(), qname.getNamespaceURI());
  }

  public SOAPElement addChildElement(QName qname) throws SOAPException {
    return addChildElement(toName(qname));
  }

  public SOAPElement addAttribute(QName qname, String value) throws SOAPException {
    return addAttribute(toName(qname), value);
  }

  public String getAttributeValue(QName qname) {
    return getAttributeValue(toName(qname));
  }

  public boolean removeAttribute(QName qname) {
    return removeAttribute(toName(qname));
  }

  public Iterator getChildElements(QName qname) {
    return getChildElements(toName(qname));
  }

  public Iterator getAllAttributesAsQNames() {
    IteratorImpl result = new IteratorImpl();
    for (Iterator names = getAllAttributes(); names.hasNext();) {
      Name name = (Name) names.next();
      result.addElement(new QName(name.getURI(), name.getLocalName(), name.getPrefix() == null ? "" : name.getPrefix()));
    }
    return result;
  }

  public QName getElementQName() {
    return new QName(getNamespaceURI(), getLocalName(), getPrefix() == null ? "" : getPrefix());
  }

  /**
   * Renames the element in place; the envelope, header, body and fault keep their names.
   */
  public SOAPElement setElementQName(QName newName) throws SOAPException {
    if (this instanceof javax.xml.soap.SOAPEnvelope || this instanceof SOAPHeader || this instanceof SOAPBody
        || this instanceof javax.xml.soap.SOAPFault) {
      throw new SOAPException("The name of " + getTagName() + " cannot be changed.");
    }
    String prefix = newName.getPrefix();
    init(newName.getNamespaceURI(), prefix.length() == 0 ? newName.getLocalPart() : prefix + ':' + newName.getLocalPart(),
        false, (com.sap.engine.lib.xml.dom.NodeImpl) getParentNode(), false);
    return this;
  }

  /**
   * A QName of the namespace the prefix is bound to here.
   */
  public QName createQName(String localName, String prefix) throws SOAPException {
    String uri = getNamespaceURI(prefix);
    if (uri == null) {
      throw new SOAPException("The prefix '" + prefix + "' is not bound to a namespace.");
    }
    return new QName(uri, localName, prefix);
  }

  // Role and relay of header elements are SOAP 1.2; this SOAP 1.1 implementation has the actor.

  public void setRole(String uri) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 header elements have no role; use setActor.");
  }

  public String getRole() {
    throw new UnsupportedOperationException("SOAP 1.1 header elements have no role; use getActor.");
  }

  public void setRelay(boolean relay) throws SOAPException {
    throw new UnsupportedOperationException("SOAP 1.1 header elements have no relay attribute.");
  }

  public boolean getRelay() {
    throw new UnsupportedOperationException("SOAP 1.1 header elements have no relay attribute.");
  }
}
