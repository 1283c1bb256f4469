/*
 * Keeps a registry that maps XML schema type names to Java class names, serializer classes and
 * serializer init parameters, together with element-to-type and Java-to-schema lookups, in three
 * Hashtables. A constructor seeds the registry from SchemaMappingConstants for either JAX-RPC or
 * JAX-WS 2 mappings. Callers then adjust entries through setters, which go through getInfo to
 * update an existing SchemaTypeInfo or create one. saveSettings streams the whole registry as XML
 * under typeMappingRegistry/defaultTypeMapping. loadSettings reads the same layout back with a
 * token reader, section by section in the order the writer emits them, adding to or overriding the
 * entries already present rather than clearing them.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ListSD;
import com.sap.engine.services.webservices.jaxrpc.util.StaticQNameCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * This class is part of the schema to java mapping tool
 * It represents a 'set' of SchemaTypeInfo objects - or set of
 * schema type definitions that have info about the corresponding Java class
 * and the serializer/deserializer to be used.
 */
public class SchemaTypeSet {

	/**
	 * Schema type QName to its SchemaTypeInfo; the main table, walked by validate, toString and
	 * the xmlMapping and schemaToJavaMapping output. Hashtable enumeration order is unspecified,
	 * so written files list entries in no fixed order.
	 */
	private Hashtable qnameToTypeInfo = new Hashtable();
	/**
	 * Element declaration QName to the QName of its type; written and read as elementMapping
	 * entries, independent of qnameToTypeInfo.
	 */
	private Hashtable elementToType = new Hashtable();
	/**
	 * Java class name to schema type QName for the reverse lookup; filled by initJAXRPC11 and by
	 * javaToSchemaMapping entries on load.
	 */
	private Hashtable javaToSchema = new Hashtable();
	
	/**
	 * Prints the number of schema types in qnameToTypeInfo to standard output; element and
	 * Java-to-schema entries are not counted.
	 */
	public void printKeyCount() {
		System.out.println( qnameToTypeInfo.size() );
	}//printKeyCount

