package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.XMLParser;
import com.sap.engine.lib.xml.parser.tokenizer.XMLDOMTokenReaderNew;
import com.sap.engine.lib.xml.parser.tokenizer.XMLDOMTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;

public class XMLMarshaller {
  private TypeMappingRegistryImpl typeMappingRegistry;
  private ExtendedTypeMapping typeMapping;
  private SOAPSerializationContext scontext;
  private SOAPDeserializationContext dcontext;
  private XMLTokenWriterImpl writer;
  private XMLTokenReaderImpl reader;
  /**
   * Indentation is on by default and is applied to the writer on each stream marshal.
   */
  private boolean indent = true;
  private Hashtable defaultPrefixes;
  private boolean trimmedStrings = false;

  // variables for formulas in serialize/deserialize
  private FormulaHandler formulaHandler = null;
  private Hashtable formulaHash = null;
  private boolean useFormulas = false;

  private boolean ignoreXsiType = false;
  public static final String IGNORE_XSI_TYPE = "IGNORE_XSI_TYPE";

  private boolean tolerantDeserialization = false;

  public void setTolerantDeserialization(boolean tolerantDeserialization) {
    this.tolerantDeserialization = tolerantDeserialization;
  }

  public boolean isUseFormulas() {
    return useFormulas;
  }

  public void setUseFormulas(boolean useFormulas) {
    this.useFormulas = useFormulas;
  }

  public void setFormulaHandler(FormulaHandler formulaHandler) {
    this.formulaHandler = formulaHandler;
  }

  public void clearFormulaHandler() {
    this.formulaHandler = null;
  }

  public void setFormulaHash(Hashtable formulaHash) {
    this.formulaHash = formulaHash;
  }

  public Hashtable getFormulaHash() {
    return formulaHash;
  }

  public void clearFormulaHash() {
    this.formulaHash = null;
  }


  public boolean isIndent() {
    return indent;
  }

  public void setIndent(boolean indent) {
    this.indent = indent;
  }

  public XMLMarshaller() {
    defaultPrefixes = new Hashtable();
    scontext = new SOAPSerializationContext();
    dcontext = new SOAPDeserializationContext();
    writer = null;

    reader = new XMLTokenReaderImpl();

    try {
      // SOAP processing is switched off for the parser
      reader.getParser().setSoapProcessing(false);
    } catch (ParserException pe) {
      // ignored
    }
  }

  public XMLParser getParser() {
    try {
      // Callers must handle null, because a ParserException is turned into a null return.
      return reader.getParser();
    } catch (ParserException x) {
      return null;
    }
  }

  public void setEntityResolver(EntityResolver r) throws ParserException {
    reader.setEntityResolver(r);
  }

  public void setDefaultNamespaceMapping(String namespaceUI, String prefix) {
    defaultPrefixes.put(namespaceUI, prefix);
  }

  public void clearDefaultNamespaceMapping() {
    defaultPrefixes.clear();
  }

  public void removeDefaultNamespaceMapping(String namespaceUI) {
    defaultPrefixes.remove(namespaceUI);
  }

  /**
   * Only the mapping is replaced. typeMappingRegistry keeps whatever an earlier init set, or stays
   * null.
   */
  public void init(ExtendedTypeMapping typeMapping) {
    this.typeMapping = typeMapping;
  }

  public void init() throws TypeMappingException {
    typeMappingRegistry = new TypeMappingRegistryImpl();
    typeMapping = (ExtendedTypeMapping) typeMappingRegistry
        .getDefaultTypeMapping();
  }

  /**
   * The registry and mapping objects are shared with r, not copied, so later changes through
   * either marshaller affect both.
   */
  public void init(XMLMarshaller r) {
    typeMappingRegistry = r.typeMappingRegistry;
    typeMapping = r.typeMapping;
  }

  public void init(String filename) throws TypeMappingException {
    FileInputStream input = null;
    try {
      input = new FileInputStream(filename);
    } catch (java.io.FileNotFoundException e) {
      throw new TypeMappingException("webservices_3309", e,
          filename);
    }
    typeMappingRegistry = new TypeMappingRegistryImpl(
        2,
        input, getClass().getClassLoader());

    typeMapping = (ExtendedTypeMapping) typeMappingRegistry
        .getDefaultTypeMapping();
  }

