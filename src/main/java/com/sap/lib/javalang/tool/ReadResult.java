package com.sap.lib.javalang.tool;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.file.FileInfo;

import java.util.List;
import java.util.Map;

/**
 * Represents the result of reading process. Object of this class is result of
 * com.sap.lib.javalang.tool.ClassInfoReader 's read method. It
 * contains lists of processed files, class elements, class-level annotations and
 * list of problems that occurred during the parsing process
 *
 */
public interface ReadResult {

  /**
   * @return the processedFiles
   */
  public FileInfo[] getProcessedFiles ();

  /**
   * @return the classes
   */
  public Map <String, ClassInfo> getClasses ();
  
  /**
   * Unlike getClasses, this may also return a class not read from the input files, looked up on
   * demand.
   */
  public ClassInfo getClass (String name);

  /**
   * @return the classLevelAnnotations
   */
  public Map <String, List <AnnotationRecord>> getClassLevelAnnotations ();

  /**
   * @param filter filtering parameters
   * @return the classLevelAnnotations filtered by incoming filter
   */
  public Map <String, List <AnnotationRecord>> getClassLevelAnnotations (Filter filter);

  /**
   * @return the problems
   */
  public String[] getProcessingProblems ();
}
