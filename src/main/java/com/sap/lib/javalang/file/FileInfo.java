package com.sap.lib.javalang.file;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.tool.Filter;

import java.util.List;
import java.util.Map;

/**
 * A file that classes were read from: a class file, an archive or a folder.
 */
public interface FileInfo {

  /**
   * @return the name of the file (without path); for an archive inside another archive its
   * entry name
   */
  public String getName();

  /**
   * @return the path of the file; for an archive inside another archive the path of the outer
   * file followed by '!' and the entry name
   */
  public String getFullPath();

  /**
   * @param filter annotation types to keep or to leave out, or null for all
   * @return the annotations of the classes read from this file, by annotation type name
   */
  public Map<String, List<AnnotationRecord>> getClassLevelAnnotations(Filter filter);

}
