/*
 * Keeps a registry that maps XML schema type QNames to a Java class, a serializer class and
 * serializer init parameters, plus an element-to-type map and a Java-class-to-schema-type map, and
 * saves or loads all three as an XML type mapping document. The constructor fills the registry
 * with built-in XSD and SOAP-encoding types, and later setters and loadSettings add to or
 * overwrite those entries in place. Most type setters go through getInfo, which returns the stored
 * SchemaTypeInfo or a fresh unstored one, then put the result back. Saving writes four groups of
 * elements in a fixed order, and loading must read them in that same order because each reader
 * stops at the first element with another name.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class SchemaTypeSet {
	/**
	 * Maps a schema type QName to its SchemaTypeInfo. As a Hashtable it rejects null keys and
	 * values with a NullPointerException.
	 */
	private Hashtable qnameToTypeInfo = new Hashtable();
	/**
	 * Maps an element declaration QName to the QName of its type. It is written and read as
	 * elementMapping entries.
	 */
	private Hashtable elementToType = new Hashtable();
	/**
	 * Maps a Java class name to a schema type QName. It is filled from JAVA_TO_SCHEMA_SIMPLE at
	 * construction and from javaToSchemaMapping entries on load, and a later put for the same
	 * class replaces the earlier type.
	 */
	private Hashtable javaToSchema = new Hashtable();
	
	public void printKeyCount() {
		System.out.println(qnameToTypeInfo.size());
	}
	
	private void initDefault(){
		QName schemaType;
		QName second;
		String[] initParams;
		for (int i = 0; i<SchemaMappingConstants.BUILTIN_TYPES.length; i++) {
			schemaType = new QName("http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES[i]);
			second = new QName("http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES[i]);
			if (schemaType.getLocalPart().equals("anyType"))
				setSchemaInfo(schemaType, SchemaMappingConstants.BUILTIN_JAVA_TYPES[i], SchemaMappingConstants.DEFAULT_SERIALIZERS[i], null);
			else {
				initParams = new String[2];
				initParams[0] = schemaType.getNamespaceURI();
				initParams[1] = schemaType.getLocalPart();
				setSchemaInfo(schemaType, SchemaMappingConstants.BUILTIN_JAVA_TYPES[i], SchemaMappingConstants.DEFAULT_SERIALIZERS[i], initParams);
				initParams = new String[2];
				initParams[0] = second.getNamespaceURI();
				initParams[1] = second.getLocalPart();
				setSchemaInfo(second, SchemaMappingConstants.BUILTIN_JAVA_TYPES[i], SchemaMappingConstants.DEFAULT_SERIALIZERS[i], initParams);
			}
		}
		for (int i = 0; i<SchemaMappingConstants.SCHEMA_STANDART_TYPES.length; i++) {
			schemaType = new QName("java:sap/standard", SchemaMappingConstants.SCHEMA_STANDART_TYPES[i]);
			initParams = new String[1];
			initParams[0] = SchemaMappingConstants.SCHEMA_STANDART_TYPES[i];
			setSchemaInfo(schemaType, SchemaMappingConstants.JAVA_STANDART_TYPES[i], SchemaMappingConstants.SCHEMA_STANDART_SERIALIZERS[i], initParams);
		}
	}
	
	/**
	 * Registers each JAXRPC 1.1 built-in type under the XSD namespace and the SOAP-encoding
	 * namespace, then the standard types, then the simple Java-to-schema pairs.
	 * BUILTIN_TYPES_JAXRPC11, BUILTIN_JAVA_TYPES_JAXRPC11 and DEFAULT_SERIALIZERS are read at the
	 * same index, so they must stay parallel and DEFAULT_SERIALIZERS must be at least as long.
	 */
	private void initJAXRPC11(){
		QName schemaType;
		QName second;
		String[] initParams;
		for (int i = 0; i<SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11.length; i++) {
			schemaType = new QName("http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
			second = new QName("http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
			// anyType is registered only under the XSD namespace, and with null init params.
			if (schemaType.getLocalPart().equals("anyType"))
				setSchemaInfo(schemaType, SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i], SchemaMappingConstants.DEFAULT_SERIALIZERS[i], null);
			else {
				// By default the init params are the type's own namespace and local name.
				initParams = new String[2];
				initParams[0] = schemaType.getNamespaceURI();
				initParams[1] = schemaType.getLocalPart();
				// NMTOKENS uses the list serializer and gets two extra params naming the XSD
				// NMTOKEN item type, so its params are namespace, "NMTOKENS", XSD namespace,
				// "NMTOKEN". The list serializer Class is resolved once and cached in listSDClass,
				// and only its name is stored.
				if (second.getLocalPart().equals("NMTOKENS")) {
					initParams = new String[4];
					initParams[0] = schemaType.getNamespaceURI();
					initParams[1] = schemaType.getLocalPart();
					initParams[2] = "http://www.w3.org/2001/XMLSchema";
					initParams[3] = "NMTOKEN";
					setSchemaInfo(schemaType, SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i], (listSDClass == null ? listSDClass = classForName("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ListSD") : listSDClass).getName(), initParams);
				}
				else
					setSchemaInfo(schemaType, SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i], SchemaMappingConstants.DEFAULT_SERIALIZERS[i], initParams);
				// The SOAP-encoding copy skips anyType and anySimpleType. It maps to the result of
				// getWrapperType for the Java class rather than to the class itself.
				if (!second.getLocalPart().equals("anyType") && 
					!second.getLocalPart().equals("anySimpleType"))
					if (second.getLocalPart().equals("NMTOKENS")) {
						initParams = new String[4];
						initParams[0] = second.getNamespaceURI();
						initParams[1] = second.getLocalPart();
						initParams[2] = "http://www.w3.org/2001/XMLSchema";
						initParams[3] = "NMTOKEN";
						setSchemaInfo(second, SchemaMappingConstants.getWrapperType(SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i]), (listSDClass == null ? listSDClass = classForName("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ListSD") : listSDClass).getName(), initParams);
					}
					else {
						initParams = new String[2];
						initParams[0] = second.getNamespaceURI();
						initParams[1] = second.getLocalPart();
						setSchemaInfo(second, SchemaMappingConstants.getWrapperType(SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i]), SchemaMappingConstants.DEFAULT_SERIALIZERS[i], initParams);
					}
			}
		}
		// Standard types use their own namespace and take a single init param, the type's local
		// name.
		for (int i = 0; i<SchemaMappingConstants.SCHEMA_STANDART_TYPES.length; i++) {
			schemaType = new QName("java:sap/standard", SchemaMappingConstants.SCHEMA_STANDART_TYPES[i]);
			initParams = new String[1];
			initParams[0] = SchemaMappingConstants.SCHEMA_STANDART_TYPES[i];
			setSchemaInfo(schemaType, SchemaMappingConstants.JAVA_STANDART_TYPES[i], SchemaMappingConstants.SCHEMA_STANDART_SERIALIZERS[i], initParams);
		}
		// These pairs fill javaToSchema only and leave qnameToTypeInfo unchanged, each mapped to a
		// QName in the XSD namespace.
		for (Enumeration e = SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.keys(); e.hasMoreElements();) {
			String javaClassName = (String)e.nextElement();
			String schemaTypeName = (String)SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.get(javaClassName);
			QName schemaTypeName_ = new QName("http://www.w3.org/2001/XMLSchema", schemaTypeName);
			setSchemaType(javaClassName, schemaTypeName_);
		}
	}
	 
	/**
	 * Only the JAXRPC 1.1 defaults are loaded, so each new instance holds those entries before any
	 * set or load call.
	 */
	public SchemaTypeSet() {
		initJAXRPC11();
	}
	
	/**
	 * Enumerates the live key set of javaToSchema.
	 */
	public Enumeration getJavaTypes() {
		return javaToSchema.keys();
	}
	
	/**
	 * A null class name or QName makes the Hashtable throw a NullPointerException.
	 */
	public void setSchemaType(String javaClassName, QName schemaQName) {
		javaToSchema.put(javaClassName, schemaQName);
	}
	
	public QName getSchemaType(String javaClassName) {
		return (QName)javaToSchema.get(javaClassName);
	}
	
	/**
	 * Overwrites all four fields of an existing entry, or fills a fresh one. Passing null
	 * initParams clears any earlier params. The put is needed because getInfo does not store new
	 * entries.
	 */
	public void setSchemaInfo(QName schemaType, String javaClass, String serializer, String[] initParams) {
		SchemaTypeInfo schemaInfo = getInfo(schemaType);
		schemaInfo.setSchemaType(schemaType);
		schemaInfo.setSerializerClass(serializer);
		schemaInfo.setJavaClass(javaClass);
		schemaInfo.setInitParams(initParams);
		qnameToTypeInfo.put(schemaType, schemaInfo);
	}// end of setSchemaInfo(QName, String, String, String[])
	
	/**
	 * Stores the given object as is, without setting its schema type, so the key and the info's
	 * own type can differ. Because the same instance is stored, later changes to the object show
	 * up in the registry.
	 */
	public void setSchemaInfo(QName schemaType, SchemaTypeInfo schemaInfo) {
		qnameToTypeInfo.put(schemaType, schemaInfo);
	}// end of setSchemaInfo(QName, SchemaTypeInfo)
	
	/**
	 * Changes only the Java class and keeps the serializer and init params. An unknown type is
	 * added with just this field set.
	 */
	public void setJavaType(QName schemaType, String javaClass) {
		SchemaTypeInfo schemaInfo = getInfo(schemaType);
		schemaInfo.setJavaClass(javaClass);
		qnameToTypeInfo.put(schemaType, schemaInfo);
	}// end of setJavaType(QName, String)
	
	/**
	 * Changes the serializer and init params together and keeps the Java class.
	 */
	public void setSerializer(QName schemaType, String serializer, String[] initParams) {
		SchemaTypeInfo schemaInfo = getInfo(schemaType);
		schemaInfo.setSerializerClass(serializer);
		schemaInfo.setInitParams(initParams);
		qnameToTypeInfo.put(schemaType, schemaInfo);
	}// end of setSerializer(QName, String, String[])
	
	/**
	 * getInfo never returns null. For an unknown type it reads from a fresh info that is not
	 * stored, so a lookup never adds an entry.
	 */
	public String getSerializer(QName schemaType) {
		SchemaTypeInfo schemaInfo = getInfo(schemaType);
		if (schemaInfo != null) {
			return schemaInfo.getSerializerClass();
		}
		return null;
	}// end of getSerializer(QName)
	
	public String getJavaType(QName schemaType) {
		SchemaTypeInfo schemaInfo = getInfo(schemaType);
		if (schemaInfo != null) {
			return schemaInfo.getJavaClass();
		}
		return null;
	}// end of getJavaType(QName)
	
	public String[] getSerializerInitParams(QName schemaType) {
		SchemaTypeInfo schemaInfo = getInfo(schemaType);
		if (schemaInfo != null) {
			return schemaInfo.getInitParams();
		}
		return null;
	}// end of getSerializerInitParams(QName)
	
	/**
	 * Checks only the type registry, not the element or Java-class maps.
	 */
	public boolean contains(QName schemaType) {
		return qnameToTypeInfo.containsKey(schemaType);
	}// end of contains(QName)

	// null if everything is ok
	public QName validate() {
		QName schemaType;
		SchemaTypeInfo schemaInfo;
		for (Enumeration keys = qnameToTypeInfo.keys(); keys.hasMoreElements();) {
			schemaType = (QName)keys.nextElement();
			schemaInfo = (SchemaTypeInfo)qnameToTypeInfo.get(schemaType);
			if (schemaInfo.getJavaClass() == null) {
				return schemaType;
			}
			if (schemaInfo.getSerializerClass() == null) {
				return schemaType;
			}
		}
		return null;
	}// end of validate()
	
	/**
	 * Enumerates the live key set of the type registry. Adding or removing types while walking it
	 * affects what is seen.
	 */
	public Enumeration getSchemaTypes() {
		return qnameToTypeInfo.keys();
	}
	
	public Enumeration getSchemaElements() {
		return elementToType.keys();
	}
	
	public int getSchemaTypeCount() {
		return qnameToTypeInfo.size();
	}
	
	/**
	 * Removes only the type entry. Element mappings and javaToSchema entries that point at the
	 * type stay in place.
	 */
	public SchemaTypeInfo remove(QName schemaType) {
		return (SchemaTypeInfo)qnameToTypeInfo.remove(schemaType);
	}

	/**
	 * Unlike getInfo, this returns null for an unknown type.
	 */
	public SchemaTypeInfo get(QName schemaType) {
		return (SchemaTypeInfo)qnameToTypeInfo.get(schemaType);
	}
	
	/**
	 * Returns the stored info, or a new one that carries the type. Callers that want a new info
	 * kept must put it themselves, as the setters do.
	 */
	private SchemaTypeInfo getInfo(QName schemaType) {
		SchemaTypeInfo schemaInfo = (SchemaTypeInfo)qnameToTypeInfo.get(schemaType);
		if (schemaInfo == null) {
			schemaInfo = new SchemaTypeInfo();
			schemaInfo.setSchemaType(schemaType);
		}
		return schemaInfo;
	}// end of getInfo(QName)

	/**
	 * Returns null for an element that has no mapping.
	 */
	public QName getElementType(QName elementName) {
		return (QName)elementToType.get(elementName);
	}
	
	public void setElementType(QName elementName, QName typeName) {
		elementToType.put(elementName, typeName);
	}// end of setElementType(QName, QName)
	
	public void deleteElement(QName elementName) {
		elementToType.remove(elementName);
	}// end of deleteElement(QName)
	
	/**
	 * Builds one line per registered type from each SchemaTypeInfo's own toString, in Hashtable
	 * order.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		QName schemaType;
		SchemaTypeInfo schemaInfo;
		for (Enumeration keys = qnameToTypeInfo.keys(); keys.hasMoreElements();) {
			schemaType = (QName)keys.nextElement();
			schemaInfo = (SchemaTypeInfo)qnameToTypeInfo.get(schemaType);
			result.append(schemaInfo.toString());
			result.append("\n");
		}
		return result.toString();
	}
	
	/**
	 * Writes each entry as an elementMapping with an elementDeclaration child followed by an
	 * elementType child, each carrying Name and Uri attributes. readElementMappingInfo expects
	 * exactly this child order.
	 */
	private void outputElementMappings(XMLTokenWriter tokens) throws IOException {
		QName elementName;
		QName typeName;
		Enumeration elements = elementToType.keys();
		while (elements.hasMoreElements()) {
			elementName = (QName)elements.nextElement();
			typeName = (QName)elementToType.get(elementName);
			tokens.enter(null,"elementMapping");
			tokens.enter(null,"elementDeclaration");
			tokens.writeAttribute(null,"Name", elementName.getLocalPart());
			tokens.writeAttribute(null,"Uri", elementName.getNamespaceURI());
			tokens.leave();
			tokens.enter(null,"elementType");
			tokens.writeAttribute(null,"Name", typeName.getLocalPart());
			tokens.writeAttribute(null,"Uri", typeName.getNamespaceURI());
			tokens.leave();
			tokens.leave();
		}
	}

	/**
	 * Writes one xmlMapping. typeNamespace and parentNamespace are left out when empty, and a
	 * missing namespace reads back as a QName with an empty namespace. The same class is written
	 * as both serializer and deserializer, and only serializer is read back.
	 */
	private void outputTypeMappingInfo(XMLTokenWriter tokens,SchemaTypeInfo schemaInfo) throws IOException {
		tokens.enter(null,"xmlMapping");
		tokens.writeAttribute(null,"typeName", schemaInfo.getSchemaType().getLocalPart());
		if (UtilityClass.isNotEmpty(schemaInfo.getSchemaType().getNamespaceURI())) {
			tokens.writeAttribute(null,"typeNamespace", schemaInfo.getSchemaType().getNamespaceURI());
		}
		if (schemaInfo.getParentType() != null) {
			tokens.writeAttribute(null,"parentType", schemaInfo.getParentType().getLocalPart());
			if (UtilityClass.isNotEmpty(schemaInfo.getParentType().getNamespaceURI())) {
				tokens.writeAttribute(null,"parentNamespace", schemaInfo.getParentType().getNamespaceURI());
			}
		}
		if (schemaInfo.getSerializerClass() != null) {
			tokens.enter(null,"default");
			tokens.writeAttribute(null,"serializer", schemaInfo.getSerializerClass());
			tokens.writeAttribute(null,"deserializer", schemaInfo.getSerializerClass());
			String[] initParams = schemaInfo.getInitParams();
			// Joins the params with commas, writing null as "#" and an empty string as "^" so that
			// getInitParams can restore them. For example, {"a", null, ""} becomes "a,#,^". Null
			// params leave the attribute out, and a missing attribute loads back as null.
			if (initParams != null) {
				StringBuffer paramsStr = new StringBuffer();
				for (int i = 0; i < initParams.length; i++) {
					if (i > 0) {
						paramsStr.append(",");
					}
					if (initParams[i] == null) {
						paramsStr.append("#");
					} else if (initParams[i].length() == 0) {
						paramsStr.append("^");
					} else {
						paramsStr.append(initParams[i]);
					}
				}
				tokens.writeAttribute(null,"initParams", paramsStr.toString());
			}
			tokens.leave();
		}
		tokens.leave();
	}

	/**
	 * Writes virtual only for generated classes. The loader treats any non-empty value as true.
	 */
	private void outputSchemaMappingInfo(XMLTokenWriter tokens,SchemaTypeInfo schemaInfo) throws IOException {
		tokens.enter(null,"schemaToJavaMapping");
		tokens.writeAttribute(null,"typeName", schemaInfo.getSchemaType().getLocalPart());
		tokens.writeAttribute(null,"typeNamespace", schemaInfo.getSchemaType().getNamespaceURI());
		tokens.writeAttribute(null,"javaType", schemaInfo.getJavaClass());
		if (schemaInfo.isJavaClassGenerated()) {
			tokens.writeAttribute(null,"virtual", "true");
		}
		tokens.leave();
	}
	
	private void outputJavaToSchemaMappingInfo(XMLTokenWriter tokens,String javaClassName, QName type) throws IOException{
		tokens.enter(null,"javaToSchemaMapping");
		tokens.writeAttribute(null,"javaType", javaClassName);
		tokens.writeAttribute(null,"typeName", type.getLocalPart());
		tokens.writeAttribute(null,"typeNamespace", type.getNamespaceURI());
		tokens.leave();
	}
	/**
	 * The order matters: all xmlMapping entries, then the element mappings, then
	 * schemaToJavaMapping, then javaToSchemaMapping, matching the read order in loadSettings. The
	 * type entries are walked twice, so a type's serializer data and its Java class go into
	 * separate elements.
	 */
	private void outputInformation(XMLTokenWriter tokens) throws IOException {
		QName schemaType;
		SchemaTypeInfo schemaInfo;
		Enumeration keys;
		String javaClassName;
		QName type;
		
		for (keys = qnameToTypeInfo.keys(); keys.hasMoreElements();) {
			schemaType = (QName)keys.nextElement();
			schemaInfo = (SchemaTypeInfo)qnameToTypeInfo.get(schemaType);
			outputTypeMappingInfo(tokens, schemaInfo);
		}
		outputElementMappings(tokens);
		for (keys = qnameToTypeInfo.keys(); keys.hasMoreElements();) {
			schemaType = (QName)keys.nextElement();
			schemaInfo = (SchemaTypeInfo)qnameToTypeInfo.get(schemaType);
			outputSchemaMappingInfo(tokens, schemaInfo);
		}
		for (keys = javaToSchema.keys(); keys.hasMoreElements();) {
			javaClassName = (String)keys.nextElement();
			type = (QName)javaToSchema.get(javaClassName);
			outputJavaToSchemaMappingInfo(tokens, javaClassName, type);
		}
	}// end of outputInformation(XMLTokenWriter)
	
	/**
	 * Wraps the output in typeMappingRegistry and defaultTypeMapping, the two levels that
	 * loadSettings checks. The stream passed in is closed in every case, including when writing
	 * throws.
	 */
	public void saveSettings(OutputStream out) throws IOException {
		try {		
			XMLTokenWriterImpl writer = new XMLTokenWriterImpl();
			writer.init(out);
			writer.writeInitial();
			writer.enter(null,"typeMappingRegistry");
			writer.enter(null,"defaultTypeMapping");
			outputInformation(writer);
			writer.leave();
			writer.leave();
			writer.flush();
			writer.close();
		} finally {
			out.close();
		}
	}// end of saveSettings(OutputStream)
	
	/**
	 * Reverses the encoding from outputTypeMappingInfo: "a,#,^" splits into "a", "#", "^" and maps
	 * to {"a", null, ""}. An empty string yields a zero-length array, a trailing comma as in "a,"
	 * yields {"a", ""}, and null input returns null.
	 */
	private String[] getInitParams(String aStr) {
		if (aStr == null) {
			return null;
		}
		ArrayList tmpSet = new ArrayList();
		int from = 0;
		int to = aStr.length() - 1;
		if (aStr.length() != 0) {
			to = aStr.indexOf(',', from);
			while (to != -1) {
				tmpSet.add(aStr.substring(from, to));
				from = to + 1;
				to = aStr.indexOf(',', from);
			}
			tmpSet.add(aStr.substring(from));
		}
		String[] result = new String[tmpSet.size()];
		tmpSet.toArray(result);
		for (int i = 0; i < result.length; i++) {
			if ("#".equals(result[i])) {
				result[i] = null;
			}
			if ("^".equals(result[i])) {
				result[i] = "";
			}
		}
		return result;
	}// end of getInitParams(String)
	
	/**
	 * Reads consecutive elementMapping entries. Each next() moves one token and passChars skips
	 * text; state 1 is an element start and state 2 an element end. Each entry is walked as:
	 * elementMapping start, elementDeclaration start, its end, elementType start, its end,
	 * elementMapping end, then the following element. Any other element in the two child positions
	 * throws an IOException.
	 */
	private void readElementMappingInfo(XMLTokenReader tokens) throws IOException, ParserException {
		QName elementName,typeName;
		Attributes attr;
		int level;
		String Name;
		String Uri;
		tokens.passChars();
		while ((tokens.getState()==1) && ("elementMapping".equals(tokens.getLocalName()))) {
			level = tokens.getCurrentLevel();
			tokens.next(); tokens.passChars();
			if ((tokens.getState()!=1) || (!"elementDeclaration".equals(tokens.getLocalName()))) throw new IOException("Incorrect element prevents loading of the schema mapping.");
			attr = tokens.getAttributes();
			Name = attr.getValue("Name");
			Uri = attr.getValue("Uri");
			// A missing Uri comes back null from Attributes and gives an empty namespace. A
			// missing Name makes the QName constructor throw an IllegalArgumentException.
			elementName = new QName(Uri, Name); 
			tokens.next(); tokens.passChars();
			tokens.next(); tokens.passChars();
			if ((tokens.getState()!=1) || (!"elementType".equals(tokens.getLocalName()))) throw new IOException("Incorrect element prevents loading of the schema mapping.");
			attr = tokens.getAttributes();
			Name = attr.getValue("Name");
			Uri = attr.getValue("Uri");
			typeName = new QName(Uri, Name);
			setElementType(elementName, typeName);
			tokens.next(); tokens.passChars();
			tokens.next(); tokens.passChars();
			if ((tokens.getCurrentLevel()!=(level-1)) && (tokens.getState()!=2)) throw new IOException("Incorrect element prevents loading of the schema mapping.");
			tokens.next(); tokens.passChars();
		}
	}

	private String readSingleNode(XMLTokenReader tokens,String tagName) throws IOException, ParserException {
		String result;
		if ((tokens.getState() == 1) && (tokens.getLocalName().equals(tagName))) {
			tokens.next();	result = tokens.getValuePassChars();

			if (tokens.getState() != 2) {
				throw new IOException("Incorrect content found in xml tag [" + tagName + "]");
			}
			tokens.next();tokens.passChars();
		} else {
			throw new IOException("Can not find required tag [" + tagName + "] in configuration file !");
		}
		return result;
	}// end of readSingleNode(XMLTokenReader, String)
	
	/**
	 * Reads consecutive xmlMapping entries, each with an optional default child and any number of
	 * custom children, which are skipped. The attributes are read before next(), because next()
	 * moves off the start tag.
	 */
	private void readTypeMappingInfo(XMLTokenReader tokens) throws IOException, ParserException {
		QName qname;
		Attributes attr;
		int level;
		String typeName,typeNamespace,parentType,parentNamespace;
		String serializer,initParams;
		SchemaTypeInfo typeInfo;
		tokens.passChars();
		while ((tokens.getState()==1) && ("xmlMapping".equals(tokens.getLocalName()))) {
			level = tokens.getCurrentLevel();
			attr = tokens.getAttributes();
			typeName = attr.getValue("typeName");
			typeNamespace = attr.getValue("typeNamespace");
			parentType = attr.getValue("parentType");
			parentNamespace = attr.getValue("parentNamespace");
			tokens.next(); tokens.passChars();
			qname = new QName(typeNamespace,typeName);
			// The entry is stored before its fields are set; because the same object is stored,
			// the later setters still take effect. An existing entry, such as a built-in default,
			// is updated in place, so its Java class survives.
			typeInfo = getInfo(qname);
			setSchemaInfo(qname, typeInfo);
			if (parentType != null) {
					typeInfo.setParentType(new QName(parentNamespace, parentType));
			}
			// Without a default child, the serializer and init params keep their earlier values.
			// The deserializer attribute is never read.
			if ((tokens.getState() == 1) && (tokens.getLocalName().equals("default"))) {
				attr = tokens.getAttributes();
				serializer = attr.getValue("serializer");
				initParams = attr.getValue("initParams");
				typeInfo.setSerializerClass(serializer);
				typeInfo.setInitParams(getInitParams(initParams));
				tokens.next();tokens.passChars();
				if (tokens.getState() != 2) {
					throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
				}
				tokens.next(); tokens.passChars();
			} else if (tokens.getState() != 2) {
				throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
			}
			while ((tokens.getState() == 1) && (tokens.getLocalName().equals("custom"))) {
				tokens.next();tokens.passChars();
				if (tokens.getState() != 2) {
					throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
				}
				tokens.next();tokens.passChars();
			}
			if ((tokens.getCurrentLevel()!=(level-1)) && (tokens.getState()!=2)) throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
			tokens.next(); tokens.passChars();
		}// end of while(tokens.getState() == 1 && "xmlMapping".equals(tokens.getLocalName()))
	}// end of readTypeMappingInfo(XMLTokenReader)
	
	/**
	 * A missing javaType attribute gives a null key, which the Hashtable rejects with a
	 * NullPointerException. Each entry replaces any earlier type for the same Java class.
	 */
	private void readJavaMappingInfo(XMLTokenReader tokens) throws IOException, ParserException {
		QName qname;
		Attributes attr;
		int level;
		String typeName,typeNamespace,javaType;
		tokens.passChars();
		while ((tokens.getState()==1) && ("javaToSchemaMapping".equals(tokens.getLocalName()))) {
			level = tokens.getCurrentLevel();
			attr = tokens.getAttributes();
			typeName = attr.getValue("typeName");
			typeNamespace = attr.getValue("typeNamespace");
			javaType = attr.getValue("javaType");
			tokens.next(); tokens.passChars();
			qname = new QName(typeNamespace,typeName);
			setSchemaType(javaType, qname);
			
			if ((tokens.getCurrentLevel()!=(level-1)) && (tokens.getState()!=2)) throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
			tokens.next(); tokens.passChars();
		}// end of while(tokens.getState() == 1 && "javaToSchemaMapping".equals(tokens.getLocalName()))
	}// end of readJavaMappingInfo(XMLTokenReader)

	/**
	 * The Java class is set only when the javaType attribute is present. The generated flag is
	 * reset on every entry: true for any non-empty virtual value, false otherwise.
	 */
	private void readSchemaMappingInfo(XMLTokenReader tokens) throws IOException, ParserException {
		QName qname;
		Attributes attr;
		int level;
		String typeName,typeNamespace,javaType,virtual;
		SchemaTypeInfo typeInfo;
		tokens.passChars();
		while ((tokens.getState()==1) && ("schemaToJavaMapping".equals(tokens.getLocalName()))) {
			level = tokens.getCurrentLevel();
			attr = tokens.getAttributes();
			typeName = attr.getValue("typeName");
			typeNamespace = attr.getValue("typeNamespace");
			javaType = attr.getValue("javaType");
			virtual = attr.getValue("virtual");
			tokens.next(); tokens.passChars();
			qname = new QName(typeNamespace,typeName);
			typeInfo = getInfo(qname);
			setSchemaInfo(qname, typeInfo);
			if (javaType != null) {
				typeInfo.setJavaClass(javaType);
			}
			if ((virtual == null) || (virtual.length() == 0)) {
				typeInfo.setJavaClassGenerated(false);
			} else {
				typeInfo.setJavaClassGenerated(true);
			}
			
			if ((tokens.getCurrentLevel()!=(level-1)) && (tokens.getState()!=2)) throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
			tokens.next(); tokens.passChars();
		}// end of while(tokens.getState() == 1 && "schemaToJavaMapping".equals(tokens.getLocalName()))
	}// end of readSchemaMappingInfo(XMLTokenReader)
	
	/**
	 * Loads into this instance on top of what it already holds, which after construction includes
	 * the built-in types. The file therefore adds to or overrides those entries rather than
	 * replacing the set. The input is closed in every case.
	 */
	public void loadSettings(InputStream input) throws IOException, ParserException {
		try {		
			XMLTokenReaderImpl tokens = new XMLTokenReaderImpl();
			tokens.init(input);
			tokens.begin();
			tokens.moveToNextElementStart();
			
			// reader states: 1 = element start, 2 = element end, 6 = document end
			if (tokens.getState() != 1) {
				throw new IOException("Invalid type mapping file. No top element found.");
			}
			if (!("typeMappingRegistry".equals(tokens.getLocalName()))) {
				throw new IOException("Invalid type mapping file. Top element should be named <typeMappingRegistry>.");
			}
			tokens.next();tokens.passChars(); 
			if (tokens.getState() != 1) {
				throw new IOException("Invalid type mapping file. No default mapping is found.");
			}
			if (!("defaultTypeMapping".equals(tokens.getLocalName()))) {
				throw new IOException("Invalid type mapping file. No default mapping is found.");
			}
			// Records the depth of defaultTypeMapping for the check after the four group readers
			// finish.
			int level = tokens.getCurrentLevel();
			tokens.next(); tokens.passChars();
		
			// The four readers must run in the order saveSettings writes the groups. Each one
			// loops only while it sees its own element name, so an element left unread keeps the
			// reader on a start tag and the end-tag check below throws.
			readTypeMappingInfo(tokens);
			readElementMappingInfo(tokens);
			readSchemaMappingInfo(tokens);
			readJavaMappingInfo(tokens);

			if (tokens.getState() != 2) {
				throw new IOException("Invalid type mapping file. Invalid content is found in the default type mapping.");
			}
			if ((level != (tokens.getCurrentLevel() + 1)) && (tokens.getState() != 2)) {
				throw new IOException("Invalid type mapping file. Invalid content is found in the default type mapping.");
			}
			while (tokens.getState()!=6) tokens.next();
			tokens.end();
		} finally {
			input.close();
		}
	}// end of loadSettings(InputStream)
	
	public void saveSettings(Properties output) {
	}// end of saveSettings(Properties)
	 
	public void loadSettings(Properties aSettings) {
	}// end of loadSettings(Properties)

	/**
	 * Builds a fresh set, so the result holds the built-in types as well as those in the stream,
	 * and loadSettings closes the stream. Each type that has a Java class is printed to standard
	 * output and put into the returned HashMap.
	 */
	public static java.util.HashMap getSchemaToJavaMapping(java.io.InputStream types) throws java.io.IOException, com.sap.engine.lib.xml.parser.ParserException {
		SchemaTypeSet schemaInfo = new SchemaTypeSet();
		schemaInfo.loadSettings(types);
		Enumeration keys = schemaInfo.getSchemaTypes();
		HashMap hash = new HashMap();
		QName qname;
		String javaType;
		while (keys.hasMoreElements()) {
			qname = (QName) keys.nextElement();
			javaType = schemaInfo.getJavaType(qname);
			if (javaType != null) {
				System.out.println(qname + " = " + javaType);
				hash.put(qname,javaType);
			}
		}
		return hash;
	}
	
	/**
	 * Shared by all instances; it is set on first construction and reused afterwards.
	 */
	static Class listSDClass;
	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError, an unchecked Error, so a missing
	 * class fails the constructor without callers having to catch a checked exception.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}// end of SchemaTypeSet
