package com.sap.engine.lib.jar;

import java.io.Serializable;

/**
 * One entry of an archive to build: the entry name in the archive and the path of the file it is
 * taken from. The path may also name a directory (its files go under the entry name) or an
 * archive that holds an entry of that name.
 */
public class InfoObject implements Serializable, Cloneable {

  static final long serialVersionUID = -4466126462101755307L;

  public String entryName;
  public String filePath;

  public InfoObject() {
  }

  public InfoObject(String entryName) {
    this.entryName = entryName;
  }

  public InfoObject(String entryName, String filePath) {
    this.entryName = entryName;
    this.filePath = filePath;
  }

  public String getEntryName() {
    return entryName;
  }

  public void setEntryName(String entryName) {
    this.entryName = entryName;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }

  /**
   * Two entries are equal when they take the same file into the same entry name (the deploy tool
   * compares an archive's additional files with the copies it saved).
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof InfoObject)) {
      return false;
    }
    InfoObject other = (InfoObject) obj;
    return java.util.Objects.equals(entryName, other.entryName) && java.util.Objects.equals(filePath, other.filePath);
  }

  public int hashCode() {
    return java.util.Objects.hash(entryName, filePath);
  }

  public String toString() {
    return entryName;
  }
}
