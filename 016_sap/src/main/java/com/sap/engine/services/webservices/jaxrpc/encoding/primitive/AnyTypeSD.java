/*
 * Converts values declared as XML Schema anyType to and from XML, either as DOM nodes or through
 * the token reader and writer. When serializing, it looks up the default schema type for the
 * value's runtime class in the context's TypeMappingImpl and hands off to that type's serializer;
 * unmapped values are written only if they are DOM elements or text, and otherwise as xsi:nil.
 * When deserializing, a java.lang.Object target is resolved through the xsi:type attribute and the
 * default Java type it maps to, and that deserializer is used. Without an xsi:type, a reader-based
 * Object target or an org.w3c.dom.Node target is returned as a DOM fragment. The static
 * objectClass and nodeClass caches are filled lazily on first comparison.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.dom.DocumentImpl;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;

/**
 * Serialization/deserialization of primitive type: anyType
 * Xsd schema type: http://www.w3.org/2001/XMLSchema:anyType
 */
public class AnyTypeSD extends GeneratedSimpleType implements SerializerBase, DeserializerBase {
  /**
   * Cached java.lang.Object class, assigned inside the deserialize conditions through classForName
   * the first time it is still null.
   */
  static Class objectClass;
  /**
   * Cached org.w3c.dom.Node class, filled lazily the same way, only by the token reader
   * deserializer.
   */
  static Class nodeClass;

  public void serialize(Object value, Node node, SOAPSerializationContext context) throws MarshalException {
    // A null value is marked xsi:nil="true" only when the target is an element; for any other node
    // type nothing is written.
    if(value == null) {
      if(node.getNodeType() == Element.ELEMENT_NODE) {
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
      return;
    }
    //special case processing:
    Class valueClz = value.getClass();
    TypeMappingImpl tMap = (TypeMappingImpl)context.getTypeMapping();
    // The lookup key is the source-style declaration, so an int[] value is looked up as "int[]"
    // rather than its JVM name "[I".
    QName xmlType = tMap.getDefaultSchemaType(getJavaClassDeclaration(valueClz));

    if(xmlType != null) {
      // _d_originalUri returns a fixed non-empty string in this class, so every mapped value gets
      // the xsi:type attributes below.
      if(_d_originalUri() != null && _d_originalUri().length() != 0) {
        Element el = (Element)node;
        //set manually, to make the node valid
        el.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", xmlType.getNamespaceURI());
        el.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + xmlType.getLocalPart());
      }
      //use the serializer for the default schema type
      SerializerFactory ser = tMap.getSerializer(valueClz, xmlType);
      if(ser == null) {
        //there is no serializer factory for the default registered schema type and class
        throw new XmlMarshalException("webservices_3104", xmlType.getNamespaceURI(), xmlType.getLocalPart(), valueClz.getName());
      } else {
        // A null mechanism is requested, and the result is cast to SerializerBase so the Node
        // overload can be called directly.
        SerializerBase callSer = (SerializerBase) ser.getSerializerAs(null);
        callSer.serialize(value, node, context);
      }
    } else {
      //if there is no default mapping for the java type then only
      //DOM elements and text nodes are serialized, all else is
      //written as nil
      if(node.getNodeType() == Element.ELEMENT_NODE) {
        Element el = (Element) node;
        // Only the source element's children are deep-imported into the target's document; its own
        // attributes are not copied, unlike in the token writer overload.
        if(value instanceof Element) {
          NodeList content = ((Element)value).getChildNodes();
          //take the child references first, then import each into the target document
          Node[] children = new Node[content.getLength()];
          for(int i = 0; i < children.length; i++) {
            children[i] = content.item(i);
          }
          for(int i = 0; i < children.length; i++) {
            el.appendChild(el.getOwnerDocument().importNode(children[i], true));
          }
        } else if(value instanceof CDATASection) {
          el.appendChild(el.getOwnerDocument().createCDATASection(((CDATASection)value).getData()));
        } else if(value instanceof Text) {
          el.appendChild(el.getOwnerDocument().createTextNode(((Text)value).getData()));
        } else {
          el.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
        }
      }
    }
  }

