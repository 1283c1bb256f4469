package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.parser.handlers.SimpleAttr;
import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xml.util.QName;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Reads a WSDL 1.1 document into a WSDLDefinitions tree. Documents named by wsdl:import are read
 * too and their definitions gathered into the same tree (each named node keeps the target
 * namespace of the document it came from). A mirror is a local copy of a WSDL tree: its mapping
 * gives, for each import location as written, the local file to read instead.
 */
public class WSDLDOMLoader {

  public static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
  public static final String FEATURES_NS = "http://www.sap.com/webas/630/wsdl/features";

  private EntityResolver resolver = null;
  // set while a mirror is read
  private Properties mirrorMapping = null;
  private File mirrorDir = null;

  public WSDLDOMLoader() {
  }

  /**
   * The resolver asked first for every document read (the root and its imports); where it gives
   * no source, the location is read as a URL.
   */
  public void setWSDLResolver(EntityResolver resolver) {
    this.resolver = resolver;
  }

  public EntityResolver getWSDLResolver() {
    return resolver;
  }

  public WSDLDefinitions loadWSDLDocument(String location) throws WSDLException {
    WSDLDefinitions def = new WSDLDefinitions();
    load(toURL(location), def, true, new HashSet());
    return def;
  }

  public WSDLDefinitions loadWSDLDocument(InputStream in) throws WSDLException {
    WSDLDefinitions def = new WSDLDefinitions();
    Element root = parse(new InputSource(in)).getDocumentElement();
    loadDefinitions(root, null, def, true, new HashSet());
    return def;
  }

  /**
   * Reads the local copy of a WSDL tree: imports whose location the mapping lists are read from
   * the mapped file (absolute, or relative to the folder of the root file).
   */
  public WSDLDefinitions loadMirrorWSDLDocument(String rootFile, Properties mapping) throws WSDLException {
    mirrorMapping = mapping;
    mirrorDir = new File(rootFile).getAbsoluteFile().getParentFile();
    try {
      return loadWSDLDocument(rootFile);
    } finally {
      mirrorMapping = null;
      mirrorDir = null;
    }
  }

  /**
   * Adds the imports, schemas, messages, features, port types, bindings and services of source to
   * target.
   */
  public void joinWSDL(WSDLDefinitions target, WSDLDefinitions source) throws WSDLException {
    target.getImportDeclaratuions().addAll(source.getImportDeclaratuions());
    target.getSchemaDefinitions().addAll(source.getSchemaDefinitions());
    target.getMessages().addAll(source.getMessages());
    target.getFeatures().addAll(source.getFeatures());
    target.portTypes.addAll(source.portTypes);
    target.bindings.addAll(source.bindings);
    target.getServices().addAll(source.getServices());
  }

  private void load(String location, WSDLDefinitions def, boolean isRoot, HashSet loaded) throws WSDLException {
    if (!loaded.add(location)) {
      return;
    }
    InputSource source = null;
    if (resolver != null) {
      try {
        source = resolver.resolveEntity(null, location);
      } catch (Exception e) {
        throw new WSDLException("Cannot resolve WSDL document '" + location + "'", e);
      }
    }
    if (source == null) {
      source = new InputSource(location);
    }
    if (source.getSystemId() == null) {
      source.setSystemId(location);
    }
    Element root = parse(source).getDocumentElement();
    loadDefinitions(root, location, def, isRoot, loaded);
  }

