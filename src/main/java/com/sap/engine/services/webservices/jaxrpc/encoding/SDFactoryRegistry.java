/*
 * Builds and holds a registry that maps XML type QNames to XMLTypeMapping entries, each wrapping
 * serialization factories. The no-argument constructor fills it from the parallel
 * TypeMappingRegistryImpl tables. The int constructor fills it from SchemaMappingConstants only
 * when given JAX_RPC_1_1. Both register each built-in type under the XML Schema namespace and,
 * where possible, the SOAP encoding namespace, then add ArrayStruct entries under
 * "java:sap/standard". The add, get, remove and addAll methods all read or write the single
 * qNameMap table.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ListSD;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaMappingConstants;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

public class SDFactoryRegistry implements Serializable {

  /**
   * The only state: QName key to XMLTypeMapping value. Being a Hashtable, it rejects null keys,
   * and it rejects null values on put.
   */
  private Hashtable qNameMap = new Hashtable();
  
  public final static int EMPTY = 0;
  
  /**
   * Selects the full population in SDFactoryRegistry(int); EMPTY, or any other value, leaves the
   * registry with no entries.
   */
  public final static int JAX_RPC_1_1 = 1;
  
  public SDFactoryRegistry() throws TypeMappingException {
    // This creates a factory for the standard serializers
    // factory <-> java-class are one-to-one mapped in this case
    
    Hashtable defaultFactories = new Hashtable();
    Hashtable soapEncFactories = new Hashtable();
    
    // Builds one factory per distinct Java serializer name, since duplicates in serializerNames
    // are skipped by the containsKey check.
    for (int i  = 0; i < TypeMappingRegistryImpl.serializerNames.length; i++) {
      String javaType = TypeMappingRegistryImpl.serializerNames[i];
      if (!defaultFactories.containsKey(javaType)) {
        SerializationFactoryImpl factory = new SerializationFactoryImpl(javaType);
        factory.init(this.getClass().getClassLoader());
        defaultFactories.put(javaType, factory);
        // Only simple-type serializers get a second, separately initialised factory whose
        // serializer's default namespace is switched to SOAP encoding; complex ones have no SOAP
        // encoding counterpart.
        if(factory.getSerializer() instanceof GeneratedSimpleType ) {
          SerializationFactoryImpl soapFactory = new SerializationFactoryImpl(javaType);
          soapFactory.init(this.getClass().getClassLoader());
          GeneratedSimpleType s = (GeneratedSimpleType) soapFactory.getSerializer();
          s._setDefaultNamespace("http://schemas.xmlsoap.org/soap/encoding/");
          soapEncFactories.put(javaType, soapFactory);
        }
      }
    }

    // primitiveTypes and serializerNames are read at the same index, so serializerNames must be at
    // least as long as primitiveTypes, with entry i holding the serializer for primitive type i.
    for (int i = 0; i < TypeMappingRegistryImpl.primitiveTypes.length; i++) {
      SerializationFactoryImpl factory1 = (SerializationFactoryImpl)defaultFactories.get(
                                                TypeMappingRegistryImpl.serializerNames[i]
                                                );
      add(
        new QName("http://www.w3.org/2001/XMLSchema", TypeMappingRegistryImpl.primitiveTypes[i]), factory1
        );
        
      SerializationFactoryImpl factory2 = (SerializationFactoryImpl)soapEncFactories.get(
                                                TypeMappingRegistryImpl.serializerNames[i]);
      // A type whose serializer is not a GeneratedSimpleType has no entry in soapEncFactories, so
      // it is registered only under the XML Schema namespace.
      if (factory2 != null) {
        add(
          new QName("http://schemas.xmlsoap.org/soap/encoding/", TypeMappingRegistryImpl.primitiveTypes[i]), factory2
          );
      }
    }

    // The QName entries from the loop are dropped and replaced below with StringSD-based
    // factories.
    remove(new QName("http://www.w3.org/2001/XMLSchema", "QName"));
    remove(new QName("http://schemas.xmlsoap.org/soap/encoding/", "QName"));

    SerializationFactoryImpl factory1 = new SerializationFactoryImpl("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD"); // for QName xsd
    SerializationFactoryImpl factory2 = new SerializationFactoryImpl("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD"); // for QName soapenc
    factory1.init(this.getClass().getClassLoader());
    factory2.init(this.getClass().getClassLoader());

    // The XML Schema copy keeps its default namespace and only takes the local name "QName"; the
    // SOAP encoding copy gets both namespace and local name overridden.
    GeneratedSimpleType s = (GeneratedSimpleType) factory1.getSerializer();
    s._setDefaultLocalName("QName");
    s = (GeneratedSimpleType) factory2.getSerializer();
    s._setDefaultNamespace("http://schemas.xmlsoap.org/soap/encoding/");
    s._setDefaultLocalName("QName");

    add(
      new QName("http://www.w3.org/2001/XMLSchema", "QName"), factory1
      );
      
    add(
      new QName("http://schemas.xmlsoap.org/soap/encoding/", "QName"), factory2
      );

    // The temporary tables are emptied; the factories they held stay reachable through qNameMap.
    defaultFactories.clear();
    soapEncFactories.clear();
    
    for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i ++) {
      String tmp = TypeMappingRegistryImpl.structureTypes[i];

      String soapEncEncodingStyle = "java:sap/standard";
      // Each structure type name becomes the local part of a QName in the "java:sap/standard"
      // namespace.
      QName arrayQname = new QName(soapEncEncodingStyle, tmp);
      ArrayStruct q = new ArrayStruct(tmp);
      // The same ArrayStruct instance is passed for both object arguments of the factory.
      SerializationFactoryImpl soapFactory = new SerializationFactoryImpl(arrayQname, q, q);
      add(arrayQname, soapFactory);

    }
    
  } // end of SDFactoryRegistry() - constructor
  
  
  /**
   * Any regType other than JAX_RPC_1_1 builds nothing, leaving an empty registry to be filled with
   * add or addAll.
   */
  public SDFactoryRegistry(int regType) throws TypeMappingException {
    if (regType == JAX_RPC_1_1) {
      // supports xsi and soapenc encoding styles
      // 2 registries for xsi and soapenc encoding style
    
      // This creates a factory for the standard serializers
      // factory <-> java-class are one-to-one mapped in this case
      
      Hashtable defaultFactories = new Hashtable();
      Hashtable soapEncFactories = new Hashtable();
      
      for (int i  = 0; i < SchemaMappingConstants.DEFAULT_SERIALIZERS.length; i++) {
        String javaType = SchemaMappingConstants.DEFAULT_SERIALIZERS[i];
        if (!defaultFactories.containsKey(javaType)) {
          SerializationFactoryImpl factory = new SerializationFactoryImpl(javaType);
          factory.init(this.getClass().getClassLoader());
          defaultFactories.put(javaType, factory);
          if(factory.getSerializer() instanceof GeneratedSimpleType ) {
            SerializationFactoryImpl soapFactory = new SerializationFactoryImpl(javaType);
            soapFactory.init(this.getClass().getClassLoader());
            GeneratedSimpleType s = (GeneratedSimpleType) soapFactory.getSerializer();
            s._setDefaultNamespace("http://schemas.xmlsoap.org/soap/encoding/");
            soapEncFactories.put(javaType, soapFactory);
          }
        }
      }
  
      // BUILTIN_TYPES_JAXRPC11 is read in step with DEFAULT_SERIALIZERS, so index i of both must
      // describe the same type.
      for (int i = 0; i < SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11.length; i++) {
        QName schemaType = new QName("http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
        QName soapType = new QName("http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
        // NMTOKENS gets a ListSD of XML Schema NMTOKEN items instead of the table's serializer.
        if (soapType.getLocalPart().equals("NMTOKENS")) {
          ListSD listSerializer = new ListSD(schemaType.getNamespaceURI(), schemaType.getLocalPart(), "http://www.w3.org/2001/XMLSchema",
            "NMTOKEN");
          SerializationFactoryImpl factory1 = new SerializationFactoryImpl(schemaType, listSerializer, listSerializer);
          add(schemaType, factory1);
        }
        else {
          SerializationFactoryImpl factory1 = (SerializationFactoryImpl)defaultFactories.get(SchemaMappingConstants.DEFAULT_SERIALIZERS[i]);
          add(schemaType, factory1); 
        }
// no anyType and anySimpleType in the SOAP_ENCODING mapping
        if (soapType.getLocalPart().equals("anyType") ||
              soapType.getLocalPart().equals("anySimpleType")) {
                continue;
              }
        if (soapType.getLocalPart().equals("NMTOKENS")) {
          // The SOAP encoding NMTOKENS entry also gets a ListSD built from the XML Schema QName,
          // not from soapType.
          ListSD listSerializer = new ListSD(schemaType.getNamespaceURI(), schemaType.getLocalPart(), "http://www.w3.org/2001/XMLSchema",
            "NMTOKEN");
          SerializationFactoryImpl factory1 = new SerializationFactoryImpl(schemaType, listSerializer, listSerializer);
          add(soapType, factory1);
        }
        else {
          // The SOAP encoding copy with the overridden namespace is used when one was built, as in
          // the default constructor; otherwise the XML Schema factory is reused.
          SerializationFactoryImpl factory2 = (SerializationFactoryImpl)soapEncFactories.get(SchemaMappingConstants.DEFAULT_SERIALIZERS[i]);
          // For example, a complex serializer has no SOAP encoding copy, so its XML Schema factory
          // is registered under both namespaces.
          if (factory2 == null) {
            factory2 = (SerializationFactoryImpl)defaultFactories.get(SchemaMappingConstants.DEFAULT_SERIALIZERS[i]);
          }
          if (factory2 != null) {
            add(soapType, factory2);
          }          
        }
              
      }
  
      defaultFactories.clear();
      soapEncFactories.clear();
      
      for (int i = 0; i < SchemaMappingConstants.SCHEMA_STANDART_TYPES.length; i ++) {
        String tmp = SchemaMappingConstants.SCHEMA_STANDART_TYPES[i];
  
        String soapEncEncodingStyle = "java:sap/standard";
        QName arrayQname = new QName(soapEncEncodingStyle, tmp);
        ArrayStruct q = new ArrayStruct(tmp);
        SerializationFactoryImpl soapFactory = new SerializationFactoryImpl(arrayQname, q, q);
        add(arrayQname, soapFactory);
  
      }
    }
    
  } // end of SDFactoryRegistry(int) - constructor
  
  
  /**
   * Passes the class name for both factory arguments of XMLTypeMapping; Hashtable.put replaces any
   * mapping already held for xmlType.
   */
  public SerializationFactory add(QName xmlType, String factoryClass) {
    XMLTypeMapping result = new XMLTypeMapping(xmlType, factoryClass, factoryClass);
    qNameMap.put(xmlType, result);
    return result.getDefaultFactory();
  }
  
  /**
   * Replaces any existing mapping for xmlType rather than merging into it.
   */
  public SerializationFactory add(QName xmlType, SerializationFactory defaultSerialFactory) {
    XMLTypeMapping result = new XMLTypeMapping(xmlType, defaultSerialFactory);
    qNameMap.put(xmlType, result);
    return result.getDefaultFactory();
  }
  
  /**
   * Unlike the other add methods, this merges: an existing mapping gains one more factory keyed by
   * class name, and a new mapping starts with a null default factory.
   */
  public SerializationFactory add(QName xmlType, SerializationFactory defaultSerialFactory, String seriazableClass) {
    XMLTypeMapping xmlTypeMapping = (XMLTypeMapping)qNameMap.get(xmlType);
    if (xmlTypeMapping == null) {
      xmlTypeMapping = new XMLTypeMapping(xmlType,null);
      xmlTypeMapping.addFactory(seriazableClass, defaultSerialFactory);
      qNameMap.put(xmlType, xmlTypeMapping);
    } else {
      xmlTypeMapping.addFactory(seriazableClass, defaultSerialFactory);
    }
    
    // Returns whatever the mapping hands back for that class name after the addition.
    return xmlTypeMapping.getFactory(seriazableClass);
  }
  
  /**
   * Hashtable rejects a null key, so a null xmlType throws NullPointerException.
   */
  public void remove(QName xmlType) {
    qNameMap.remove(xmlType);
  }
  
  public XMLTypeMapping getAll(QName xmlType) {
    return (XMLTypeMapping)qNameMap.get(xmlType);
  }

  /**
   * Returns null when xmlType has no mapping; otherwise the mapping decides which factory matches
   * the class name.
   */
  public SerializationFactory get(String seriazableClass, QName xmlType) {
    XMLTypeMapping xmlTypeMapping = (XMLTypeMapping)qNameMap.get(xmlType);
    if (xmlTypeMapping != null) {
      return xmlTypeMapping.getFactory(seriazableClass);
    }
    return null;
  }
  
  public SerializationFactory get(Class serClass, QName xmlType) {
    XMLTypeMapping xmlTypeMapping = (XMLTypeMapping)qNameMap.get(xmlType);
    if (xmlTypeMapping != null) {
      return xmlTypeMapping.getFactory(serClass);
    }
    return null;
  }
  
  /**
   * A null mapping is ignored instead of removing the key; a non-null one replaces any existing
   * entry.
   */
  public void addAll(QName xmlName, XMLTypeMapping xmlTypeMapping) {
    if (xmlTypeMapping != null) {
      qNameMap.put(xmlName, xmlTypeMapping);
    }
  }


  /**
   * Returns the collection of all registered XML type names, that are in the registry
   * @return
   */
  public Enumeration getRegisteredXMLTypes() {
    return qNameMap.keys();
  }
  
  /**
   * Lists each registered QName on its own line, in Hashtable enumeration order.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    Enumeration en = qNameMap.keys();
    while (en.hasMoreElements()) {
      sb.append(en.nextElement().toString());
      sb.append("\n");
    }
    
    return sb.toString();
  }
  
  public void clear() {
    qNameMap.clear();
  }
  
}
