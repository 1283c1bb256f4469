/*
 * Builds and refreshes Java object graphs that back a web form for editing web-service call
 * parameters. getNewInstance creates default values recursively: generated complex types are
 * filled through their setters, arrays get one element, and leaf types become plain strings, with
 * depth limits to stop the recursion. getNewObject walks an existing graph against HTTP request
 * parameters. Each node's parameters use an ID made from its parent's ID plus a field name or
 * element index, and they drive null checkboxes, custom-class choice, leaf input text and
 * add/remove element buttons. Leaf values travel as strings, and convertValueToJava turns them
 * into the declared type before each setter call. Class references are cached in static fields
 * shared by every method.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.CalendarConverter;
import com.sap.tc.logging.Location;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;

public class WSNavigatorUtils {

  /**
   * Uses the class reference cached in wsNavigatorUtilsClass and loads it by name only if the
   * cache is still null.
   */
  public static final Location LOCATION = Location.getLocation(WSNavigatorUtils.wsNavigatorUtilsClass == null ?
      (WSNavigatorUtils.wsNavigatorUtilsClass = loadClass("com.sap.engine.services.webservices.wsnavigator.WSNavigatorUtils")):WSNavigatorUtils.wsNavigatorUtilsClass);

  public static final Location NAVIGATOR_LOCATION = Location.getLocation("com.sap.engine.services.webservices.tools.wsnavigator");

  /**
   * Public, mutable and shared by all users of the class; nothing in this class assigns it.
   */
  public static File tempDir;

  public static final String PROXY_DIR_NAME = "proxy";

  public static final String WSDLS_DIR_NAME = "wsdls";

  public static final String TEST_PACKAGE_NAME = "test";

  public static final String SESSION_USERNAME = "username";

  public static final String SESSION_PASSWORD = "password";

  // Lazily loaded class references
  static Class wsNavigatorUtilsClass, booleanClass, characterClass, byteClass, shortClass, integerClass, longClass,
          floatClass, doubleClass, voidClass, stringClass, calendarClass, vectorClass, arrayListClass,
          soapElementClass, nodeClass, generatedComplexTypeClass;

  /**
   * Arrays recurse into their component type and add one "[]" per dimension, primitives keep their
   * keyword, and other classes keep their full name unless their package is exactly java.lang; for
   * example String[][] gives "String[][]" while java.util.Date stays "java.util.Date".
   */
  public static String class2string(Class c) {
    if (c.isArray()) {
      return class2string(c.getComponentType()) + "[]";
    } else if (c.isPrimitive()) {
      return c.getName();
    }
    String name = c.getName();

    Package pkg = c.getPackage();
    if (pkg != null && "java.lang".equals(pkg.getName())) {
      // Cuts the 10 characters of "java.lang."; classes in subpackages such as java.lang.reflect
      // have a different package name and so keep the full name.
      return name.substring(10);
    } else {
      return name;
    }
  }

  /**
   * Maps a primitive keyword to its wrapper class, caching each one in the shared fields; any
   * other name gives null.
   */
  private static Class getWrappereClassForPrimitive(String name) {
    if ("boolean".equals(name)) {
      return booleanClass == null? booleanClass = loadClass("java.lang.Boolean"): booleanClass;
    } else if ("char".equals(name)) {
      return characterClass == null? characterClass = loadClass("java.lang.Character"): characterClass;
    } else if ("byte".equals(name)) {
      return byteClass == null? byteClass = loadClass("java.lang.Byte"): byteClass;
    } else if ("short".equals(name)) {
      return shortClass == null? shortClass = loadClass("java.lang.Short"): shortClass;
    } else if ("int".equals(name)) {
      return integerClass == null? integerClass = loadClass("java.lang.Integer"): integerClass;
    } else if ("long".equals(name)) {
      return longClass == null? longClass = loadClass("java.lang.Long"): longClass;
    } else if ("float".equals(name)) {
      return floatClass == null? floatClass = loadClass("java.lang.Float"): floatClass;
    } else if ("double".equals(name)) {
      return doubleClass == null? doubleClass = loadClass("java.lang.Double") : doubleClass;
    } else if ("void".equals(name)) {
      return voidClass == null? voidClass = loadClass("java.lang.Void"): voidClass;
    }
    return null;
  }

  /**
   * Tries the date-time format, then date only, then time only; if all three parsers throw, the
   * current time is returned, so an unreadable entry never fails the conversion.
   */
  private static Calendar convertStringToCalendar(String stringDate) {
    try {
      return CalendarConverter.parseDateTime(stringDate);
    } catch (Exception pe) {
      try {
        return CalendarConverter.parseDate(stringDate);
      } catch (Exception pe2) {
        //Warning: Not a date
      }
      try {
        return CalendarConverter.parseTime(stringDate);
      } catch (Exception pe3) {
        //Warning: Not a time
      }
      return Calendar.getInstance();
    }
  }

  /**
   * The order of checks matters: null passes through; String and its supertypes (Object included)
   * get the text unchanged; Boolean gets true only for "true" in any case. Both happen before the
   * empty-to-"0" rule, so an empty String field stays empty.
   */
  static Object convertValueToJava(String value, Class realClass) throws WSNavigatorException {
    if (value == null) {
      return null;
    } else if (realClass.isAssignableFrom(stringClass == null? stringClass = loadClass("java.lang.String"): stringClass)) {
      return value;
    } else if (realClass.isAssignableFrom(booleanClass == null? booleanClass = loadClass("java.lang.Boolean"): booleanClass)) {
      return new Boolean("true".equalsIgnoreCase(value));
    } else if ("".equals(value)) {
      value = "0";
    }
    // Swapping a primitive for its wrapper lets the String-constructor lookup below find, for
    // example, Integer(String); reflective setters then unbox the wrapper.
    if (realClass.isPrimitive()) {
      realClass = getWrappereClassForPrimitive(realClass.getName());
    } else if (realClass.isAssignableFrom(calendarClass == null? calendarClass = loadClass("java.util.Calendar"): calendarClass)) {
      return convertStringToCalendar(value);
    } else if (realClass.isAssignableFrom(vectorClass == null? vectorClass = loadClass("java.util.Vector"): vectorClass)) {
      return new Vector();
    } else if (realClass.isAssignableFrom(arrayListClass == null? arrayListClass = loadClass("java.util.ArrayList"): arrayListClass)) {
      return new ArrayList();
    } else if ((soapElementClass == null? soapElementClass = loadClass("javax.xml.soap.SOAPElement"): soapElementClass).isAssignableFrom(realClass)) {
      return null;
    } else if ((nodeClass == null? nodeClass = loadClass("org.w3c.dom.Node"): nodeClass).isAssignableFrom(realClass)) {
      return null;
    }
    // Fallback: a public constructor taking a String; if it throws, for example Integer("12x"), it
    // is called again with "0". Without such a constructor, the public no-argument one is used.
    // Any other failure, including a failed retry, is wrapped in WSNavigatorException.
    try {
      try {
        Constructor stringConstructor =
                realClass.getConstructor(new Class[] {stringClass == null? stringClass = loadClass("java.lang.String"): stringClass});
        try {
          return stringConstructor.newInstance(new Object[] {value});
        } catch (InvocationTargetException ite) {
          return stringConstructor.newInstance(new Object[] {"0"});
        }
      } catch (NoSuchMethodException nsme) {
        Constructor voidConstructor = realClass.getConstructor((Class[]) null);
        return voidConstructor.newInstance((Object[]) null);
      }
    } catch (Throwable thr) {
      throw new WSNavigatorException(thr);
    }
  }

  /**
   * Starts with isNillable false, so only the depth-100 limit applies to the top-level complex
   * type.
   */
  public static Object getNewInstance(Class objClass, String defaultValue, int deep, TypeMappingImpl typeMapping)
          throws WSNavigatorException, ClassNotFoundException, InstantiationException,
          IllegalArgumentException, IllegalAccessException, InvocationTargetException {
    return getNewInstance(objClass, defaultValue, deep, typeMapping, false);
  }

  /**
   * Branches on the declared type. For leaf types the result is a String (the default value or
   * ""), not a typed object, which is why every caller runs convertValueToJava on non-complex,
   * non-array results. deep counts recursion levels from the caller's starting value.
   */
  static Object getNewInstance(Class objClass, String defaultValue, int deep, TypeMappingImpl typeMapping,
          boolean isNillable)
          throws WSNavigatorException, ClassNotFoundException, InstantiationException,
          IllegalArgumentException, IllegalAccessException, InvocationTargetException {
    if ((generatedComplexTypeClass == null? generatedComplexTypeClass =
            loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType"): generatedComplexTypeClass).
            isAssignableFrom(objClass)) {
      // Here we know the declared class of the object is GeneratedComplexType
      if (deep >= 5 && isNillable) {
        // Avoid infinite loops with nillable objects
        return null;
      }
      if (deep >= 100) {
        // Safe limit
        return null;
      }

      GeneratedComplexType newObj;
      if (Modifier.isAbstract(objClass.getModifiers())) {
        // The class is abstract and in this case a custom class is set in the first mapping of
        // the array of mappings - we must create an object of this class (that class has public constructor)
        QName xmlType = typeMapping.getDefaultSchemaType(objClass.getName());
        XMLTypeMapping xmlMapping = typeMapping.getXmlTypeMapping(xmlType);
        Enumeration custom = xmlMapping.getCustom();
        // Only the first custom class listed in the mapping is used.
        String customClassStr = custom.nextElement().toString();
        // Load with the declared class's loader
        Class customClass = Class.forName(customClassStr, true, objClass.getClassLoader());
        newObj = (GeneratedComplexType) customClass.newInstance();
      } else {
        newObj = (GeneratedComplexType) objClass.newInstance();
      }
      Class newObjClass = newObj.getClass();

      // Each field described by the ClassField metadata is built one level deeper and written
      // through its named setter.
      ClassField fields[] = ClassField.getClassFields(newObj);
      for (int j = 0; j < fields.length; j++) {
        ClassField field = fields[j];
        String fieldClassName = field.getTypeJavaName();
        // Could throw ClassNotFoundException
        Class fieldClass = getClass(fieldClassName, objClass.getClassLoader());

        String setterMethodName = field.getSetterMethod();
        Method setterMethod;
        try {
          // The setter is looked up with the exact class resolved from the field's type name, so
          // its parameter type must match that name.
          setterMethod = newObjClass.getMethod(setterMethodName, fieldClass);
        } catch (NoSuchMethodException nsme) {
          throw new WSNavigatorException("Cannot find method " + setterMethodName + " in class " + newObjClass.getName()
                  + ", paramClass = " + fieldClassName, nsme);
        }
        // The field's default value and nillable flag are passed down, so leaf fields start from
        // their default and nillable complex fields are cut off from depth 5.
        Object newValue = getNewInstance(fieldClass, field.getDefaultValue(), deep + 1, typeMapping, field.isNillable());
        // A null result from a depth cut-off skips the setter, leaving whatever the object's
        // constructor set.
        if (newValue != null) {
          // Leaf results are strings and get converted here; for example, an int field with
          // default "5" becomes Integer 5 before the setter unboxes it.
          if (!(newValue instanceof GeneratedComplexType) && !fieldClass.isArray()) {
            // "cannot cast" classcast exception can be thrown here
            newValue = convertValueToJava((String) newValue, fieldClass);
          }
          setterMethod.invoke(newObj, new Object[] {newValue});
        }
      }
      return newObj;
    } else if (objClass.isArray()) {
      Class newObjClass = objClass.getComponentType();
      if (deep >= 5) {
        // Avoid infinite loops
        return Array.newInstance(newObjClass, 0);
      }
      Object newArray = Array.newInstance(newObjClass, 1);
      Object newObj = getNewInstance(newObjClass, null, deep + 1, typeMapping);
      if (newObj != null) {
        if (!(newObj instanceof GeneratedComplexType) && !newObjClass.isArray()) {
          // "cannot cast" classcast exception can be thrown here
          newObj = convertValueToJava((String) newObj, newObjClass);
        }
        Array.set(newArray, 0, newObj);
      }
      return newArray;
    } else {
      // Leaf types: the supplied default, or an empty string when none is given.
      if (defaultValue != null) {
        return defaultValue;
      }
      return "";
    }
  }

  /**
   * Updates obj from the submitted form; objID is the parameter suffix for this node. Children
   * append "_" plus the field name, or "_element" plus a 1-based index, so the second element of
   * field items under root p is "p_items_element2". Leaf results are strings, which callers
   * convert.
   */
  private static Object getNewObject(Object obj, Class objClass, String objID, HttpServletRequest request,
          TypeMappingImpl typeMapping)
          throws IllegalArgumentException, WSNavigatorException, ClassNotFoundException, InstantiationException,
          IllegalAccessException, InvocationTargetException {
    // A checked "cbNull" box wins over every other parameter for this node.
    boolean isNullChecked = request.getParameter("cbNull" + objID) != null;
    if (isNullChecked) {
      return null;
    } else if (obj == null) {
      // A null object that is no longer marked null gets a fresh default instance, starting at
      // depth 1.
      return getNewInstance(objClass, null, 1, typeMapping);
    } else if (obj instanceof GeneratedComplexType) {
      String customType = request.getParameter("sCustom" + objID);
      // If the selected custom class differs from the object's runtime class, a new default
      // instance of that class replaces it and the entered field values are discarded.
      if (customType != null && !obj.getClass().getName().equals(customType)) {
        // Custom class selection was changed, load it with the declared class's loader
        Class customClass = Class.forName(customType, true, objClass.getClassLoader());
        return (GeneratedComplexType) getNewInstance(customClass, null, 1, typeMapping);
      }

      GeneratedComplexType complexType = (GeneratedComplexType) obj;
      Class complexTypeClass = complexType.getClass();

      // Each field is read through its getter, updated recursively under its own ID, and written
      // back through its setter; the same object is changed in place and returned.
      ClassField fields[] = ClassField.getClassFields(complexType);
      for (int j = 0; j < fields.length; j++) {
        ClassField field = fields[j];
        String fieldClassName = field.getTypeJavaName();
        // Could throw ClassNotFoundException
        Class fieldClass = getClass(fieldClassName, objClass.getClassLoader());

        String getterMethodName = field.getGetterMethod();
        String setterMethodName = field.getSetterMethod();
        Method getterMethod, setterMethod;
        try {
          getterMethod = complexTypeClass.getMethod(getterMethodName, (Class[]) null);
          setterMethod = complexTypeClass.getMethod(setterMethodName, fieldClass);
        } catch (NoSuchMethodException nsme) {
          throw new WSNavigatorException("Cannot find getter and setter methods for field: " + field.getFieldLocalName() +
                  " in class: " + complexTypeClass.getName() +
                  ", getter: " + field.getGetterMethod() + ", setter: " + field.getSetterMethod(), nsme);
        }
        Object fieldValue = getterMethod.invoke(complexType, (Object[]) null);

        String fieldName = field.getFieldLocalName();
        String fieldID = objID + '_' + fieldName;
        Object newValue = getNewObject(fieldValue, fieldClass, fieldID, request, typeMapping);
        if (!(newValue instanceof GeneratedComplexType) && !fieldClass.isArray()) {
          // "cannot cast" classcast exception can be thrown here
          newValue = convertValueToJava((String) newValue, fieldClass);
        }
        setterMethod.invoke(complexType, new Object[] {newValue});
      }
      return complexType;
    } else if (objClass.isArray()) {
      int length = Array.getLength(obj);
      for (int i = 0; i < length; i++) {
        Object newObject = Array.get(obj, i);
        Class newObjectClass = objClass.getComponentType();
        String newObjectID = objID + "_element" + (i + 1);
        Object newValue = getNewObject(newObject, newObjectClass, newObjectID, request, typeMapping);
        // Unlike the complex-type branch, this test uses the declared component class, not the
        // runtime type of the value.
        if (!(generatedComplexTypeClass == null? generatedComplexTypeClass =
                loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType"): generatedComplexTypeClass).
                isAssignableFrom(newObjectClass) && !newObjectClass.isArray()) {
          // "cannot cast" classcast exception can be thrown here
          newValue = convertValueToJava((String) newValue, newObjectClass);
        }
        Array.set(obj, i, newValue);
      }

      // formAddElement carries the ID of the array whose add button was pressed; only the array
      // with that exact ID grows.
      String parameter = request.getParameter("formAddElement");
      if (objID.equals(parameter)) {
        // Element add button is pushed
        int newLength = Array.getLength(obj) + 1;
        Class arrayClass = objClass.getComponentType();
        Object newArray = Array.newInstance(arrayClass, newLength);
        // Copies all old elements, leaving the last slot for the new default element; if that
        // element comes back null the slot keeps the array's default.
        System.arraycopy(obj, 0, newArray, 0, newLength - 1);

        Object newValue = getNewInstance(arrayClass, null, 1, typeMapping);
        if (newValue != null) {
          if (!(generatedComplexTypeClass == null? generatedComplexTypeClass =
                  loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType"): generatedComplexTypeClass).
                  isAssignableFrom(arrayClass) && !arrayClass.isArray()) {
            // "cannot cast" classcast exception can be thrown here
            newValue = convertValueToJava((String) newValue, arrayClass);
          }
          Array.set(newArray, newLength - 1, newValue);
        }
        return newArray;
      } else {
        // formRemoveElement carries an element ID such as "p_items_element2". The text after the
        // last "_element" (8 characters long) is the 1-based index, giving 1 here. The text before
        // it, "p_items", must equal objID for this array to shrink. Using the last occurrence
        // keeps field names containing "_element" intact.
        String removeParam = request.getParameter("formRemoveElement");
        if (removeParam != null && !"".equals(removeParam)) {
          // Element remove button is pushed
          int index = removeParam.lastIndexOf("_element");
          int elementID = Integer.parseInt(removeParam.substring(index + 8)) - 1;
          String arrayID = removeParam.substring(0, index);
          if (objID.equals(arrayID)) {
            int oldLength = Array.getLength(obj);
            Class arrayClass = objClass.getComponentType();
            Object newArray = Array.newInstance(arrayClass, oldLength - 1);
            // Copies the elements before the removed one, then shifts the rest down by one; with
            // length 3 and elementID 1, slot 0 is kept and old slot 2 moves to slot 1.
            System.arraycopy(obj, 0, newArray, 0, elementID);
            if (oldLength - elementID > 1) {
              System.arraycopy(obj, elementID + 1, newArray, elementID, oldLength - elementID - 1);
            }
            return newArray;
          } else {
            return obj;
          }
        } else {
          return obj;
        }
      }
    } else {
      // Leaf values come from the "input" text field; a missing parameter gives an empty string.
      String parameter = request.getParameter("input" + objID);
      if (parameter != null) {
        return parameter;
      }
      return "";
    }
  }

  // Resolves a Java class name, including primitives and "[]" arrays, with the given class loader

  public static Class getClass(String className, ClassLoader loader) throws ClassNotFoundException {
    // Each trailing "[]" is stripped and counted. Non-array primitive names return their primitive
    // class directly, since Class.forName cannot load them. Arrays are rewritten in JVM descriptor
    // form, so "int[][]" becomes "[[I" and "java.lang.String[]" becomes "[Ljava.lang.String;".
    // Other names pass through unchanged.
    int arrayDim = 0;
    while (className.endsWith("[]")) {
      arrayDim++;
      className = className.substring(0, className.length() - 2);
    }
    String jni = className; // Java native interface
    if (arrayDim == 0) {
      if ("boolean".equals(className)) {
        return boolean.class;
      } else if ("char".equals(className)) {
        return char.class;
      } else if ("byte".equals(className)) {
        return byte.class;
      } else if ("short".equals(className)) {
        return short.class;
      } else if ("int".equals(className)) {
        return int.class;
      } else if ("long".equals(className)) {
        return long.class;
      } else if ("float".equals(className)) {
        return float.class;
      } else if ("double".equals(className)) {
        return double.class;
      }
    }
    // Primitive names reaching this point are always array components and take their one-letter
    // descriptor code.
    if ("boolean".equals(className)) {
      jni = "Z";
    } else if ("char".equals(className)) {
      jni = "C";
    } else if ("byte".equals(className)) {
      jni = "B";
    } else if ("short".equals(className)) {
      jni = "S";
    } else if ("int".equals(className)) {
      jni = "I";
    } else if ("long".equals(className)) {
      jni = "J";
    } else if ("float".equals(className)) {
      jni = "F";
    } else if ("double".equals(className)) {
      jni = "D";
    } else {
      if (arrayDim > 0) {
        jni = 'L' + className + ';';
      }
    }
    // Adds one '[' per stripped dimension.
    for (int i = 0; i < arrayDim; i++) {
      jni = '[' + jni;
    }
    // Loads through the given loader and initializes the class.
    return Class.forName(jni, true, loader);
  }

  private static String getEncodedValue(String str) {
    char[] chars = new char[str.length()];
    str.getChars(0, str.length(), chars, 0);
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < chars.length; i++) {
      if (chars[i] == '\'') {
        buf.append("&rsquo;");
        continue;
      }
      if (chars[i] == '"') {
        buf.append("&quot;");
        continue;
      }
      if (chars[i] == '\r') {
        buf.append("\\r");
        continue;
      }
      if (chars[i] == '\n') {
        buf.append("\\n");
        continue;
      }
      if (chars[i] == '<') {
        buf.append("&lt;");
        continue;
      }
      buf.append(chars[i]);
    }
    return buf.toString();
  }


  /**
   * Uses this class's own loader and turns the checked ClassNotFoundException into
   * NoClassDefFoundError, so it can run inside field initializers and conditional expressions that
   * declare no checked exceptions.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