	/**
	 * Initializes the set of default/built in types
	 * no customized info here
	 */
	private void initDefault() {
		// Entries of BUILTIN_TYPES, BUILTIN_JAVA_TYPES and DEFAULT_SERIALIZERS are paired by
		// index, so the three arrays must line up position by position. Each built-in name except
		// anyType is registered twice, once in the XML Schema namespace and once in the SOAP
		// encoding namespace, each with init params naming its own QName.
		for ( int i = 0; i < SchemaMappingConstants.BUILTIN_TYPES.length; i++ ) {
			QName schemaType = StaticQNameCache.get( "http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES[i] );
			QName soapType = StaticQNameCache.get( "http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES[i] );
			if ( schemaType.getLocalPart().equals("anyType") ) {
				//anyType is registered without init params
 				setSchemaInfo( schemaType, SchemaMappingConstants.BUILTIN_JAVA_TYPES[i],
 				SchemaMappingConstants.DEFAULT_SERIALIZERS[i], null );
			}
			else{
				String[] initParams1 = new String[] {schemaType.getNamespaceURI(), schemaType.getLocalPart() };
				String[] initParams2 = new String[] {soapType.getNamespaceURI(), soapType.getLocalPart() };
				setSchemaInfo( schemaType, SchemaMappingConstants.BUILTIN_JAVA_TYPES[i],
				SchemaMappingConstants.DEFAULT_SERIALIZERS[i], initParams1 );
				setSchemaInfo( soapType, SchemaMappingConstants.BUILTIN_JAVA_TYPES[i], SchemaMappingConstants.DEFAULT_SERIALIZERS[i], initParams2  );
			}
		}
		//SPECIAL INTERNAL TYPES:
		for ( int i = 0; i < SchemaMappingConstants.SCHEMA_STANDART_TYPES.length; i++) {
			// Internal types live in the java:sap/standard namespace, and their only init param is
			// the local name, so a name "X" gets params {"X"}.
			QName schemaType = StaticQNameCache.get(
			"java:sap/standard",
			SchemaMappingConstants.SCHEMA_STANDART_TYPES[i] );
			String[] initParams = new String[] {
			SchemaMappingConstants.SCHEMA_STANDART_TYPES[i] };
			setSchemaInfo( schemaType,
			SchemaMappingConstants.JAVA_STANDART_TYPES[i],
			SchemaMappingConstants.SCHEMA_STANDART_SERIALIZERS[i], initParams );
		}
	}//initDefault
	
	private void initJAXRPC11() {             
		// Same pairing as initDefault but over the JAXRPC11 arrays, while still indexing
		// DEFAULT_SERIALIZERS with the same i, so those arrays must also stay aligned.
		for ( int i = 0; i < SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11.length; i++ ) {
			QName schemaType = StaticQNameCache.get( "http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i] );
			QName soapType = StaticQNameCache.get( "http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i] );                    
			if ( schemaType.getLocalPart().equals("anyType") ) {
				//anyType is registered without init params
 				setSchemaInfo( schemaType, SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i],
 				SchemaMappingConstants.DEFAULT_SERIALIZERS[i], null );
			} else{
				String[] initParams1 = new String[] {schemaType.getNamespaceURI(), schemaType.getLocalPart() };
				String[] initParams2 = new String[] {soapType.getNamespaceURI(), soapType.getLocalPart() };
				// NMTOKENS is bound to ListSD instead of the default serializer. Its four init
				// params are the type's own namespace and local name, followed by the item type,
				// NMTOKEN in the XML Schema namespace.
				if ( ( soapType.getLocalPart()).equals("NMTOKENS")) {
					String[] initParams3 = new String[] { initParams1[0], initParams1[1],"http://www.w3.org/2001/XMLSchema","NMTOKEN" };
					setSchemaInfo( schemaType, 
				SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i],
					ListSD.class.getName(), initParams3 );
				} else {
					setSchemaInfo( schemaType, 
				SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i],
				SchemaMappingConstants.DEFAULT_SERIALIZERS[i], initParams1 );
				}			
				// The SOAP-encoding twin is skipped for anySimpleType, since anyType already took
				// the branch above. Otherwise it maps to the Java type passed through
				// SchemaMappingConstants.getWrapperType rather than the plain one.
				if( !soapType.getLocalPart().equals("anyType") && !soapType.getLocalPart().equals("anySimpleType") ) {
					if ( (soapType.getLocalPart()).equals("NMTOKENS") ) {						
						// Same four-param ListSD layout as above, but the first two params name
						// the SOAP-encoding QName.
						String[] initParams3 = new String[] { initParams2[0], initParams2[1],"http://www.w3.org/2001/XMLSchema","NMTOKEN" };
						setSchemaInfo( soapType, 
					SchemaMappingConstants.getWrapperType( SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i] ),
						ListSD.class.getName(), initParams3 );
					} else {									
						setSchemaInfo( soapType, 
					SchemaMappingConstants.getWrapperType( SchemaMappingConstants.BUILTIN_JAVA_TYPES_JAXRPC11[i] ),
				SchemaMappingConstants.DEFAULT_SERIALIZERS[i], initParams2  );			
					}
				}
			}
		} //EOF for
		//SPECIAL INTERNAL TYPES:
		for ( int i=0; i < SchemaMappingConstants.SCHEMA_STANDART_TYPES.length; i++) {
			QName schemaType = StaticQNameCache.get("java:sap/standard",SchemaMappingConstants.SCHEMA_STANDART_TYPES[i]);
			String[] initParams = new String[] {SchemaMappingConstants.SCHEMA_STANDART_TYPES[i]};
			setSchemaInfo( schemaType,SchemaMappingConstants.JAVA_STANDART_TYPES[i], SchemaMappingConstants.SCHEMA_STANDART_SERIALIZERS[i], initParams );
		} //EOF for        
		//JAVA TO SCHEMA MAPPING
		for ( Enumeration keys = SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.keys(); keys.hasMoreElements(); ) {
			// Fills javaToSchema from JAVA_TO_SCHEMA_SIMPLE, placing every target in the XML
			// Schema namespace; a later setSchemaType for the same Java name replaces it.
			String javaName = ( String ) keys.nextElement();
			String schemaName = ( String )SchemaMappingConstants.JAVA_TO_SCHEMA_SIMPLE.get( javaName );
			QName schemaTypeName = StaticQNameCache.get( "http://www.w3.org/2001/XMLSchema", schemaName );
			setSchemaType( javaName, schemaTypeName );
		} 
	}
	/**
	 * Registers only XML Schema namespace types, each with a Java class but null serializer and
	 * init params, so each such entry fails validate until setSerializer supplies one. No element
	 * or Java-to-schema entries are added.
	 */
	private void initJAXWS2() {
		
		Set<String> schemaTypes = SchemaMappingConstants.JAXB_SCHEMA_TO_JAVA_BUILTIN.keySet();
		
		for(String schemaT : schemaTypes) {
			QName schemaType = StaticQNameCache.get("http://www.w3.org/2001/XMLSchema", schemaT);
			setSchemaInfo(schemaType,
					SchemaMappingConstants.JAXB_SCHEMA_TO_JAVA_BUILTIN.get(schemaT),
					null,
					null );
		}
	}
	
	
	/**
	 * Defaults to the JAX-RPC built-in mappings.
	 */
	public SchemaTypeSet() {
		this(SchemaToJavaConfig.ImplementationVersion.JAX_RPC);
	}
	
	public SchemaTypeSet(SchemaToJavaConfig.ImplementationVersion ver){
		// Any value other than the two handled ones throws IllegalArgumentException, and a null
		// ver throws NullPointerException from the enum switch.
		switch (ver) {
			case JAX_RPC : initJAXRPC11();
						   break;
			case JAX_WS_2 : initJAXWS2();
							break;
			default: throw new IllegalArgumentException();
		}
	}
	
	public Enumeration getJavaTypes() {
		return javaToSchema.keys();
	}
	
	/**
	 * Replaces any earlier schema type for the same Java name; Hashtable rejects a null key or
	 * value with NullPointerException.
	 */
	public void setSchemaType( String javaName, QName schemaType ) {
		javaToSchema.put( javaName, schemaType );
	}
	
	public QName getSchemaType( String javaName ) {
		return (QName) javaToSchema.get( javaName );
	}

