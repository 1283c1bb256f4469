/*
 * Serializes and deserializes values declared as XML Schema anyType in SOAP messages, over both
 * DOM nodes and a streaming token reader and writer. When a value's Java class, or a
 * GenericObject's own type, maps to a schema type in the context's TypeMappingImpl, the work is
 * handed to that type's serializer or deserializer. Otherwise DOM elements and text are copied
 * through directly, and anything else becomes xsi:nil. On reading, a result class of Object is
 * resolved from the xsi:type attribute into a Java class loaded by loadClass; without xsi:type the
 * raw element or a newly built DOM tree is returned. Class objects used in identity comparisons
 * are cached lazily in static fields through classForName.
 */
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
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;
import com.sap.tc.logging.Location;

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
 * Acts as both serializer and deserializer for anyType; the only schema name it reports is the one
 * returned by _d_originalUri and _d_originalLocalName.
 */
public class AnyTypeSD extends GeneratedSimpleType implements SerializerBase, DeserializerBase {
    /**
     * Initialised before the Class fields below in textual order, so the ternary finds
     * anyTypeClass still null and fills it through classForName as a side effect.
     */
    private static final Location LOCATION =
            Location.getLocation((AnyTypeSD.anyTypeClass == null ? (AnyTypeSD.anyTypeClass = classForName("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyTypeSD")) : AnyTypeSD.anyTypeClass));
    /**
     * Filled on first use by the ternary pattern around classForName; objectClass and nodeClass
     * are compared by identity against the requested result class in both deserialize methods.
     */
    static Class anyTypeClass;
    static Class objectClass;
    static Class nodeClass;
    
