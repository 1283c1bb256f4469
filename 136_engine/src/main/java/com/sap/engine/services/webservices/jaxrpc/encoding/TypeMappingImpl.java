/*
 * Keeps a registry that links XML schema types and element names to Java types and to
 * serializer/deserializer factories, implementing the JAX-RPC type-mapping contract. Constructors
 * seed the schema-to-Java and Java-to-schema tables with built-in XML Schema and SOAP-encoding
 * types, while factories live in an SDFactoryRegistry holding one XMLTypeMapping per XML type.
 * fromXml loads factories, element mappings and both type tables from a DOM configuration and then
 * calls initializeRelations, which copies subtype factories up each parent chain; toXml writes the
 * same four kinds of entries in the layout fromXml reads. Factories are initialized lazily on
 * lookup, and separate tables hold DBaseType and DStructure metadata plus a lazily built ClassInfo
 * cache.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DBaseType;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DStructure;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaMappingConstants;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaToJavaGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *	Web services Type Mapping registry. 
 *	
 */
public class TypeMappingImpl implements ExtendedTypeMapping, Serializable {

  /**
   * Per XML type, an XMLTypeMapping with a default factory plus custom factories keyed by Java
   * class name; all serializer lookups and the XML form go through it.
   */
  private SDFactoryRegistry registry;

  /**
   * Backs both the encoding and the namespace accessors, so setting one changes the other; null
   * after construction, an empty array after clear.
   */
  private String[] supportedEncodings;

  /**
   * Element declaration QName to the QName of its schema type.
   */
  private Hashtable elementMapping;

  /**
   * Java class name to schema type QName; several Java names may share one QName.
   */
  private Hashtable javaToSchemaMapping;

  /**
   * Schema type QName to Java class name; the same local name is usually present under both the
   * XML Schema and the SOAP-encoding namespace.
   */
  private Hashtable schemaToJavaMapping;

  private Hashtable dBaseTypeMapping; //the db-base types map 

  /**
   * Struct metadata indexed by numeric id; null until initStructMetadata and again after clear.
   */
  private ArrayList metadataList;

  /**
   * Transient, so it is null after deserialization and getClassInfo rebuilds it on first use.
   */
  private transient ClassInfoCache classInfoCache;

  // overvrite to use other implementation
  public String getDefaultJavaType(QName typeName) {
    return (String)schemaToJavaMapping.get(typeName);
  }

  // overvrite to use other implementation
  public void registerDefaultJavaType(QName typeName, String javaClass) {
    schemaToJavaMapping.put(typeName, javaClass);
  }

  // overvrite to use other implementation
  public void removeDefaultJavaType(QName typeName) {
    schemaToJavaMapping.remove(typeName);
  }

  // overvrite to use other implementation
  public QName getDefaultSchemaType(String javaType) {
    return (QName)javaToSchemaMapping.get(javaType);
  }

  // overvrite to use other implementation
  public void removeDefaultSchemaType(String javaType) {
    javaToSchemaMapping.remove(javaType);
  }

  // overvrite to use other implementation
  public void registerDefaultSchemaType(String javaType, QName schemaType) {
    // For a Java name found in the simple-type table the passed schemaType is ignored and the
    // table's XML Schema name is stored instead; for example, if the table maps a Java name to
    // local name L, the entry becomes {XML Schema}L whatever QName the caller gave.
    if (SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.containsKey(javaType)) {
      javaToSchemaMapping.put(javaType, new QName("http://www.w3.org/2001/XMLSchema", (String) SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.get(javaType)));
    } else {
      javaToSchemaMapping.put(javaType, schemaType);
    }
  }

