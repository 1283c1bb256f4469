/*
 * Reflection helpers: checks for fields and methods, removal of methods with repeated signatures,
 * readable method signatures, and conversion both ways between JVM array class names and source
 * array names. All methods are static, and the only state is a logger used when formatting a
 * method fails.
 */
package com.sap.engine.services.ejb.util;

import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;

public class ClassUtils
{

  private static final Location LOCATION = Location.getLocation(ClassUtils.class);

  private ClassUtils() { }

  /**
   * getField sees only public fields, inherited ones included; a missing field yields false rather
   * than an exception.
   */
  public static boolean hasField(Class c, String fieldName)
  {
    try
    {
      return c.getField(fieldName) != null;
    }
    catch(NoSuchFieldException ex)
    {
      return false;
    }
  }

  public static boolean hasMethod(Class c, String methodName, Class[] params)
  {
    try
    {
      return c.getMethod(methodName,params) != null;
    }
    catch(NoSuchMethodException ex)
    {
      return false;
    }
  }

    /**
     * Unlike hasMethod, this finds methods of any access, but only those declared on c itself and
     * not inherited ones.
     */
    public static boolean hasDeclaredMethod(Class c, String methodName, Class[] params)
  {
    try
    {
      return c.getDeclaredMethod(methodName,params) != null;
    }
    catch(NoSuchMethodException ex)
    {
      return false;
    }
  }


  /**
   * Drops each entry whose name and parameter types repeat a later entry, keeping the last of each
   * group, and writes null into the caller's array for every dropped one. Example: [a(int), b(),
   * a(int)] returns [b(), a(int)]. With no repeats, including an empty array, the same array
   * object comes back.
   */
  public static Method [] getDifferentMethods(Method [] methods)
  {
    Method [] newMethods = null;
    int repeated = 0;
    int pos = 0;

    for (int i=0; i<methods.length-1; i++)
        for (int j=i+1; j<methods.length; j++)
          if (methods[j] != null && equalsByDeclaration(methods[i], methods[j]))      {
             methods[i] = null;
             repeated++;
             break;
           }

    if (repeated > 0) {
      newMethods = new Method [methods.length-repeated];
      for (int i=0; i<methods.length; i++) {
        if (methods[i] != null) {
          newMethods[pos++] = methods[i];
        }
      }
    } else {
       return methods;
    }

    return newMethods;
  }

  /**
   * Methods match on equal names plus identical parameter Class objects in the same order; return
   * type and declaring class are ignored.
   */
  private static boolean equalsByDeclaration(Method m1,Method m2)
  {
    Class [] params1 = null;
    Class [] params2 = null;

    if (m1.getName().equals(m2.getName()))
    {
      params1 = m1.getParameterTypes();
      params2 = m2.getParameterTypes();

      if (params1.length == params2.length)
      {
        for (int i=0; i<params1.length; i++)
          if (params1[i] != params2[i])
            return false;

        return true;
      }
    }
    return false;
  }

  /**
   * has_prefix drops the first character of the method name. Example: foo(int[][], String)
   * declared in com.x.A gives "com.x.A.foo(int[][],java.lang.String)". Any failure is logged and
   * returned as "<exception text>" instead of being thrown.
   */
  public static String method2string(Method m, boolean has_prefix)
  {
    try
    {
      StringBuffer sb = new StringBuffer();
      String name = m.getDeclaringClass().getName();

      sb.append(name + ".");

      name = m.getName();
      if(has_prefix)
        sb.append(name.substring(1,name.length())+"(");
      else
        sb.append(name+"(");

      Class[] params=m.getParameterTypes();
      for(int j=0; j < params.length; j++)
      {
        Class param=params[j];
        String paramString="";

        while(param.isArray())
        {
          paramString+="[]";
          param=param.getComponentType();
        }

        paramString=param.getName()+paramString;

        sb.append(paramString);

        if(j < params.length-1)
          sb.append(",");
      }

      sb.append(")");
      return sb.toString();
    }
    catch(Exception e)
    {
      Exception toThrow=new BaseRuntimeException("",e);
      LOCATION.traceThrowableT(100,"",toThrow);
      return "<"+e+">";
    }
  }

  /**
   * Converts a JVM array class name (e.g. "[[I") into its source form (e.g. "int[][]").
   */
  public static String unfixClassName(String name){
    int count = 0;
    int len = 0;
    StringBuffer sb = new StringBuffer(name);

    // Example "[[I": count is 2, the suffix becomes "[][]" and "I" maps to "int", giving
    // "int[][]". For "[Ljava.lang.String;" the L and ; are cut off, giving "java.lang.String[]".
    // An empty name throws here.
    while(sb.charAt(len) == '[') {  len++; count++;  }

    if (count == 0) return name;

    char[] chars = new char[count * 2];
    for (int i=0; i<chars.length; ) {
      chars[i++] = '[';
      chars[i++] = ']';
    }

    // Interning makes the == checks below match the interned string literals.
    String str = sb.substring(count, name.length()).intern();

    if (str == "I")
      str = "int";
    else
      if (str == "B")
        str = "byte";
      else
        if (str == "C")
          str = "char";
        else
          if (str == "J")
            str = "long";
          else
            if (str == "Z")
              str = "boolean";
            else
              if (str == "F")
                str = "float";
              else
                if (str == "D")
                  str = "double";
                else
                  if (str == "S")
                    str = "short";
                  else
                    str = str.substring(1, str.length()-1);

    return str + new String(chars);
  }


  /**
   * Converts a source array type name (e.g. "int[][]") into its JVM class name (e.g. "[[I").
   */
  public static String fixClassName(String name){
    int count = 0;
    int len = name.length() - 1;
    StringBuffer sb = new StringBuffer(name);

    // Assumes each trailing ']' closes a "[]" pair, so it steps back two characters per dimension.
    // Example "int[][]": len goes 6, 4, 2, count ends at 2, and "int" becomes "[[I".
    while(sb.charAt(len) == ']') {  len -= 2; count++;  }

    if (count == 0) return name;

    char[] chars = new char[count];
    for (int i=0; i<chars.length; i++) {
      chars[i] = '[';
    }

    String str = sb.substring(0, len + 1).intern();

    if (str == "int")
      str = "I";
    else
      if (str == "byte")
        str = "B";
      else
        if (str == "char")
          str = "C";
        else
          if (str == "long")
            str = "J";
          else
            if (str == "boolean")
              str = "Z";
            else
              if (str == "float")
                str = "F";
              else
                if (str == "double")
                  str = "D";
                else
                  if (str == "short")
                    str = "S";
                  else
                    str = "L" + str + ";";

    return new String(chars) + str;
  }

  /**
   * Rethrows as the unchecked NoClassDefFoundError with the same message, so callers need no
   * throws clause.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