	/**
	 * When the type is already registered, the existing SchemaTypeInfo is updated in place. Its
	 * parent type and customizations survive, while the schema type, serializer, Java class and
	 * init params are overwritten; otherwise a fresh info is stored.
	 */
	public void setSchemaInfo( QName schemaType,
		String javaType,
		String serializerClass,
		String[] initParams ) {
		SchemaTypeInfo info = getInfo( schemaType );
		info.setSchemaType( schemaType );
		info.setSerializerClass( serializerClass );
		info.setJavaClass( javaType );
		info.setInitParams( initParams );
		qnameToTypeInfo.put( schemaType, info );
	}

	/**
	 * Stores info as given, replacing any previous entry; the info's own schema type is not
	 * touched, so callers must keep it consistent with the key.
	 */
	public void setSchemaInfo( QName schemaType,
		SchemaTypeInfo info ) {
		qnameToTypeInfo.put( schemaType, info );
	}

	/**
	 * Changes only the Java class, creating the entry with no serializer if it did not exist.
	 */
	public void setJavaType( QName schemaType, String javaType ) {
		SchemaTypeInfo info = getInfo( schemaType );
		info.setJavaClass( javaType );
		qnameToTypeInfo.put( schemaType, info );
	}

	/**
	 * Sets serializer and init params together, so passing null params clears any earlier ones.
	 */
	public void setSerializer( QName schemaType, String serializerClass,
		String[] initParams ) {
		SchemaTypeInfo info = getInfo( schemaType );
		info.setSerializerClass( serializerClass );
		info.setInitParams( initParams );
		qnameToTypeInfo.put( schemaType, info );
	}

	/**
	 * getInfo never returns null, so for an unknown type this returns whatever a fresh, unstored
	 * SchemaTypeInfo reports, and the set is not modified; getJavaType and getSerializerInitParams
	 * behave the same way.
	 */
	public String getSerializer( QName schemaType ) {
		SchemaTypeInfo info = getInfo( schemaType );
		if ( info != null ) {
			return info.getSerializerClass();
		}
		return ( null );
	}

	public String getJavaType( QName schemaType ) {
		SchemaTypeInfo info = getInfo( schemaType );
		if ( info != null ) {
			return info.getJavaClass();
		}
		return ( null );
	}

	public String[] getSerializerInitParams( QName schemaType ) {
		SchemaTypeInfo info = getInfo( schemaType );
		if ( info != null ) {
			return info.getInitParams();
		}
		return ( null );
	}

	/**
	 * returns true if information about the schema type is available
	 * Note - this does not mean that the schema type is mapped to
	 * a serializer yet.
	 * This should be called BEFORE modifying the SchemaTypeSet instance to
	 * store info for the schema type to avoid info loss!
	 */
	public boolean contains( QName schemaType ) {
		return ( qnameToTypeInfo.containsKey( schemaType ) );
	}

	/**
	 * Checks the info in the whole set for completeness
	 * if java type and serializer both are present
	 */
	public QName validate() {
		// Returns the first incomplete type the enumeration meets, or null when every entry has
		// both a Java class and a serializer. With several incomplete entries, which one comes
		// back depends on Hashtable order.
		for ( Enumeration keys = qnameToTypeInfo.keys(); keys.hasMoreElements(); ) {
			QName schemaType = ( QName ) keys.nextElement();
			SchemaTypeInfo info = ( SchemaTypeInfo ) qnameToTypeInfo.get( schemaType );
			if ( info.getJavaClass() == null ) {
				return ( schemaType );
			}
			if ( info.getSerializerClass() == null ) {
				return ( schemaType );
			}
		}
		return ( null );
	}

	public Enumeration getSchemaTypes() {
		return ( qnameToTypeInfo.keys() );
	}

	public Enumeration getSchemaElements() {
		return ( elementToType.keys() );
	}

	public int getSchemaTypeCount() {
		return ( qnameToTypeInfo.size() );
	}

	/**
	 * Removes only the type entry; element mappings and Java-to-schema mappings that point at this
	 * QName stay in place.
	 */
	public SchemaTypeInfo remove( QName schemaType ) {
		return ( ( SchemaTypeInfo ) qnameToTypeInfo.remove( schemaType ) );
	}

	/**
	 * Unlike getInfo, returns null for an unknown type.
	 */
	public SchemaTypeInfo get( QName schemaType ) {
		return ( ( SchemaTypeInfo ) qnameToTypeInfo.get( schemaType ) );
	}

	/**
	 * Returns the stored info, or a new one preset with the QName. The new one is not stored,
	 * which is why every setter ends by putting it back into qnameToTypeInfo.
	 */
	private SchemaTypeInfo getInfo( QName schemaType ) {
		SchemaTypeInfo info =
			( SchemaTypeInfo ) qnameToTypeInfo.get( schemaType );
		if ( info == null ) {
			info = new SchemaTypeInfo();
			info.setSchemaType( schemaType );
		}
		return ( info );
	}

	public QName getElementType( QName element ) {
		return ( ( QName ) elementToType.get( element ) );
	}

	/**
	 * Overwrites any earlier type for the same element.
	 */
	public void setElementType( QName element, QName type ) {
		elementToType.put( element, type );
	}

	public void deleteElement( QName element ) {
		elementToType.remove( element );
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		// Writes one SchemaTypeInfo.toString per line, in Hashtable order; element and
		// Java-to-schema mappings are not included.
		for ( Enumeration keys = qnameToTypeInfo.keys(); keys.hasMoreElements(); ) {
			QName schemaType = ( QName ) keys.nextElement();
			SchemaTypeInfo info =
				( SchemaTypeInfo ) qnameToTypeInfo.get( schemaType );
			result.append( info.toString() );
			result.append( "\n" );
		}
		return ( result.toString() );
	}

