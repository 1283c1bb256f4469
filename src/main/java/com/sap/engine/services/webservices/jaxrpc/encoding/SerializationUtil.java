/*
 * Moves data between Java beans or GenericObject instances and SOAP XML, written either to an
 * XMLTokenWriter or to DOM elements. Per-field helpers read and write bean properties by
 * reflection through FieldDescriptor and ClassInfo, and pick an XMLTypeMapping and SerializerBase
 * for each value. They cache mappings in caller-owned arrays indexed by field position. Several
 * helpers switch the context's type-use and encoded flags for nested values and restore them
 * afterwards. Shared static state is a type-name lookup table, a constructor cache and a small
 * pool of reusable ArrayLists; the cache and the pool are reached only through synchronized
 * methods.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.lib.xml.util.BASE64Encoder;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;
import com.sap.engine.services.webservices.jaxrpc.util.DocumentPool;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * This class provides helper methods for the serialization and deserialization routines.
 */

public class SerializationUtil {
  
  /**
   * Maps a type name to its class. Primitive names such as "int" map to their wrapper class, while
   * "int[]" maps to the primitive array class. Other entries are keyed by the fully qualified
   * class name, plus "[]" for the array class. getJavaClass reads this table, and a name that is
   * not listed yields null.
   */
  public static final Hashtable<String, Class> classHash = new Hashtable<String, Class>();

  static {
    // primitives
    classHash.put("byte", Byte.class);
    classHash.put("byte[]", byte[].class);
    classHash.put("long", Long.class);
    classHash.put("long[]", long[].class);
    classHash.put("int", Integer.class);
    classHash.put("int[]", int[].class);
    classHash.put("short", Short.class);
    classHash.put("short[]", short[].class);
    classHash.put("double", Double.class);
    classHash.put("double[]", double[].class);
    classHash.put("float", Float.class);
    classHash.put("float[]", float[].class);
    classHash.put("boolean", Boolean.class);
    classHash.put("boolean[]", boolean[].class);
    // semi-primitive
    classHash.put(String.class.getName(), String.class);
    classHash.put(String.class.getName() + "[]", String[].class);   
    classHash.put(BigInteger.class.getName(), BigInteger.class);
    classHash.put(BigInteger.class.getName() + "[]", BigInteger[].class);
    classHash.put(BigDecimal.class.getName(), BigDecimal.class);
    classHash.put(BigDecimal.class.getName() + "[]", BigDecimal[].class);
    // wrapper
    classHash.put(Byte.class.getName(), Byte.class);
    classHash.put(Byte.class.getName() + "[]", Byte[].class); 
    classHash.put(Long.class.getName(), Long.class);
    classHash.put(Long.class.getName() + "[]", Long[].class);      
    classHash.put(Integer.class.getName(), Integer.class);
    classHash.put(Integer.class.getName() + "[]", Integer[].class); 
    classHash.put(Short.class.getName(), Short.class);
    classHash.put(Short.class.getName() + "[]", Short[].class);        
    classHash.put(Double.class.getName(), Double.class);
    classHash.put(Double.class.getName() + "[]", Double[].class);      
    classHash.put(Float.class.getName(), Float.class);
    classHash.put(Float.class.getName() + "[]", Float[].class);      
    classHash.put(Boolean.class.getName(), Boolean.class);
    classHash.put(Boolean.class.getName() + "[]", Boolean[].class);
    // the SAP's GenericObject
    classHash.put(GenericObject.class.getName(), GenericObject.class);
    classHash.put(GenericObject.class.getName() + "[]", GenericObject[].class);   
    // non-primitive
    classHash.put(Calendar.class.getName(), Calendar.class);
    classHash.put(Calendar.class.getName() + "[]", Calendar[].class);
    classHash.put(URI.class.getName(), URI.class);
    classHash.put(URI.class.getName() + "[]", URI[].class);    
    classHash.put(QName.class.getName(), QName.class);
    classHash.put(QName.class.getName() + "[]", QName[].class);      
    // collections
    classHash.put(ArrayList.class.getName(), ArrayList.class);
    classHash.put(List.class.getName(), List.class);   
    classHash.put(LinkedList.class.getName(), LinkedList.class);
    classHash.put(Stack.class.getName(), Stack.class);
    classHash.put(HashSet.class.getName(), HashSet.class);
    classHash.put(Vector.class.getName(), Vector.class);
    // DOM Elements
    classHash.put(Element.class.getName(), Element.class);
    classHash.put(Element.class.getName() + "[]", Element[].class);
    classHash.put(Node.class.getName(), Node.class);
    classHash.put(Node.class.getName() + "[]", Node[].class);
    // class
    classHash.put(Object.class.getName(), Object.class);
    classHash.put(Object.class.getName() + "[]", Object[].class);
  }
  
  /**
   * Parameter list for the single-String constructors that ConstructorCache looks up. It must stay
   * declared above creator, because static fields initialize in textual order and the cache's
   * constructor reads this array while creator is being built.
   */
  protected static final Class[] STRING_CONSTRUCTOR_PARAMETER_CLASS = { String.class };
  
  /**
   * Lower-case hex digit table indexed by a 4-bit value from 0 to 15; both encodeHex variants use
   * it.
   */
  private static final char[] CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
  
  /**
   * One shared cache used by _createObject. It is built during class initialization, so a failure
   * in its constructor makes the whole class fail to load.
   */
  private static final ConstructorCache creator = new ConstructorCache();
  
  /**
   * Prefix that setTypeUse binds when an xsi:type namespace has no prefix yet or is bound to the
   * element prefix below.
   */
  public static final String PREFFERRED_XSI_TYPE_TNS = "tns";
  /**
   * Prefix that declareChildNamespaces binds to a child element namespace; setTypeUse avoids
   * reusing it for type names.
   */
  public static final String PREFFERRED_ELEMENT_PNS = "pns";
  
  /**
   * Holds the public String constructors of the simple value classes, so _createObject can build,
   * for example, an Integer from "42" without a reflective lookup on every call.
   */
  private final static class ConstructorCache {
    
    /**
     * Filled only in the constructor and only read afterwards. A class that was not put here has
     * no entry, so getInstance finds a null constructor for it.
     */
    private Hashtable<Class, Constructor> constructors = new Hashtable<Class, Constructor>();
    /**
     * A single argument array reused by every call. This is why getInstance is synchronized: two
     * threads would otherwise overwrite each other's argument before newInstance reads it.
     */
    private Object[] args = new Object[1];

