/*
 * Holds the shared settings of one serialization run: named properties, a type-use flag, an
 * encoded flag and the type mapping that supplies serializers. getSerializer and getSerializerAll
 * look up the XML type in that mapping and raise webservices_3104 when it is unknown, so a type
 * mapping must be set before either is called. clearContext restores each field to its constructor
 * default so the context can be reused.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;

import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;

/**
 * A container for all information on a serialization. A SerializationContext 
 * can be considered as blackboard for all globally available information of 
 * a serialization process.
 */
public class SOAPSerializationContext  {
  /**
   * A Hashtable, so a null name or value passed to setProperty throws NullPointerException.
   */
  private Hashtable properties;
  private ExtendedTypeMapping typeMapping;
  private boolean setType = true;
  private boolean encoded = false;

  public boolean isEncoded() {
    return encoded;
  }

  public void setEncoded(boolean encoded) {
    this.encoded = encoded;
  }

  public SOAPSerializationContext() {
    properties = new Hashtable();
  }

  public void setProperty(String name, Object value) {
    properties.put(name, value);
  }

  public Object getProperty(String name) {
    return properties.get(name);
  }

  public void removeProperty(String name) {
    properties.remove(name);
  }

  public boolean containsProperty(String name) {
    return properties.containsKey(name);
  }

  public Iterator getPropertyNames() {
    return properties.keySet().iterator();
  }

  /**
   * Afterwards type use is on, encoding is off, and there is no mapping and no property.
   */
  public void clearContext() {
    typeMapping = null;
    properties.clear();
    setType = true;
    encoded = false;
  }
    
  public boolean getTypeUse() {
    // Encoded mode forces type use on: with setTypeUse(false) and encoded true, this still returns
    // true.
    if (this.encoded) {
      return true;
    }
    return setType;
  }

  /**
   * Only takes effect while encoded is false.
   */
  public void setTypeUse(boolean mode) {
    this.setType = mode;
  }

  /**
   * Namespace declarations are never bypassed: nothing sets this context to do so.
   */
  public boolean isBypassNamespaces() {
    return false;
  }

  public String toString() {
    return properties.toString();
  }

  public TypeMapping getTypeMapping() {
    return typeMapping;
  }
  
  public void setTypeMapping(TypeMapping typeMapping) {
    // The argument must implement ExtendedTypeMapping, or the cast throws ClassCastException.
    this.typeMapping = (ExtendedTypeMapping) typeMapping;
  }
  
  public ExtendedTypeMapping getExtendedTypeMapping() {
    return this.typeMapping;
  }
  
  public void setExtendedTypeMapping(ExtendedTypeMapping typeMapping) {
    this.typeMapping = typeMapping;
  }

  public SerializerBase getSerializer(QName xmlType, String classname)
      throws XmlMarshalException {
    XMLTypeMapping mapping = typeMapping.getXmlTypeMapping(xmlType);
    if (mapping == null) {
      throw new XmlMarshalException("webservices_3104",
                               xmlType.getNamespaceURI(), 
                               xmlType.getLocalPart(), 
                               classname);
    }
    // The mapping chooses the serializer for the class name and is handed this context as well.
    return mapping.getSerializer(classname, this);
  }

  public SerializerBase getSerializer(QName xmlType, Class clazz)
    throws XmlMarshalException {
    XMLTypeMapping mapping = typeMapping.getXmlTypeMapping(xmlType);
    if (mapping == null) {
      throw new XmlMarshalException("webservices_3104",
                               xmlType.getNamespaceURI(),
                               xmlType.getLocalPart(),
                               clazz.getName());
    }
    return mapping.getSerializer(clazz, this);
  }

  /**
   * Returns the whole XML type mapping rather than one serializer; the variant without a class
   * name reports "unknown" in the error.
   */
  public XMLTypeMapping getSerializerAll(QName xmlType, String classname)
      throws XmlMarshalException {
    XMLTypeMapping mapping = typeMapping.getXmlTypeMapping(xmlType);
    if (mapping == null) {
      throw new XmlMarshalException("webservices_3104",
                               xmlType.getNamespaceURI(), 
                               xmlType.getLocalPart(), 
                               classname);
    }
    return mapping;
  }
  
  public XMLTypeMapping getSerializerAll(QName xmlType)
      throws XmlMarshalException {
    XMLTypeMapping mapping = typeMapping.getXmlTypeMapping(xmlType);
    if (mapping == null) {
      throw new XmlMarshalException("webservices_3104",
                               xmlType.getNamespaceURI(), 
                               xmlType.getLocalPart(), 
                               "unknown");
    }
    return mapping;
  }
}
