/*
 * Holds the shared state of one SOAP deserialization run: named properties, the type mapping used
 * to find deserializers, and three maps keyed by element id. getStateFor hands out one
 * SOAPDeserializationState per id, creating it on first request, so every caller asking for the
 * same id gets the same object. deserializeRemainingElements later walks trailing id-carrying
 * elements and runs the deserializer each state holds. clearContext empties the maps and nulls the
 * mapping, class loader, marker and factory so the context can be reused.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.ObjectFactory;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.rmi.UnmarshalException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * A container for all information on a deserialization. A DeserializationContext 
 * can be considered as a blackboard for all globally available information of 
 * a deserialization process.
 */
public class SOAPDeserializationContext {
  /**
   * A Hashtable rejects null keys and values, so setProperty with a null name or value throws
   * NullPointerException.
   */
  private Hashtable properties;
  private ExtendedTypeMapping typeMapping;
  /**
   * Maps an id to its SOAPDeserializationState; entries are only added by getStateFor.
   */
  private Hashtable idStateMap;
  /**
   * Maps an id to the DOM element stored by setIdContent; as a Hashtable it cannot hold a null
   * element.
   */
  private Hashtable idDomMap;
  private Element element;
  /**
   * Maps an id to its resolved object; a HashMap allows null values, and a null entry still counts
   * as resolved.
   */
  private HashMap idResolution; 
  private ClassLoader applicationClassLoader;
  private ObjectFactory factory = null;
  
  //property flag used for disabling of regoursous check of XML-elements.
  public static final String TOLERANT_DESERIALIZATION = "tolerantDeserializaion";
  
  /**
   * After this call a type mapping must be set again before any getDeserializer or
   * getDeserializerAll call, since they dereference it.
   */
  public void clearContext() {
    properties.clear();
    idStateMap.clear();
    idDomMap.clear();
    idResolution.clear();
    applicationClassLoader = null;
    element = null;
    typeMapping = null;
    factory = null;
  }
  
  public void setObjectFactory(ObjectFactory factory) {
    this.factory = factory;
  }
  
  public ObjectFactory getObjectFactory() {
    return this.factory;
  }
 
