/*
 * Keeps a two-way map between XML schema type QNames and Java type names, a map from element
 * QNames to type QNames, a registry of serializer/deserializer factories keyed by XML type and
 * Java class name, and lookups for DBaseType and DStructure metadata. Constructors seed the maps
 * from the static tables or from SchemaMappingConstants. fromXml loads types from a SchemaTypeSet
 * or an XML token stream, and toXml writes the element and attribute names that the token-stream
 * loader reads back. Each loader calls initializeRelations last, so every parent type can also
 * serve its subtypes. Factories are fetched by Java class name and QName and are initialized on
 * first fetch.
 */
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
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * Instances are Serializable, but the ClassInfoCache field is transient and is rebuilt lazily by
 * the methods that use it.
 */
public class TypeMappingImpl implements ExtendedTypeMapping , Serializable {

	/**
	 * Keyed by the local name of an XML Schema built-in type, with a Java type name as the value;
	 * fillDefaultMappings registers each entry under both the XML Schema and the SOAP encoding
	 * namespaces.
	 */
	public static Hashtable JAXRPC_BUILT_IN_TO_JAVA = new Hashtable();
	/**
	 * Maps a primitive Java type name to the name of its wrapper class.
	 */
	public static Hashtable JAXRPC_WRAPPER_CLASS;
	/**
	 * Keyed by Java type name; a wrapper and its primitive map to the same local name, for example
	 * "java.lang.Integer" and "int" both give "int".
	 */
	public static Hashtable JAVA_TO_SCHEMA_SIMPLE;
	
