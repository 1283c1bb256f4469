package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.parser.handlers.SimpleAttr;

import java.util.ArrayList;

/**
 * An extension element from another namespace inside a WSDL element (soap:binding,
 * soap:operation, soap:body, soap:address, ...): its name, namespace, attributes and child
 * elements.
 */
public class WSDLExtension extends WSDLNode {

  private String qName = null;
  private String localName = null;
  private String uri = null;
  private ArrayList attributes = new ArrayList();
  private ArrayList children = new ArrayList();

  public WSDLExtension() {
    super();
  }

  public WSDLExtension(WSDLNode parent) {
    super(parent);
  }

  public void setName(String qName, String localName, String uri) {
    this.qName = qName;
    this.localName = localName;
    this.uri = uri;
  }

  /**
   * The element's name as written, with its prefix.
   */
  public String getName() {
    return qName;
  }

  public String getLocalName() {
    return localName;
  }

  public String getURI() {
    return uri;
  }

  public void addAttribute(SimpleAttr attr) {
    attributes.add(attr);
  }

  /**
   * The attributes as SimpleAttr entries.
   */
  public ArrayList getAttributes() {
    return attributes;
  }

  /**
   * The value of the attribute with this local name, or null when there is none.
   */
  public String getAttribute(String localName) {
    for (int i = 0; i < attributes.size(); i++) {
      SimpleAttr attr = (SimpleAttr) attributes.get(i);
      if (localName.equals(attr.localName)) {
        return attr.value;
      }
    }
    return null;
  }

  public void addChild(WSDLExtension child) {
    children.add(child);
  }

  public ArrayList getChildren() {
    return children;
  }
}
