/*
 * Maps one XML schema type to a default serialization factory and optional override factories, one
 * per Java class, keyed by class name. Lookups by class walk the superclass chain and take the
 * first override they find, stopping before Object. Lookups by name match the exact name only.
 * Both fall back to the default factory when nothing matches. The serializer and deserializer
 * getters find a factory this way and call its getSerializerAs(null) or getDeserializerAs(null).
 * The parent type and inheritor flag are only stored here, for callers that walk the schema type
 * hierarchy.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

public class XMLTypeMapping implements Serializable {
  
  /**
   * Compared by name, so that the walk in isCustom(Class) stops at java.lang.Object without
   * checking it.
   */
  private static final String ONAME = Object.class.getName();
    
  /**
   * Used whenever no override matches; the no-argument constructor leaves it null.
   */
  private SerializationFactory defaultFactory = null;

  private QName xmlTypeName = null;

  // java class names mapped to their serialization factories
  private Hashtable javaTypes = null;
  
  // parent of this type in the schema type hierarchy
  private QName parentType = null;
  
  /**
   * Only stored and returned here; nothing in this class reads it.
   */
  private boolean hasInheritors = false;
  
  public XMLTypeMapping() {
    
  }
  
  public QName getParentType() {
    return parentType;
  }
  
  
  /**
   * 
   * @return !!!! be careful the returned enum contains strings not classes!!!
   */
  public Enumeration getCustom() {
    // Returns null, not an empty enumeration, when no override was ever added; once releaseFactory
    // has emptied the table, an empty enumeration comes back instead.
    if(javaTypes==null) {
      return null;
    }
    return javaTypes.keys();
  }
  
  
  public void setParentType(QName parentType) {
    this.parentType = parentType;
  }
  
  
  public QName getXMLName() {
    return xmlTypeName;
  }


  public XMLTypeMapping(QName xmlType, String serializerName, String deserializerName) {
    defaultFactory = new SerializationFactoryImpl(xmlType, serializerName, deserializerName);
    xmlTypeName = xmlType;
  }


  public XMLTypeMapping(QName xmlType, SerializationFactory factory) {
    defaultFactory = factory;
    xmlTypeName = xmlType;
  }


  public XMLTypeMapping cloneSelf() {
    // The copy gets each factory's cloneSelf() result rather than the same references; parentType
    // and hasInheritors are not carried over and stay null and false in the copy.
    XMLTypeMapping result = new XMLTypeMapping(xmlTypeName, defaultFactory.cloneSelf());
    if (javaTypes != null) {
      Enumeration javaClasses = javaTypes.keys();
      String key = null;
      while(javaClasses.hasMoreElements()) {
        key = (String) javaClasses.nextElement();
        result.addFactory(key, ((SerializationFactory) javaTypes.get(key)).cloneSelf());
      }       
    }
    return result;
  }


  /**
   * Example: with an override under "A" and class B extends A, the lookup misses "B", moves to A
   * and returns A's factory; an interface, or a class with no registered ancestor, gets the
   * default factory.
   */
  public SerializationFactory getFactory(Class javaClass) {
    if (javaTypes == null) {
      return defaultFactory;
    }
    Class inputClass = javaClass;
    Object sf = null;
    // The walk stops before Object, so an override registered for Object is never used, matching
    // isCustom(Class) and getSerializer(Class, context).
    while (javaClass != null && javaClass != Object.class) {        
      sf = javaTypes.get(javaClass.getName());      
      if (sf != null) {
        // put sf in map for next use
        if (inputClass != javaClass) {
          addFactory(javaClass.getName(), (SerializationFactory) sf);
        }
        return (SerializationFactory) sf;
      }
      javaClass = javaClass.getSuperclass();
    }
    return defaultFactory;
  }


  /**
   * Exact match only, with no superclass walk, so a subclass name gets the default even when its
   * parent has an override.
   */
  public SerializationFactory getFactory(String javaClass) {
    if (javaTypes == null) {
      return defaultFactory;
    }
    SerializationFactory result = (SerializationFactory) javaTypes.get(javaClass);
    if (result == null) {
      result = defaultFactory;
    }
    return result;
  }


  public SerializationFactory getDefaultFactory() {
    return defaultFactory;
  }

  
  public void addFactory(String javaClass, SerializationFactory factory) {
    // The table is created lazily on the first add; adding the same name again replaces the
    // earlier factory.
    if (javaTypes == null) {
      javaTypes = new Hashtable();
    }
    javaTypes.put(javaClass, factory);
  }


  public void addFactory(Class javaClass, SerializationFactory factory) {
    if (javaTypes == null) {
      javaTypes = new Hashtable();
    }
    // Keyed by Class.getName(), so this overload and the String one share entries; array classes
    // use names such as "[I".
    javaTypes.put(javaClass.getName(), factory);
  }

  
  public boolean isCustom(String javaClass) {
    if (javaTypes == null) {
      return false;
    }
    return javaTypes.containsKey(javaClass);
  }


  public boolean isCustom(Class javaClass) {
    // Primitives and interfaces never count as custom, even when an entry exists under their exact
    // name.
    if(javaClass.isPrimitive() || javaClass.isInterface()) {
      return false;
    }
    if (javaTypes == null) {
      return false;
    }
    while (javaClass != null && !(javaClass.getName().equals(ONAME))) {
      if (javaTypes.containsKey(javaClass.getName())) {
        return true;
      }
      javaClass = javaClass.getSuperclass();
    }
    return false;
  }


  public void releaseFactory(String javaClass) {
    if (javaTypes != null) {
      // Only the exact key is dropped; later class lookups for it and its subclasses fall through
      // to a higher ancestor or to the default.
      javaTypes.remove(javaClass);
    }
  }


  public void releaseFactory(Class javaClass) {
    if (javaTypes != null) {
      javaTypes.remove(javaClass.getName());
    }
  }


  public String toString() {
    StringBuffer result = new StringBuffer();
    // Example: namespace "urn:x", local part "T" and overrides "a.B" and "c.D" give "{urn:x}[T] =
    // [a.B,c.D]", in table order.
    result.append("{" + xmlTypeName.getNamespaceURI() + "}[" + xmlTypeName.getLocalPart() + "] = [");
    if (javaTypes != null) {
      Enumeration keys = javaTypes.keys();      
      while (keys.hasMoreElements()) {
        result.append(keys.nextElement().toString());
        if (keys.hasMoreElements()) {
          result.append(",");
        }
      }
    }
    result.append("]");      
    return result.toString();
  }
  
  public SerializerBase getSerializer(Class javaClass) {    
    SerializationFactory factory = getFactory(javaClass);        
    // Resolves through getFactory(Class), so superclass overrides apply here too.
    return (SerializerBase) factory.getSerializerAs(null);    
  }


  public SerializerBase getSerializer(String javaClass) {    
    SerializationFactory factory = getFactory(javaClass);    
    return (SerializerBase) factory.getSerializerAs(null);    
  }

  
  /**
   * Looks up the serializer for the class or its nearest registered superclass and
   * marks in the context whether a custom (typed) serializer is used.
   */
  public SerializerBase getSerializer(Class inputClass, SOAPSerializationContext context) {
    if (javaTypes == null) {
      // Every return path sets the type-use flag, so a value left in the context by an earlier
      // lookup is always overwritten.
      context.setTypeUse(false);
      return (SerializerBase) defaultFactory.getSerializerAs(null);
    }

    Class javaClass = inputClass;
    Object sf = null;
    while (javaClass != null && javaClass != Object.class) {
      sf = javaTypes.get(javaClass.getName());
      if (sf != null) {
        // The flag is true only when an override, not the default factory, supplies the
        // serializer.
        context.setTypeUse(true);
        // put sf in map for next use
        if (javaClass != inputClass) {
          addFactory(javaClass.getName(), (SerializationFactory) sf);
        }
        return (SerializerBase) ((SerializationFactory) sf).getSerializerAs(null);
      }
      javaClass = javaClass.getSuperclass();
    }
     
    context.setTypeUse(false);   
    return (SerializerBase) defaultFactory.getSerializerAs(null);    
  }

  public SerializerBase getSerializer(String inputClass, SOAPSerializationContext context) {
    if (javaTypes == null) {
      context.setTypeUse(false);
      return (SerializerBase) defaultFactory.getSerializerAs(null);
    }

    Object sf = null;
    // Null or java.lang.Object names skip the table and take the default, in line with the class
    // walk, which never reads an Object entry.
    if (inputClass == null || inputClass.equals(ONAME)) {
      // will go to default serializer factory
    } else {
      sf = javaTypes.get(inputClass);
      if (sf != null) {
        context.setTypeUse(true);
        return (SerializerBase) ((SerializationFactory) sf).getSerializerAs(null);
      }
    }   
    context.setTypeUse(false);   
    return (SerializerBase) defaultFactory.getSerializerAs(null);    
  }


  public DeserializerBase getDeserializer(Class javaClass) {    
    SerializationFactory factory = getFactory(javaClass);    
    return (DeserializerBase) factory.getDeserializerAs(null);    
  }


  public DeserializerBase getDeserializer(String javaClass) {
    // sf is the SerializationFactory
    if (javaTypes == null) {
      return (DeserializerBase) defaultFactory.getDeserializerAs(null);
    }    
    Object sf = null;
    // Same null and Object rule as getSerializer(String, context), but the context is left
    // untouched.
    if (javaClass == null || javaClass.equals(ONAME)) {
      // will go to default serializer factory
    } else {
      sf = javaTypes.get(javaClass);
      if (sf != null) {
        return (DeserializerBase) ((SerializationFactory) sf).getDeserializerAs(null);
      }
    }    
    return (DeserializerBase) defaultFactory.getDeserializerAs(null);    
  }


  public SerializerBase getDefaultSerializer() {
    return (SerializerBase) defaultFactory.getSerializerAs(null);
  }


  public DeserializerBase getDefaultDeserializer() {
    return (DeserializerBase) defaultFactory.getDeserializerAs(null);
  }



  public boolean hasInheritors() {
    return hasInheritors;
  }

  public void setHasInheritors(boolean hasInheritors) {
    this.hasInheritors = hasInheritors;
  }  

}
