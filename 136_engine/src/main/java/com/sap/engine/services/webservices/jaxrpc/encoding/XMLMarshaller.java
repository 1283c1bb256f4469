package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.AbstractXMLParser;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.XMLParser;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * The XMLMarshaler class is the class of stream XML processing for the sap jaxrpc provider.
 */
public class XMLMarshaller {
  // The type mapping registry
  private TypeMappingRegistryImpl typeMappingRegistry;

  // The type mapping for this XMLMarshalling instance
  private ExtendedTypeMapping typeMapping;

  // The SOAPSerialization cotntext for this XMLMarshalling instance
  private SOAPSerializationContext scontext;

  // The SOAPDeserialization context for this XMLMarshalling instance
  private SOAPDeserializationContext dcontext;

  // The XMLTokenWriter for this XMLMarshalling instance
  private XMLTokenWriterImpl writer;

  //  The XMLTokenReader for this XMLMarshalling instance
  private XMLTokenReaderImpl reader;

  // Specifies if we need to indent the XML
  private boolean indent = true;

  // Hashtable storing the default namespace mapping settings
  private Hashtable defaultPrefixes;

  private boolean tolerantDeserialization = false;

  /**
   * Sets whether deserialization is tolerant. The flag is passed to the
   * deserialization context on every unmarshal operation.
   *
   * Tolerant deserialization is turned off by default.
   *
   * @param tolerantDeserialization - boolean value specifying if the deserialization is tolerant or not.
   */
  public void setTolerant(boolean tolerantDeserialization) {
    this.tolerantDeserialization = tolerantDeserialization;
  }

  /**
   * Method isIndent. Returns a value indicating the flag for indentation of the XML output.
   *
   * @return indent
   */
  public boolean isIndent() {
    return indent;
  }

  /**
   * Method setIndent. Sets the flag for indentation of the XML output.
   *
   * @param indent
   */
  public void setIndent(boolean indent) {
    this.indent = indent;
  }

  /**
   * Constructor XMLMarshaller. Default constructor.
   */
  public XMLMarshaller() {
    defaultPrefixes = new Hashtable();
    scontext = new SOAPSerializationContext();
    dcontext = new SOAPDeserializationContext();
    writer   = new XMLTokenWriterImpl();
    reader   = new XMLTokenReaderImpl();

    // SOAP-specific handling in the parser is switched off so that plain XML documents can be
    // read. A failure is only printed, and the reader keeps whatever setting the parser already
    // had.
    try {  // turn soap processing off
      ((AbstractXMLParser)reader.getParser()).setSoapProcessing(false);
    } catch (ParserException pe) {
      pe.printStackTrace();
    }
  }

  /**
   * Method getParser. Returns the parser used by the reader, or null if it cannot be obtained.
   *
   * @return com.sap.engine.lib.xml.parser.XMLParser
   */
  public XMLParser getParser() {
    try {
      return reader.getParser();
    } catch (ParserException pe) {
      // Callers must handle null, because a parser failure is swallowed here.
      return null;
    }
  }

  /**
   * Method setEntityResolver. Sets the entity resolver of the reader.
   *
   * @param er
   */
  public void setEntityResolver(org.xml.sax.EntityResolver er) throws ParserException {
    reader.setEntityResolver(er);
  }

  /**
   * Method setDefaultNamespaceMapping. Sets the default name space mapping which will be used on marshalling operation.
   *
   * @param namespace
   * @param prefix
   */
  public void setDefaultNamespaceMapping(String namespace, String prefix) {
    // A later call for the same namespace replaces its prefix. Hashtable rejects null namespace or
    // prefix with NullPointerException.
    defaultPrefixes.put(namespace, prefix);
  }

  /**
   * Method clearDefaultNamespaceMapping. Clears the default name space mapping.
   */
  public void clearDefaultNamespaceMapping() {
    defaultPrefixes.clear();
  }

  /**
   * Method removeDefautlNamespaceMapping. Remove the namespace mapping with the specified namespace as a key from the name space table.
   *
   * @param namespace
   */
  public void removeDefaultNamespaceMapping(String namespace) {
    defaultPrefixes.remove(namespace);
  }

  /**
   * Method init. Inits the XMLMarshaller with specified ExtendedTypeMapping
   *
   * @param etm
   */
  public void init(ExtendedTypeMapping etm) {
    this.typeMapping = etm;
  }

