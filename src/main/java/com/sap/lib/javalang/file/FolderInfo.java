package com.sap.lib.javalang.file;

/**
 * A folder or archive holding further files that classes were read from.
 */
public interface FolderInfo extends FileInfo {

  /**
   * @return the class files and archives read from this folder
   */
  public FileInfo[] getFiles();

}
