package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DBaseType;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DStructure;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaMappingConstants;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaTypeInfo;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaTypeSet;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SerializerDetails;
import com.sap.engine.services.webservices.jaxrpc.util.StaticQNameCache;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * The class presents Java <=> XML type mapping associated with particular 
 * XML encoding style. Serializer/deserializer factories are kept
 * in an SDFactoryRegistry.
 */
public class TypeMappingImpl implements ExtendedTypeMapping, Serializable {

  
  /**
   * Maps XML Schema built-in local names to the Java type names used by fillDefaultMappings; the
   * unsigned types map to the signed Java type of the same width, for example unsignedInt to int.
   */
  public static Hashtable JAXRPC_BUILT_IN_TO_JAVA = new Hashtable();
  public static Hashtable JAXRPC_WRAPPER_CLASS;
  public static Hashtable JAVA_TO_SCHEMA_SIMPLE;
  
  static {
    JAXRPC_BUILT_IN_TO_JAVA.put("anyType"            ,"java.lang.Object"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("anySimpleType"       ,"java.lang.Object"     );

    JAXRPC_BUILT_IN_TO_JAVA.put("duration"            ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("dateTime"            ,"java.util.Calendar"   );
    JAXRPC_BUILT_IN_TO_JAVA.put("time"                ,"java.util.Calendar"   );
    JAXRPC_BUILT_IN_TO_JAVA.put("date"                ,"java.util.Calendar"   );
    JAXRPC_BUILT_IN_TO_JAVA.put("gYearMonth"          ,"java.util.Calendar"   );
    JAXRPC_BUILT_IN_TO_JAVA.put("gYear"               ,"java.util.Calendar"   );
    JAXRPC_BUILT_IN_TO_JAVA.put("gMonthDay"           ,"java.util.Calendar"   );
    JAXRPC_BUILT_IN_TO_JAVA.put("gDay"                ,"java.util.Calendar"   );
    JAXRPC_BUILT_IN_TO_JAVA.put("gMonth"              ,"java.util.Calendar"   );

    JAXRPC_BUILT_IN_TO_JAVA.put("boolean"             ,"boolean"              );
    JAXRPC_BUILT_IN_TO_JAVA.put("base64Binary"        ,"byte[]"               );
    JAXRPC_BUILT_IN_TO_JAVA.put("hexBinary"           ,"byte[]"               );
    JAXRPC_BUILT_IN_TO_JAVA.put("float"               ,"float"                );
    JAXRPC_BUILT_IN_TO_JAVA.put("double"              ,"double"               );
    JAXRPC_BUILT_IN_TO_JAVA.put("anyURI"              ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("QName"               ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("NOTATION"            ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("string"              ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("normalizedString"    ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("token"               ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("language"            ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("Name"                ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("NMTOKEN"             ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("NCName"              ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("NMTOKENS"            ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("ID"                  ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("IDREF"               ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("ENTITY"              ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("IDREFS"              ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("ENTITIES"            ,"java.lang.String"     );
    JAXRPC_BUILT_IN_TO_JAVA.put("decimal"             ,"java.math.BigDecimal" );
    JAXRPC_BUILT_IN_TO_JAVA.put("integer"             ,"java.math.BigInteger" );
    JAXRPC_BUILT_IN_TO_JAVA.put("nonPositiveInteger"  ,"java.math.BigInteger" );
    JAXRPC_BUILT_IN_TO_JAVA.put("long"                ,"long"                 );
    JAXRPC_BUILT_IN_TO_JAVA.put("nonNegativeInteger"  ,"java.math.BigInteger" );
    JAXRPC_BUILT_IN_TO_JAVA.put("negativeInteger"     ,"java.math.BigInteger" );
    JAXRPC_BUILT_IN_TO_JAVA.put("int"                 ,"int"                  );
    JAXRPC_BUILT_IN_TO_JAVA.put("unsignedLong"        ,"long"                 );
    JAXRPC_BUILT_IN_TO_JAVA.put("positiveInteger"     ,"java.math.BigInteger" );
    JAXRPC_BUILT_IN_TO_JAVA.put("short"               ,"short"                );
    JAXRPC_BUILT_IN_TO_JAVA.put("unsignedInt"         ,"int"                  );
    JAXRPC_BUILT_IN_TO_JAVA.put("byte"                ,"byte"                 );
    JAXRPC_BUILT_IN_TO_JAVA.put("unsignedShort"       ,"short"                );
    JAXRPC_BUILT_IN_TO_JAVA.put("unsignedByte"        ,"byte"                 );
    // hashtable for wrapper classes
    JAXRPC_WRAPPER_CLASS = new Hashtable();
    JAXRPC_WRAPPER_CLASS.put("long", "java.lang.Long");
    JAXRPC_WRAPPER_CLASS.put("int", "java.lang.Integer");
    JAXRPC_WRAPPER_CLASS.put("short", "java.lang.Short");
    JAXRPC_WRAPPER_CLASS.put("byte", "java.lang.Byte");
    JAXRPC_WRAPPER_CLASS.put("boolean", "java.lang.Boolean");
    JAXRPC_WRAPPER_CLASS.put("float", "java.lang.Float");
    JAXRPC_WRAPPER_CLASS.put("double", "java.lang.Double");

    // Maps Java type names, both primitive and wrapper, to XML Schema local names; Calendar and
    // GregorianCalendar both map to dateTime.
    JAVA_TO_SCHEMA_SIMPLE = new Hashtable();
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Long", "long");  
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Integer", "int");  
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Short", "short");  
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Byte", "byte");  
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Boolean", "boolean");  
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Float", "float");  
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Double", "double");
    JAVA_TO_SCHEMA_SIMPLE.put("long", "long");  
    JAVA_TO_SCHEMA_SIMPLE.put("int", "int");  
    JAVA_TO_SCHEMA_SIMPLE.put("short", "short");  
    JAVA_TO_SCHEMA_SIMPLE.put("byte", "byte");  
    JAVA_TO_SCHEMA_SIMPLE.put("boolean", "boolean");  
    JAVA_TO_SCHEMA_SIMPLE.put("float", "float");  
    JAVA_TO_SCHEMA_SIMPLE.put("double", "double");
    JAVA_TO_SCHEMA_SIMPLE.put("byte[]", "base64Binary");  
    JAVA_TO_SCHEMA_SIMPLE.put("java.util.Calendar", "dateTime");  
    JAVA_TO_SCHEMA_SIMPLE.put("java.util.GregorianCalendar", "dateTime");  
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.String", "string");  
    JAVA_TO_SCHEMA_SIMPLE.put(BigInteger.class.getName(), "integer");  
    JAVA_TO_SCHEMA_SIMPLE.put(BigDecimal.class.getName(), "decimal");                    
  }
  
  /**
   * Check the default Java type that is associated with the supplied XML datatype
   * @param typeName QName of the xml datatype
   * @return the default Java type ,if exists
   */
  public String getDefaultJavaType(QName typeName) {
    return (String) schemaToJavaMapping.get(typeName);
  }

  /**
   * Registers the supplied default Java mapping for the supplied XML datatype
   * @param typeName QName of the XML datatype to map
   * @param javaClass full name of the java class
   */
  public void registerDefaultJavaType(QName typeName, String javaClass) {
    schemaToJavaMapping.put(typeName, javaClass);
  }

  /**
   * Remove the XML datatype of the specified Java type from the list
   * of default mappings if exists
   * @param typeName the Java mapping of the XML datatype to remove
   */
  public void removeDefaultJavaType(QName typeName) {
    schemaToJavaMapping.remove(typeName);
  }

  /**
   * Returns the default mapping for the supplied Java type
   * @param javaType full name of the Java class
   * @return the default XML datatype representation of the supplied Java type
   */
  public QName getDefaultSchemaType(String javaType) {
    return (QName) javaToSchemaMapping.get(javaType);
  }

  /**
   * Remove the Java type of the specified XML datatype from the list
   * of default mappings if exists
   * @param javaType the XML mapping of the Java type to remove
   */
  public void removeDefaultSchemaType(String javaType) {
    javaToSchemaMapping.remove(javaType);
  }

  /**
   * Registers the supplied default XML datatype for the supplied Java type
   * @param javaType full name of the Java class to map
   * @param schemaType QName of the XML datatype representation
   */
  public void registerDefaultSchemaType(String javaType, QName schemaType) {
     // if the java type is simple, put the builtin schema type
    if(SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.containsKey(javaType)){
        // The lookup uses SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE, not the
        // JAVA_TO_SCHEMA_SIMPLE table of this class, so the two tables decide different things.
        javaToSchemaMapping.put(javaType, StaticQNameCache.get("http://www.w3.org/2001/XMLSchema", (String) SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.get(javaType)));
        return;
    }
    javaToSchemaMapping.put(javaType, schemaType);
  }

  /**
   * Fill the default mappings for the supported by the 
   * container types by jaxrpc user specification 
   */
  private void fillDefaultMappings() {
    // The Java-to-schema defaults go through registerDefaultSchemaType, so any type also listed in
    // SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE takes the QName from that table, not the one
    // built here.
    for (Enumeration keys=JAVA_TO_SCHEMA_SIMPLE.keys(); keys.hasMoreElements(); ) {
      String javaName=(String)keys.nextElement();
      String localName = (String) JAVA_TO_SCHEMA_SIMPLE.get(javaName);
      QName qname = StaticQNameCache.get("http://www.w3.org/2001/XMLSchema", localName);
      registerDefaultSchemaType(javaName, qname);
    }
   
    // Each built-in local name is registered twice, once under the XML Schema namespace and once
    // under the SOAP encoding namespace, both with the same Java type.
    for (Enumeration keys = JAXRPC_BUILT_IN_TO_JAVA.keys(); keys.hasMoreElements(); ) {
      String localName = (String) keys.nextElement();
      String javaName = (String) JAXRPC_BUILT_IN_TO_JAVA.get(localName);
      QName qname1 = (QName)StaticQNameCache.get("http://www.w3.org/2001/XMLSchema", localName );
      QName qname2 = (QName)StaticQNameCache.get("http://schemas.xmlsoap.org/soap/encoding/", localName );
      registerDefaultJavaType(qname1 , javaName);
      registerDefaultJavaType(qname2 , javaName);      
    }
  }
    private Hashtable elementMapping; 
    
    private SDFactoryRegistry registry;
    private String supportedEncodings[];
    private Hashtable javaToSchemaMapping; 
    private Hashtable schemaToJavaMapping;    
    private Hashtable dBaseTypeMapping;
    private Hashtable dStructureMapping;
    
    private transient  ClassInfoCache cache;	// lazily created class info cache

    private Set<String> availableNSs; // cached result of getRegisteredNamespaces()

    public TypeMappingImpl(SDFactoryRegistry registry) {
        this.registry = registry;
        supportedEncodings = null;
        elementMapping = new Hashtable();
        javaToSchemaMapping= new Hashtable();
        schemaToJavaMapping= new Hashtable();
        this.dBaseTypeMapping=new Hashtable();
        this.dStructureMapping=new Hashtable();
        // Called after the tables are created, because registering the defaults writes into
        // javaToSchemaMapping and schemaToJavaMapping.
        fillDefaultMappings();
    }

    public TypeMappingImpl() throws TypeMappingException {
        this(new SDFactoryRegistry());        
    }
    
    /**
     * A constructor used to create xml mapping
     * @param mapping_type 0 - registry only, without default mappings;
     * 1 - JAX-RPC mappings using wrapper types; 2 - JAX-RPC mappings
     */
    public TypeMappingImpl(int mapping_type) throws TypeMappingException {
        // This constructor does not call fillDefaultMappings; the defaults come only from
        // fillJAXRPCMappings for types 1 and 2.
        elementMapping = new Hashtable();
        supportedEncodings = null;
        schemaToJavaMapping = new Hashtable();
        javaToSchemaMapping = new Hashtable();
        dBaseTypeMapping = new Hashtable();
        dStructureMapping = new Hashtable();
        // The three values are checked separately; any value other than 0, 1 or 2 leaves registry
        // null and fills no mappings, so later registry calls would fail.
        if(mapping_type == 2){
           registry = new SDFactoryRegistry(1);
           fillJAXRPCMappings(false);
        }
        if(mapping_type == 1){
           registry = new SDFactoryRegistry(1);
           fillJAXRPCMappings(true);
        }
        if(mapping_type == 0){
           registry = new SDFactoryRegistry(0);
        }
    }
    
    private void fillJAXRPCMappings(boolean wrap) {
        // fill the schemaToJava mapping
        for(int i=0; i<SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11.length; i++){
          QName jaxrpc = StaticQNameCache.get("http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
          QName soap = StaticQNameCache.get("http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
          String javaType = SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i];
          // anyURI is forced to java.lang.String before wrapping, whatever the Java type listed
          // for it in BUILTIN_JAVA_TYPES_JAXRPC11.
          if("anyURI".equals(jaxrpc.getLocalPart())){ // anyURI is mapped to java.lang.String
              javaType = String.class.getName();
          }
          if(wrap){
             javaType = SchemaMappingConstants.getWrapperType(javaType);
          }
          registerDefaultJavaType(jaxrpc, javaType);  
          // For the SOAP encoding namespace, every built-in type except anyType and anySimpleType
          // is registered with its wrapper type, whatever the wrap flag is; the XML Schema
          // namespace entry above follows the wrap flag.
          if(!(soap.getLocalPart().equals("anyType") || soap.getLocalPart().equals("anySimpleType")) ){
              // for soap encoding the wrapped java type is always used, except for anyType and anySimpleType
              javaType = SchemaMappingConstants.getWrapperType(javaType);
              registerDefaultJavaType(soap, javaType);
          }
        }
        
        // SCHEMA_STANDART_TYPES and JAVA_STANDART_TYPES are also paired by index under the
        // "java:sap/standard" namespace.
        for(int i=0; i<SchemaMappingConstants.SCHEMA_STANDART_TYPES.length; i++){// add all schema standart types
            QName standart = StaticQNameCache.get("java:sap/standard", SchemaMappingConstants.SCHEMA_STANDART_TYPES[i]);
            registerDefaultJavaType(standart, SchemaMappingConstants.JAVA_STANDART_TYPES[i]);
        }

        // fill the java to schema mapping with the builtin schema types
        for (Enumeration keys=SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.keys(); keys.hasMoreElements(); ) {
          String javaType=(String)keys.nextElement();
          QName schemaType = StaticQNameCache.get("http://www.w3.org/2001/XMLSchema", (String) SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.get(javaType));          
          registerDefaultSchemaType(javaType, schemaType);
        }
    }

    public SDFactoryRegistry getSDRegistry() {
        return registry;
    }
    
    /**
     * Checks if the registry contains specific entry for a given java class.
     * @param aClass is the Java type that would be checked
     * @param name QName of the XML datatype
     * @return <code>true</code> if an entry exists, otherwise <code>false</code>
     */
    public boolean isRegistered(Class aClass, QName name) {
        // A null QName is rejected here with an IllegalArgumentException.
        check(name);
        String className = aClass.getName();
        if(registry.get(className, name) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Register class for a particular XML representation.If such class already exists
     * then the specified serializer/deserializer pair are added to the list
     * @param aClass Java class to regester
     * @param name QName of the XML paired representation
     * @param serializerFactory SerializerFactory to be paired with the java class
     * @param deserializerFactory DeserializerFactory to be paired with the java class
     */
    public void register(Class aClass, QName name, SerializerFactory serializerFactory, DeserializerFactory deserializerFactory) {
        if( serializerFactory == null || deserializerFactory == null) {
            throw new IllegalArgumentException(" Both serialization and deserialization factories must not be null !");
        }
        
        // The casts below need the serializer factory to be a SerializationFactory unless both
        // arguments are the same object; the deserializer factory itself is never stored, only the
        // serializer factory.
        if( (serializerFactory != deserializerFactory) && !(serializerFactory instanceof SerializationFactory)) {
            throw new IllegalArgumentException(" Serializer and Deserializer factory must inherit SerializationFactory interface !");
        }
        
        String className = aClass.getName();
        // The registry is keyed by the XML QName, and the Java class name selects the factory
        // within that QName's entry.
        registry.add(name, (SerializationFactory)serializerFactory, className);
    }
    
    public void register(String aClass, QName name, SerializerFactory serializerFactory, DeserializerFactory deserializerFactory) {
       if( serializerFactory == null || deserializerFactory == null) {
            throw new IllegalArgumentException(" Both serialization and deserialization factories must not be null !");
        }
        
        if( (serializerFactory != deserializerFactory) && !(serializerFactory instanceof SerializationFactory)) {
            throw new IllegalArgumentException(" Serializer and Deserializer factory must inherit SerializationFactory interface !");
        }
        
        registry.add(name, (SerializationFactory)serializerFactory, aClass);
    }

    /**
     * Find the corresponding serializer  for a java class and 
     * specific XML representation if exists
     * @param aClass java class for which serializer would be searched
     * @param name QName of the XML representation for which serializer would be searched
     * @return the serializer if is found for such a pair, otherwise null
     */
    public SerializerFactory getSerializer(Class aClass, QName name) {
      
        // A null QName gives null here instead of the IllegalArgumentException that check() throws
        // in isRegistered and the remove methods.
        if (name == null) {
            return null;
        }
        
        SerializationFactory result = registry.get(aClass.getName(), name);
        
        // Factories are initialized lazily on first lookup, using the class loader of the
        // requested class; a failing init becomes an unchecked exception, so callers get no
        // checked error.
        if(result != null && ! result.isInitialized()) {
          try {
            result.init(aClass.getClassLoader());
          } catch (TypeMappingException e) {
            throw new RuntimeException(" Trying to use uninitialized framework. Serializer/Deserializer ["+result.getSerializerName()+"/"+result.getDeserializerName()+"] can not be inirialized !");
          }            
        }
        return result;        
    }

    /**
     * Find the corresponding deserializer for a java class and 
     * specific XML representation if exists
     * @param aClass java class for which deserializer would be searched
     * @param name QName of the XML representation for which deserializer would be searched
     * @return the deserializer if is found for such a pair, otherwise null.
     */
    public DeserializerFactory getDeserializer(Class aClass, QName name) {
        if (name == null) {
            return null;
        }
        SerializationFactory result = registry.get(aClass.getName(), name);
        if(result != null && ! result.isInitialized()) {
          try {
            result.init(aClass.getClassLoader());
          } catch (TypeMappingException e) {
            throw new RuntimeException(" Trying to use uninitialized framework. Serializer/Deserializer ["+result.getSerializerName()+"/"+result.getDeserializerName()+"] can not be inirialized !");
          }            
        }
        return result;                        
    }
    
    /**
    * Checks whether the supplied object is not null
    * @param obj object to check
    */
    private void check(Object obj) {
        if(obj == null) {
            throw new IllegalArgumentException("<NULL> parameter is not supported.");
        }
    }
    /**
    * Removes all serializer corresponding to the supplied java class 
    * registered with the specified representation
    * @param aClass Java class for which serializer should be removed
    * @param name QName of the XML representation
    */
    public void removeSerializer(Class aClass, QName name) {
        check(name);
        // Only the factory for this class name is released from the QName's mapping; the
        // serializer and deserializer removals are the same operation, since one factory serves
        // both.
        XMLTypeMapping mapping = registry.getAll(name);
        if(mapping != null) {          
           mapping.releaseFactory(aClass.getName());
        }
    }

    /**
    * Removes all deserializer corresponding to the supplied java class 
    * registered with the specified representation
    * @param aClass Java class for which deserializer should be removed
    * @param name QName of the XML representation
    */
    public void removeDeserializer(Class aClass, QName name) {
        check(name);
        XMLTypeMapping mapping = registry.getAll(name);
        if(mapping != null) {          
           mapping.releaseFactory(aClass.getName());
        }
    }

    /**
     * Returns an array of URIs that type encoding styles this mapping supports
     */
    public String[] getSupportedEncodings() {
    	
        return supportedEncodings;
    }

    /**
     * Sets the array of URIs supported by this mapping
     * @param encodingStyleURIs array of URI strings to set
     */
    public void setSupportedEncodings(String[] encodingStyleURIs) {
        supportedEncodings = encodingStyleURIs;
    }

    /**
     * Returns an array of namespaces URIs that type encoding styles 
     * this mapping supports
     */
    public String[] getSupportedNamespaces() {
    	
        return supportedEncodings;
    }
    
        /**
     * Sets the array of URIs supported by this mapping
     * @param strings array of URI strings to set
     */
    public void setSupportedNamespaces(String[] strings) {
        supportedEncodings=strings;
    }

    /**
     * fills the current type mapping with information 
     * obtained in the form of Schema type definitions
     * @param loader classloader from which the requested
     * classes would be loaded     
     * @param schemaTypes schema types to be loaded
     */    
    public void fromXml(SchemaTypeSet schemaTypes, ClassLoader loader) throws TypeMappingException {
      // inspect types
      for(Enumeration typeEnum = schemaTypes.getSchemaTypes(); typeEnum.hasMoreElements();){
          QName typeName = (QName)typeEnum.nextElement();
          SchemaTypeInfo typeInfo = schemaTypes.get(typeName);
          String javaTypeName = schemaTypes.getJavaType(typeName);
          registerDefaultJavaType(typeName, javaTypeName);

          SerializationFactoryImpl factory = null;
          QName parentQName = typeInfo.getParentType();
          SerializerDetails details = typeInfo.getSerializerDetails();
          // Types that have serializer details get a GenericSD that acts as both serializer and
          // deserializer; the others reuse a cached framework factory if one exists, or else load
          // the named serializer class with the given loader.
          if(details != null){ // generated type
            GenericSD serializerObject = new GenericSD(details);
            factory = new SerializationFactoryImpl(typeName, serializerObject, serializerObject);            
          }else{
             String[] initParams = typeInfo.getInitParams();
             Object serializerObject = FrameworkCache.getCacheObject(typeName, typeInfo.getSerializerClass(), initParams);
             if(serializerObject != null){
               factory = (SerializationFactoryImpl)serializerObject;
             }else{  
               factory = new SerializationFactoryImpl(typeName, typeInfo.getSerializerClass(), typeInfo.getSerializerClass(),
                           initParams);                   
               // initialize factory for the received type
               factory.init(loader);
               if (factory.getSerializer() instanceof GeneratedSimpleType) {
                  GeneratedSimpleType s = (GeneratedSimpleType) factory.getSerializer();
                  // Generated simple types under the SOAP encoding namespace get that namespace as
                  // their default.
                  if ("http://schemas.xmlsoap.org/soap/encoding/".equals(typeName.getNamespaceURI())) {
                	  s._setDefaultNamespace("http://schemas.xmlsoap.org/soap/encoding/");
                  }
               }
             }
          }
          XMLTypeMapping result =  new XMLTypeMapping(typeName, factory);
          if(parentQName != null){ // if has parent
             result.setParentType(parentQName);
          }
          // Type mappings are added first so that initializeRelations at the end can find each
          // type's parent mapping.
          registry.addAll(typeName, result);          
      }

      // register the default schema types of the java types
      for(Enumeration javaEnum = schemaTypes.getJavaTypes(); javaEnum.hasMoreElements(); ) {
          String javaType = (String) javaEnum.nextElement();
          QName schemaType = schemaTypes.getSchemaType(javaType);
          registerDefaultSchemaType(javaType, schemaType);
      }

      for(Enumeration xsdElements = schemaTypes.getSchemaElements(); xsdElements.hasMoreElements(); ){
          QName schemaElement = (QName) xsdElements.nextElement();
          QName typeName = schemaTypes.getElementType(schemaElement);
          setTypeForElement(schemaElement, typeName);
      }      
      // Must run after all types and Java mappings are in place, since it reads both
      // schemaToJavaMapping and the registry.
      initializeRelations();  
    }


    /**
     * fills the current type mapping with information 
     * obtained from xml input stream
     * @param loader classloader from which the requested
     * classes would be loaded
     * @param parser XMLTokenReader, pointed to stream where mapping info is stored
     */    
    public void fromXml(XMLTokenReader parser, ClassLoader loader) throws TypeMappingException {
        if(parser.getState() == -1) {
            throw new TypeMappingException("webservices_3310","XML Parser is not in correct state!");
        }
        try{
          int rootLvl = parser.getCurrentLevel();
          // here we go to TypeMapping subelement
          if (parser.moveToNextElementStart() != 6) {
            // state 2 - end of element, state 1 - start of element
            while(! ((parser.getState() == 2) && (parser.getCurrentLevel() == rootLvl - 1))) {
               // Only direct children of the root element are handled; deeper elements are passed
               // over by parser.next().
               if ((parser.getState() == 1) && (parser.getCurrentLevel() == (rootLvl + 1))) {
                  if(parser.getLocalName().equals("xmlMapping")) {
                    XMLTypeMapping mapping = loadXMLTypeMapping(parser, loader);
                    QName xmlType = mapping.getXMLName();
                    registry.addAll(xmlType, mapping);
                  } 
                  if(parser.getLocalName().equals("elementMapping")) {
                    Attributes elDecAttrs = null;
                    Attributes elTypeAttrs = null;
                    int curLvl = parser.getCurrentLevel();
                    String lineNo = null;
                    String colNo = null;
                    do {
                        // Reads forward through the elementMapping subtree, keeping the attributes
                        // of its elementDeclaration and elementType children, until the closing
                        // tag one level above the elementMapping start level.
                        parser.next();
                        if ((parser.getState() == 1) && (parser.getLocalName().equals("elementDeclaration"))) {
                            elDecAttrs = parser.getAttributes();
                        }
                        if ((parser.getState() == 1) && (parser.getLocalName().equals("elementType"))) {
                            if(parser.getClass().equals(XMLTokenReaderImpl.class)) {
                               lineNo = String.valueOf(((XMLTokenReaderImpl) parser).getParser().getLineNumber());
                               colNo = String.valueOf(((XMLTokenReaderImpl) parser).getParser().getColumnNumber());
                            }
                            elTypeAttrs = parser.getAttributes();
                        }
                    }
                    while(!((parser.getState() == 2) && (parser.getCurrentLevel() == curLvl - 1)));
                    
                    if (elDecAttrs == null || elDecAttrs.getLength() == 0) {
                        if(parser.getClass().equals(XMLTokenReaderImpl.class)) {
                        }
                        throw new TypeMappingException("webservices_3312", "elementDeclaration");
                    }
                    if (elTypeAttrs == null || elTypeAttrs.getLength() == 0) {
                        if(parser.getClass().equals(XMLTokenReaderImpl.class)) {
                        }
                        throw new TypeMappingException("webservices_3312", "elementType");
                    }
                    
                    String eName = elDecAttrs.getValue("Name");
                    String eUri = elDecAttrs.getValue("Uri");
                    String tName = elTypeAttrs.getValue("Name");
                    String tUri = elTypeAttrs.getValue("Uri");
                    // A null Uri is passed on to StaticQNameCache as it is; only the local names
                    // are required.
                    if ( ((eName==null) || (tName==null)) ){
                        throw new TypeMappingException("webservices_3303", parser.getQName());
                    }
                    QName qname1 = (QName) StaticQNameCache.get(eUri, eName);
                    QName qname2 = (QName) StaticQNameCache.get(tUri, tName);
                    elementMapping.put(qname1, qname2);
                  }
                  if(parser.getLocalName().equals("schemaToJavaMapping")){
                      Attributes attrs = parser.getAttributes();
                      String typeName = attrs.getValue("typeName");
                      String typeNamespace = attrs.getValue("typeNamespace");
                      String javaType = attrs.getValue("javaType");
                      // typeNamespace may be missing; only typeName and javaType must be
                      // non-empty.
                      if((typeName == null || typeName.length() == 0) || (javaType == null || javaType.length() == 0)){
                          throw new TypeMappingException("webservices_3304", parser.getQName());                              
                      }
                      registerDefaultJavaType(StaticQNameCache.get(typeNamespace, typeName), javaType);
                      
                  }
                  if(parser.getLocalName().equals("javaToSchemaMapping")){
                      Attributes attrs = parser.getAttributes();
                      String typeName = attrs.getValue("typeName");
                      String typeNamespace = attrs.getValue("typeNamespace");
                      String javaType = attrs.getValue("javaType");
                      if((typeName == null || typeName.length() == 0) || (javaType == null || javaType.length() == 0)){
                          throw new TypeMappingException("webservices_3304", parser.getQName());                              
                      }
                      registerDefaultSchemaType(javaType, StaticQNameCache.get(typeNamespace, typeName));                      
                  }
               }
               parser.next();
            }
          }
          // Runs even when the input held no mappings, so relations from earlier registrations are
          // also rebuilt.
          initializeRelations();
    }catch(ParserException e){
          throw new TypeMappingException("webservices_3310", e); 
        }
    }  

    /**
     *  Loads desired mapping from XML file to internal structures
     * @param loader classloader for loading the serializers
     * @param reader stream containing information
     * @return Type mapping from the XML file, encapsulated into the class
     */
    private XMLTypeMapping loadXMLTypeMapping(XMLTokenReader reader, ClassLoader loader) throws TypeMappingException {
        XMLTypeMapping result = null;
        Attributes attrs = reader.getAttributes();
        String typeName = attrs.getValue("typeName");// important param
        String namespace = attrs.getValue("typeNamespace");// important param
        if ((typeName==null) || (typeName.length() == 0)){
            throw new TypeMappingException("webservices_3303", reader.getQName());
        }
        String parentName = attrs.getValue("parentType");
        String parentUri = attrs.getValue("parentNamespace");
        
        String serializer = null;
        String deserializer = null;
        String javaType = null;
        String initParams = null;
        
        try {
            int curLvl = reader.getCurrentLevel();
            if (reader.moveToNextElementStart() != 6) {
                while (! ((reader.getState() == 2) && (reader.getCurrentLevel() == curLvl - 1))) {
                   if ((reader.getState() == 1) && (reader.getCurrentLevel() == curLvl + 1)) {
                      if (reader.getLocalName().equals("default")) {
                          Attributes locAttributes = reader.getAttributes();
                          serializer = locAttributes.getValue("serializer");//important param                              
                          deserializer = locAttributes.getValue("deserializer"); //important param                              
                          initParams = locAttributes.getValue("initParams"); // important
                          // Exactly one "default" child is allowed, and it must name both a
                          // serializer and a deserializer; a second one throws.
                          if( (result != null) 
                              || ( serializer == null) || (deserializer == null) 
                              || ( serializer.length() == 0) || (deserializer.length() == 0)) {
			      throw new TypeMappingException("webservices_3304", reader.getQName());
                          }
                          QName xmlType = StaticQNameCache.get(namespace, typeName);
                          SerializationFactoryImpl factory = null;
                          Object serializerObject = FrameworkCache.getCacheObject(xmlType, serializer, initParams); // it has to be framwork object
                          if(serializerObject != null){
                            factory = (SerializationFactoryImpl)serializerObject;
                            // The strings are cleared once they have been used for the factory, so
                            // a later "custom" child must supply its own values.
                            serializer = null;
                            deserializer = null;
                            initParams = null;                                 
                          }else{                             
                            factory = new SerializationFactoryImpl(xmlType,
                            serializer, deserializer, initParams); 
                            serializer = null;
                            deserializer = null;
                            initParams = null;                                  
                            factory.init(loader);                                                        
                            if (factory.getSerializer() instanceof GeneratedSimpleType) {
                               GeneratedSimpleType s = (GeneratedSimpleType) factory.getSerializer();
                               if ("http://schemas.xmlsoap.org/soap/encoding/".equals(namespace)) {
                                   s._setDefaultNamespace("http://schemas.xmlsoap.org/soap/encoding/");
                               }
                            }
                          }
                          result = new XMLTypeMapping(xmlType, factory);                                
                      }
                      if (reader.getLocalName().equals("custom")) {
                          Attributes locAttributes = reader.getAttributes();
                          serializer = locAttributes.getValue("serializer"); // important param                              
                          deserializer = locAttributes.getValue("deserializer");// important param                              
                          initParams = locAttributes.getValue("initParams");// important param                              
                          javaType = locAttributes.getValue("javaType");// important param                              
                          // A "custom" child is only accepted after a "default" has created the
                          // result, and it needs a non-empty javaType, serializer and
                          // deserializer.
                          if((result == null) 
                              || ( serializer == null) || (deserializer == null) || (javaType == null)
                              || ( serializer.length() == 0) || (deserializer.length() == 0)  || (javaType.length() == 0)) {
			      throw new TypeMappingException("webservices_3304", reader.getQName());
                          }
                          SerializationFactoryImpl factory = new SerializationFactoryImpl(
                              StaticQNameCache.get(namespace, typeName), serializer, 
                              deserializer, initParams);
                          // Custom factories are always created and initialized at load time; the
                          // framework cache is not consulted for them.
                          factory.init(loader);
                          result.addFactory(javaType, factory);          
                     }
                  }
                  reader.next();
                }
            }
        } catch (ParserException e) {
		throw new TypeMappingException("webservices_3310", e);
	}
        // A mapping with no "default" child is rejected, naming the type as {namespace}typeName.
        if(result == null) {
            throw new TypeMappingException("webservices_3304", "{" + namespace + "}" + typeName);
        }  
        if ((parentName != null) &&  (parentName.length() != 0)){
                result.setParentType(StaticQNameCache.get(parentUri, parentName));
        }      
        return result;
    } 
    
    /**
     * stores current mapping into XML
     * @param root XML Element into which data info would be stored    
     * @param document xml document used to create additional elements in the root 
     */
    public void toXml(Document document, Element root) {
        // iterate over all class mappings in list and save them
        for( Enumeration keys = registry.getRegisteredXMLTypes(); keys.hasMoreElements(); ) {
            QName xmlType = (QName)keys.nextElement();
            Element defaultSerializer = document.createElement("default");
            XMLTypeMapping xmlTypeMapping = registry.getAll(xmlType);
            QName parent = xmlTypeMapping.getParentType();
            defaultSerializer.setAttribute("serializer", xmlTypeMapping.getDefaultFactory().getSerializerName());
            defaultSerializer.setAttribute("deserializer", xmlTypeMapping.getDefaultFactory().getDeserializerName());
            // initParams are written only for initialized factories whose serializer implements
            // Initializer, joined with commas; for example, {"a","b"} becomes "a,b". An
            // uninitialized factory is written without initParams.
            if(xmlTypeMapping.getDefaultFactory().isInitialized()){
               Object serializer = xmlTypeMapping.getDefaultFactory().getSerializerAs(null);
               String params = "";
               if(serializer instanceof Initializer){
                  String[] initParams = ((Initializer)serializer).getInitParams();
                  if(initParams != null && initParams.length != 0){                     
                      params = initParams[0];
                      for(int i = 1; i < initParams.length; i++){
                          params = params + "," + initParams[i];
                      }                
                      defaultSerializer.setAttribute("initParams", params);  
                  }
                }
            }
            Element xmlmapping = document.createElement("xmlMapping");
            xmlmapping.setAttribute("typeName", xmlType.getLocalPart());
            // An empty namespace leaves out typeNamespace, which loadXMLTypeMapping then reads
            // back as null.
            if (xmlType.getNamespaceURI()!=null && xmlType.getNamespaceURI().length()!=0) {
              xmlmapping.setAttribute("typeNamespace", xmlType.getNamespaceURI());
            }
            if(parent != null){
                xmlmapping.setAttribute("parentType", parent.getLocalPart());
                if (parent.getNamespaceURI()!=null && parent.getNamespaceURI().length()!=0) {
                    xmlmapping.setAttribute("parentNamespace", parent.getNamespaceURI());
                }            
            }            
            xmlmapping.appendChild(defaultSerializer);                           
            // iterate over all custom types for this java class and 
            // save them in document
            for(Enumeration custom = xmlTypeMapping.getCustom(); (custom != null) && custom.hasMoreElements(); ) {
                  String className = (String)custom.nextElement();
                  Element elem = document.createElement("custom");
                  elem.setAttribute("javaType", className);
                  elem.setAttribute("serializer", xmlTypeMapping.getFactory(className).getSerializerName());
                  elem.setAttribute("deserializer", xmlTypeMapping.getFactory(className).getDeserializerName());
                  String params = "";
                  if(xmlTypeMapping.getFactory(className).isInitialized()){
                     Object serializer = xmlTypeMapping.getFactory(className).getSerializerAs(null);
                     if(serializer instanceof Initializer){
                        String[] initParams = ((Initializer)serializer).getInitParams();
                        if(initParams != null && initParams.length != 0){                     
                            params = initParams[0];
                            for(int i = 1; i < initParams.length; i++){
                                params = params + "," + initParams[i];
                            }                
                            elem.setAttribute("initParams", params);  
                        }
                      }
                }
                xmlmapping.appendChild(elem);
            }
            root.appendChild(xmlmapping);      
      }
      // now store all QNames for elements
      for( Enumeration keys = elementMapping.keys(); keys.hasMoreElements(); ) {
          Element element1 = document.createElement("elementMapping");
          QName elementName = (QName)keys.nextElement();
          Element element2 = document.createElement("elementDeclaration");
          element2.setAttribute("Name", elementName.getLocalPart());
          // Uri is always written, even when empty, so elementMapping entries round-trip with an
          // empty namespace string.
          element2.setAttribute("Uri",  elementName.getNamespaceURI());
          QName elementType = (QName)elementMapping.get(elementName);
          Element element3 = document.createElement("elementType");
          element3.setAttribute("Name", elementType.getLocalPart());
          element3.setAttribute("Uri",  elementType.getNamespaceURI());
          element1.appendChild(element2);
          element1.appendChild(element3);
          root.appendChild(element1);
      }      

      // save the XML type to java map
      for(Enumeration keys = schemaToJavaMapping.keys(); keys.hasMoreElements(); ) {
          QName key = (QName)keys.nextElement();
          String value = (String)schemaToJavaMapping.get(key);
          Element element = document.createElement("schemaToJavaMapping");
          element.setAttribute("typeName", key.getLocalPart()); 
          element.setAttribute("typeNamespace", key.getNamespaceURI());
          element.setAttribute("javaType", value);            
          root.appendChild(element);         
      }

      // save the java to XML type map
      for(Enumeration keys = javaToSchemaMapping.keys(); keys.hasMoreElements(); ) {
          String javaName = (String)keys.nextElement();
          QName qname = (QName)javaToSchemaMapping.get(javaName);
          Element element = document.createElement("javaToSchemaMapping");
          element.setAttribute("javaType", javaName); 
          element.setAttribute("typeName", qname.getLocalPart());
          element.setAttribute("typeNamespace", qname.getNamespaceURI());
          root.appendChild(element); 
      }
    }
    
    public String toString() {
        String result = "TypeMapping supported encodings: {";
        if(supportedEncodings != null) {
          for(int i = 0; i < supportedEncodings.length; i++) {
              result += " " + supportedEncodings[i];
          }
        }
        result += "} ";
        result += registry.toString();
        return result;
    }

    /**
     * Initializes relations between mapped types, has to
     * be called after finishing filling the map
     */
    public void initializeRelations() {
          // Walks every schema type that has a Java mapping and, for each one with a registered
          // XMLTypeMapping, climbs its parent chain, marking each parent as having inheritors and
          // adding the child's default factory to the parent under the child's Java type.
          for(Enumeration xmlTypes = schemaToJavaMapping.keys(); xmlTypes.hasMoreElements();) {
              QName key = (QName)xmlTypes.nextElement();
              String value = (String)schemaToJavaMapping.get(key);
              XMLTypeMapping typeMapping = getXmlTypeMapping(key);
              if(typeMapping != null) { // a mapped schema type may have no registered XMLTypeMapping
                  QName parentType = typeMapping.getParentType();
                  while(parentType != null) {
                      XMLTypeMapping parentTypeMapping = getXmlTypeMapping(parentType);
                      String parentJavaType = (String)schemaToJavaMapping.get(parentType);
                      if(parentTypeMapping != null) {
                          parentTypeMapping.setHasInheritors(true);
                          // The climb stops at the first parent mapped to the same Java type as
                          // the child; for example, if the child and its parent both map to
                          // java.lang.String, no factory is added to the parent and the chain ends
                          // there.
                          if(!value.equals(parentJavaType)) {
                              // continue up the chain only while the parent
                              // is mapped to a different java type
                              parentTypeMapping.addFactory(value, typeMapping.getDefaultFactory());
                              parentType = parentTypeMapping.getParentType();
                          } else {
                              parentType = null;
                          }
                      } else {
                          // A parent QName without a registered XMLTypeMapping ends the climb, so
                          // grandparents above an unregistered type are never marked as having
                          // inheritors.
                          parentType = null;
                      }
                  }
              }
        }
    }
 
    public void addXmlTypeMapping(javax.xml.namespace.QName qName, com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping xMLTypeMapping) {
        registry.addAll(qName, xMLTypeMapping);
    }

    public com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping getXmlTypeMapping(javax.xml.namespace.QName xmlType) {
       return (XMLTypeMapping) registry.getAll(xmlType);
    }

    public javax.xml.namespace.QName getTypeForElement(javax.xml.namespace.QName qName) {
        return (QName) elementMapping.get(qName);
    }

    public void setTypeForElement(javax.xml.namespace.QName qName, javax.xml.namespace.QName qName2) {
        elementMapping.put(qName, qName2);
    }

    public void removeElement(javax.xml.namespace.QName qName) {
        elementMapping.remove(qName);
    }

    public SDFactoryRegistry getSDFactoryRegistry() {
        return registry;
    }

    public java.util.Enumeration getRegisteredElements() {
        return elementMapping.keys();
    }

    public java.util.Enumeration getRegisteredSchemaTypes() {
        return schemaToJavaMapping.keys();
    }

    public java.util.Enumeration getRegisteredJavaTypes() {
        return javaToSchemaMapping.keys();
    }

    public void clear() {
        registry.clear();
        // After clear, supportedEncodings is an empty array, not null as the constructors leave
        // it; toString handles both.
        supportedEncodings = new String[0];
        elementMapping.clear();
        javaToSchemaMapping.clear();
        schemaToJavaMapping.clear();
        dBaseTypeMapping.clear();
        dStructureMapping.clear();
    }

    public void registerTypeMetadata(DBaseType dBaseType) {
        // Metadata is keyed by type name; registering a second DBaseType with the same name
        // replaces the first.
        dBaseTypeMapping.put(dBaseType.getTypeName(), dBaseType);
    }

    public DBaseType getTypeMetadata(QName typeName) {
        return (DBaseType) (DBaseType) dBaseTypeMapping.get(typeName);
    }

    public void registerStructureMetadata(DStructure dStructure) {
        dStructureMapping.put(dStructure.getID(), dStructure);
    }

    public DStructure getStructureMetadata(String id) {
        return (DStructure) (DStructure) dStructureMapping.get(id);
    }

    public Class getDefaultJavaClass(javax.xml.namespace.QName typeName) {
      String javaName = getDefaultJavaType(typeName);
      // Gives the default Java class for the XML type, looked up by name through
      // SerializationUtil.
      return SerializationUtil.getJavaClass(javaName);
    }

    public java.util.Enumeration getRegisteredElementNames() {
        return elementMapping.keys();
    }
    
   /*
    * Returns ClassInfo objects through a lazily created cache.
    */    
    public ClassInfo getClassInfo(Class javaClass, AttributeInfo[] ainfo, FieldInfo[] finfo) {
      // The cache is transient, so it may be null after deserialization and is rebuilt on demand.
      if (cache==null) {
		cache = new ClassInfoCache();
	  }
      
      return cache.getClassInfo(javaClass, ainfo, finfo);      
    }
    
    /*
     * Returns a java class for a given Java class name
     */
    public Class getJavaClass(String className, ClassLoader loader) throws XmlUnmarshalException {
        if (cache == null) {
          cache = new ClassInfoCache();
        }
        return cache.getJavaClass(className,loader);
    }


    /**
     * @return a set of all registered namespaces in the TypeMapping class
     */
    public Set<String> getRegisteredNamespaces() {
        // The set is built once and then returned as is, so mappings or elements registered after
        // the first call are not reflected in it.
        if (availableNSs != null) {
            return availableNSs;
        }
        Set<String> res = new HashSet<String>();
        for (Enumeration shTypes = getRegisteredSchemaTypes(); shTypes.hasMoreElements(); ) {
            QName qn = (QName)shTypes.nextElement();
            res.add(qn.getNamespaceURI());
        }

        for (Enumeration elTypes = getRegisteredElements(); elTypes.hasMoreElements(); ) {
            QName qn = (QName)elTypes.nextElement();
            res.add(qn.getNamespaceURI());
        }
        availableNSs = res;
        return res;
    }    
}