	private void outputElementMappings(XMLTokenWriter writer) throws IOException {
		// Each mapping becomes an elementMapping holding an empty elementDeclaration and an empty
		// elementType, both with Name and Uri attributes; readElementMappingInfo expects exactly
		// this nesting and order.
		for ( Enumeration elements = elementToType.keys(); elements.hasMoreElements(); ) {
			QName elementName = ( QName ) elements.nextElement();
			QName typeName = ( QName ) elementToType.get( elementName );

			writer.enter(null, "elementMapping");
				writer.enter(null, "elementDeclaration" );
					writer.writeAttribute(null, "Name",
						elementName.getLocalPart() );
						writer.writeAttribute(null,
							"Uri",
							elementName.getNamespaceURI() );
				writer.leave();
				writer.enter(null, "elementType" );
					writer.writeAttribute(null, "Name",
						typeName.getLocalPart() );
					writer.writeAttribute(null,
						"Uri",
						typeName.getNamespaceURI() );
				writer.leave();
			writer.leave();
		}
	}

	private void outputTypeMappingInfo(XMLTokenWriter writer,
			SchemaTypeInfo info) throws IOException {

		writer.enter(null, "xmlMapping");

		writer.writeAttribute(null, "typeName", info
				.getSchemaType().getLocalPart());
		// typeNamespace is omitted when UtilityClass.isNotEmpty rejects the namespace, and
		// parentNamespace is handled the same way.
		if (UtilityClass.isNotEmpty(info.getSchemaType().getNamespaceURI())) {
			writer.writeAttribute(null, "typeNamespace",
					info.getSchemaType().getNamespaceURI());
		}
		if (info.getParentType() != null) {
			writer.writeAttribute(null, "parentType",
					info.getParentType().getLocalPart());
			if (UtilityClass.isNotEmpty(info.getParentType().getNamespaceURI())) {
				writer.writeAttribute(null,
						"parentNamespace", info
								.getParentType().getNamespaceURI());
			}
		}

		CustomizationType[] xmlMetadata = info.getAllCustomizations();
		// Customizations are written only for types without a serializer; once a serializer is set
		// they are not saved.
		if (info.getSerializerClass() == null && xmlMetadata != null
				&& xmlMetadata.length > 0) {

			writer.enter(null, "xmlMetadata");
			for (int i = 0; i < xmlMetadata.length; i++) {
				writer.enter(null, "customization");

				// Each customization carries a numeric type code that readCustomizations maps
				// back: 1 attribute, 2 element, 3 wildcard, 4 simple content. Child elements are
				// written in the exact order the reader consumes them.
				if (xmlMetadata[i] instanceof AttributeMapping) {
					writer.writeAttribute(null, "type",
							"1");
					AttributeMapping attr = (AttributeMapping) xmlMetadata[i];

					writer.enter(null, "xmlName");
					// QName.toString gives the {namespace}local form that QName.valueOf parses
					// back on load.
					writer.writeContent(attr.getXmlName().toString());
					writer.leave();
					writer.enter(null, "javaVarName");
					writer.writeContent(attr.getJavaVarName());
					writer.leave();
					if (attr.isDataMember()) {
						writer.enter(null, "dataMember");
						writer.writeContent("true");// for now always true
						writer.leave();
					}
					writer.enter(null, "typeRef");
					writer.writeContent(attr.getTypeReference().toString());
					writer.leave();
				}

				if (xmlMetadata[i] instanceof ElementMapping) {
					writer.writeAttribute(null, "type",
							"2");
					ElementMapping element = (ElementMapping) xmlMetadata[i];

					writer.enter(null, "xmlName");
					writer.writeContent(element.getXmlName().toString());
					writer.leave();
					writer.enter(null, "javaVarName");
					writer.writeContent(element.getJavaVarName());
					writer.leave();
					if (element.isDataMember()) {
						writer.enter(null, "dataMember");
						writer.writeContent("true");// for now always true
						writer.leave();
					}
					writer.enter(null, "typeRef");
					// An absent type reference still produces an empty typeRef element, because
					// the reader requires the tag to be present.
					if (element.getTypeReference() != null) {
						writer.writeContent(element.getTypeReference()
								.toString());
					}
					writer.leave();
				}

				if (xmlMetadata[i] instanceof SimpleContentMapping) {
					writer.writeAttribute(null, "type",
							"4");
					SimpleContentMapping content = (SimpleContentMapping) xmlMetadata[i];

					writer.enter(null, "javaVarName");
					writer.writeContent(content.getJavaVarName());
					writer.leave();
					if (content.isDataMember()) {
						writer.enter(null, "dataMember");
						writer.writeContent("true");// for now always true
						writer.leave();
					}
					writer.enter(null, "typeRef");
					if (content.getTypeReference() != null) {
						writer.writeContent(content.getTypeReference()
								.toString());
					}

					writer.leave();
				}

				if (xmlMetadata[i] instanceof WildcardMapping) {
					writer.writeAttribute(null, "type",
							"3");
					WildcardMapping wildcard = (WildcardMapping) xmlMetadata[i];

					writer.enter(null, "javaVarName");
					writer.writeContent(wildcard.getJavaVarName());
					writer.leave();
					if (wildcard.isDataMember()) {
						writer.enter(null, "dataMember");
						writer.writeContent("true");// for now always true
						writer.leave();
					}
					writer.enter(null,
							"contentModel");
					writer.writeContent(wildcard.getContentModelMap());
					writer.leave();
				}
				writer.leave();
			}
			writer.leave();
		}

		// The serializer and deserializer attributes both get the same serializer class; only
		// serializer is read back on load.
		if (info.getSerializerClass() != null) {
			writer.enter(null, "default");
				writer.writeAttribute(null, "serializer",
					info.getSerializerClass() );
				writer.writeAttribute(null,
					"deserializer",
					info.getSerializerClass() );
			String[] params = info.getInitParams();
			if ( params != null ) {
				// null params are written as "#", empty ones as "^"
				StringBuffer str = new StringBuffer();
				// Params are joined with commas, so {"a", null, ""} is written as "a,#,^", and
				// getInitParams turns it back into the same three values.
				for ( int i = 0; i < params.length; i++ ) {
					if ( i > 0 ) str.append(",");
					if ( params[i] == null ) str.append("#");
					else if ( params[i].length() == 0 ) str.append("^"); else str.append(params[i]);
				}
				writer.writeAttribute(null,
				"initParams", str.toString() );
			}
			writer.leave();
		}
		writer.leave();
	}

