package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.parser.handlers.SimpleAttr;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Element;

/**
 * What the writers of a WSDL object tree share: the factories, the document being built and its
 * root, and the writing of documentation, feature references, bindings and extension elements.
 */
public abstract class AbstractWSDLDefinitionsParser {

  protected static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
  protected static final String FEATURES_NS = "http://www.sap.com/webas/630/wsdl/features";

  protected static DocumentBuilderFactory factory;
  protected static TransformerFactory transformerFactory = TransformerFactory.newInstance();

  static {
    factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
  }

  protected org.w3c.dom.Document doc;
  protected Element root;
  protected WSDLDefinitions def;

  /**
   * Writes the node's documentation, if it has one, as the first child of the element: its
   * element content when it has some, else its text.
   */
  protected void parseDocumentation(Element element, WSDLNamedNode node) {
    WSDLDocumentation documentation = node.getDocumentation();
    if (documentation == null) {
      return;
    }
    Element docElement = doc.createElementNS(WSDL_NS, "wsdl:documentation");
    if (documentation.getElementContent() != null) {
      docElement.appendChild(doc.importNode(documentation.getElementContent(), true));
    } else {
      docElement.appendChild(doc.createTextNode(documentation.getContent().toString()));
    }
    element.insertBefore(docElement, element.getFirstChild());
  }

  /**
   * Writes a sap:useFeature element for each feature reference in the list.
   */
  protected void parseUseFeatures(Element element, ArrayList useFeatures) {
    if (useFeatures == null) {
      return;
    }
    for (int i = 0; i < useFeatures.size(); i++) {
      SAPUseFeature useFeature = (SAPUseFeature) useFeatures.get(i);
      Element useElement = doc.createElementNS(FEATURES_NS, "sap:useFeature");
      useElement.setAttribute("feature", useFeature.getFeature());
      element.appendChild(useElement);
    }
  }

  /**
   * Writes a binding with its extension elements, feature references and operations under the
   * root.
   */
  protected void parseBinding(WSDLBinding binding) {
    Element bindingEl = doc.createElementNS(WSDL_NS, "wsdl:binding");
    bindingEl.setAttribute("name", binding.getName());
    bindingEl.setAttribute("type", binding.getType().getQName());
    parseDocumentation(bindingEl, binding);
    parseUseFeatures(bindingEl, binding.getUseFeatures());
    parseExtensionElements(binding.getExtensions(), bindingEl);
    ArrayList operations = binding.getOperations();
    for (int i = 0; i < operations.size(); i++) {
      WSDLBindingOperation operation = (WSDLBindingOperation) operations.get(i);
      Element operationEl = doc.createElementNS(WSDL_NS, "wsdl:operation");
      operationEl.setAttribute("name", operation.getName());
      parseDocumentation(operationEl, operation);
      parseExtensionElements(operation.getExtensions(), operationEl);
      parseBindingChannel(operation.getInput(), "wsdl:input", operationEl);
      parseBindingChannel(operation.getOutput(), "wsdl:output", operationEl);
      ArrayList faults = operation.getFaults();
      for (int j = 0; j < faults.size(); j++) {
        parseBindingChannel((WSDLBindingChannel) faults.get(j), "wsdl:fault", operationEl);
      }
      bindingEl.appendChild(operationEl);
    }
    root.appendChild(bindingEl);
  }

  private void parseBindingChannel(WSDLBindingChannel channel, String elementName, Element parent) {
    if (channel == null) {
      return;
    }
    Element channelEl = doc.createElementNS(WSDL_NS, elementName);
    if (channel.getName() != null) {
      channelEl.setAttribute("name", channel.getName());
    }
    parseDocumentation(channelEl, channel);
    parseExtensionElements(channel.getExtensions(), channelEl);
    parent.appendChild(channelEl);
  }

  private void parseExtensionElements(ArrayList extensions, Element parent) {
    for (int i = 0; i < extensions.size(); i++) {
      parseExtensionElement((WSDLExtension) extensions.get(i), parent);
    }
  }

  /**
   * Writes an extension element, its attributes and its child elements under the parent; a null
   * extension writes nothing.
   */
  protected void parseExtensionElement(WSDLExtension extension, Element parent) {
    if (extension == null) {
      return;
    }
    Element extElement = doc.createElementNS(extension.getURI(), extension.getName());
    ArrayList attributes = extension.getAttributes();
    for (int i = 0; i < attributes.size(); i++) {
      SimpleAttr attr = (SimpleAttr) attributes.get(i);
      if (attr.uri != null && attr.uri.length() > 0) {
        extElement.setAttributeNS(attr.uri, attr.qName, attr.value);
      } else {
        extElement.setAttribute(attr.qName, attr.value);
      }
    }
    ArrayList children = extension.getChildren();
    for (int i = 0; i < children.size(); i++) {
      parseExtensionElement((WSDLExtension) children.get(i), extElement);
    }
    parent.appendChild(extElement);
  }
}