    /**
     * DOM variant: writes into node, which for a typed value must be an Element because of the
     * cast below; when value is null and node is not an element, nothing is written.
     */
    public void serialize(Object value, Node node, SOAPSerializationContext context) throws MarshalException {
        if (value == null) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
            }
        } else {
            Class jClass = value.getClass();
            TypeMappingImpl typeMapping = (TypeMappingImpl) context.getTypeMapping();
            // Looks the schema type up by Class.getName(), unlike the token-writer variant, which
            // uses getJavaClassDeclaration and also honours GenericObject types.
            QName type = typeMapping.getDefaultSchemaType(jClass.getName());

            if (type != null) {
                // Declares the value's schema type on the target element with a tns prefix so it
                // can be read back from xsi:type; e.g. a type {ns}int gives xmlns:tns=ns and
                // xsi:type=tns:int.
                if (_d_originalUri() != null && _d_originalUri().length() != 0) {
                    Element element = (Element) node;

                    element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", type.getNamespaceURI());
                    element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + type.getLocalPart());
                }
                SerializerFactory factory = typeMapping.getSerializer(jClass, type);

                if (factory == null) {
                    throw new XmlMarshalException("webservices_3104", type.getNamespaceURI(), type.getLocalPart(), jClass.getName());
                }
                // Factories are asked for a serializer with a null mechanism; the result must
                // implement SerializerBase or the cast fails.
                SerializerBase serializer = (SerializerBase) factory.getSerializerAs(null);

                serializer.serialize(value, node, context);
            } else {
                // No schema mapping: only DOM content is copied, and other unmapped objects are
                // written as xsi:nil instead of failing.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;

                    // For an Element value only its content is written,
                    // not the element's own tag.
                    if (value instanceof Element) {
                        NodeList content = ((Element)value).getChildNodes();

                        // Each child is copied into the target document, so the value element keeps
                        // all of its children and none is skipped.
                        for (int i=0; i<content.getLength(); i++) {
                            element.appendChild(element.getOwnerDocument().importNode(content.item(i), true));
                        }
                    } else if (value instanceof CDATASection) {
                        // CDATASection is tested before Text because a CDATASection is also a Text
                        // in DOM; swapping the order would turn CDATA into plain text.
                        element.appendChild(element.getOwnerDocument().createCDATASection(((CDATASection) value).getData()));
                    } else if (value instanceof Text) {
                        element.appendChild(element.getOwnerDocument().createTextNode(((Text)value).getData()));
                    } else {
                        element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
                    }
                }
            }
        }
    }
    
    /**
     * Streaming variant: writes attributes and content into the element the writer currently has
     * open and calls leave() itself in every branch except delegation, where the delegated
     * serializer is given the writer.
     */
    public void serialize(Object value, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
        if (value == null) {
            writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
            writer.leave();
        } else {
            Class jClass = value.getClass();
            TypeMappingImpl typeMapping = (TypeMappingImpl) context.getTypeMapping();
            QName type = null;
            
            // A GenericObject carries its own schema type, so dynamic content is serialized by
            // that type rather than by its Java class.
            if (value instanceof GenericObject) {
                type = ((GenericObject)value)._getObjectType();
            } else {
                // Uses the source-style array name, e.g. String[][] becomes java.lang.String[][]
                // rather than [[Ljava.lang.String;, which is the form loadClass parses back.
                type = typeMapping.getDefaultSchemaType(getJavaClassDeclaration(jClass));
            }
            
            if (type != null) {
                SerializerFactory factory = typeMapping.getSerializer(jClass, type);
                
                if (factory == null) {
                    throw new XmlMarshalException("webservices_3104", type.getNamespaceURI(), type.getLocalPart(), jClass.getName());
                }
                SerializerBase serializer = (SerializerBase) factory.getSerializerAs(null);
                
                // Set on the shared context just before delegating, so the delegated serializer
                // sees it; the DOM variant writes xsi:type itself instead.
                context.setTypeUse(true);
                serializer.serialize(value, writer, context);
            } else {
                // Unmapped Element: its namespace declarations and attributes go onto the current
                // element, then its children; its own tag is not written.
                if (value instanceof Element) {
                    NamedNodeMap attributes = ((Element)value).getAttributes();
                    
                    for (int i=0; i<attributes.getLength(); i++) {
                        Attr attribute = (Attr) attributes.item(i);
                        // A prefixed declaration such as xmlns:a=urn:x is registered on the writer
                        // only when urn:x is not already bound to prefix a; a plain xmlns default
                        // declaration is dropped rather than written as an attribute.
                        if (attribute.getName().startsWith("xmlns:")) {
                            String dprefix = DOM.qnameToLocalName(attribute.getName());
                            String dnamespace = attribute.getValue();
                            
                            if (!dprefix.equals(writer.getPrefixForNamespace(dnamespace))) {
                                writer.setPrefixForNamespace(dprefix, dnamespace);
                            }
                        } else {
                            if (!"xmlns".equals(attribute.getName())) {
                                writer.writeAttribute(attribute.getNamespaceURI(), attribute.getLocalName(), attribute.getValue());
                            }
                        }
                    }
                    
                    NodeList content = ((Element)value).getChildNodes();
                    
                    for (int i=0; i<content.getLength(); i++) {
                        XMLTokenWriterImpl.outputDomToWriter(writer, content.item(i));
                    }
                    writer.leave();
                } else if (value instanceof Text) {
                    // Text, including a CDATASection, is streamed through outputDomToWriter; any
                    // other unmapped object falls to the nil branch.
                    XMLTokenWriterImpl.outputDomToWriter(writer, (Text)value);
                    writer.leave();
                } else {
                    writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
                    writer.leave();
                }
            }
        }
    }
    
    /**
     * Unwraps array component types while counting dimensions, then appends one [] per dimension;
     * e.g. int[][] gives dim 2 and "int[][]". A non-array class returns Class.getName() unchanged.
     */
    private String getJavaClassDeclaration(Class cl) {
        int dim = 0;
        
        while (cl.isArray()) {
            cl = cl.getComponentType();
            dim++;
        }
        String res = cl.getName();
        
        for (int i=0; i<dim; i++) {
            res += "[]";
        }
        return res;
    }

    /**
     * The text form is just toString(); no type mapping is consulted.
     */
    public String serialize(Object value, SOAPSerializationContext context) throws MarshalException {
        return value.toString();
    }

    public String _d_originalUri() {
        return "http://www.w3.org/2001/XMLSchema";
    }

    public String _d_originalLocalName() {
        return "anyType";
    }

    /**
     * Returns null, the same mechanism argument this class passes to getSerializerAs and
     * getDeserializerAs.
     */
    public String getMechanismType() {
        return null;
    }

    /**
     * DOM variant: validates clx, node type and type mapping in that order, returns null for
     * xsi:nil, and for an Object result class either delegates by xsi:type or returns the element
     * itself; any other result class yields null.
     */
    public Object deserialize(Node node, SOAPDeserializationContext context, Class clx) throws UnmarshalException {
        if (clx == null) {
             throw new XmlUnmarshalException("webservices_3111");
         }
         
         if (node.getNodeType() != Node.ELEMENT_NODE) {
             throw new XmlUnmarshalException("webservices_3114");
         }
         TypeMappingImpl typeMapping = (TypeMappingImpl) context.getTypeMapping();
         
         if (typeMapping == null) {
             throw new XmlUnmarshalException("webservices_3113");
         }
         Element element = (Element) node;
         
        if (LOCATION.beDebug()) {
            LOCATION.debugT("Will deserialize class [" + clx.getName() + "], element [" + (element == null ? "nulll" : element.getLocalName()) + "]");
        }
         Attr nill = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
         
         LOCATION.debugT("xsi:nill is [" + (nill == null ? "nulll" : nill.getNodeValue()) + "]");
         // Both lexical forms of an xsd:boolean true ("true" and "1") mark the value as nil, as in
         // the token-reader variant.
         if (nill != null && ("true".equals(nill.getValue()) || "1".equals(nill.getValue()))) {
            LOCATION.debugT("returning null because of xsi:nill");
            return null;
         }
         // Only Object as the result class triggers xsi:type resolution; objectClass is cached on
         // first use.
         if (clx == (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)) {
             LOCATION.debugT("result class is Object");
             // DOM getAttributeNS returns an empty string for a missing attribute, hence the
             // length check alongside the null check.
             String xsiType = element.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
             
             LOCATION.debugT("xsi:type is [" + xsiType + "]");
             if (xsiType != null && xsiType.length() != 0) {
                 // The prefix of a QName such as xs:int is resolved against the namespace
                 // declarations in scope at element, giving the QName used to look up the Java
                 // type name.
                 String uriType = DOM.prefixToURI(DOM.qnameToPrefix(xsiType), element);
                 String localName = DOM.qnameToLocalName(xsiType);
                 QName xmlType = new QName(uriType, localName);
                 String javaType = typeMapping.getDefaultJavaType(xmlType);
                 
                 LOCATION.debugT("uriType [" + uriType + "], localName [" + localName + "], xmlType[" + xmlType + "], javaType [" + javaType + "]");
                 if (javaType != null) {
                     // Prefers the application class loader from the context and falls back to
                     // this class's loader; loadClass turns names like int or java.lang.String[]
                     // into Class objects.
                     clx = loadClass(javaType, context.getApplClassLoader() != null ? context.getApplClassLoader() : getClass().getClassLoader());
                     LOCATION.debugT("resultClass is [" + (clx == null ? "nulll" : clx.getName()) + "]");
                     DeserializerFactory factory = typeMapping.getDeserializer(clx, xmlType);
                     
                     if (factory == null) {
                         throw new XmlUnmarshalException("webservices_3105", uriType, localName, clx);
                     }
                     DeserializerBase deserializer = (DeserializerBase) factory.getDeserializerAs(null);                     
                     LOCATION.debugT("Deserializer is [" + deserializer + "][" + (deserializer == null ? "nulll" : deserializer.getClass().getName()));
                     // Delegates the same element to the type's deserializer with the narrowed
                     // class, and returns its result as is.
                     return deserializer.deserialize(element, context, clx);
                 }
             } else {
                 LOCATION.debugT("xsi:type is null");
                 if (node instanceof Element) {
                     // Without xsi:type the element itself becomes the Object result, untouched.
                     return (Element) node;
                 } else {
                     LOCATION.debugT("xsi:type is null, but node is not an Element");
                 }
             }
         } else {
             LOCATION.debugT("Not recognized, doing nothing");
         }
         
         LOCATION.debugT("Returning null from AnyTypeSD");
         // Reached when the xsi:type has no Java mapping or the result class is not Object.
         return null;
    }
    
    /**
     * Parses the name form produced by getJavaClassDeclaration; primitives are matched by name
     * because ClassLoader cannot load them. For arrays, java.lang.String[][] has ind 16 and length
     * 20, so arrDim gets (20-16)/2 = 2 zero entries and a zero-size String[][] is built only to
     * obtain its Class.
     */
    private Class loadClass(String clDecl, ClassLoader loader) throws UnmarshalException {
        int ind = clDecl.indexOf("[]");

        try {
            if (ind == -1) {
                if (clDecl.equals("byte")) return byte.class;
                if (clDecl.equals("char")) return char.class;
                if (clDecl.equals("boolean")) return boolean.class;
                if (clDecl.equals("short")) return short.class;
                if (clDecl.equals("int")) return int.class;
                if (clDecl.equals("float")) return float.class;
                if (clDecl.equals("long")) return long.class;
                if (clDecl.equals("double")) return double.class;
                return loader.loadClass(clDecl);
            }
            int[] arrDim = new int[(clDecl.length() - ind)/2];
            // The component name before the first [] is resolved recursively, so primitive arrays
            // such as int[] work too.
            Class compClass = loadClass(clDecl.substring(0, ind), loader);

            return Array.newInstance(compClass, arrDim).getClass();
        } catch (ClassNotFoundException e) {
            throw new XmlUnmarshalException("webservices_3136", clDecl, getClass().getName(), e);
        }
     }
    
    /**
     * Streaming variant: same checks as the DOM variant plus a reader state check; it also handles
     * a Node result class, and when it returns null without delegating it advances the reader
     * itself.
     */
    public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class clx) throws UnmarshalException {
        if (clx == null) {
            throw new XmlUnmarshalException("webservices_3111");
        }  
        
        // Any reader state other than 1 is rejected, with this type's schema name in the error.
        if (reader.getState()  != 1) {
            throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
        }
        
        TypeMappingImpl typeMapping = (TypeMappingImpl) context.getTypeMapping();
        
        if (typeMapping == null) {
            throw new XmlUnmarshalException("webservices_3113");
        }
        
        LOCATION.debugT("Will deserialize class [" + clx.getName() + "], reader is at element [" + reader.getLocalName() + "]");
        
        Attributes attributes = reader.getAttributes();
        // Attributes.getValue returns null for a missing attribute; both "true" and "1" count as
        // nil.
        String attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
        
        LOCATION.debugT("xsi:nill attribute is [" + attr + "]");        
        
        if ("true".equals(attr) || "1".equals(attr)) {
            try {
                // Advances the reader once with next() before returning null; a parser failure
                // here becomes an unmarshal exception.
                reader.next();
                LOCATION.debugT("Reader moved to [" + reader.getLocalName() + "]");
            } catch (ParserException e) {
                throw new XmlUnmarshalException("webservices_3125", e);
            }
            LOCATION.debugT("Returning null from AnyTypeSD.deserialize()");
            return null;
        }
        
        if (clx == (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)) {
            String xsiType = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "type");
          
            LOCATION.debugT("Result class is Object, xsi:type is [" + xsiType + "]");
           // Without xsi:type the whole element is read into a fresh DocumentImpl, and the
           // resulting DOM representation is the Object result.
           if (xsiType == null) {
               LOCATION.debugT("xsi:type is null");
               Document document = new DocumentImpl();
       
              try {
                   return reader.getDOMRepresentation(document);
               } catch (ParserException p) {
                   throw new XmlUnmarshalException("webservices_3125", p);
               }
           } else {
                // Here the prefix is resolved through the reader's current prefix mappings rather
                // than through a DOM element.
                String uriType = reader.getPrefixMapping(DOM.qnameToPrefix(xsiType));
                String localName = DOM.qnameToLocalName(xsiType);
                QName xmlType = new QName(uriType, localName);
                String javaType = typeMapping.getDefaultJavaType(xmlType);
               
               LOCATION.debugT("uriType [" + uriType + "], localName [" + localName + "], xmlType[" + xmlType + "], javaType [" + javaType + "]");
                if (javaType != null) {
                    clx = loadClass(javaType, context.getApplClassLoader() != null ? context.getApplClassLoader() : getClass().getClassLoader());
                    LOCATION.debugT("resultClass is [" + (clx == null ? "nulll" : clx.getName()) + "]");
                 DeserializerFactory factory = typeMapping.getDeserializer(clx, xmlType);
               
                 if (factory == null) {
                        throw new XmlUnmarshalException("webservices_3105", uriType, localName, clx);
                  }
                  DeserializerBase deserializer = (DeserializerBase) factory.getDeserializerAs(null);                    
                  LOCATION.debugT("Deserializer is [" + deserializer + "][" + (deserializer == null ? "nulll" : deserializer.getClass().getName()));
                  return deserializer.deserialize(reader, context, clx);
                } else {
                   // No Java class for the xsi:type: an XML type unknown to the mapping is an
                   // error reported against Object, while a known one falls through to skipping
                   // the element and returning null.
                   if (typeMapping.getXmlTypeMapping(xmlType) == null) {
                        throw new XmlUnmarshalException("webservices_3105", xmlType.getNamespaceURI(), xmlType.getLocalPart(), (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass).getName());
                   } else {
                       LOCATION.debugT("Doing nothing - what class to create");
                     }
                }
            }
        } else {
            LOCATION.debugT("Result class is not Object");
            // A Node result class receives the element as a DOM tree, just like an Object result
            // without xsi:type.
            if (clx == (nodeClass == null ? (nodeClass = classForName("org.w3c.dom.Node")) : nodeClass)) {
                LOCATION.debugT("Result class is Node");
              Document document = new DocumentImpl();
       
                try {
                   return reader.getDOMRepresentation(document);
                } catch (ParserException p) {
                    throw new XmlUnmarshalException("webservices_3125", p);
                }
         }
       }
       
       // Fallback for other result classes and for mapped XML types without a Java class: the
       // reader is moved on with next() and passChars(), and null is returned.
       try {
               reader.next();
               reader.passChars();
               LOCATION.debugT("Moving reader, current element [" + reader.getLocalName() + "]");
               return null;
       } catch (ParserException e) {
             throw new XmlUnmarshalException("webservices_3125", e);
       }
     }
    

    /**
     * Returns the text unchanged whatever clx is; no parsing or type lookup happens.
     */
    public Object deserialize(String soapxml, SOAPDeserializationContext context, Class clx) throws UnmarshalException {
        return soapxml;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the static
     * initialiser and the caching ternaries that call it need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
