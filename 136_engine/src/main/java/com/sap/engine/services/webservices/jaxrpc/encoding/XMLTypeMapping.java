package com.sap.engine.services.webservices.jaxrpc.encoding;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

/**
 * Internal class serving for composing the type mapping. A type mapping consists of hashtable
 * wit usual key-value properties, and the values are instances of the SerializationFactory class.
 */
public class XMLTypeMapping implements Serializable {

  /**
   * Holds the class name rather than the Class, so checks here compare names against it.
   */
  private static final String ONAME = java.lang.Object.class.getName();

  // The Serialization factory for all the types which are not specified by the client.
  private SerializationFactory defaultFactory;

  // The qulified name of the mapped XML type.
  private QName xmlTypeName;

  // The java types for this XML Type mapping
  private Hashtable javaTypes;

  private QName parentType;

  /**
   * Method XMLTypeMapping.
   */
  public XMLTypeMapping() {
    defaultFactory = null;
    xmlTypeName = null;
    javaTypes = null;
    parentType = null;
  }

  public QName getParentType() {
    return parentType;
  }

  public void setParentType(QName parentType) {
    this.parentType = parentType;
  }

  public QName getXMLName() {
    return xmlTypeName;
  }

  public Enumeration getCustom() {
    // A mapping built by the no-argument constructor has a null javaTypes table, so this and every
    // other table access throws NullPointerException until the mapping is built with a type and
    // factory.
    return javaTypes.keys();
  }

  /**
   * Method XMLTypeMapping. Creates a mapping whose default factory uses the named serializer and deserializer.
   *
   * @param xmlType
   * @param serializerName
   * @param deserializerName
   */
  public XMLTypeMapping(QName xmlType, String serializerName, String deserializerName) {
    // The default factory covers every Java type that has no factory of its own in javaTypes.
    defaultFactory = new SerializationFactoryImpl(xmlType, serializerName, deserializerName);
    javaTypes = new Hashtable();
    xmlTypeName = xmlType;
  }

  /**
   * Method XMLTypeMapping.
   *
   * @param xmlType
   * @param factory
   */
  public XMLTypeMapping(QName xmlType, SerializationFactory factory) {
    defaultFactory = factory;
    javaTypes = new Hashtable();
    xmlTypeName = xmlType;
  }

  /**
   * Method cloneSelf.
   *
   * @return XMLTypeMapping
   */
  public XMLTypeMapping cloneSelf() {
    // Every factory is cloned, the default one and each per-class one, so the copy can be changed
    // without touching this mapping. The keys are class-name strings, as addFactory stores them.
    XMLTypeMapping tm = new XMLTypeMapping(xmlTypeName, defaultFactory.cloneSelf());
    String key;
    Enumeration enm = javaTypes.keys();

    while (enm.hasMoreElements()) {
      key = (String) enm.nextElement();
      tm.addFactory(key, ((SerializationFactory) javaTypes.get(key)).cloneSelf() );
    }

    return tm;
  }

  /**
   * Gets the factory to be used for the given Java type. The method searches up the
   * class hierarchy.
   *
   * @param jclass         Java class for which a factory should be found.
   * @return
   */
  public SerializationFactory getFactory(Class jclass) {
    Class origClass = jclass;
    Object factory = null;

    // the hierarchy is searched only when the requested class is not Object itself
    while (jclass != null && origClass != java.lang.Object.class) {

      // Keys are fully qualified class names, as produced by Class.getName().
      factory = javaTypes.get(jclass.getName());
      if (factory != null) {
        if (origClass != jclass) {
          // A factory found on a superclass is cached under that superclass's name, the name
          // already holding it. The requested subclass is not added, so the next lookup for it
          // walks the hierarchy again.
          addFactory(jclass.getName(), (SerializationFactory) factory);
        }
        return (SerializationFactory) factory;
      }

      // Walking stops after Object, whose superclass is null. An Object entry in javaTypes can
      // still match here, because only the requested class is compared against Object.
      jclass = jclass.getSuperclass();
    }
    return defaultFactory;
  }


