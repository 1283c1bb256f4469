/*
 * Keeps one default TypeMappingImpl plus a table of TypeMappingImpl objects keyed by
 * encoding-style URI, implementing the JAX-RPC TypeMappingRegistry contract, where a lookup by URI
 * falls back to the default mapping. A registry is built from an int mode constant (empty, or
 * preset mappings), from an XML descriptor loaded through fromXML, or by copying the serializer
 * factory registry of another registry. fromXML parses the descriptor and hands each
 * defaultTypeMapping and typeMapping child of the root to TypeMappingImpl.fromXml, while toXml and
 * the toXmlFile methods write the same element layout back out. The private empty flag is state
 * shared between the int constructor and fromXML: while it is set, fromXML fills the already
 * created default mapping instead of discarding and replacing it.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.xml.parser.DOMParser;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.exception.BaseRuntimeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The public primitiveTypes and serializerNames arrays both hold 41 entries and match position by
 * position; for example index 32 pairs unsignedLong with LongSD, and index 39 pairs duration with
 * StringSD, so inserting into one array without the other shifts every later pair.
 */
public class TypeMappingRegistryImpl implements TypeMappingRegistry, Serializable {

  /**
   *   List of all primitive types.
   */
  public static final String[] primitiveTypes = { "anyType",
                                           "string",
                                           "integer",
                                           "int",
                                           "long",
                                           "short",
                                           "decimal",
                                           "float",
                                           "double",
                                           "boolean",
                                           "byte",
                                           "dateTime",
                                           "base64Binary",
                                           "hexBinary",
                                           "anyURI",
                                           "QName",
                                           "NMTOKEN",
                                           "normalizedString",
                                           "NOTATION",
                                           "token",
                                           "language",
                                           "Name",
                                           "NCName",
                                           "NMTOKENS",
                                           "ID",
                                           "IDREF",
                                           "ENTITY",
                                           "IDREFS",
                                           "ENTITIES",
                                           "nonPositiveInteger",
                                           "nonNegativeInteger",
                                           "negativeInteger",
                                           "unsignedLong",
                                           "positiveInteger",
                                           "unsignedInt",
                                           "unsignedShort",
                                           "unsignedByte",
                                           "date",
                                           "time",
                                           "duration",
                                           "anySimpleType"
                                         };


  /**
   *   List of serializers or deserializers of primitive types.
   */
  public static final String[] serializerNames = {
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyTypeSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.LongSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ShortSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DecimalSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.FloatSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DoubleSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.BooleanSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ByteSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Base64BinarySD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.HexBinarySD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.LongSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ShortSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ByteSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.TimeSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
                                           "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyTypeSD"
                                         };


  /**
   *   List of classes which represent array lists.
   */
  public static final String[] structureTypes =  { "ArrayList",
                                            "List",
                                            "LinkedList",
                                            "Stack",
                                            "HashSet",
                                            "Vector"
                                          };

  /**
   * Mode values for the int constructor; the same values are passed on to the TypeMappingImpl
   * constructor, which builds the matching preset.
   */
  public static final int EMPTY = 0;
  public static final int GENERIC = 1;
  public static final int JAX_RPC_1_1 = 2;

  /**
   * Fallback returned by getTypeMapping for unknown URIs; it can become null when fromXML reads a
   * descriptor without a defaultTypeMapping element, or when the int constructor gets a value
   * other than 0, 1 or 2.
   */
  protected TypeMappingImpl defaultMapping;

  /**
   * Maps encoding-style URI strings to mappings; the lookup methods cast the stored values to
   * TypeMappingImpl, and Hashtable rejects null keys and values.
   */
  protected Hashtable encodingStyles;
  
  /**
   * True only while the int constructor loads a descriptor, so that fromXML loads
   * defaultTypeMapping into the EMPTY mapping made just before instead of nulling it.
   */
  private boolean empty = false;


  /**
   *   Default constructor without parameters creating a default type mapping.
   */
  public TypeMappingRegistryImpl () throws TypeMappingException {
    // The no-argument TypeMappingImpl constructor supplies the default, and no encoding styles are
    // registered yet.
    defaultMapping = new TypeMappingImpl();
    encodingStyles = new Hashtable();
  }

