package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.util.QName;

/**
 * A WSDL node that has a name in the target namespace of its definitions and may carry a
 * documentation element.
 */
public class WSDLNamedNode extends WSDLNode {

  private String name = null;
  private String namespace = null;
  private WSDLDocumentation documentation = null;

  public WSDLNamedNode() {
    super();
  }

  public WSDLNamedNode(WSDLNode parent) {
    super(parent);
  }

  public WSDLNamedNode(WSDLNode parent, String name) {
    super(parent);
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * The namespace the name is qualified by: the one set on this node, else the target namespace
   * of the definitions the node belongs to (null when it belongs to none).
   */
  public String getNamespace() {
    if (namespace == null && getParentNode() != null) {
      WSDLNode document = getDocument();
      if (document instanceof WSDLDefinitions) {
        return ((WSDLDefinitions) document).targetNamespace;
      }
    }
    return namespace;
  }

  public void setNamespace(String namespace) {
    this.namespace = namespace;
  }

  public QName getQName() {
    return new QName(name, getNamespace());
  }

  public WSDLDocumentation getDocumentation() {
    return documentation;
  }

  public void setDocumentation(WSDLDocumentation documentation) {
    this.documentation = documentation;
  }
}