  /**
   * Gets the factory for the given Java type. If a factory is not found
   * returns the default factory.
   *
   * @param jname
   * @return
   */
  public SerializationFactory getFactory(String jname) {

    SerializationFactory sf = null;
    // An exact name match only, with no superclass search, and anything unregistered falls back to
    // the default factory.
    sf = (SerializationFactory) javaTypes.get(jname);
    if (sf == null) {
      sf = defaultFactory;
    }

    return sf;
  }

  /**
   * Returns the default factory.
   *
   * @return
   */
  public SerializationFactory getDefaultFactory() {

    return defaultFactory;
  }

  /**
   * Adds the given factory for the specified Java type.
   *
   * @param jclass
   * @param sf
   */
  public void addFactory(String jclass, SerializationFactory sf) {

    javaTypes.put(jclass,sf);
  }


  /**
   * Adds the given factory for the specified Java type.
   *
   * @param jclass
   * @param sf
   */
  public void addFactory(Class jclass, SerializationFactory sf) {
    javaTypes.put(jclass.getName(), sf);
  }

  /**
   * Checks if the given Java type is registered in this TypeMapping.
   *
   * @param jclass
   * @return boolean
   */
  public boolean isCustom(String jclass) {
    return javaTypes.containsKey(jclass);
  }

  /**
   * Checks if the given Java type is registered in this TypeMapping.
   *
   * @param jclass
   * @return boolean
   */
  public boolean isCustom(Class jclass) {
    if (jclass.isPrimitive() || jclass.isInterface()) {
      return false;
    }
    // Interfaces and primitives never have a superclass chain to walk, so they are reported as not
    // custom up front. The walk stops before Object, so an entry for Object never counts as
    // custom.
    while (jclass!=null && !jclass.getName().equals(ONAME)) {
      if (javaTypes.containsKey(jclass.getName())) {
        return true;
      }
      jclass = jclass.getSuperclass();
    }
    return false;
  }

  /**
   * Removes the specified java type from the mapping.
   *
   * @param jclass         java name for which a type mapping should be removed.
   */
  public void releaseFactory(String jclass){

    javaTypes.remove(jclass);
  }

  /**
   * Removes a mapping for the specified java type from the mapping.
   *
   * @param jclass         Java class for which a type mapping should be removed.
   */
  public void releaseFactory(Class jclass) {
    javaTypes.remove(jclass.getName());
  }

  /**
   * Returns string representaion for this XMLTypeMapping.
   *
   * @return String
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    // Output has the form {namespace}[localPart] = [class1,class2]. It needs a non-null XML name.
    sb.append("{"+xmlTypeName.getNamespaceURI()+"}["+xmlTypeName.getLocalPart()+"] = [");
    Enumeration enm = javaTypes.keys();
    while (enm.hasMoreElements()) {
      sb.append(enm.nextElement().toString());
      if (enm.hasMoreElements()) sb.append(",");
    }
    sb.append("]");
    return sb.toString();
  }

  /**
   * Returns appropriate serializer for the specified java Class.
   * If no mapping was found for this class the search is traversed
   * to its parent classes. If all this fail the default serializer is returned.
   *
   * @param jclazz
   * @return SerializerBase
   */
  public SerializerBase getSerializer(Class jclazz) {
    SerializationFactory factory = getFactory(jclazz);
    // Casts to the JAX-RPC factory interface, so the stored factory must implement it. A null
    // mechanism requests the factory's default serializer.
    return (SerializerBase)((javax.xml.rpc.encoding.SerializerFactory)factory).getSerializerAs(null);
  }

  /**
   * Returns appropriate serializer for the specified java class name.
   * If no mapping was found for this name the default serializer is returned.
   *
   * @param jclazz
   * @return SerializerBase
   */
  public SerializerBase getSerializer(String jclazz) {
    SerializationFactory factory = getFactory(jclazz);
    return (SerializerBase)((javax.xml.rpc.encoding.SerializerFactory)factory).getSerializerAs(null);
  }

