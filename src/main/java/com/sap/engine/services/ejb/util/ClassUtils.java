package com.sap.engine.services.ejb.util;

import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;

public class ClassUtils {
  private static final Location LOCATION = Location.getLocation(ClassUtils.class);

  private ClassUtils() {

  }

  public static boolean hasField(Class c, String fieldName) {
    try {
      return c.getField(fieldName) != null;
    } catch (NoSuchFieldException ex) {
      return false;
    }
  }

  public static boolean hasMethod(Class c, String methodName, Class[] params) {
    try {
      return c.getMethod(methodName, params) != null;
    } catch (NoSuchMethodException ex) {
      return false;
    }
  }

  public static boolean hasDeclaredMethod(Class c, String methodName, Class[] params) {
    try {
      return c.getDeclaredMethod(methodName, params) != null;
    } catch (NoSuchMethodException ex) {
      return false;
    }
  }

  /**
   * All methods must have different declarations if you plan to generate a proxy on them.
   * If any of the methods is equal to a later one, it is removed from the returned array.
   * The passed array is modified: duplicated entries are set to null.
   * @param  methods
   * @return new array with different methods if duplicated methods are detected,
   * or the same array
   */
  public static Method[] getDifferentMethods(Method[] methods) {
    Method[] newMethods = null;
    int repeated = 0;
    int pos = 0;

    // When two entries share a declaration, the earlier one is nulled and the last one survives.
    // Entries already nulled are skipped as j, but entry i is never null-checked, so the input
    // must not hold nulls.
    for (int i = 0; i < methods.length - 1; i++) {
      for (int j = i + 1; j < methods.length; j++) {
        if ((methods[j] != null) && equalsByDeclaration(methods[i], methods[j])) {
          methods[i] = null;
          repeated++;
          break;
        }
      }
    }

    if (repeated > 0) {
      // Example: five methods where two pairs collide give repeated 2, so a three-element array in
      // the original order with the nulls dropped.
      newMethods = new Method[methods.length - repeated];
      for (int i = 0; i < methods.length; i++) {
        if (methods[i] != null) {
          newMethods[pos++] = methods[i];
        }
      }
      return newMethods;
    }
    return methods;
  }

  /**
   * The methods of an interface with one entry per declaration, as getDifferentMethods(Method[])
   * gives them, except that of equal declarations the one the interface itself declares is kept
   * (the one declared last otherwise). The passed array is not modified.
   * @param  c the class or interface whose methods are passed
   * @param  methods the methods of c, such as c.getMethods()
   * @return the methods with different declarations
   */
  public static Method[] getDifferentMethods(Class c, Method[] methods) {
    Method[] copy = methods.clone();
    for (int i = 0; i < copy.length; i++) {
      if (copy[i] == null || copy[i].getDeclaringClass() != c) {
        continue;
      }
      // move the method declared by c behind its equal declarations, so that it is the one kept
      for (int j = i + 1; j < copy.length; j++) {
        if (copy[j] != null && equalsByDeclaration(copy[i], copy[j]) && copy[j].getDeclaringClass() != c) {
          Method declared = copy[i];
          copy[i] = copy[j];
          copy[j] = declared;
          break;
        }
      }
    }
    return getDifferentMethods(copy);
  }

