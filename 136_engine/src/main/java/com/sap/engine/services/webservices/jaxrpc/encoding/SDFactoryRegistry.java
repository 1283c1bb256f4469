package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ListSD;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaMappingConstants;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

/**
 *         Proveides general access for Serializers and DeSerializers factories by field type name
 *         and field type URI name
 */
public class SDFactoryRegistry implements Serializable
{
  /**
   * Empty prefefencies
   */
  public static final int EMPTY = 0;
  /**
   * Default perfefencies for jaxrpc1.1
   */
  public static final int JAX_RPC_1_1 = 1;
  
  /**
   * Maps each XML type QName to its XMLTypeMapping. A later add for the same QName replaces the
   * earlier entry.
   */
  private Hashtable qNameMap = new Hashtable();

  /**
   * Creates new SDFactoryRegistry ;
   */
  public SDFactoryRegistry() throws TypeMappingException
  {
    String serName;
    SerializationFactoryImpl sdf;
    Hashtable sdfMap = new Hashtable();
    Hashtable sdfMap2 = new Hashtable();
    
    for (int i = 0; i < TypeMappingRegistryImpl.serializerNames.length; i++)
    {
      serName = TypeMappingRegistryImpl.serializerNames[i];
      // A serializer class that appears more than once is created once and shared by every type
      // that names it.
      if (sdfMap.containsKey(serName)) continue;
      sdf = new SerializationFactoryImpl(serName);
      sdf.init(getClass().getClassLoader());
      sdfMap.put(serName, sdf);
      // A separate factory instance is made here, so that changing its default namespace does not
      // affect the instance registered under XML Schema.
      if (sdf.getSerializer() instanceof GeneratedSimpleType) {
        sdf = new SerializationFactoryImpl(serName);
        sdf.init(getClass().getClassLoader());
        GeneratedSimpleType st = (GeneratedSimpleType)sdf.getSerializer();
        st._setDefaultNamespace("http://schemas.xmlsoap.org/soap/encoding/");
        sdfMap2.put(serName, sdf);
      }
    }
    
    QName typeQname = null;
    for (int i = 0; i < TypeMappingRegistryImpl.primitiveTypes.length; i++)
    {   
      // Indexes serializerNames by position, so entry i must be the serializer for
      // primitiveTypes[i], and serializerNames must be at least as long as primitiveTypes.
      sdf = (SerializationFactoryImpl)(sdfMap.get(TypeMappingRegistryImpl.serializerNames[i]));
      typeQname = new QName("http://www.w3.org/2001/XMLSchema", TypeMappingRegistryImpl.primitiveTypes[i]);
      add(typeQname, sdf);
      sdf = (SerializationFactoryImpl)sdfMap2.get(TypeMappingRegistryImpl.serializerNames[i]);
      if(sdf != null) {
        typeQname = new QName("http://schemas.xmlsoap.org/soap/encoding/", TypeMappingRegistryImpl.primitiveTypes[i]);
        add(typeQname, sdf);
      }
    }

    // The maps are only scratch space; the registered factories remain reachable through qNameMap.
    sdfMap.clear();
    sdfMap2.clear();
    
    for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++)
    {
      serName = TypeMappingRegistryImpl.structureTypes[i];
      typeQname = new QName("java:sap/standard", serName);
      ArrayStruct serializer = new ArrayStruct(serName) ; 
      sdf = new SerializationFactoryImpl(typeQname, serializer, serializer);
      add(typeQname, sdf);
    }
    
  }
  

  /**
   * Creates new SDFactoryRegistry .
   */
  public SDFactoryRegistry(int init) throws TypeMappingException
  {
    if (init == JAX_RPC_1_1)
    {
      String serName;
      SerializationFactoryImpl sdf;
      Hashtable sdfMap = new Hashtable();
      Hashtable sdfMap2 = new Hashtable();
      
      for (int i = 0; i < SchemaMappingConstants.DEFAULT_SERIALIZERS.length; i++)
      {
        serName = SchemaMappingConstants.DEFAULT_SERIALIZERS[i];
        if (sdfMap.containsKey(serName)) continue;
        sdf = new SerializationFactoryImpl(serName);
        sdf.init(getClass().getClassLoader());
        sdfMap.put(serName, sdf);
        if (sdf.getSerializer() instanceof GeneratedSimpleType) {
          sdf = new SerializationFactoryImpl(serName);
          sdf.init(getClass().getClassLoader());
          GeneratedSimpleType st = (GeneratedSimpleType)sdf.getSerializer();
          st._setDefaultNamespace("http://schemas.xmlsoap.org/soap/encoding/");
          sdfMap2.put(serName, sdf);
        }
      }
    
      QName typeQname = null, qn = null;
      for (int i = 0; i < SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11.length; i++)
      {   
        typeQname = new QName("http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
        qn = new QName("http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);

        // NMTOKENS gets a list serializer of XML Schema NMTOKEN items rather than an entry from
        // DEFAULT_SERIALIZERS.
        if (qn.getLocalPart().equals("NMTOKENS"))
        {
          ListSD serializer = new ListSD(typeQname.getNamespaceURI(),  typeQname.getLocalPart(), "http://www.w3.org/2001/XMLSchema",  "NMTOKEN");
          sdf = new SerializationFactoryImpl(typeQname, serializer, serializer);
          add(typeQname, sdf);
        }
        else
        {
          sdf = (SerializationFactoryImpl)(sdfMap.get(SchemaMappingConstants.DEFAULT_SERIALIZERS[i]));
          add(typeQname, sdf);
        }

        // anyType and anySimpleType are not registered under the SOAP encoding namespace.
        if (qn.getLocalPart().equals("anyType") || qn.getLocalPart().equals("anySimpleType")) continue;

        if (qn.getLocalPart().equals("NMTOKENS"))
        {
          ListSD serializer = new ListSD(typeQname.getNamespaceURI(),  typeQname.getLocalPart(), "http://www.w3.org/2001/XMLSchema",  "NMTOKEN");
          sdf = new SerializationFactoryImpl(typeQname, serializer, serializer);
          add(qn, sdf);
        }
        else
        {
          // The namespace-adjusted copy from sdfMap2 is used when one was built; otherwise the SOAP
          // encoding QName is bound to the same factory as the XML Schema QName.
          sdf = (SerializationFactoryImpl)sdfMap2.get(SchemaMappingConstants.DEFAULT_SERIALIZERS[i]);
          if (sdf == null) sdf = (SerializationFactoryImpl)sdfMap.get(SchemaMappingConstants.DEFAULT_SERIALIZERS[i]);
          if(sdf != null) add(qn, sdf);
        }

      }

      sdfMap.clear();
      sdfMap2.clear();

      for (int i = 0; i < SchemaMappingConstants.SCHEMA_STANDART_TYPES.length; i++)
      {
        serName = SchemaMappingConstants.SCHEMA_STANDART_TYPES[i];
        typeQname = new QName("java:sap/standard", serName);
        ArrayStruct serializer = new ArrayStruct(serName) ;
        sdf = new SerializationFactoryImpl(typeQname, serializer, serializer);
        add(typeQname, sdf);
      }
    }
  }
  
  
  /**
   * Adds properties of the Java/XML mapping to the registry
   *
   * @param xmlType QName of the mapping
   * @param sdClass name of the java class for the mapping
   */
  public SerializationFactory add(QName xmlType, String sdClass)
  {
    XMLTypeMapping xmt = new XMLTypeMapping(xmlType, sdClass, sdClass);
    qNameMap.put(xmlType, xmt);
    return xmt.getDefaultFactory();
  }

  /**
   * Adds properties of the Java/XML mapping to the registry
   *
   * @param xmlType QName of the mapping
   * @param sd SerializationFactory
   */
  public SerializationFactory add(QName xmlType, SerializationFactory sd)
  {
    XMLTypeMapping xmt = new XMLTypeMapping(xmlType, sd);
    qNameMap.put(xmlType, xmt);
    return xmt.getDefaultFactory();
  }

  /**
   * Adds properties of the Java/XML mapping to the registry
   *
   * @param xmlType QName of the mapping
   * @param sd SerializationFactory
   * @param javaName name of the java class
   */
  public SerializationFactory add(QName xmlType, SerializationFactory sd, String javaName)
  {
    XMLTypeMapping xmt = (XMLTypeMapping) qNameMap.get(xmlType);
    if (xmt == null)
    {
      xmt = new XMLTypeMapping(xmlType, null);
      xmt.addFactory(javaName, sd);
      qNameMap.put(xmlType, xmt);
    }
    else
    {
      xmt.addFactory(javaName, sd);
    }
    return xmt.getFactory(javaName);
  }

  /**
   * Remove  properties of the Java/XML mapping from the registry
   *
   * @param xmlType the XML name for the mapping we will remove
   */
  public void remove(QName xmlType)
  {
    qNameMap.remove(xmlType);
  }

  /**
   * Returns the Java/XML mapping registered for the XML name
   *
   * @param xmlName the XML name for the mapping we will return
   */
  public XMLTypeMapping getAll(QName xmlName)
  {
    return (XMLTypeMapping) qNameMap.get(xmlName);
  }

  /**
   * Search  properties of the Java/XML mapping to the registry
   *
   * @param javaName the java name for the mapping we will search
   * @param qName the QName for the mapping we will search
   */
  public SerializationFactory get(String javaName, QName qName)
  {
    XMLTypeMapping xmt = (XMLTypeMapping) qNameMap.get(qName);
    if (xmt != null) return xmt.getFactory(javaName);
    return null;
  }

  /**
   * Search  properties of the Java/XML mapping to the registry
   *
   * @param javaClass the java class for the mapping we will search
   * @param qName the QName for the mapping we will search
   */
  public SerializationFactory get(Class javaClass, QName qName)
  {
    XMLTypeMapping xmt = (XMLTypeMapping) qNameMap.get(qName);
    if (xmt != null) return xmt.getFactory(javaClass);
    return null;
  }

  /**
   * Adds properties of the Java/XML mapping to the registry
   *
   * @param xmlName QName of the mapping
   * @param xmt XMLTypeMapping of this mapping
   */
  public void addAll(QName xmlName, XMLTypeMapping xmt)
  {
    if (xmt != null)
    {
      qNameMap.put(xmlName, xmt);
    }
  }

  /**
   * Returns the QNames of the XML types registered in this registry
   *
   * @return QNames of the XML types registered in this registry
   */
  public Enumeration getRegisteredXMLTypes()
  {
    // Enumeration over the live Hashtable keys; its order is unspecified.
    return qNameMap.keys();
  }

  /**
   * Returns the registered QNames, one per line
   *
   * @return String representation of the registered XML types.
   */
  public String toString()
  {
    StringBuffer s = new StringBuffer();
    Enumeration en = qNameMap.keys();
    while (en.hasMoreElements())
    {
      s.append(en.nextElement().toString());
      s.append("\n");
    }

    return s.toString();
  }

  /**
   * Clears the registry remove all entries
   */
  public void clear()
  {
    qNameMap.clear();
  }
}
