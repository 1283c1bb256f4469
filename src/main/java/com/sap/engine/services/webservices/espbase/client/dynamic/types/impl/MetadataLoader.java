/*
 * Builds descriptive metadata for every schema type registered in a registry's default type
 * mapping, and registers that metadata back into the same mapping. LoadMetaData resets the shared
 * static state, walks the registered schema type names and picks each type's default serializer.
 * Complex-type serializers become DComplexTypeImpl objects and all others become DSimpleTypeImpl
 * objects; each is registered as it is built. Complex types and the model groups nested in them
 * also get sequential string IDs and go into one list, which is handed to initStructMetadata at
 * the end. Every helper reads the static typeMapping and metadatasList, so they only work between
 * init and finish inside one synchronized LoadMetaData call.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.espbase.client.dynamic.impl.ServiceClassLoader;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DField;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DSimpleContent;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedModelGroup;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ListSD;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaMappingConstants;

import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.SerializerFactory;

public class MetadataLoader {
  /**
   * Maps the local name of a built-in XML Schema type to the local name of its base type. Its key
   * set also decides which XSD names count as built-in in initDBaseType.
   */
  private static HashMap primitiveTypesBaseMapping;
  /**
   * Complex types and model groups in creation order; a member's ID is its index in this list.
   */
  private static ArrayList metadatasList;
  /**
   * Default type mapping of the registry given to the latest LoadMetaData call; the source of type
   * names and serializers and the target of registration.
   */
  private static TypeMappingImpl typeMapping;
  
  // create static mapping
  
  static {
    // Runs once when the class loads; nothing in this class changes the table after this.
    primitiveTypesBaseMapping = new HashMap();
    initPrimitiveTypesBaseMapping(); 
  }
  
  // prepare mapping of built-in schema types to their base types
  
  private static void initPrimitiveTypesBaseMapping() {
    // Following the entries gives chains such as byte -> short -> int -> long -> integer ->
    // decimal -> anySimpleType -> anyType. anyType maps to itself, so such a walk ends there.
    primitiveTypesBaseMapping.put("gYear", "anySimpleType");
    primitiveTypesBaseMapping.put("gMonth", "anySimpleType");
    primitiveTypesBaseMapping.put("gDay", "anySimpleType");
    primitiveTypesBaseMapping.put("gMonthDay", "anySimpleType");
    primitiveTypesBaseMapping.put("gYearMonth", "anySimpleType");
    primitiveTypesBaseMapping.put("duration", "anySimpleType");
    primitiveTypesBaseMapping.put("time", "anySimpleType");
    primitiveTypesBaseMapping.put("date", "anySimpleType");
    primitiveTypesBaseMapping.put("dateTime", "anySimpleType");
    primitiveTypesBaseMapping.put("string", "anySimpleType");
    primitiveTypesBaseMapping.put("boolean", "anySimpleType");
    primitiveTypesBaseMapping.put("base64Binary", "anySimpleType");
    primitiveTypesBaseMapping.put("hexBinary", "anySimpleType");
    primitiveTypesBaseMapping.put("float", "anySimpleType");
    primitiveTypesBaseMapping.put("decimal", "anySimpleType");
    primitiveTypesBaseMapping.put("double", "anySimpleType");
    primitiveTypesBaseMapping.put("anyURI", "anySimpleType");
    primitiveTypesBaseMapping.put("QName", "anySimpleType");
    primitiveTypesBaseMapping.put("NOTATION", "anySimpleType");
    primitiveTypesBaseMapping.put("normalizedString", "string");
    primitiveTypesBaseMapping.put("token", "normalizedString");
    primitiveTypesBaseMapping.put("language", "token");
    primitiveTypesBaseMapping.put("Name", "token");
    primitiveTypesBaseMapping.put("NMTOKEN", "token");
    primitiveTypesBaseMapping.put("NCName", "Name");
    primitiveTypesBaseMapping.put("NMTOKENS", "NMTOKEN");
    primitiveTypesBaseMapping.put("ID", "NCName");
    primitiveTypesBaseMapping.put("IDREF", "NCName");
    primitiveTypesBaseMapping.put("ENTITY", "NCName");
    primitiveTypesBaseMapping.put("IDREFS", "IDREF");
    primitiveTypesBaseMapping.put("ENTITIES", "ENTITY");
    primitiveTypesBaseMapping.put("integer", "decimal");
    primitiveTypesBaseMapping.put("nonPositiveInteger", "integer");
    primitiveTypesBaseMapping.put("long", "integer");
    primitiveTypesBaseMapping.put("nonNegativeInteger", "integer");
    primitiveTypesBaseMapping.put("negativeInteger", "nonPositiveInteger");
    primitiveTypesBaseMapping.put("int", "long");
    primitiveTypesBaseMapping.put("positiveInteger", "nonNegativeInteger");
    primitiveTypesBaseMapping.put("unsignedLong", "nonNegativeInteger");
    primitiveTypesBaseMapping.put("short", "int");
    primitiveTypesBaseMapping.put("byte", "short");
    primitiveTypesBaseMapping.put("unsignedInt", "unsignedLong");
    primitiveTypesBaseMapping.put("unsignedShort", "unsignedInt");
    primitiveTypesBaseMapping.put("unsignedByte", "unsignedShort");
    primitiveTypesBaseMapping.put("anyType", "anyType");
    primitiveTypesBaseMapping.put("anySimpleType", "anyType");
  }
  
  // init loader
  
  private static void init(TypeMappingRegistryImpl typeMappingReg) {
    // A new list on each load, so IDs start again at "0" every time.
    metadatasList = new ArrayList();
    typeMapping = typeMappingReg.getDefaultTypeMappingImpl();
  }
  
  // hand the collected metadata over to the type mapping
  
  private static void finish() {
    // The list holds only complex types and model groups; simple types are registered one by one
    // in loadSimpleTypeMetaData and never added here.
    typeMapping.initStructMetadata(metadatasList);
  }
  
  // create metadata library
  
  public static synchronized void LoadMetaData(TypeMappingRegistryImpl typeMappingReg, ServiceClassLoader serviceClassLoader) throws Exception {
    // Fails before init, so the static fields from an earlier load stay untouched.
    if (typeMappingReg == null) {
      throw new NullPointerException("Registry cannot be null!");
    }
    
    // The order is required: the helpers need the fields set by init, and finish must come after
    // every ID has been assigned. The method is synchronized because all of this state is static
    // and shared.
    init(typeMappingReg);
    loadMetadata();
    finish();
  }
  
  // load metadata from TypeMapping
  
  private static void loadMetadata() throws UnmarshalException {
    QName schemaTypeName = null;
    Serializer serializer = null;
    Enumeration schemaTypeNamesEnum = typeMapping.getRegisteredSchemaTypes();
    
    while (schemaTypeNamesEnum.hasMoreElements()) {
      schemaTypeName = (QName)schemaTypeNamesEnum.nextElement();
      
      // Names in the SOAP-encoding bypass list get no metadata and are not registered.
      if (!isBypassedSoapEncodingType(schemaTypeName)) {
        serializer = determineSerializer(schemaTypeName);
        // An Array11SD serializer aborts the whole load; finish is not reached, although types
        // handled earlier in the loop are already registered.
        if (serializer instanceof Array11SD) {
          throw new UnsupportedOperationException("Type {http://schemas.xmlsoap.org/soap/encoding/}Array is not supported!");
        }
        
        if (serializer instanceof GeneratedComplexType) {
          loadComplexTypeMetaData((GeneratedComplexType)serializer, schemaTypeName);
        } else {
          // Any serializer that is not a GeneratedComplexType is cast to GeneratedSimpleType, so
          // another class here raises ClassCastException.
          loadSimpleTypeMetaData((GeneratedSimpleType)serializer, schemaTypeName);
        }
      }
    }
  }

  private static void loadSimpleTypeMetaData(GeneratedSimpleType generatedSimpleType, QName schemaTypeName) throws UnmarshalException {
    DSimpleTypeImpl dSimpleType = new DSimpleTypeImpl();
    
    // Must run first, because the list check and the facet step both read the built-in flag and
    // the type name that it sets.
    initDBaseType(dSimpleType, generatedSimpleType, schemaTypeName);
    
    dSimpleType.setType(determineDSimpleTypeType(dSimpleType, generatedSimpleType));
    
    initDSimpleType_Facets(dSimpleType, generatedSimpleType);
    
    typeMapping.registerTypeMetadata(dSimpleType);
  }

  private static void initDSimpleType_Facets(DSimpleTypeImpl dSimpleType, GeneratedSimpleType generatedSimpleType) throws UnmarshalException {
    // Built-in types are marked as having no facets; other types take the serializer's facets,
    // resolved with the type mapping.
    if (dSimpleType.isBuiltIn()) {
      dSimpleType.notifyNoFacets();
     } else {
       dSimpleType.setFacets(generatedSimpleType._getFacets(), generatedSimpleType, typeMapping);
     }
   }

  // 1 for list types, 0 otherwise
  private static int determineDSimpleTypeType(DSimpleTypeImpl dSimpleType, GeneratedSimpleType generatedSimpleType) {
    // For example, a ListSD-based user type gives 1, xs:IDREFS gives 1 through the name check, and
    // xs:string gives 0.
    int type = 0;
    
    if ((generatedSimpleType instanceof ListSD) || isBuiltInOrSoapEncodedList(dSimpleType)) {
      type = 1;
    }
    
    return type;
  }

  private static boolean isBuiltInOrSoapEncodedList(DSimpleTypeImpl dSimpleType) {
     QName typeName = dSimpleType.getTypeName();
     // Built-in is only set for the XSD namespace, so the SOAP-encoding test lets ENTITIES and
     // IDREFS from that namespace count as lists too.
     return ((dSimpleType.isBuiltIn() || (typeName.getNamespaceURI().equals("http://schemas.xmlsoap.org/soap/encoding/"))) && 
             (typeName.getLocalPart().equals("ENTITIES") || typeName.getLocalPart().equals("IDREFS")));
   }

  
  private static boolean isBypassedSoapEncodingType (QName typeName) {
    // Types outside the SOAP-encoding namespace are never bypassed; inside it, a linear scan over
    // the constant name list decides.
    if (typeName.getNamespaceURI().equals("http://schemas.xmlsoap.org/soap/encoding/")) {
      int len = SchemaMappingConstants.SOAP_ENCODING_BYPASSED_TYPE_NAMES.length;
      for (int i = 0; i < len; i++) {
        if (typeName.getLocalPart().equals(SchemaMappingConstants.SOAP_ENCODING_BYPASSED_TYPE_NAMES[i])) {
          return true;
        }
      }
      return false;
    } else {
      return false;
    }
  }
  
  private static void loadComplexTypeMetaData(GeneratedComplexType generatedComplType, QName schemaTypeName) {
    DComplexTypeImpl dComplexType = new DComplexTypeImpl();
    
    // The ID is assigned before the fields are built, so a complex type always gets a lower ID
    // than the groups nested in it. For example, a first type with one group field gets "0" and
    // the group gets "1".
    dComplexType.setType(generatedComplType._getModelType());
    
    initDBaseType(dComplexType, generatedComplType, schemaTypeName);
    
    initGeneratedComplexType_MetadataId(dComplexType, generatedComplType);
    
    initDComplexType_Attributes(dComplexType, generatedComplType);
    
    initDComplexType_Fields(dComplexType, generatedComplType);
    
    typeMapping.registerTypeMetadata(dComplexType);
  }

  private static void initDComplexType_Fields(DComplexTypeImpl dComplexType, GeneratedComplexType generatedComplType) {
    DFieldImpl dField = null;
    FieldInfo[] generatedComplTypeFields = generatedComplType._getFields();
    DField[] dFields = new DField[generatedComplTypeFields.length];
    for (int i = 0; i < dFields.length; i++) {
      dField = createDField(generatedComplTypeFields[i], dComplexType.getTypeName());
      dFields[i] = dField;
      
      // 0 marks simple content
      if (dField.getType() == 0) {
        initDComplexType_SimpleContent(dComplexType, (DSimpleContent)dField);
      }
    }
    dComplexType.setFields(dFields);
  }
  
  private static void initDComplexType_SimpleContent(DComplexTypeImpl dComplexType, DSimpleContent dSimpleContent) {
    dComplexType.setSimpleContent(dSimpleContent);
    dComplexType.setBaseTypeName(dSimpleContent.getFieldType());
  }

  private static DFieldImpl createDField(FieldInfo fieldInfo, QName scopeName) {
    // Field model codes: 0 gives simple content, 2 to 4 give a group that keeps that code as its
    // type, 5 gives a wildcard, and any other value gives an element with type code 1.
    int fieldType = fieldInfo.getFieldModel();
    switch (fieldType) {
       case 0:
         return createDSimpleContent(fieldInfo, scopeName);
       case 2:
       case 3:
       case 4:
         return createDGroup(fieldInfo, scopeName);
       case 5:
         return createDAny(fieldInfo, scopeName);
       default:
         return createDElement(fieldInfo, scopeName);
    }
  }

  private static DElementImpl createDElement(FieldInfo fieldInfo, QName scopeName) {
    DElementImpl dElement = new DElementImpl();
    
    // Elements always get type code 1, whatever field model code led here.
    initDField(dElement, scopeName, fieldInfo.getTypeQName(), 1);
    
    dElement.setDefaultValue(fieldInfo.getDefaultValue());
    dElement.setNillable(fieldInfo.isNillable());
    dElement.setMinOccurs(fieldInfo.getMinOccurs());
    dElement.setMaxOccurs(fieldInfo.getMaxOccurs());
    
    dElement.setFieldName(fieldInfo.getFieldQName());
    
    return dElement;
  }

  private static DAnyImpl createDAny(FieldInfo fieldInfo, QName scopeName) {
    DAnyImpl dAny = new DAnyImpl();
    
    initDField(dAny, scopeName, fieldInfo.getTypeQName(), 5);
    // Every wildcard gets the same fixed field name from GenericObject, not a name from the
    // schema.
    dAny.setFieldName(GenericObject.ANY_FIELD);
    dAny.setMinOccurs(fieldInfo.getMinOccurs());
    dAny.setMaxOccurs(fieldInfo.getMaxOccurs());
    
    return dAny;
  }

  private static DSimpleContentImpl createDSimpleContent(FieldInfo fieldInfo, QName scopeName) {
    DSimpleContentImpl dSimpleContent = new DSimpleContentImpl();
    
    initDField(dSimpleContent, scopeName, fieldInfo.getTypeQName(), 0);
    dSimpleContent.setFieldName(GenericObject.SIMPLE_FIELD);
    
    return dSimpleContent;
  }

  private static DGroupImpl createDGroup(FieldInfo fieldInfo, QName scopeName) {
    // For group models, objectValue is expected to hold the GeneratedModelGroup; otherwise the
    // cast throws.
    GeneratedModelGroup generatedModelGroup = (GeneratedModelGroup)fieldInfo.objectValue;
    DGroupImpl dGroup = new DGroupImpl();
    
    // The group's ID is taken before its members are built, so the list is in pre-order: an outer
    // group comes before the groups nested in it.
    initGenertatedModelGroup_MetadataId(dGroup, generatedModelGroup);
  
    initDField(dGroup, scopeName, null, fieldInfo.getFieldModel());
    // For example, scope {urn:a}Order with Java name items gives {urn:a}Order#items. Nested groups
    // use this name as their scope, giving names like Order#items#inner.
    QName groupName = new QName(scopeName.getNamespaceURI(), 
                              scopeName.getLocalPart() + '#' + fieldInfo.getFieldJavaName());
    dGroup.setFieldName(groupName);
    dGroup.setMinOccurs(fieldInfo.getMinOccurs());
    dGroup.setMaxOccurs(fieldInfo.getMaxOccurs());
    
    // Writes the synthetic group name back into the FieldInfo, so the serializer's field
    // description uses the same name as the metadata.
    initFieldInfo_DGroupName(fieldInfo, groupName);
    
    initDGroup_Fields(dGroup, generatedModelGroup);
    
    return dGroup;
  }

  private static void initDGroup_Fields(DGroupImpl dGroup, GeneratedModelGroup generatedModelGroup) {
    FieldInfo dGrpupFieldInfo = null;
    FieldInfo[] fieldInfos = generatedModelGroup._getFields();
    DFieldImpl[] dFields = new DFieldImpl[fieldInfos.length];
    for (int i = 0; i < fieldInfos.length; i++) {
      dGrpupFieldInfo = fieldInfos[i];
      // Recurses through createDField with the group's own name as scope. Simple content found
      // here is not copied to any complex type, unlike in initDComplexType_Fields.
      dFields[i] = createDField(dGrpupFieldInfo, dGroup.getFieldName());
    }
    dGroup.setFields(dFields);
  }
  
  private static void initFieldInfo_DGroupName(FieldInfo fieldInfo, QName groupName) {
    fieldInfo.setFieldUri(groupName.getNamespaceURI());
    fieldInfo.setFieldLocalName(groupName.getLocalPart());
  }

  private static void initGenertatedModelGroup_MetadataId(DGroupImpl dGroup, GeneratedModelGroup generatedModelGroup) {
    // The ID is the list size before the add, so IDs are "0", "1", "2"… in step with list
    // positions. The serializer gets the same ID, which links it to its metadata.
    dGroup.setID(String.valueOf(metadatasList.size()));
    generatedModelGroup._setMetadataID(dGroup.getID());
    metadatasList.add(dGroup);
  }

  private static void initDComplexType_Attributes(DComplexTypeImpl dComplexType, GeneratedComplexType generatedComplType) {
    AttributeInfo[] generatedComplTypeAttribs = generatedComplType._getAttributes();
    DAttributeImpl[] dAttribs = new DAttributeImpl[generatedComplTypeAttribs.length];
    for (int i = 0; i < generatedComplTypeAttribs.length; i++) {
      dAttribs[i] = createDAttribute(generatedComplTypeAttribs[i], dComplexType.getTypeName());
    }
    dComplexType.setAttributes(dAttribs);
  }

  private static DAttributeImpl createDAttribute(AttributeInfo attribInfo, QName scopeName) {
    DAttributeImpl dAttrib = new DAttributeImpl();
    // The attribute type QName is built from the separate URI and local name; attributes use type
    // code 6.
    initDField(dAttrib, scopeName, new QName(attribInfo.getTypeUri(), attribInfo.getTypeName()), 6);
    dAttrib.setDefaultValue(attribInfo.getDefaultValue());
    dAttrib.setRequired(attribInfo.isRequired());
    dAttrib.setFieldName(attribInfo.getFieldQName());
    return dAttrib;
  }
  
  private static void initDField(DFieldImpl dField, QName scopeName, QName typeName, int type) {
    dField.setFieldScope(scopeName);
    dField.setFieldType(typeName);
    // -1 keeps whatever type the field already has; the callers shown always pass a real code.
    if (type != -1) {
      dField.setType(type);
    }
  }
  
  private static void initGeneratedComplexType_MetadataId(DComplexTypeImpl dComplexType, GeneratedComplexType generatedComplType) {
    dComplexType.setID(String.valueOf(metadatasList.size()));
    generatedComplType._setMetadataID(dComplexType.getID());
    metadatasList.add(dComplexType);
  }
    
  // init common for all types properties
  
  private static void initDBaseType(DBaseTypeImpl dBaseType, GeneratedBase generatedBase, QName typeName) {
    dBaseType.setTypeName(typeName);
    // A type counts as anonymous when its original local name is empty.
    dBaseType.setAnonymous(("".equals(generatedBase.__originalLocalName())) ? true : false);
    // Both the XSD namespace and a table key are required, so xs:int is built-in but an int type
    // in another namespace is not.
    dBaseType.setBuiltIn((dBaseType.getTypeName().getNamespaceURI().equals("http://www.w3.org/2001/XMLSchema") 
                        && primitiveTypesBaseMapping.containsKey(dBaseType.getTypeName().getLocalPart())));
    dBaseType.setBaseTypeName(determineBaseTypeName(dBaseType, generatedBase));
  }
  
  private static QName determineBaseTypeName(DBaseTypeImpl dBaseType, GeneratedBase generatedBase) {
    QName realBaseTypeName = null;
    
    if (dBaseType.isBuiltIn()) {
      // For example, xs:token gets base xs:normalizedString, and xs:anyType gets itself.
      realBaseTypeName = new QName("http://www.w3.org/2001/XMLSchema", (String)primitiveTypesBaseMapping.get(dBaseType.getTypeName().getLocalPart()));
    } else if (generatedBase instanceof ListSD) {
      ListSD listSD = (ListSD)generatedBase;
      String[] typeInfo = listSD.getInitParams();
      // List types take their base from entries 2 and 3 of the ListSD init parameters, used as
      // namespace and local name.
      realBaseTypeName = new QName(typeInfo[2], typeInfo[3]);
    } else {
      QName baseTypeName = typeMapping.getXmlTypeMapping(dBaseType.getTypeName()).getParentType();
      // A type with no parent in its XML type mapping defaults to xs:anyType.
      realBaseTypeName = (baseTypeName == null ? new QName("http://www.w3.org/2001/XMLSchema", "anyType") : baseTypeName);
    }
    
    return realBaseTypeName;
  }
  
  private static Serializer determineSerializer(QName typeName) {
    XMLTypeMapping xmlTypeMapping = typeMapping.getXmlTypeMapping(typeName);
    SerializerFactory serializerFactory = xmlTypeMapping.getDefaultFactory();
    // Passes null as the mechanism type; the caller then decides what to build from the class of
    // the returned serializer.
    return serializerFactory.getSerializerAs(null);
  }
  
  public static void main(String[] args) throws Exception {
  }

}
