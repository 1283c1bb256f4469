package com.sap.engine.gui.filechooser;

/**
 * Represents a file or directory entry in a listing.
 */
public class FCFile
{
  /**
   * The name of the file.
   */
  protected String fileName;

  /**
   * Whether the entry is a directory.
   */
  protected boolean isDirectory;
 
  /**
   * The directory flag is fixed at construction and is not checked again against the disk.
   */
  public FCFile(String name, boolean isDir)
  {
    fileName = name;
    isDirectory = isDir;
  }

  /**
   * @return The name of the file.
   */
  public String getName()
  {
    return fileName;
  }

  /**
   * @return true if the object represents a directory.
   */
  public boolean isDirectory()
  {
    return isDirectory;
  }

  /**
   * @return true if the object represents a file.
   */
  public boolean isFile() {
    // Every entry is exactly one of file or directory.
    return !isDirectory;
  }

  public String toString() {
    return fileName;
  }
}