  /**
   * @param typesXML - XML descriptor for description of jaxrpc types
   * @throws TypeMappingException
   */
  public TypeMappingRegistryImpl(int type, InputStream typesXML, ClassLoader classloader) throws TypeMappingException {
  	// Created first because fromXML clears this table and fills it from the descriptor.
  	encodingStyles = new Hashtable();
    // With no descriptor the GENERIC preset is used; with one, loading starts from an EMPTY
    // mapping so only what the XML declares ends up in the default mapping.
    if (type == GENERIC) {
      if (typesXML == null) {
        defaultMapping = new TypeMappingImpl(GENERIC);
      } else {
	    defaultMapping = new TypeMappingImpl(EMPTY);    	
	    empty = true;
        fromXML(typesXML, classloader);
        // Run after loading, while the default mapping holds exactly the descriptor content.
        removeIncorrectMappings();
        // Reset so that a later direct fromXML call replaces the default mapping rather than
        // adding to it.
        empty = false;
      }
    }
    // Same flow as GENERIC, but with the JAX_RPC_1_1 preset when no descriptor is given.
    if (type == JAX_RPC_1_1) {
      if (typesXML == null) {
        defaultMapping = new TypeMappingImpl(JAX_RPC_1_1);
      } else {
		defaultMapping = new TypeMappingImpl(EMPTY);    	
		empty = true;
        fromXML(typesXML, classloader);
        removeIncorrectMappings();
        empty = false;
      }
    }
    if (type == EMPTY) {
      defaultMapping = new TypeMappingImpl(EMPTY);
    }
  }

	
  /**
   * Removes the default java types of those schema types in the default mapping
   * for which the XML type mapping is missing, so they may be mapped to other XML types again.
   */
  private void removeIncorrectMappings() {
  	// Walks every schema type registered in the default mapping and drops its default Java type
  	// when getXmlTypeMapping returns null for it.
  	Enumeration registeredSchemaTypes = defaultMapping.getRegisteredSchemaTypes();
  	while (registeredSchemaTypes.hasMoreElements()) {
  	  QName qname = (QName) registeredSchemaTypes.nextElement();
  	  XMLTypeMapping xmlMapping = defaultMapping.getXmlTypeMapping(qname);
  	  if (xmlMapping == null) {
  	  	defaultMapping.removeDefaultJavaType(qname);
  	  }
  	}
  }

  /**
   * Builds a registry whose default mapping sits on a new SDFactoryRegistry filled with cloneSelf
   * copies of each XML type's entries from the initializer; the initializer's encoding styles are
   * not copied, so the new table starts empty.
   */
  public TypeMappingRegistryImpl(TypeMappingRegistryImpl initializer) throws TypeMappingException {
    SDFactoryRegistry registry = new SDFactoryRegistry();
    defaultMapping = new TypeMappingImpl(registry);
    encodingStyles = new Hashtable();

    // The initializer's default mapping must be a TypeMappingImpl, otherwise this cast throws
    // ClassCastException.
    TypeMappingImpl iMapping = (TypeMappingImpl)initializer.getDefaultTypeMapping();

    SDFactoryRegistry iRegistry = iMapping.getSDFactoryRegistry();
    Enumeration qnames = iRegistry.getRegisteredXMLTypes();
    while (qnames.hasMoreElements()) {
      QName key = (QName)qnames.nextElement();
      registry.addAll(key, iRegistry.getAll(key).cloneSelf());
    }
  }


  /**
   * Returns the mapping that was bound to uri before, or null when the URI is new; a null uri or
   * mapping makes Hashtable.put throw NullPointerException.
   */
  public TypeMapping register(String uri, TypeMapping mapping) {
    TypeMapping oldMapping = (TypeMappingImpl)encodingStyles.get(uri);
    encodingStyles.put(uri, mapping);
    return oldMapping;
  }


  /**
   * Replaces the fallback mapping; anything other than a TypeMappingImpl fails the cast with
   * ClassCastException.
   */
  public void registerDefault(TypeMapping mapping) {
    defaultMapping = (TypeMappingImpl) mapping;
  }


  public TypeMapping getDefaultTypeMapping() {
    return defaultMapping;
  }


  /**
   * Returns the same object as getDefaultTypeMapping, typed as TypeMappingImpl so callers need no
   * cast.
   */
  public TypeMappingImpl getDefaultTypeMappingImpl() {
    return defaultMapping;
  }
  

  /**
   * Returns the encoding-style keys in Hashtable iteration order, not registration order; with
   * nothing registered the array has length zero.
   */
  public String[] getRegisteredNamespaces() {
    Set keys = encodingStyles.keySet();
    return (String[])keys.toArray(new String[keys.size()]);
  }


  /**
   * Gives exactly the same keys as getRegisteredNamespaces, since both read encodingStyles.
   */
  public String[] getRegisteredEncodingStyleURIs() {
    Set styles = encodingStyles.keySet();
    return (String[])styles.toArray(new String[styles.size()]);
  }


