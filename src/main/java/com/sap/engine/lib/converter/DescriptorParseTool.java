/*
 * The descriptor converter, written from its callers (the static checks' test manager and model
 * builders): it reads the descriptor of the context into a document (recorded as converted). The
 * descriptors' type mappings that unmarshal them into the descriptor beans (lib.descriptors(5).*.frm
 * with their types.xml) are not in the tree: unmarshal fills the connector's beans (ra.xml,
 * connector-j2ee-engine.xml, by their file names) by their setters, each element of a bean into its setter of the element's
 * name, and refuses the other descriptors.
 */
package com.sap.engine.lib.converter;

import com.sap.engine.lib.converter.util.XercesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class DescriptorParseTool {

  private static final DescriptorParseTool INSTANCE = new DescriptorParseTool();

  public static DescriptorParseTool getInstance() {
    return INSTANCE;
  }

  /** Reads the given descriptor of the context (null if the context has none) and unmarshals it. */
  public Object parseDescriptor(String fileName, int type, ConversionContext context) throws DescriptorParseException {
    InputStream in = context.getInputStream(fileName);
    if (in == null) {
      return null;
    }
    Document doc;
    try {
      if (context.getSubstVarResolver() != null) {
        in = context.getSubstVarResolver().substituteParamStream(in);
      }
      DocumentBuilder builder = XercesUtil.getDocumentBuilder(0);
      builder.setEntityResolver(new CombinedEntityResolver());
      doc = builder.parse(XercesUtil.toInputSource(in));
    } catch (SAXException e) {
      throw new DescriptorParseException(new ConversionException(
          new FileNameExceptionPair[] { new FileNameExceptionPair(fileName, e, 1) }));
    } catch (IOException e) {
      throw new DescriptorParseException(e);
    } catch (ParserConfigurationException e) {
      throw new DescriptorParseException(e);
    } finally {
      try {
        in.close();
      } catch (IOException e) {
        // the document is read already
      }
    }
    context.setConvertedDocument(fileName, doc);
    try {
      return unmarshal(fileName, doc, type);
    } catch (UnmarshalException e) {
      throw new DescriptorParseException(e);
    }
  }

  /** File names of a connector module's descriptors in the context. */
  public static final String RA_XML = "META-INF/ra.xml";
  public static final String CONNECTOR_J2EE_ENGINE_XML = "META-INF/connector-j2ee-engine.xml";
  /** The descriptor type of a connector module, as the converter's connector conversion takes it. */
  public static final int CONNECTOR = 3;

  /**
   * Reads the connector descriptors of the context: ra.xml, whose bean is returned (null if the
   * context has none), and connector-j2ee-engine.xml if the context has it.
   */
  public com.sap.engine.lib.descriptors.connector.ConnectorType parseConnector(ConversionContext context) throws DescriptorParseException {
    Object ra = parseDescriptor(RA_XML, CONNECTOR, context);
    parseDescriptor(CONNECTOR_J2EE_ENGINE_XML, CONNECTOR, context);
    return (com.sap.engine.lib.descriptors.connector.ConnectorType) ra;
  }

  /**
   * Reads connector-j2ee-engine.xml of the context into its bean, the root
   * lib.descriptors.connectorj2eeengine.ConnectorType (null if the context has none).
   */
  public Object parseConnectorJ2EE(ConversionContext context) throws DescriptorParseException {
    return parseDescriptor(CONNECTOR_J2EE_ENGINE_XML, CONNECTOR, context);
  }

  public Object unmarshal(String fileName, Document doc, int type) throws UnmarshalException {
    Element root = doc.getDocumentElement();
    Class<?> bean = type != CONNECTOR ? null : RA_XML.equals(fileName) ? com.sap.engine.lib.descriptors.connector.ConnectorType.class
        : CONNECTOR_J2EE_ENGINE_XML.equals(fileName) ? com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectorType.class : null;
    if (bean != null) {
      try {
        return bind(root, bean);
      } catch (Exception e) {
        throw new UnmarshalException("cannot read " + fileName + ": " + e, e);
      }
    }
    throw new UnmarshalException("no type mapping for descriptor " + fileName + " (root element {"
        + doc.getDocumentElement().getNamespaceURI() + "}" + doc.getDocumentElement().getLocalName() + ")");
  }

  /** Reads the XML document into a bean of the type, as unmarshal reads the connector's descriptors. */
  public static Object bind(InputStream xml, Class<?> type) throws Exception {
    return bind(XercesUtil.getDocumentBuilder(0).parse(XercesUtil.toInputSource(xml)).getDocumentElement(), type);
  }

  /** The element as the type: text for a string or a simple type (set_value), else a bean of its attributes and child elements. */
  private static Object bind(Element element, Class<?> type) throws Exception {
    String text = element.getTextContent().trim();
    if (type == java.lang.String.class || type.isPrimitive() || type == Boolean.class || type == Integer.class) {
      return value(text, type);
    }
    Object bean = type.getDeclaredConstructor().newInstance();
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      Method setter = setter(type, attributes.item(i).getLocalName() != null ? attributes.item(i).getLocalName() : attributes.item(i).getNodeName());
      if (setter != null && setter.getParameterTypes()[0] == java.lang.String.class) {
        setter.invoke(bean, attributes.item(i).getNodeValue());
      }
    }
    for (Method method : type.getMethods()) {
      if (method.getName().equals("set_value") && method.getParameterCount() == 1) {
        method.invoke(bean, value(text, method.getParameterTypes()[0]));
      }
    }
    List<java.lang.String> done = new ArrayList<java.lang.String>();
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (!(child instanceof Element) || done.contains(child.getLocalName())) {
        continue;
      }
      java.lang.String name = child.getLocalName();
      done.add(name);
      Object target = bean;
      Method setter = setter(type, name);
      Method group = setter == null ? setter(type, "choice-group1") : null;
      if (group != null) {
        // an element of a choice (jms-resources.xml's factory and destination kinds) is set on the bean's choice group
        target = type.getMethod("getChoiceGroup1").invoke(bean);
        if (target == null) {
          target = group.getParameterTypes()[0].getDeclaredConstructor().newInstance();
          group.invoke(bean, target);
        }
        setter = setter(target.getClass(), name);
      }
      if (setter == null) {
        continue;
      }
      Class<?> parameter = setter.getParameterTypes()[0];
      if (parameter.isArray()) {
        List<Object> items = new ArrayList<Object>();
        for (Node item = child; item != null; item = item.getNextSibling()) {
          if (item instanceof Element && name.equals(item.getLocalName())) {
            items.add(bind((Element) item, parameter.getComponentType()));
          }
        }
        Object array = Array.newInstance(parameter.getComponentType(), items.size());
        for (int i = 0; i < items.size(); i++) {
          Array.set(array, i, items.get(i));
        }
        setter.invoke(target, array);
      } else {
        setter.invoke(target, bind((Element) child, parameter));
      }
    }
    return bean;
  }

  /** The one-argument setter of the XML name (resourceadapter-class: setResourceadapterClass), or null. */
  private static Method setter(Class<?> type, java.lang.String xmlName) {
    StringBuilder name = new StringBuilder("set");
    for (java.lang.String word : xmlName.split("-")) {
      name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
    }
    for (Method method : type.getMethods()) {
      if (method.getName().equals(name.toString()) && method.getParameterCount() == 1) {
        return method;
      }
    }
    return null;
  }

  private static Object value(java.lang.String text, Class<?> type) {
    if (type == boolean.class || type == Boolean.class) {
      return Boolean.valueOf(text);
    }
    if (type == int.class || type == Integer.class) {
      return Integer.valueOf(text);
    }
    if (type == java.lang.String.class) {
      return text;
    }
    try {
      return type.getConstructor(java.lang.String.class).newInstance(text);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("not a value of " + type.getName() + ": " + text, e);
    }
  }
}
