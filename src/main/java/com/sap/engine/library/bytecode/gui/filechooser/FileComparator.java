package com.sap.engine.library.bytecode.gui.filechooser;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by their path string, the order in which FileNode merges old and new children.
 */
public final class FileComparator implements Comparator {

  public static final FileComparator INSTANCE = new FileComparator();

  private FileComparator() {
  }

  public int compare(Object first, Object second) {
    return ((File) first).getPath().compareTo(((File) second).getPath());
  }
}