    public ConstructorCache() {
      // Every listed class is expected to expose a public String constructor, so any lookup
      // failure aborts construction with a RuntimeException.
      try {
        constructors.put(Byte.class, Byte.class.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS));
        constructors.put(String.class, String.class.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS));
        constructors.put(Long.class, Long.class.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS));
        constructors.put(Integer.class, Integer.class.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS));
        constructors.put(Short.class, Short.class.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS));
        constructors.put(Double.class, Double.class.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS));
        constructors.put(Float.class, Float.class.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS));
        constructors.put(BigInteger.class, BigInteger.class.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS));
        constructors.put(BigDecimal.class, BigDecimal.class.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS));
        constructors.put(Boolean.class, Boolean.class.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS));
      } catch (Exception e) {
        throw new RuntimeException("Unable to initialize class SerializationUtil !");
      }
    }
    
    /**
     * Applies the cached String constructor to param; for example (Double.class, "1.5") gives the
     * Double 1.5. For an unregistered class the constructor is null. That failure, and a parse
     * error wrapped by reflection in InvocationTargetException, both reach the caller as an
     * Exception.
     */
    public synchronized Object getInstance(Class javaClass, String param) throws Exception {
      Constructor classConstructor = constructors.get(javaClass);
      args[0] = param;
      return classConstructor.newInstance(args);
    }
    
  }

  /**
   * Asks the bean whether an optional property is set by calling the descriptor's no-argument
   * check method, which must return a Boolean. Without a check method the property counts as
   * present. Reflection failures become XmlMarshalException, and an InvocationTargetException is
   * passed on as the cause.
   */
  public final static boolean _checkField(FieldDescriptor descriptor, Object beanObject) throws MarshalException {
    Method checkMethod = descriptor.getCheckMethod();
    if (checkMethod != null) {
      try {
        // Passing null as the argument array invokes the method with no arguments.
        Boolean result = (Boolean) checkMethod.invoke(beanObject, null);
        return result.booleanValue();
      } catch (IllegalAccessException e) {
        throw new XmlMarshalException("webservices_3100", checkMethod.getName(), beanObject.getClass().getName());
      } catch (IllegalArgumentException e) {
        throw new XmlMarshalException("webservices_3101", e, checkMethod.getName(), beanObject.getClass().getName(), e.getClass().getName()); 
      } catch (InvocationTargetException e) {
        throw new XmlMarshalException("webservices_3101", e, checkMethod.getName(), beanObject.getClass().getName(), e.getClass().getName());
      }
    } else {
      return true;
    }
  }
  
  /**
   * Same check, but propertyName is first resolved through classInfo. A property the class info
   * does not know returns false, so callers treat it as absent instead of failing.
   */
  public final static boolean _checkField(ClassInfo classInfo, Object beanObject, String propertyName) throws MarshalException {
    FieldDescriptor descriptor = classInfo.getField(propertyName);
    if (descriptor == null) {
      return false;
    }
    Method checkMethod = descriptor.getCheckMethod();
    if (checkMethod != null) {
      try {
        Boolean result = (Boolean) checkMethod.invoke(beanObject, null);
        return result.booleanValue();
      } catch (IllegalAccessException e) {
        throw new XmlMarshalException("webservices_3100", checkMethod.getName(), beanObject.getClass().getName());
      } catch (IllegalArgumentException e) {
        throw new XmlMarshalException("webservices_3101", e, checkMethod.getName(), beanObject.getClass().getName(), e.getClass().getName()); 
      } catch (InvocationTargetException e) {
        throw new XmlMarshalException("webservices_3101", e, checkMethod.getName(), beanObject.getClass().getName(), e.getClass().getName());
      }
    } else {
      return true;
    }
  }
  
  /**
   * Reads a property value, preferring the reflected data field and falling back to a read method
   * only when that method takes no parameters. If neither exists, the NoSuchFieldException thrown
   * below becomes the same marshal error as a missing property. Every reflection failure is
   * rewrapped as XmlMarshalException, naming the read method or, when there is none, the field.
   */
  public final static Object _getFieldObject(FieldDescriptor field, Object beanObject) throws MarshalException {
    Method readMethod = field.getReadMethod();
    Field fieldReflect = field.getDataField();
    try {
      if (fieldReflect != null) {
        return fieldReflect.get(beanObject);
      } else {
        if ((readMethod != null) && (readMethod.getParameterTypes().length == 0)) {
          return readMethod.invoke(beanObject, null);
        } else {
          throw new NoSuchFieldException("No read approach to field " + field.getName());
        }
      }
    } catch (NoSuchFieldException e) {
      throw new XmlMarshalException("webservices_3102", beanObject.getClass().getName(), field.getName(), field.getFieldType().getName());
    } catch (SecurityException e) {
      throw new XmlMarshalException("webservices_3100", (readMethod != null) ? readMethod.getName() : field.getName(), beanObject.getClass().getName());
    } catch (IllegalAccessException e) {
      throw new XmlMarshalException("webservices_3100", (readMethod != null) ? readMethod.getName() : field.getName(), beanObject.getClass().getName());
    } catch (IllegalArgumentException e) {
      throw new XmlMarshalException("webservices_3101", e, (readMethod != null) ? readMethod.getName() : field.getName(), beanObject.getClass().getName(), e.getClass().getName()); 
    } catch (InvocationTargetException e) {
      // This exception can only come from readMethod.invoke, so readMethod is non-null here.
      throw new XmlMarshalException("webservices_3101", e, readMethod.getName(), beanObject.getClass().getName(), e.getClass().getName());
    }
  }
 
  /**
   * Name-based variant. An unknown propertyName throws at once, with "NA" in place of the field
   * type, because there is no descriptor to take the type from.
   */
  public final static Object _getFieldObject(ClassInfo classInfo, Object beanObject, String propertyName) throws MarshalException {
    FieldDescriptor field = classInfo.getField(propertyName);
    if (field == null) {
      throw new XmlMarshalException("webservices_3102", beanObject.getClass().getName(), propertyName, "NA");
    }
    Method readMethod = field.getReadMethod();
    Field fieldReflect = field.getDataField();
    try {
      if (fieldReflect != null) {
        return fieldReflect.get(beanObject);
      } else {
        if ((readMethod != null) && (readMethod.getParameterTypes().length == 0)) {
          return readMethod.invoke(beanObject, null);
        } else {
          throw new NoSuchFieldException("No read approach to field " + field.getName());        
        }
      }
    } catch (NoSuchFieldException e) {
      throw new XmlMarshalException("webservices_3102", beanObject.getClass().getName(), propertyName, field.getFieldType().getName());
    } catch (SecurityException e) {
      throw new XmlMarshalException("webservices_3100", (readMethod != null) ? readMethod.getName() : field.getName(), beanObject.getClass().getName());
    } catch (IllegalAccessException e) {
      throw new XmlMarshalException("webservices_3100", (readMethod != null) ? readMethod.getName() : field.getName(), beanObject.getClass().getName());
    } catch (IllegalArgumentException e) {
      throw new XmlMarshalException("webservices_3101", e, (readMethod != null) ? readMethod.getName() : field.getName(), beanObject.getClass().getName(), e.getClass().getName()); 
    } catch (InvocationTargetException e) {
      throw new XmlMarshalException("webservices_3101", e, readMethod.getName(), beanObject.getClass().getName(), e.getClass().getName());
    }
  }
  
  /**
   * Mirror of _getFieldObject. It stores content through the reflected data field if there is one,
   * otherwise through a write method with exactly one parameter, and reports failures as
   * XmlUnmarshalException. A value whose type does not fit the field or parameter surfaces as
   * IllegalArgumentException.
   */
  public final static void _setFieldObject(FieldDescriptor field, Object beanObject, Object content) throws UnmarshalException {
    Method writeMethod = field.getWriteMethod();
    Field fieldReflect = field.getDataField();
    try {
      if (fieldReflect != null) {
        fieldReflect.set(beanObject, content);
      } else {
        if ((writeMethod != null) && (writeMethod.getParameterTypes().length == 1)) {
          writeMethod.invoke(beanObject, content);
        } else {
          throw new NoSuchFieldException("No write approach to field " + field.getName());        
        }
      }
    } catch (NoSuchFieldException e) {
      throw new XmlUnmarshalException("webservices_3102", beanObject.getClass().getName(), field.getName(), field.getFieldType().getName());
    } catch (SecurityException e) {
      throw new XmlUnmarshalException("webservices_3100", (writeMethod != null) ? writeMethod.getName() : field.getName(), beanObject.getClass().getName());
    } catch (IllegalAccessException e) {
      throw new XmlUnmarshalException("webservices_3100", (writeMethod != null) ? writeMethod.getName() : field.getName(), beanObject.getClass().getName());
    } catch (IllegalArgumentException e) {
      throw new XmlUnmarshalException("webservices_3101", e, (writeMethod != null) ? writeMethod.getName() : field.getName(), beanObject.getClass().getName(), e.getClass().getName()); 
    } catch (InvocationTargetException e) {
      throw new XmlUnmarshalException("webservices_3101", e, writeMethod.getName(), beanObject.getClass().getName(), e.getClass().getName());
    }
  }
  
  /**
   * Name-based variant of the setter. An unknown propertyName throws before any reflection is
   * tried.
   */
  public final static void _setFieldObject(ClassInfo classInfo, Object beanObject, String propertyName, Object content) throws UnmarshalException {
    FieldDescriptor field = classInfo.getField(propertyName);
    if (field == null) {
      throw new XmlUnmarshalException("webservices_3102", beanObject.getClass().getName(), propertyName, "NA");
    }
    Method writeMethod = field.getWriteMethod();
    Field fieldReflect = field.getDataField();
    try {
      if (fieldReflect != null) {
        fieldReflect.set(beanObject, content);
      } else {
        if ((writeMethod != null) && (writeMethod.getParameterTypes().length == 1)) {
          writeMethod.invoke(beanObject, content);
        } else {
          throw new NoSuchFieldException("No write approach to field " + field.getName());        
        }
      }
    } catch (NoSuchFieldException e) {
      throw new XmlUnmarshalException("webservices_3102", beanObject.getClass().getName(), field.getName(), field.getFieldType().getName());
    } catch (SecurityException e) {
      throw new XmlUnmarshalException("webservices_3100", (writeMethod != null) ? writeMethod.getName() : field.getName(), beanObject.getClass().getName());
    } catch (IllegalAccessException e) {
      throw new XmlUnmarshalException("webservices_3100", (writeMethod != null) ? writeMethod.getName() : field.getName(), beanObject.getClass().getName());
    } catch (IllegalArgumentException e) {
      throw new XmlUnmarshalException("webservices_3101", e, (writeMethod != null) ? writeMethod.getName() : field.getName(), beanObject.getClass().getName(), e.getClass().getName()); 
    } catch (InvocationTargetException e) {
      throw new XmlUnmarshalException("webservices_3101", e, writeMethod.getName(), beanObject.getClass().getName(), e.getClass().getName());
    }
  }
  
  /**
   * Serializes each array element to text and joins the results with single spaces; for example an
   * int[] of 1, 2, 3 gives "1 2 3". java.lang.reflect.Array lets it handle primitive and object
   * arrays alike. An empty array yields an empty string.
   */
  public final static String _serializeList(Object array,
                      SerializerBase serializer, 
                      SOAPSerializationContext context) throws MarshalException, ArrayIndexOutOfBoundsException, IllegalArgumentException {
    StringBuffer result = new StringBuffer();
    int arraySize = Array.getLength(array);
    for (int i = 0; i < arraySize; i++) {
      // The separator goes before every element except the first, so the result has no leading or
      // trailing space.
      if (i > 0) {
        result.append(" ");
      }
      result.append(serializer.serialize(Array.get(array, i), context));
    }
    return result.toString();
  }
  
  /**
   * Inverse of _serializeList. It splits content on spaces, deserializes each token as
   * resultClass's component type and copies the results into a new array of that type. resultClass
   * must be an array class, otherwise the component type is null. Runs of spaces produce no empty
   * tokens, and an empty string yields a zero-length array.
   */
  public static Object _deserializeList(Class resultClass,
                     String content,
                     DeserializerBase deserializer,
                     SOAPDeserializationContext context) throws UnmarshalException {
    // Only the space character separates tokens; tabs and line breaks stay inside a token.
    StringTokenizer tk = new StringTokenizer(content, " ", false);
    ArrayList result = new ArrayList();
    Class componentType = resultClass.getComponentType();
    while (tk.hasMoreElements()) {
      String next = tk.nextToken();
      Object element = deserializer.deserialize(next, context, componentType);
      result.add(element);
    }
    // The values are copied with Array.set so that primitive component types, such as int for
    // int[], receive unwrapped values.
    Object resultArr = Array.newInstance(componentType, result.size());
    for (int j = 0; j < result.size(); j++) {
      Array.set(resultArr, j, result.get(j));
    }
    return resultArr;
  }
  
  /**
   * Writes a template instead of data. array must be the XMLTokenWriter to fill, and defaultCount
   * entries are written. Each entry is an OBJECT wrapper naming the field, containing the field
   * element, which holds either a VALUE placeholder with the type and default value (for generated
   * simple types) or whatever the serializer's two-argument serialize writes. The returned string
   * is a fixed marker; the real result is in the writer.
   */
  public final static String _serializeArray(Object array, 
                          FieldInfo field, 
                          int defaultCount, 
                          SOAPSerializationContext context) throws MarshalException {
    XMLTokenWriter output = null;
    if (array instanceof XMLTokenWriter) {
      output = (XMLTokenWriter) array;
    } else {
      throw new MarshalException("Object passed to template generator must be XMLTokenWriter instance");
    }
    TypeMapping typeMapping = context.getTypeMapping();
    QName fieldType = new QName(field.getTypeUri(), field.getTypeLocalName());
    int arraySize = defaultCount;
    // get serializer factory
    SerializerFactory defaultFactory = typeMapping.getSerializer(SerializationUtil.class, fieldType);
    if (defaultFactory == null) {
      throw new XmlMarshalException("webservices_3104", fieldType.getLocalPart(), fieldType.getNamespaceURI(), "noname");
    }
    // get new serializer
    Object defaultSerializer = defaultFactory.getSerializerAs(null);
    try {
      for (int i = 0; i < arraySize; i++) {
        output.enter("http://sap-j2ee-engine/templates", "OBJECT");
        output.writeAttribute(null, "name", field.getFieldLocalName());
        output.enter(field.fieldUri, field.fieldLocalName);
        if (defaultSerializer instanceof GeneratedSimpleType) {
          output.enter("http://sap-j2ee-engine/templates", "VALUE");
          output.writeAttribute(null, "type", fieldType.getLocalPart());
          if (field.getDefaultValue() != null) {
            output.writeAttribute(null, "value", field.getDefaultValue());
          }
          output.leave();
        } else {
          ((SerializerBase) defaultSerializer).serialize(output, context);
        }
        // The two leave calls close the field element and then the OBJECT wrapper, the reverse of
        // the enter order.
        output.leave();
        output.leave();
      }
    } catch (IOException e) {
      throw new MarshalException("IO Error !", e);
    }
    return "Check Writer content !";
  }
  
  /**
   * Writes each array element as its own field element. The serializer for the array's component
   * type is fetched once. An element whose runtime class differs, such as a subclass stored in a
   * base-typed array, gets a serializer for its own class from the same mapping. A null element
   * becomes the field's default value, an xsi:nil element when the field is nillable, or an
   * XmlMarshalException naming the field and parentClassName.
   */
  public final static void _serializeArrayFast(Object array,
                         FieldInfo field,
                         XMLTokenWriter writer, 
                         SOAPSerializationContext context,
                         String parentClassName) throws IOException {
    int arraySize = Array.getLength(array);
    Class arrayType = array.getClass().getComponentType();
    
    XMLTypeMapping defaultMapping = context.getSerializerAll(field.getTypeQName(), field.typeJavaName);
    SerializerBase defaultSerializer = defaultMapping.getSerializer(arrayType, context);
    
    // The type-use flag as it stood on entry.
    boolean typeUse = context.getTypeUse();
    for (int i = 0; i < arraySize; i++) {
      Object content = Array.get(array, i);
      if (content == null) {
        // A default value takes priority over nil, so a nillable field that has a default never
        // writes xsi:nil for null entries.
        if (field.defaultValue != null) {
          writer.enter(field.fieldUri, field.fieldLocalName);
          writer.writeContent(field.defaultValue);
          writer.leave();
        } else if (field.isNillable()) {
          writer.enter(field.fieldUri, field.fieldLocalName);
          writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");    //  "xsi:nil"
          writer.leave();
        } else {
          throw new XmlMarshalException("webservices_3103", field.getFieldJavaName(), parentClassName);
        }
      } else {
        Class elementType = content.getClass();
        // Unlike the null-value branches, this path issues no leave after serializing.
        writer.enter(field.fieldUri, field.fieldLocalName);
        if (elementType != arrayType) {
          SerializerBase serializer = defaultMapping.getSerializer(elementType, context);
          serializer.serialize(content, writer, context);
        } else {
          // Resets the flag to its entry value before each element written by the default
          // serializer, so a setting left behind by an earlier element's serializer does not carry
          // over.
          context.setTypeUse(typeUse);
          defaultSerializer.serialize(content, writer, context);
        }
      }
    }
  }
  
  /**
   * DOM counterpart of _serializeArrayFast. For every array element it creates a child in parent's
   * document, appends it, and then fills it. When namespaces are bypassed, the element is created
   * without a namespace. Type use is forced off for each element, and the entry value is restored
   * after the loop.
   */
  public final static void _serializeArray(Object array,
                         FieldInfo field,
                         Element parent,
                         SOAPSerializationContext context, 
                         Class parentClass) throws MarshalException {
    boolean bypassNamespace = context.isBypassNamespaces();
    int arraySize = Array.getLength(array);
    Class arrayType = array.getClass().getComponentType();
    // Only the XML type name selects the mapping here; the token-writer variant also passes the
    // field's Java type name.
    XMLTypeMapping xmlTypeMapping = context.getSerializerAll(field.getTypeQName());
    boolean defaultTypeUse = context.getTypeUse();
    
    SerializerBase defaultSerializer = xmlTypeMapping.getDefaultSerializer();
    
    for (int i = 0; i < arraySize; i++) {
      context.setTypeUse(false);
      Object content = Array.get(array, i);
      Element part = null;
      if (bypassNamespace) {
        part = parent.getOwnerDocument().createElement( field.fieldLocalName);
      } else {
       part =  parent.getOwnerDocument().createElementNS(field.fieldUri, field.fieldLocalName);
      }
      parent.appendChild(part);
      if (content == null) {
        if (field.defaultValue != null) {
          Text textcontent = part.getOwnerDocument().createTextNode(field.defaultValue);
          part.appendChild(textcontent);
        } else if (field.isNillable()) {
          // Giving the qualified name "xsi:nil" together with the schema-instance namespace makes
          // DOM create the prefixed attribute.
          part.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");    // xsi:nil
        } else {
          throw new XmlMarshalException("webservices_3103", field.getFieldJavaName(), parentClass.getName());
        }
      } else {
        Class elementType = content.getClass();
        // The comparison is by exact class, so a subclass element uses the mapping's serializer
        // for its own class instead of the default serializer.
        if (elementType != arrayType) {
          SerializerBase serializer = xmlTypeMapping.getSerializer(elementType, context);
          serializer.serialize(content, part, context);
        } else {
          defaultSerializer.serialize(content, part, context);
        }
      }
    }
    context.setTypeUse(defaultTypeUse);
  }
  
  /**
   * Deserializes DOM elements into an array whose component type is resultClass (the component
   * type, not the array type). Each element either carries an href reference or holds the content
   * itself. References resolve through the context: an id already resolved yields the stored
   * object, otherwise the referenced element is deserialized and the result recorded. Several
   * references to one id therefore share one instance.
   */
  public final static Object _deserializeArray(ArrayList  elements,
                                              FieldInfo field, 
                                              Class resultClass,
                                              SOAPDeserializationContext context) throws UnmarshalException {
    TypeMapping typeMapping = context.getTypeMapping();
    QName fieldType = new QName(field.getTypeUri(), field.getTypeLocalName());
    int arraySize = elements.size();
    Object resultArr = Array.newInstance(resultClass, arraySize);
    // get deserializer factory
    DeserializerFactory factory = typeMapping.getDeserializer(resultClass, fieldType);
    if (factory == null) {
       throw new XmlUnmarshalException("webservices_3105", fieldType.getLocalPart(), fieldType.getNamespaceURI(), resultClass.getName());
    } 
   // get new deserializer   
    DeserializerBase deserializer = (DeserializerBase) factory.getDeserializerAs("com.sap.jaxrpc.multixml");

    for (int i = 0; i < arraySize; i++) {
       Element element = (Element) elements.get(i);
       // DOM's getAttribute returns an empty string when href is absent, which selects inline
       // deserialization below. A value such as "#id5" is reduced to "id5".
       String id = element.getAttribute("href");
       if (id.startsWith("#")) {
         id = id.substring(1);
       }
       if (id.length() != 0) {
         if (context.isIdResolved(id)) {
           Array.set(resultArr, i, context.getIdResolution(id));
         } else {
           Element realContent = context.getIdContent(id);
           // A reference to an id with no registered content is an error, not a null entry.
           if (realContent == null) {
             throw new XmlUnmarshalException("webservices_3106", id, element.getLocalName());
           }
           Object content = deserializer.deserialize(realContent, context, resultClass);
           context.setIdResolution(id, content);
           Array.set(resultArr, i, content);
         }
       } else {    
         Object content = deserializer.deserialize(element, context, resultClass);
         Array.set(resultArr, i, content);
       }
    }
    return resultArr;
  }
  
  /**
   * Collects a repeated model group. While the current element belongs to the group, the group
   * deserializes one occurrence, and the context's marker element then supplies the element after
   * it. The loop stops at the first element the group does not contain, or at the end. That
   * element is left in the marker for the caller, and the temporary list is borrowed from the
   * shared pool.
   */
  public final static Object _deserializeArrayMG(Element element,
                                              FieldInfo field, 
                                              Class resultClass,
                                              SOAPDeserializationContext context) throws UnmarshalException {
     // field.objectValue must hold the GeneratedModelGroup for this field.
     GeneratedModelGroup mg = (GeneratedModelGroup) field.objectValue;

    ArrayList results = getArrayList();
    

    while ((element != null) && (mg.contains(element.getNamespaceURI(), element.getLocalName()))) {
      Object result = mg.deserialize(element, context, resultClass);
      results.add(result);
      element = context.getMarkerElement();
    }

    Object resultArr = Array.newInstance(resultClass, results.size());    
    for (int i = 0; i < results.size(); i++) {
       Array.set(resultArr, i, results.get(i));
    }

    // element is already set to be the next element.
    context.setMarkerElement(element);
    // The list goes back only after all values are copied out, because returnArrayList clears it.
    returnArrayList(results);
    return resultArr;
  }
  
  /**
   * Walks backwards over siblings, skipping text, comment and other non-element nodes; returns
   * null when no element precedes.
   */
  public final static Element previousElement(Element element) {
    Node node = element;
    while ((node = node.getPreviousSibling()) != null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        return (Element) node;
      }
    }
    return null;
  }
  
  /**
   * Forward counterpart. The readers use it to step from one field element to the next, skipping
   * the whitespace text between them.
   */
  public final static Element nextElement(Element element) {
    Node node = element;
    while ((node = node.getNextSibling()) != null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        return (Element) node;
      }
    }
    return null;
  }
  
  /**
   * Upper bound on idle lists kept; lists returned beyond this count are not stored.
   */
  private static final int POOL_SIZE = 10;
  
  /**
   * Used as a stack: slots below poolCount hold idle lists, and slots at or above it may still
   * reference lists that were handed out earlier.
   */
  private static ArrayList[] pool = new ArrayList[POOL_SIZE];
  private static int poolCount = 0;
  
  /**
   * Pops the most recently returned list, or creates a new one when the pool is empty. It is
   * synchronized together with returnArrayList because both change poolCount.
   */
  private synchronized static ArrayList getArrayList() {
    if (poolCount == 0) {
      return new ArrayList();
    } else {
      return pool[--poolCount];
    }
  }
  
  /**
   * Clears the list before storing it so the next borrower starts empty. When the pool already
   * holds POOL_SIZE lists, the list is not kept.
   */
  private synchronized static void returnArrayList(ArrayList arrayList) {
    if (poolCount < POOL_SIZE) {
      arrayList.clear();
      pool[poolCount++] = arrayList;
    }
  }

  /**
   * A null node or value does nothing. For an attribute the value is replaced. For an element a
   * text node is appended, so any existing text stays and the new value follows it. Other node
   * types are ignored.
   */
  public static void _setNodeContent(String value, Node node) {
    if (node == null || value == null) {
      return;
    }
    if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
      node.setNodeValue(value);
    } else if (node.getNodeType() == Node.ELEMENT_NODE) {
      Node child = node.getOwnerDocument().createTextNode(value);
      node.appendChild(child);
    }
  }

  /**
   * Creates a simple value from its lexical form through the constructor cache; for example
   * (BigDecimal.class, "2.50") gives 2.50. Any failure, including an unparsable string or a class
   * the cache does not hold, is reported as XmlUnmarshalException carrying the class name and the
   * input.
   */
  public static Object _createObject(Class javaClass, String param) throws UnmarshalException {
    try {
      return creator.getInstance(javaClass, param);
    } catch (Exception e) {
      throw new XmlUnmarshalException("webservices_3139", e, javaClass.getName(), param);
    }
  }

  
  /**
   * For an attribute, returns its value. For an element, returns the concatenation of its direct
   * text, CDATA and entity-reference children; nested elements contribute nothing, so
   * <a>x<b>y</b>z</a> gives "xz". For any other node type nothing is appended.
   */
  public static String _getNodeContent(Node node) {
    if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
      return node.getNodeValue();
      
    } else {
       CharArray result = new CharArray();
       if (node.getNodeType() == Node.ELEMENT_NODE) {
         for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
           if (child.getNodeType() == Node.TEXT_NODE) {
             result.append(child.getNodeValue());
           }
           if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
             result.append(child.getNodeValue());
           }
           if (child.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
             result.append(child.getNodeValue());
           }
         }
       }
       return result.toString();
    }
  }
  
  /**
   * Produces two lower-case hex digits per byte, high nibble first; for example byte -1 gives "ff"
   * and byte 10 gives "0a". An empty array gives an empty result.
   */
  public static char[] encodeHex(byte[] byteArray) {
    char[] charbuffer = new char[2*byteArray.length];
    for (int i = 0; i < byteArray.length; i++) {
      byte b = byteArray[i];

      // The mask is needed because b is sign-extended before the shift. For b = -1 the shifted int
      // is 0x0FFFFFFF, and & 0x0f reduces it to 15, a valid CHARS index.
      byte highbit = (byte) ((b >>> 4) & 0x0f);
      byte lowbit = (byte) (b & 0x0f);

      charbuffer[i * 2] = CHARS[highbit];
      charbuffer[i * 2 + 1] = CHARS[lowbit];
    }
    return charbuffer;
  }

  /**
   * Streaming form. It writes each byte as a two-character chunk through writeContentCData,
   * reusing one small buffer, so no array twice the input size is built.
   */
  public static void encodeHex(byte[] byteArray, XMLTokenWriter writer) throws IOException {
    char[] charbuffer = new char[2];
    for (int i = 0; i < byteArray.length; i++) {
      byte b = byteArray[i];
      byte highbit = (byte) ((b >>> 4) & 0x0f);
      byte lowbit = (byte) (b & 0x0f);
      charbuffer[0] = CHARS[highbit];
      charbuffer[1] = CHARS[lowbit];
      writer.writeContentCData(charbuffer);
    }
  }
  
  /**
   * Parses hex text two characters per byte, accepting both letter cases; for example "1f" gives
   * 31 and "FF" gives -1. Null or empty input gives an empty array. With an odd length the last
   * character is never read, because size is length / 2. A character outside 0-9, a-f and A-F
   * counts as 0.
   */
  public static byte[] decodeHex(String s) {
    if (s == null || s.length() == 0) {
      return new byte[0];
    }
    int size = s.length() / 2;
    byte[] result = new byte[size];
    int pos = 0;
    for (int i = 0; i < size; i++) {
      char highbit = s.charAt(pos);
      char lowbit = s.charAt(pos + 1);
      byte highbits = 0;
      byte lowbits = 0;
      if ((highbit >= '0') && (highbit <= '9')) {
        // 9 - ('9' - c) equals c - '0'. The letter branches likewise give 10 to 15; for example 15
        // - ('f' - 'c') = 12.
        highbits = (byte) (9-('9' - highbit));
      }
      if ((highbit >= 'a') && (highbit <= 'f')) {
        highbits = (byte) (15-('f' - highbit));
      }
      if ((highbit >= 'A') && (highbit <= 'F')) {
        highbits = (byte) (15-('F' - highbit));
      }
      if ((lowbit >= '0') && (lowbit <= '9')) {
        lowbits = (byte) (9-('9' - lowbit));
      }
      if ((lowbit >= 'a') && (lowbit <= 'f')) {
        lowbits = (byte) (15-('f' - lowbit));
      }
      if ((lowbit >= 'A') && (lowbit <= 'F')) {
        lowbits = (byte) (15-('F' - lowbit));
      }
      // Casting to byte keeps the low eight bits, so values 128 to 255 become negative bytes, as
      // "ff" giving -1 shows.
      result[i] = (byte) ((highbits << 4) | lowbits);
      pos += 2;
    }
    return result;
  }
  
  /**
   * Base64-encodes arr and streams the characters to the writer in chunks of 100, so the output
   * never sits in one large char array. For example, 250 encoded bytes go out as 100, 100 and a
   * final 50.
   */
  public static void encodeBase64(byte[] arr, XMLTokenWriter writer) throws IOException {
    byte[] encoded = BASE64Encoder.encode(arr);
    char[] buffer = new char[100];
    int bsize = 0;
    for (int i = 0; i < encoded.length; i++) {
      // At the 100th slot the character is stored before flushing, so every full chunk holds
      // exactly 100 characters and bsize restarts at 0.
      if (bsize == 99) {
        buffer[bsize] = (char) encoded[i];
        writer.writeContentCDataDirect(buffer);
        bsize = 0;
      }else {
        buffer[bsize] = (char) encoded[i];
        bsize++;
      }
    }
    // Flushes only the filled part, because slots past bsize still hold characters from the
    // previous chunk.
    if (bsize > 0) {
      writer.writeContentCDataDirect(buffer, 0, bsize);
    }
  }
  
  /**
   * Returns the first child that is an element, skipping text and comments. It returns null when
   * there is none, and also when element itself is null, through the caught NullPointerException.
   */
  public static Element getFirstElementChild(Element element) {
    try {
    Node child = element.getFirstChild();
    while (child != null) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        break;
      }
      child = child.getNextSibling();
    }
    return (Element) child;
    } catch (NullPointerException x) {
      return null;
    }
  }

  /**
   * Reads one bean field from the DOM starting at element and returns the first element after what
   * it consumed, so callers can chain field reads. A repeated field needs an array-typed property;
   * every consecutive sibling whose local name equals the field name is gathered and deserialized
   * into the array. A single field uses the deserializer registered for the field's XML type and
   * Java class. Either way the value is stored with _setFieldObject.
   */
  public static  Element readElementDom(FieldDescriptor descriptor, 
                        FieldInfo field, 
                        Element element, 
                        SOAPDeserializationContext context, 
                        Object result) throws UnmarshalException {
    Class resultContentClass = descriptor.getFieldType();
    if (field.maxOccurs != 1 ) {
      if (!resultContentClass.isArray()) {
        throw new XmlUnmarshalException("webservices_3109", descriptor.getName(), result.getClass().getName(), field.typeJavaName);
      }
      ArrayList elements = getArrayList();
      // Only the local name is compared, so same-named siblings from another namespace are
      // collected too.
      while ((element != null) && (field.fieldLocalName.equals(element.getLocalName()))) {
        elements.add(element);
        element = SerializationUtil.nextElement(element);
      }
      Object content = _deserializeArray(elements, field, resultContentClass.getComponentType(), context);
      _setFieldObject(descriptor, result, content);
    } else {
      DeserializerBase deserializer = context.getDeserializer(new QName(field.typeUri, field.typeLocalName), resultContentClass);
      Object content = deserializer.deserialize(element, context, resultContentClass);
      _setFieldObject(descriptor, result, content);
      element = SerializationUtil.nextElement(element);
    }
    return element;
  }
  
  /**
   * Deep-copies a DOM element into owner. owner must create SOAPElement instances, because the new
   * element is cast to SOAPElement. Attributes keep their namespace and qualified name. Comments,
   * text and child elements are copied, child elements recursively, and entity references become
   * text nodes holding their node value.
   */
  public static SOAPElement convertDomToSoap(Element element, Document owner) {
    SOAPElement result = (SOAPElement) owner.createElementNS(element.getNamespaceURI(), element.getNodeName());
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      Attr attribute = (Attr) attributes.item(i);
      result.setAttributeNS(attribute.getNamespaceURI(), attribute.getNodeName(), attribute.getNodeValue());
    }
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      switch (child.getNodeType()) {
        case Node.COMMENT_NODE :
          result.appendChild(owner.createComment(child.getNodeValue()));
          break;
        case Node.ENTITY_REFERENCE_NODE :
          result.appendChild(owner.createTextNode(child.getNodeValue()));
          break;
        case Node.TEXT_NODE :
          result.appendChild(owner.createTextNode(child.getNodeValue()));
          break;
        case Node.ELEMENT_NODE :
          result.appendChild(convertDomToSoap((Element) child, owner));
          break;
      }
      // other node types are not copied and are lost.
    }
    return result;
  }

  /**
   * Reads wildcard content into a property as SOAPElement copies made in a pooled SOAP 1.1
   * document. A repeated wildcard takes every remaining sibling whatever its name, so it consumes
   * the rest of the parent and returns null. A single wildcard copies one element and returns the
   * next one. The pooled document goes back to the pool after the copies are stored.
   */
  public static  Element readAnyDom(FieldDescriptor descriptor, 
                        FieldInfo field, 
                        Element element, 
                        SOAPDeserializationContext context, 
                        Object result) throws UnmarshalException {
    Class resultContentClass = descriptor.getFieldType();
    Document document = null;
    try {
      document = DocumentPool.getSOAP11Document();
    } catch (SOAPException x) {
      throw new XmlUnmarshalException("webservices_3125", x);
    }
    if ( field.maxOccurs != 1 ) {
      if (!resultContentClass.isArray()) {
        throw new XmlUnmarshalException("webservices_3109", descriptor.getName(), result.getClass().getName(), field.typeJavaName);
      }
      ArrayList elements = getArrayList();
      while (element != null) {
        elements.add(element);
        element = SerializationUtil.nextElement(element);
      }
      SOAPElement[] content = new SOAPElement[elements.size()];
      for (int i = 0; i < content.length; i++) {
          content[i] = convertDomToSoap((Element) elements.get(i), document);
      }
      _setFieldObject(descriptor, result, content);
    } else {
      Object content = convertDomToSoap(element, document);
      _setFieldObject(descriptor, result, content);
      element = SerializationUtil.nextElement(element);
    }
    if (document != null) {
      DocumentPool.returnSOAP11Document(document);
    }
    return element;
  }

  /**
   * Writes wildcard property content as raw XML; null content writes nothing. For a repeated
   * field, only the Node entries of an array are written, other entries are skipped, and a
   * non-array value writes nothing. For a single field, the value is written only if it is a Node.
   */
  public static void outputAnyToWriter(Object content, XMLTokenWriter writer, FieldInfo field) throws IOException {
    if (content == null) {
      return;
    }
    if (field.maxOccurs != 1) {
      if (content.getClass().isArray()) {
        for (int i = 0; i < Array.getLength(content); i++) {
          Object object = Array.get(content, i);
          if (object instanceof Node) {
            outputDomToWriter(writer, (Node) object);
          }
        }
      }
    } else {
      if (content instanceof Node) {
        outputDomToWriter(writer, (Node) content);
      }
    }
  }

  /**
   * XMLTokenWriterImpl has a direct path for whole elements without indentation. Every other
   * writer, and every node that is not an Element, goes through the static DOM walker.
   */
  private static void outputDomToWriter(XMLTokenWriter writer, Node node) throws IOException {
    if ((writer instanceof XMLTokenWriterImpl) && (node instanceof Element)) {
      ((XMLTokenWriterImpl) writer).outputElementWithNoIndent((Element) node);
    } else {
      XMLTokenWriterImpl.outputDomToWriter(writer, node);
    }
  }
  
  /**
   * DOM counterpart of outputAnyToWriter. Wildcard content is deep-imported into element's
   * document before it is appended, because nodes from another document cannot be appended
   * directly. Only SOAPElement and Element values, or arrays of them, are handled; anything else
   * is ignored.
   */
  public static void outputAnyToElement(Object content, Element element, FieldInfo field) {
    if (content == null) {
      return;
    }
    if (field.maxOccurs != 1) {
      if (content instanceof SOAPElement[]) {
        SOAPElement[] sarr = (SOAPElement[]) content;
        for (int j = 0; j < sarr.length; j++) {
          Node child = element.getOwnerDocument().importNode(sarr[j], true);
          element.appendChild(child);
        }
      } else if (content instanceof Element[]) {
        Element[] sarr = (Element[]) content;
        for (int j = 0; j < sarr.length; j++) {
          Node child = element.getOwnerDocument().importNode(sarr[j], true);
          element.appendChild(child);
        }
      }
    } else {
      if (content instanceof SOAPElement) {
      SOAPElement sarr = (SOAPElement) content;
      Node child = element.getOwnerDocument().importNode(sarr, true);
      element.appendChild(child);
    } else if (content instanceof Element) {
      Element sarr = (Element) content;
      Node child = element.getOwnerDocument().importNode(sarr, true);
      element.appendChild(child);
    }
    }
  }

  /**
   * Reports the content that is missing at currentName inside parentName, throwing only if the
   * group really requires content. For field model 2 it returns quietly when a plain-element
   * alternative is optional or when a mandatory nested group turns out not to need content;
   * otherwise it throws, listing the plain-element names. For models 3 and 4 it throws for the
   * first mandatory plain element and otherwise returns.
   */
  public static void findMGMissingElements(FieldInfo modelGroup, String parentName, String currentName) throws XmlUnmarshalException {
    if (modelGroup.getFieldModel() == 2) {
      GeneratedModelGroup mg = (GeneratedModelGroup) modelGroup.objectValue;
      FieldInfo[] fields = mg._getFields();
      for (int i = 0; i < fields.length; i++) {
        // field model 1 is a plain element
        if ((fields[i].fieldModel == 1) && (fields[i].minOccurs == 0)) {
          return;
        }
        // field models 2, 3 and 4 are nested model groups
        if ((fields[i].minOccurs > 0) && ((fields[i].fieldModel == 4) || (fields[i].fieldModel == 3) || (fields[i].fieldModel == 2))) {
          try {
            // The nested call serves as a test. If it returns, the nested group may be empty and
            // nothing is missing. If it throws, the exception is dropped and the scan continues.
            findMGMissingElements(fields[i], parentName, currentName);
            return;
          } catch (XmlUnmarshalException x) {
            // continue;
          }
        }
      }
      // With plain-element alternatives a and b, the list becomes " <a> <b> ".
      StringBuffer temp = new StringBuffer();
      temp.append(" ");
      for (int j = 0; j < fields.length; j++) {
        if (fields[j].fieldModel == 1) {
          temp.append("<"+fields[j].fieldLocalName+"> ");
        }
      }
      throw new XmlUnmarshalException("webservices_3147", parentName, temp.toString(), currentName );
    }
    if (modelGroup.getFieldModel() == 3) {
      GeneratedModelGroup mg = (GeneratedModelGroup) modelGroup.objectValue;
      FieldInfo[] fields = mg._getFields();
      for (int i = 0; i < fields.length; i++) {
        if ((fields[i].fieldModel == 1) && (fields[i].minOccurs > 0)) {
          throw new XmlUnmarshalException("webservices_3144", fields[i].getFieldUri(), fields[i].getFieldLocalName(), parentName );
        }
      }
    }
    if (modelGroup.getFieldModel() == 4) {
      GeneratedModelGroup mg = (GeneratedModelGroup) modelGroup.objectValue;
      FieldInfo[] fields = mg._getFields();
      for (int i = 0; i < fields.length; i++) {
        if ((fields[i].fieldModel == 1) && (fields[i].minOccurs > 0)) {
          throw new XmlUnmarshalException("webservices_3144", fields[i].getFieldUri(), fields[i].getFieldLocalName(), parentName );
        }
      }
    }
  }

  /**
   * Builds an enumeration value by calling the static fromString(String) method of resultClass.
   * Any failure, including a missing method or a value that fromString rejects, becomes
   * XmlUnmarshalException naming the class and the XML type.
   */
  public static Object createEnumeration(String content, Class resultClass, String xmlTypeNS, String xmlTypeLocal) throws XmlUnmarshalException {
    try {
      Method method = resultClass.getMethod( "fromString", new Class[] { String.class });
      return method.invoke(null, content);
    } catch (Exception e) {
      throw new XmlUnmarshalException("webservices_3112", e, resultClass.getName(), xmlTypeNS, xmlTypeLocal);
    }
  }

  /**
   * Needs FormulaUse, a FormulaHandler and ParentInstance in the context; then content is replaced
   * by the handler's evaluation, and the unevaluated text is recorded in FormulaHash under the
   * parent's __ID and ParentField. serializeFields and serializeAttrubutes later find that table
   * and write the recorded text instead of the property value. If any of those properties is
   * missing, or evaluation returns null, content comes back unchanged. Without ParentField, the
   * hash is created but the original content is still returned.
   */
  public static String evaluateFormula(SOAPDeserializationContext context, String content) {
    if (context.getProperty("FormulaUse") != null) {
      FormulaHandler fHandler = (FormulaHandler) context.getProperty("FormulaHandler");
      if ((fHandler != null) && (context.getProperty("ParentInstance") != null)) {
        String eval = fHandler.evaluateFormula(content);
        if ((fHandler != null) && (eval != null)) {
          // FormulaHash is created on first need and stored back in the context, so later calls
          // share it.
          Hashtable formulaHash = (Hashtable) context.getProperty("FormulaHash");
          if (formulaHash == null) {
            formulaHash = new Hashtable();
            context.setProperty("FormulaHash", formulaHash);
          }
          String parentField = (String) context.getProperty("ParentField");
          IdenticObject parentObject = (IdenticObject) context.getProperty("ParentInstance");
          if ((parentField != null) && (parentObject != null)) {
            Hashtable fieldHash = (Hashtable) formulaHash.get(parentObject.get__ID());
            if (fieldHash == null) {
              fieldHash = new Hashtable();
              formulaHash.put(parentObject.get__ID(), fieldHash);
            }
            // A second formula for the same field of the same object replaces the first.
            fieldHash.put(parentField, content);
            return eval;
          }
        }
      }
    }
    return content;
  }

  /**
   * CharArray twin of evaluateFormula with the same conditions and bookkeeping. The recorded text
   * is stored as a String, so the table has the same shape as the one evaluateFormula fills.
   */
  public static CharArray evaluateFormulaCA(SOAPDeserializationContext context, CharArray content) {
    if (context.getProperty("FormulaUse") != null) {
      FormulaHandler fHandler = (FormulaHandler) context.getProperty("FormulaHandler");
      if ((fHandler != null) && (context.getProperty("ParentInstance") != null)) {
        CharArray eval = fHandler.evaluateFormulaCA(content);
        if ((fHandler != null) && (eval != null)) {
          Hashtable formulaHash = (Hashtable) context.getProperty("FormulaHash");
          if (formulaHash == null) {
            formulaHash = new Hashtable();
            context.setProperty("FormulaHash", formulaHash);
          }
          String parentField = (String) context.getProperty("ParentField");
          IdenticObject parentObject = (IdenticObject) context.getProperty("ParentInstance");
          if ((parentField != null) && (parentObject != null)) {
            Hashtable fieldHash = (Hashtable) formulaHash.get(parentObject.get__ID());
            if (fieldHash == null) {
              fieldHash = new Hashtable();
              formulaHash.put(parentObject.get__ID(), fieldHash);
            }
            fieldHash.put(parentField, content.toString());
            return eval;
          }
        }
      }
    }
    return content;
  }
  /**
   * simpleMandatoryCheck - checks whether the model group requires mandatory content,
   * descending into nested model groups.
   */

  public final static boolean simpleMandatoryCheck(GeneratedModelGroup mg) {
    // For model type 2, an optional field or a nested group that can be empty lets the whole group
    // be empty; for example fields a (minOccurs 1) and b (minOccurs 0) give false. Model types 2,
    // 3 and 4 then need content when some field is mandatory or some nested group needs content.
    // Any other model type counts as mandatory.
    int i = 0;
    int mgType = mg._getModelType();
    FieldInfo[] fields = mg._getFields();
    if (mgType == 2) {
      for (i = 0; i < fields.length; i++) {
          if (fields[i].minOccurs == 0) {
            return false;
          } else {
            if ((fields[i].fieldModel == 4) || 
              (fields[i].fieldModel == 2) || 
              (fields[i].fieldModel == 3)) {
              if (!simpleMandatoryCheck((GeneratedModelGroup )fields[i].objectValue)) {
                return false;
              }
            }
          }
      }
    };
    // Model type 2 reaches this loop only when every field was mandatory, so it returns true at
    // the first field. A group with no fields falls through to false.
    if ((mgType == 4) || (mgType == 3) || (mgType == 2)) {
      for (i = 0; i < fields.length; i++) {
        if (fields[i].minOccurs > 0) {
          return true;
        } else {
          if ((fields[i].fieldModel == 4) || 
              (fields[i].fieldModel == 2) || 
              (fields[i].fieldModel == 3)) {
              if (simpleMandatoryCheck((GeneratedModelGroup )fields[i].objectValue)) {
                return true;
              }
            }
          }
        }
      return false;
    }
    return true;
  }

  /**
   * Tells whether an element named localName may come next in a sequence group. Fields are tried
   * in order, and a wildcard or a field with that local name matches. A non-matching mandatory
   * element, or a mandatory nested group that neither contains the name nor can be empty, ends the
   * search with false. For example, with fields a (optional), b (mandatory), c and the name "c", a
   * is passed over and b stops the search, giving false.
   */
  public final static boolean checkSequence(String uri, String localName, GeneratedModelGroup mg) {
    FieldInfo[] fields = mg._getFields();
    int i = 0;
    boolean temp = false;
    for (i = 0; i < fields.length; i++) {
      switch (fields[i].fieldModel) {
        case 5 : // any
          return true;
        case 1 : // element
          // Element fields match on local name only; uri is used only for nested groups.
          if ((localName.equals(fields[i].fieldLocalName))) {
            return true;
          } else {
            if (fields[i].minOccurs > 0) {
              return false;
            }
          }
          break;
        case 2 : // model groups
        case 3 :
        case 4 :
          temp = ((GeneratedModelGroup) fields[i].objectValue).contains(uri, localName);
          if (temp) {
            return temp;
          } else {
            if ((fields[i].minOccurs >= 1) && (simpleMandatoryCheck((GeneratedModelGroup )fields[i].objectValue))) {
              return false;
            }
          }
          break;
      }
    }
    return false;
  }

  /**
   * For a choice any alternative will do: a wildcard, a field with that local name, or a nested
   * group containing the name. Whether an alternative is optional makes no difference, and no
   * match gives false.
   */
  public final static boolean checkChoice(String uri, String localName, GeneratedModelGroup mg) {
    FieldInfo[] fields = mg._getFields();
    int i = 0;
    boolean temp = false;
    for (i = 0; i < fields.length; i++) {
      switch (fields[i].fieldModel) {
        case 5 : // any
          return true;
        case 1 : // element
          if ((localName.equals(fields[i].fieldLocalName))) {
            return true;
          }
          break;
        case 2 : // model groups
        case 3 :
        case 4 :
          temp = ((GeneratedModelGroup) fields[i].objectValue).contains(uri, localName);
          if (temp) {
            // temp should be true.
            return temp;
          }
          break;
      }
    }
    return false;
  }

  /**
   * Only wildcards and plain element fields are examined; nested groups inside this group are not
   * searched.
   */
  public final static boolean checkAll(String uri, String localName, GeneratedModelGroup mg) {
    FieldInfo[] fields = mg._getFields();
    int i = 0;
    for (i = 0; i < fields.length; i++) {
      switch(fields[i].fieldModel) {
        case 5 : // any
          return true;
        case 1 : // element
          if ((localName.equals(fields[i].fieldLocalName))) {
            return true;
          }
          break;
      }
    }
    return false;
  }

  /**
   * Looks the name up in classHash; for example "int" gives Integer.class and "java.lang.String[]"
   * gives String[].class. Unknown names give null.
   */
  public static Class getJavaClass(String className) {
    return classHash.get(className);
  }

  /**
   * Serializes the content of a GenericObject that stands for a model group. No element is entered
   * or left here.
   */
  public static void serializeGenericGroup(GenericObject genericObject, XMLTokenWriter writer, 
        FieldInfo[] fieldInformation, XMLTypeMapping[] xmlTypeMappingCache, SOAPSerializationContext context, int modelType) throws MarshalException, IOException {
    // Saved because the element writer switches type use on and off for derived types.
    boolean permb = context.getTypeUse();
    serializeGenericFields(genericObject, writer, fieldInformation, xmlTypeMappingCache, context, modelType);
    context.setTypeUse(permb);
  }
  
  /**
   * Serializes a GenericObject whose element the caller has already entered. Attributes are
   * written first, then the child namespace prefix, then the fields. Type use is off while nested
   * values are written and is restored at the end. The element is left here for every model type
   * except 0.
   */
  public static void serializeGenericType(GenericObject genericObject, XMLTokenWriter writer, 
        FieldInfo[] fieldInformation,
        AttributeInfo[] attributeInformation, 
        XMLTypeMapping[] fieldsXmlTypeMappingCache, 
        XMLTypeMapping[] attribsXmlTypeMappingCache, 
        SOAPSerializationContext context, int modelType) throws MarshalException, IOException {
    boolean permb = context.getTypeUse();
    context.setTypeUse(false);
    serializeGenericAttributes(genericObject, writer, attributeInformation, attribsXmlTypeMappingCache, context);
    // The last argument is false, so namespaces are never bypassed for generic objects, and the
    // child prefix is declared before any child element is entered.
    declareChildNamespaces(modelType, fieldInformation, writer, false);    
    serializeGenericFields(genericObject, writer, fieldInformation, fieldsXmlTypeMappingCache, context, modelType);
    if (modelType != 0) {
      writer.leave();
    }
    context.setTypeUse(permb);
  }
  
  /**
   * Walks the parent-type chain of xmlTypeMapping, fetching each parent's mapping from the
   * context, and tells whether requiredParentTypeName appears in it. Only ancestors are compared,
   * not the type itself, and a chain ending in a null parent gives false.
   */
  private static boolean typeIsDerivedFrom(SOAPSerializationContext context, XMLTypeMapping xmlTypeMapping, QName requiredParentTypeName) throws XmlMarshalException {
    QName parentTypeName = xmlTypeMapping.getParentType();
    while (parentTypeName != null) {
      if (parentTypeName.equals(requiredParentTypeName)) {
        return true;
      } else {
        XMLTypeMapping parentXMLTypeMapping = context.getSerializerAll(parentTypeName);
        parentTypeName = parentXMLTypeMapping.getParentType();
      }
    }
    return false;
  }
  
  /**
   * Choice groups go to the choice helper; every other group serializes all its fields in order.
   * Wildcard and simple content are stored under the fixed ANY_FIELD and SIMPLE_FIELD keys,
   * ordinary fields under their element QName.
   */
  private static void serializeGenericFields(GenericObject genericObject, XMLTokenWriter writer, FieldInfo[] fieldInformation, XMLTypeMapping[] xmlTypeMappingCache, SOAPSerializationContext context, int modelType) throws MarshalException, IOException {
    // model type 2 is a choice
    if (modelType == 2) {
      serializeGenericChoiceModelGroup(genericObject, writer, fieldInformation, xmlTypeMappingCache, context);
    } else {
      for (int i = 0; i < fieldInformation.length; i++) {
        FieldInfo field = fieldInformation[i];
        Object content = null;
        
        // if the current field is any, i.e. wild card
        if (field.fieldModel == 5) {
          content = genericObject._getField(GenericObject.ANY_FIELD);
        } else if (field.fieldModel == 0) {
          content = genericObject._getField(GenericObject.SIMPLE_FIELD);
        } else {
          content = genericObject._getField(field.getFieldQName());
        }      
        // The mapping comes from the caller's cache, filled the first time this field position is
        // used.
        serializeGenericFieldContent(genericObject, content, writer, field, getXMLTypeMapping(xmlTypeMappingCache, field, i, context), context);
      }
    }
  }
  
  /**
   * Writes one GenericObject field according to its model and occurrence limits. Simple content is
   * written without encoding or type use. Repeated fields need an array whose length lies between
   * minOccurs and maxOccurs, while single values go to the wildcard, element or group writer. Null
   * content falls back to the default value, then to nil for mandatory nillable fields, and
   * otherwise to an error when the field is required.
   */
  private static void serializeGenericFieldContent(GenericObject genericObj, Object content, XMLTokenWriter writer, FieldInfo field, XMLTypeMapping xmlTypeMapping, SOAPSerializationContext context) throws MarshalException, IOException {

    if (content != null) {
      // the field is simpleContent
      if (field.fieldModel == 0) {
        SerializerBase serializer = xmlTypeMapping.getDefaultSerializer();
        boolean encoding = context.isEncoded();
        // Encoding is switched off only for the simple value and restored afterwards; type use is
        // switched off and left off.
        context.setEncoded(false);
        context.setTypeUse(false);
        serializer.serialize(content, writer, context);
        context.setEncoded(encoding);
      
      // handle the element only if the occurrence counter is more than one, i.e. the field is array
      } else if (field.maxOccurs > 1 ) {
        // Only the maxOccurs > 1 path treats the value as an array; a field with maxOccurs 1 is
        // never expanded.
        if (!content.getClass().isArray()) {
          throw new XmlMarshalException("webservices_4304", genericObj, determineFieldName(field));
        }
        int nullElementsCounter = 0;
          // Both length limits are checked before anything is written, so an array rejected here
          // produces no partial output.
          int arrayLength = Array.getLength(content);
          
          // ensure that the number of array elements fits the elements ocurrence counters
          if (arrayLength < field.minOccurs) {
            throw new XmlMarshalException("webservices_4308", genericObj, determineFieldName(field));
          }
          if (arrayLength > field.maxOccurs) {
            throw new XmlMarshalException("webservices_4309", genericObj, determineFieldName(field));
          }
          
          for (int i = 0; i < arrayLength; i++) {
            Object element = Array.get(content, i);
            if (element != null) {
              if (field.fieldModel == 5) {
                serializeGenericWildcardContent(genericObj, element, writer);
              } else if ((field.fieldModel == 4) || (field.fieldModel == 2) || (field.fieldModel == 3)) {
                serializeGenericGroupContent(genericObj, element, writer, field, xmlTypeMapping, context);
              } else if (field.fieldModel == 1) {
                serializeGenericElementContent(genericObj, element, writer, field, xmlTypeMapping, context);           
              }
            } else {
              // Null entries of wildcard and group fields are skipped but counted, and the
              // remaining entries must still reach minOccurs. With minOccurs 2 and three entries
              // of which two are null, the second null leaves 1 < 2 and throws.
              if (field.fieldModel != 1) {
                nullElementsCounter++;
                if (arrayLength - nullElementsCounter < field.minOccurs) {
                  throw new XmlMarshalException("webservices_4308", genericObj, determineFieldName(field));
                }
              } else {
                if (field.defaultValue != null) {
                  writer.enter(field.fieldUri, field.fieldLocalName);
                  writer.writeContent(field.defaultValue);
                  writer.leave();
                } else if (field.isNillable()) {
                  // A nillable element with null content still goes through serializeContent, so
                  // the element is opened and the serializer receives null.
                  serializeContent(genericObj, element, writer, field, xmlTypeMapping, context);           
                } else {
                  throw new XmlMarshalException("webservices_4303", genericObj, determineFieldName(field));
                }
              }
            }
          }
        } else {
      
          // a field that may not occur must not have content
          if (field.maxOccurs == 0) {
            // maxOccurs 0 means the field may not appear, so any value for it is an error.
            throw new XmlMarshalException("webservices_4307", genericObj, determineFieldName(field));
          }
          
          if (field.fieldModel == 5) {
            serializeGenericWildcardContent(genericObj, content, writer);
          } else if (field.fieldModel == 1) {
            serializeGenericElementContent(genericObj, content, writer, field, xmlTypeMapping, context);           
          } else {
            serializeGenericGroupContent(genericObj, content, writer, field, xmlTypeMapping, context);           
          }
        }
    } else {
      
      // Null simple content writes the default and leaves the enclosing element here; without a
      // default it is an error.
      if (field.fieldModel == 0) {
        if (field.defaultValue != null) {
          writer.writeContent(field.defaultValue);
          writer.leave();
        } else {
          throw new XmlMarshalException("webservices_4302", genericObj, GenericObject.SIMPLE_FIELD);
        }
      
       // if the maxOccurs counter is zero - no element creation is needed
      } else if (field.maxOccurs != 0) {
        // write the default value at least once and up to minOccurs times
        if (field.defaultValue != null) {
          // The do-while writes the default max(1, minOccurs) times: minOccurs 0 or 1 gives one
          // element, minOccurs 3 gives three.
          int counter = 0;
          do {
            writer.enter(field.fieldUri, field.fieldLocalName);
            writer.writeContent(field.defaultValue);
            writer.leave();
          } while(++counter < field.minOccurs);
            
        // a mandatory field without default value is written as nil
        } else if (field.minOccurs > 0) {
    
          // if the field is not nillable and the provided content is null then throws an exception.
          if (!field.nillable) {        
            // Nillability is checked only for a mandatory field without a default; an optional
            // null field writes nothing.
            throw new XmlMarshalException("webservices_4305", genericObj, determineFieldName(field));
          }
          
          // Writes one nil element per required occurrence, again at least once.
          int counter = 0;
          do {
            serializeContent(genericObj, content, writer, field, xmlTypeMapping, context);
          } while(++counter < field.minOccurs);
        }
      }
    }
  }
  
  /**
   * Group content must itself be a GenericObject; the nested GeneratedModelGroup in
   * field.objectValue writes it.
   */
  private static void serializeGenericGroupContent(GenericObject genericObj, Object content, XMLTokenWriter writer, FieldInfo field, XMLTypeMapping xmlTypeMapping, SOAPSerializationContext context) throws IOException {
    if (!(content instanceof GenericObject)) {
      throw new XmlMarshalException("webservices_4311", genericObj, field.getFieldQName(), content.getClass().getName());
    }
    GeneratedModelGroup mg = (GeneratedModelGroup ) field.objectValue;
    mg.serialize(content, writer, context);
  }
  
  /**
   * Wildcard fields have no element name, so error messages use the ANY_FIELD key for them.
   */
  private static QName determineFieldName(FieldInfo field) {
    return ((field.fieldModel == 5) ? GenericObject.ANY_FIELD : field.getFieldQName());
  }
      
  /**
   * Writes a single alternative of a choice. When CHOICE_FIELD names the alternative, CHOICE_VALUE
   * supplies its content and the field with the matching local name is written; if no field
   * matches, nothing is written. Otherwise the first field holding a value is written. Finding no
   * value is accepted only if some alternative is optional.
   */
  private static void serializeGenericChoiceModelGroup(GenericObject genericObj, XMLTokenWriter writer, FieldInfo[] fieldInformation, XMLTypeMapping[] xmlTypeMappingCache, SOAPSerializationContext context) throws MarshalException, IOException {
    // get the selected field, if nothing was assigned to CHOICE_FIELD, the field remains null
    QName selectedField = (QName) genericObj._getField(GenericObject.CHOICE_FIELD);
    
    if (selectedField != null) {
      Object content = genericObj._getField(GenericObject.CHOICE_VALUE);
      for (int i = 0; i < fieldInformation.length; i++) {
        FieldInfo field = fieldInformation[i];
        // Only local parts are compared; the namespace of the selected QName is not checked.
        if (selectedField.getLocalPart().equals(field.fieldLocalName)) {
          serializeGenericFieldContent(genericObj, content, writer, field, getXMLTypeMapping(xmlTypeMappingCache, field, i, context), context);        
          break;
        }
      }
    } else {
      boolean hasOptionalField = false;
      for (int i = 0; i < fieldInformation.length; i++) {
        FieldInfo field = fieldInformation[i];
  
        // get the field 
        Object content = genericObj._getField(field.getFieldQName());
        // if found field with the given name, serialize it and stop processing
        if (content != null) {
          serializeGenericFieldContent(genericObj, content, writer, field, getXMLTypeMapping(xmlTypeMappingCache, field, i, context), context);        
          return;
        } else if (!hasOptionalField) {
          // Once an optional alternative has been seen, the flag stays true.
          hasOptionalField = (field.minOccurs == 0);
        }
      }
      if (!hasOptionalField) {
        throw new XmlMarshalException("webservices_4313", genericObj);
      }  
    }
  }
  
  /**
   * Wildcard values must be DOM nodes and are written as raw XML; anything else is rejected with
   * its class name.
   */
  private static void serializeGenericWildcardContent(GenericObject genericObj, Object content, XMLTokenWriter writer) throws IOException {
    if (content instanceof Node) {
      outputDomToWriter(writer, (Node) content);    
    } else {
      throw new XmlMarshalException("webservices_4310", genericObj, content.getClass().getName());
    }   
  }
  
  /**
   * Handles derived types. When the value is a GenericObject whose type name differs from the
   * field's declared type, the mapping of the actual type is used, that type must descend from the
   * declared one, and type use is on for this one value. For example, a field typed Base holding
   * an object of type Derived, whose parent is Base, passes; an unrelated type throws.
   */
  private static void serializeGenericElementContent(GenericObject genericObj, Object content, XMLTokenWriter writer, FieldInfo field, XMLTypeMapping xmlTypeMapping, SOAPSerializationContext context) throws MarshalException, IOException {
    boolean restoreTypeUse = false;
    QName fieldTypeName = field.getTypeQName();
    XMLTypeMapping accurateXmlTypeMapping = xmlTypeMapping; 
    if (content != null && content instanceof GenericObject) {
      GenericObject genericObjContent = (GenericObject) content;
      QName genericObjectTypeName = genericObjContent._getObjectType();
      if (genericObjectTypeName != null && !genericObjectTypeName.equals(fieldTypeName)) {
        accurateXmlTypeMapping = context.getSerializerAll(genericObjectTypeName);
        // check if the type derived from field's type
        if (!typeIsDerivedFrom(context, accurateXmlTypeMapping, fieldTypeName)) {
          throw new XmlMarshalException("webservices_4306", genericObjContent, genericObjectTypeName, fieldTypeName);
        }
        context.setTypeUse(true);
        restoreTypeUse = true;
      }
    }
    
    serializeContent(genericObj, content, writer, field, accurateXmlTypeMapping, context);           

    // After a derived-type value the flag is reset to false, not to its earlier value.
    if (restoreTypeUse) {
      context.setTypeUse(false);
    }
  }
  
  /**
   * Enters the field element and lets the mapping's default serializer write the value; no leave
   * is issued here. A GenericSD serializer accepts only GenericObject values, so any other
   * non-null value is rejected before the element is opened.
   */
  private static void serializeContent(GenericObject genericObj, Object content, XMLTokenWriter writer, FieldInfo field, XMLTypeMapping xmlTypeMapping, SOAPSerializationContext context) throws MarshalException, IOException {
    SerializerBase serializer = xmlTypeMapping.getDefaultSerializer();
    if (content != null && serializer instanceof GenericSD && !(content instanceof GenericObject)) {
      throw new XmlMarshalException("webservices_4312", genericObj, field.getFieldQName(), content.getClass().getName());
    }
    writer.enter(field.fieldUri, field.fieldLocalName);
    serializer.serialize(content, writer, context);
  }  
  
  /**
   * Fills the cache slot at the field's index with the mapping for its XML type. A field without a
   * type QName gets null and leaves the slot empty, so the lookup is tried again on the next call.
   */
  private static XMLTypeMapping getXMLTypeMapping(XMLTypeMapping[] xmlTypeMappingCache, FieldInfo field, int fieldIndex, SOAPSerializationContext context) throws XmlMarshalException {
    XMLTypeMapping xmlTypeMapping = xmlTypeMappingCache[fieldIndex];
    if (xmlTypeMapping == null) {
      QName fieldName = field.getTypeQName();
      if (fieldName != null) {
        xmlTypeMapping = context.getSerializerAll(fieldName);
        xmlTypeMappingCache[fieldIndex] = xmlTypeMapping;
      }
    }
    return xmlTypeMapping;
  }
  
  /**
   * Writes a nested model group taken from a bean property; nothing is written when content or the
   * group object is null. A repeated group writes each array entry through the group, but only
   * when a descriptor exists and its type is an array. A single group writes content directly.
   */
  public static void serializeGroup(Object content, 
                   XMLTokenWriter writer, 
                   SOAPSerializationContext context, 
                   FieldInfo field,
                   FieldDescriptor fdescriptor) throws MarshalException, IOException {
    if ((content != null) && (field.objectValue != null)) {
      if (field.maxOccurs != 1) {
        if (fdescriptor != null && fdescriptor.getFieldType().isArray()) {
            int arraySize = Array.getLength(content);
            for (int j = 0; j < arraySize; j++) {
                Object mg = Array.get(content, j);
                ((GeneratedModelGroup) field.objectValue).serialize(mg, writer, context);
            }
        }
      } else {
        ((GeneratedModelGroup) field.objectValue).serialize(content, writer, context);
      }
    }
  }

  /**
   * Writes one element field of a bean. Without a descriptor the class lacks the property:
   * optional fields are skipped, and mandatory ones must be single and have a default, which is
   * written. With a descriptor the value is read, for optional single fields only if the check
   * method reports it set. It is then written as an array, as a recorded formula, or with a
   * serializer chosen by the value's runtime class.
   */
  public static void serializeElement(Object obj, 
                   XMLTokenWriter writer, 
                   FieldInfo field, 
                   FieldDescriptor descriptor, 
                   int fieldIndex,
                   SOAPSerializationContext context,
                   XMLTypeMapping[] fCache,
                   Hashtable formulaFields) throws MarshalException, IOException {
    if (descriptor == null) {
      // field name isn't provided by the class - handle it only if it is mandatory
      if (field.minOccurs > 0) {
        // some of the following checks will throw exception and that's OK.
        if (field.maxOccurs != 1) {
          // A repeated field cannot be filled from a default value, so a mandatory one without a
          // property is an error.
          throw new XmlMarshalException("webservices_3102", obj.getClass().getName(), field.fieldJavaName, field.typeJavaName);
        }
        if (field.defaultValue == null) {
          throw new XmlMarshalException("webservices_3102", obj.getClass().getName(), field.fieldJavaName, field.typeJavaName);
        }
        if (context.isBypassNamespaces()) {
          writer.enter(null, field.fieldLocalName);
        } else {
          writer.enter(field.fieldUri, field.fieldLocalName);
        }
        writer.writeContent(field.defaultValue);
        writer.leave();
      }
    } else { // the field java name is listed in class info     
      // A repeated field must map to an array property; this is checked before the value is read.
      if ((field.maxOccurs != 1) && (!descriptor.getFieldType().isArray())) {
          throw new XmlMarshalException("webservices_3109", field.fieldJavaName, obj.getClass().getName(), field.typeJavaName);
      }
      Object content = null;
      if ((field.minOccurs == 0) && (field.maxOccurs == 1)) {
        // optional field - should check for existing reference()
        if (_checkField(descriptor, obj)) {
          content = _getFieldObject(descriptor, obj);
        }
      } else {
        content = _getFieldObject(descriptor, obj);
      }
  
      if (content != null) {
        if (field.maxOccurs != 1) {
          _serializeArrayFast(content, field, writer, context, obj.getClass().getName());
        } else {
          // A formula recorded during deserialization replaces the property value with the
          // original text.
          if ((formulaFields != null) && (formulaFields.containsKey(field.fieldJavaName))) {
            String fieldFormula = (String) formulaFields.get(field.fieldJavaName);
            if (context.isBypassNamespaces()) {
              writer.enter(null, field.fieldLocalName);
            } else {
              writer.enter(field.fieldUri, field.fieldLocalName);
            }
            writer.writeContent(fieldFormula);
            writer.leave();
          } else {
            // content is non-null on this path, so the runtime class always replaces the declared
            // type.
            Class fieldClass = descriptor.getFieldType();
            if (content != null) {
              fieldClass = content.getClass();
            } 
            // The cache slot is filled from the class of the first value seen and reused for later
            // objects, which then ask that mapping for a serializer of their own class.
            if (fCache[fieldIndex] == null) {
              fCache[fieldIndex] = context.getSerializerAll(field.getTypeQName(), fieldClass.getName());
            }
            SerializerBase serializer = fCache[fieldIndex].getSerializer(fieldClass, context);
            if (context.isBypassNamespaces()) {
              writer.enter(null, field.fieldLocalName);
            } else {
              writer.enter(field.fieldUri, field.fieldLocalName);
            }
            serializer.serialize(content, writer, context);
          }
        }
      } else {
        // A null repeated field writes nothing; only a non-nillable field with minOccurs exactly 1
        // is rejected.
        if (field.maxOccurs != 1) {
          if ((!field.isNillable()) && (field.minOccurs == 1)) {
            throw new XmlMarshalException("webservices_3108", field.fieldJavaName, obj.getClass().getName());
          }
        } else {
          // A default value wins over nil. With neither, an optional null field is omitted.
          if (field.defaultValue != null) {
            if (context.isBypassNamespaces()) {
              writer.enter(null, field.fieldLocalName);
            } else {
              writer.enter(field.fieldUri, field.fieldLocalName);
            }
            writer.writeContent(field.defaultValue);
            writer.leave();
          } else if (field.minOccurs == 1) {
            if (!field.nillable) {
              throw new XmlMarshalException("webservices_3108", field.fieldJavaName, obj.getClass().getName());
            } else {
              if (context.isBypassNamespaces()) {
                writer.enter(null, field.fieldLocalName);
              } else {
                writer.enter(field.fieldUri, field.fieldLocalName);
              }
              writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
              writer.leave();
            }
          }
        }
      }
    }
  }  
  
  
  /**
   * Writes the child content of a bean in the order of fieldInformation, caching serializer
   * mappings in fCache by field position. For a choice, only the first field whose property exists
   * and reports itself set is written.
   */
  public static void serializeFields(Object obj,
                  int modelType, 
                  ClassInfo classInfo,
                  SOAPSerializationContext context, 
                  XMLTokenWriter writer,
                  FieldInfo[] fieldInformation,
                  XMLTypeMapping[] fCache) throws MarshalException, IOException {
    // The formula table is looked up only under formula use; if FormulaHash exists, obj must then
    // be an IdenticObject so the table can be found by __ID.
    Hashtable formulaFields = null;
    if (context.getProperty("FormulaUse") != null) {
      Hashtable formulaHash = (Hashtable) context.getProperty("FormulaHash");
      if (formulaHash != null) {
        // This per-object table was filled by evaluateFormula and maps field names to the recorded
        // text.
        formulaFields = (Hashtable) formulaHash.get(((IdenticObject) obj).get__ID());
      }
    }
    // model type 2 is a choice: only the first present field is written
    if (modelType == 2) {
      for (int i = 0; i < fieldInformation.length; i++) {
        FieldInfo field = fieldInformation[i];
        FieldDescriptor fdescriptor = classInfo.getField(field.fieldJavaName);
        // The switch returns for every listed model, and the return after it covers any other
        // model, so the first set alternative ends the choice even when nothing was written.
        if ((fdescriptor != null) && (_checkField(fdescriptor, obj))) {
          switch (field.fieldModel) {
            case 1: // element
              serializeElement(obj, writer, field, fdescriptor, i, context, fCache, formulaFields);
              return;
            case 2: // model groups
            case 3:
            case 4:
              Object content = _getFieldObject(fdescriptor, obj);
              serializeGroup(content, writer, context, field, fdescriptor);
              return;
            case 5: // any
              content = _getFieldObject(fdescriptor, obj);
              outputAnyToWriter(content, writer, field);
              return;
            default :
              break;
            }
            return;
          } // end if field != null
        } // end for for choice
    } else {
      for (int i = 0; i < fieldInformation.length; i++) {
        FieldInfo field = fieldInformation[i];
        switch(field.fieldModel) {
          // Simple content writes its text, leaves the enclosing element and returns, so no field
          // after it is processed.
          case 0: // simple content
            if ((formulaFields != null) && (formulaFields.containsKey(field.fieldJavaName))) {
              String formulaValue = (String) formulaFields.get(field.fieldJavaName);
              writer.writeContent(formulaValue);
              writer.leave();
            } else {
              FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
              if (descriptor != null) { 
                Object content = _getFieldObject(descriptor, obj);
                if (content == null) {
                  // Null simple content without a default is an error; with a default, the default
                  // is written and the element left.
                  if (field.defaultValue == null) {
                    throw new XmlMarshalException("webservices_3108", field.fieldJavaName, obj.getClass().getName());
                  }
                  writer.writeContent(field.defaultValue);
                  writer.leave();
                } else {
                  if (fCache[i] == null) {
                    fCache[i] = context.getSerializerAll(field.getTypeQName(), descriptor.getFieldType().getName());
                  }
                  SerializerBase serializer = fCache[i].getDefaultSerializer();
                  boolean encoded = context.isEncoded();
                  context.setEncoded(false);
                  context.setTypeUse(false);
                  serializer.serialize(content, writer, context);
                  context.setEncoded(encoded);
                }
              } else {
                if (field.defaultValue == null) {
                  // The error names the property type as the extended mapping's default Java type
                  // for the XML type, or the field's own Java type name when none is known.
                  String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(field.getTypeQName()); 
                  if (fieldType == null) {
                    fieldType = field.typeJavaName;
                  }
                  throw new XmlMarshalException("webservices_3102", obj.getClass().getName(), field.fieldJavaName, fieldType);
                }
                writer.writeContent(field.defaultValue);
                writer.leave();
              }
            }
            return;
          case 1: // element
            FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
            serializeElement(obj, writer, field, descriptor, i, context, fCache, formulaFields);
            break;
            
          case 2: // model groups
          case 3:
          case 4:
            descriptor = classInfo.getField(field.fieldJavaName);
            Object content = null;
            // A group with no property of its own is read from the same object, so its fields are
            // taken from obj itself.
            if (descriptor == null) {
              content = obj;
            } else {
              content = _getFieldObject(descriptor, obj);
            }
            serializeGroup(content, writer, context, field, descriptor);
            break;
            
          case 5: // any
            descriptor = classInfo.getField(field.fieldJavaName);
            // A wildcard without a property is skipped without an error.
            if (descriptor != null) {
              content = _getFieldObject(descriptor, obj);
              outputAnyToWriter(content, writer, field);
            }
            break;
      }
    } 
  }
}

  /**
   * Writes a bean's attributes in the order of attributeInformation. A recorded formula replaces
   * the value. Otherwise the property is read when it exists and its check method reports it set,
   * and the cached mapping's default serializer turns the value into text. A missing or null value
   * falls back to the default; a required attribute without one is an error, and an optional one
   * is omitted.
   */
  public static void serializeAttrubutes(Object obj, 
                    ClassInfo classInfo, 
                    SOAPSerializationContext context, 
                    XMLTokenWriter writer,
                    AttributeInfo[] attributeInformation,
                    XMLTypeMapping[] aCache) throws MarshalException, IOException {
    Hashtable formulaFields = null; 
    if (context.getProperty("FormulaUse") != null) {
      Hashtable formulaHash = (Hashtable) context.getProperty("FormulaHash");
      if (formulaHash != null) {
        formulaFields = (Hashtable) formulaHash.get(((IdenticObject) obj).get__ID());
      }
    }
    for (int i = 0; i < attributeInformation.length; i++) {
        AttributeInfo attribute = attributeInformation[i];
        String javaName = attribute.fieldJavaName;
        if ((formulaFields != null) && (formulaFields.containsKey(javaName))) {
          String formulaValue = (String) formulaFields.get(javaName);
          writer.writeAttribute(attribute.fieldUri, attribute.fieldLocalName, formulaValue);
        } else {
          Object content = null;
          FieldDescriptor field = classInfo.getField(javaName);
          if ((field != null) && (_checkField(field, obj))) {
            content = _getFieldObject(field, obj);
            if (content == null) {
              if (attribute.defaultValue!=null) {
                writer.writeAttribute(attribute.fieldUri, attribute.fieldLocalName, attribute.defaultValue);
              } else if (attribute.required) {
                throw new XmlMarshalException("webservices_3108", javaName, obj.getClass().getName());
              }
            } else {
              if (aCache[i] == null) {
                // The cache slot is filled once, from the class of the first non-null value.
                aCache[i] = context.getSerializerAll(attribute.getTypeQName(), content.getClass().getName());
              }          
              SerializerBase serializer = aCache[i].getDefaultSerializer();
              writer.writeAttribute(attribute.fieldUri, attribute.fieldLocalName, serializer.serialize(content, context));
            }
            
          } else {
            if (attribute.defaultValue!=null) {
              writer.writeAttribute(attribute.fieldUri, attribute.fieldLocalName, attribute.defaultValue);
            } else if (attribute.required) {
              throw new XmlMarshalException("webservices_3108", javaName, obj.getClass().getName());
            }
          }
        }
    }
  }
  
  /**
   * GenericObject variant. Values come from _getAttribute by attribute QName, the mapping is
   * cached per attribute index and looked up by XML type only, and the same default and required
   * rules apply.
   */
  private static void serializeGenericAttributes(GenericObject genericObject, XMLTokenWriter writer,
                               AttributeInfo[] attributeInformation, XMLTypeMapping[] xmlTypeMappingCache,
                               SOAPSerializationContext context) throws MarshalException, IOException {
    for (int i = 0; i < attributeInformation.length; i++) {
      AttributeInfo attribute = attributeInformation[i];
      Object content = genericObject._getAttribute(attribute.getFieldQName());
      if (content != null) {
        XMLTypeMapping xmlTypeMapping = xmlTypeMappingCache[i];
        if (xmlTypeMapping == null) {
          xmlTypeMapping = context.getSerializerAll(new QName (attribute.getTypeUri(), attribute.getTypeName()));
          xmlTypeMappingCache[i] = xmlTypeMapping;
        }
        SerializerBase serializer = xmlTypeMapping.getDefaultSerializer();
        writer.writeAttribute(attribute.fieldUri, attribute.fieldLocalName, serializer.serialize(content, context));
        
      } else if (attribute.defaultValue!=null) {
        writer.writeAttribute(attribute.fieldUri, attribute.fieldLocalName, attribute.defaultValue);
        
      } else if (attribute.required) {
        throw new XmlMarshalException("webservices_4301", genericObject, attribute.getFieldQName());
      }
    }
  }
  
  /**
   * Skips the current element together with all its descendants: the reader advances until its
   * level drops below the starting level, then takes one more step. In any other reader state it
   * returns without moving.
   */
  public static final void bypassElementContents(XMLTokenReader reader) throws ParserException {
    // only skip when the reader stands on a started element
    if (reader.getState() != 1) { 
      return;
    }
    int currentLevel = reader.getCurrentLevel();
    while (reader.getCurrentLevel() >= currentLevel) {
      reader.next();
    }
    reader.next();
  }

  /**
   * Writes an xsi:type attribute whose value is prefix:localName. If namespace has no prefix, or
   * is bound to the element prefix pns, it is bound to tns first; for example a namespace bound to
   * pns with localName "Address" yields "tns:Address". Any other existing prefix is reused.
   */
  public final static void setTypeUse(XMLTokenWriter writer, 
                    String localName, 
                    String namespace) throws IllegalStateException, IOException {

    String prefix = writer.getPrefixForNamespace(namespace);
    if ((prefix == null) || (PREFFERRED_ELEMENT_PNS.equals(prefix))) {
      prefix = PREFFERRED_XSI_TYPE_TNS;
      writer.setPrefixForNamespace(prefix, namespace);
    }
    prefix = prefix + ':' + localName;
    writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix);  // "xsi:type"
  }
    
  public static void declareChildNamespaces(int modelType, 
                        FieldInfo[] fieldInformation,
                        XMLTokenWriter writer,
                        boolean bypassNamespaces) throws IOException {
    
    // The first field's namespace needs a prefix only for element content (model type not 0), a
    // non-empty namespace and namespaces that are not bypassed. Only the first field is examined,
    // and an existing prefix is kept.
    if ((modelType != 0) && (fieldInformation.length > 0) && 
      (fieldInformation[0].fieldUri != null) && (fieldInformation[0].fieldUri.length() != 0) && (!bypassNamespaces)) {
      
      String prefix = writer.getPrefixForNamespace(fieldInformation[0].fieldUri);
      if (prefix == null) {
        writer.setPrefixForNamespace( PREFFERRED_ELEMENT_PNS, fieldInformation[0].fieldUri);
      }
    }
  }

  /**
   * Always throws. It reports that the container class lacks the property for an attribute, naming
   * the type as the extended mapping's default Java type for the XML type, or the attribute's own
   * Java type name when none is known.
   */
  public final static void _throwMissingPropertyException(SOAPDeserializationContext context, String containerClassName, 
                                                            AttributeInfo matchingAttribute, ClassInfo classInfo) throws XmlUnmarshalException { 
    String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(matchingAttribute.getTypeQName()); 
    if (fieldType == null) { 
      fieldType = matchingAttribute.typeJavaName; 
    }

    throw new XmlUnmarshalException("webservices_3116", containerClassName, matchingAttribute.fieldJavaName, fieldType, classInfo.toString(), classInfo.toString()); 
  } 

  /**
   * Element-field counterpart with the same type resolution; classInfo's string form fills two of
   * the message arguments.
   */
  public final static void _throwMissingPropertyException(SOAPDeserializationContext context, String containerClassName, 
                                                            FieldInfo matchingField, ClassInfo classInfo) throws XmlUnmarshalException { 
    String fieldType = context.getExtendedTypeMapping().getDefaultJavaType(matchingField.getTypeQName()); 
    if (fieldType == null) { 
      fieldType = matchingField.typeJavaName; 
    }                                                                  

    throw new XmlUnmarshalException("webservices_3116", containerClassName, matchingField.fieldJavaName, fieldType, classInfo.toString(), classInfo.toString()); 
  }

}