  /**
   * Method init. Initializes the XMLMarshaller with the default type mapping of a new registry.
   *
   * @throws TypeMappingException
   */
  public void init() throws TypeMappingException {
    this.typeMappingRegistry = new TypeMappingRegistryImpl();
    this.typeMapping = (ExtendedTypeMapping)typeMappingRegistry.getDefaultTypeMapping();
  }

  /**
   * Method init. Initializes the XMLMarshaller with type mapping of the rootMarshaller.
   *
   * @param rootMarshaller
   */
  public void init(XMLMarshaller rootMarshaller) {
    // The registry and type mapping are shared with the root marshaller, not copied, so changes
    // made through either marshaller are seen by both.
    this.typeMappingRegistry = rootMarshaller.typeMappingRegistry;
    this.typeMapping = rootMarshaller.typeMapping;
  }

  /**
   * Method init. Initializes the XMLMarshaller with type mapping form specified file and classloader of the class.
   *
   * @param typeMappingFile
   * @throws TypeMappingException
   */
  public void init(String typeMappingFile) throws TypeMappingException {
    this.typeMappingRegistry = new TypeMappingRegistryImpl();
    // Types named in the mapping file are resolved through this class's own loader. Use the
    // overload that takes a ClassLoader for application classes.
    this.typeMappingRegistry.fromXML(typeMappingFile, getClass().getClassLoader());
    this.typeMapping = (ExtendedTypeMapping)typeMappingRegistry.getDefaultTypeMapping();
  }

  /**
   * Method init. Initializes the XMLMarshaller with type mapping form specified file and specified ClassLoader.
   *
   * @param typeMappingFile
   * @param cl
   * @throws TypeMappingException
   */
  public void init(String typeMappingFile, ClassLoader cl) throws TypeMappingException {
    this.typeMappingRegistry = new TypeMappingRegistryImpl();
    this.typeMappingRegistry.fromXML(typeMappingFile, cl);
    this.typeMapping = (ExtendedTypeMapping)typeMappingRegistry.getDefaultTypeMapping();
  }

  /**
   * Method init. Initializes the XMLMarshaller with type mapping form specified InputStream and classloader of the class.
   *
   * @param typeMappingStream
   * @throws TypeMappingException
   */
  public void init(InputStream typeMappingStream) throws TypeMappingException {
    this.typeMappingRegistry = new TypeMappingRegistryImpl();
    this.typeMappingRegistry.fromXML(typeMappingStream, getClass().getClassLoader());
    this.typeMapping = (ExtendedTypeMapping)typeMappingRegistry.getDefaultTypeMapping();
  }

  /**
   * Method init. Initializes the XMLMarshaller with type mapping form specified InputStream and specified classloader.
   *
   * @param typeMappingStream
   * @param cl
   * @throws TypeMappingException
   */
  public void init(InputStream typeMappingStream, ClassLoader cl) throws TypeMappingException {
    this.typeMappingRegistry = new TypeMappingRegistryImpl();
    this.typeMappingRegistry.fromXML(typeMappingStream, cl);
    this.typeMapping = (ExtendedTypeMapping)typeMappingRegistry.getDefaultTypeMapping();
  }

