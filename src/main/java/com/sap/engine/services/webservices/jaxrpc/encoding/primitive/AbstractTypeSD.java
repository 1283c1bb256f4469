/*
 * Handles xsd:anyType by finding the value's actual schema type and passing the work to the
 * serializer or deserializer registered for that type. On output, a GenericObject supplies its own
 * type; other values use the type mapping's default schema type for their Java class.
 * checkAbstract must then find this very instance as the default serializer of that type or of one
 * of its schema ancestors, otherwise xsi:nil is written. On input, xsi:type is resolved to a QName
 * and mapped to a Java class, which is loaded and checked against the requested class before the
 * matching deserializer is called.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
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
import java.lang.reflect.Array;
import java.lang.reflect.Modifier;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/*
 * Serializer/deserializer for xsd:anyType -> delegates to the serializer/deserializer
 * of the actual type of the value.
 */
public class AbstractTypeSD extends GeneratedSimpleType implements SerializerBase, DeserializerBase {

  public AbstractTypeSD() {
  }
  
  public AbstractTypeSD(String namespace) {
    _d_Namespace = namespace;
  }
  
  /**
   * Traces the typemappings of the type hierarchy to find out if this abstract serializer object is used
   * @param xsiType xsi:type defining the topmost type
   * @param typemapping typemapping
   * @return true if the serializer is registered for a type in the hierarchy
   */
  private boolean checkAbstract(QName xsiType, TypeMappingImpl typemapping){
    // A null type returns false at once. Example: for a type T whose mapping's parent is
    // xsd:anyType, the loop succeeds when this object is the anyType mapping's default serializer.
    // Identity (==) is compared, so a different AbstractTypeSD instance does not match.
    while(xsiType!=null){
      XMLTypeMapping xmlTypeMapping = typemapping.getXmlTypeMapping(xsiType);      
      if(xmlTypeMapping==null){
    	  return false;
      } else if(this==xmlTypeMapping.getDefaultSerializer()){
    	  return true;
      }      
      xsiType = xmlTypeMapping.getParentType();
    }
    return false;
  }
  

  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
    if(obj==null){
      // A null value gets xsi:nil="true" only when the node is an element; other node kinds are
      // left unchanged.
      if(node.getNodeType()==Node.ELEMENT_NODE){
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
      return;
    }
    Class jClass=obj.getClass();
    TypeMappingImpl typeMapping = (TypeMappingImpl) context.getTypeMapping();
    // Arrays are looked up by their declaration form, such as "int[][]", rather than by
    // Class.getName()'s "[[I".
    QName type = typeMapping.getDefaultSchemaType(getJavaClassDeclaration(jClass));
    
    //check inheritance
    if(!checkAbstract(type, typeMapping)){ 
      if(node.getNodeType()==Node.ELEMENT_NODE){
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
      return;
    }
    
    if(type!=null){
      // set xsi:type
      if (_d_originalUri() != null && _d_originalUri().length() != 0) {
        // In this class _d_originalUri() returns the XML Schema namespace, so this branch runs.
        // The element declares the prefix tns for the actual type's namespace and names the type
        // in xsi:type, e.g. tns:Address for {urn:x}Address.
        Element element = (Element)node;
        element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", type.getNamespaceURI());
        element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:"+type.getLocalPart());
      }
      
      SerializerBase serializer = context.getSerializer(type, jClass);
      if (serializer instanceof AbstractTypeSD) {
        // Another AbstractTypeSD is refused, since handing over to it would repeat this same
        // resolution instead of writing the value.
        throw new XmlMarshalException("webservices_4314", type.toString());
      }
      context.setTypeUse(true);
      serializer.serialize(obj, node, context);
    } else {
      if(node.getNodeType()==Node.ELEMENT_NODE){
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    }
  }

  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context)
  throws MarshalException, IOException
  {
    if (obj == null) {
      // The nil attribute goes on the current element, and leave() is called because no content
      // follows.
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
      writer.leave();
      return;
    }
    Class jClass = obj.getClass();
    TypeMappingImpl typeMapping = (TypeMappingImpl) context.getTypeMapping();
    QName type = null;
    if (obj instanceof GenericObject) {
      // Unlike the DOM variant, this one writes no xsi:type attribute before handing over to the
      // type's serializer.
      type = ((GenericObject)obj)._getObjectType();
    } else {
      type = typeMapping.getDefaultSchemaType(getJavaClassDeclaration(jClass));
    }
    
    //check inheritance
    if(!checkAbstract(type, typeMapping)){ 
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
      writer.leave();
      return;
    }
    
    if(type!=null) {
      SerializerBase serializer = context.getSerializer(type, jClass);
      if (serializer instanceof AbstractTypeSD) {
        throw new XmlMarshalException("webservices_4314", type.toString());
      }
      
      context.setTypeUse(true);
      serializer.serialize(obj, writer, context);
    } else {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
      writer.leave();
    }
  }
  
  private String getJavaClassDeclaration(Class cl) {
    // Example: int[][].class unwraps twice to int with dim 2, giving "int[][]"; a non-array class
    // returns its getName() unchanged.
    int dim = 0;
    while (cl.isArray()) {
      cl = cl.getComponentType();
      dim++;
    }
    String res = cl.getName();
    for (int i = 0; i < dim; i++) {
      res += "[]";
    }
    return res;
  }

  public java.lang.String serialize(java.lang.Object obj, SOAPSerializationContext context) throws MarshalException {
    // Returns the value's toString(), with no type handling.
    return obj.toString();
  }

  public String _d_originalUri() {
    return "http://www.w3.org/2001/XMLSchema";
  }

  public String _d_originalLocalName() {
    return "anyType";
  }

  public String getMechanismType() {
    return null;
  }

  
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    if(resultClass==null) {
      // The checks run in order (declared class, element node, type mapping), and any failure
      // throws before the element is read.
      throw new XmlUnmarshalException("webservices_3111");
    }
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      throw new XmlUnmarshalException("webservices_3114");
    }
    TypeMappingImpl typeMapping = (TypeMappingImpl)context.getTypeMapping();
    if (typeMapping == null) {
      throw new XmlUnmarshalException("webservices_3113");
    }
    Element element = (Element)node;
    
