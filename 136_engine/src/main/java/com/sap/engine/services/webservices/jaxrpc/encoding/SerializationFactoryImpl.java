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

/**<p> Implementation of SerializationFactory.</p>
 * 
 * 
 */


public class SerializationFactoryImpl implements SerializationFactory
{
  public  final static String MECHANISM="com.sap.jaxrpc.multixml";
  private QName xmlType;
  private SerializerBase serializer;
  private DeserializerBase deserializer;
  private String serializerName;
  private String deserializerName;
  
  private boolean isInitialized;
  private String[] initParams;
  
  /* 
   * Load a class by name, trying the first loader and then the second one.
   * @return the loaded class. 
   * @exception ClassNotFoundException if problem occurs. 
   */
  private Class loadClass(String name, ClassLoader first, ClassLoader second) throws ClassNotFoundException {
    Class toReturn = null;
    try{
      toReturn = Class.forName(name, false, first);
    } catch(ClassNotFoundException e){
      toReturn = null;
    } catch (NoClassDefFoundError ncdfe) {
      toReturn = null;
    }
    if (toReturn == null) {
      toReturn = Class.forName(name, false, second);
    }
    return toReturn;
  }

  public SerializationFactoryImpl(){
    xmlType = null;
    serializer = null;
    deserializer = null;
    serializerName = null;
    deserializerName = null;
    this.isInitialized = false;
    this.initParams = null;
  }
  
  public SerializationFactoryImpl(QName xmlType, String defaultSerDeser){
    if ((defaultSerDeser == null) || (xmlType == null) ) {
      throw new IllegalArgumentException("Can not create SerializationFactoryImpl with 'null' params !");
    } else {
      this.serializerName = defaultSerDeser;
      this.deserializerName = defaultSerDeser;
      this.xmlType = xmlType;
      this.isInitialized = false;
      this.initParams = null;
    }
  }

  /**
   * @param defaultSerDeser
   */
  public SerializationFactoryImpl(String defaultSerDeser) throws IllegalArgumentException {
    this.serializerName = defaultSerDeser;
    this.deserializerName = defaultSerDeser;
    this.isInitialized = false;
    this.initParams = null;
  }
  
  /**
   * @param localName
   * @param uri
   * @param defaultSerDeser
   */
  public SerializationFactoryImpl(String localName, String uri, String defaultSerDeser) 
    throws IllegalArgumentException 
  {
    if ((defaultSerDeser == null) || (localName == null) ) {
      throw new IllegalArgumentException(" Can not create SerializationFactoryImpl with 'null' params !");
    } else {
      this.serializerName = defaultSerDeser;
      this.deserializerName = defaultSerDeser;
      // The QName constructor takes the namespace first, so uri is used as the namespace URI
      // and localName as the local part.
      this.xmlType = new QName(uri, localName);
      this.isInitialized = false;
      this.initParams = null;
    }
  }
  
  /**
   * @param xmlType
   * @param serializer Class name for serializer (FQN)
   * @param deserializer Class name for deserializer (FQN)
   */
  public SerializationFactoryImpl(QName xmlType, String serializer, String deserializer) 
    throws IllegalArgumentException 
  {
    if ((serializer == null) || (xmlType == null) || (deserializer == null)) {
      throw new IllegalArgumentException(" Can not create SerializationFactoryImpl with 'null' params !");
    } else {
      this.serializerName = serializer;
      this.deserializerName = deserializer;
      this.xmlType = xmlType;
      this.isInitialized = false;
      this.initParams = null;
    }
  }
  
  /**
   * @param xmlType
   * @param serializer Class name for serializer (FQN)
   * @param deserializer Class name for deserializer (FQN)
   * @param initParamsList Comma-separated list of initialization parameters
   */
  public SerializationFactoryImpl(QName xmlType, String serializer, String deserializer, String initParamsList) throws IllegalArgumentException {
    if ((serializer == null) || (xmlType == null) || (deserializer == null)) {
      throw new IllegalArgumentException(" Can not create SerializationFactoryImpl with 'null' params !");
    } else {
      this.serializerName = serializer;
      this.deserializerName = deserializer;
      this.xmlType = xmlType;
      this.isInitialized = false;
      if (initParamsList != null && initParamsList.length() != 0) {
        this.initParams = getInitParams(initParamsList);
      }
    }
  }

  /**
   * Empty tokens are dropped. Example: "a,,b" gives {"a","b"}.
   */
  private String[] getInitParams(String initParams) {
    StringTokenizer tokenizer = new StringTokenizer(initParams, ",", false);
    String [] ret = new String[tokenizer.countTokens()];
    int i = 0;
    while(tokenizer.hasMoreTokens()){
      ret[i++] = tokenizer.nextToken();
    }
    return ret;
  }

  /**
   * Already-built instances count as initialized, so init must not be called on a factory made
   * this way.
   */
  public SerializationFactoryImpl(QName xmlType, Serializer serializer, Deserializer deserializer)
  {
    if ((serializer == null) || (deserializer == null))
    {
      throw new IllegalArgumentException(" Do not create SerializationFactoryImpl without giving serializer or deserializer !");
    }
    else
    {
      if ((serializer instanceof SerializerBase) && (deserializer instanceof DeserializerBase))
      {
        this.serializerName = serializer.getClass().getName();
        this.serializer = (SerializerBase) serializer;
        this.deserializer = (DeserializerBase) deserializer;
        this.deserializerName = deserializer.getClass().getName();
        this.xmlType     = xmlType;
        this.isInitialized = true;
      } else {
        throw new IllegalArgumentException(" Both serializer and deserializer must implement SerializerBase and DeserializerBase !");
      }
    }
  }

