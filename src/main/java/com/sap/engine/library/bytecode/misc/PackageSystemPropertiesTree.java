package com.sap.engine.library.bytecode.misc;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.FieldInfo;
import com.sap.engine.library.bytecode.cf.MethodInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Settings of the bytecode modifier and the tracer per package, class and member. Each key of
 * the properties is a package system identifier ("a/b/**" a package with its subpackages,
 * "a/b/*" the classes of a package, "a/b/C" a class, "a/b/C.m(I)V" a method, "a/b/C.f" a field,
 * "**" everything); its value lists the settings as "name=value,name=value". A setting holds for
 * what the identifier names and everything below it, unless set again further down.
 */
public class PackageSystemPropertiesTree {
  private final Node root = new Node();
  private final Properties properties;

  public PackageSystemPropertiesTree(Properties properties) {
    this.properties = properties;
    for (Iterator i = properties.keySet().iterator(); i.hasNext();) {
      String identifier = (String) i.next();
      Node node = root;
      String[] labels = StringUtils.packageSystemIdentifierToPathOfLabels(identifier);
      for (int j = 0; j < labels.length; j++) {
        node = node.child(labels[j], true);
      }
      node.values.putAll(StringUtils.parseProperties(properties.getProperty(identifier)));
    }
  }

  /**
   * The value of the setting for the identifier: set there or at the nearest level above it;
   * null if set nowhere on the way.
   */
  public Object get(String identifier, String name) {
    Object value = root.values.get(name);
    Node node = root;
    String[] labels = StringUtils.packageSystemIdentifierToPathOfLabels(identifier);
    for (int i = 0; i < labels.length && node != null; i++) {
      node = node.child(labels[i], false);
      if (node != null && node.values.containsKey(name)) {
        value = node.values.get(name);
      }
    }
    return value;
  }

  /**
   * True if settings are made for something below the identifier (a class of a package, a method
   * of a class).
   */
  public boolean hasDescendants(String identifier) {
    Node node = root;
    String[] labels = StringUtils.packageSystemIdentifierToPathOfLabels(identifier);
    for (int i = 0; i < labels.length && node != null; i++) {
      node = node.child(labels[i], false);
    }
    return node != null && !node.children.isEmpty();
  }

  /**
   * Checks that every package, class and member the settings name is found under the base URL
   * (a directory, or "jar:...!/").
   * @throws IOException listing those that are not
   */
  public void checkAllPackageSystemIdentifiersExist(URL base) throws IOException {
    ArrayList errors = getErrorsAboutNonExistingEntries(new URL[] {base});
    if (!errors.isEmpty()) {
      StringBuffer message = new StringBuffer("Not found in " + base + ":");
      for (int i = 0; i < errors.size(); i++) {
        message.append("\n  ").append(errors.get(i));
      }
      throw new IOException(message.toString());
    }
  }

  /**
   * One message for each identifier of the settings that names nothing under any of the base
   * URLs.
   */
  public ArrayList getErrorsAboutNonExistingEntries(URL[] bases) {
    ArrayList errors = new ArrayList();
    for (Iterator i = properties.keySet().iterator(); i.hasNext();) {
      String identifier = (String) i.next();
      boolean found = false;
      for (int j = 0; j < bases.length && !found; j++) {
        found = exists(bases[j], identifier);
      }
      if (!found) {
        errors.add(identifier + " does not exist");
      }
    }
    return errors;
  }

  private static boolean exists(URL base, String identifier) {
    if (identifier.equals("**") || identifier.equals("*")) {
      return true;
    }
    if (identifier.endsWith("/**") || identifier.endsWith("/*")) {
      return read(base, identifier.substring(0, identifier.lastIndexOf('/') + 1)) != null;
    }
    int paren = identifier.indexOf('(');
    int dot = identifier.lastIndexOf('.', paren < 0 ? identifier.length() : paren);
    if (dot < 0 || dot < identifier.lastIndexOf('/', paren < 0 ? identifier.length() : paren)) {
      return read(base, identifier + ".class") != null;
    }
    byte[] data = read(base, identifier.substring(0, dot) + ".class");
    if (data == null) {
      return false;
    }
    String member = identifier.substring(dot + 1);
    try {
      ClassFile cf = CFFactory.getThreadLocalInstance().createCFParser().parse(data, null);
      if (paren >= 0) {
        MethodInfo[] methods = cf.getMethodsArray();
        for (int i = 0; i < methods.length; i++) {
          if (member.equals(methods[i].getName() + methods[i].getDescriptor())) {
            return true;
          }
        }
      } else {
        FieldInfo[] fields = cf.getFieldsArray();
        for (int i = 0; i < fields.length; i++) {
          if (member.equals(fields[i].getName())) {
            return true;
          }
        }
      }
    } catch (IOException e) {
      // a class file that cannot be read holds no such member
    }
    return false;
  }

  private static byte[] read(URL base, String path) {
    try {
      InputStream in = new URL(base, path).openStream();
      try {
        return ArrayUtils.readFully(in);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      return null;
    }
  }

  private static final class Node {
    final Map values = new HashMap();
    final Map children = new HashMap();

    Node child(String label, boolean create) {
      Node child = (Node) children.get(label);
      if (child == null && create) {
        child = new Node();
        children.put(label, child);
      }
      return child;
    }
  }
}
