/*
 * Pairs a display description, also returned by toString, with an extension pattern that
 * DefaultFileObject.accept reads as "*", "!" or comma-separated suffixes.
 */
package com.sap.engine.gui.filechooser;

public class FileFilter {
  protected String filterDescription;
  protected String fileExt;

  public FileFilter(String descr, String ext) {
    filterDescription = descr;
    fileExt = ext;
  }

  public String getDescription() {
    return filterDescription;
  }

  public String getExtension() {
    return fileExt;
  }

  public String toString() {
    return filterDescription;
  }
}
