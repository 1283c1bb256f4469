package com.sap.engine.deploy.manager.component;

import com.sap.engine.lib.jar.InfoObject;

/**
 * A library the application needs: its name, its jars (file path and server map name) and the
 * action taken on it ("deploy").
 */
public class LibraryInfo {
  private String libraryName = null;
  private InfoObject[] libraryFile = null;
  private String libraryNameAttribute = null;

  public String getLibraryName() {
    return libraryName;
  }

  public void setLibraryName(String libraryName) {
    this.libraryName = libraryName;
  }

  public InfoObject[] getLibraryFile() {
    return libraryFile;
  }

  public void setLibraryFile(InfoObject[] libraryFile) {
    this.libraryFile = libraryFile;
  }

  public void setLibraryNameAttribute(String libraryNameAttribute) {
    this.libraryNameAttribute = libraryNameAttribute;
  }
}
