package com.sap.engine.services.webservices.server.deploy.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.LinkRef;
import javax.naming.NamingException;
import javax.naming.Reference;

/**
 * Helpers of the web services deployment: tables of modules and components compared by key,
 * lists of names and indexes, JNDI bindings of the clients' services.
 */
public class WSUtil {

  /** Characters that a file name may not hold. */
  private static final String FORBIDDEN_CHARS = "\\/:*?\"<>|";

  /**
   * Each string with the prefix before it.
   */
  public static String[] addPrefixToStrings(String prefix, String[] strings) {
    if (strings == null) {
      return new String[0];
    }
    String[] result = new String[strings.length];
    for (int i = 0; i < strings.length; i++) {
      result[i] = prefix + strings[i];
    }
    return result;
  }

  public static Vector addPrefixToStrings(String prefix, Vector strings) {
    Vector result = new Vector();
    if (strings == null) {
      return result;
    }
    for (int i = 0; i < strings.size(); i++) {
      result.add(prefix + strings.get(i));
    }
    return result;
  }

  /**
   * The strings joined, the delimiter between each two.
   */
  public static String concatStrings(String[] strings, String delimiter) {
    if (strings == null) {
      return "";
    }
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < strings.length; i++) {
      if (i > 0) {
        result.append(delimiter);
      }
      result.append(strings[i]);
    }
    return result.toString();
  }

  /**
   * The strings of all arrays, each once, in the order met.
   */
  public static String[] unifyStrings(String[][] stringArrays) {
    LinkedHashSet result = new LinkedHashSet();
    for (int i = 0; i < stringArrays.length; i++) {
      if (stringArrays[i] != null) {
        result.addAll(Arrays.asList(stringArrays[i]));
      }
    }
    return (String[]) result.toArray(new String[result.size()]);
  }

  /**
   * The ints of all arrays, each once, in the order met.
   */
  public static int[] unifyInts(int[][] intArrays) {
    LinkedHashSet result = new LinkedHashSet();
    for (int i = 0; i < intArrays.length; i++) {
      if (intArrays[i] != null) {
        for (int j = 0; j < intArrays[i].length; j++) {
          result.add(Integer.valueOf(intArrays[i][j]));
        }
      }
    }
    return getIntArray(result);
  }

  public static Set collectSet(String[] strings) {
    Set result = new HashSet();
    if (strings != null) {
      result.addAll(Arrays.asList(strings));
    }
    return result;
  }

  /**
   * The Integers of the set as ints, in ascending order.
   */
  public static int[] getIntArray(Set ints) {
    TreeSet sorted = new TreeSet(ints);
    int[] result = new int[sorted.size()];
    int i = 0;
    for (Iterator it = sorted.iterator(); it.hasNext(); ) {
      result[i++] = ((Integer) it.next()).intValue();
    }
    return result;
  }

  /**
   * The greatest Integer of the set that is not negative, 0 when there is none.
   */
  public static int getMaxPositiveInt(Set ints) {
    int max = 0;
    for (Iterator it = ints.iterator(); it.hasNext(); ) {
      int value = ((Integer) it.next()).intValue();
      if (value > max) {
        max = value;
      }
    }
    return max;
  }

  /**
   * The Integers from..to (both included) that the set does not hold.
   */
  public static Set getMissedInts(Set ints, int from, int to) {
    Set result = new TreeSet();
    for (int i = from; i <= to; i++) {
      Integer value = Integer.valueOf(i);
      if (!ints.contains(value)) {
        result.add(value);
      }
    }
    return result;
  }

  /**
   * The entries of the first table whose keys the second table lacks.
   */
  public static Hashtable makeSubtraction(Hashtable table, Hashtable subtracted) {
    Hashtable result = new Hashtable();
    copyEntries(table, subtracted, false, result);
    return result;
  }

  public static Properties makeSubtraction(Properties table, Hashtable subtracted) {
    Properties result = new Properties();
    copyEntries(table, subtracted, false, result);
    return result;
  }

  /**
   * The entries of the first table whose keys the second table holds too.
   */
  public static Hashtable makeIntersection(Hashtable table, Hashtable other) {
    Hashtable result = new Hashtable();
    copyEntries(table, other, true, result);
    return result;
  }

  public static Properties makeIntersection(Properties table, Hashtable other) {
    Properties result = new Properties();
    copyEntries(table, other, true, result);
    return result;
  }

  private static void copyEntries(Hashtable table, Hashtable other, boolean inOther, Hashtable result) {
    if (table == null) {
      return;
    }
    for (Enumeration keys = table.keys(); keys.hasMoreElements(); ) {
      Object key = keys.nextElement();
      boolean contained = other != null && other.containsKey(key);
      if (contained == inOther) {
        result.put(key, table.get(key));
      }
    }
  }

  /**
   * The properties whose keys are in the set.
   */
  public static Properties filterProperties(Set keys, Properties properties) {
    Properties result = new Properties();
    if (keys == null || properties == null) {
      return result;
    }
    for (Iterator it = keys.iterator(); it.hasNext(); ) {
      Object key = it.next();
      Object value = properties.get(key);
      if (value != null) {
        result.put(key, value);
      }
    }
    return result;
  }

  /**
   * The names that the values list, each value holding names split by the delimiter.
   */
  public static String[] collectStringProperties(Properties properties, String delimiter) {
    ArrayList result = new ArrayList();
    if (properties != null) {
      for (Enumeration values = properties.elements(); values.hasMoreElements(); ) {
        StringTokenizer tokenizer = new StringTokenizer((String) values.nextElement(), delimiter);
        while (tokenizer.hasMoreTokens()) {
          result.add(tokenizer.nextToken());
        }
      }
    }
    return (String[]) result.toArray(new String[result.size()]);
  }

  /**
   * The name of an archive without its directory and extension.
   */
  public static String getJarNameAsString(String jarPath) {
    return IOUtil.getFileNameWithoutExt(new File(jarPath).getName());
  }

  /**
   * The name with each character that a file name may not hold replaced by '_'.
   */
  public static String replaceForbiddenChars(String name) {
    StringBuffer result = new StringBuffer(name);
    for (int i = 0; i < result.length(); i++) {
      if (FORBIDDEN_CHARS.indexOf(result.charAt(i)) >= 0) {
        result.setCharAt(i, '_');
      }
    }
    return result.toString();
  }

  /**
   * Binds the object under the name, replacing an earlier binding; the sub-contexts the name's
   * parts before the last name (an application name such as sap.com/calc) are made where missing.
   */
  public static void rebind(Context context, String name, Object object) throws NamingException {
    String[] parts = name.split("/");
    for (int i = 0; i < parts.length - 1; i++) {
      try {
        context = (Context) context.lookup(parts[i]);
      } catch (NamingException e) {
        context = context.createSubcontext(parts[i]);
      }
    }
    context.rebind(parts[parts.length - 1], object);
  }

  public static void unbind(Context context, String name) throws NamingException {
    context.unbind(name);
  }

  /**
   * A reference that links to the object bound under the JNDI name.
   */
  public static Reference getLinkReference(String jndiName) {
    return new LinkRef(jndiName);
  }
}