    //check xsi:nil
    Attr nill = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // Only an xsi:nil value of "true" or "1" yields null here, as in the token reader variant.
    if(nill!=null && ("true".equals(nill.getValue()) || "1".equals(nill.getValue()))){
      return null;
    }    
    
    String xsiType = element.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
    // DOM getAttributeNS returns an empty string for an absent attribute, hence the length test;
    // without xsi:type the method returns null.
    if (xsiType.length() != 0) {
      // The prefix is resolved against the namespace declarations in scope at this element.
      String uriType = DOM.prefixToURI(DOM.qnameToPrefix(xsiType), element);
      String localName = DOM.qnameToLocalName(xsiType);
      QName xmlType = new QName(uriType, localName);
      String javaType = typeMapping.getDefaultJavaType(xmlType);
      if (javaType != null) {
        // Uses the context's application class loader when one is set, otherwise the loader of
        // this class.
        Class resultClassReal = loadClass(javaType, (context.getApplClassLoader()!=null) ? context.getApplClassLoader() : getClass().getClassLoader() );
        // now check whether the deserialized class is assignable to the declared in the call type
        if(!resultClass.isAssignableFrom(resultClassReal)) {
          // Example: if xsi:type maps to String but Integer was requested, null is returned rather
          // than an exception thrown.
          return null;
        }

        DeserializerBase deserializer = context.getDeserializer(xmlType, resultClassReal.getName());
        return deserializer.deserialize(element, context, resultClassReal);
      } else  if (!Modifier.isAbstract(resultClass.getModifiers())) {
        DeserializerBase deserializer = context.getDeserializer(xmlType, resultClass);
        return deserializer.deserialize(element, context, resultClass);
      }
    }
    return null;
  }

  private Class loadClass(String clDecl, ClassLoader loader) throws UnmarshalException
  {
    int ind = clDecl.indexOf("[]");
    try {
      if (ind == -1) {
        // Primitive type
        if (clDecl.equals("byte"))
          return Byte.TYPE;
        if (clDecl.equals("char"))
          return Character.TYPE;
        if (clDecl.equals("boolean"))
          return Boolean.TYPE;
        if (clDecl.equals("short"))
          return Short.TYPE;
        if (clDecl.equals("int"))
          return Integer.TYPE;
        if (clDecl.equals("float"))
          return Float.TYPE;
        if (clDecl.equals("long"))
          return Long.TYPE;
        if (clDecl.equals("double"))
          return Double.TYPE;
        return loader.loadClass(clDecl);
      }

      // Example "int[][]": ind is 3 and the length is 7, so (7-3)/2 = 2 dimensions; a zero-sized
      // array of that shape is built only to get its Class, int[][].class.
      int[] arrDim = new int[(clDecl.length() - ind) / 2];

      Class compClass = loadClass(clDecl.substring(0, ind), loader);

      return Array.newInstance(compClass, arrDim).getClass();
    } catch (ClassNotFoundException e) {
      // A missing class becomes an XmlUnmarshalException naming the declaration and this
      // deserializer.
      throw new XmlUnmarshalException("webservices_3136", clDecl, getClass().getName(), e);
    }
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    if(resultClass==null) {
      throw new XmlUnmarshalException("webservices_3111");
    }
    // 1 is the start tag state
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122",_d_originalUri(), _d_originalLocalName());
     }
    TypeMappingImpl typeMapping = (TypeMappingImpl)context.getTypeMapping();
    if (typeMapping == null) {
      throw new XmlUnmarshalException("webservices_3113");
    }

    //check xsi:nil
    Attributes attributes = reader.getAttributes();
    // The SAX-style getValue returns null for an absent attribute, unlike DOM's empty string,
    // hence the null checks in this variant.
    String attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if("true".equals(attr) || "1".equals(attr)){
    	try {
			// Advances the reader one token before null is returned for a nil element.
			reader.next();
		} catch (ParserException e) {
			throw new XmlUnmarshalException("webservices_3125", e);
		}
      return null;
    }
 
    String xsiType = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "type");
    if (xsiType != null) {
      // The prefix is resolved through the reader's namespace mappings at its current position.
      String uriType = reader.getPrefixMapping(DOM.qnameToPrefix(xsiType));
      String localName = DOM.qnameToLocalName(xsiType);
      QName xmlType = new QName(uriType, localName);
      String javaType = typeMapping.getDefaultJavaType(xmlType);
      if (javaType != null) {
        Class resultClassReal = loadClass(javaType, 
                            (context.getApplClassLoader()!=null) ? context.getApplClassLoader() : getClass().getClassLoader() );     
        // now check whether the deserialized class is assignable to the declared in the call type
        if(resultClass.isAssignableFrom(resultClassReal)) {
          // Unlike the DOM variant, a class that is not assignable does not return at once;
          // control falls through to the reader-advancing step below.
          DeserializerBase deserializer = context.getDeserializer(xmlType, resultClassReal.getName());
          return deserializer.deserialize(reader, context, resultClassReal);
        }
      } else if (!Modifier.isAbstract(resultClass.getModifiers())) {        
        DeserializerBase deserializer = context.getDeserializer(xmlType, resultClass);
        return deserializer.deserialize(reader, context, resultClass);
      }    
    }
    try{
        // Reached when no deserializer ran: the reader passes character data, advances one token
        // and passes character data again, then null is returned.
        reader.passChars();
        reader.next();
        reader.passChars();
    }catch(ParserException e){
      throw new XmlUnmarshalException("webservices_3125", e);
    }
    return null;
  }

	public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass)
			throws UnmarshalException {
		// Returns the text unchanged as a String, whatever resultClass is.
		return content;
	}

}
