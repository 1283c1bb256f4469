package com.sap.lib.javalang.element.impl;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ElementInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Name, modifiers and annotations of an element read from a class file.
 */
public abstract class ElementInfoImpl implements ElementInfo {

  private final String name;
  private final int modifiers;
  private final Map<String, AnnotationRecord> annotations = new LinkedHashMap<String, AnnotationRecord>();

  /**
   * @param name name of the element
   * @param modifiers access flags as defined by java.lang.reflect.Modifier
   */
  protected ElementInfoImpl(String name, int modifiers) {
    this.name = name;
    this.modifiers = modifiers;
  }

  public String getName() {
    return name;
  }

  public int getModifiers() {
    return modifiers;
  }

  public Map<String, AnnotationRecord> getAnnotations() {
    return Collections.unmodifiableMap(annotations);
  }

  public AnnotationRecord getAnnotation(String typeName) {
    return annotations.get(typeName);
  }

  /**
   * @param annotation an annotation placed on the element
   */
  public void addAnnotation(AnnotationRecord annotation) {
    annotations.put(annotation.getTypeName(), annotation);
  }

  public String toString() {
    return name;
  }

}
