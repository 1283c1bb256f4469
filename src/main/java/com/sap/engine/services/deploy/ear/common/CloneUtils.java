/*
 * Static helpers that copy String-based collections. Each copy is a new container, and every
 * non-null element, key or value in it is a new String instance. A null input returns null.
 */
package com.sap.engine.services.deploy.ear.common;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class CloneUtils
{
  /**
   * Every key and value must be a String, or the casts throw ClassCastException. The result is a
   * plain Hashtable whatever subclass was passed in.
   */
  public static Hashtable cloneStrStrHashtable(Hashtable original)
  {
    if (original == null) {
      return null;
    }
    Hashtable temp = new Hashtable();
    Enumeration enumeration = original.keys();
    String key = null;
    while (enumeration.hasMoreElements()) {
      key = (String)enumeration.nextElement();
      temp.put(new String(key), new String((String)original.get(key)));
    }
    return temp;
  }

  public static String[] cloneStringArray(String[] array) {
    if (array == null) return null;

    String[] res = new String[array.length];
    for (int i = 0; i < array.length; i++) {
      res[i] = (array[i] == null ? null : new String(array[i]));
    }
    return res;
  }

  /**
   * keys() and get() see only the entries stored directly in props, so any defaults list behind
   * the Properties is not copied. Non-String keys or values cause a ClassCastException.
   */
  public static Properties clonePropertiesString(Properties props) {
    if (props == null) {
      return null;
    }
    Enumeration enumeration = props.keys();
    Properties newProps = new Properties();
    if ((enumeration != null) && (enumeration.hasMoreElements())) {
      String key = null;
      String value = null;
      while (enumeration.hasMoreElements()) {
        key = (String)enumeration.nextElement();
        value = (String)props.get(key);

        if (value != null)
          newProps.setProperty(new String(key), new String(value));
      }
      return newProps; }
    return newProps;
  }

  /**
   * Null elements stay null in the same position. Non-String elements cause a ClassCastException.
   */
  public static Vector cloneStringVector(Vector original) {
    if (original == null) return null;

    Vector res = new Vector();
    for (int i = 0; i < original.size(); i++) {
      res.add(original.elementAt(i) == null ? null : new String((String)original.elementAt(i)));
    }
    return res;
  }

  /**
   * Iteration order has no meaning here. A null element is carried over as null.
   */
  public static HashSet cloneStringHashSet(HashSet original)
  {
    if (original == null) {
      return null;
    }

    HashSet result = new HashSet();

    Iterator i = original.iterator();
    while (i.hasNext()) {
      String value = (String)i.next();

      result.add(value == null ? null : new String(value));
    }

    return result;
  }
}