  public void serialize(Object value, XMLTokenWriter xmlWriter, SOAPSerializationContext context) throws MarshalException, IOException {
    // A null value writes xsi:nil="true" and then leave(); every path in this method ends with
    // leave().
    if(value == null) {
      xmlWriter.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
      xmlWriter.leave();
      return;
    }
    //special case processing:
    Class valueClz = value.getClass();
    TypeMappingImpl tMap = (TypeMappingImpl)context.getTypeMapping();
    QName xmlType = tMap.getDefaultSchemaType(getJavaClassDeclaration(valueClz));

    if(xmlType != null) {
      //use the serializer for the default schema type
      SerializerFactory ser = tMap.getSerializer(valueClz, xmlType);
      if(ser == null) {
        //there is no serializer factory for the default registered schema type and class
        throw new XmlMarshalException("webservices_3104", xmlType.getNamespaceURI(), xmlType.getLocalPart(), valueClz.getName());
      } else {
        SerializerBase callSer = (SerializerBase)ser.getSerializerAs(null);
        // Sets the context's type-use flag before delegating; the Node overload does not set it.
        context.setTypeUse(true);
        callSer.serialize(value, xmlWriter, context);
      }
    } else {
      //if there is no default mapping for the java type then only
      //DOM elements and text nodes are serialized, all else is
      //written as nil
      if (value instanceof Element) {
        NamedNodeMap attrs = ((Element)value).getAttributes();
        for(int i = 0; i < attrs.getLength(); i++) {
          Attr attr = (Attr)attrs.item(i);
          // An xmlns:p declaration becomes a writer prefix mapping, registered only when the
          // writer does not already give that namespace the same prefix. A bare xmlns default
          // declaration is dropped, and every other attribute is written as is.
          if(attr.getName().startsWith("xmlns:")) {
            String dprefix = DOM.qnameToLocalName(attr.getName());
            String dnamespace = attr.getValue();
            if(! dprefix.equals(xmlWriter.getPrefixForNamespace(dnamespace))) {
              xmlWriter.setPrefixForNamespace(dprefix, dnamespace);
            }
          } else if(!"xmlns".equals(attr.getName())) {
            xmlWriter.writeAttribute(attr.getNamespaceURI(), attr.getLocalName(), attr.getValue());
          }
        }
        NodeList content = ((Element)value).getChildNodes();
        for(int i = 0; i < content.getLength(); i++) {
          // Each child node, not the element itself, is streamed out, so the content ends up
          // inside the element the writer is currently on.
          XMLTokenWriterImpl.outputDomToWriter(xmlWriter, content.item(i));
        }
        xmlWriter.leave();
      } else if(value instanceof Text) {
        XMLTokenWriterImpl.outputDomToWriter(xmlWriter, (Text)value);
        xmlWriter.leave();
      } else {
        xmlWriter.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
        xmlWriter.leave();
      }
    }
  }

  /**
   * Strips array levels and appends "[]" once per level, so String[][] yields
   * "java.lang.String[][]" instead of "[[Ljava.lang.String;".
   */
  private String getJavaClassDeclaration(Class clz) {
    int dim = 0;
    while(clz.isArray()) {
      clz = clz.getComponentType();
      dim++;
    }
    String res = clz.getName();
    for (int i = 0; i < dim; i++) {
      res += "[]";
    }
    return res;
  }
  
  public String serialize(Object value, com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext context) throws MarshalException {
    // Uses the value's toString, with no type mapping lookup.
    return value.toString();
  }

  public java.lang.String _d_originalUri() {
    return "http://www.w3.org/2001/XMLSchema";
  }

  public java.lang.String _d_originalLocalName() {
    return "anyType";
  }

  public java.lang.String getMechanismType() {
    return null;
  }