    /**
     * Create an instance of given Class with initParams initialization parameters (for internal use only)
     * @param t the Class of object to be created.
     * @throws NoSuchMethodException in case there is no public constructor with such parameters declared on <i>t</i>.
     * @throws TypeMappingException in case no matching constructor is returned.
     */
    //it is with the same instance since these classes implements on interface for serialization
    //and another for deserialization
    private Object getInstanceInitParams(Class t) throws NoSuchMethodException, TypeMappingException, 
      IllegalAccessException, InstantiationException, InvocationTargetException
    {
      //only called when initParams is not null, no need of checking for it !
        int length = initParams.length;
        Class[] p = new Class[length];
        for (int x = 0; x < length; x++) {
            p[x] = String.class;
        }
        Constructor c = t.getConstructor(p);
        if (c == null) {
            throw new TypeMappingException("webservices_3302", t.getName());
        }
        return c.newInstance(initParams);
    }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.webservices.jaxrpc.encoding.SerializationFactory#init(java.lang.ClassLoader)
   */
  public void init(ClassLoader classLoader) throws TypeMappingException
  {
    if(this.isInitialized) throw new TypeMappingException(" Object is olready initialized and Serializers and Deserializers are loaded. Can not initialize twise !");
    if(classLoader == null) throw new IllegalArgumentException(" Do not pass null ClassLoader to init method of SerializationFactoryImpl !");
    try{
      // When both names are equal, one object serves as serializer and deserializer, so it must
      // implement both types, or the cast throws ClassCastException.
      if(serializerName.equals(deserializerName)){
        Class ser = null;
          // The application loader is tried first, then the loader of this class.
          ser = loadClass(serializerName, classLoader, this.getClass().getClassLoader());
          Object object;
          if (initParams != null) {
            object = getInstanceInitParams(ser);
            this.serializer = (SerializerBase) object;
            this.deserializer = (DeserializerBase) object;
          } else {
            object = ser.newInstance();
            this.serializer = (SerializerBase) object;
            this.deserializer = (DeserializerBase) object;
          }
      } else {
        Class ser = null;
          ser = loadClass(this.serializerName, classLoader, this.getClass().getClassLoader());
          Object object;
          if (initParams != null) {
            object = getInstanceInitParams(ser);
            this.serializer = (SerializerBase) object;
          } else {
            object = ser.newInstance();
            this.serializer = (SerializerBase) object;
          }
        Class deser = null;
          deser = loadClass(this.deserializerName, classLoader, this.getClass().getClassLoader());
          if (initParams != null) {
            object = getInstanceInitParams(deser);
            this.deserializer = (DeserializerBase) object;
          } else {
            object = deser.newInstance();
            this.deserializer = (DeserializerBase) object;
          }
      }
    } catch(ClassNotFoundException cnfe){
      throw new TypeMappingException("webservices_3301", cnfe, serializerName);
    } catch(InstantiationException ie){
      throw new TypeMappingException("webservices_3302", ie, serializerName);
    } catch(IllegalAccessException ie){
      throw new TypeMappingException("webservices_3301", ie, serializerName);
    } catch(NoSuchMethodException nsme){
      throw new TypeMappingException("webservices_3301", nsme, serializerName);
    } catch (SecurityException se) {
      throw new TypeMappingException("webservices_3301", se, serializerName);
    } catch (InvocationTargetException e) {
      throw new TypeMappingException("webservices_3301", e, serializerName);
    }
    
    // Set only after both instances are created, so a failed init can be retried.
    this.isInitialized = true;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.webservices.jaxrpc.encoding.SerializationFactory#isInitialized()
   */
  public boolean isInitialized()
  {
    return this.isInitialized;
  }

  /* (non-Javadoc)
   * @see javax.xml.rpc.encoding.SerializerFactory#getSerializerAs(java.lang.String)
   */
  public Serializer getSerializerAs(String mechanismType)
  {
    // TODO Check mechanism type !
    return this.serializer;
  }
  
  public SerializerBase getSerializer(){
    return this.serializer;
  }

  /* (non-Javadoc)
   * @see javax.xml.rpc.encoding.DeserializerFactory#getDeserializerAs(java.lang.String)
   */
  public Deserializer getDeserializerAs(String mechanismType)
  {
    // TODO Check mechanism type !
    return this.deserializer;
  }
  
  public DeserializerBase getDeserializer(){
    return this.deserializer;
  }

  /* (non-Javadoc)
   * @see javax.xml.rpc.encoding.DeserializerFactory#getSupportedMechanismTypes()
   */
  public Iterator getSupportedMechanismTypes()
  {
    IteratorImpl iterator = new IteratorImpl();
    iterator.addObject(MECHANISM);
    return iterator;
  }
  
  /**
   * An initialized factory shares the same serializer and deserializer objects with the clone. An
   * uninitialized one keeps the names and the initialization parameters.
   */
  public SerializationFactory cloneSelf(){
    SerializationFactoryImpl result;
    if(isInitialized) {
      result = new SerializationFactoryImpl(this.xmlType, this.serializer, this.deserializer);
    } else {
      // Fields are copied directly, since xmlType is null for factories built from a name only.
      result = new SerializationFactoryImpl();
      result.xmlType = this.xmlType;
      result.serializerName = this.serializerName;
      result.deserializerName = this.deserializerName;
      result.initParams = this.initParams;
    }
    return result;
  }

  /**
   * @return Returns the serializerName.
   */
  public String getSerializerName()
  {
    return serializerName;
  }

  /**
   * @return Returns the deserializerName.
   */
  public String getDeserializerName()
  {
    return deserializerName;
  }
}
