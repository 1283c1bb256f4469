package com.sap.lib.javalang.file.impl;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.file.FileInfo;
import com.sap.lib.javalang.tool.Filter;
import com.sap.lib.javalang.util.ComparisonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A file that classes were read from, with the class-level annotations found in it.
 */
public class FileInfoImpl implements FileInfo {

  private String name;
  private String fullPath;
  private final Map<String, List<AnnotationRecord>> annotations = new HashMap<String, List<AnnotationRecord>>();

  public FileInfoImpl() {
  }

  /**
   * @param name name of the file
   * @param fullPath path of the file
   */
  public FileInfoImpl(String name, String fullPath) {
    this.name = name;
    this.fullPath = fullPath;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getFullPath() {
    return fullPath;
  }

  public void setFullPath(String fullPath) {
    this.fullPath = fullPath;
  }

  public Map<String, List<AnnotationRecord>> getClassLevelAnnotations(Filter filter) {
    return ComparisonUtils.applyAnnotationsFilter(annotations, filter);
  }

  /**
   * @param annotation an annotation of a class read from this file
   */
  public void addClassLevelAnnotation(AnnotationRecord annotation) {
    List<AnnotationRecord> list = annotations.get(annotation.getTypeName());
    if (list == null) {
      list = new ArrayList<AnnotationRecord>();
      annotations.put(annotation.getTypeName(), list);
    }
    list.add(annotation);
  }

  public String toString() {
    return fullPath;
  }

}
