package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.util.QName;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The root of the WSDL object tree: a wsdl:definitions element with its imports, schemas,
 * messages, SAP features, port types, bindings and services. Definitions read from several
 * documents (imports, joined WSDLs) are gathered into one such object; each named node keeps the
 * namespace of the document it came from.
 */
public class WSDLDefinitions extends WSDLNamedNode {

  public String targetNamespace = null;
  public String xsdNamespace = null;
  public ArrayList portTypes = new ArrayList();
  public ArrayList bindings = new ArrayList();
  private ArrayList messages = new ArrayList();
  private ArrayList services = new ArrayList();
  private ArrayList imports = new ArrayList();
  private ArrayList features = new ArrayList();
  // schemas of wsdl:types, each as a javax.xml.transform.dom.DOMSource
  private ArrayList schemaDefinitions = new ArrayList();
  // attributes of wsdl:definitions other than name and targetNamespace (namespace declarations)
  private Hashtable additionalAttributes = new Hashtable();

  public WSDLDefinitions() {
    super();
  }

  public WSDLNode getDocument() {
    return this;
  }

  public String getNamespace() {
    return targetNamespace;
  }

  public Hashtable getAdditionalAttributes() {
    return additionalAttributes;
  }

  public ArrayList getImportDeclaratuions() {
    return imports;
  }

  public void setImportDeclaratuions(ArrayList imports) {
    this.imports = imports;
  }

  public void addImportDeclaration(WSDLImport imp) {
    imports.add(imp);
  }

  public ArrayList getSchemaDefinitions() {
    return schemaDefinitions;
  }

  public void addSchemaDefinition(Object schema) {
    schemaDefinitions.add(schema);
  }

  public ArrayList getMessages() {
    return messages;
  }

  public void addMessage(WSDLMessage message) {
    messages.add(message);
  }

  public ArrayList getFeatures() {
    return features;
  }

  public void addFeature(SAPFeature feature) {
    features.add(feature);
  }

  public ArrayList getPortTypes() {
    return portTypes;
  }

  public void addPortType(WSDLPortType portType) {
    portTypes.add(portType);
  }

  public ArrayList getBindings() {
    return bindings;
  }

  public void addBinding(WSDLBinding binding) {
    bindings.add(binding);
  }

  public ArrayList getServices() {
    return services;
  }

  public void addService(WSDLService service) {
    services.add(service);
  }

  public WSDLMessage getMessage(QName name) {
    return (WSDLMessage) find(messages, name.getLocalName(), name.getURI());
  }

  public WSDLBinding getBinding(QName name) {
    return (WSDLBinding) find(bindings, name.getLocalName(), name.getURI());
  }

  public WSDLBinding getBinding(String name, String namespace) {
    return (WSDLBinding) find(bindings, name, namespace);
  }

  public WSDLPortType getPortType(QName name) {
    return (WSDLPortType) find(portTypes, name.getLocalName(), name.getURI());
  }

  public WSDLPortType getPortType(String name, String namespace) {
    return (WSDLPortType) find(portTypes, name, namespace);
  }

  public WSDLService getService(String name, String namespace) {
    return (WSDLService) find(services, name, namespace);
  }

  /**
   * The feature whose name is the local part of the given name (a sap:useFeature names it with
   * a prefix); null when there is none.
   */
  public SAPFeature getFeatureByName(String name) {
    if (name == null) {
      return null;
    }
    String localName = name.substring(name.indexOf(':') + 1);
    for (int i = 0; i < features.size(); i++) {
      SAPFeature feature = (SAPFeature) features.get(i);
      if (localName.equals(feature.getName())) {
        return feature;
      }
    }
    return null;
  }

  /**
   * The node of the list with this name and namespace; a null namespace and an empty one are the
   * same.
   */
  private static WSDLNamedNode find(ArrayList list, String name, String namespace) {
    String ns = (namespace == null) ? "" : namespace;
    for (int i = 0; i < list.size(); i++) {
      WSDLNamedNode node = (WSDLNamedNode) list.get(i);
      String nodeNs = (node.getNamespace() == null) ? "" : node.getNamespace();
      if (name != null && name.equals(node.getName()) && ns.equals(nodeNs)) {
        return node;
      }
    }
    return null;
  }
}