	private void outputSchemaMappingInfo( XMLTokenWriter writer, SchemaTypeInfo info ) throws IOException {
		writer.enter(null, "schemaToJavaMapping");
			writer.writeAttribute(null, "typeName",
				info.getSchemaType().getLocalPart() );
			writer.writeAttribute(null, "typeNamespace",
				info.getSchemaType().getNamespaceURI() );
			writer.writeAttribute(null, "javaType",
				info.getJavaClass() );
			if ( info.isJavaClassGenerated() ) {
				writer.writeAttribute(null,
					     "virtual", "true");
			}
		writer.leave();
	}

	private void outputJavaToSchemaMappingInfo( XMLTokenWriter writer,String javaTypeName, QName schemaTypeName )
	throws IOException {
		writer.enter(null, "javaToSchemaMapping" );
			writer.writeAttribute(null, "javaType", javaTypeName);
			writer.writeAttribute(null, "typeName", schemaTypeName.getLocalPart() );
			writer.writeAttribute(null, "typeNamespace", schemaTypeName.getNamespaceURI() );
		writer.leave();
	}

	/**
	 * Sections are written in the order loadSettings reads them: all xmlMapping entries, then
	 * elementMapping, then schemaToJavaMapping for the same types, then javaToSchemaMapping.
	 * Changing this order breaks loading.
	 */
	private void outputInformation(XMLTokenWriter writer) throws IOException {
		Enumeration keys;
		QName key;
		SchemaTypeInfo info;
		for ( keys = qnameToTypeInfo.keys(); keys.hasMoreElements(); ) {
			key = ( QName ) keys.nextElement();
			info = ( SchemaTypeInfo ) qnameToTypeInfo.get( key );
			outputTypeMappingInfo(writer, info);
		}
		outputElementMappings(writer);
		for ( keys = qnameToTypeInfo.keys(); keys.hasMoreElements(); ) {
			key = ( QName ) keys.nextElement();
			info = ( SchemaTypeInfo ) qnameToTypeInfo.get( key );
			outputSchemaMappingInfo(writer, info);
		}

		for ( keys = javaToSchema.keys(); keys.hasMoreElements(); ) {
			String javaClassName = ( String )keys.nextElement();
			QName schemaType = ( QName ) javaToSchema.get( javaClassName ); 
			outputJavaToSchemaMappingInfo( writer,javaClassName, schemaType );
		}
	}

	/**
	 * Closes the stream in the finally block even when writing fails, so the caller cannot write
	 * further to it.
	 */
	public void saveSettings(OutputStream output) throws IOException {
		try{
			XMLTokenWriterImpl writer = new XMLTokenWriterImpl();
			writer.init(output);

			writer.writeInitial();
				writer.enter(null, "typeMappingRegistry");
				writer.enter(null, "defaultTypeMapping");
				outputInformation(writer);
				writer.leave();
			writer.leave();
			writer.flush();
			writer.close();
		}finally{
			output.close();
		}
	}

	/**
	 * Produces the same output as saveSettings but only flushes it; the stream stays open and the
	 * caller remains responsible for closing it.
	 */
	public void saveSettings0(OutputStream output) throws IOException {
		XMLTokenWriterImpl writer = new XMLTokenWriterImpl();
		writer.init(output);

		writer.writeInitial();
		writer.enter(null, "typeMappingRegistry");
		writer.enter(null, "defaultTypeMapping");
		outputInformation(writer);
		writer.leave();
		writer.leave();
		writer.flush();
	}

	public void saveSettings(Properties output) {
		//NO MAPPING DATA HERE !!!!!!!!!!!!!!!
	}

	public void loadSettings(Properties input) {
		//NO MAPPING DATA HERE !!!!!!!!!!!!!!!
	}