  private Document parse(InputSource source) throws WSDLException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      if (resolver != null) {
        builder.setEntityResolver(resolver);
      }
      return builder.parse(source);
    } catch (Exception e) {
      throw new WSDLException("Cannot read WSDL document '" + source.getSystemId() + "'", e);
    }
  }

  private void loadDefinitions(Element root, String base, WSDLDefinitions def, boolean isRoot, HashSet loaded) throws WSDLException {
    if (!WSDL_NS.equals(root.getNamespaceURI()) || !"definitions".equals(root.getLocalName())) {
      throw new WSDLException("Root element is not wsdl:definitions in '" + base + "'");
    }
    String tns = attr(root, "targetNamespace");
    if (isRoot) {
      def.setName(attr(root, "name"));
      def.targetNamespace = tns;
      NamedNodeMap attributes = root.getAttributes();
      for (int i = 0; i < attributes.getLength(); i++) {
        Attr attr = (Attr) attributes.item(i);
        String name = attr.getName();
        if (!name.equals("name") && !name.equals("targetNamespace")) {
          def.getAdditionalAttributes().put(name, attr.getValue());
        }
      }
    }
    Element[] children = childElements(root);
    for (int i = 0; i < children.length; i++) {
      Element element = children[i];
      String ns = element.getNamespaceURI();
      String name = element.getLocalName();
      if (FEATURES_NS.equals(ns) && "Feature".equals(name)) {
        def.addFeature(loadFeature(element, def));
        continue;
      }
      if (!WSDL_NS.equals(ns)) {
        continue;
      }
      if (name.equals("documentation")) {
        if (isRoot) {
          def.setDocumentation(loadDocumentation(element, def));
        }
      } else if (name.equals("import")) {
        String location = attr(element, "location");
        def.addImportDeclaration(new WSDLImport(def, location, attr(element, "namespace")));
        if (location != null) {
          load(resolveImport(base, location), def, false, loaded);
        }
      } else if (name.equals("types")) {
        Element[] schemas = childElements(element);
        for (int j = 0; j < schemas.length; j++) {
          def.addSchemaDefinition(new DOMSource(schemas[j], base));
        }
      } else if (name.equals("message")) {
        def.addMessage(loadMessage(element, def, tns));
      } else if (name.equals("portType")) {
        def.addPortType(loadPortType(element, def, tns));
      } else if (name.equals("binding")) {
        def.addBinding(loadBinding(element, def, tns));
      } else if (name.equals("service")) {
        def.addService(loadService(element, def, tns));
      }
    }
  }

  /**
   * The location an import is read from: the mirror's local file where the mapping lists it, else
   * the location taken relative to the importing document.
   */
  private String resolveImport(String base, String location) throws WSDLException {
    String absolute = location;
    if (base != null) {
      try {
        absolute = new URL(new URL(base), location).toExternalForm();
      } catch (Exception e) {
        absolute = location;
      }
    }
    if (mirrorMapping != null) {
      String local = mirrorMapping.getProperty(location);
      if (local == null) {
        local = mirrorMapping.getProperty(absolute);
      }
      if (local != null) {
        File file = new File(local);
        if (!file.isAbsolute()) {
          file = new File(mirrorDir, local);
        }
        return toURL(file.getAbsolutePath());
      }
    }
    return absolute;
  }

  private WSDLMessage loadMessage(Element element, WSDLDefinitions def, String tns) throws WSDLException {
    WSDLMessage message = new WSDLMessage(def);
    named(message, element, def, tns);
    Element[] parts = childElements(element);
    for (int i = 0; i < parts.length; i++) {
      if (isWSDL(parts[i], "part")) {
        WSDLPart part = new WSDLPart(message);
        named(part, parts[i], def, tns);
        String elementName = attr(parts[i], "element");
        if (elementName != null) {
          part.setType(WSDLPart.ELEMENT, part.getQName(elementName, parts[i]));
        } else {
          String typeName = attr(parts[i], "type");
          if (typeName == null) {
            throw new WSDLException("Part '" + part.getName() + "' of message '" + message.getName() + "' has neither element nor type");
          }
          part.setType(WSDLPart.TYPE, part.getQName(typeName, parts[i]));
        }
        message.addPart(part);
      }
    }
    return message;
  }

  private SAPFeature loadFeature(Element element, WSDLDefinitions def) throws WSDLException {
    SAPFeature feature = new SAPFeature(def);
    feature.setName(attr(element, "name"));
    feature.setUri(attr(element, "uri"));
    Element[] properties = childElements(element);
    for (int i = 0; i < properties.length; i++) {
      if (FEATURES_NS.equals(properties[i].getNamespaceURI()) && "Property".equals(properties[i].getLocalName())) {
        SAPProperty property = new SAPProperty(feature);
        String qname = attr(properties[i], "qname");
        if (qname != null) {
          property.setQname(property.getQName(qname, properties[i]));
        }
        Element[] options = childElements(properties[i]);
        for (int j = 0; j < options.length; j++) {
          if (FEATURES_NS.equals(options[j].getNamespaceURI()) && "Option".equals(options[j].getLocalName())) {
            property.addOption(new SAPOption(property, attr(options[j], "value")));
          }
        }
        feature.addProperty(property);
      }
    }
    return feature;
  }

  private WSDLPortType loadPortType(Element element, WSDLDefinitions def, String tns) throws WSDLException {
    WSDLPortType portType = new WSDLPortType(def);
    named(portType, element, def, tns);
    Element[] children = childElements(element);
    for (int i = 0; i < children.length; i++) {
      if (isUseFeature(children[i])) {
        portType.addUseFeature(new SAPUseFeature(portType, attr(children[i], "feature")));
      } else if (isWSDL(children[i], "operation")) {
        WSDLOperation operation = new WSDLOperation(portType);
        named(operation, children[i], def, tns);
        operation.setParameterOrder(attr(children[i], "parameterOrder"));
        Element[] items = childElements(children[i]);
        for (int j = 0; j < items.length; j++) {
          if (isUseFeature(items[j])) {
            operation.addUseFeature(new SAPUseFeature(operation, attr(items[j], "feature")));
          } else if (isWSDL(items[j], "input")) {
            operation.setInput(loadChannel(new WSDLChannel(operation), items[j], def, tns));
          } else if (isWSDL(items[j], "output")) {
            operation.setOutput(loadChannel(new WSDLChannel(operation), items[j], def, tns));
          } else if (isWSDL(items[j], "fault")) {
            operation.addFault((WSDLFault) loadChannel(new WSDLFault(operation), items[j], def, tns));
          }
        }
        portType.addOperation(operation);
      }
    }
    return portType;
  }

  private WSDLChannel loadChannel(WSDLChannel channel, Element element, WSDLDefinitions def, String tns) throws WSDLException {
    named(channel, element, def, tns);
    String message = attr(element, "message");
    if (message == null) {
      throw new WSDLException("Operation " + element.getLocalName() + " without message attribute");
    }
    channel.setMessage(channel.getQName(message, element));
    return channel;
  }

  private WSDLBinding loadBinding(Element element, WSDLDefinitions def, String tns) throws WSDLException {
    WSDLBinding binding = new WSDLBinding(def);
    named(binding, element, def, tns);
    String type = attr(element, "type");
    if (type != null) {
      binding.setType(binding.getQName(type, element));
    }
    Element[] children = childElements(element);
    for (int i = 0; i < children.length; i++) {
      if (isUseFeature(children[i])) {
        binding.addUseFeature(new SAPUseFeature(binding, attr(children[i], "feature")));
      } else if (isWSDL(children[i], "operation")) {
        WSDLBindingOperation operation = new WSDLBindingOperation(binding);
        named(operation, children[i], def, tns);
        Element[] items = childElements(children[i]);
        for (int j = 0; j < items.length; j++) {
          if (isWSDL(items[j], "input")) {
            operation.setInput(loadBindingChannel(operation, items[j], def, tns));
          } else if (isWSDL(items[j], "output")) {
            operation.setOutput(loadBindingChannel(operation, items[j], def, tns));
          } else if (isWSDL(items[j], "fault")) {
            operation.addFault(loadBindingChannel(operation, items[j], def, tns));
          } else if (isExtension(items[j])) {
            operation.addExtension(loadExtension(items[j], operation));
          }
        }
        binding.addOperation(operation);
      } else if (isExtension(children[i])) {
        binding.addExtension(loadExtension(children[i], binding));
      }
    }
    return binding;
  }

  private WSDLBindingChannel loadBindingChannel(WSDLNode parent, Element element, WSDLDefinitions def, String tns) throws WSDLException {
    WSDLBindingChannel channel = new WSDLBindingChannel(parent);
    named(channel, element, def, tns);
    Element[] items = childElements(element);
    for (int i = 0; i < items.length; i++) {
      if (isExtension(items[i])) {
        channel.addExtension(loadExtension(items[i], channel));
      }
    }
    return channel;
  }

  private WSDLService loadService(Element element, WSDLDefinitions def, String tns) throws WSDLException {
    WSDLService service = new WSDLService(def);
    named(service, element, def, tns);
    Element[] children = childElements(element);
    for (int i = 0; i < children.length; i++) {
      if (isWSDL(children[i], "port")) {
        WSDLPort port = new WSDLPort(service);
        named(port, children[i], def, tns);
        String binding = attr(children[i], "binding");
        if (binding != null) {
          port.setBinding(port.getQName(binding, children[i]));
        }
        Element[] items = childElements(children[i]);
        for (int j = 0; j < items.length; j++) {
          if (isExtension(items[j]) && port.getExtension() == null) {
            port.setExtension(loadExtension(items[j], port));
          }
        }
        service.addPort(port);
      }
    }
    return service;
  }

  private WSDLExtension loadExtension(Element element, WSDLNode parent) {
    WSDLExtension extension = new WSDLExtension(parent);
    String localName = element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
    extension.setName(element.getNodeName(), localName, element.getNamespaceURI());
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      Attr attr = (Attr) attributes.item(i);
      String attrLocal = attr.getLocalName() != null ? attr.getLocalName() : attr.getName();
      extension.addAttribute(new SimpleAttr(attr.getName(), attrLocal, attr.getNamespaceURI(), attr.getValue()));
    }
    Element[] children = childElements(element);
    for (int i = 0; i < children.length; i++) {
      extension.addChild(loadExtension(children[i], extension));
    }
    return extension;
  }

  /**
   * Sets the name, the namespace of its document and the documentation of a node.
   */
  private void named(WSDLNamedNode node, Element element, WSDLDefinitions def, String tns) {
    node.setName(attr(element, "name"));
    node.setNamespace(tns);
    Element[] children = childElements(element);
    for (int i = 0; i < children.length; i++) {
      if (isWSDL(children[i], "documentation")) {
        node.setDocumentation(loadDocumentation(children[i], node));
        break;
      }
    }
  }

  private WSDLDocumentation loadDocumentation(Element element, WSDLNode parent) {
    WSDLDocumentation documentation = new WSDLDocumentation(parent);
    documentation.setContent(new CharArray(element.getTextContent()));
    Element[] children = childElements(element);
    if (children.length > 0) {
      documentation.setElementContent(children[0]);
    }
    return documentation;
  }

  private static boolean isWSDL(Element element, String localName) {
    return WSDL_NS.equals(element.getNamespaceURI()) && localName.equals(element.getLocalName());
  }

  private static boolean isUseFeature(Element element) {
    return FEATURES_NS.equals(element.getNamespaceURI()) && "useFeature".equals(element.getLocalName());
  }

  private static boolean isExtension(Element element) {
    return !WSDL_NS.equals(element.getNamespaceURI()) && !isUseFeature(element);
  }

  private static String attr(Element element, String name) {
    return element.hasAttribute(name) ? element.getAttribute(name) : null;
  }

  private static Element[] childElements(Element element) {
    NodeList nodes = element.getChildNodes();
    java.util.ArrayList list = new java.util.ArrayList();
    for (int i = 0; i < nodes.getLength(); i++) {
      if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
        list.add(nodes.item(i));
      }
    }
    return (Element[]) list.toArray(new Element[list.size()]);
  }

  /**
   * A location as a URL: a URL as it is, a file path as a file URL.
   */
  private static String toURL(String location) throws WSDLException {
    try {
      new URL(location);
      if (location.length() > 2 && location.charAt(1) == ':') {
        // a drive letter, not a URL scheme
        return new File(location).toURI().toURL().toExternalForm();
      }
      return location;
    } catch (java.net.MalformedURLException e) {
      try {
        return new File(location).getAbsoluteFile().toURI().toURL().toExternalForm();
      } catch (java.net.MalformedURLException e2) {
        throw new WSDLException("Invalid WSDL location '" + location + "'", e2);
      }
    }
  }
}