  /**
   * A URI with no entry yields the default mapping, so callers get null only when defaultMapping
   * itself is null; a null argument makes Hashtable.get throw NullPointerException.
   */
  public TypeMapping getTypeMapping(String s) {
    TypeMapping result = (TypeMappingImpl) encodingStyles.get(s);
    if (result == null) {
      result = defaultMapping;
    }
    return result;
  }


  /**
   * The new mapping is not registered anywhere; the checked TypeMappingException is rethrown as
   * BaseRuntimeException because the interface method declares no checked exception.
   */
  public TypeMapping createTypeMapping() {
    TypeMapping result = null;
    try {
      result = new TypeMappingImpl();
    } catch (TypeMappingException e) {
      throw new BaseRuntimeException(e);
    }

    return result;
  }


  /**
   * Returns the removed mapping, or null when the URI was not registered.
   */
  public TypeMapping unregisterTypeMapping(String s) {
    return (TypeMappingImpl) encodingStyles.remove(s);
  }


  /**
   * Compares by identity, not equals, and removes every URI bound to that same instance; true
   * means at least one entry was removed.
   */
  public boolean removeTypeMapping(TypeMapping mapping) {
    boolean result = false;
    Enumeration keys = encodingStyles.keys();
	TypeMappingImpl typeMapping;
    while (keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      typeMapping = (TypeMappingImpl) encodingStyles.get(key);
      if (typeMapping == mapping) {
        result = true;
        encodingStyles.remove(key);
      }
    }
    return result;
  }


  /**
   * Only the encoding-style table is emptied; the default mapping stays in place.
   */
  public void clear() {
    encodingStyles.clear();
  }



  /**
   * Builds one line per XML type in the default mapping's factory registry, formatted
   * localPart{namespace} : class, where class is that of the deserializer returned for
   * "com.sap.jaxrpc.multixml"; a type string in namespace ns gives "string{ns} : " followed by
   * that class name.
   */
  public String toString () {
    StringBuffer result = new StringBuffer();
    Enumeration keys = defaultMapping.getSDFactoryRegistry().getRegisteredXMLTypes();
    
    while (keys.hasMoreElements()) {
      QName key = (QName)keys.nextElement();
      XMLTypeMapping typeMapping = defaultMapping.getSDFactoryRegistry().getAll(key);
      SerializationFactory factory = typeMapping.getDefaultFactory();

      // The default factory is cast to DeserializerFactory, so a factory that is not one throws
      // ClassCastException here.
      result.append(key.getLocalPart() + "{" + key.getNamespaceURI() + "} : " + ((DeserializerFactory)factory).getDeserializerAs("com.sap.jaxrpc.multixml").getClass().getName());
      result.append("\n");
    }
    return result.toString();
  }