	/**
	 * Splits on every comma, then maps "#" to null and "^" to the empty string. For "x,,y",
	 * indexOf gives 1 and adds "x", then 2 and adds "", then no comma and adds "y", giving
	 * {"x","","y"}. A null input returns null and an empty input a zero-length array.
	 */
	private String[] getInitParams(String initParams) {
		if(initParams == null) {
			return null;
		}
		ArrayList params = new ArrayList();
		int beginIndex = 0;
		int endIndex = initParams.length()-1;
		if (initParams.length() != 0) {
			endIndex = initParams.indexOf(',',  beginIndex);
			while(endIndex != -1){
				params.add(initParams.substring(beginIndex, endIndex));
				beginIndex = endIndex + 1;
				endIndex = initParams.indexOf(',',  beginIndex);
			}
			params.add(initParams.substring(beginIndex));
		}
		String[] result = new String[params.size()];
		params.toArray(result);
		for(int i = 0; i < result.length; i++){
			if("#".equals(result[i])) {
				result[i] = null;
			}
			if("^".equals(result[i])) {
				result[i] = "";
			}
		}
		return result;
	}

	private void readElementMappingInfo(XMLTokenReader reader)
			throws IOException, ParserException {
		// Throughout the readers, next is followed by passChars so that whitespace between tags is
		// skipped before each state check.
		reader.passChars();
		// Loops while the current token is state 1 named elementMapping. The level captured here
		// is compared after the two children to confirm the closing tag has been reached.
		while ((reader.getState() == 1) && "elementMapping".equals(reader.getLocalName())) {
			int level = reader.getCurrentLevel();

			//element declaration
			reader.next();
			reader.passChars();
			if(!((reader.getState() == 1) && "elementDeclaration".equals(reader.getLocalName() ))){
				throw new IOException("Incorrect element prevents loading of the schema mapping.");
			}
 			Attributes attrib = reader.getAttributes();
			String name = attrib.getValue( "Name" );
			String namespace = attrib.getValue( "Uri" );
			// Built from the Name and Uri attributes; the steps that follow move past the
			// declaration's empty body and its closing tag.
			QName elementName = StaticQNameCache.get( namespace, name );
			//skip cont
			reader.next();
			reader.passChars();
			//end element declaration
			reader.next();
			reader.passChars();

			//element type
			if(!((reader.getState() == 1) && "elementType".equals(reader.getLocalName() ))){
				throw new IOException("Incorrect element prevents loading of the schema mapping.");
			}
			attrib = reader.getAttributes();
			name = attrib.getValue("Name");
			namespace = attrib.getValue("Uri");
			QName typeName = StaticQNameCache.get( namespace, name );
			setElementType(elementName, typeName);
			//skip cont
			reader.next();
			reader.passChars();
			//end element type
			reader.next();
			reader.passChars();


			// Passes when the reader is one level above the opening tag or at state 2; anything
			// else means extra content inside elementMapping.
			if(!((reader.getCurrentLevel() == (level - 1))
				|| (reader.getState() == 2))){
				throw new IOException("Incorrect element prevents loading of the schema mapping.");
			}
			// end element mapping
			reader.next();
			reader.passChars();
		}
	}

	private String readSingleNode(XMLTokenReader reader, String nodeName)
			throws IOException, ParserException {
		// Expects state 1 on a tag named nodeName containing only text. It reads the text, checks
		// for state 2, then steps past the closing tag so the reader sits on the next sibling;
		// otherwise it throws an IOException naming the tag.
		if ((reader.getState() == 1)
			&& reader.getLocalName().equals(nodeName)) {
			reader.next();
			String content = reader.getValuePassChars();
			if (reader.getState() != 2) {
				throw new IOException("Incorrect content found in xml tag ["+nodeName+"]");
			}
			reader.next();
			reader.passChars();
			return content;
		} else {
			throw new IOException("Can not find required tag [" + nodeName	+ "] in configuration file !");
		}
	}

