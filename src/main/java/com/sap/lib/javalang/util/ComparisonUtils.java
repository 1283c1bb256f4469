package com.sap.lib.javalang.util;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.tool.Filter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for selecting read results by a com.sap.lib.javalang.tool.Filter.
 */
public class ComparisonUtils {

  private ComparisonUtils() {
  }

  /**
   * Keeps the annotations whose types the filter names (positive filter) or those it does not
   * name (negative filter). A null filter, or a positive filter without types, keeps all.
   *
   * @param annotations annotations by type name
   * @param filter the filter, or null
   * @return the kept annotations by type name, not modifiable
   */
  public static Map<String, List<AnnotationRecord>> applyAnnotationsFilter(Map<String, List<AnnotationRecord>> annotations,
                                                                           Filter filter) {
    Map<String, List<AnnotationRecord>> kept = new HashMap<String, List<AnnotationRecord>>();
    for (Map.Entry<String, List<AnnotationRecord>> e : annotations.entrySet()) {
      if (acceptsAnnotation(filter, e.getKey())) {
        kept.put(e.getKey(), Collections.unmodifiableList(e.getValue()));
      }
    }
    return Collections.unmodifiableMap(kept);
  }

  /**
   * @param filter the filter, or null
   * @param typeName an annotation type name
   * @return true if annotations of the type pass the filter
   */
  public static boolean acceptsAnnotation(Filter filter, String typeName) {
    if (filter == null) {
      return true;
    }
    boolean named = filter.getAnnotationTypes().contains(typeName);
    if (filter.getAnnFilteringType() == Filter.FilterType.POSITIVE) {
      return named || filter.getAnnotationTypes().isEmpty();
    }
    return !named;
  }

  /**
   * Checks a path inside a folder or archive against the folder names of the filter: with a
   * negative filter the path must not pass through a named folder, with a positive filter that
   * names folders it must.
   *
   * @param filter the filter, or null
   * @param path the path, with '/' as separator
   * @return true if the path passes the filter
   */
  public static boolean acceptsPath(Filter filter, String path) {
    if (filter == null || filter.getFolders().isEmpty()) {
      return true;
    }
    boolean named = false;
    for (String part : path.split("/")) {
      if (filter.getFolders().contains(part)) {
        named = true;
        break;
      }
    }
    return filter.getFoldersFilteringType() == Filter.FilterType.POSITIVE ? named : !named;
  }

}
