/*
 * Platform access for the chooser: drive roots, path wrapping, user, home and separator values,
 * and file creation, renaming and deletion.
 */
package com.sap.engine.gui.filechooser;

public interface FileSystem {

  public DriveObject[] getSystemDrives();

  public FileObject getFile(String file);

  public boolean createDirectory(String dirName);

  public String getUserDirectory();

  public String getHomeDirectory();

  public String getFileSeparator();

  public boolean setFileName(String oldName, String newName);

  public boolean deleteFile(String filenames[]);

}
