/*
 * Stand-in for the archive tool library (com.sap.sl.util.jarsl), outside code: an archive from
 * which single entries are extracted.
 */
package com.sap.sl.util.jarsl.api;

import java.util.Vector;

public interface JarSLIF {

  /**
   * Extracts each entry to the file of the same index (parent folders created). The texts of the
   * errors are added to errorTexts; false when there was one.
   */
  public boolean extractSingleFiles(String[] fileNamesInArchive, String[] targetFileNames, Vector errorTexts);

  /**
   * Extracts every entry into the archive's root folder (folders created). The texts of the
   * errors are added to errorTexts; false when there was one.
   */
  public boolean extract(Vector errorTexts);
}
