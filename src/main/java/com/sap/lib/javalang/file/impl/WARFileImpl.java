package com.sap.lib.javalang.file.impl;

import com.sap.lib.javalang.file.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A web archive that classes were read from: the classes of WEB-INF/classes belong to it, the
 * archives of WEB-INF/lib are listed as its files. A folder is read the same way, see
 * FolderInfoImpl.
 */
public class WARFileImpl extends FileInfoImpl {

  private final List<FileInfo> files = new ArrayList<FileInfo>();

  /**
   * @return the archives read from this archive or folder
   */
  public FileInfo[] getFiles() {
    return files.toArray(new FileInfo[files.size()]);
  }

  /**
   * @param file an archive read from this archive or folder
   */
  public void addFile(FileInfo file) {
    files.add(file);
  }

}