  /**
   * Two methods have the same declaration if they have the same name and
   * the same parameter types in the same order.
   * @param  m1
   * @param  m2
   * @return true if this methods have the same declaration.
   */
  private static boolean equalsByDeclaration(Method m1, Method m2) {
    Class[] params1 = null;
    Class[] params2 = null;

    if (m1.getName().equals(m2.getName())) {
      params1 = m1.getParameterTypes();
      params2 = m2.getParameterTypes();

      if (params1.length == params2.length) {
        for (int i = 0; i < params1.length; i++) {
          // Identity comparison is enough because Class objects for one type from one loader are
          // unique.
          if (params1[i] != params2[i]) {
            return false;
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Generate full method name with parameters if any.
   * @return java.lang.Object.toString(), etc.
   * @param m method
   * @param has_prefix if true, the first character of the method name is dropped
   */
  public static String method2string(Method m, boolean has_prefix) {
    try {
      StringBuffer sb = new StringBuffer();
      String name = m.getDeclaringClass().getName();
      sb.append(name + ".");

      name = m.getName();
      if (has_prefix) {
        // Example: with has_prefix, a method named "xFoo" on a.B taking int[][] gives
        // "a.B.Foo(int[][])".
        sb.append(name.substring(1, name.length()) + "(");
      } else {
        sb.append(name + "(");
      }

      Class[] params = m.getParameterTypes();
      String paramString;
      for (int j = 0; j < params.length; j++) {
        Class param = params[j];
        paramString = "";
        while (param.isArray()) {
          paramString += "[]";
          param = param.getComponentType();
        }
        paramString = param.getName() + paramString;

        sb.append(paramString);

        if (j < params.length - 1) {
          sb.append(",");
        }
      }
      sb.append(")");
      return sb.toString();
    } catch (Exception e) {
      BaseRuntimeException toThrow = new BaseRuntimeException("", e);
      LOCATION.traceThrowableT(100, "", toThrow);
      return "<" + e + ">";
    }
  }

  /**
   * Turns a JVM array descriptor into source form, e.g. "[[I" to "int[][]" and
   * "[Ljava.lang.String;" to "java.lang.String[]". Names not starting with '[' come back
   * unchanged; an empty string throws.
   */
  public static String unfixClassName(String name) {
    int count = 0;

    int len = 0;
    StringBuffer sb = new StringBuffer(name);
    while (sb.charAt(len) == '[') {
      len++;
      count++;
    }

    if (count == 0) {
      return name;
    }

    char[] chars = new char[count * 2];
    for (int i = 0; i < chars.length;) {
      chars[i++] = '[';
      chars[i++] = ']';
    }
    // Interning lets the branches below compare with == against the literals, since literals are
    // interned too.
    String str = sb.substring(count, name.length()).intern();

    if (str == "I") {
      str = "int";
    } else if (str == "B") {
      str = "byte";
    } else if (str == "C") {
      str = "char";
    } else if (str == "J") {
      str = "long";
    } else if (str == "Z") {
      str = "boolean";
    } else if (str == "F") {
      str = "float";
    } else if (str == "D") {
      str = "double";
    } else if (str == "S") {
      str = "short";
    } else {
      // Removes the leading 'L' and trailing ';' of an object descriptor; any other unknown form
      // loses its first and last characters.
      str = str.substring(1, str.length() - 1);
    }
    return str + new String(chars);
  }

  public static Class getClassFromName(ClassLoader cl, String className) throws ClassNotFoundException {
    if (className.equals("int")) {
      return Integer.TYPE;
    } else if (className.equals("byte")) {
      return Byte.TYPE;
    } else if (className.equals("char")) {
      return Character.TYPE;
    } else if (className.equals("long")) {
      return Long.TYPE;
    } else if (className.equals("boolean")) {
      return Boolean.TYPE;
    } else if (className.equals("float")) {
      return Float.TYPE;
    } else if (className.equals("double")) {
      return Double.TYPE;
    } else if (className.equals("short")) {
      return Short.TYPE;
    }
    // The class is loaded without initialization. Primitive names are mapped first because
    // Class.forName cannot resolve them.
    return Class.forName(className, false, cl);
  }

  /**
   * Inverse of unfixClassName: "int[][]" gives "[[I" and "java.lang.String[]" gives
   * "[Ljava.lang.String;". Each "[]" pair counts as one dimension; an empty name throws.
   */
  public static String fixClassName(String name) {
    int count = 0;

    int len = name.length() - 1;
    StringBuffer sb = new StringBuffer(name);
    while (sb.charAt(len) == ']') {
      len -= 2;
      count++;
    }

    if (count == 0) {
      return name;
    }

    char[] chars = new char[count];
    for (int i = 0; i < chars.length; i++) {
      chars[i] = '[';
    }

    String str = sb.substring(0, len + 1).intern();

    if (str == "int") {
      str = "I";
    } else if (str == "byte") {
      str = "B";
    } else if (str == "char") {
      str = "C";
    } else if (str == "long") {
      str = "J";
    } else if (str == "boolean") {
      str = "Z";
    } else if (str == "float") {
      str = "F";
    } else if (str == "double") {
      str = "D";
    } else if (str == "short") {
      str = "S";
    } else {
      // Any name that is not a primitive keyword is wrapped as an object descriptor, whether or
      // not the class exists.
      str = "L" + str + ";";
    }

    return new String(chars) + str;
  }

}