  private void fillDefaultMappings() {    

    Enumeration enumeration;
    // First pass fills Java-to-schema from the generator's simple table; each entry goes through
    // registerDefaultSchemaType and so is subject to its simple-type override.
    enumeration = SchemaToJavaGenerator.JAVA_TO_SCHEMA_SIMPLE.keys();

    while (enumeration.hasMoreElements()) {
      String javaName = (String) enumeration.nextElement();
      String localName = (String) SchemaToJavaGenerator.JAVA_TO_SCHEMA_SIMPLE.get(javaName);
      QName schemaName = new QName("http://www.w3.org/2001/XMLSchema", localName);
      registerDefaultSchemaType(javaName, schemaName);
    }

    // Second pass registers every built-in local name twice, under the XML Schema and the
    // SOAP-encoding namespace, so both spellings of a type resolve to the same Java name.
    enumeration = SchemaToJavaGenerator.JAXRPC_BUILT_IN_TO_JAVA.keys();
    while (enumeration.hasMoreElements()) {
      String localName = (String) enumeration.nextElement();
      String javaName = (String) SchemaToJavaGenerator.JAXRPC_BUILT_IN_TO_JAVA.get(localName);
      QName xmlSchemaName =  new QName("http://www.w3.org/2001/XMLSchema", localName);
      QName soapEncodingName = new QName("http://schemas.xmlsoap.org/soap/encoding/", localName);
      
      registerDefaultJavaType(xmlSchemaName, javaName);
      registerDefaultJavaType(soapEncodingName, javaName);
    }
  }

  /**
   * The supplied registry is used as given; only the four tables are created fresh here.
   */
  public TypeMappingImpl(SDFactoryRegistry registry) {
    this.registry = registry;
    supportedEncodings = null;
    elementMapping = new Hashtable();
    schemaToJavaMapping = new Hashtable();
    javaToSchemaMapping = new Hashtable();
    dBaseTypeMapping = new Hashtable();

    fillDefaultMappings();
  }

  public TypeMappingImpl() throws TypeMappingException {
    registry = new SDFactoryRegistry();
    elementMapping = new Hashtable();
    supportedEncodings = null;
    schemaToJavaMapping = new Hashtable();
    javaToSchemaMapping = new Hashtable();
    dBaseTypeMapping = new Hashtable();
    fillDefaultMappings();
  }

  /**
   * Mode 0 leaves all tables empty; modes 1 and 2 fill the JAX-RPC built-ins, with mode 1 asking
   * fillJAXRPCMappings for wrapper types and mode 2 keeping the tables' own Java names. Mode 0
   * builds its registry with SDFactoryRegistry(0), modes 1 and 2 with SDFactoryRegistry(1).
   */
  public TypeMappingImpl(int mode) throws TypeMappingException {
    if (mode == 2) {
      registry = new SDFactoryRegistry(1);
      elementMapping = new Hashtable();
      supportedEncodings = null;
      schemaToJavaMapping = new Hashtable();
      javaToSchemaMapping = new Hashtable();
      dBaseTypeMapping = new Hashtable();
      fillJAXRPCMappings(false);
    }
    if (mode == 1) {
      registry = new SDFactoryRegistry(1);
      elementMapping = new Hashtable();
      supportedEncodings = null;
      schemaToJavaMapping = new Hashtable();
      javaToSchemaMapping = new Hashtable();
      dBaseTypeMapping = new Hashtable();
      fillJAXRPCMappings(true);
    }
    if (mode == 0) {
      registry = new SDFactoryRegistry(0);
      elementMapping = new Hashtable();
      supportedEncodings = null;
      schemaToJavaMapping = new Hashtable();
      javaToSchemaMapping = new Hashtable();
      dBaseTypeMapping = new Hashtable();
    }
  }

