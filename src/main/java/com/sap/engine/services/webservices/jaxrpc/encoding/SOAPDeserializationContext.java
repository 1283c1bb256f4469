/*
 * Holds the state shared by all deserializers during one deserialization: a property table, the
 * type mapping, per-id deserialization states, DOM content and resolved objects for referenced
 * ids, a marker element, the application class loader, an object factory and an encoded flag. The
 * type mapping must be set before any getDeserializer or getDeserializerAll call. getStateFor
 * registers a state per id, which deserializeRemainingElements later looks up for each trailing
 * element carrying an id attribute. clearContext resets everything so the instance can be reused.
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
 * This class is needed because most of the deserializers need data,
 * that is relative to the whole deserialization process, such as Document,
 * ClassLoader, Remembered Contexts for Elements, ...etc !
 * 
 */
public class SOAPDeserializationContext
{
  /**
   * Property table; setProperty treats a null value as removal.
   */
  private Hashtable properties;
  /**
   * Backs both getTypeMapping and getExtendedTypeMapping; stays null until one of the setters is
   * called.
   */
  private ExtendedTypeMapping typeMapping;
  private Hashtable idStateMap;                        // <String (id) - SOAPDeserializationState>
  private Hashtable idDomMap;                          // <String (id) - DOM Node>
  private Element element;
  /**
   * A HashMap, unlike the Hashtables above, so it accepts null resolutions.
   */
  private HashMap idResolution;     // <String (id) - already resolved non-string object>
  private ClassLoader applicationClassLoader;
  public static final String  DEFAULT_VALUE = "defaultValue";
  public static final String TOLERANT_DESERIALIZATION = "tolerantDeserializaion";
  private ObjectFactory factory = null;
  private boolean encoded = false;

  /**
   * The maps are emptied in place rather than replaced, so any reference to them held elsewhere
   * also sees them empty.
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
    encoded = false;
  }

  /**
   * 
   * @param fact
   */
  public void setObjectFactory(ObjectFactory fact) {
    factory = fact;
  }

  public ObjectFactory getObjectFactory() {
    return factory;
  }

  public boolean isEncoded() {
    return encoded;
  }

  /**
   * 
   * @param b
   */
  public void setEncoded(boolean b) {
    encoded = b;
  }

  public SOAPDeserializationContext()
  {
    properties = new Hashtable();
    idStateMap = new Hashtable();
    idDomMap = new Hashtable();
    idResolution = new HashMap();
  }

  /**
   * 
   * @param name 
   * @param value 
   */
  public void setProperty(String name, Object value)
  {
    // A null name with a non-null value throws NullPointerException from Hashtable; a null name
    // with a null value does nothing.
    if (value != null) {
      properties.put(name, value);
    } else if (name != null) {
      removeProperty(name);
    }
  }

  /**
   * 
   * @param name 
   * @return
   */
  public Object getProperty(String name)
  {
    return properties.get(name);
  }

  /**
   * 
   * @param name 
   */
  public void removeProperty(String name)
  {
    properties.remove(name);
  }

  /**
   * 
   * @param name 
   * @return
   */
  public boolean containsProperty(String name)
  {
    return properties.containsKey(name);
  }

  public Iterator getPropertyNames()
  {
    return properties.keySet().iterator();
  }

  public String toString()
  {
    return properties.toString();
  }

  public TypeMapping getTypeMapping() {
    return typeMapping;
  }

  /**
   * 
   * @param mapping 
   */
  public void setTypeMapping(TypeMapping mapping) {
    // A TypeMapping that is not a TypeMappingImpl throws ClassCastException here.
    this.typeMapping = (TypeMappingImpl)mapping;
  }


  /**
   * 
   * @param id 
   */
  public boolean hasStateFor(String id)
  {
    return idStateMap.containsKey(id);
  }

  /**
   * 
   *
   * @param id
   */
  public SOAPDeserializationState getStateFor(String id)
  {
    // Creates and stores an empty state for an unknown id, so every caller for the same id shares
    // one object and hasStateFor then returns true.
    SOAPDeserializationState referencedPart = (SOAPDeserializationState)idStateMap.get(id);
    if (referencedPart == null)
    {
      referencedPart = new SOAPDeserializationState();
    }
    idStateMap.put(id, referencedPart);
    return referencedPart;
  }

