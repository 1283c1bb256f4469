package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.espbase.client.dynamic.impl.ServiceClassLoader;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DField;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DSimpleContent;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedModelGroup;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ListSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.SimpleMetadata;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaMappingConstants;

import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.SerializerFactory;

public class MetadataLoader {
	
	private static HashMap boxMap = new HashMap();
	private static HashMap simpleTypeMap = new HashMap();
	private static HashMap primMap = new HashMap();	
	private static ArrayList metadataList = new ArrayList();
	
	static {
				
		// Each built-in is keyed under the XML Schema namespace and, except anyType and
		// anySimpleType, also under the SOAP encoding namespace.
		for (int i =0; i<SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11.length; i++) {
			primMap.put(new QName("http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]), SchemaMappingConstants.DEFAULT_SERIALIZERS[i]);
			if (SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i].equals("anyType") || SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i].equals("anySimpleType")) {
				continue;
			}
			primMap.put(new QName("http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]), SchemaMappingConstants.DEFAULT_SERIALIZERS[i]);
		}
		
		// Not read anywhere in this class.
		boxMap.put("int", int.class);
		boxMap.put("float", float.class);
		boxMap.put("double", double.class);
		boxMap.put("boolean", boolean.class);
		boxMap.put("char", char.class);
		boxMap.put("short", short.class);
		boxMap.put("long", long.class);
		boxMap.put("byte", byte.class);
		
		// Built-in type name mapped to its parent type name; used only when the type mapping
		// reports no parent.
		simpleTypeMap.put("gYear", "anySimpleType");
		simpleTypeMap.put("gMonth", "anySimpleType");
		simpleTypeMap.put("gDay", "anySimpleType");
		simpleTypeMap.put("gMonthDay", "anySimpleType");
		simpleTypeMap.put("gYearMonth", "anySimpleType");
		simpleTypeMap.put("duration", "anySimpleType");
		simpleTypeMap.put("duration", "anySimpleType");
		simpleTypeMap.put("time", "anySimpleType");
		simpleTypeMap.put("date", "anySimpleType");
		simpleTypeMap.put("dateTime", "anySimpleType");
		simpleTypeMap.put("string", "anySimpleType");
		simpleTypeMap.put("boolean", "anySimpleType");
		simpleTypeMap.put("base64Binary", "anySimpleType");
		simpleTypeMap.put("hexBinary", "anySimpleType");
		simpleTypeMap.put("float", "anySimpleType");
		simpleTypeMap.put("decimal", "anySimpleType");
		simpleTypeMap.put("double", "anySimpleType");
		simpleTypeMap.put("anyURI", "anySimpleType");
		simpleTypeMap.put("QName", "anySimpleType");
		simpleTypeMap.put("NOTATION", "anySimpleType");
		simpleTypeMap.put("normalizedString", "string");
		simpleTypeMap.put("token", "normalizedString");
		simpleTypeMap.put("language", "token");
		simpleTypeMap.put("Name", "token");
		simpleTypeMap.put("NMTOKEN", "token");
		simpleTypeMap.put("NCName", "Name");
		simpleTypeMap.put("NMTOKENS", "NMTOKEN");
		simpleTypeMap.put("ID", "NCName");
		simpleTypeMap.put("IDREF", "NCName");
		simpleTypeMap.put("ENTITY", "NCName");
		simpleTypeMap.put("IDREFS", "IDREF");
		simpleTypeMap.put("ENTITIES", "ENTITY");
		simpleTypeMap.put("integer", "decimal");
		simpleTypeMap.put("nonPositiveInteger", "integer");
		simpleTypeMap.put("long", "integer");
		simpleTypeMap.put("nonNegativeInteger", "integer");
		simpleTypeMap.put("negativeInteger", "nonPositiveInteger");
		simpleTypeMap.put("int", "long");
		simpleTypeMap.put("positiveInteger", "nonNegativeInteger");
		simpleTypeMap.put("unsignedLong", "nonNegativeInteger");
		simpleTypeMap.put("short", "int");
		simpleTypeMap.put("byte", "short");
		simpleTypeMap.put("unsignedInt", "unsignedLong");
		simpleTypeMap.put("unsignedShort", "unsignedInt");
		simpleTypeMap.put("unsignedByte", "unsignedShort");
		simpleTypeMap.put("anyType", "anyType");
		simpleTypeMap.put("anySimpleType", "anyType");
		
		
	}
	
	private static TypeMappingImpl typeMap = null;

	/**
	 * Rebuilds metadata for every schema type in the default mapping. It is synchronized because
	 * it resets and fills the shared static metadataList and typeMap.
	 */
	static public synchronized void LoadMetaData(TypeMappingRegistryImpl registry, ServiceClassLoader serviceClassLoader) throws Exception{

		if (registry == null) {
			throw new NullPointerException("Registry cannot be null!");
		}

		// Group and complex-type metadata ids are indexes into this list, so it must start empty
		// before any id is handed out.
		metadataList.clear();

		typeMap = registry.getDefaultTypeMappingImpl();
		Enumeration elems = typeMap.getRegisteredSchemaTypes();
		XMLTypeMapping xmlTypeMapping;
		SerializerFactory serF;
		while (elems.hasMoreElements()) {
			QName schemaType = (QName) elems.nextElement();
			String name = (String) primMap.get(schemaType);
			// A type found in primMap is a built-in and is registered with no facets.
			if (name != null) {
				xmlTypeMapping = typeMap.getXmlTypeMapping(schemaType);
				serF = xmlTypeMapping.getDefaultFactory();
				GeneratedSimpleType ser = (GeneratedSimpleType)serF.getSerializerAs(null);
				registerSimpleType(schemaType, true, ser);
				continue;
			}

		
			xmlTypeMapping = typeMap.getXmlTypeMapping(schemaType);
			serF = xmlTypeMapping.getDefaultFactory();
			Object obj = serF.getSerializerAs(null);
			if (obj instanceof GeneratedComplexType) {
				GeneratedComplexType ser = (GeneratedComplexType)obj;
				DComplexTypeImpl complex = new DComplexTypeImpl();
				complex.setType(ser._getModelType());
				complex.setTypeName(schemaType);
				complex.setBuiltIn(false);
				//metadata id is the index in metadataList
				((GeneratedComplexType)obj)._setMetadataID(metadataList.size());
				// An empty original local name marks an anonymous type.
				if ("".equals(((GeneratedComplexType)obj).__originalLocalName())) {
					complex.setAnonymous(true);
				}
				metadataList.add(complex);
				QName baseType = typeMap.getXmlTypeMapping(schemaType).getParentType();
				// A complex type with no declared parent derives from xs:anyType.
				if (baseType == null) {
					complex.setBaseTypeName(new QName("http://www.w3.org/2001/XMLSchema", "anyType"));
				} else {
					complex.setBaseTypeName(baseType);
				}
				

				AttributeInfo[] deserAttribs = ser._getAttributes();
				DAttributeImpl[] attrs = new DAttributeImpl[deserAttribs.length];
				for(int i=0; i<attrs.length; i++) {
					attrs[i] = new DAttributeImpl();
					attrs[i].setDefaultValue(deserAttribs[i].getDefaultValue());
					attrs[i].setRequired(deserAttribs[i].isRequired());
					attrs[i].setFieldType(new QName(deserAttribs[i].getTypeUri(), deserAttribs[i].getTypeName()));
					attrs[i].setFieldName(deserAttribs[i].getFieldQName());
					attrs[i].setFieldScope(schemaType);
				}
				deserAttribs = null;
				complex.setAttributes(attrs);

				FieldInfo[] deserFields = ser._getFields();
				DField[] fields = new DField[deserFields.length];
				for (int i =0; i<fields.length; i++) {
					int fType = deserFields[i].getFieldModel();
					// Model groups become nested DGroup entries whose field names are qualified by
					// the owning type's local name.
					if (fType == DField.CHOICE || fType == DField.SEQUENCE || fType == DField.ALL) {
						fields[i] = descend(deserFields[i], schemaType.getLocalPart(), schemaType.getNamespaceURI(), schemaType.getLocalPart());
					} else if (fType == DField.SIMPLE) {
						fields[i] = new DSimpleContentImpl();
						((DSimpleContentImpl)fields[i]).setType(fType);
						((DSimpleContentImpl)fields[i]).setFieldName(GenericObject.SIMPLE_FIELD);
						((DSimpleContentImpl)fields[i]).setFieldType(deserFields[i].getTypeQName());
						((DSimpleContentImpl)fields[i]).setFieldScope(schemaType);
						complex.setSimpleContent((DSimpleContent)fields[i]);
						complex.setBaseTypeName(deserFields[i].getTypeQName());
						// Any later slots in fields stay null. The base type becomes the simple
						// content type, replacing the one set above.
						break;//simple content ends the field list
					} else if (fType == DField.ANY) {
						fields[i] = new DAnyImpl();
						((DAnyImpl)fields[i]).setType(fType);
						((DAnyImpl)fields[i]).setFieldName(new QName(deserFields[i].getFieldUri(), deserFields[i].getFieldLocalName()));
						((DAnyImpl)fields[i]).setFieldScope(schemaType);
						((DAnyImpl)fields[i]).setFieldType(new QName(deserFields[i].getTypeUri(), deserFields[i].getTypeLocalName()));
						((DAnyImpl)fields[i]).setMaxOccurs(deserFields[i].getMaxOccurs());
						((DAnyImpl)fields[i]).setMinOccurs(deserFields[i].getMinOccurs());
					} else {
						fields[i] = createField(deserFields[i], schemaType);
					}
				}
				deserFields = null;
				complex.setFields(fields);

				typeMap.registerTypeMetadata(complex);

			} else if (obj instanceof SimpleMetadata && ((SimpleMetadata)obj)._getTypeVariant() == 2) {
				DSimpleTypeImpl simple = new DSimpleTypeImpl();
				simple.setTypeName(schemaType);
				simple.setFacets(((SimpleMetadata)obj)._getFacets(), obj, typeMap);
				simple.setBuiltIn(false);
				simple.setType(1);
				if (obj instanceof GeneratedSimpleType && "".equals(((GeneratedSimpleType)obj).__originalLocalName())) {
					simple.setAnonymous(true);
				}
				String[] typeInfo = ((ListSD)obj).getInitParams();
				simple.setBaseTypeName(new QName(typeInfo[2], typeInfo[3]));
				typeMap.registerTypeMetadata(simple);
			} else {
				// Any other serializer is cast to GeneratedSimpleType and throws
				// ClassCastException if it is not one.
				registerSimpleType(schemaType, false, (GeneratedSimpleType)obj);

			}

		}

		// Hands over the indexed list, so ids set by _setMetadataID resolve to positions in it.
		typeMap.initStructMetadata(metadataList);
		
		// Swaps in a new list rather than clearing, so the list passed above is left as it is.
		metadataList = new ArrayList();
				
	}

	/**
	 * The base type defaults to xs:anyType. A parent from the mapping overrides it; otherwise the
	 * built-in table supplies an xs: parent when the local name is known.
	 */
	private static void registerSimpleType(QName elem, boolean builtIn, GeneratedSimpleType ser) throws UnmarshalException {
		DSimpleTypeImpl simple = new DSimpleTypeImpl();

		simple.setBuiltIn(builtIn);
		simple.setType(ser._getTypeVariant());
		simple.setTypeName(elem);
		simple.setBaseTypeName(new QName("http://www.w3.org/2001/XMLSchema", "anyType"));

		XMLTypeMapping mapping = typeMap.getXmlTypeMapping(elem);
		if (mapping != null) {
			QName parent = mapping.getParentType();
			if (parent == null) {
				String parentTYpeLocalName = (String) simpleTypeMap.get(elem.getLocalPart());
				if (parentTYpeLocalName != null) {
					simple.setBaseTypeName(new QName("http://www.w3.org/2001/XMLSchema", parentTYpeLocalName));
				}
			} else {
				simple.setBaseTypeName(parent);
			}
		}

		// Built-ins keep their serializer's variant and get no facets. Other types are set to
		// variant 0 with facets taken from the serializer.
		if (builtIn) {
			simple.setType(ser._getTypeVariant());
			simple.notifyNoFacets();
		} else {
			simple.setType(0);
			simple.setFacets(ser._getFacets(), ser, typeMap);
		}
		typeMap.registerTypeMetadata(simple);
	}
	

	/**
	 * Builds element metadata for one field. The scope is the owning type, or for fields inside a
	 * group, the group's generated name.
	 */
	private static DElementImpl createField(FieldInfo deserField, QName parentScope) {
		DElementImpl theField = new DElementImpl();
		theField.setDefaultValue(deserField.getDefaultValue());
		theField.setNillable(deserField.isNillable());
		theField.setMaxOccurs(deserField.getMaxOccurs());
		theField.setMinOccurs(deserField.getMinOccurs());
		theField.setFieldType(deserField.getTypeQName());
		theField.setFieldName(deserField.getFieldQName());
		theField.setFieldScope(parentScope);
		theField.setType(deserField.getFieldModel());
		return theField;
	}


	/**
	 * Registers the group in metadataList before its children, so a parent group always has a
	 * lower id than the groups nested in it.
	 */
	private static DGroupImpl descend(FieldInfo field, String parentName, String parentNamespace, String typeName) {
		DGroupImpl grp = new DGroupImpl();
		FieldInfo[] deserFields = ((GeneratedModelGroup)field.objectValue)._getFields();

		//metadata id is the index in metadataList
		((GeneratedModelGroup)field.objectValue)._setMetadataID(metadataList.size());
		metadataList.add(grp);

		// Nested names chain with '#'. For example, type Order with groups seq and ch gives
		// Order#seq and then Order#seq#ch.
		String fieldName = parentName + "#" +field.getFieldJavaName();
		grp.setType(field.getFieldModel());
		grp.setFieldName(new QName(parentNamespace, fieldName));
		grp.setMaxOccurs(field.getMaxOccurs());
		grp.setMinOccurs(field.getMinOccurs());
		// Writes the generated name back into the FieldInfo so it matches the group's field name.
		field.setFieldLocalName(fieldName);
		field.setFieldUri(parentNamespace);
		// The scope stays the top-level type name at every depth of nesting.
		grp.setFieldScope(new QName(parentNamespace, typeName));

		DField[] fields = new DField[deserFields.length];
		for (int i =0; i<deserFields.length; i++) {
			int fType = deserFields[i].getFieldModel();
			if (fType == DField.CHOICE || fType == DField.SEQUENCE || fType == DField.ALL) {
				fields[i] = descend(deserFields[i], fieldName, parentNamespace, typeName);
			} else {
				fields[i] = createField(deserFields[i], grp.getFieldName());
			}
		}

		grp.setFields(fields);
		return grp;
	}

	public static void main(String[] args) throws Exception{

	}

}