  public void init(String filename, ClassLoader loader)
      throws TypeMappingException {
    FileInputStream input = null;
    try {
      input = new FileInputStream(filename);
    } catch (java.io.FileNotFoundException e) {
      throw new TypeMappingException("webservices_3309", e,
          filename);
    }
    typeMappingRegistry = new TypeMappingRegistryImpl(
        2,
        input, loader);
    typeMapping = (ExtendedTypeMapping) typeMappingRegistry
        .getDefaultTypeMapping();
  }
  
  public void init(InputStream is) throws TypeMappingException {
    if (is == null) {
      throw new IllegalArgumentException("Parameter NULL as input stream is not accepted.");
    }

    typeMappingRegistry = new TypeMappingRegistryImpl(2, is, getClass().getClassLoader()); 
    typeMapping = (ExtendedTypeMapping) typeMappingRegistry.getDefaultTypeMapping();
  }

  public void init(InputStream is, ClassLoader cl) throws TypeMappingException {
    if (is == null) {
      throw new IllegalArgumentException("Parameter NULL as input stream is not accepted.");
    }

    typeMappingRegistry = new TypeMappingRegistryImpl(2, is, cl); 
    typeMapping = (ExtendedTypeMapping) typeMappingRegistry.getDefaultTypeMapping();
  }

  /**
   * @param obj -
   *          the object to transform to XML
   * @param root -
   *          the root QName (namespace) of the xml tag
   * @param filename -
   *          the filename (including path) where the result will be saved. The
   *          target file WILL BE overwritten
   */
  public void marshal(Object obj, QName root, String filename)
      throws MarshalException {
    FileOutputStream output = null;
    try {
      output = new FileOutputStream(filename);
      marshal(obj, root, output);
    } catch (java.io.FileNotFoundException e) {
      throw new XmlMarshalException("webservices_3135", e);
    } finally {
      // The stream is closed even when marshalling fails. A failure to close is ignored so that it
      // does not hide the original exception.
      if (output != null) {
        try {
          output.close();
        } catch (IOException io) {
          // unable to close
        }
      }
    }
  }

  public Object unmarshal(Class javaType, QName type, Element domElement)
      throws UnmarshalException {
    if (domElement == null) {
      throw new XmlUnmarshalException("webservices_3110");
    }

    XMLDOMTokenReaderNew domReader = new XMLDOMTokenReaderNew(domElement);
    try {
      domReader.begin();
    } catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }

    dcontext.clearContext();
    // The flag is passed as the string "true" or "false", not as a Boolean, under this exact key.
    // The deserializers read it by that name.
    dcontext.setProperty("tolerantDeserializaion", String.valueOf(tolerantDeserialization));
    // javaType must not be null, because its class loader is used to load application classes
    // during deserialization.
    dcontext.setApplicationClassLoader(javaType.getClassLoader());
    dcontext.setExtendedTypeMapping(typeMapping);