  private void fillJAXRPCMappings(boolean reflection) {
    // BUILTIN_TYPES_JAXRPC11 and BUILTIN_JAVA_TYPES_JAXRPC11 are read as parallel arrays: index i
    // pairs a schema local name with its Java name, so the Java array must be at least as long.
    for (int i = 0; i < SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11.length; i++) {
      QName schemaName = new QName("http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
      QName soapEncName = new QName("http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
      String javaName = SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i];
      // anyURI is mapped to java.lang.String whatever the Java array holds at that index.
      if ("anyURI".equals(schemaName.getLocalPart())) {
        javaName = String.class.getName();
      }
      if (reflection) {
        javaName = SchemaMappingConstants.getWrapperType(javaName);
      }
      registerDefaultJavaType(schemaName, javaName);
      // SOAP-encoding names always get the wrapper type, even in non-reflection mode, and anyType
      // and anySimpleType get no SOAP-encoding entry at all.
      if (!(soapEncName.getLocalPart().equals("anyType")) && !(soapEncName.getLocalPart().equals("anySimpleType"))) {
        javaName = SchemaMappingConstants.getWrapperType(javaName);
        registerDefaultJavaType(soapEncName, javaName);
      }
    }

    // Standard types are registered under their own fixed namespace, again pairing the two arrays
    // by index.
    for (int i = 0; i < SchemaMappingConstants.SCHEMA_STANDART_TYPES.length; i++) {
      QName schemaName = new QName("java:sap/standard"
          , SchemaMappingConstants.SCHEMA_STANDART_TYPES[i]);
      registerDefaultJavaType(schemaName, SchemaMappingConstants.JAVA_STANDART_TYPES[i]);
    }

    Enumeration enumeration;
    // Java-to-schema entries come from SchemaMappingConstants' simple table, so each one takes the
    // override branch of registerDefaultSchemaType.
    enumeration = SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.keys();
    while (enumeration.hasMoreElements()) {
      String javaName = (String) enumeration.nextElement();
      QName schemaName = new QName("http://www.w3.org/2001/XMLSchema"
          , (String) SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.get(javaName));
      registerDefaultSchemaType(javaName, schemaName);
    }
  }

  public SDFactoryRegistry getSDRegistry() {
    return registry;
  }

  /**
   * Looks up by the class's binary name, the same key register uses, so a class registered through
   * the String overload is found only if the names match exactly.
   */
  public boolean isRegistered(Class aClass, QName name) {
    String className = aClass.getName();
    Object result = registry.get(className, name);
    if (result != null) {
      return true;
    }
    return false;
  }

  /**
   * Only serializerFactory is stored; deserializerFactory is checked solely for null. When two
   * distinct objects are passed, the serializer factory must be a SerializationFactory, since one
   * object serves both roles in the registry.
   */
  public void register(Class aClass, QName name, SerializerFactory serializerFactory, DeserializerFactory deserializerFactory) {
    if (serializerFactory == null || deserializerFactory == null) {
      throw new IllegalArgumentException(" Both serialization and deserialization factories must not be null !");
    }
    if (serializerFactory != deserializerFactory) {
      if (!(serializerFactory instanceof SerializationFactory)) {
        throw new IllegalArgumentException(" Serializer and Deserializer factory must inherit SerializationFactory interface !");
      }
    }
    String className = aClass.getName();
    registry.add(name, (SerializationFactory) serializerFactory, className);
  }

  /**
   * Same rules as the Class overload, but the caller supplies the class name key directly.
   */
  public void register(String aClass, QName name, SerializerFactory serializerFactory, DeserializerFactory deserializerFactory) {
    if (serializerFactory == null || deserializerFactory == null) {
      throw new IllegalArgumentException(" Both serialization and deserialization factories must not be null !");
    }
    if (serializerFactory != deserializerFactory) {
      if (!(serializerFactory instanceof SerializationFactory)) {
        throw new IllegalArgumentException(" Serializer and Deserializer factory must inherit SerializationFactory interface !");
      }
    }
    registry.add(name, (SerializationFactory) serializerFactory, aClass);
  }

  public SerializerFactory getSerializer(Class aClass, QName name) {
    // Returns null when nothing is registered for the pair; otherwise the factory is initialized
    // on first use with the class's own loader, and an init failure becomes an unchecked
    // RuntimeException.
    SerializationFactory result = registry.get(aClass.getName(), name);
    if (result != null && ! result.isInitialized()) {
      try {
        result.init(aClass.getClassLoader());
      } catch (TypeMappingException e) {
        throw new RuntimeException(" Trying to use uninitialized framework. Serializer/Deserializer [" 
            + result.getSerializerName() + "/" + result.getDeserializerName() + "] can not be inirialized !");
      }
    }        
    return result;
  }

  public DeserializerFactory getDeserializer(Class aClass, QName name) {
    // Returns the same SerializationFactory object as getSerializer, since one factory acts as
    // both serializer and deserializer factory.
    SerializationFactory result = registry.get(aClass.getName(), name);
    if (result != null && ! result.isInitialized()) {
      try {
        result.init(aClass.getClassLoader());
      } catch (TypeMappingException e) {
        throw new RuntimeException(" Trying to use uninitialized framework. Serializer/Deserializer [" 
            + result.getSerializerName() + "/" + result.getDeserializerName() + "] can not be inirialized !");
      }
    }        
    return result;
  }

  public void removeSerializer(Class aClass, QName name) {
    // Releases the class's factory under that XML type; removeDeserializer makes the identical
    // call, so removing either side drops both.
    XMLTypeMapping factories = registry.getAll(name);
    if (factories != null) {
      factories.releaseFactory(aClass.getName());
    }
  }

  public void removeDeserializer(Class aClass, QName name) {
    XMLTypeMapping factories = registry.getAll(name);
    if (factories != null) {
      factories.releaseFactory(aClass.getName());
    }
  }

  public String[] getSupportedEncodings() {
    return supportedEncodings;
  }

  public void setSupportedEncodings(String[] encodingStyleURIs) {
    supportedEncodings = encodingStyleURIs;
  }

  /**
   * Shares the supportedEncodings field, so namespaces and encodings are the same array.
   */
  public String[] getSupportedNamespaces() {
    return supportedEncodings;
  }

  public void setSupportedNamespaces(String[] namespaces) {
    supportedEncodings = namespaces;
  }
  
  public void fromXml(Element root, ClassLoader loader) throws TypeMappingException {
    // Only direct children of root are examined; elements with other names are skipped silently.
    for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) {
        Element e = (Element) child;
        if (e.getNodeName().equals("xmlMapping")) {
          XMLTypeMapping mapping = loadXMLTypeMapping(e, loader);
          QName xmlType = mapping.getXMLName();

          // The whole XMLTypeMapping is added under its XML type, with its default and custom
          // factories already initialized by loadXMLTypeMapping.
          registry.addAll(xmlType, mapping);
        }
        if (e.getNodeName().equals("elementMapping")) {
          // getElementsByTagName searches all descendants, so nested elements of these names also
          // count toward the one-each check.
          NodeList elementName = e.getElementsByTagName("elementDeclaration");
          NodeList elementType = e.getElementsByTagName("elementType");
          // Throws when either list has a count other than one.
          if (elementName.getLength() != 1 || elementType.getLength() != 1) {
            throw new TypeMappingException("webservices_3307");
          } else {
            Element declaration = (Element) elementName.item(0);
            Element type = (Element) elementType.item(0);
            String eName = declaration.getAttribute("Name");
            // A missing Uri attribute yields an empty namespace, which toXml writes back as an
            // empty Uri.
            String eUri = declaration.getAttribute("Uri");
            String tName = type.getAttribute("Name");
            String tUri = type.getAttribute("Uri");
            // getAttribute returns an empty string, not null, for a missing attribute, so the
            // presence of the Name attribute is checked directly.
            if (!declaration.hasAttribute("Name") || !type.hasAttribute("Name")) {
              throw new TypeMappingException("webservices_3303");
            }
            QName declarationName = new QName(eUri, eName);
            QName typeName = new QName(tUri, tName);
            elementMapping.put(declarationName, typeName);
          }
        }
        if (e.getNodeName().equals("schemaToJavaMapping")) {
          String typeName = e.getAttribute("typeName");
          String typeNamespace = e.getAttribute("typeNamespace");
          String javaType = e.getAttribute("javaType");
          // Entries missing typeName or javaType are skipped rather than failing the whole load; a
          // missing typeNamespace gives an empty namespace.
          if (typeName.length() == 0 || javaType.length() == 0) {
            continue;
          }
          registerDefaultJavaType(new QName(typeNamespace, typeName), javaType);
        }
        if (e.getNodeName().equals("javaToSchemaMapping")) {
          String typeName = e.getAttribute("typeName");
          String typeNamespace = e.getAttribute("typeNamespace");
          String javaType = e.getAttribute("javaType");
          if (typeName.length() == 0 || javaType.length() == 0) {
            continue;
          }
          registerDefaultSchemaType(javaType, new QName(typeNamespace, typeName));
        }
      }
    }
    // Runs after every child is read, because it needs both the factory registry and the
    // schema-to-Java table complete to link subtypes to parent types.
    initializeRelations();
  }

  private XMLTypeMapping loadXMLTypeMapping(Element e, ClassLoader loader) throws TypeMappingException {
    XMLTypeMapping result = null;

    String typeName = e.getAttribute("typeName");
    String namespace = e.getAttribute("typeNamespace");
    if (typeName.length() == 0) {
      throw new TypeMappingException("webservices_3303");
    }

    String parentName = e.getAttribute("parentType");
    String parentUri = e.getAttribute("parentNamespace");

    //The subnodes of e are <default> and <custom>
    String serializer = null;
    String deserializer = null;

    // Expects exactly one default child before any custom children: a custom before the default,
    // or a second default, throws, and so does a mapping with no default. For example typeName T,
    // namespace N, one default and a custom with javaType J yields a mapping for {N}T with a
    // default factory and a factory for J.
    for (Node child = e.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) {
        Element elem = (Element) child;

        if (elem.getNodeName().equals("default")) {
          serializer = elem.getAttribute("serializer");
          deserializer = elem.getAttribute("deserializer");
          String initParams = elem.getAttribute("initParams");

          if (result != null || serializer.length() == 0 || deserializer.length() == 0) {
            throw new TypeMappingException("webservices_3304");
          }

          QName xmlType = new QName(namespace, typeName);
          SerializationFactoryImpl factory =
              new SerializationFactoryImpl(xmlType, serializer, deserializer, initParams);
          serializer = deserializer = null;
          // Factories are initialized at load time with the given loader, so unloadable serializer
          // classes surface here as a TypeMappingException instead of at first lookup.
          factory.init(loader);
          
          // Generated simple-type serializers declared under the SOAP-encoding namespace are told
          // to use that namespace as their default.
          if (factory.getSerializer() instanceof GeneratedSimpleType) {
            GeneratedSimpleType s = (GeneratedSimpleType) factory.getSerializer();
            if ("http://schemas.xmlsoap.org/soap/encoding/".equals(namespace)) {
              s._setDefaultNamespace("http://schemas.xmlsoap.org/soap/encoding/");
            }
          }
          
          result = new XMLTypeMapping(xmlType, factory);
        }
        if (elem.getNodeName().equals("custom")) {
          serializer = elem.getAttribute("serializer");
          deserializer = elem.getAttribute("deserializer");
          String initParams = elem.getAttribute("initParams");
          String javaType = elem.getAttribute("javaType");

          if (result == null || serializer.length() == 0 || deserializer.length() == 0
              || javaType.length() == 0) {
            throw new TypeMappingException("webservices_3304");
          }

          SerializationFactoryImpl factory =
              new SerializationFactoryImpl(new QName(namespace, typeName), serializer, deserializer, initParams);

          factory.init(loader);
          result.addFactory(javaType, factory);
        }
      }
    }

    if (result == null) {
      throw new TypeMappingException("webservices_3304");
    }

    // The parent is optional; an absent parentNamespace gives the parent an empty namespace.
    if (parentName.length() != 0) {
      result.setParentType(new QName(parentUri, parentName));
    }

    return result;
  }

  public void toXml(Document document, Element root) {
    Enumeration keys;

    // Writes one xmlMapping per registered XML type, with its default child first and then its
    // custom children, which is the order loadXMLTypeMapping requires when reading back.
    keys = registry.getRegisteredXMLTypes();

    while (keys.hasMoreElements()) {

      QName xmlType = (QName) keys.nextElement();
      Element defaultSerializer = document.createElement("default");
      XMLTypeMapping xmlTypeMapping = registry.getAll(xmlType);
      QName parent = xmlTypeMapping.getParentType();

      defaultSerializer.setAttribute("serializer",
          xmlTypeMapping.getDefaultFactory().getSerializerName());

      defaultSerializer.setAttribute("deserializer",
          xmlTypeMapping.getDefaultFactory().getDeserializerName());

      // initParams are written only for an initialized factory whose serializer implements
      // Initializer and reports a non-empty list; values are joined with commas, so {a, b} becomes
      // "a,b".
      if (xmlTypeMapping.getDefaultFactory().isInitialized()) {

        Object serializer = ((SerializerFactory) xmlTypeMapping.getDefaultFactory())
            .getSerializerAs(null);

        StringBuffer params = new StringBuffer();

        if (serializer instanceof Initializer) {
          String[] initParams = ((Initializer) serializer).getInitParams();

          if (initParams != null && initParams.length != 0) {
            params.append(initParams[0]);

            for (int i = 1; i < initParams.length; i++) {
              params.append(",").append(initParams[i]);
            }

            defaultSerializer.setAttribute("initParams", params.toString());
          }
        }
      }

      Element mapping = document.createElement("xmlMapping");
      mapping.setAttribute("typeName", xmlType.getLocalPart());

      // An empty or null namespace is omitted; fromXml reads a missing attribute as an empty
      // string, giving the same QName back.
      if (xmlType.getNamespaceURI() != null && xmlType.getNamespaceURI().length() != 0) {
        mapping.setAttribute("typeNamespace", xmlType.getNamespaceURI());
      }

      if (parent != null) {
        mapping.setAttribute("parentType", parent.getLocalPart());

        if (parent.getNamespaceURI() != null && parent.getNamespaceURI().length() != 0) {
          mapping.setAttribute("parentNamespace", parent.getNamespaceURI());
        }
      }

      mapping.appendChild(defaultSerializer);

      Enumeration classes = xmlTypeMapping.getCustom();

      while (classes.hasMoreElements()) {
        String className = (String) classes.nextElement();
        Element elem = document.createElement("custom");

        elem.setAttribute("javaType", className);
        elem.setAttribute("serializer", xmlTypeMapping.getFactory(className).getSerializerName());
        elem.setAttribute("deserializer", xmlTypeMapping.getFactory(className).getDeserializerName());

        // Custom entries use the same rule as the default: params only from an initialized
        // Initializer serializer, comma-joined.
        String params = "";

        if (xmlTypeMapping.getFactory(className).isInitialized()) {
          Object serializer = ((SerializerFactory) xmlTypeMapping.getFactory(className)).getSerializerAs(null);

          if (serializer instanceof Initializer) {
            String[] initParams = ((Initializer) serializer).getInitParams();

            if (initParams != null && initParams.length != 0) {
              params = initParams[0];

              for (int i = 1; i < initParams.length; i++) {
                params = params + "," + initParams[i];
              }
              elem.setAttribute("initParams", params);
            }
          }
        }

        mapping.appendChild(elem);
      }

      root.appendChild(mapping);
    }

    // Store Element Mapping
    keys = elementMapping.keys();
    while (keys.hasMoreElements()) {
      Element mappingElement = document.createElement("elementMapping");
      QName elementName = (QName) keys.nextElement();
      Element elementNamedElement = document.createElement("elementDeclaration");
      elementNamedElement.setAttribute("Name", elementName.getLocalPart());
      elementNamedElement.setAttribute("Uri", elementName.getNamespaceURI());
      QName elementType = (QName) elementMapping.get(elementName);
      Element elementTypedElement = document.createElement("elementType");
      elementTypedElement.setAttribute("Name", elementType.getLocalPart());
      elementTypedElement.setAttribute("Uri", elementType.getNamespaceURI());
      mappingElement.appendChild(elementNamedElement);
      mappingElement.appendChild(elementTypedElement);
      root.appendChild(mappingElement);
    }
    // Store Java to Schema and Schema to Java mappings
    keys = schemaToJavaMapping.keys();
    while (keys.hasMoreElements()) {
      QName key = (QName) keys.nextElement();
      String value = (String) schemaToJavaMapping.get(key);
      Element element = document.createElement("schemaToJavaMapping");
      element.setAttribute("typeName", key.getLocalPart());
      element.setAttribute("typeNamespace", key.getNamespaceURI());
      element.setAttribute("javaType", value);
      root.appendChild(element);
    }
    
    keys = javaToSchemaMapping.keys();
    while (keys.hasMoreElements()) {
      String javaName = (String) keys.nextElement();
      QName qname = (QName) javaToSchemaMapping.get(javaName);
      Element element = document.createElement("javaToSchemaMapping");
      element.setAttribute("javaType", javaName);
      element.setAttribute("typeName", qname.getLocalPart());
      element.setAttribute("typeNamespace", qname.getNamespaceURI());
      root.appendChild(element);
    }
  }

  public String toString() {
    // The output reads as "TypeMapping supported encodings: { e1 e2} " followed by the registry's
    // own text.
    StringBuffer result = new StringBuffer("TypeMapping supported encodings: {");

    if (supportedEncodings != null) {
      for (int i = 0; i < supportedEncodings.length; i++) {
        result.append(" ").append(supportedEncodings[i]);
      }
    }

    result.append("} ").append(registry.toString());

    return result.toString();
  }  

  /**
   * For each schema type that has both a Java type and a factory mapping, walks up its parent
   * chain and adds the type's default factory to each ancestor under the type's Java class name,
   * so an ancestor's mapping can handle subtype instances. For example, B with parent A, mapped to
   * x.B and x.A, gives A's mapping a factory for x.B.
   */
  public void initializeRelations() {
    Enumeration keys = schemaToJavaMapping.keys();
    while (keys.hasMoreElements()) {
      QName key = (QName) keys.nextElement();
      String value = (String) schemaToJavaMapping.get(key);
      
      XMLTypeMapping typeMapping = getXmlTypeMapping(key);
      if (typeMapping != null) {
        QName parentType = typeMapping.getParentType();
        while (parentType != null) {
          XMLTypeMapping parentTypeMapping = getXmlTypeMapping(parentType);
          String parentJavaType = (String) schemaToJavaMapping.get(parentType);
          // The walk stops at the first ancestor with no factory mapping, or whose own Java type
          // equals the child's, so a parent mapped to the same Java class is not given a second
          // factory for it.
          if (parentTypeMapping != null && ! value.equals(parentJavaType)) {
            parentTypeMapping.addFactory(value, typeMapping.getDefaultFactory()); 
            parentType = parentTypeMapping.getParentType();
          } else {
            parentType = null;
          }
        }
      }
    }
  }

  public void addXmlTypeMapping(QName xmlType, XMLTypeMapping mapping) {
    registry.addAll(xmlType, mapping);
  }

  public XMLTypeMapping getXmlTypeMapping(QName xmlType) {
    return registry.getAll(xmlType);
  }

  public QName getTypeForElement( QName element ) {
    return (QName) elementMapping.get(element);
  }

  public void setTypeForElement( QName elementName, QName typeName ) {
    elementMapping.put(elementName, typeName);
  }

  public void removeElement( QName elementName ) {
    elementMapping.remove(elementName);
  }

  public SDFactoryRegistry getSDFactoryRegistry() {
    return registry;
  }

  public Enumeration getRegisteredElementNames() {
    return elementMapping.keys();
  }

  public Enumeration getRegisteredSchemaTypes() {
    return schemaToJavaMapping.keys();
  }

  public Enumeration getRegisteredJavaTypes() {
    return javaToSchemaMapping.keys();
  }

  public void clear() {
    registry.clear();
    // Unlike the constructors, this leaves an empty array rather than null.
    supportedEncodings = new String[0];
    elementMapping.clear();
    javaToSchemaMapping.clear();
    schemaToJavaMapping.clear();
    dBaseTypeMapping.clear();
    metadataList = null;
  }

  public void registerTypeMetadata(DBaseType dBaseType) {
    // getTypeMetadata looks up by QName, so an entry is found only when getTypeName returns a key
    // equal to that QName.
    dBaseTypeMapping.put(dBaseType.getTypeName(), dBaseType); 
  }

  public void initStructMetadata(ArrayList metadataList) {
    this.metadataList = metadataList;  
  }

  public DStructure getStructMetadata(int metadataId) {
    // Negative, out-of-range or not-yet-initialized ids all return null rather than throwing.
    if (metadataList != null && metadataId >= 0 
        && metadataId < metadataList.size()) {
      return (DStructure) metadataList.get(metadataId);
    } else {
      return null;    
    }
  }

  /**
   * The struct metadata under an id that MetadataLoader set as the decimal index of the list given
   * to initStructMetadata; null for no id.
   */
  public DStructure getStructureMetadata(String id) {
    // A non-numeric id makes Integer.parseInt throw NumberFormatException; a numeric id out of
    // range returns null through getStructMetadata.
    return (id == null) ? null : getStructMetadata(Integer.parseInt(id));
  }

  public DBaseType getTypeMetadata(QName typeName) {
    return (DBaseType) dBaseTypeMapping.get(typeName);
  }

  public Class getDefaultJavaClass(QName typeName) {
    // The class name comes from the schema-to-Java table and SerializationUtil turns it into a
    // Class.
    String javaName = getDefaultJavaType(typeName);
    Class javaclass = SerializationUtil.getJavaClass(javaName);
    return javaclass;
  }

  /**
   * The ClassInfo of a java class, built once and kept in this mapping's cache.
   */
  public ClassInfo getClassInfo(Class javaClass, AttributeInfo[] ainfo, FieldInfo[] finfo) {
    // Created lazily because the field is transient and so is null after this mapping is
    // deserialized.
    if (classInfoCache == null) {
      classInfoCache = new ClassInfoCache();
    }
    return classInfoCache.getClassInfo(javaClass, ainfo, finfo);
  }
}