	private void readCustomizations(XMLTokenReader reader, SchemaTypeInfo info)
			throws IOException, ParserException {
		// Consumes consecutive customization elements. The type code chooses which mapping is
		// built and which child tags must follow, and a missing or unknown code throws.
		while ((reader.getState() == 1)
				&& reader.getLocalName().equals("customization")) {
			Attributes attributes = reader.getAttributes();
			String ctype = attributes.getValue("type");
			if (ctype == null) {
				throw new IOException("Incorrect customization in the type configuration file!");
			}
			boolean flag = false;
			if ("1".equals(ctype)) {
				flag = true;
				reader.next();
				reader.passChars();
				AttributeMapping mapping = new AttributeMapping();
				mapping.setXmlName(QName.valueOf(readSingleNode(reader, "xmlName" )));
				mapping.setJavaVarName(readSingleNode(reader, "javaVarName"));
				// dataMember is optional, and its content is consumed but not stored on the
				// mapping; any token other than state 1 here is rejected before typeRef is read.
				if ((reader.getState() == 1)
					&& reader.getLocalName().equals("dataMember")) {
					readSingleNode(reader, "dataMember");
				} else if (reader.getState() != 1) {
					throw new IOException("Customization contains incorrect content !");
				}
				mapping.setTypeReference(QName.valueOf(readSingleNode(reader, "typeRef")));
				if (reader.getState() != 2) {
					throw new IOException("Customization contains incorrect content !");
				}
				// Steps past the customization closing tag so the while test sees the next
				// sibling.
				reader.next();
				reader.passChars();
				info.addCustomization(mapping);
			}
			if ("2".equals(ctype)) {
				flag = true;
				reader.next();
				reader.passChars();
				ElementMapping mapping = new ElementMapping();
				mapping.setXmlName(QName.valueOf(readSingleNode(reader, "xmlName")));
				mapping.setJavaVarName(readSingleNode(reader, "javaVarName"));
				if ((reader.getState() == 1)
						&& reader.getLocalName().equals("dataMember")) {
					readSingleNode(reader, "dataMember");
				} else if (reader.getState() != 1) {
					throw new IOException("Customization contains incorrect content !");
				}
				mapping.setTypeReference(QName.valueOf(readSingleNode(reader, "typeRef")));
				if (reader.getState() != 2) {
					throw new IOException("Customization contains incorrect content !");
				}
				if (reader.getState() != 2) {
					throw new IOException("Customization contains incorrect content !");
				}
				reader.next();
				reader.passChars();
				info.addCustomization(mapping);
			}
			if ("3".equals(ctype)) {
				flag = true;
				reader.next();
				reader.passChars();
				WildcardMapping mapping = new WildcardMapping();
				mapping.setJavaVarName(readSingleNode(reader, "javaVarName"));
				if ((reader.getState() == 1) && reader.getLocalName().equals("dataMember")) {
					readSingleNode(reader, "dataMember");
				} else if (reader.getState() != 1) {
					throw new IOException("Customization contains incorrect content !");
				}
				mapping.setContentModelMap(readSingleNode(reader, "contentModel"));
				if (reader.getState() != 2) {
					throw new IOException("Customization contains incorrect content !");
				}
				reader.next();
				reader.passChars();
				info.addCustomization(mapping);
			}
			if ("4".equals(ctype)) {
				flag = true;
				reader.next();
				reader.passChars();
				SimpleContentMapping mapping = new SimpleContentMapping();
				mapping.setJavaVarName(readSingleNode(reader, "javaVarName"));
				if ((reader.getState() == 1)
					&& reader.getLocalName().equals("dataMember")) {
					readSingleNode(reader, "dataMember");
				} else if (reader.getState() != 1) {
					throw new IOException("Customization contains incorrect content !");
				}
				mapping.setTypeReference(QName.valueOf(readSingleNode(reader, "typeRef")));
				if (reader.getState() != 2) {
					throw new IOException("Customization contains incorrect content !");
				}
				reader.next();
				reader.passChars();
				info.addCustomization(mapping);
			}
			if(!flag) {
				throw new IOException("Incorrect customization in the type configuration file !");
			}
		}

	}

	private void readTypeMappingInfo(XMLTokenReader reader) throws IOException,
			ParserException {
		// VERIFIES DATA !!!!
		reader.passChars();
		// Each xmlMapping entry is stored through getInfo and setSchemaInfo before its children
		// are read. A type with neither metadata nor a default element is therefore still
		// registered, and an entry already present, such as a built-in, is updated in place.
		while ((reader.getState() == 1)
				&& "xmlMapping".equals(reader.getLocalName())) {
			int level = reader.getCurrentLevel();
			Attributes attrib = reader.getAttributes();

			String typeName = attrib.getValue("typeName");
			String typeNamespace = attrib.getValue("typeNamespace");
			String parentType = attrib.getValue("parentType");
			String parentNamespace = attrib.getValue("parentNamespace");

			reader.next();
			reader.passChars();

			QName qname = StaticQNameCache.get(typeNamespace, typeName);
			SchemaTypeInfo info = getInfo(qname);
			setSchemaInfo(qname, info);

			if(parentType!= null){
				info.setParentType(StaticQNameCache.get(parentNamespace, parentType));
			}

			// After readCustomizations the reader sits on the xmlMetadata closing tag, which the
			// following next skips.
			if ((reader.getState() == 1) && reader.getLocalName().equals("xmlMetadata")) {
				reader.next();
				reader.passChars();
				readCustomizations(reader, info);
				reader.next();
				reader.passChars();
			}
			if ((reader.getState() == 1)
					&& reader.getLocalName().equals("default")) {
				attrib = reader.getAttributes();
				String serializer = attrib.getValue("serializer");
				String initParams = attrib.getValue("initParams");
				info.setSerializerClass(serializer);
				// initParams is decoded by getInitParams; a missing attribute yields null params.
				info.setInitParams(getInitParams(initParams));

				reader.next();
				reader.passChars();
				if (reader.getState() != 2) {
					throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
				}
				reader.next();
				reader.passChars();
			} else if (reader.getState() != 2) {
				throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
			}

			//skip all custom content
			while ((reader.getState() == 1)	&& reader.getLocalName().equals("custom")) {
				// Each custom element must be empty; its body and closing tag are stepped over.
				reader.next();
				reader.passChars();
				if (reader.getState() != 2) {
					throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
				}
				reader.next();
				reader.passChars();
			}

			if (!((reader.getCurrentLevel() == (level - 1))
				|| (reader.getState() == 2))) {
				throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
			}
			// end type
			reader.next();
			reader.passChars();
		}
	}