    // get deserializer instance from extentded type mapping. All needed
    // information is passed as parameters
    DeserializerBase deserializer = dcontext.getDeserializer(type, javaType);
    return deserializer.deserialize(domReader, dcontext, javaType);
  }

  public Object unmarshal(Class javaType, Element domElement)
      throws UnmarshalException {
    if (domElement == null) {
      throw new XmlUnmarshalException("webservices_3110");
    }

    // For nodes created without namespace awareness, getLocalName() returns null in DOM. Such
    // elements then find no type below.
    QName schemaElement = new QName(domElement.getNamespaceURI(), domElement
        .getLocalName());
    QName type = typeMapping.getTypeForElement(schemaElement);

    if (type == null) {
      String nsURI = domElement.getNamespaceURI();
      // A null namespace is replaced by an empty string only for the error message.
      if (nsURI == null) {
        nsURI = "";
      }
      throw new XmlUnmarshalException("webservices_3141", nsURI, domElement.getNodeName());
    }
    return unmarshal(javaType, type, domElement);
  }

  public void marshal(Object obj, QName type, Element domElement)
      throws MarshalException {

    // A null obj gives a null javaType, so the serializer is chosen by the schema type alone.
    Class javaType = null;
    if (obj != null) {
      javaType = obj.getClass();
    }

    if (domElement == null) {
      throw new XmlMarshalException( "webservices_3110");
    }

    // setTypeMapping is used here, while the schemaType overloads call setExtendedTypeMapping.
    scontext.setTypeMapping(typeMapping);
    // get serializer instance from extended type mapping. The needed
    // information is passed as parameters.
    SerializerBase serializer = scontext.getSerializer(type, javaType);

    XMLDOMTokenWriter writer = new XMLDOMTokenWriter(domElement);
    try {
      // the serialize method actually makes the serialization by firing
      // appropriate events to the passed XMLTokenWriter
      serializer.serialize(obj, writer, scontext);
    } catch (IOException x) {
      throw new XmlMarshalException("webservices_3135", x);
    }
  }

  public void marshal(Object obj, Element domElement)
      throws MarshalException {

    Class javaType = null;
    if (obj != null) {
      javaType = obj.getClass();
    }

    if (domElement == null) {
      // The literal "null" strings fill the namespace and name placeholders of the message.
      throw new XmlMarshalException("webservices_3141", "null", "null");
    }

    XMLDOMTokenWriter writer = new XMLDOMTokenWriter(domElement);
    QName elementName = new QName(domElement.getNamespaceURI(), domElement.getLocalName());
    QName elementType = typeMapping.getTypeForElement(elementName);

    if (elementType == null) {
      throw new XmlMarshalException( "webservices_3141", elementName.getNamespaceURI(),
          elementName.getLocalPart());
    }

    scontext.setTypeMapping(typeMapping);
    // get serializer instance from extended type mapping. The needed
    // information is passed as parameters.
    SerializerBase serializer = scontext.getSerializer(elementType, javaType);

    try {
      // the serialize method actually makes the serialization by firing
      // appropriate events to the passed XMLTokenWriter
      serializer.serialize(obj, writer, scontext);
    } catch (IOException x) {
      throw new XmlMarshalException("webservices_3135", x);
    }
  }

  public void marshal(Object obj, QName root, OutputStream output)
      throws MarshalException {
    try {
      // The writer is created once and reused by every stream overload. init() rebinds it to the
      // new output on each call. Together with the shared scontext, dcontext and reader, this
      // means one instance can serve only one marshal or unmarshal call at a time.
      if (writer == null) {
        writer = new XMLTokenWriterImpl();
      }
      writer.init(output, "utf-8");
      writer.setIndent(indent);
      writer.writeInitial();
      // The context is cleared before the type mapping and formula properties are set. Clearing it
      // afterwards would drop them, and skipping the clear would leak properties from the previous
      // call into this one.
      scontext.clearContext();

      Class javaType = null;
      if (obj != null) {
        javaType = obj.getClass();
      }

      if (root == null) {
        throw new XmlMarshalException("webservices_3141", "null", "null");
      }

      QName type = typeMapping.getTypeForElement(root);

      if (type == null) {
        throw new XmlMarshalException("webservices_3141", root.getNamespaceURI(),
            root.getLocalPart());
      }

      scontext.setTypeMapping(typeMapping);
      // get serializer instance from extended type mapping. The needed
      // information is passed as parameters.
      SerializerBase serializer = scontext.getSerializer(type, javaType);

      // The root element is entered before any prefix is set. This makes the namespace
      // declarations from defaultPrefixes and the type mapping belong to the root tag, so they are
      // in scope for the whole document.
      writer.enter(root.getNamespaceURI(), root.getLocalPart());

      Enumeration keys = defaultPrefixes.keys();
      while (keys.hasMoreElements()) {
        String uri = (String) keys.nextElement();
        String prefix = (String) defaultPrefixes.get(uri);
        writer.setPrefixForNamespace(prefix, uri);
      }

      // This runs after the default prefixes are applied, so prefixes chosen by the caller are
      // already bound when the type mapping's namespaces are registered.
      initWriterWithAvailableNSs(writer);
      
      //add formulas to the serialization context
      if (useFormulas && formulaHash != null) {
        //mark that formulas are to be used in serialization
        scontext.setProperty("FormulaUse", "true");
        scontext.setProperty("FormulaHash", formulaHash);
      }

      // the serialize method actually makes the serialization by firing
      // appropriate events to the passed XMLTokenWriter

      serializer.serialize(obj, writer, scontext);
      writer.flush();
    } catch (IOException e) {
      throw new XmlMarshalException("webservices_3135", e);
    }
  }

  /**
   * The same as marshal(Object, QName, OutputStream), but the writer instance
   * itself is passed
   */
  public void marshal(Object obj, QName root, XMLTokenWriter writer)
      throws XmlMarshalException {
    try {
      scontext.clearContext();

      Class javaType = null;
      if (obj != null) {
        javaType = obj.getClass();
      }

      if (root == null) {
        throw new XmlMarshalException("webservices_3141", "null", "null");
      }

      QName type = typeMapping.getTypeForElement(root);

      if (type == null) {
        throw new XmlMarshalException("webservices_3141", root.getNamespaceURI(),
            root.getLocalPart());
      }

      scontext.setTypeMapping(typeMapping);
      // get serializer instance from extended type mapping. The needed
      // information is passed as parameters.
      SerializerBase serializer = scontext.getSerializer(type, javaType);

      writer.enter(root.getNamespaceURI(), root.getLocalPart());

      Enumeration keys = defaultPrefixes.keys();
      while (keys.hasMoreElements()) {
        String uri = (String) keys.nextElement();
        String prefix = (String) defaultPrefixes.get(uri);
        // The caller's writer may already map this namespace from outer content. The prefix is
        // rebound only when it is absent or different, to avoid redundant declarations.
        String setPfx = writer.getPrefixForNamespace(uri);
        if (setPfx == null || !prefix.equals(setPfx)) {
          writer.setPrefixForNamespace(prefix, uri);
        }
      }

      // Same order as the stream overload: caller prefixes first, then the namespaces of the type
      // mapping.
      initWriterWithAvailableNSs(writer);

      //add formulas to the serialization context
      if (useFormulas && formulaHash != null) {
        //mark that formulas are to be used in serialization
        scontext.setProperty("FormulaUse", "true");
        scontext.setProperty("FormulaHash", formulaHash);
      }


      // the serialize method actually makes the serialization by firing
      // appropriate events to the passed XMLTokenWriter

      serializer.serialize(obj, writer, scontext);
      writer.flush();
    } catch (IOException e) {
      throw new XmlMarshalException("webservices_3135", e);
    }
  }

  /**
   * Use this method when there is a need to use the usual serialization
   * mechanism, but to Serialize a wrapping root schema element name.
   * 
   * @param root -
   *          the QName (namespace) of the root (XML element) tag to use
   * @param schemaType -
   *          the schema type to use as XML schema type for the given
   *          <code>root</code> tag
   */
  public void marshal(Object obj, QName root, QName schemaType,
      OutputStream output) throws MarshalException {
    try {
      if (writer == null) {
        writer = new XMLTokenWriterImpl();
      }
      writer.init(output, "utf-8");
      writer.setIndent(indent);
      writer.writeInitial();
      scontext.clearContext();

      Class javaType = null;
      if (obj != null) {
        javaType = obj.getClass();
      }

      // Here the serializer is looked up by the explicit schemaType instead of by the root
      // element. The root element therefore does not need to be registered in the type mapping.
      // root must not be null, because it is dereferenced below without a check.
      scontext.setExtendedTypeMapping(typeMapping);
      SerializerBase serializer = scontext
          .getSerializer(schemaType, javaType);

      writer.enter(root.getNamespaceURI(), root.getLocalPart());

      Enumeration keys = defaultPrefixes.keys();
      while (keys.hasMoreElements()) {
        String uri = (String) keys.nextElement();
        String prefix = (String) defaultPrefixes.get(uri);
        writer.setPrefixForNamespace(prefix, uri);
      }

      initWriterWithAvailableNSs(writer);
      
      //add formulas to the serialization context
      if (useFormulas && formulaHash != null) {
        //mark that formulas are to be used in serialization
        scontext.setProperty("FormulaUse", "true");
        scontext.setProperty("FormulaHash", formulaHash);
      }

      // the serialize method actually makes the serialization by firing
      // appropriate events to the passed XMLTokenWriter

      serializer.serialize(obj, writer, scontext);
      writer.flush();
    } catch (Exception e) {
      if (e instanceof XmlMarshalException) {
        throw ((XmlMarshalException) e);
      }
      throw new XmlMarshalException("webservices_3135", e);
    }
  }

  /**
   * Use this method when there is a need to use the usual serialization
   * mechanism, but to Serialize a wrapping root schema element name.
   * 
   * @param root -
   *          the QName (namespace) of the root (XML element) tag to use
   * @param schemaType -
   *          the schema type to use as XML schema type for the given
   *          <code>root</code> tag
   * @param writer -
   *          the token writer to use for data materialization
   */
  public void marshal(Object obj, QName root, QName schemaType,
      XMLTokenWriter writer) throws MarshalException {
    try {
      scontext.clearContext();

      Class javaType = null;
      if (obj != null) {
        javaType = obj.getClass();
      }

      scontext.setExtendedTypeMapping(typeMapping);
      SerializerBase serializer = scontext
          .getSerializer(schemaType, javaType);

      // Unlike the other writer overloads, this one does not register the type mapping's
      // namespaces. Only defaultPrefixes are bound on the root.
      writer.enter(root.getNamespaceURI(), root.getLocalPart());

      Enumeration keys = defaultPrefixes.keys();
      while (keys.hasMoreElements()) {
        String uri = (String) keys.nextElement();
        String prefix = (String) defaultPrefixes.get(uri);
        String setPfx = writer.getPrefixForNamespace(uri);
        if (setPfx == null || !prefix.equals(setPfx)) {
          writer.setPrefixForNamespace(prefix, uri);
        }
      }
      
      //add formulas to the serialization context
      if (useFormulas && formulaHash != null) {
        //mark that formulas are to be used in serialization
        scontext.setProperty("FormulaUse", "true");
        scontext.setProperty("FormulaHash", formulaHash);
      }

      // the serialize method actually makes the serialization by firing
      // appropriate events to the passed XMLTokenWriter

      serializer.serialize(obj, writer, scontext);
      writer.flush();
    } catch (IOException e) {
      throw new XmlMarshalException("webservices_3135", e);
    }
  }

  /**
   * Use this method when there is a need to use the usual serialization
   * mechanism, but to Serialize a wrapping root schema element name.
   * 
   * @param obj -
   *          the Object that is to be serialized
   * @param root -
   *          the QName (namespace) of the root (XML element) tag to use
   * @param schemaType -
   *          the schema type to use as XML schema type for the given
   *          <code>root</code> tag
   * @param filename -
   *          the target XML file; it must be writeable
   */
  public void marshal(Object obj, QName root, QName schemaType, String filename)
      throws MarshalException {
    FileOutputStream output = null;
    try {
      output = new FileOutputStream(filename);
      marshal(obj, root, schemaType, output);
    } catch (java.io.FileNotFoundException e) {
      throw new XmlMarshalException("webservices_3135", e);
    } finally {
      if (output != null) {
        try {
          output.close();
        } catch (IOException io) {
          // unable to close
        }
      }
    }
  }

  public Object unmarshal(Class javaType, QName root,
      InputStream input) throws UnmarshalException {
      if (input == null) {
        throw new IllegalArgumentException("Parameter NULL as input stream is not accepted.");
      }

      reader.init(input);
      try {
        reader.begin();
        reader.moveToNextElementStart();
        dcontext.clearContext();
        dcontext.setProperty("tolerantDeserializaion", String.valueOf(tolerantDeserialization));
        dcontext.setApplicationClassLoader(javaType.getClassLoader());
        dcontext.setExtendedTypeMapping(typeMapping);

        // The root QName only selects the schema type. It is not compared with the name of the
        // element the reader actually sits on.
        QName type = typeMapping.getTypeForElement(root);

        if (type == null) {

          throw new XmlUnmarshalException("webservices_3141", root.getNamespaceURI(),
              root.getLocalPart());
        }

        // state 1: positioned on an element start
        if (reader.getState() != 1) {
          throw new XmlUnmarshalException("webservices_3122", root.getNamespaceURI(),
              root.getLocalPart());
        }

        // get deserializer instance from extentded type mapping. All needed
        // information is passed as parameters
        DeserializerBase deserializer = dcontext.getDeserializer(type,
            javaType);
        
        //add formulas to the deserialization context
        if (useFormulas && formulaHandler != null) {
          //mark that formulas are to be used in deserialization
          dcontext.setProperty("FormulaUse", "true");
          dcontext.setProperty("FormulaHandler", formulaHandler);
          // The same Hashtable object is kept across calls and emptied here, not replaced. A
          // reference obtained earlier from getFormulaHash therefore loses its previous entries
          // when the next unmarshal starts.
          if (formulaHash == null) { //no stored formulas waiting to be initialized
            formulaHash = new Hashtable();
          } else { //reuse the previously collected formula handlers
            formulaHash.clear();
          }
          dcontext.setProperty("FormulaHash", formulaHash);
        }
        
        //ignore the xsi:type attribute from the deserializer only in this specific case
        dcontext.setProperty(IGNORE_XSI_TYPE, (ignoreXsiType) ? Boolean.TRUE : Boolean.FALSE);
        
        // the deserialize method actually makes the deserialization by parsing
        // the stream and creating instance of the object
        return deserializer.deserialize(reader, dcontext, javaType);
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
    }

  /**
   * Unmarshal using a prepositioned XMLTokenReader instance.
   * 
   * @param reader
   *          you should position it to an Element start event.
   */
  public Object unmarshal(Class javaType, XMLTokenReader reader)
      throws UnmarshalException {
    // A caller that positioned the reader wrongly gets an IllegalStateException, not an
    // UnmarshalException, so this is a programming error rather than a data error.
    if (reader.getState() != 1) {
      throw new IllegalStateException("XMLTokenReader instance passed for "
          + "deserialization must be positioned on Element START.");
    }

    String uri = reader.getURI();
    String local = reader.getLocalName();
    // The root QName is taken from the current element, so the deserializer type follows whatever
    // element the reader is on.
    QName root = new QName(uri, local);

    dcontext.clearContext();
    dcontext.setProperty("tolerantDeserializaion", String.valueOf(tolerantDeserialization));
    dcontext.setApplicationClassLoader(javaType.getClassLoader());
    dcontext.setExtendedTypeMapping(typeMapping);

    QName type = typeMapping.getTypeForElement(root);
    if (type == null) {
      throw new XmlUnmarshalException("webservices_3141", root.getNamespaceURI(),
          root.getLocalPart());
    }

    // get deserializer instance from extentded type mapping. All needed
    // information is passed as parameters
    DeserializerBase deserializer = dcontext.getDeserializer(type, javaType);
    
    //add formulas to the deserialization context
    if (useFormulas && formulaHandler != null) {
      //mark that formulas are to be used in deserialization
      dcontext.setProperty("FormulaUse", "true");
      dcontext.setProperty("FormulaHandler", formulaHandler);
      if (formulaHash == null) { //no stored formulas waiting to be initialized
        formulaHash = new Hashtable();
      } else { //reuse the previously collected formula handlers
        formulaHash.clear();
      }
      dcontext.setProperty("FormulaHash", formulaHash);
    }
    
    // the deserialize method actually makes the deserialization by parsing
    // the stream and creating instance of the object
    return deserializer.deserialize(reader, dcontext, javaType);
  }

  /**
   * Unmarshal using a prepositioned XMLTokenReader instance, as above; specify
   * the type of the type to deserialize
   * 
   * @param type -
   *          the type to specify when looking in the type mapping and
   *          searching for a deserializer instance
   * @param reader
   *          you should position it to an Element start event.
   */
  public Object unmarshal(Class javaType, QName type, XMLTokenReader reader)
      throws UnmarshalException {
    // The reader is used exactly where the caller left it. No begin() or moveToNextElementStart()
    // is done, unlike the InputStream overloads.
    if (reader.getState() != 1) {
      throw new IllegalStateException("XMLTokenReader instance passed for "
          + "deserialization must be positioned on Element START.");
    }

    if (type == null) {
      throw new IllegalArgumentException("NULL type passed "
          + "as invalid parameter to XMLMarshaler@unmarshal method.");
    }

    dcontext.clearContext();
    dcontext.setProperty("tolerantDeserializaion", String.valueOf(tolerantDeserialization));
    dcontext.setApplicationClassLoader(javaType.getClassLoader());
    dcontext.setExtendedTypeMapping(typeMapping);

    // get deserializer instance from extentded type mapping. All needed
    // information is passed as parameters
    DeserializerBase deserializer = dcontext.getDeserializer(type, javaType);
    
    //add formulas to the deserialization context
    if (useFormulas && formulaHandler != null) {
      //mark that formulas are to be used in deserialization
      dcontext.setProperty("FormulaUse", "true");
      dcontext.setProperty("FormulaHandler", formulaHandler);
      if (formulaHash == null) { //no stored formulas waiting to be initialized
        formulaHash = new Hashtable();
      } else { //reuse the previously collected formula handlers
        formulaHash.clear();
      }
      dcontext.setProperty("FormulaHash", formulaHash);
    }
    
    // the deserialize method actually makes the deserialization by parsing
    // the stream and creating instance of the object
    return deserializer.deserialize(reader, dcontext, javaType);
  }

  /**
   * Demarshal the given <code>javaType</code> from an input XML file
   * 
   * @param javaType -
   *          the type to which materialize the result
   * @param qName -
   *          the schema element of the document root
   * @param filename -
   *          the name of the XML file to use as input source
   */
  public Object unmarshal(Class javaType, QName qName, String filename)
      throws UnmarshalException {
    try {
      FileInputStream input = new FileInputStream(filename);
      // A missing file and a failure while closing both map to webservices_3125.
      try {
        return unmarshal(javaType, qName, input);
      } finally {
        input.close();
      }
    } catch (java.io.FileNotFoundException e) {
      throw new XmlUnmarshalException( "webservices_3125", e);
    } catch (IOException e) {
      throw new XmlUnmarshalException( "webservices_3125", e);
    }
  }

  /**
   * The unmarshaling has to begin with an element parse, but there can be no
   * element yet for this schemaType
   */
  public Object unmarshalType(Class javaType, QName schemaType,
      InputStream input) throws UnmarshalException {
    // Unlike unmarshal with a root, no element lookup happens. Any first element is accepted and
    // read as schemaType.
    reader.init(input);
    try {
      reader.begin();
      reader.moveToNextElementStart();

      dcontext.clearContext();
      dcontext.setProperty("tolerantDeserializaion", String.valueOf(tolerantDeserialization));
      dcontext.setApplicationClassLoader(javaType.getClassLoader());
      dcontext.setExtendedTypeMapping(typeMapping);

      // state 1: positioned on an element start
      if (reader.getState() != 1) {
        throw new XmlUnmarshalException("webservices_3122", schemaType.getNamespaceURI(),
            schemaType.getLocalPart());
      }

      // get deserializer instance from extentded type mapping. All needed
      // information is passed as parameters
      DeserializerBase deserializer = dcontext.getDeserializer(schemaType,
          javaType);
      
      //add formulas to the deserialization context
      if (useFormulas && formulaHandler != null) {
        //mark that formulas are to be used in deserialization
        dcontext.setProperty("FormulaUse", "true");
        dcontext.setProperty("FormulaHandler", formulaHandler);
        if (formulaHash == null) { //no stored formulas waiting to be initialized
          formulaHash = new Hashtable();
        } else { //reuse the previously collected formula handlers
          formulaHash.clear();
        }
        dcontext.setProperty("FormulaHash", formulaHash);
      }
      
      // the deserialize method actually makes the deserialization by parsing
      // the stream and creating instance of the object
      return deserializer.deserialize(reader, dcontext, javaType);
    } catch (ParserException e) {
      throw new XmlUnmarshalException( "webservices_3125", e);
    }
  }

  /**
   * Materialize a given javaType from XML file
   * 
   * @param javaType -
   *          the type to DeMarshal to. It cannot be null
   * @param schemaType -
   *          the preferred type to look for a deserializer
   * @param filename -
   *          the name of the XML file to use as input source
   */
  public Object unmarshalType(Class javaType, QName schemaType, String filename)
      throws UnmarshalException {
    try {
      FileInputStream input = new FileInputStream(filename);
      try {
        return unmarshalType(javaType, schemaType, input);
      } finally {
        input.close();
      }
    } catch (java.io.FileNotFoundException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    } catch (IOException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
  }

  /**
   * The reader property is set first. If it throws, trimmedStrings keeps its old value and still
   * matches the parser.
   */
  public void setStringTrim(boolean trim) throws Exception {
    reader
        .setProperty(
            "http://zalmefen.org/dom/features/trim-white-spaces",
            trim);

    trimmedStrings = trim;
  }

  public boolean isStringTrim() {
    return trimmedStrings;
  }

  public void setIgnoreXsiType(boolean ignoreXsiType) {
    this.ignoreXsiType = ignoreXsiType;
  }

  public void setProperty(String key, Object o) throws Exception {
    reader.setProperty(key, o);
  }

  /**
   * Registers the namespaces known to the type mapping on the given writer
   */
  protected void initWriterWithAvailableNSs(XMLTokenWriter wr)
      throws IOException {
    // This cast requires the configured mapping to be a TypeMappingImpl. Any other
    // ExtendedTypeMapping fails here with a ClassCastException while marshalling.
    Set<String> nss = ((TypeMappingImpl)this.typeMapping).getRegisteredNamespaces();
    XMLTokenWriterImpl.registerNamespaces(wr, nss);
  }

}
