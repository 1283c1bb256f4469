package com.sap.lib.javalang.annotation.impl;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An annotation read from a class file. Members not given where the annotation is used get the
 * default value of the annotation type only when the reader was given an annotations loader that
 * loads the annotation class; else they have no value, and callers apply the defaults.
 */
public class AnnotationRecordImpl implements AnnotationRecord {

  private final String typeName;
  private ElementInfo owner;
  private final Map<String, NamedMember> members = new LinkedHashMap<String, NamedMember>();
  private final ReadResult result;
  private final ClassLoader annotationsLoader;

  /**
   * @param typeName fully qualified name of the annotation type
   * @param owner the element the annotation is placed on
   * @param result read result used to find the annotation type, or null
   * @param annotationsLoader class loader for the annotation type, or null
   */
  public AnnotationRecordImpl(String typeName, ElementInfo owner, ReadResult result, ClassLoader annotationsLoader) {
    this.typeName = typeName;
    this.owner = owner;
    this.result = result;
    this.annotationsLoader = annotationsLoader;
  }

  public String getTypeName() {
    return typeName;
  }

  public ElementInfo getOwner() {
    return owner;
  }

  /**
   * @param owner the element the annotation is placed on
   */
  public void setOwner(ElementInfo owner) {
    this.owner = owner;
  }

  /**
   * @param member a member given where the annotation is used
   */
  public void addMember(NamedMember member) {
    members.put(member.getName(), member);
  }

  public Map<String, NamedMember> getNamedMembersMap() {
    return Collections.unmodifiableMap(members);
  }

  public NamedMember getMember(String name) {
    NamedMember member = members.get(name);
    if (member == null) {
      member = getDefault(name);
    }
    return member;
  }

  private NamedMember getDefault(String name) {
    if (annotationsLoader != null) {
      try {
        Class<?> type = annotationsLoader.loadClass(typeName);
        Object value = type.getMethod(name).getDefaultValue();
        if (value != null) {
          return new AnnotationNamedMember(name, fromReflection(name, value, owner), true);
        }
      } catch (ClassNotFoundException e) {
        return null;
      } catch (NoSuchMethodException e) {
        return null;
      }
    }
    return null;
  }

  /**
   * Converts a value obtained by reflection into the form of a member value.
   */
  private Object fromReflection(String name, Object value, ElementInfo owner) {
    if (value instanceof Class) {
      return javaName((Class<?>) value);
    }
    if (value instanceof Enum) {
      Enum<?> e = (Enum<?>) value;
      return new EnumConstantImpl(e.getDeclaringClass().getName(), e.name());
    }
    if (value instanceof Annotation) {
      Annotation a = (Annotation) value;
      AnnotationRecordImpl record = new AnnotationRecordImpl(a.annotationType().getName(), owner, result,
                                                             annotationsLoader);
      for (Method m : a.annotationType().getDeclaredMethods()) {
        try {
          record.addMember(new AnnotationNamedMember(m.getName(), fromReflection(m.getName(), m.invoke(a), owner),
                                                     false));
        } catch (Exception e) {
          // a member that cannot be read is left out
        }
      }
      return record;
    }
    if (value.getClass().isArray()) {
      int length = Array.getLength(value);
      AnnotationNamedMember[] elements = new AnnotationNamedMember[length];
      for (int i = 0; i < length; i++) {
        elements[i] = new AnnotationNamedMember(name, fromReflection(name, Array.get(value, i), owner), true);
      }
      return elements;
    }
    return value;
  }

  private static String javaName(Class<?> c) {
    return c.isArray() ? javaName(c.getComponentType()) + "[]" : c.getName();
  }

  public boolean equals(Object o) {
    if (!(o instanceof AnnotationRecordImpl)) {
      return false;
    }
    AnnotationRecordImpl a = (AnnotationRecordImpl) o;
    return typeName.equals(a.typeName) && members.equals(a.members);
  }

  public int hashCode() {
    return typeName.hashCode();
  }

  public String toString() {
    return "@" + typeName + members.values();
  }

}
