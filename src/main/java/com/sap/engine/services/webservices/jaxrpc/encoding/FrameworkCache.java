/*
 * Builds, once at class load, a table of ready serializer instances, one for each schema type a
 * fresh SchemaTypeSet lists, keyed by that type's short-form string. Each class is loaded, then
 * created through a constructor taking one String per init parameter, or through its no-argument
 * constructor when there are none; any failure logs an error and skips that type. The
 * getCacheObject methods rebuild the key from a type name, serializer class and init parameters,
 * given as an array or as one joined string, and return the cached factory or null.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaTypeInfo;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaTypeSet;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;

public class FrameworkCache {

  private static Location LOCATION = Location.getLocation(FrameworkCache.class);
  private static Category CATEGORY = Category.SYSTEM;

  /**
   * Written only by the static initializer and read by both getCacheObject methods; maps a
   * short-form key to a SerializationFactoryImpl.
   */
  private static final Hashtable SERIALIZER_CACHE = new Hashtable();

  static {
    SchemaTypeSet schemaTypeSet = new SchemaTypeSet();

    Enumeration en = schemaTypeSet.getSchemaTypes();
    while (en.hasMoreElements()) {
      QName typeName = (QName) en.nextElement();

      SchemaTypeInfo schemaTypeInfo = schemaTypeSet.get(typeName);

      // A lookup hits only when the key its getShortForm variant builds equals this string
      // exactly.
      String serializerKey = schemaTypeInfo.getShortForm();

      String serializerClass = schemaTypeInfo.getSerializerClass();

      String[] initParams = schemaTypeInfo.getInitParams();

      Class serializerClassLoaded = null;

      Object serializerInstance = null;

      try {
        // Serializer classes must be visible to the loader of SchemaTypeSet; on failure the type
        // is logged and skipped, so lookups for it return null.
        serializerClassLoaded = SchemaTypeSet.class.getClassLoader().loadClass(serializerClass);
      } catch (ClassNotFoundException e) {
        LOCATION.error(CATEGORY, LOCATION, "ERROR in initialization of " + FrameworkCache.class.getName());
        System.out.println("ERROR ! ");
        continue;
      }


      if (initParams != null) {

        // One String per init parameter, so two params select a (String, String) constructor.
        Class[] initClasses = new Class[initParams.length];

        for (int i = 0; i < initClasses.length; i++) {
          initClasses[i] = String.class;
        }

        try {
          Constructor constructor = serializerClassLoaded.getConstructor(initClasses);

          if (constructor != null) {

            try {
              // The String array supplies the constructor arguments in order.
              serializerInstance = constructor.newInstance(initParams);
            } catch (InstantiationException e) {
              LOCATION.error(CATEGORY, LOCATION, "ERROR in initialization of " + FrameworkCache.class.getName());
              System.out.println("ERROR ! ");
              continue;
            } catch (IllegalAccessException e) {
              LOCATION.error(CATEGORY, LOCATION, "ERROR in initialization of " + FrameworkCache.class.getName());
              System.out.println("ERROR ! ");
              continue;
            } catch (IllegalArgumentException e) {
              LOCATION.error(CATEGORY, LOCATION, "ERROR in initialization of " + FrameworkCache.class.getName());
              System.out.println("ERROR ! ");
              continue;
            } catch (InvocationTargetException e) {
              LOCATION.error(CATEGORY, LOCATION, "ERROR in initialization of " + FrameworkCache.class.getName());
              System.out.println("ERROR ! ");
              continue;
            }
          }

        } catch (NoSuchMethodException e) {
          LOCATION.error(CATEGORY, LOCATION, "ERROR in initialization of " + FrameworkCache.class.getName());
          System.out.println("ERROR ! ");
          continue;
        } catch (SecurityException e) {
          LOCATION.error(CATEGORY, LOCATION, "ERROR in initialization of " + FrameworkCache.class.getName());
          System.out.println("ERROR ! ");
          continue;
        }

      } else {

        try {
          serializerInstance = serializerClassLoaded.newInstance();
        } catch (InstantiationException e) {
          LOCATION.error(CATEGORY, LOCATION, "ERROR in initialization of " + FrameworkCache.class.getName());
          System.out.println("ERROR ! ");
          continue;
        } catch (IllegalAccessException e) {
          LOCATION.error(CATEGORY, LOCATION, "ERROR in initialization of " + FrameworkCache.class.getName());
          System.out.println("ERROR ! ");
          continue;
        }

      }

      if (serializerInstance != null) {
        // The same object serves as serializer and deserializer; a class lacking either interface
        // throws ClassCastException here, which nothing catches.
        SerializationFactoryImpl obj = new SerializationFactoryImpl(typeName,
                (SerializerBase) serializerInstance,
                (DeserializerBase) serializerInstance);
        SERIALIZER_CACHE.put(serializerKey, obj);
      }


    } // while
  }

  public static final String ARROW = " -> ";
  /**
   * Four characters: space, hyphen, greater-than, space.
   */
  public static final int ARROW_LENGTH = ARROW.length();

  /**
   * Builds the same key format as getShortForm but from a pre-joined parameter string, sizing the
   * buffer exactly first. For {urn:x}string, class C and params a,b: 6+4, then +2+5 for the braced
   * namespace, +1+2 for C and its parentheses, +3 for a,b gives 23, the length of {urn:x}string ->
   * C(a,b).
   */
  public static final String getShortFormFast(QName typeName, String serializerClass, String initParams) {

    String ns = typeName.getNamespaceURI();
    String ln = typeName.getLocalPart();

    // precomputed capacity of the resulting key
    int crSize = ln.length() + ARROW_LENGTH;
    StringBuffer sb = null;

    if (ns != null) {
      crSize += 2;
      crSize += ns.length();
    }

    if (serializerClass != null) {
      crSize += serializerClass.length();
      crSize += 2;
      if (initParams != null) {
        crSize += initParams.length();
      }
    }

    sb = new StringBuffer(crSize);

    if (ns != null) {
      sb.append('{');
      sb.append(ns);
      sb.append('}');
    }
    sb.append(ln);

    sb.append(ARROW);

    if (serializerClass != null) {
      sb.append(serializerClass);
      sb.append('(');

      if (initParams != null) {
        sb.append(initParams);
      }

      sb.append(')');
    }

    return sb.toString();
  }

  /**
   * QName.toString yields {namespace}local, or just local when the namespace is empty; parameters
   * are joined with commas, unescaped, and a null element appends as the text null. Without a
   * serializer class the key ends at the arrow.
   */
  public static String getShortForm(QName typeName, String serializerClass, String[] initParams) {

    StringBuffer sb = new StringBuffer();
    sb.append(typeName.toString());
    sb.append(ARROW);

    if (serializerClass != null) {
      sb.append(serializerClass);
      sb.append("(");

      if (initParams != null) {

        for (int i = 0; i < initParams.length; i++) {
          sb.append(initParams[i]);
          if (i < initParams.length - 1) {
            sb.append(',');
          }
        }
      }

      sb.append(")");
    }

    return sb.toString();
  }

  /**
   * StringTokenizer drops empty tokens, so a,,b gives two entries; the one-character tokens # and
   * ^ stand for null and the empty string, e.g. a,#,^ yields {a, null, empty}.
   */
  private static String[] getInitParams(String initParam) {
    StringTokenizer st = new StringTokenizer(initParam, ",", false);
    int len = st.countTokens();

    String[] result = new String[len];

    int i = 0;

    while (st.hasMoreTokens()) {
      result[i] = st.nextToken();
      if (result[i].length() == 1) {
        if ("#".equals(result[i])) {
          result[i] = null;
        } else if ("^".equals(result[i])) {
          result[i] = "";
        }
      }
      i++;
    }

    return result;
  }

  /**
   * Returns null on a miss; the cast holds because the initializer stores only
   * SerializationFactoryImpl values.
   */
  public static SerializationFactory getCacheObject(QName typeName, String serializerClass, String[] initParams) {
    Object result = null;
    String shortForm = getShortForm(typeName, serializerClass, initParams);
    result = SERIALIZER_CACHE.get(shortForm);
    return (SerializationFactoryImpl) result;
  }

  /**
   * initParams must already be comma-joined, as getShortForm would join the array, for the keys to
   * match.
   */
  public static SerializationFactory getCacheObject(QName typeName, String serializerClass, String initParams) {
    Object result = null;
    String shortForm = getShortFormFast(typeName, serializerClass, initParams);
    result = SERIALIZER_CACHE.get(shortForm);
    return (SerializationFactoryImpl) result;
  }

  /**
   * Times two identical runs of one million string-key lookups and prints each elapsed time in
   * milliseconds.
   */
  public static void main(String[] args) {
    QName typeName = new QName(null, "string");
    String initParams = "http://www.w3.org/2001/XMLSchema,string";
    long value = System.currentTimeMillis();
    for (int i = 0; i < 1000000; i++) {
      getCacheObject(typeName, StringSD.class.getName(), initParams);
    }
    value = System.currentTimeMillis() - value;
    System.out.println(value);
    value = System.currentTimeMillis();
    for (int i = 0; i < 1000000; i++) {
      getCacheObject(typeName, StringSD.class.getName(), initParams);
    }
    value = System.currentTimeMillis() - value;
    System.out.println(value);
  }

}
