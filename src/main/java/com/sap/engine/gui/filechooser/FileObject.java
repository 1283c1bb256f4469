/*
 * One path as seen by the file chooser: it queries existence and type, creates directories, and
 * lists entries as FCFile objects, with an optional filter.
 */
package com.sap.engine.gui.filechooser;

public interface FileObject {

  public String getPath();

  public String getName();

  public boolean exists();

  public boolean mkDirs();

  public FCFile[] list() throws FileListException;

  public FCFile[] list(FileFilter f) throws FileListException;
  
  public FCFile[] listDirs() throws FileListException;
 
  public boolean isDirectory();
  
  public boolean isFile();

  public String getParent(); 
}