  public SOAPDeserializationContext(){
    properties = new Hashtable();
    idStateMap = new Hashtable();
    idDomMap = new Hashtable();
    idResolution = new HashMap();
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
  
  public String toString() {
    return properties.toString();
  }
  
  public TypeMapping getTypeMapping() {
    return this.typeMapping;
  }
  
  public void setTypeMapping(TypeMapping typeMapping) {
    // The argument must be a TypeMappingImpl or the cast throws ClassCastException; other
    // ExtendedTypeMapping implementations can go through setExtendedTypeMapping.
    this.typeMapping = (TypeMappingImpl) typeMapping;
  }
  
  public boolean hasStateFor(String id) {
    return idStateMap.containsKey(id);
  }
  
  /**
   * Returns the stored state for the id, or a fresh empty one that is stored so later calls with
   * the same id get that object.
   */
  public SOAPDeserializationState getStateFor(String id) {
    SOAPDeserializationState result = (SOAPDeserializationState) idStateMap.get(id);
    if (result == null) {
      result = new SOAPDeserializationState();
    }
    idStateMap.put(id, result);
    return result;
  }

  /**
   * Each following sibling element must carry an id whose state already holds a deserializer; the
   * loop ends at the first token that is not an element start.
   */
  public void deserializeRemainingElements(XMLTokenReader reader) throws UnmarshalException {
    SOAPDeserializationState state;
    try {
      // Skips character data so the loop test sees the next element start or the enclosing end
      // tag.
      reader.passChars();
    } catch (ParserException e) {
      throw new UnmarshalException("Parsing Exception !", e);
    }
    // state 1: the reader stands at the start of an element
    while(reader.getState() == 1) {
      String localName = reader.getLocalName();
      reader.getURI();
      Attributes attr = reader.getAttributes();
        
      String id = attr.getValue("id");
      // An element without an id cannot be matched to a state, so the whole run fails.
      if (id == null) {
        throw new UnmarshalException("Deserializer for element '"+localName+"' not found !");
      }
      state = this.getStateFor(id);
      DeserializerBase deserializer = state.getDeserializer();
      // A freshly created state has no deserializer, so an id never prepared earlier fails here.
      if (deserializer == null) {
        throw new UnmarshalException("Deserializer for id '"+id+"' not found ! At least xsi:type must be specified in referenced part !");
      }
      deserializer.deserialize(reader, this, state.getResultClass());
      try {
        // Skips text, advances one token and skips text again so the loop test lands on the next
        // sibling start or the enclosing end.
        reader.passChars();
        reader.next();
        reader.passChars();
      } catch (ParserException e) {
        throw new UnmarshalException("Parsing Exception !", e);
      }
    }
  }
  
  /**
   * A single slot: setting replaces any previous marker, and clearMarker empties it.
   */
  public void setMarkerElement(Element element) {
    this.element = element;
  }

  public Element getMarkerElement() {
    return this.element;
  }
  
  public void clearMarker() {
    this.element = null;
  }
  
  public Element getIdContent(String id) {
    return (Element) idDomMap.get(id);
  }

  public Object getIdResolution(String id) {
    return idResolution.get(id);
  }
  
  /**
   * Uses containsKey, so after setIdResolution(id, null) this returns true while getIdResolution
   * returns null.
   */
  public boolean isIdResolved(String id) {
	return idResolution.containsKey(id);  
  }
  
  public void setIdContent(String id, Element content) {
    idDomMap.put(id, content);
  }

  public void setIdResolution(String id, Object content) {
    idResolution.put(id, content);
  }
  
  public ExtendedTypeMapping getExtendedTypeMapping() {
    return this.typeMapping;
  }
  
  public void setExtendedTypeMapping(ExtendedTypeMapping typeMapping) {
    this.typeMapping = typeMapping;
  }
  
  public void setApplicationClassLoader(ClassLoader loader) {
    this.applicationClassLoader = loader;
  }
  
  public ClassLoader getApplClassLoader() {
    return this.applicationClassLoader;
  }

  /**
   * Finds the mapping for the XML type, then the deserializer for the named class; an unmapped
   * type raises webservices_3105 with namespace, local part and class name.
   */
  public DeserializerBase getDeserializer(QName xmlType, String classname)
      throws XmlUnmarshalException
  {
   XMLTypeMapping mapping = typeMapping.getXmlTypeMapping(xmlType);
   if (mapping == null){
     throw new XmlUnmarshalException("webservices_3105", xmlType.getNamespaceURI(), xmlType.getLocalPart(), classname);
    }
    return mapping.getDeserializer(classname);
  }
  
  public DeserializerBase getDeserializer(QName xmlType, Class clazz)
      throws XmlUnmarshalException
  {
   XMLTypeMapping mapping = typeMapping.getXmlTypeMapping(xmlType);
   if (mapping == null){
     throw new XmlUnmarshalException("webservices_3105", xmlType.getNamespaceURI(), xmlType.getLocalPart(), clazz.getName());
    }
    return mapping.getDeserializer(clazz);
  }
  
  /**
   * Returns the whole XML type mapping rather than one deserializer; the variant without a class
   * name reports "unknown" in the error.
   */
  public XMLTypeMapping getDeserializerAll(QName xmlType, String classname)
      throws XmlUnmarshalException
  {
   XMLTypeMapping mapping = typeMapping.getXmlTypeMapping(xmlType);
   if (mapping == null){
      throw new XmlUnmarshalException("webservices_3105", xmlType.getNamespaceURI(), xmlType.getLocalPart(), classname);
   }
    return mapping;
  }
  
  public XMLTypeMapping getDeserializerAll(QName xmlType) throws XmlUnmarshalException{
   XMLTypeMapping mapping = typeMapping.getXmlTypeMapping(xmlType);
   if (mapping == null){
      throw new XmlUnmarshalException("webservices_3105", xmlType.getNamespaceURI(), xmlType.getLocalPart(), "unknown");
   }
    return mapping;
  }
  
}