	private void readJavaMappingInfo( XMLTokenReader reader ) throws IOException, ParserException {
		// VERIFIES DATA !!!!
		reader.passChars();
		// Each javaToSchemaMapping entry has no children, so after its attributes are read a
		// single step reaches its closing tag. setSchemaType overwrites any mapping already held
		// for the Java name.
		while ( ( reader.getState() == 1 )
			  && "javaToSchemaMapping".equals( reader.getLocalName() ) ) {
			int level = reader.getCurrentLevel();
			Attributes attrib = reader.getAttributes();
			String typeName = attrib.getValue( "typeName" );
			String typeNamespace = attrib.getValue( "typeNamespace" );
			String javaType = attrib.getValue( "javaType" );

			reader.next();
			reader.passChars();
			QName qname = StaticQNameCache.get(typeNamespace, typeName);
			setSchemaType(javaType, qname);

			// end type
			if (!((reader.getCurrentLevel() == (level - 1))
				|| (reader.getState() == 2))) {
				throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
			}
			reader.next();
			reader.passChars();
		}
	}

	private void readSchemaMappingInfo(XMLTokenReader reader) 
	throws IOException,  ParserException {
		// VERIFIES DATA !!!!
		reader.passChars();
		while ( ( reader.getState() == 1 )
			  && "schemaToJavaMapping".equals( reader.getLocalName() ) ) {
			int level = reader.getCurrentLevel();
			Attributes attrib = reader.getAttributes();

			String typeName = attrib.getValue( "typeName" );
			String typeNamespace = attrib.getValue( "typeNamespace" );
			String javaType = attrib.getValue( "javaType" );
			String virtual = attrib.getValue( "virtual" );

			reader.next();
			reader.passChars();

			// Like the xmlMapping reader, this updates an existing entry or stores a new one; a
			// missing javaType leaves the current Java class unchanged.
			QName qname = StaticQNameCache.get( typeNamespace, typeName );
			SchemaTypeInfo info = getInfo( qname );
			setSchemaInfo( qname, info );

			if ( javaType != null ) {
				info.setJavaClass( javaType );
			}
			// Any non-empty virtual value marks the Java class as generated, while a missing or
			// empty one clears the flag.
			if ( ( virtual == null ) || ( virtual.length() == 0 ) ) {
				info.setJavaClassGenerated(false);
			}else{
				info.setJavaClassGenerated(true);
			}

			// end type
			if ((reader.getCurrentLevel() != (level - 1))
				&& (reader.getState() != 2)) {
				throw new IOException("Unexpected content found in xmlMapping of type <" + typeName + ">.");
			}
			reader.next();
			reader.passChars();
		}
	}

	/**
	 * Does not clear the set first, so loaded entries merge into what the constructor already
	 * registered. The input stream is closed in the finally block whether loading succeeds or
	 * throws.
	 */
	public void loadSettings(InputStream input) throws IOException, ParserException {
		try{
			XMLTokenReaderImpl reader = new XMLTokenReaderImpl();
			reader.init(input);
			reader.begin();
			// top node - should be top
			reader.moveToNextElementStart();
			if (reader.getState() != 1) {
				throw new IOException("Invalid type mapping file. No top element found.");
			} else {
				if (!"typeMappingRegistry".equals(reader.getLocalName())) {
					 throw new IOException("Invalid type mapping file. Top element should be named <typeMappingRegistry>.");
				}
			}
			reader.next();
			reader.passChars();
			if (reader.getState() != 1) {
				throw new IOException("Invalid type mapping file. No default mapping is found.");
			} else {
				if (!"defaultTypeMapping".equals(reader.getLocalName())) {
					throw new IOException("Invalid type mapping file. No default mapping is found.");
				}
			}
			// The four readers run in the fixed order saveSettings writes. Each stops at the first
			// tag that is not its own, which is how control passes to the next.
			int level = reader.getCurrentLevel();
			reader.next();
			reader.passChars();
			readTypeMappingInfo(reader);
			readElementMappingInfo(reader);
			readSchemaMappingInfo(reader);
			readJavaMappingInfo(reader);
	
			if (reader.getState() != 2) {
				throw new IOException("Invalid type mapping file. Invalid content is found in the default type mapping.");
			}
			if (!((level == (reader.getCurrentLevel() + 1)) || (reader.getState() == 2))) {
				throw new IOException("Invalid type mapping file. Invalid content is found in the default type mapping.");
			}
			// Advances until the reader reports state 6 before end is called, skipping whatever
			// follows defaultTypeMapping.
			while(reader.getState() != 6){
				reader.next();
			}
			reader.end();
		}finally{
			input.close();
		}
	}

	public static HashMap getSchemaToJavaMapping(InputStream types) throws IOException, ParserException {
		// Starts from the JAX-RPC defaults, so the result holds the built-in types as well as
		// those from the stream. Each entry is printed to standard output as it is added, and
		// types without a Java class are left out.
		SchemaTypeSet schemaInfo = new SchemaTypeSet();
		schemaInfo.loadSettings(types);
		Enumeration schemaTypes = schemaInfo.getSchemaTypes();
		HashMap hash = new HashMap();
		while(schemaTypes.hasMoreElements()){
			QName qname = (QName)schemaTypes.nextElement();
			String javaType = schemaInfo.getJavaType(qname);
			if(javaType != null){
				System.out.println(qname + " = " + javaType);
				hash.put(qname, javaType);
			}
		}
		return hash;
	}


}//SchemaTypeSet
