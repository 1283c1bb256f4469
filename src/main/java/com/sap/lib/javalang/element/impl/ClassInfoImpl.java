package com.sap.lib.javalang.element.impl;

import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ConstructorInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.file.FileInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A class read from a class file. Superclass and interfaces are looked up in the read result the
 * class belongs to. Two instances are equal if they were read from equal class file contents.
 */
public class ClassInfoImpl extends ElementInfoImpl implements ClassInfo {

  private static final int ENUM = 0x4000;

  private final int access;
  private final String superclassName;
  private final String[] interfacesNames;
  private final byte[] digest;
  private final ReadResult result;
  private final List<FieldInfo> fields = new ArrayList<FieldInfo>();
  private final List<MethodInfo> methods = new ArrayList<MethodInfo>();
  private final List<ConstructorInfo> constructors = new ArrayList<ConstructorInfo>();
  private final List<FileInfo> containingFiles = new ArrayList<FileInfo>();

  /**
   * @param name fully qualified class name
   * @param access access flags of the class file
   * @param superclassName name of the superclass, or null
   * @param interfacesNames names of the implemented interfaces
   * @param digest digest of the class file contents
   * @param result the read result used to look up superclass and interfaces
   */
  public ClassInfoImpl(String name, int access, String superclassName, String[] interfacesNames, byte[] digest,
                       ReadResult result) {
    super(name, access & (Modifier.classModifiers() | Modifier.INTERFACE));
    this.access = access;
    this.superclassName = superclassName;
    this.interfacesNames = interfacesNames;
    this.digest = digest;
    this.result = result;
  }

  public String getPackage() {
    int dot = getName().lastIndexOf('.');
    return dot < 0 ? "" : getName().substring(0, dot);
  }

  public String getSuperclassName() {
    return superclassName;
  }

  public ClassInfo getSuperclass() {
    return superclassName == null || result == null ? null : result.getClass(superclassName);
  }

  public String[] getInterfacesNames() {
    return interfacesNames.clone();
  }

  public Map<String, ClassInfo> getInterfaces() {
    Map<String, ClassInfo> interfaces = new LinkedHashMap<String, ClassInfo>();
    for (String name : interfacesNames) {
      interfaces.put(name, result == null ? null : result.getClass(name));
    }
    return interfaces;
  }

  public boolean isInterface() {
    return Modifier.isInterface(access);
  }

  public boolean isEnum() {
    return (access & ENUM) != 0;
  }

  public FieldInfo[] getFields() {
    return fields.toArray(new FieldInfo[fields.size()]);
  }

  public FieldInfo getField(String name) {
    for (FieldInfo f : fields) {
      if (f.getName().equals(name)) {
        return f;
      }
    }
    return null;
  }

  public MethodInfo[] getMethods() {
    return methods.toArray(new MethodInfo[methods.size()]);
  }

  public MethodInfo[] getMethod(String name) {
    List<MethodInfo> found = new ArrayList<MethodInfo>();
    for (MethodInfo m : methods) {
      if (m.getName().equals(name)) {
        found.add(m);
      }
    }
    return found.toArray(new MethodInfo[found.size()]);
  }

  public MethodInfo getMethod(String name, String[] parameters) {
    for (MethodInfo m : methods) {
      if (m.getName().equals(name) && Arrays.equals(m.getParameters(), parameters)) {
        return m;
      }
    }
    return null;
  }

  public MethodInfo[] getMethodStartingWith(String prefix) {
    List<MethodInfo> found = new ArrayList<MethodInfo>();
    for (MethodInfo m : methods) {
      if (m.getName().startsWith(prefix)) {
        found.add(m);
      }
    }
    return found.toArray(new MethodInfo[found.size()]);
  }

  public ConstructorInfo getConstructor(String[] parameters) {
    for (ConstructorInfo c : constructors) {
      if (Arrays.equals(c.getParameters(), parameters)) {
        return c;
      }
    }
    return null;
  }

  public FileInfo[] getContainingFiles() {
    return containingFiles.toArray(new FileInfo[containingFiles.size()]);
  }

  /**
   * @param file a file the class was read from
   */
  public void addContainingFile(FileInfo file) {
    containingFiles.add(file);
  }

  /**
   * @param field a declared field
   */
  public void addField(FieldInfo field) {
    fields.add(field);
  }

  /**
   * @param method a declared method
   */
  public void addMethod(MethodInfo method) {
    methods.add(method);
  }

  /**
   * @param constructor a declared constructor
   */
  public void addConstructor(ConstructorInfo constructor) {
    constructors.add(constructor);
  }

  public boolean equals(Object o) {
    if (!(o instanceof ClassInfoImpl)) {
      return false;
    }
    ClassInfoImpl c = (ClassInfoImpl) o;
    return getName().equals(c.getName()) && Arrays.equals(digest, c.digest);
  }

  public int hashCode() {
    return getName().hashCode();
  }

}