  /**
   * Returns appropriate serializer for the specified java Class.
   * If no mapping was found for this class the search is traversed
   * to its parent classes. If all this fail the default serializer is returned.
   *
   * @param inputClass
   * @param scontext        serialization context
   * @return SerializerBase
   */
  public SerializerBase getSerializer(Class inputClass, SOAPSerializationContext scontext) {
    SerializationFactory factory = null;
    Class jclazz = inputClass;
    // Unlike getFactory(Class), this loop stops before Object, so an entry registered for Object
    // is never matched here.
    while (jclazz != null && jclazz != java.lang.Object.class) {
      factory = (SerializationFactory) javaTypes.get(jclazz.getName());
      if (factory != null) {
        // The type-use flag on the context records whether a registered Java-type factory was
        // chosen (true) or the default factory (false). It is set on every path, so the context
        // never keeps the value from a previous lookup.
        scontext.setTypeUse(true);

        // A factory found on a superclass is stored again under that superclass's own name; the
        // requested subclass is not cached.
        if (jclazz != inputClass) {
          this.addFactory(jclazz.getName(), factory);
        }

        return (SerializerBase) factory.getSerializerAs(null);
      }

      jclazz = jclazz.getSuperclass();
    }
    scontext.setTypeUse(false);
    return (SerializerBase)((javax.xml.rpc.encoding.SerializerFactory)defaultFactory).getSerializerAs(null);
  }

  /**
   * Returns appropriate serializer for the specified java class name.
   * If no mapping was found for this name the default serializer is returned.
   *
   * @param jname
   * @param scontext        serialization context
   * @return SerializerBase
   */
  public SerializerBase getSerializer(String jname, SOAPSerializationContext scontext) {

    SerializationFactory factory = null;
    // The Object name and null are treated as unregistered, so they always resolve to the default
    // serializer with type use set to false.
    if (jname != null && !jname.equals(ONAME)) {
      factory = (SerializationFactory) javaTypes.get(jname);
      if (factory != null) {
        scontext.setTypeUse(true);
        return (SerializerBase) factory.getSerializerAs(null);
      }
    }

    scontext.setTypeUse(false);
    return (SerializerBase)((javax.xml.rpc.encoding.SerializerFactory)defaultFactory).getSerializerAs(null);
  }

  /**
   * Returns appropriate deserializer for the specified java Class.
   * If no mapping was found for this class the search is traversed
   * to its parent classes. If all this fail the default deserializer is returned.
   *
   * @param jclazz
   * @return DeserializerBase deserializer appropriate for the jclazz
   */
  public DeserializerBase getDeserializer(Class jclazz) {
    SerializationFactory factory = getFactory(jclazz);
    return (DeserializerBase) ((javax.xml.rpc.encoding.DeserializerFactory) factory).getDeserializerAs(null);
  }

  /**
   * Returns appropriate deserializer for the specified java class name.
   * If no mapping was found for this name the default deserializer is returned.
   *
   * @param jname
   * @return DeserializerBase deserializer appropriate for the jname
   */
  public DeserializerBase getDeserializer(String jname) {

    SerializationFactory factory = null;
    // The Object name and null always go to the default deserializer.
    if (jname != null && !jname.equals(ONAME)) {
      factory = (SerializationFactory) javaTypes.get(jname);
      if (factory != null) {
        return (DeserializerBase) ((javax.xml.rpc.encoding.DeserializerFactory) factory).getDeserializerAs(null);
      }
    }

    return (DeserializerBase) ((javax.xml.rpc.encoding.DeserializerFactory) defaultFactory).getDeserializerAs(null);
  }


  /**
   * Returns the default serializer as initilized in the defaultFactory.
   *
   * @return SerializerBase
   */
  public SerializerBase getDefaultSerializer() {
    return (SerializerBase)((javax.xml.rpc.encoding.SerializerFactory)defaultFactory).getSerializerAs(null);
  }

  /**
   * Returns the default deserializer as initilized in the defaultFactory.
   *
   * @return DeserializerBase
   */
  public DeserializerBase getDefaultDeserializer() {
    return (DeserializerBase)((javax.xml.rpc.encoding.DeserializerFactory)defaultFactory).getDeserializerAs(null);
  }
}
