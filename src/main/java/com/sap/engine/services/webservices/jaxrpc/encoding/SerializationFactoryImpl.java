/*
 * Builds a matching serializer and deserializer for one XML type from class names and hands them
 * out. Before init(ClassLoader) runs, the getters return null. init loads each named class, trying
 * the given loader first and this class's own loader second. It then instantiates the class
 * through a constructor of String parameters when init parameters exist, or through the
 * no-argument constructor otherwise. When both names match, a single object fills both roles. The
 * constructor that takes ready instances marks the factory initialized at once, and cloneSelf
 * either shares those instances or copies the names for a later init.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.util.IteratorImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.Serializer;

public class SerializationFactoryImpl implements SerializationFactory {

  public static final String MECHANISM = "com.sap.jaxrpc.multixml";

  /**
   * Remains null when the single-name constructor is used.
   */
  private QName xmlType = null;
  
  //INSTANCIATED DURING INITALIZATION (WILL BE INITALIZED ONLY ONCE)
  private SerializerBase serializer = null;
  private DeserializerBase deserializer = null;
  // store the names of the serializers/desrializers
  private String serializerName = null;
  private String deserializerName = null;

  private boolean isInitialized = false;

  // SHOULD CONTAIN INIT PARAMETERS FOR GIVEN SERIALIZER/DESERIALIZER
  // STRING MUST BE SEPARATED BY COMMA <,> AND PASSED TO SERIALIZER AS AN ARRAY
  // EXAMPLE init-param="one,two,three" - THIS WILL BE AN ARRAY {"one", "two", "three"}
  private String[] initParams = null;

  /**
   * Classes are loaded without running static initializers. A ClassNotFoundException or
   * NoClassDefFoundError from the primary loader leads to a second attempt, and a failure there
   * propagates to init.
   */
  private Class loadClass(String className, ClassLoader primaryLoader, ClassLoader secondaryLoader) throws ClassNotFoundException {
    Class result = null;
    try {
      // try to load first with primary loader
      result = Class.forName(className, false, primaryLoader);
    }
    catch (ClassNotFoundException e) {
      result = null;
    }
    catch (NoClassDefFoundError cne) {
      result = null;
    }
    if (result == null) {
      // try to load with secondary loader
      result = Class.forName(className, false, secondaryLoader);
    }
    return result;
  }

  public SerializationFactoryImpl() {
  }

  public SerializationFactoryImpl(QName xmlType, String sdName) {

    if (sdName == null || xmlType == null)
      throw new IllegalArgumentException("Can not create SerializationFactoryImpl with 'null' params !");

    this.serializerName =  sdName;
    this.deserializerName = sdName ;
    this.xmlType = xmlType;
    this.isInitialized = false;
    initParams = null;
  }

  /**
   * Unlike the other name constructors, this one does not reject a null name.
   */
  public SerializationFactoryImpl(String sdName) throws IllegalArgumentException {

    this.serializerName =  sdName ;
    this.deserializerName = sdName ;
    this.isInitialized = false;
    initParams = null;
  }

  /**
   * QName takes namespace first, so uri is passed as the namespace URI and localName as the local
   * part.
   */
  public SerializationFactoryImpl(String localName, String uri, String sdName) throws IllegalArgumentException {
    // Only the local name is checked; the namespace uri may be null.
    if (sdName == null || localName == null)
      throw new IllegalArgumentException(" Can not create SerializationFactoryImpl with 'null' params !");

    this.serializerName =  sdName ;
    this.deserializerName = sdName ;
    this.xmlType = new QName(uri, localName);
    this.isInitialized = false;
    initParams = null;
  }

  public SerializationFactoryImpl(QName xmlType, String serializerName, String deserializerName) throws IllegalArgumentException {
    if (serializerName == null || xmlType == null || deserializerName == null)
      throw new IllegalArgumentException(" Can not create SerializationFactoryImpl with 'null' params !");

      this.serializerName =  serializerName ;
      this.deserializerName = deserializerName ;
      this.xmlType = xmlType;
      this.isInitialized = false;
      initParams = null;
  }

  public SerializationFactoryImpl(QName xmlType, String serializerName, String deserializerName, String initParams) throws IllegalArgumentException {
    if (serializerName == null || xmlType == null || deserializerName == null)
      throw new IllegalArgumentException(" Can not create SerializationFactoryImpl with 'null' params !");

      this.serializerName =  serializerName ;
      this.deserializerName = deserializerName ;
      this.xmlType = xmlType;
      this.isInitialized = false;
      // A null or empty string keeps initParams null, so init uses the no-argument constructors.
      if (initParams != null && initParams.length() != 0)
          this.initParams = getInitParams(initParams);
  }

  public SerializationFactoryImpl(QName xmlType, String serializerName, String deserializerName, String[] initParams) throws IllegalArgumentException {
    if (serializerName == null || xmlType == null || deserializerName == null)
      throw new IllegalArgumentException(" Can not create SerializationFactoryImpl for "+xmlType+" with 'null' params !");

      this.serializerName =  serializerName ;
      this.deserializerName = deserializerName ;
      this.xmlType = xmlType;
      this.isInitialized = false;
      // An empty array is not turned into null; init then looks up a constructor with zero String
      // parameters, which is the public no-argument one.
      this.initParams = initParams;
  }

  // THIS METHOD PARSES INIT PARAMETERS FOR SERIALIZERS/DESERIALIZERS
  // "#" STANDS FOR null AND "^" FOR AN EMPTY STRING
  private String[] getInitParams (String initParams) {

    // StringTokenizer skips empty tokens, so "a,,b" gives two entries; that is why "^" is needed
    // to express an empty string. Example: "a,#,^" becomes {"a", null, ""}.
    StringTokenizer tokenizer = new StringTokenizer(initParams, "," , false);
    int tokenCount =  tokenizer.countTokens();
    String[] result = new String[tokenCount];
    int i = 0 ;
    while (tokenizer.hasMoreTokens()) {
      result[i] = tokenizer.nextToken();
      if ("#".equals(result[i]))
        result[i] = null;
      if ("^".equals(result[i]))
        result[i] = "";
      i++;
    }
    return result;
  }

  /**
   * The xmlType is not checked here. The stored names are taken from the runtime classes of the
   * given instances.
   */
  public SerializationFactoryImpl(QName xmlType, Serializer serializer, Deserializer deserializer) {
    if (serializer == null || deserializer == null)
      throw new IllegalArgumentException(" Do not create SerializationFactoryImpl without giving serializer or deserializer !");
    if (!(serializer instanceof SerializerBase) || !(deserializer instanceof DeserializerBase))
      throw new IllegalArgumentException(" Both serializer and deserializer must implement SerializerBase and DeserializerBase !");

    this.serializerName = serializer.getClass().getName();
    this.serializer = (SerializerBase) serializer;
    this.deserializer = (DeserializerBase) deserializer;
    this.deserializerName = deserializer.getClass().getName();
    this.xmlType = xmlType;
    isInitialized = true;
  }

  // PUBLIC CONSTRUCTOR EXPECTS TO PASS AN ARRAY OF STRINGS
  // THIS METHOD WILL PASS THIS ARRAY OF STRINGS AS A PARAMETER TO SERIALIZER/DESERIALIZER CONSTRUCTOR !
  private Object getInstanceInitParams (Class serializerClass)
    throws NoSuchMethodException, TypeMappingException, IllegalAccessException, InstantiationException, InvocationTargetException {

    // The constructor signature has one String parameter per init parameter; for example, two
    // parameters require a constructor taking (String, String).
    Class[] p = new Class [initParams.length];
    for (int i = 0 ; i < initParams.length ; i++) p[i] = String.class;
    Constructor constructor = serializerClass.getConstructor(p);
    if (constructor == null)
      throw new TypeMappingException("webservices_3302", serializerClass.getName());
    // The String array is passed as the whole argument array, so each element becomes one
    // constructor argument.
    return constructor.newInstance(initParams);
  }

  public void init(ClassLoader classLoader) throws TypeMappingException {

    // The check relies only on the flag, so a failed init can be called again.
    if (isInitialized)
      throw new TypeMappingException(" Object is olready initialized and Serializers and Deserializers are loaded. Can not initialize twise !");
    if (classLoader == null)
      throw new IllegalArgumentException(" Do not pass null ClassLoader to init method of SerializationFactoryImpl !");
    try {

      // serializerName should be equals to deserializerName - but code applies this possible possibility for differences
      if (serializerName.equals(deserializerName)) {
        Class serializerClass = null;
        // The fallback loader is the one that loaded this factory class.
        serializerClass = loadClass(serializerName, classLoader, this.getClass().getClassLoader());
        if (initParams != null) {
          Object object = getInstanceInitParams(serializerClass);
          serializer = (SerializerBase) object;
          // With a shared name, one object must implement both base types; a ClassCastException
          // here is not caught and leaves the factory uninitialized.
          deserializer = (DeserializerBase) object;
        }
        else {
          Object object = null;
          object = serializerClass.newInstance(); // CASTING HERE TO CHECK ON FIST INIT IF DETERMINED CLASSES IMPLEMENTS WHAT THEY SHOULD
          serializer = (SerializerBase) object;
          deserializer = (DeserializerBase) object;
        }
      }
      else {

        Class serializerClass = loadClass(serializerName, classLoader, this.getClass().getClassLoader());
        if (initParams != null) {
          Object object = getInstanceInitParams(serializerClass);
          // In the separate-class path, both classes receive the same init parameters, so each
          // must offer a constructor with that many String parameters.
          serializer = (SerializerBase) object;
        }
        else {
          Object object = serializerClass.newInstance();
          serializer = (SerializerBase) object;
        }

        // If this load or instantiation fails, the serializer field keeps the instance just
        // created while isInitialized stays false.
        Class deserializerClass = loadClass(deserializerName, classLoader, this.getClass().getClassLoader());
        if (initParams != null) {
          Object object = getInstanceInitParams(deserializerClass);
          deserializer = (DeserializerBase) object;
        }
        else {
          Object object = deserializerClass.newInstance();
          deserializer = (DeserializerBase) object;
        }

      }
    }
    catch (ClassNotFoundException e) {
      // Every failure is wrapped in a TypeMappingException that carries the serializer name and
      // the cause.
      throw new TypeMappingException("webservices_3301", e, serializerName);
    }
    catch (InstantiationException e) {
      throw new TypeMappingException("webservices_3302", e, serializerName);
    }
    catch (IllegalAccessException e) {
      throw new TypeMappingException("webservices_3301", e, serializerName);
    }
    catch (NoSuchMethodException e) {
      throw new TypeMappingException("webservices_3301", e, serializerName);
    }
    catch (SecurityException e) {
      throw new TypeMappingException("webservices_3301", e, serializerName);
    }
    catch (InvocationTargetException e) {
      throw new TypeMappingException("webservices_3301", e, serializerName);
    }
    // Reached only when both fields have been set without an exception.
    isInitialized = true;
  }

  public boolean isInitialized() {
    return isInitialized;
  }

  /**
   * The mechanism type is ignored; the same instance is returned for any value, and null before
   * init.
   */
  public Serializer getSerializerAs(String mechanismType) {
    return serializer;
  }

  public SerializerBase getSerializer() {
    return serializer;
  }
  
  public Deserializer getDeserializerAs(String mechanismType) {
    return deserializer;
  }

  public DeserializerBase getDeserializer() {
    return deserializer;
  }
  
  /**
   * The result always contains just the single MECHANISM value.
   */
  public Iterator getSupportedMechanismTypes() {
    IteratorImpl result = new IteratorImpl();
    result.addObject(MECHANISM);
    return result;
  }
  
  /**
   * An initialized clone shares the serializer instances; an uninitialized clone keeps initParams
   * and needs its own init call.
   */
  public SerializationFactory cloneSelf() {
    SerializationFactoryImpl result;
    if (isInitialized)
      result = new SerializationFactoryImpl(xmlType, serializer, deserializer);
    else {
      result = new SerializationFactoryImpl();
      result.serializerName = serializerName;
      result.deserializerName = deserializerName;
      result.xmlType = xmlType;
      // The initParams array is shared with the clone rather than rebuilt.
      result.initParams = initParams;
    }
    return result;
  }
  
  public String getSerializerName() {
    return this.serializerName;
  }
  
  public String getDeserializerName() {
    return this.deserializerName;
  }
  
}