	static  {
		JAXRPC_BUILT_IN_TO_JAVA.put("anyType","java.lang.Object");
		JAXRPC_BUILT_IN_TO_JAVA.put("anySimpleType","java.lang.Object");
		JAXRPC_BUILT_IN_TO_JAVA.put("duration","java.lang.String");
		// All the date and time variants map to java.util.Calendar, so the reverse table can hold
		// only one of them: Calendar maps back to dateTime.
		JAXRPC_BUILT_IN_TO_JAVA.put("dateTime","java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("time","java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("date","java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("gYearMonth","java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("gYear","java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("gMonthDay","java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("gDay","java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("gMonth","java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("boolean","boolean");
		JAXRPC_BUILT_IN_TO_JAVA.put("base64Binary","byte[]");
		JAXRPC_BUILT_IN_TO_JAVA.put("hexBinary","byte[]");
		JAXRPC_BUILT_IN_TO_JAVA.put("float","float");
		JAXRPC_BUILT_IN_TO_JAVA.put("double","double");
		JAXRPC_BUILT_IN_TO_JAVA.put("anyURI","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("QName","java.lang.String");		
		JAXRPC_BUILT_IN_TO_JAVA.put("NOTATION","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("string","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("normalizedString","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("token","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("language","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("Name","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("NMTOKEN","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("NCName","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("NMTOKENS","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("ID","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("IDREF","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("ENTITY","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("IDREFS","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("ENTITIES","java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("decimal","java.math.BigDecimal");
		JAXRPC_BUILT_IN_TO_JAVA.put("integer","java.math.BigInteger");
		JAXRPC_BUILT_IN_TO_JAVA.put("nonPositiveInteger","java.math.BigInteger");
		JAXRPC_BUILT_IN_TO_JAVA.put("long","long");
		JAXRPC_BUILT_IN_TO_JAVA.put("nonNegativeInteger","java.math.BigInteger");
		JAXRPC_BUILT_IN_TO_JAVA.put("negativeInteger","java.math.BigInteger");
		JAXRPC_BUILT_IN_TO_JAVA.put("int","int");
		// Each unsigned schema type shares the Java type of the signed type with the same word,
		// for example unsignedInt gives int and unsignedShort gives short.
		JAXRPC_BUILT_IN_TO_JAVA.put("unsignedLong","long");
		JAXRPC_BUILT_IN_TO_JAVA.put("positiveInteger","java.math.BigInteger");
		JAXRPC_BUILT_IN_TO_JAVA.put("short","short");
		JAXRPC_BUILT_IN_TO_JAVA.put("unsignedInt","int");
		JAXRPC_BUILT_IN_TO_JAVA.put("byte","byte");
		JAXRPC_BUILT_IN_TO_JAVA.put("unsignedShort","short");
		JAXRPC_BUILT_IN_TO_JAVA.put("unsignedByte","byte");
		JAXRPC_WRAPPER_CLASS = new Hashtable();
		JAXRPC_WRAPPER_CLASS.put("long","java.lang.Long");
		JAXRPC_WRAPPER_CLASS.put("int","java.lang.Integer");
		JAXRPC_WRAPPER_CLASS.put("short","java.lang.Short");
		JAXRPC_WRAPPER_CLASS.put("byte","java.lang.Byte");
		JAXRPC_WRAPPER_CLASS.put("boolean","java.lang.Boolean");
		JAXRPC_WRAPPER_CLASS.put("float","java.lang.Float");
		JAXRPC_WRAPPER_CLASS.put("double","java.lang.Double");
		
		JAVA_TO_SCHEMA_SIMPLE = new Hashtable();
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Long","long");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Integer","int");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Short","short");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Byte","byte");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Boolean","boolean");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Float","float");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Double","double");
		JAVA_TO_SCHEMA_SIMPLE.put("long","long");
		JAVA_TO_SCHEMA_SIMPLE.put("int","int");
		JAVA_TO_SCHEMA_SIMPLE.put("short","short");
		JAVA_TO_SCHEMA_SIMPLE.put("byte","byte");
		JAVA_TO_SCHEMA_SIMPLE.put("boolean","boolean");
		JAVA_TO_SCHEMA_SIMPLE.put("float","float");
		JAVA_TO_SCHEMA_SIMPLE.put("double","double");
		JAVA_TO_SCHEMA_SIMPLE.put("byte[]","base64Binary");
		JAVA_TO_SCHEMA_SIMPLE.put("java.util.Calendar","dateTime");
		// Calendar and GregorianCalendar both map to dateTime, so either Java type yields the same
		// schema QName.
		JAVA_TO_SCHEMA_SIMPLE.put("java.util.GregorianCalendar","dateTime");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.String","string");
		JAVA_TO_SCHEMA_SIMPLE.put(BigInteger.class.getName(), "integer");
		JAVA_TO_SCHEMA_SIMPLE.put(BigDecimal.class.getName(), "decimal");
	}
	
	/**
	 * Returns null when no Java type has been registered for the QName.
	 */
	public String getDefaultJavaType(QName typeName) {
		return (String)schemaToJavaMapping.get(typeName);
	}

	public void registerDefaultJavaType(QName typeName, String javaClass) {
		// A later registration for the same QName replaces the earlier one; Hashtable throws
		// NullPointerException on a null key or value.
		schemaToJavaMapping.put(typeName, javaClass);
	}

	public void removeDefaultJavaType(QName typeName) {
		schemaToJavaMapping.remove(typeName);
	}

	/**
	 * Returns null when the Java type has no registered schema type.
	 */
	public QName getDefaultSchemaType(String javaType) {
		return (QName)javaToSchemaMapping.get(javaType);	
	}

	public void removeDefaultSchemaType(String javaType) {
		javaToSchemaMapping.remove(javaType);
	}

	public void registerDefaultSchemaType(String javaType, QName schemaType) {
		// For a Java type that is listed in SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE, the
		// schemaType argument is ignored and the XML Schema QName from that table is stored
		// instead.
		if (SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.containsKey(javaType)) {
			javaToSchemaMapping.put(javaType, StaticQNameCache.get("http://www.w3.org/2001/XMLSchema",(String) SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.get(javaType)));
		} else {		
			javaToSchemaMapping.put(javaType, schemaType);	
		}
	}

	/**
	 * Holds the serializer/deserializer factories per XML type, and per Java class name within
	 * each type.
	 */
	private SDFactoryRegistry registry;
	/**
	 * Shared by the encoding and namespace getters and setters; it stays null until one of the
	 * setters or clear assigns it.
	 */
	private String[] supportedEncodings;
	/**
	 * Element QName to type QName, filled by setTypeForElement and the elementMapping entries of
	 * the token-stream loader.
	 */
	private Hashtable elementMapping;
	/**
	 * Java type name to schema QName.
	 */
	private Hashtable javaToSchemaMapping;
	/**
	 * Schema QName to Java type name; initializeRelations walks this map to link subtypes to their
	 * parents.
	 */
	private Hashtable schemaToJavaMapping;
	private Hashtable dBaseTypeMapping;
	private Hashtable dStructureMapping;
	/**
	 * Transient, so it is null after deserialization until getClassInfo or getJavaClass creates it
	 * again.
	 */
	private transient ClassInfoCache cache;
	/**
	 * Set by getRegisteredNamespaces on its first call and returned unchanged by later calls.
	 */
	private Set<String> availableNSs;

	
	/**
	 * Seeds both directions from the static tables and is used only by the registry-taking
	 * constructor.
	 */
	private void fillDefaultMappings() {
		String javaName;
		String localName;
		QName qname;
		Enumeration enum1 = JAVA_TO_SCHEMA_SIMPLE.keys();
		while (enum1.hasMoreElements()) {
			javaName = (String)enum1.nextElement();
			localName = (String)JAVA_TO_SCHEMA_SIMPLE.get(javaName);
			qname = StaticQNameCache.get("http://www.w3.org/2001/XMLSchema",localName);
			// Goes through registerDefaultSchemaType, so the SchemaMappingConstants table can
			// replace the QName built here.
			registerDefaultSchemaType(javaName, qname);		
		}
		enum1 = JAXRPC_BUILT_IN_TO_JAVA.keys();
		while (enum1.hasMoreElements()) {
			localName = (String)enum1.nextElement();
			javaName = (String)JAXRPC_BUILT_IN_TO_JAVA.get(localName);
			QName qname1 = StaticQNameCache.get("http://www.w3.org/2001/XMLSchema",localName);
			QName qname2 = StaticQNameCache.get("http://schemas.xmlsoap.org/soap/encoding/",localName);

			registerDefaultJavaType(qname1,javaName);
			registerDefaultJavaType(qname2,javaName);
		}

	}

	/**
	 * Every map must exist before fillDefaultMappings runs, because it writes into
	 * schemaToJavaMapping and javaToSchemaMapping.
	 */
	public TypeMappingImpl(SDFactoryRegistry registry) {
		this.registry = registry;
		this.supportedEncodings = null;
		this.elementMapping = new Hashtable();
		this.schemaToJavaMapping = new Hashtable();
		this.javaToSchemaMapping = new Hashtable();
		this.dBaseTypeMapping = new Hashtable();
		this.dStructureMapping = new Hashtable();
		fillDefaultMappings();
	}
	
	public TypeMappingImpl() throws TypeMappingException {
		// Both constructors fill the default mappings; only the registry passed in differs.
		this(new SDFactoryRegistry());

	}	
	
	/**
	 * Builds its maps from SchemaMappingConstants rather than from the static tables of this
	 * class; modes 1 and 2 differ only in the wrap flag passed to fillJAXRPCMappings.
	 */
	public TypeMappingImpl(int mode) throws TypeMappingException {
		this.elementMapping = new Hashtable();
		this.supportedEncodings = null;
		this.schemaToJavaMapping = new Hashtable();
		this.javaToSchemaMapping = new Hashtable();
		this.dBaseTypeMapping = new Hashtable();
		this.dStructureMapping = new Hashtable();
		if (mode == 2) {
			this.registry = new SDFactoryRegistry(1);
			fillJAXRPCMappings(false);

		}
		if (mode == 1) {
			this.registry = new SDFactoryRegistry(1);
			fillJAXRPCMappings(true);

		}
		if (mode == 0) {
			// Mode 0 creates the registry but registers no schema or Java types, so both type maps
			// start empty.
			this.registry = new SDFactoryRegistry(0);
		}
		
	}

	/**
	 * Reads the BUILTIN arrays as parallel arrays: index i of BUILTIN_TYPES_JAXRPC11 pairs with
	 * index i of BUILTIN_JAVA_TYPES_JAXRPC11, and the same holds for the two STANDART arrays.
	 */
	private void fillJAXRPCMappings(boolean wrap) {
		for (int i = 0; i < SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11.length; i++) {
			QName schemaType = StaticQNameCache.get("http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
			QName soapType = StaticQNameCache.get("http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);	
			String javaType = SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i];
			// anyURI always maps to java.lang.String, whatever the Java type table lists for it.
			if ("anyURI".equals(schemaType.getLocalPart())) {
				javaType = String.class.getName();
			}
			// With wrap set, the XML Schema QName is also given the wrapper type; without it, the
			// Java type stays as the table gives it.
			if (wrap) {
		  		javaType = SchemaMappingConstants.getWrapperType(javaType);
			}
			
			registerDefaultJavaType(schemaType, javaType);
			// The SOAP encoding QName is registered for every type except anyType and
			// anySimpleType, and it always gets the wrapper type, whatever wrap is.
			if (!soapType.getLocalPart().equals("anyType") && !soapType.getLocalPart().equals("anySimpleType") ) {			  
		  		javaType = SchemaMappingConstants.getWrapperType(javaType);
				registerDefaultJavaType(soapType, javaType);
			}
				
		}
		
		for (int i = 0; i < SchemaMappingConstants.SCHEMA_STANDART_TYPES.length; i++) {
			// These entries use the "java:sap/standard" namespace and no SOAP encoding variant.
			QName schemaType = StaticQNameCache.get("java:sap/standard", SchemaMappingConstants.SCHEMA_STANDART_TYPES[i]);
			registerDefaultJavaType(schemaType, SchemaMappingConstants.JAVA_STANDART_TYPES[i]);
		}

		// The reverse direction comes from the SchemaMappingConstants table, always in the XML
		// Schema namespace.
		for (Enumeration enm = SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.keys(); enm.hasMoreElements();) {
			String javaType  = (String) enm.nextElement();
			QName schemaType = StaticQNameCache.get("http://www.w3.org/2001/XMLSchema", (String) SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.get(javaType));
			registerDefaultSchemaType(javaType, schemaType);
		}
		
	}
	
	public SDFactoryRegistry getSDRegistry() {
		return registry;
	}
	
	/**
	 * A null name throws IllegalArgumentException here, while getSerializer and getDeserializer
	 * return null for it.
	 */
	public boolean isRegistered(Class aClass, QName name) {
		check(name);
		String className = aClass.getName();
		SerializationFactory result = registry.get(className, name);
		if(result != null) return true;
		return false;
	}
	
	public void register(Class aClass, QName name , SerializerFactory factory1, DeserializerFactory factory2) {
		if(factory1 == null || factory2 == null) {
			throw new IllegalArgumentException(" Both serialization and deserialization factories must not be null !");
		}else if(factory1 != factory2 && (!(factory1 instanceof SerializationFactory))) {
			throw new IllegalArgumentException(" Serializer and Deserializer factory must inherit SerializationFactory interface !"); 
		}
		
		String className = aClass.getName();
		// Only factory1 is stored; factory2 is used only for the null check above.
		registry.add(name , (SerializationFactory)factory1, className);
	}

	/**
	 * Same checks as the Class overload, but the Java type is given as a name, so no class has to
	 * be loaded.
	 */
	public void register(String aClass, QName name , SerializerFactory factory1, DeserializerFactory factory2) {
		if(factory1 == null || factory2 == null) {
			throw new IllegalArgumentException(" Both serialization and deserialization factories must not be null !");
		}else if(factory1 != factory2 && (!(factory1 instanceof SerializationFactory))) {
			throw new IllegalArgumentException(" Serializer and Deserializer factory must inherit SerializationFactory interface !"); 
		}
		
		registry.add(name , (SerializationFactory)factory1, aClass);
	}

	public SerializerFactory getSerializer(Class aClass, QName name) {
		// A null name gives null rather than an exception.
		if(name == null) return null;
		
		SerializationFactory result =  registry.get(aClass.getName() , name);		
		// The factory is initialized on first use with the class loader of aClass, so the
		// serializer classes must be visible to that loader.
		if (result != null && !result.isInitialized()) {
			try {
				result.init(aClass.getClassLoader());
			} catch (TypeMappingException e) {
				// A failed initialization becomes an unchecked RuntimeException, because the
				// SerializerFactory signature declares no checked exception.
				throw new RuntimeException(" Trying to use uninitialized framework. Serializer/Deserializer [" +result.getSerializerName() +"/" + result.getDeserializerName() + "] can not be inirialized !");
			}
		}
		
		return result;
	}

	public DeserializerFactory getDeserializer(Class aClass, QName name) {
		if(name == null) return null;
		
		// Returns the same registry object that getSerializer returns for the same class and name,
		// since one factory serves both roles.
		SerializationFactory result = registry.get(aClass.getName() , name);
		if (result != null && !result.isInitialized()) {
			try {
				result.init(aClass.getClassLoader());
			} catch (TypeMappingException e) {
				throw new RuntimeException(" Trying to use uninitialized framework. Serializer/Deserializer [" +result.getSerializerName() +"/" + result.getDeserializerName() + "] can not be inirialized !");
			}
		}
		return result; 
		
	}

	private void check(Object name ) {
		if(name == null) {
			throw new  IllegalArgumentException("<NULL> parameter is not supported.");
		}
	}
	
	/**
	 * Releases the whole factory stored for this class name, so the deserializer for the pair goes
	 * with it; removeDeserializer does the same.
	 */
	public void removeSerializer(Class aClass, QName name) {
		check(name);
		// If no mapping exists for the QName, nothing happens.
		XMLTypeMapping mapping = registry.getAll(name); 
		if (mapping != null) mapping.releaseFactory(aClass.getName());
	}


	public void removeDeserializer(Class aClass, QName name) {
		check(name);
		XMLTypeMapping mapping = registry.getAll(name); 
		if (mapping != null) mapping.releaseFactory(aClass.getName());
	}

	
	public String[] getSupportedEncodings() {
		return supportedEncodings;
	}

	public void setSupportedEncodings(String[] encodingStyleURIs) {
		supportedEncodings = encodingStyleURIs;
	}

	/**
	 * Reads the same field as getSupportedEncodings, so setting namespaces replaces the encodings
	 * too.
	 */
	public String[] getSupportedNamespaces() {
		return supportedEncodings;
	}

	public void setSupportedNamespaces(String[] strings) {
		supportedEncodings = strings;
	}
	
	/**
	 * Loads the types in three passes (types and factories, then Java-to-schema, then elements)
	 * and calls initializeRelations last, after every parent type is registered.
	 */
	public void fromXml(SchemaTypeSet schemaTypes, ClassLoader loader)  throws TypeMappingException {

		for(Enumeration typeEnum = schemaTypes.getSchemaTypes() ; typeEnum.hasMoreElements() ;  ) {
			QName typeName  = (QName)typeEnum.nextElement();
			SchemaTypeInfo typeInfo = schemaTypes.get(typeName);
			String javaTypeName = schemaTypes.getJavaType(typeName);
			// The Java type is registered before the factory, so it is in place even if building
			// the factory throws.
			registerDefaultJavaType(typeName, javaTypeName);
			QName parentQName = typeInfo.getParentType();
			SerializerDetails details = typeInfo.getSerializerDetails();
			SerializationFactoryImpl factory = null;
			// With serializer details, one GenericSD object acts as both the serializer and the
			// deserializer.
			if (details != null) {
				GenericSD serializerObject = new GenericSD(details);
				factory = new SerializationFactoryImpl(typeName , serializerObject , serializerObject);
			} else {
				String[] initParams = typeInfo.getInitParams();
				// A cached factory for the same type, class and parameters is reused as is and is
				// not initialized again here.
				Object serializerObject = FrameworkCache.getCacheObject(typeName, typeInfo.getSerializerClass(), initParams);

			
				if (serializerObject != null ) {
					factory = (SerializationFactoryImpl) serializerObject;	
				} else {
					// The serializer class name is passed for both roles, and the factory is
					// initialized right away with the given loader.
					factory = new SerializationFactoryImpl(typeName, typeInfo.getSerializerClass() ,typeInfo.getSerializerClass(), initParams);
					factory.init(loader);
					if (factory.getSerializer() instanceof GeneratedSimpleType ) {
						GeneratedSimpleType s = (GeneratedSimpleType) factory.getSerializer();
						// Only generated simple types of SOAP encoding QNames get the SOAP
						// encoding namespace as their default.
						if ( "http://schemas.xmlsoap.org/soap/encoding/".equals( typeName.getNamespaceURI())) {
							s._setDefaultNamespace("http://schemas.xmlsoap.org/soap/encoding/");
						}
					}
				}
			 
			}
		
			// A later type with the same QName replaces the earlier mapping through
			// registry.addAll.
			XMLTypeMapping result = new XMLTypeMapping(typeName , factory);
			if(parentQName != null) {
				result.setParentType(parentQName);
			}
			this.registry.addAll(typeName , result);
			
		}
	
		for(Enumeration enum1 = schemaTypes.getJavaTypes(); enum1.hasMoreElements(); ) {
			String javaType = (String)enum1.nextElement();
			QName schemaType = schemaTypes.getSchemaType(javaType);
			registerDefaultSchemaType(javaType, schemaType);
		}

		for(Enumeration enum1 = schemaTypes.getSchemaElements(); enum1.hasMoreElements(); ) {
			QName schemaElement = (QName)enum1.nextElement();
			QName typeName = schemaTypes.getElementType(schemaElement);
			setTypeForElement(schemaElement, typeName);
		}
		initializeRelations();
	}
	
	/**
	 * Walks the children of the reader's current element, one level below its starting level, and
	 * dispatches on each child's local name; a reader in state -1 is refused at once.
	 */
	public void fromXml(XMLTokenReader parser, ClassLoader loader) throws TypeMappingException {
		if (parser.getState() == -1) {
			throw new TypeMappingException("webservices_3310", "XML Parser is not in correct state!");
		}
		
		try {
			int rootLvl = parser.getCurrentLevel();
			// If moveToNextElementStart returns 6, the loop is skipped, but initializeRelations
			// still runs.
			int docState = parser.moveToNextElementStart();
			
			if (docState != 6) {
				// The loop ends when the reader is in state 2 at one level above the starting
				// level.
				while(!(parser.getState() == 2 && parser.getCurrentLevel() == rootLvl-1)) {
					// Only children exactly one level below the starting level are handled; deeper
					// content is passed over by parser.next below.
					if (parser.getState() == 1 && parser.getCurrentLevel() == rootLvl+1) {
	
						if (parser.getLocalName().equals("xmlMapping")) {
							// loadXMLTypeMapping consumes the child's subtree, so parsing goes on
							// from where it stopped.
							XMLTypeMapping mapping = loadXMLTypeMapping(parser, loader);
							QName xmlType = mapping.getXMLName();
							this.registry.addAll(xmlType, mapping);
						}
	
						if (parser.getLocalName().equals("elementMapping")) {
							Attributes elDecAttrs = null;
							Attributes elTypeAttrs = null;
							int curLvl = parser.getCurrentLevel();
							String lineNo = null;
							String colNo = null;

							// Get the values and add element declarations + types
							do {
								parser.next();
								if (parser.getState() == 1) {
									if (parser.getLocalName().equals("elementDeclaration")) {
										elDecAttrs = parser.getAttributes();
									}
									if (parser.getLocalName().equals("elementType")) {
										// Line and column are read only when the reader's class is
										// exactly XMLTokenReaderImpl; subclasses do not match
										// equals.
										if (parser.getClass().equals(XMLTokenReaderImpl.class)) {
											lineNo = String.valueOf(((XMLTokenReaderImpl) parser).getParser().getLineNumber());
											colNo = String.valueOf(((XMLTokenReaderImpl) parser).getParser().getColumnNumber());
										}
										elTypeAttrs = parser.getAttributes();
									}
								}
							} while(parser.getCurrentLevel() != 2 || parser.getCurrentLevel() != curLvl-1);
	
							// Both the declaration and the type child must carry at least one
							// attribute, or loading stops with an exception naming the missing
							// child.
							if (elDecAttrs == null || elDecAttrs.getLength() == 0) {
								if (parser.getClass().equals(XMLTokenReaderImpl.class)) {
									
								}
								throw new TypeMappingException("webservices_3312", "elementDeclaration");
							}
							if (elTypeAttrs == null || elTypeAttrs.getLength() == 0) {
								if (parser.getClass().equals(XMLTokenReaderImpl.class)) {
									
								}
								throw new TypeMappingException("webservices_3312", "elementType");
							}
	
							String eName = elDecAttrs.getValue("Name");
							String eUri = elDecAttrs.getValue("Uri");
							String tName = elTypeAttrs.getValue("Name");
							String tUri = elTypeAttrs.getValue("Uri");
	
							// The Uri attributes may be absent; only the Name attributes are
							// required.
							if (eName == null || tName == null) {
								throw new TypeMappingException("webservices_3303", parser.getQName());
							}
							QName qname1 = StaticQNameCache.get(eUri, eName);
							QName qname2 = StaticQNameCache.get(tUri, tName);
							elementMapping.put(qname1, qname2);
						}
					   
						if (parser.getLocalName().equals("schemaToJavaMapping")) {
							
							Attributes attrs = parser.getAttributes();
							String typeName = attrs.getValue("typeName");
							String typeNamespace = attrs.getValue("typeNamespace");
							String javaType = attrs.getValue("javaType");
	
							// The type namespace is optional, but the type name and Java type must
							// be present and not empty.
							if (typeName == null || typeName.length() == 0 || javaType == null || javaType.length() == 0) {
								throw new TypeMappingException("webservices_3304", parser.getQName());
							}
	
							registerDefaultJavaType(StaticQNameCache.get(typeNamespace,typeName), javaType);
	
						}
	
						if (parser.getLocalName().equals("javaToSchemaMapping")) {
							
							Attributes attrs = parser.getAttributes();
							String typeName = attrs.getValue("typeName");
							String typeNamespace = attrs.getValue("typeNamespace");
							String javaType = attrs.getValue("javaType");
	
							if (typeName == null || typeName.length() == 0 || javaType == null || javaType.length() == 0) {
								throw new TypeMappingException("webservices_3304", parser.getQName());
							}
	
							// Goes through registerDefaultSchemaType, so a Java type listed in the
							// SchemaMappingConstants table gets that table's QName instead of the
							// one in the stream.
							registerDefaultSchemaType(javaType, StaticQNameCache.get(typeNamespace,typeName));
						}
					}
						// Advances one token per pass, whether or not the current token was
						// handled.
						parser.next();
				}
			}
			// Runs after the whole stream is read, so parents that come after their subtypes in
			// the stream are still linked.
			initializeRelations();
		} catch (ParserException e) {
			throw new TypeMappingException("webservices_3310", e);
		}
	}
	
	/**
	 * Expects the reader on an xmlMapping start; a "default" child must come exactly once and
	 * before any "custom" child, which adds a factory for one Java type.
	 */
	private XMLTypeMapping loadXMLTypeMapping(XMLTokenReader reader, ClassLoader loader)  throws TypeMappingException {
		XMLTypeMapping result = null;
		
		Attributes attrs = reader.getAttributes();
		
		String typeName = attrs.getValue("typeName");
		String namespace = attrs.getValue("typeNamespace");
		
		// The namespace attribute may be absent, but the type name must be present and not empty.
		if ( typeName == null || typeName.length() == 0) {
			throw new TypeMappingException("webservices_3303", reader.getQName());
		}
			  
		String parentName = attrs.getValue("parentType");
		String parentUri = attrs.getValue("parentNamespace");
		String serializer = null;
		String deserializer = null;
		String initParams = null;

		try {
			// Reads the "default" and "custom" child elements, which carry the serializer and deserializer attributes
			int curLvl = reader.getCurrentLevel();
			int curState = reader.moveToNextElementStart();
			if (curState != 6) {
				while (!(reader.getState() == 2  && reader.getCurrentLevel() == curLvl - 1)) {
					if (reader.getState() == 1 && reader.getCurrentLevel() == curLvl + 1) {
						if (reader.getLocalName().equals("default")) {
							Attributes locAttributes = reader.getAttributes();
							serializer = locAttributes.getValue("serializer");
							deserializer = locAttributes.getValue("deserializer");
							initParams = locAttributes.getValue("initParams");
	
							// A second "default" child throws because result is already set.
							if (result != null || serializer == null || deserializer == null || 
							serializer.length() == 0 || deserializer.length() == 0) {
								throw new TypeMappingException("webservices_3304", reader.getQName());
							}
	
							QName xmlType = StaticQNameCache.get(namespace,typeName);
							
	
							SerializationFactoryImpl factory = null;
							// A factory cached for the same type, serializer and parameters is
							// reused without being initialized again.
							Object serializerObject = FrameworkCache.getCacheObject( xmlType, serializer, initParams);
							if (serializerObject != null) {
								factory = (SerializationFactoryImpl) serializerObject;	
								
								serializer = null;
								deserializer = null;
								initParams = null;
							} else {
								factory = new SerializationFactoryImpl( xmlType, serializer, deserializer, initParams);
								
								serializer = null;
								deserializer = null;
								initParams = null;
								// Initializing here loads the serializer classes through the given
								// loader, so a class that cannot be found fails during loading
								// rather than on first use.
								factory.init(loader);
								if (factory.getSerializer() instanceof GeneratedSimpleType ) {
									GeneratedSimpleType s = (GeneratedSimpleType) factory.getSerializer();
									if ( "http://schemas.xmlsoap.org/soap/encoding/".equals( namespace)) {
										s._setDefaultNamespace("http://schemas.xmlsoap.org/soap/encoding/");
									}
								}
							}
							
							result = new XMLTypeMapping( xmlType, factory);
						}
						
						if (reader.getLocalName().equals("custom")) {
							Attributes locAttributes = reader.getAttributes();
							serializer = locAttributes.getValue("serializer");
							deserializer = locAttributes.getValue("deserializer");
							initParams = locAttributes.getValue("initParams");
							String javaType = locAttributes.getValue("javaType");
	
							// A "custom" child throws when no "default" came before it, or when
							// any of its three required attributes is missing or empty.
							if (result == null || serializer == null || deserializer == null || javaType == null || 
							serializer.length() == 0 || deserializer.length() == 0 || javaType.length() == 0) {
								throw new TypeMappingException("webservices_3304", reader.getQName());
							}
	
							SerializationFactoryImpl factory = new SerializationFactoryImpl(StaticQNameCache.get(namespace,typeName)
														, serializer, deserializer, initParams);
							factory.init(loader);
							// The custom factory is keyed by its javaType, so the same XML type
							// can map to different Java classes.
							result.addFactory(javaType, factory);
						}
					}
						reader.next();
				}
			}
		}
		catch (ParserException e) {
				throw new TypeMappingException("webservices_3310", e);
		}

		// Reached when the element has no "default" child at all.
		if (result == null) {
			throw new TypeMappingException("webservices_3304", "{" + namespace + "}" + typeName);
		}

		// The parent type is set after the children are read, so initializeRelations can later
		// walk from this type to its parent.
		if (parentName != null && parentName.length() != 0) {
			result.setParentType(StaticQNameCache.get(parentUri, parentName));
		}
		
		return result;
	}
	
	/**
	 * Writes one xmlMapping per registered XML type, then one element per element mapping, per
	 * schema-to-Java entry and per Java-to-schema entry, all appended directly to root.
	 */
	public void toXml( Document document, Element root) {

		for(Enumeration enum1 = registry.getRegisteredXMLTypes(); enum1.hasMoreElements(); ) {
			QName xmlType = (QName)enum1.nextElement();
			org.w3c.dom.Element defaultSerializer = document.createElement("default");
			XMLTypeMapping xmlTypeMapping =  registry.getAll(xmlType);
			QName parent = xmlTypeMapping.getParentType();
			defaultSerializer.setAttribute("serializer",(xmlTypeMapping.getDefaultFactory().getSerializerName()));
			defaultSerializer.setAttribute("deserializer",(xmlTypeMapping.getDefaultFactory().getDeserializerName()));
			// Init parameters can be written only for an initialized factory, because they are
			// read from its serializer instance.
			if( xmlTypeMapping.getDefaultFactory().isInitialized()){
				Object serializer = xmlTypeMapping.getDefaultFactory().getSerializerAs(null);
			
				String params = "";
				if(serializer instanceof Initializer) {
					String[] initParams= ((Initializer)serializer).getInitParams();

					// Parameters are joined with commas: ["a","b","c"] gives "a,b,c" and ["a"]
					// gives "a"; a null or empty array writes no initParams attribute.
					if (initParams != null && initParams.length != 0) {
						params = initParams[0];
						for (int i = 1; i < initParams.length; i++) {
							params  += "," + initParams[i];
						}
						defaultSerializer.setAttribute("initParams", params); 
					}
				}
			}

			org.w3c.dom.Element xmlmapping = document.createElement("xmlMapping");
			
			xmlmapping.setAttribute("typeName", xmlType.getLocalPart()); 
			// An empty namespace is left out, which the loader reads back as an absent
			// typeNamespace.
			if (xmlType.getNamespaceURI() != null && xmlType.getNamespaceURI().length() != 0) {
				xmlmapping.setAttribute("typeNamespace", xmlType.getNamespaceURI());
			}
			if(parent != null) {
				xmlmapping.setAttribute("parentType",(parent.getLocalPart()));
				if (parent.getNamespaceURI() != null && parent.getNamespaceURI().length() != 0) {
					xmlmapping.setAttribute("parentNamespace", parent.getNamespaceURI());
				}
			}
			xmlmapping.appendChild(defaultSerializer);

			// Each custom Java class becomes its own "custom" child after the "default" child,
			// matching the order loadXMLTypeMapping requires.
			Enumeration classes = xmlTypeMapping.getCustom();
			if (classes != null) {
				while (classes.hasMoreElements()) {
					String className = (String)classes.nextElement();

					org.w3c.dom.Element elem = document.createElement("custom");
					elem.setAttribute("javaType", className);
					elem.setAttribute("serializer",(xmlTypeMapping.getFactory(className).getSerializerName()));
					elem.setAttribute("deserializer",(xmlTypeMapping.getFactory(className).getDeserializerName()));
					String params = "";
					if( xmlTypeMapping.getFactory(className).isInitialized()){
						Object serializer = xmlTypeMapping.getFactory(className).getSerializerAs(null);
						if(serializer instanceof Initializer) {
							String[] initParams= ((Initializer)serializer).getInitParams();
							if (initParams != null && initParams.length != 0) {
								params = initParams[0];
								for (int i = 1; i < initParams.length; i++) {
									params  += "," + initParams[i];
								}
							elem.setAttribute("initParams", params); 
							}
						}
					}
					xmlmapping.appendChild(elem);
				}
			}
			root.appendChild(xmlmapping);
		}

		// Each element mapping becomes an elementMapping with a declaration child and a type
		// child, each carrying Name and Uri.
		for(Enumeration enum1 = elementMapping.keys(); enum1.hasMoreElements(); ) {
			org.w3c.dom.Element element1 = document.createElement("elementMapping");
			QName elementName = (QName)enum1.nextElement();

			org.w3c.dom.Element element2 = document.createElement("elementDeclaration");
			element2.setAttribute("Name", elementName.getLocalPart());
			element2.setAttribute("Uri", elementName.getNamespaceURI());

			QName elementType = (QName)elementMapping.get(elementName);

			org.w3c.dom.Element element3 = document.createElement("elementType");
			element3.setAttribute("Name", elementType.getLocalPart());
			element3.setAttribute("Uri", elementType.getNamespaceURI());

			element1.appendChild(element2);
			element1.appendChild(element3);
			root.appendChild(element1);
		}
		// The namespace is written even when it is empty, unlike the xmlMapping attributes above.
		for(Enumeration enum1 = schemaToJavaMapping.keys(); enum1.hasMoreElements(); ) {
			QName key = (QName)enum1.nextElement();
			String value = (String)schemaToJavaMapping.get(key);
			org.w3c.dom.Element element = document.createElement("schemaToJavaMapping");
			element.setAttribute("typeName", key.getLocalPart());
			element.setAttribute("typeNamespace", key.getNamespaceURI());
			element.setAttribute("javaType", value);  
			root.appendChild(element);
		}
		for(Enumeration enum1 = javaToSchemaMapping.keys(); enum1.hasMoreElements(); ) {
			String javaName = (String)enum1.nextElement();
			QName qname = (QName)javaToSchemaMapping.get(javaName);
			org.w3c.dom.Element element = document.createElement("javaToSchemaMapping");
			element.setAttribute("javaType", javaName);
			element.setAttribute("typeName", qname.getLocalPart());
			element.setAttribute("typeNamespace", qname.getNamespaceURI());
			root.appendChild(element);
		}

	}
	
	@Override
	public String toString() {
		// With encodings {"a","b"} the text starts "TypeMapping supported encodings: { a b} ",
		// followed by the registry's own text.
		String result = "TypeMapping supported encodings: {";
		if(this.supportedEncodings != null) {
			for(int i = 0; i < this.supportedEncodings.length; i++) {
				result += (" " + this.supportedEncodings[i]);
			}
				
		}
		result += ("} " );
		result += registry.toString();
		return result;
	}
	
	/**
	 * For each registered schema type with a factory mapping, walks up its parent chain and
	 * registers the subtype's default factory on each ancestor under the subtype's Java type.
	 * Example: B extends A, B maps to "p.B" and A to "p.A": A is marked as having inheritors and
	 * gets B's factory under "p.B", then the walk goes on to A's parent. The walk stops at an
	 * ancestor with no mapping, or at one whose Java type equals the subtype's, which is marked
	 * but gets no factory.
	 */
	public void initializeRelations() {

		 for(Enumeration enum1 = schemaToJavaMapping.keys(); enum1.hasMoreElements(); ) {
		 	QName key = (QName)enum1.nextElement();
		 	String value = (String)schemaToJavaMapping.get(key);
		 	XMLTypeMapping typeMapping = getXmlTypeMapping(key);
			if (typeMapping != null) {
					

				QName parentType = typeMapping.getParentType(); 

				while(parentType != null) {
			
					XMLTypeMapping parentTypeMapping = getXmlTypeMapping(parentType);
					// May be null when the parent has a factory mapping but no Java type; then
					// equals is false and the factory is still added.
					String parentJavaType =(String) schemaToJavaMapping.get(parentType);
					if (parentTypeMapping != null) {
						parentTypeMapping.setHasInheritors(true);
						if (!value.equals(parentJavaType)) {
							parentTypeMapping.addFactory(value, typeMapping.getDefaultFactory());
							parentType = parentTypeMapping.getParentType();
						} else {
							parentType = null;
						}
					} else {
						parentType = null;
					}
				}
			}
		}
	}
	
	/**
	 * Replaces any mapping already stored for the XML type; initializeRelations is not re-run
	 * here.
	 */
	public void addXmlTypeMapping(QName xmlType, XMLTypeMapping mapping) {
		registry.addAll(xmlType, mapping);
	}
	
	public XMLTypeMapping getXmlTypeMapping(QName xmlType) {
		return  registry.getAll(xmlType);
	}
	
	/**
	 * Returns null for an element that has no registered type.
	 */
	public QName getTypeForElement(QName element) {
		return (QName)elementMapping.get(element);
	}
	
	public void setTypeForElement(QName elementName , QName typeName) {
		elementMapping.put(elementName, typeName);
	}
	
	public void removeElement(QName elementName) {
		elementMapping.remove(elementName);
	}
	
	public SDFactoryRegistry getSDFactoryRegistry() {
		return this.registry;
	}
  	
	public Enumeration getRegisteredElements() {
	 	return elementMapping.keys();
	}
 
	public Enumeration getRegisteredSchemaTypes() {
		return schemaToJavaMapping.keys();
	}

	public Enumeration getRegisteredJavaTypes() {
		return javaToSchemaMapping.keys();
	}
	
	/**
	 * Sets the encodings to an empty array rather than null, so getSupportedEncodings returns an
	 * empty array after clear.
	 */
	public void clear() {
		registry.clear();
		supportedEncodings = new String[0];
		elementMapping.clear();
		javaToSchemaMapping.clear();
		schemaToJavaMapping.clear();
		dBaseTypeMapping.clear();
		dStructureMapping.clear();
	}

	public void registerTypeMetadata(DBaseType dBaseType) {
		// Keyed by the type's QName; a later type with the same name replaces the earlier one.
		dBaseTypeMapping.put(dBaseType.getTypeName() , dBaseType);
	}
	
	public DBaseType getTypeMetadata(QName typeName) {
		return (DBaseType)dBaseTypeMapping.get(typeName);
	}

	public void registerStructureMetadata(DStructure dStructure) {
		// Keyed by the structure's id; a later structure with the same id replaces the earlier
		// one.
		dStructureMapping.put(dStructure.getID() , dStructure);
	}

	/**
	 * Registers each structure of the list under its id (MetadataLoader gives it the index it has in the list).
	 */
	public void initStructMetadata(List metadataList) {
		// Each element is cast to DStructure, so any other element type throws ClassCastException
		// partway through the list.
		for (int i = 0; i < metadataList.size(); i++) {
			registerStructureMetadata((DStructure) metadataList.get(i));
		}
	}
	
	public DStructure getStructureMetadata(String id) {
		return (DStructure)dStructureMapping.get(id);
	}

	/**
	 * Resolves the registered Java type name to a Class through SerializationUtil.
	 */
	public Class getDefaultJavaClass(QName typeName) {
		String javaName = getDefaultJavaType(typeName);
		return SerializationUtil.getJavaClass(javaName);
	}

	public Enumeration getRegisteredElementNames() {
		return elementMapping.keys();
	}
	/**
	 * Creates the transient cache on first use, including after this object has been deserialized.
	 */
	public ClassInfo getClassInfo(Class javaClass, AttributeInfo[] ainfo, FieldInfo[] finfo) {
		if(cache == null) {
			this.cache = new ClassInfoCache();
		}
		return this.cache.getClassInfo(javaClass, ainfo, finfo);
	}
	
	/**
	 * Uses the same lazily created cache as getClassInfo.
	 */
	public Class getJavaClass(String className , ClassLoader loader ) throws XmlUnmarshalException  {
		if(cache == null) {
			this.cache = new ClassInfoCache();
		}
		return cache.getJavaClass( className, loader );
	}
	
	/**
	 * The set is built on the first call from the namespaces of all registered schema types and
	 * elements, then kept; later calls return that same set even if the mappings change
	 * afterwards.
	 */
	public Set<String> getRegisteredNamespaces() {
		if (availableNSs != null) {
			return availableNSs;
		}
		
		Set<String> res = new HashSet<String>();
		
		Enumeration shTypes = this.getRegisteredSchemaTypes();
		
		while (shTypes.hasMoreElements()) {
			QName qn = (QName) shTypes.nextElement();
			res.add(qn.getNamespaceURI());
		}
		
		Enumeration elTypes = this.getRegisteredElements();
		
		while (elTypes.hasMoreElements()) {
			QName qn = (QName) elTypes.nextElement();
			res.add(qn.getNamespaceURI());
		}

		availableNSs = res;
		return res;
	}

}
