package com.sap.engine.lib.xml.dom;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * A document of the engine's DOM, and the factory of its nodes. It has no document type.
 */
public class DocumentImpl extends NodeImpl implements Document {

  static final DOMImplementation IMPLEMENTATION = new DOMImplementation() {
    public boolean hasFeature(String feature, String version) {
      return ("Core".equalsIgnoreCase(feature) || "XML".equalsIgnoreCase(feature))
          && (version == null || version.length() == 0 || version.equals("1.0") || version.equals("2.0") || version.equals("3.0"));
    }

    public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId) throws DOMException {
      throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Document types are not supported");
    }

    public Document createDocument(String namespaceURI, String qualifiedName, DocumentType doctype) throws DOMException {
      if (doctype != null) {
        createDocumentType(null, null, null);
      }
      DocumentImpl document = new DocumentImpl();
      if (qualifiedName != null) {
        document.appendChild(document.createElementNS(namespaceURI, qualifiedName));
      }
      return document;
    }

    public Object getFeature(String feature, String version) {
      return hasFeature(feature, version) ? this : null;
    }
  };

  private String documentURI;
  private String xmlVersion = "1.0";
  private boolean xmlStandalone;
  private boolean strictErrorChecking = true;

  public DocumentImpl() {
    children = new ArrayList();
  }

  /**
   * Sets where the document was read from; relative references in it are resolved against it.
   */
  public void setLocation(URL location) {
    documentURI = (location == null) ? null : location.toString();
  }

  /**
   * Empties the document (one taken for reuse) and gives it the document element (none for null)
   * and the location it was read from (none for null).
   */
  public void init(Element documentElement, URL location) {
    while (!children.isEmpty()) {
      removeChild((Node) children.get(0));
    }
    clearAugmentations();
    setLocation(location);
    if (documentElement != null) {
      appendChild(documentElement);
    }
  }

  Document document() {
    return this;
  }

  boolean accepts(NodeImpl child) {
    short type = child.getNodeType();
    return (type == ELEMENT_NODE && getDocumentElement() == null) || type == COMMENT_NODE || type == PROCESSING_INSTRUCTION_NODE;
  }

  /**
   * A document belongs to no document; what it holds belongs to it.
   */
  public void setOwner(Document document, boolean deep) {
    for (int i = 0; i < children.size(); i++) {
      ((NodeImpl) children.get(i)).setOwner(this, true);
    }
  }

  public Node cloneNode(boolean deep) {
    DocumentImpl copy = (DocumentImpl) super.cloneNode(deep);
    copy.setOwner(copy, true);
    return copy;
  }

  public short getNodeType() {
    return DOCUMENT_NODE;
  }

  public String getNodeName() {
    return "#document";
  }

  public String getTextContent() {
    return null;
  }

  public void setTextContent(String textContent) {
  }

  public DocumentType getDoctype() {
    return null;
  }

  public DOMImplementation getImplementation() {
    return IMPLEMENTATION;
  }

  public Element getDocumentElement() {
    for (int i = 0; i < children.size(); i++) {
      if (children.get(i) instanceof Element) {
        return (Element) children.get(i);
      }
    }
    return null;
  }

  public Element createElement(String tagName) throws DOMException {
    ElementImpl element = new ElementImpl(this);
    element.init(null, tagName, false, null, true);
    return element;
  }

  public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException {
    ElementImpl element = new ElementImpl(this);
    element.init(namespaceURI, qualifiedName, false, null, false);
    return element;
  }

  public DocumentFragment createDocumentFragment() {
    return new DocumentFragmentImpl(this);
  }

  public Text createTextNode(String data) {
    TextImpl text = new TextImpl(this);
    text.setData(data);
    return text;
  }

  public Comment createComment(String data) {
    CommentImpl comment = new CommentImpl(this);
    comment.setData(data);
    return comment;
  }

  public CDATASection createCDATASection(String data) throws DOMException {
    CDATASectionImpl section = new CDATASectionImpl(this);
    section.setData(data);
    return section;
  }

  public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException {
    return new ProcessingInstructionImpl(this, target, data);
  }

  public Attr createAttribute(String name) throws DOMException {
    AttrImpl attr = new AttrImpl(this);
    attr.setNames(null, name, true);
    return attr;
  }

  public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException {
    AttrImpl attr = new AttrImpl(this);
    attr.setNames(namespaceURI, qualifiedName, false);
    return attr;
  }

  public EntityReference createEntityReference(String name) throws DOMException {
    throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Entity references are not supported");
  }

  public NodeList getElementsByTagName(String tagname) {
    List found = new ArrayList();
    ElementImpl.collect(this, null, tagname, false, found);
    return new StaticList(found);
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
    List found = new ArrayList();
    ElementImpl.collect(this, namespaceURI, localName, true, found);
    return new StaticList(found);
  }

  public Element getElementById(String elementId) {
    NodeList elements = getElementsByTagName("*");
    for (int i = 0; i < elements.getLength(); i++) {
      NamedNodeMap attributes = elements.item(i).getAttributes();
      for (int j = 0; j < attributes.getLength(); j++) {
        Attr attr = (Attr) attributes.item(j);
        if (attr.isId() && attr.getValue().equals(elementId)) {
          return (Element) elements.item(i);
        }
      }
    }
    return null;
  }

  /**
   * A copy of the node (of any DOM) that belongs to this document.
   */
  public Node importNode(Node importedNode, boolean deep) throws DOMException {
    Node copy;
    switch (importedNode.getNodeType()) {
      case ELEMENT_NODE:
        Element element = (importedNode.getLocalName() == null) ? createElement(importedNode.getNodeName())
            : createElementNS(importedNode.getNamespaceURI(), importedNode.getNodeName());
        NamedNodeMap attributes = importedNode.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
          element.setAttributeNodeNS((Attr) importNode(attributes.item(i), true));
        }
        copy = element;
        break;
      case ATTRIBUTE_NODE:
        Attr attr = (importedNode.getLocalName() == null) ? createAttribute(importedNode.getNodeName())
            : createAttributeNS(importedNode.getNamespaceURI(), importedNode.getNodeName());
        attr.setValue(importedNode.getNodeValue());
        return attr;
      case TEXT_NODE:
        return createTextNode(importedNode.getNodeValue());
      case CDATA_SECTION_NODE:
        return createCDATASection(importedNode.getNodeValue());
      case COMMENT_NODE:
        return createComment(importedNode.getNodeValue());
      case PROCESSING_INSTRUCTION_NODE:
        return createProcessingInstruction(importedNode.getNodeName(), importedNode.getNodeValue());
      case DOCUMENT_FRAGMENT_NODE:
        copy = createDocumentFragment();
        break;
      default:
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Cannot import a " + importedNode.getNodeName());
    }
    if (deep) {
      for (Node child = importedNode.getFirstChild(); child != null; child = child.getNextSibling()) {
        copy.appendChild(importNode(child, true));
      }
    }
    return copy;
  }

  public Node adoptNode(Node source) throws DOMException {
    if (!(source instanceof NodeImpl) || source instanceof DocumentImpl) {
      throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Cannot adopt a " + source.getNodeName());
    }
    NodeImpl node = (NodeImpl) source;
    if (node instanceof AttrImpl && ((AttrImpl) node).ownerElement != null) {
      ((AttrImpl) node).ownerElement.removeAttributeNode((Attr) node);
    } else if (node.parent != null) {
      node.parent.removeChild(node);
    }
    node.setOwner(this, true);
    return node;
  }

  public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException {
    if (n.getOwnerDocument() != this) {
      throw new DOMException(DOMException.WRONG_DOCUMENT_ERR, "The node belongs to another document");
    }
    if (n instanceof ElementImpl) {
      ((ElementImpl) n).init(namespaceURI, qualifiedName, false, ((ElementImpl) n).parent, false);
    } else if (n instanceof AttrImpl) {
      ((AttrImpl) n).setNames(namespaceURI, qualifiedName, false);
    } else {
      throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Only elements and attributes can be renamed");
    }
    return n;
  }

  public String getInputEncoding() {
    return null;
  }

  public String getXmlEncoding() {
    return null;
  }

  public boolean getXmlStandalone() {
    return xmlStandalone;
  }

  public void setXmlStandalone(boolean xmlStandalone) throws DOMException {
    this.xmlStandalone = xmlStandalone;
  }

  public String getXmlVersion() {
    return xmlVersion;
  }

  public void setXmlVersion(String xmlVersion) throws DOMException {
    this.xmlVersion = xmlVersion;
  }

  public boolean getStrictErrorChecking() {
    return strictErrorChecking;
  }

  public void setStrictErrorChecking(boolean strictErrorChecking) {
    this.strictErrorChecking = strictErrorChecking;
  }

  public String getDocumentURI() {
    return documentURI;
  }

  public void setDocumentURI(String documentURI) {
    this.documentURI = documentURI;
  }

  public String getBaseURI() {
    return documentURI;
  }

  public DOMConfiguration getDomConfig() {
    throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "DOM configuration is not supported");
  }

  public void normalizeDocument() {
    normalize();
  }

  public String lookupNamespaceURI(String prefix) {
    Element root = getDocumentElement();
    return (root == null) ? null : root.lookupNamespaceURI(prefix);
  }

  public String lookupPrefix(String namespaceURI) {
    Element root = getDocumentElement();
    return (root == null) ? null : root.lookupPrefix(namespaceURI);
  }

  public boolean isDefaultNamespace(String namespaceURI) {
    Element root = getDocumentElement();
    return root != null && root.isDefaultNamespace(namespaceURI);
  }
}