  /**
   * 
   *
   * @param reader
   * @throws UnmarshalException 
   */
  public void deserializeRemainingElements(XMLTokenReader reader)
         throws UnmarshalException
  {

    // Parser failures are rethrown as UnmarshalException with the ParserException as cause.
    try {
      reader.passChars();
    } catch (ParserException pe) {
      throw new UnmarshalException("Parsing Exception !", pe);
    }
    
    // reader state 1: start of an element
    while (reader.getState() == 1)
    {
      String tns = reader.getLocalName();
      reader.getURI();
      Attributes attr = reader.getAttributes();
      String id = attr.getValue("id");
      // Every trailing element must carry an id attribute; otherwise deserialization stops with
      // the element's local name in the message.
      if (id == null) {
        throw new UnmarshalException("Deserializer for element '" + tns + "' not found !");
      }
      // For an id that no earlier reference registered, getStateFor returns a fresh state with no
      // deserializer, which fails the null check below.
      SOAPDeserializationState referencedPart = getStateFor(id);

      DeserializerBase dz = referencedPart.getDeserializer();
      if (dz == null)
      {
        throw new UnmarshalException("Deserializer for id '" + id + "' not found ! At least xsi:type must be specified in referenced part !");
      }
      // The deserializer registered for this id consumes the element into the shared state, using
      // that state's result class.
      dz.deserialize(reader, this, referencedPart.getResultClass());

      try {
        // Advances past the element's end and any following characters, so the loop condition
        // checks the next sibling; the loop stops at the first reader state other than 1.
        reader.passChars();
        reader.next();
        reader.passChars();
      } catch (ParserException pe) {
        throw new UnmarshalException("Parsing Exception !", pe);
      }
    }
  }


  /**
   * 
   * @param elem
   */
  public void setMarkerElement(Element elem) {
    this.element = elem;
  }

  public Element getMarkerElement() {
    return element;
  }

  public void clearMarker() {
    element = null;
  }


  /**
   * Get resolved referenced value by ID
   * @param id
   * @return
   */
  public Element getIdContent(String id) {
    // Returns null for an id with no stored content.
    return (Element) idDomMap.get(id);
  }

  /**
   * @param id
   * @return the resolution
   */
  public Object getIdResolution(String id) {
    // Returns null both for an unknown id and for an id resolved to null; isIdResolved tells these
    // apart.
    return idResolution.get(id);
  }

  /**
   * @param id
   * @return check
   */
  public boolean isIdResolved(String id) {
    return idResolution.containsKey(id);
  }

  /**
   * Save resolved referenced value by ID
   * @param id
   * @param content
   */
  public void setIdContent(String id, Element content) {
    // Hashtable rejects null, so a null id or content throws NullPointerException.
    idDomMap.put(id, content);
  }

  /**
   * @param id
   * @param resolution
   */
  public void setIdResolution(String id, Object resolution) {
    idResolution.put(id, resolution);
  }

  public ExtendedTypeMapping getExtendedTypeMapping() {
    return typeMapping;
  }

  /**
   * @param mapping
   */
  public void setExtendedTypeMapping(ExtendedTypeMapping mapping) {
    // No cast here, unlike setTypeMapping; getTypeMapping returns the same object.
    typeMapping = mapping;
  }

  /**
   * @param loader
   */
  public void setApplicationClassLoader(ClassLoader loader)
  {
    applicationClassLoader = loader;
  }

  /**
   * @return Returns the applicationClassLoader.
   */
  public ClassLoader getApplClassLoader() {
    return applicationClassLoader;
  }

  /**
   * @param qname
   * @param javaName
   * @return
   */
  public DeserializerBase getDeserializer(QName qname, String javaName) throws XmlUnmarshalException
  {
    // Throws NullPointerException if no type mapping was set; an unknown QName throws
    // XmlUnmarshalException "webservices_3105" carrying namespace, local part and the requested
    // Java name.
    XMLTypeMapping tm = typeMapping.getXmlTypeMapping(qname);
    if(tm == null) {
      throw new XmlUnmarshalException("webservices_3105", qname.getNamespaceURI(), qname.getLocalPart(), javaName);
    }
    
    return tm.getDeserializer(javaName);
  }


  /**
   * @param qname
   * @param javaClass
   * @return
   */
  public DeserializerBase getDeserializer(QName qname, Class javaClass) throws XmlUnmarshalException {
    // Same lookup as the String overload; the class name is used only in the error message.
    XMLTypeMapping tm = typeMapping.getXmlTypeMapping(qname);
    
    if(tm == null) {
      throw new XmlUnmarshalException("webservices_3105", qname.getNamespaceURI(), qname.getLocalPart(), javaClass.getName());
    } else {
      return tm.getDeserializer(javaClass);
    }
  }

  /**
   * @param qname QName
   * @param javaName java name
   * @return XMLTypeMapping
   */
  public XMLTypeMapping getDeserializerAll(QName qname, String javaName) throws XmlUnmarshalException {
    // Returns the whole mapping instead of one deserializer; javaName is used only in the error
    // message.
    XMLTypeMapping tm = typeMapping.getXmlTypeMapping(qname);
    
    if(tm == null) {
      throw new XmlUnmarshalException("webservices_3105", qname.getNamespaceURI(), qname.getLocalPart(), javaName);
    } else {
      return tm;
    }
  }

  /**
   * @param qname QName
   * @return XMLTypeMapping
   */
  public XMLTypeMapping getDeserializerAll(QName qname) throws XmlUnmarshalException {
    // For the error message, "unknown" takes the place of the Java name.
    XMLTypeMapping tm = typeMapping.getXmlTypeMapping(qname);
    
    if(tm == null) {
      throw new XmlUnmarshalException("webservices_3105", qname.getNamespaceURI(), qname.getLocalPart(), "unknown");
    } else {
      return tm;
    }
  }    
  
}
