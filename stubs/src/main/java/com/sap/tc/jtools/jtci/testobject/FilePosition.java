/*
 * Stand-in for the outside static-check tool's place of a result in a file (not in the tree). Line
 * and column 0 mean the whole file.
 */
package com.sap.tc.jtools.jtci.testobject;

public class FilePosition implements TestObjectPosition {

  private final String file;
  private final int line;
  private final int column;

  public FilePosition(String file) {
    this(file, 0, 0);
  }

  public FilePosition(String file, int line, int column) {
    this.file = file;
    this.line = line;
    this.column = column;
  }

  public String getFile() {
    return file;
  }

  public int getLine() {
    return line;
  }

  public int getColumn() {
    return column;
  }

  public String toString() {
    return file + (line != 0 ? ":" + line + ":" + column : "");
  }
}