  /**
   * Method marshall. Marshalls the specified object to XML stored in the specified file.
   *
   * @param object
   * @param schemaelement
   * @param fileName
   * @throws MarshalException
   */
  public void marshal(Object object, QName schemaelement, String fileName) throws MarshalException {
    FileOutputStream fos = null;
    try {
      fos = new java.io.FileOutputStream(fileName);
      marshal(object, schemaelement, fos);
    } catch (FileNotFoundException fne) {
      // Only a failure to open the file is wrapped here. Marshalling errors pass through
      // unchanged, and the stream is closed in every case.
      throw new XmlMarshalException("webservices_3135", fne);
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
      }
    }
  }

  /**
   * Method unmarshall. Unmarshalls the specified DOM Element to object with specified java class.
   *
   *
   * @param returnTypeClass
   * @param schemaType
   * @param root
   * @return
   * @throws UnmarshalException
   */
  public Object unmarshal(Class returnTypeClass, QName schemaType, org.w3c.dom.Element root) throws UnmarshalException {
    if (root == null) {
      throw new XmlUnmarshalException("webservices_3110");
    }

    // The context is reused across calls, so state left by an earlier unmarshal has to be cleared
    // before the new loader, mapping and tolerance flag are set.
    dcontext.clearContext();

    // Nested types are loaded through the loader of the requested return class.
    dcontext.setApplicationClassLoader(returnTypeClass.getClassLoader());
    dcontext.setExtendedTypeMapping(typeMapping);
    // The flag is passed as the string "true" or "false" under this exact key, which the
    // deserializers read back.
    dcontext.setProperty("tolerantDeserializaion", String.valueOf(tolerantDeserialization));
    DeserializerBase db = (DeserializerBase)dcontext.getDeserializer(schemaType, returnTypeClass);

    return db.deserialize(root, dcontext, returnTypeClass);
  }

  /**
   * Method unmarhsall. Unmarshalls the specified DOM Element to object with specified java class and the type
   * of the element will e retrieved from this type mapping.
   *
   * @param returnTypeClass
   * @param root
   * @return
   * @throws UnmarshalException
   */
  public Object unmarshal(Class returnTypeClass, org.w3c.dom.Element root) throws UnmarshalException {
    if (root == null) {
      throw new XmlUnmarshalException("webservices_3110");
    }

    // The schema type is looked up from the element's own namespace and local name. A
    // namespace-unaware DOM node has a null local name.
    QName elementName = new QName(root.getNamespaceURI(), root.getLocalName());
    QName schemaType = typeMapping.getTypeForElement(elementName);
    dcontext.clearContext();

    dcontext.setApplicationClassLoader(returnTypeClass.getClassLoader());
    dcontext.setExtendedTypeMapping(typeMapping);
    dcontext.setProperty("tolerantDeserializaion", String.valueOf(tolerantDeserialization));
    DeserializerBase db = (DeserializerBase)dcontext.getDeserializer(schemaType, returnTypeClass);

    return db.deserialize(root, dcontext, returnTypeClass);
  }

  public void marshal(Object value, QName element, Element node) throws MarshalException {
    Class jClass = null;

    // A null value leaves the class null, so the serializer is chosen from the schema name alone.
    if (value != null) {
      jClass = value.getClass();
    }

    if (node == null) {
      throw new XmlMarshalException("webservices_3110");
    }

    scontext.setTypeMapping(typeMapping);
    // The element QName is used directly as the serializer key here, with no element-to-type
    // lookup as in the overload below.
    SerializerBase sb = (SerializerBase)scontext.getSerializer(element, jClass);
    sb.serialize(value, node, scontext);
  }

  public void marshal(Object value, Element node) throws MarshalException {
    Class jClass = null;

    if (value != null) {
      jClass = value.getClass();
    }

    if (node == null) {
      throw new XmlMarshalException("webservices_3141", "null", "null");
    }

    QName elementName = new QName(node.getNamespaceURI(), node.getLocalName());
    QName schemaType = typeMapping.getTypeForElement(elementName);

    // An element with no type mapped to it is rejected before any output is written to the node.
    if (schemaType == null) {
      throw new XmlMarshalException("webservices_3141", elementName.getNamespaceURI(), elementName.getLocalPart());
    }

    scontext.setTypeMapping(typeMapping);
    SerializerBase sb = (SerializerBase)scontext.getSerializer(schemaType, jClass);
    sb.serialize(value, node, scontext);
  }

  /**
   * Method marshall. Marshalls the specified object to XML stored in the specified outputstream.
   *
   * @param object
   * @param schemaelement
   * @param outputStream
   * @throws MarshalException
   */
  public void marshal(Object object, QName schemaelement, OutputStream outputStream) throws MarshalException {
    try {
      // The writer is shared and re-initialised on each call. One marshaller must therefore not
      // marshal to two streams at once.
      writer.init(outputStream, "utf-8");
      writer.setIndent(indent);
      // The XML declaration is written before any validation, so the stream already holds it if
      // the element turns out to be unmapped.
      writer.writeInitial();  //writes the <?xml...>
      scontext.clearContext();

      Class jclass = null;

      if (object != null) {
        jclass = object.getClass(); // not handled by type mapping for null objects
      }

      if(schemaelement == null){
		// Reported with the literal "null" strings as namespace and local name.
		throw new XmlMarshalException("webservices_3141", "null", "null");
      }

      QName schemaType = typeMapping.getTypeForElement(schemaelement);
      if (schemaType == null) {
		throw new XmlMarshalException("webservices_3141", schemaelement.getNamespaceURI(), schemaelement.getLocalPart());
      }

      scontext.setTypeMapping(typeMapping);
      SerializerBase sb = (SerializerBase)scontext.getSerializer(schemaType, jclass);

      // first serialize the element preamble writer.enter(java.net.URI namespace, java.lang.String name)
      writer.enter(schemaelement.getNamespaceURI(), schemaelement.getLocalPart()); // enter the element

      // Write default prefix mappings
      java.util.Enumeration enm = defaultPrefixes.keys();
      String namespace, prefix;
      // Hashtable enumeration order is unspecified, so the order of the prefix declarations can
      // vary between runs.
      while (enm.hasMoreElements()) {
        namespace = (String)enm.nextElement();
        prefix = (String)defaultPrefixes.get(namespace);
        writer.setPrefixForNamespace(prefix, namespace);
      }

      // then serialize the element body
      sb.serialize(object, writer, scontext);

      // Flushed but not closed; the caller owns the stream.
      writer.flush();
    } catch (java.io.IOException ioe) {
      throw new XmlMarshalException("webservices_3135", ioe);
    }
  }

  /**
   * Marshals the object under the given root element using the specified schema type
   * instead of the type mapped to the element.
   *
   * @param object
   * @param root
   * @param schemaType
   * @param outputStream
   * @throws MarshalException
   */
  public void marshal(Object object, QName root, QName schemaType, OutputStream outputStream) throws MarshalException {
    try {
      writer.init(outputStream, "utf-8");
      writer.setIndent(indent);
      writer.writeInitial();  //writes the <?xml...>
      scontext.clearContext();

      Class jclass = null;

      if (object != null) {
        jclass = object.getClass(); // not handled by type mapping for null objects
      }

      // The schema type is given explicitly, so no element-to-type lookup and no null check is
      // done. A null schema type is passed straight to getSerializer.
      scontext.setExtendedTypeMapping(typeMapping);
      SerializerBase sb = (SerializerBase)scontext.getSerializer(schemaType, jclass);

      // first serialize the element preamble writer.enter(java.net.URI namespace, java.lang.String name)
      writer.enter(root.getNamespaceURI(), root.getLocalPart()); // enter the element

      // Write default prefix mappings
      java.util.Enumeration enm = defaultPrefixes.keys();
      String namespace, prefix;
      while (enm.hasMoreElements()) {
        namespace = (String)enm.nextElement();
        prefix = (String)defaultPrefixes.get(namespace);
        writer.setPrefixForNamespace(prefix, namespace);
      }

      // then serialize the element body
      sb.serialize(object, writer, scontext);

      writer.flush();
    } catch (java.io.IOException ioe) {
      throw new XmlMarshalException("webservices_3135", ioe);
    }
  }

  /**
   * Marshals the object under the given root element using the specified schema type
   * and stores the XML in the specified file.
   *
   * @param object
   * @param root
   * @param schemaType
   * @param fileName
   * @throws MarshalException
   */
  public void marshal(Object object, QName root, QName schemaType, String fileName) throws MarshalException {
    FileOutputStream fos = null;
    try {
      fos = new java.io.FileOutputStream(fileName);
      marshal(object, root, schemaType, fos);
    } catch (FileNotFoundException fne) {
	    throw new XmlMarshalException("webservices_3135", fne);
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
      }
    }
  }

  /**
   * Method unmarshall. Unmarshalls the XML from specified inputStream to object of specified Class.
   *
   * @param returnTypeClass
   * @param schemaType
   * @param inputStream
   * @return
   * @throws UnmarshalException
   */
  public Object unmarshal(Class returnTypeClass, QName schemaType, InputStream inputStream) throws UnmarshalException {
    // The shared reader is re-initialised on every call, so the marshaller is not usable from
    // several threads at once.
    reader.init(inputStream);

    try {
      // first prepare the ParserState - enter the first tag ...
      reader.begin();
      // The reader is advanced to the first element start, skipping the prolog, comments and
      // whitespace.
      reader.moveToNextElementStart();
      dcontext.clearContext();

      dcontext.setApplicationClassLoader(returnTypeClass.getClassLoader());
      dcontext.setExtendedTypeMapping(typeMapping);
      dcontext.setProperty("tolerantDeserializaion", String.valueOf(tolerantDeserialization));

      // Despite its name, schemaType is the element QName here; it is mapped to its schema type
      // before the deserializer is chosen.
      QName schemaTypeForElement = typeMapping.getTypeForElement(schemaType);

      if(schemaTypeForElement == null) {
        throw new XmlUnmarshalException("webservices_3141", schemaType.getNamespaceURI(), schemaType.getLocalPart());
      }
      // the reader has to be positioned on an element start (state 1)
      if (reader.getState() != 1) {
        throw new XmlUnmarshalException("webservices_3122", schemaType.getNamespaceURI(), schemaType.getLocalPart());
      }

      DeserializerBase dbase = (DeserializerBase)dcontext.getDeserializer(schemaTypeForElement, returnTypeClass);

      return dbase.deserialize(reader, dcontext, returnTypeClass);   // send reader to deserializer
    } catch (ParserException pe) {
      throw new XmlUnmarshalException("webservices_3125", pe);
    }
  }

  /**
   * Method uns marshalls the XML contained in the specified file to object of specified Class.
   *
   * @param returnTypeClass
   * @param schemaType
   * @param fileName
   * @return
   * @throws UnmarshalException
   */
  public Object unmarshal(Class returnTypeClass, QName schemaType, String fileName) throws UnmarshalException {
    try {
      // The stream is closed whether or not unmarshalling succeeds. The file error and the close
      // error are both reported with the same message key.
      FileInputStream fis = new java.io.FileInputStream(fileName);
      try {
        return unmarshal(returnTypeClass, schemaType, fis);
      } finally {
        fis.close();
      }
    } catch (java.io.FileNotFoundException fne) {
      throw new XmlUnmarshalException("webservices_3125", fne);
    } catch (java.io.IOException ioe) {
      throw new XmlUnmarshalException("webservices_3125", ioe);
    }
  }

  /**
   * Method unmarshallType. Unmarshalls the first element of the stream using the specified schema type.
   *
   * @param returnTypeClass
   * @param schemaType
   * @param inputStream
   * @return
   * @throws UnmarshalException
   */
  public Object unmarshalType(Class returnTypeClass, QName schemaType, InputStream inputStream) throws UnmarshalException {
    reader.init(inputStream);

    try {
      // first prepare the ParserState - enter the first tag ...
      reader.begin();
      // The reader is positioned exactly as in unmarshal, but the given QName is used as the
      // schema type without any element lookup.
      reader.moveToNextElementStart();
      dcontext.clearContext();

      dcontext.setApplicationClassLoader(returnTypeClass.getClassLoader());
      dcontext.setExtendedTypeMapping(typeMapping);
      dcontext.setProperty("tolerantDeserializaion", String.valueOf(tolerantDeserialization));

      // the reader has to be positioned on an element start (state 1)
      if (reader.getState() != 1) {
        throw new XmlUnmarshalException("webservices_3122", schemaType.getNamespaceURI(), schemaType.getLocalPart());
      }

      DeserializerBase dbase = (DeserializerBase)dcontext.getDeserializer(schemaType, returnTypeClass);

      return dbase.deserialize(reader, dcontext, returnTypeClass);   // send reader to deserializer
    } catch (ParserException pe) {
      throw new XmlUnmarshalException("webservices_3125", pe);
    }
  }

  public Object unmarshalType(Class returnTypeClass, QName schemaType, String fileName) throws UnmarshalException {
    try {
      // Same handling as the unmarshal file overload: the stream is closed whether or not
      // deserialization succeeds.
      FileInputStream fis = new java.io.FileInputStream(fileName);
      try {
        return unmarshalType(returnTypeClass, schemaType, fis);
      } finally {
        fis.close();
      }
    } catch (java.io.FileNotFoundException fne) {
      throw new XmlUnmarshalException("webservices_3125", fne);
    } catch (java.io.IOException ioe) {
      throw new XmlUnmarshalException("webservices_3125", ioe);
    }
  }
}
