/*
 * Keeps a table of XML-to-Java type mappings: one default mapping plus further mappings keyed by
 * encoding style URI. Callers either build an instance from a schema type set, a load mode or a
 * configuration document, or copy the default mapping's factory registry from another instance.
 * fromXML reads a document whose defaultTypeMapping and typeMapping start tags each hand the
 * shared parser to a new or existing TypeMappingImpl. toXml and the toXmlFile overloads write the
 * same element names back, so a saved registry can be loaded again. The private empty flag couples
 * the constructors to fromXML by telling it to keep the default mapping the constructor has just
 * created.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaTypeSet;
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

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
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
import org.xml.sax.Attributes;

public class TypeMappingRegistryImpl implements TypeMappingRegistry,
  Serializable {

  /**
   * The 46 XML Schema built-in type local names; the entries line up by position with
   * serializerNames.
   */
  public static final String[] primitiveTypes = { "anyType", "string",
    "integer", "int", "long", "short", "decimal", "float", "double",
    "boolean", "byte", "dateTime", "base64Binary", "hexBinary", "anyURI",
    "QName", "NMTOKEN", "normalizedString", "NOTATION", "token", "language",
    "Name", "NCName", "NMTOKENS", "ID", "IDREF", "ENTITY", "IDREFS",
    "ENTITIES", "nonPositiveInteger", "nonNegativeInteger",
    "negativeInteger", "unsignedLong", "positiveInteger", "unsignedInt",
    "unsignedShort", "unsignedByte", "date", "time", "anySimpleType",
    "gMonthDay", "gYearMonth", "gYear", "gMonth", "duration", "gDay" };

  /**
   * Serializer class names listed in the same order as primitiveTypes, so a type and its class
   * share an index. For example, position 32 (counting from zero) is unsignedLong in
   * primitiveTypes and LongSD here, and the nine string-like types from anyURI to ENTITIES all map
   * to StringSD.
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
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyTypeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD", };

  /**
   * Simple names of collection classes.
   */
  public static final String[] structureTypes = { "ArrayList", "List",
    "LinkedList", "Stack", "HashSet", "Vector" };

  /**
   * Load modes accepted by the three-argument constructor and passed on to TypeMappingImpl; EMPTY
   * starts with no built-in mappings.
   */
  public static final int EMPTY = 0;

  public static final int GENERIC = 1;

  public static final int JAX_RPC_1_1 = 2;

  /**
   * Used by getTypeMapping for any encoding style that has no entry in encodingStyles; may be null
   * after some constructors or a fromXML call.
   */
  protected TypeMappingImpl defaultMapping;

  /**
   * Maps an encoding style URI string to its TypeMappingImpl; the Hashtable gives no ordering, so
   * enumerations and the written XML come out in no fixed order.
   */
  protected Hashtable encodingStyles;

  /**
   * While true, fromXML reads defaultTypeMapping elements into the existing defaultMapping instead
   * of discarding it and creating a new one; the constructors set it only around their own loading
   * and reset it afterwards, so later fromXML calls replace the default mapping.
   */
  private boolean empty = false;

  /**
   * Starts with a default TypeMappingImpl built by its no-argument constructor and no
   * encoding-style mappings.
   */
  public TypeMappingRegistryImpl() throws TypeMappingException {
    defaultMapping = new TypeMappingImpl();
    encodingStyles = new Hashtable();
  }

  /**
   * Fills an initially empty default mapping from the schema type set, then drops schema types
   * that ended up without an XML type mapping.
   */
  public TypeMappingRegistryImpl(SchemaTypeSet typeSet, ClassLoader loader)
    throws TypeMappingException {
    encodingStyles = new Hashtable();
    defaultMapping = new TypeMappingImpl(EMPTY);
    empty = true;
    defaultMapping.fromXml(typeSet, loader);

    removeIncorrectMappings();
    empty = false;

  }

  /**
   * Only the three mode constants are handled; any other loadMode leaves defaultMapping null. For
   * GENERIC or JAX_RPC_1_1 with a document, the default mapping starts EMPTY and is filled from
   * the document, and fromXML also loads any typeMapping elements into encodingStyles.
   */
  public TypeMappingRegistryImpl(int loadMode, InputStream typesXML,
    ClassLoader loader) throws TypeMappingException {
    encodingStyles = new Hashtable();

    if (loadMode == GENERIC) {
      // without a types description the built-in mappings of the mode are used
      if (typesXML == null) {
        defaultMapping = new TypeMappingImpl(GENERIC);
      } else {
        defaultMapping = new TypeMappingImpl(EMPTY);
        empty = true;
        fromXML(typesXML, loader);

        removeIncorrectMappings();
        empty = false;
      }
    }

    if (loadMode == JAX_RPC_1_1) {
      // without a types description the built-in mappings of the mode are used
      if (typesXML == null) {
        defaultMapping = new TypeMappingImpl(JAX_RPC_1_1);
      } else {
        defaultMapping = new TypeMappingImpl(EMPTY);
        empty = true;
        fromXML(typesXML, loader);

        removeIncorrectMappings();
        empty = false;
      }
    }

    if (loadMode == EMPTY) {
      defaultMapping = new TypeMappingImpl(EMPTY);
    }

  }

  /**
   * For each registered schema type whose getXmlTypeMapping returns null, removes that type's
   * default Java type, so the default mapping keeps only types with a usable XML mapping.
   */
  private void removeIncorrectMappings() {
    Enumeration types = defaultMapping.getRegisteredSchemaTypes();
    while (types.hasMoreElements()) {
      QName qname = (QName) types.nextElement();
      XMLTypeMapping xmlMapping = defaultMapping.getXmlTypeMapping(qname);
      if (xmlMapping == null) {
        defaultMapping.removeDefaultJavaType(qname);
      }
    }
  }

  /**
   * The empty flag is false here, so fromXML sets defaultMapping to null and creates one only if
   * the document has a defaultTypeMapping element.
   */
  public TypeMappingRegistryImpl(InputStream inputStream, ClassLoader loader)
    throws TypeMappingException {
    encodingStyles = new Hashtable();

    fromXML(inputStream, loader);
  }

  /**
   * Reads the configuration from the named file, with the same null-default behaviour as the
   * stream constructor.
   */
  public TypeMappingRegistryImpl(String configPath, ClassLoader loader)
    throws TypeMappingException {

    encodingStyles = new Hashtable();

    fromXML(configPath, loader);

  }

  /**
   * Copies only the default mapping's serializer factories: each XML type in the initializer's
   * registry gets its XMLTypeMapping copied through cloneSelf into a fresh SDFactoryRegistry.
   * Encoding-style mappings are not copied, so the new registry starts with none.
   */
  public TypeMappingRegistryImpl(TypeMappingRegistryImpl initializer)
    throws TypeMappingException {

    SDFactoryRegistry registry = new SDFactoryRegistry();
    defaultMapping = new TypeMappingImpl(registry);
    encodingStyles = new Hashtable();

    SDFactoryRegistry iRegistry = ((TypeMappingImpl) initializer
      .getDefaultTypeMapping()).getSDFactoryRegistry();
    Enumeration qnames = iRegistry.getRegisteredXMLTypes();

    while (qnames.hasMoreElements()) {
      QName key = (QName) qnames.nextElement();
      registry.addAll(key, iRegistry.getAll(key).cloneSelf());
    }

  }

  /**
   * Returns the mapping previously stored under uri, or null if there was none; a stored mapping
   * that is not a TypeMappingImpl makes the cast throw ClassCastException.
   */
  public TypeMapping register(String uri, TypeMapping mapping) {
    TypeMapping oldMapping = (TypeMappingImpl) encodingStyles.get(uri);
    encodingStyles.put(uri, mapping);
    return oldMapping;
  }

  /**
   * The argument must be a TypeMappingImpl, or the cast throws ClassCastException.
   */
  public void registerDefault(TypeMapping mapping) {
    defaultMapping = (TypeMappingImpl) mapping;
  }

  public TypeMapping getDefaultTypeMapping() {
    return defaultMapping;
  }

  public TypeMappingImpl getDefaultTypeMappingImpl() {
    return defaultMapping;
  }

  /**
   * Returns the same keys as getRegisteredEncodingStyleURIs; an empty registry gives a zero-length
   * array.
   */
  public String[] getRegisteredNamespaces() {
    return (String[]) encodingStyles.keySet().toArray(new String[0]);
  }

  public String[] getRegisteredEncodingStyleURIs() {
    return (String[]) encodingStyles.keySet().toArray(new String[0]);

  }

  /**
   * Falls back to the default mapping when no mapping is stored for the style, so the result is
   * null only when defaultMapping is null. A null encodingStyle makes Hashtable.get throw
   * NullPointerException.
   */
  public TypeMapping getTypeMapping(String encodingStyle) {
    TypeMapping result = (TypeMappingImpl) encodingStyles.get(encodingStyle);

    if (result == null) {
      result = defaultMapping;
    }
    return result;
  }

  /**
   * Creates a new TypeMappingImpl without registering it; its checked TypeMappingException is
   * rethrown unchecked, wrapped in BaseRuntimeException.
   */
  public TypeMapping createTypeMapping() {
    TypeMapping result = null;
    try {
      result = new TypeMappingImpl();
    } catch (TypeMappingException ex) {
      throw new BaseRuntimeException(ex);
    }
    return result;
  }

  /**
   * Returns the removed mapping, or null if the style had none.
   */
  public TypeMapping unregisterTypeMapping(String encodingStyle) {
    return (TypeMappingImpl) encodingStyles.remove(encodingStyle);
  }

  /**
   * Compares by identity, not equals, and removes every encoding style bound to that same
   * instance; returns true if at least one was removed. The default mapping is never affected.
   */
  public boolean removeTypeMapping(TypeMapping mapping) {
    boolean result = false;
    Enumeration keys = encodingStyles.keys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      TypeMapping typeMapping = (TypeMappingImpl) encodingStyles.get(key);
      if (typeMapping == mapping) {
        result = true;
        encodingStyles.remove(key);
      }
    }

    return result;
  }

  /**
   * Removes only the encoding-style mappings; the default mapping stays in place.
   */
  public void clear() {
    encodingStyles.clear();
  }

  /**
   * Writes one line per XML type in the default mapping's factory registry, in the form
   * local{namespace} : class, where class is the name of the deserializer the type's default
   * factory returns for the given style string. For a type with local part int and namespace N the
   * line starts with int{N} : . Returns an empty string when there is no default mapping.
   */
  public String toString() {
    StringBuffer result = new StringBuffer();
    if (defaultMapping == null) {
      return result.toString();
    }
    Enumeration keys = defaultMapping.getSDFactoryRegistry()
      .getRegisteredXMLTypes();
    while (keys.hasMoreElements()) {
      QName key = (QName) keys.nextElement();
      XMLTypeMapping typeMapping = defaultMapping.getSDFactoryRegistry()
        .getAll(key);
      SerializationFactory factory = typeMapping.getDefaultFactory();
      result.append(key.getLocalPart() + "{" + key.getNamespaceURI() + "} : "
        + factory.getDeserializerAs("com.sap.jaxrpc.multixml").getClass()
          .getName());
      result.append("\n");
    }

    return result.toString();
  }

  /**
   * A missing file is reported as a TypeMappingException carrying the file name; the opened stream
   * is closed by the stream overload.
   */
  public void fromXML(String fileName, ClassLoader loader)
    throws TypeMappingException {
    FileInputStream input = null;
    try {
      input = new FileInputStream(fileName);
    } catch (FileNotFoundException ex) {
      throw new TypeMappingException("webservices_3309", ex,
          new Object[] { fileName });
    }

    fromXML(input, loader);

  }

  /**
   * Replaces the registry contents from the document: encoding styles are always cleared first,
   * and the default mapping is dropped unless the empty flag is set. If the document has no
   * defaultTypeMapping element, defaultMapping stays null (or unchanged while empty is set).
   */
  public void fromXML(InputStream inputStream, ClassLoader loader)
    throws TypeMappingException {
    XMLTokenReaderImpl parser = new XMLTokenReaderImpl(inputStream);
    encodingStyles.clear();
    if (!empty) {
      defaultMapping = null;
    }

    try {
      parser.init(inputStream);
      parser.begin();

      // 6: end of the document, 1: start tag
      while (parser.next() != 6) {
        // Each matching start tag hands the parser to a TypeMappingImpl, which reads that
        // element's content from the same parser before this loop continues.
        if (parser.getState() == 1) {

          if (parser.getLocalName().equals("defaultTypeMapping")) {
            // When empty is false, a second defaultTypeMapping element replaces the first; when it
            // is true, both are read into the same mapping.
            if (!empty) {
              defaultMapping = new TypeMappingImpl();
            }
            defaultMapping.fromXml(parser, loader);
          }

          if (parser.getLocalName().equals("typeMapping")) {
            Attributes attribs = parser.getAttributes();
            // A typeMapping element needs attributes and a non-empty encodingStyle attribute;
            // either missing aborts the whole load with a TypeMappingException.
            if ((attribs == null) || (attribs.getLength() == 0)) {
              throw new TypeMappingException("webservices_3312", "typeMapping");
            }

            String encStyle = attribs.getValue("encodingStyle");

            if ((encStyle == null) || (encStyle.length() == 0)) {
              throw new TypeMappingException("webservices_3306");
            }

            TypeMappingImpl mapping = new TypeMappingImpl();
            mapping.fromXml(parser, loader);

            // A later typeMapping with the same encodingStyle replaces the earlier one.
            encodingStyles.put(encStyle, mapping);

          }
        }
      }
    } catch (ParserException ex) {
      // Parser failures are rethrown as TypeMappingException.
      throw new TypeMappingException("webservices_3310", ex);
    } finally {
      // The finally block closes the input stream, including one the caller passed in, whether or
      // not loading succeeded; errors from parser.end are ignored.
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        parser.end();
      } catch (ParserException ex) {

      }
    }
  }

  /**
   * Builds the document with toXml, sets indented output and writes it to the file through a
   * transformer. Setup, transform and file-open failures all become TypeMappingException; an error
   * while closing the file is ignored.
   */
  public void toXmlFile(File file) throws TypeMappingException {

    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    TransformerFactory transformerFactory = new TransformerFactoryImpl();
    factory.setNamespaceAware(true);
    DocumentBuilder builder = null;
    Transformer transformer = null;
    try {
      builder = factory.newDocumentBuilder();
      transformer = transformerFactory.newTransformer();
    } catch (ParserConfigurationException ex) {
      throw new TypeMappingException("webservices_3308", ex);
    } catch (TransformerConfigurationException ex) {
      throw new TypeMappingException("webservices_3308", ex);
    }

    Document document = builder.newDocument();
    document.appendChild(toXml(document));
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    OutputStream output = null;
    try {
      output = new FileOutputStream(file);
      transformer.transform(new DOMSource(document), new StreamResult(output));
    } catch (TransformerException ex) {
      throw new TypeMappingException("webservices_3308", ex);
    } catch (FileNotFoundException e) {
      throw new TypeMappingException("webservices_3308", e);
    } finally {
      if (output != null) {
        try {
          output.close();
        } catch (IOException e) {
        }
      }
    }
  }

  /**
   * Same as the File overload but opens the file by name.
   */
  public void toXmlFile(String fileName) throws TypeMappingException {

    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    TransformerFactory transformerFactory = new TransformerFactoryImpl();
    DocumentBuilder builder = null;
    Transformer transformer = null;
    try {
      builder = factory.newDocumentBuilder();
      transformer = transformerFactory.newTransformer();
    } catch (TransformerConfigurationException ex) {
      throw new TypeMappingException("webservices_3308", ex);
    } catch (ParserConfigurationException ex) {
      throw new TypeMappingException("webservices_3308", ex);
    }

    Document document = builder.newDocument();
    document.appendChild(toXml(document));

    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    OutputStream output = null;
    try {
      output = new FileOutputStream(fileName);
      transformer.transform(new DOMSource(document), new StreamResult(output));
    } catch (TransformerException ex) {
      throw new TypeMappingException("webservices_3308", ex);
    } catch (FileNotFoundException e) {
      throw new TypeMappingException("webservices_3308", e);
    } finally {
      if (output != null) {
        try {
          output.close();
        } catch (IOException e) {
        }
      }
    }

  }

  /**
   * Writes the indented document to the caller's stream and leaves it open; closing it is up to
   * the caller.
   */
  public void toXmlFile(OutputStream output) throws TypeMappingException {

    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    TransformerFactory transformerFactory = new TransformerFactoryImpl();
    factory.setNamespaceAware(true);
    DocumentBuilder builder = null;
    Transformer transformer = null;
    try {
      builder = factory.newDocumentBuilder();
      transformer = transformerFactory.newTransformer();
    } catch (ParserConfigurationException ex) {
      throw new TypeMappingException("webservices_3308", ex);
    } catch (TransformerConfigurationException ex) {
      throw new TypeMappingException("webservices_3308", ex);
    }

    Document document = builder.newDocument();
    document.appendChild(toXml(document));
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");

    try {
      transformer.transform(new DOMSource(document), new StreamResult(output));
    } catch (TransformerException ex) {
      throw new TypeMappingException("webservices_3308", ex);
    }

  }

  /**
   * The root typeMappingRegistry element always gets one defaultTypeMapping child, left empty when
   * there is no default mapping. After it comes one typeMapping child per encoding style, carrying
   * the style in its encodingStyle attribute. These are the element and attribute names fromXML
   * reads.
   */
  public Element toXml(Document document) {
    Element result = document.createElement("typeMappingRegistry");
    // The local variable shadows the field, so the field is reached through this.
    Element defaultMapping = document.createElement("defaultTypeMapping");
    if (this.defaultMapping != null) {
      this.defaultMapping.toXml(document, defaultMapping);
    }

    result.appendChild(defaultMapping);

    Enumeration keys = encodingStyles.keys();
    while (keys.hasMoreElements()) {

      String encodingStyle = (String) keys.nextElement();
      TypeMappingImpl typeMapping = (TypeMappingImpl) encodingStyles
        .get(encodingStyle);

      Element tm = document.createElement("typeMapping");
      tm.setAttribute("encodingStyle", encodingStyle);
      typeMapping.toXml(document, tm);

      result.appendChild(tm);
    }

    return result;
  }

}
