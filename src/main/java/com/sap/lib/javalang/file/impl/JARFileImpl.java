package com.sap.lib.javalang.file.impl;

import com.sap.lib.javalang.file.JARFile;

/**
 * A jar archive that classes were read from.
 */
public class JARFileImpl extends FileInfoImpl implements JARFile {

  /**
   * @param name name of the archive
   * @param fullPath path of the archive
   */
  public JARFileImpl(String name, String fullPath) {
    super(name, fullPath);
  }

}
