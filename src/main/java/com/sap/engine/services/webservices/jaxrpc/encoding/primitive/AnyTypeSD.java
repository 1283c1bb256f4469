package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.dom.DocumentImpl;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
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
 * This class serializes/deserializes xsd:anyType.
 */

public class AnyTypeSD extends GeneratedSimpleType{

  public AnyTypeSD() {
    _d_LocalName = "anyType";
  }

  public AnyTypeSD(String namespace, String name) {
    _d_LocalName = name;
    _d_Namespace = namespace;
  }
  
  
  /**
   * xsd:anyType can accept any Java object.
   * it will accept objects for which a serilaizer one can be found;
   * it will accept org.w3c.dom.Element with xsd:any type of content for an element
   * or org.w3c.dom.CDATA and text if there is no serilaizer for the Java object.
   * otherwise the element is marked with xsi:nil.
   */
  public void serialize(Object object, Node node,
    SOAPSerializationContext context)
    throws MarshalException
  {
    if (object == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    }
    else {
      Class javaCl = object.getClass();
      TypeMappingImpl tm = (TypeMappingImpl)context.getTypeMapping();
      // The lookup uses the declaration form, so an array arrives as "java.lang.Object[]" here,
      // as in the token-writer path.
      QName defQName = tm.getDefaultSchemaType(getJavaClassDeclaration(javaCl));
      if (defQName != null) {
        // type information is only written when an original namespace is set
        if (_d_originalUri() != null && _d_originalUri().length() != 0) {
          ((Element)node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns",
            defQName.getNamespaceURI());
          ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
            "tns:" + defQName.getLocalPart());
        }
        SerializerFactory sf = tm.getSerializer(javaCl, defQName);
        if (sf == null) {
          throw new XmlMarshalException(
            "webservices_3104",
            defQName.getNamespaceURI(), defQName.getLocalPart(),
            javaCl.getName());
        }
        // The serializer found for the value's own schema type writes the content, so the anyType
        // element carries whatever that type produces.
        SerializerBase sb = (SerializerBase)sf.getSerializerAs(null);
        sb.serialize(object, node, context);
      }
      else {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          Element elem = (Element)node;
          if (object instanceof Element) {
            NodeList children = ((Element)object).getChildNodes();
            // Children are appended directly, so the source element's own attributes are never
            // copied onto the target node.
            for (int i = 0; i < children.getLength(); i++){
              // Each child is copied into the target document, so the source element keeps all of
              // its children and none is skipped.
              elem.appendChild(elem.getOwnerDocument().importNode(children.item(i), true));
            }
          }
          else if (object instanceof CDATASection) {
            String data = ((CDATASection)object).getData();
            elem.appendChild(elem.getOwnerDocument().createCDATASection(data));
          }
          else if (object instanceof Text) {
            String data = ((Text)object).getData();
            elem.appendChild(elem.getOwnerDocument().createTextNode(data));
          }
          else {
            // nothing to serialise
            elem.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
          }
        }
      }
    }
  }
  
  
  /**
   * xsd:anyType can accept any Java object, it will use any available serializers.
   */
  public void serialize(Object object, XMLTokenWriter writer,
    SOAPSerializationContext context) throws MarshalException, IOException
  {
    if (object == null) {
      // null was returned for this element
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
      writer.leave();
    }
    else {
      Class javaCl = object.getClass();
      TypeMappingImpl tm = (TypeMappingImpl)context.getTypeMapping();
      QName defQName = null;
      // A GenericObject carries its own schema type, so the default mapping by Java class is
      // bypassed for it.
      if (object instanceof GenericObject) {
        defQName = ((GenericObject)object)._getObjectType();
      }
      else {
        defQName = tm.getDefaultSchemaType(getJavaClassDeclaration(javaCl));
      }
      if (defQName != null) {
        XMLTypeMapping xtm = tm.getXmlTypeMapping(defQName);
        if (xtm != null) {
          SerializerBase sb = xtm.getSerializer(javaCl);
          // Type use is switched on so the delegated serializer writes xsi:type, letting a reader
          // of xsd:anyType recover the concrete type.
          context.setTypeUse(true);
          sb.serialize(object, writer, context);
        }
        else {
          // A schema type found without an XML type mapping cannot be written, so marshalling
          // fails instead of emitting untyped content.
          throw new XmlMarshalException(
            "webservices_3104",
            defQName.getNamespaceURI(), defQName.getLocalPart(), javaCl.getName());
        }
      }
      else {
        if (object instanceof Element) {
          NamedNodeMap attrs = ((Element)object).getAttributes();
          for (int j = 0; j < attrs.getLength(); j++) {
            Attr attr = (Attr)attrs.item(j);
						// check here if we have prefix definition, like xmlns:SAP_BuiltIns="com.sap.custom.sapbuiltins"
            if (attr.getName().startsWith("xmlns:")) {
                String dprefix = DOM.qnameToLocalName(attr.getName());
                String dnamespace = attr.getValue();
                // if not exactly such prefix is defined on the set writer don't do anything (namespace was already set in a ancestor element)
                if (!dprefix.equals(writer.getPrefixForNamespace(dnamespace))) {
                    writer.setPrefixForNamespace(dprefix, dnamespace);
                }
            } else if (!"xmlns".equals(attr.getName())) {
					// in order we have a definitions for all prefixes used - set all attributes
						writer.writeAttribute(attr.getNamespaceURI(), attr.getLocalName(), attr.getValue());
            }
          }
          // Prefixes are registered before the children are written, so qualified names inside the
          // content resolve to the declarations copied above.
          NodeList children = ((Element)object).getChildNodes();
          for (int i = 0; i < children.getLength(); i++){
            XMLTokenWriterImpl.outputDomToWriter(writer, children.item(i));
          }
          // Every branch ends the element with leave(), because the caller opens it and expects
          // this method to close it.
          writer.leave();
        }
        else if (object instanceof Text) {
          XMLTokenWriterImpl.outputDomToWriter(writer, (Text)object);
          writer.leave();
        }
        else {
          // nothing to serialise
          writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
          writer.leave();
        }
      }
    }
  }

  // helper method - get the call Class.getName() for arrays
  // this changes the name from "[Ljava.lang.Object;" to "java.lang.Object[]"
  private String getJavaClassDeclaration(Class cl) {
    int dim = 0;
    while(cl.isArray()) {
      cl = cl.getComponentType();
      dim++;
    }
    String res = cl.getName();
    for(int i = 0; i < dim; i++) {
      res += "[]";
    }
    return res;
  }

  public String serialize(Object obj, SOAPSerializationContext context)
    throws MarshalException
  {
    // The caller must pass a non-null value; null makes toString() throw.
    return obj.toString();
  }

  
  /**
   * xsd:anyType can deserialize either to Object or to Node. In order to deserialize
   * to Object the deserializer has to be found. 
   */
  public Object deserialize(Node input, SOAPDeserializationContext context, Class javaClass)
    throws UnmarshalException
  {
    if (javaClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }
    
    if (input.getNodeType() != Node.ELEMENT_NODE) {
      throw new XmlUnmarshalException("webservices_3114");
    }
    TypeMappingImpl tm = (TypeMappingImpl)context.getTypeMapping();

    if (tm == null) {
      throw new XmlUnmarshalException("webservices_3113");
    }

    Element element = (Element)input;
    // Check if input Node is serialised with xsi:nil="true"
    Attr nill = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // Both "true" and "1" are accepted as nil.
    if (nill != null && ("true".equals(nill.getValue()) || "1".equals(nill.getValue()))) {
      return null;
    }
    // Only a request for Object uses xsi:type; any other Java class, or an xsi:type without a
    // default Java mapping, yields null.
    if (javaClass == Object.class) {
      String schemaType = element.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
      if (schemaType.length() != 0) {
        String prefix = DOM.qnameToPrefix(schemaType);
        String uri = DOM.prefixToURI(prefix, element);
        String localPart = DOM.qnameToLocalName(schemaType);
        
        QName typeQ = new QName(uri, localPart);
        String javaType = tm.getDefaultJavaType(typeQ);
        if (javaType != null) {
          ClassLoader clsl = context.getApplClassLoader();
          // The application class loader is preferred; the loader of this class is the fallback
          // when the context gives none.
          if (clsl == null) {
            clsl = this.getClass().getClassLoader();
          }
          javaClass = tm.getJavaClass(javaType, clsl);
          DeserializerFactory df = tm.getDeserializer(javaClass, typeQ);
          if (df == null) {
            throw new XmlUnmarshalException(
              "webservices_3105",
              uri, localPart, javaClass);
          }
          DeserializerBase db = (DeserializerBase)df.getDeserializerAs(null);
          return db.deserialize(element, context, javaClass);
        }
      }
    }
    return null;
  }
  
  
  /**
   * xsd:anyType can be deserialized to a Java object or a Node. For Object, a deserializer
   * is looked up by the xsi:type attribute; without xsi:type a Node is returned.
   * For Node the content is returned as a Node. Otherwise the content is skipped
   * with passChars and null is returned.
   */
  public Object deserialize(XMLTokenReader input, SOAPDeserializationContext context, Class javaClass)
    throws UnmarshalException
  {
    if (javaClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }
    if (input.getState() != 1) {
      throw new XmlUnmarshalException(
        "webservices_3122",
        _d_originalUri(), _d_originalLocalName());
    }

    TypeMappingImpl tm = (TypeMappingImpl)context.getTypeMapping();
    if (tm == null) {
      throw new XmlUnmarshalException("webservices_3113");
    }

    Attributes attrs = input.getAttributes();
    // Check if input stream contains element serialised with xsi:nil="true" or null objects were converted to 0
    String nil = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // Both "true" and "1" are accepted as nil; the reader is moved past the start tag before null
    // is returned.
    if ("true".equals(nil) || "1".equals(nil)) {
      try {
        input.next();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      return null;
    }
    if (javaClass == Object.class) {
      String schemaType = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "type");
      // Without xsi:type there is no way to choose a Java class, so the whole element is returned
      // as a DOM node.
      if (schemaType == null) {
        // means that any XML type may come and it should be represented as a node
        Document doc = new DocumentImpl();
        try {
          return input.getDOMRepresentation(doc);
        } catch (ParserException p) {
          throw new XmlUnmarshalException("webservices_3125", p);
        }
      }
      // The prefix is resolved against the reader's current namespace scope, not against a DOM
      // tree.
      String uri = input.getPrefixMapping(DOM.qnameToPrefix(schemaType));
      String localPart = DOM.qnameToLocalName(schemaType);
      
      QName typeQ = new QName(uri, localPart);
      String javaType = tm.getDefaultJavaType(typeQ);
      if (javaType != null) {
        ClassLoader clsl = context.getApplClassLoader();
        if (clsl == null) {
          clsl = this.getClass().getClassLoader();
        }
        javaClass = tm.getJavaClass(javaType, clsl);
        DeserializerFactory df = tm.getDeserializer(javaClass, typeQ);
        if (df == null) {
          throw new XmlUnmarshalException(
            "webservices_3105",
            uri, localPart, javaClass);
        }
        DeserializerBase db = (DeserializerBase)df.getDeserializerAs(null);
        return db.deserialize(input, context, javaClass);
      }
      else {
        //
        // a type without any known mapping cannot be deserialized
        //
        XMLTypeMapping xtm = tm.getXmlTypeMapping(typeQ);
        // An xsi:type with an XML mapping but no default Java type is not rejected; it falls
        // through and its content is skipped.
        if (xtm == null) {
          throw new XmlUnmarshalException(
            "webservices_3105",
            typeQ.getNamespaceURI(), typeQ.getLocalPart(), Object.class.getName());
        }
      }
    }
    else if (javaClass == Node.class) {
      Document doc = new DocumentImpl();
      try {
        return input.getDOMRepresentation(doc);
      } catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
      }
    }
    // Every remaining case discards the element content and returns null, leaving the reader past
    // the element's text.
    try {
      input.next();
      input.passChars();
    } catch (ParserException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
    return null;
  }
  
  
  /**
   * This method accepts a String as input and just returns it.
   */
  public Object deserialize(String str, SOAPDeserializationContext context, Class javaClass)
    throws UnmarshalException
  {
    // The string is returned unchanged, whatever javaClass asks for.
    return str;
  }

}
