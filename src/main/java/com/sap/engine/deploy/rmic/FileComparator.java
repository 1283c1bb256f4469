package com.sap.engine.deploy.rmic;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the entries of a directory by name, with the subdirectories first when asked.
 */
public class FileComparator implements Comparator<File> {

  private boolean directoriesFirst;

  public FileComparator(boolean directoriesFirst) {
    this.directoriesFirst = directoriesFirst;
  }

  public int compare(File first, File second) {
    if (directoriesFirst && first.isDirectory() != second.isDirectory()) {
      return first.isDirectory() ? -1 : 1;
    }
    return first.getName().compareToIgnoreCase(second.getName());
  }

}