  /**
   * Exceptions are thrown in order for a null target class, a non-element node, and a missing type
   * mapping. After that, null is returned for xsi:nil, for a missing or unmapped xsi:type, and for
   * any target class other than Object.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    if(resultClass == null) {
      //This deserializer does not know how to determine a java type, from the default mapping of the xsd type.
      throw new XmlUnmarshalException("webservices_3111");
    }

    if(node.getNodeType() != Node.ELEMENT_NODE) {
      throw new XmlUnmarshalException("webservices_3114");
    }

    TypeMappingImpl tMap = (TypeMappingImpl)context.getTypeMapping();
    if(tMap == null) {
      throw new XmlUnmarshalException("webservices_3113");
    }

    Element el = (Element) node;
    Attr niil = el.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","nil");
    // Any xsi:nil attribute counts, whatever its value, unlike the reader overload, which accepts
    // only "true" or "1".
    if(niil != null) {
      return null;
    }
    // Short-circuit order matters: a cached match returns at once, and only a null cache is filled
    // and then compared; a filled cache that differs fails the test.
    if(resultClass == objectClass || objectClass == null &&  resultClass == (objectClass= classForName("java.lang.Object"))) {

      //get the type. Hope that the type has been mapped to an java type
      String xsiType = el.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
      if(xsiType.length() != 0) {
        // The xsi:type prefix is resolved against the namespace declarations in scope at this
        // element.
        String uriType = DOM.prefixToURI(DOM.qnameToPrefix(xsiType), el);
        String localName = DOM.qnameToLocalName(xsiType);
        QName xmlType = new QName(uriType, localName);
        String javaType = tMap.getDefaultJavaType(xmlType);
        if(javaType != null) {
          // The application class loader from the context is preferred, and this class's own
          // loader is used when it is null.
          resultClass = loadClass(javaType, context.getApplClassLoader() == null ? getClass().getClassLoader() : context.getApplClassLoader());
          DeserializerFactory factory = tMap.getDeserializer(resultClass, xmlType);
          if(factory == null) {
            throw new XmlUnmarshalException("webservices_3105", uriType, localName, resultClass);
          }
          DeserializerBase des = (DeserializerBase)factory.getDeserializerAs(null);
          return des.deserialize(el, context, resultClass);
        }
      }
    } //else not supported
    return null;
  }

  private Class loadClass(String clDecl, ClassLoader loader) throws UnmarshalException {
    // Primitive names are mapped by hand because ClassLoader.loadClass cannot return primitive
    // classes. A trailing "[]" marks an array declaration.
    int ind = clDecl.indexOf("[]");
    try {
      if(ind == -1) {
        if(clDecl.equals("byte")) {
          return byte.class;
        } else if(clDecl.equals("char")) {
          return char.class;
        } else if(clDecl.equals("boolean")) {
          return boolean.class;
        } else if(clDecl.equals("short")) {
          return short.class;
        } else if(clDecl.equals("int")) {
          return int.class;
        } else if(clDecl.equals("float")) {
          return float.class;
        } else if(clDecl.equals("long")) {
          return long.class;
        } else if(clDecl.equals("double")) {
          return double.class;
        } else {
          return loader.loadClass(clDecl);
        }
      } else {
        // The dimension count comes from the suffix length: for "int[][]", ind is 3 and (7-3)/2
        // gives 2, so a zero-sized int[0][0] array is built only to get the int[][] class.
        int arrDim[] = new int[(clDecl.length() - ind) / 2];
        Class compClass = loadClass(clDecl.substring(0, ind), loader);
        return Array.newInstance(compClass, arrDim).getClass();
      }
    } catch (ClassNotFoundException e) {
      // The failure message includes the full declaration, including any "[]" suffix.
      throw new XmlUnmarshalException("webservices_3136", clDecl, getClass().getName(), e);
    }
  }

  public Object deserialize(XMLTokenReader xmlTokenReader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    if (resultClass == null) {
      //This deserializer does not know how to determine a java type, from the default mapping of the xsd type.
      throw new XmlUnmarshalException("webservices_3111");
    }

    // The reader must be in state 1 on entry; the attributes read below come from the reader's
    // current position.
    if(xmlTokenReader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    TypeMappingImpl tMap = (TypeMappingImpl)context.getTypeMapping();
    if(tMap == null) {
      throw new XmlUnmarshalException("webservices_3113");
    }
    Attributes attrs = xmlTokenReader.getAttributes();
    String attr = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if ("true".equals(attr) || "1".equals(attr)) {
      try {
        // Moves the reader past the nil element before returning null.
        xmlTokenReader.next();
        return null;
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
    }

    if(resultClass == objectClass || objectClass == null &&  resultClass == (objectClass= classForName("java.lang.Object"))) {
      String xsiType = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "type"); //this type is fully qualified!
      // Without an xsi:type, an Object target receives the element as a DOM tree built in a new
      // DocumentImpl.
      if(xsiType == null) {
        Document doc = new DocumentImpl();
        try {
          return xmlTokenReader.getDOMRepresentation(doc);
        } catch (ParserException p) {
          throw new XmlUnmarshalException("webservices_3125", p);
        }
      } else {
        // Unlike the Node overload, the prefix is resolved through the reader's current prefix
        // mappings. An unmapped type falls through to the skip at the end.
        String uriType = xmlTokenReader.getPrefixMapping(DOM.qnameToPrefix(xsiType));
        String localName = DOM.qnameToLocalName(xsiType);
        QName xmlType = new QName(uriType, localName);
        String javaType = tMap.getDefaultJavaType(xmlType);
        if(javaType != null) {
          resultClass = loadClass(javaType, context.getApplClassLoader() == null ? getClass().getClassLoader() : context.getApplClassLoader());
          DeserializerFactory factory = tMap.getDeserializer(resultClass, xmlType);
          if(factory == null) {
            throw new XmlUnmarshalException("webservices_3105", uriType, localName, resultClass);
          }
          DeserializerBase des = (DeserializerBase)factory.getDeserializerAs(null);
          return des.deserialize(xmlTokenReader,context, resultClass);
        }
      }
    } else if(resultClass ==  nodeClass || nodeClass == null && resultClass == (nodeClass=classForName("org.w3c.dom.Node"))) {
      Document doc = new DocumentImpl();
      try {
        return xmlTokenReader.getDOMRepresentation(doc);
      } catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
      }
    } //else not supported
    try {
      // For unsupported targets or unmapped types, the reader is advanced and any character
      // content is skipped, and null is returned.
      xmlTokenReader.next();
      xmlTokenReader.passChars(); //skip character content sent where a component is expected
      return null;
    } catch (ParserException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
  }

  public Object deserialize(String string, SOAPDeserializationContext context, Class javaType) throws UnmarshalException {
    // The string is returned unchanged; the requested Java type is ignored.
    return string;
  }

  static Class classForName(String str) {
    try {
      // Loads through Class.forName and turns ClassNotFoundException into NoClassDefFoundError, so
      // callers need no checked exception handling.
      return Class.forName(str);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