  /**
   * A missing file becomes TypeMappingException webservices_3309; the opened stream is closed by
   * the InputStream overload.
   */
  public void fromXML(String fileName, ClassLoader classLoader) throws TypeMappingException {
    FileInputStream input = null;
    try {
      input = new FileInputStream(fileName);
    } catch (FileNotFoundException e) {
      throw new TypeMappingException("webservices_3309", e, fileName);
    }
    fromXML(input, classLoader);
  }

        
  /**
   * Replaces the registry content from a descriptor whose root's element children named
   * defaultTypeMapping and typeMapping are read in document order.
   */
  public void fromXML(InputStream inputStream, ClassLoader classLoader) throws TypeMappingException {
    DOMParser parser = null;
    Document document = null;
    
    try {
      parser = new DOMParser();
      // Namespace processing and prefix reporting are switched on before parsing.
      parser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      document = parser.parse(inputStream);
    } catch (Exception e) {
      // Any parsing failure, including malformed XML, is reported as webservices_3310.
      throw new TypeMappingException("webservices_3310",e);
    }finally{
        try {
            // The caller's stream is closed here on both success and failure; a failing close is
            // only printed and does not stop loading.
            if(inputStream!=null){
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    Element root = document.getDocumentElement();
    Node child = root.getFirstChild();
    // Loading discards every previously registered encoding style, and outside constructor loading
    // also the default mapping, which stays null if the descriptor has no defaultTypeMapping
    // element.
    encodingStyles.clear();
    if(!empty){
        defaultMapping = null;
    }    
    
    while (child != null) {
      // Text, whitespace and comment nodes between elements are skipped.
      if (child instanceof Element) {
        Element element = (Element) child;

        if (element.getNodeName().equals("defaultTypeMapping")) {
          // Outside constructor loading each defaultTypeMapping element gets a fresh mapping, so
          // the last such element wins; during constructor loading all of them load into the one
          // EMPTY mapping.
          if (!empty) {
            defaultMapping = new TypeMappingImpl();
          }
          defaultMapping.fromXml(element, classLoader);
        }

        if (element.getNodeName().equals("typeMapping")) {
          String encodingStyle = element.getAttribute("encodingStyle");
          // A missing attribute comes back as an empty string and aborts with webservices_3306;
          // styles put before that point stay registered and the earlier clear is not undone.
          if (encodingStyle.length() == 0) {
            throw new TypeMappingException("webservices_3306");
          }
          TypeMappingImpl mapping = new TypeMappingImpl();
          mapping.fromXml(element, classLoader);
          // A repeated encodingStyle value replaces the mapping registered for it earlier in the
          // same document.
          encodingStyles.put(encodingStyle, mapping);
        }
      }
      child = child.getNextSibling();
    }
  }
  
  /**
   * Serialises toXml output to the given file with indentation; builder, transformer, file-open
   * and transform failures all become webservices_3308.
   */
  public void toXmlFile(File file) throws TypeMappingException {
    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    TransformerFactory transformerFactory = new TransformerFactoryImpl();
    // Namespace awareness is set here but not in the String overload below.
    factory.setNamespaceAware(true);
    DocumentBuilder builder = null;
    Transformer transformer = null;       
    try {
      builder = factory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new TypeMappingException("webservices_3308", e);
    }

    try {
      transformer = transformerFactory.newTransformer();
    } catch (TransformerConfigurationException e) {
      throw new TypeMappingException("webservices_3308", e);
    }

    Document document = builder.newDocument();
    document.appendChild(toXml(document));

    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    OutputStream output = null;
    
    try {
      output = new FileOutputStream(file);
      transformer.transform(new DOMSource(document), new StreamResult(output));
    } catch (TransformerException e) {
      throw new TypeMappingException("webservices_3308", e);
    } catch (FileNotFoundException e) {
      throw new TypeMappingException("webservices_3308", e);
    }finally{
        try {
            // The file stream is closed whether or not the transform succeeded; a failing close is
            // only printed.
            if(output!=null){
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }           
  }

  
  /**
   * Same output as the File overload, taking a path string; builder and transformer creation share
   * one try block.
   */
  public void toXmlFile(String fileName) throws TypeMappingException {
    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    TransformerFactory transformerFactory = new TransformerFactoryImpl();
    DocumentBuilder builder = null;
    Transformer transformer = null;

    try {
      builder = factory.newDocumentBuilder();
      transformer = transformerFactory.newTransformer();
    } catch (TransformerConfigurationException e) {
      throw new TypeMappingException("webservices_3308", e);
    } catch (ParserConfigurationException e) {
      throw new TypeMappingException("webservices_3308", e);
    }

    Document document = builder.newDocument();
    Element element = toXml(document);
    document.appendChild(element);
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    OutputStream output = null;
    
    try {
      output = new FileOutputStream(fileName);
      transformer.transform(new DOMSource(document), new StreamResult(output));
    } catch (TransformerException e) {
      throw new TypeMappingException("webservices_3308", e);
    } catch (FileNotFoundException e) {
      throw new TypeMappingException("webservices_3308", e);
    }finally{
        try {
            if(output!=null){
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }    
  }
  

  /**
   * Always emits a typeMappingRegistry root with one defaultTypeMapping child, left empty when no
   * default mapping exists, followed by one typeMapping element per registered style carrying its
   * URI in the encodingStyle attribute.
   */
  public Element toXml(Document document) {
    Element result = document.createElement("typeMappingRegistry");
    // This local variable shadows the field, which is why the field is reached through this below.
    Element defaultMapping = document.createElement("defaultTypeMapping");

    if (this.defaultMapping != null) {
      this.defaultMapping.toXml(document, defaultMapping);
    }
    result.appendChild(defaultMapping);

    // Elements follow Hashtable key order, so two writes of the same registry need not list the
    // styles identically.
    Enumeration keys = encodingStyles.keys();
    String encodingStyle;
    TypeMappingImpl typeMapping;
    while (keys.hasMoreElements()) {
      encodingStyle = (String)keys.nextElement();
      typeMapping = (TypeMappingImpl) encodingStyles.get(encodingStyle);
      Element tm = document.createElement("typeMapping");
      tm.setAttribute("encodingStyle", encodingStyle);
      typeMapping.toXml(document, tm);
      result.appendChild(tm);
    }
    
    return result;
  }

}
