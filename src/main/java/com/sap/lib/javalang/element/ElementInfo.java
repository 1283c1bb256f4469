package com.sap.lib.javalang.element;

import com.sap.lib.javalang.annotation.AnnotationRecord;

import java.util.Map;

/**
 * An element read from a class file: a class, a field, a method or a constructor.
 */
public interface ElementInfo {

  /**
   * @return the name; for classes the fully qualified name
   */
  public String getName();

  /**
   * @return the access flags as defined by java.lang.reflect.Modifier
   */
  public int getModifiers();

  /**
   * @return the annotations of the element by type name
   */
  public Map<String, AnnotationRecord> getAnnotations();

  /**
   * @param typeName fully qualified name of the annotation type
   * @return the annotation, or null if the element has none of this type
   */
  public AnnotationRecord getAnnotation(String typeName);

}
