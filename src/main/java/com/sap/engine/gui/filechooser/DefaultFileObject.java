/*
 * Wraps one java.io.File path for the file chooser. list(FileFilter) stores the filter in a field
 * and passes this object to File.list as its FilenameFilter, and accept then reads that field.
 * Each name that is kept becomes an FCFile marked as directory or file.
 */
package com.sap.engine.gui.filechooser;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

public class DefaultFileObject implements FileObject,FilenameFilter
{
  protected File file;
  protected FileFilter filter;

  public  DefaultFileObject(String path)
  {
    file = new File(path);
  }

  public String getPath()
  {
    return file.getPath();
  }

  public String getName()
  {
    return file.getName();
  }

  public boolean exists()
  {
    return file.exists();
  }

  public boolean mkDirs()
  {
    return file.mkdirs();
  }

  public FCFile[] list() throws FileListException
  {
    return list(new FileFilter("", "*"));
  }

  public FCFile[] list(FileFilter f) throws FileListException
  {
    // The filter must be stored before file.list runs, because accept reads this field for every
    // entry.
    filter = f;
    String[] files = file.list(this);

    // File.list returns null when the path is not a directory or cannot be read.
    if (files==null)
     throw new FileListException("Unable to list directory: " + file);
    FCFile[] res = new FCFile[files.length];
    for (int i=0; i < files.length; i++)
    { 
      res[i] = new FCFile(files[i],
                          new File(file+File.separator+files[i]).isDirectory());
    }
    return res;
  }

  public FCFile[] listDirs() throws FileListException
  {
    // The "!" pattern keeps only directories, as accept shows.
    return list(new FileFilter("", "!"));
  }

  public boolean isDirectory()
  {
    return file.isDirectory();
  }

  public boolean isFile()
  {
    return file.isFile();
  }

  /**
   * "*" accepts everything. Directories are always accepted, "!" rejects all remaining entries,
   * and any other pattern is split on commas and tested as suffixes: with ".txt,.log", "a.log"
   * passes and "a.xml" does not.
   */
  public boolean accept(File dir, String file)
  {
    String ext = filter.getExtension();

    if (ext.equals("*")) return true;
    File f = new File(dir.getPath() + File.separator+ file);
    if (f.isDirectory()) return true;
    if (ext.equals("!")) return false;
    StringTokenizer sTok = new StringTokenizer(ext, ",");
    while (sTok.hasMoreTokens()) {
      // endsWith is case-sensitive and matches a plain suffix, with no dot required.
      if (file.endsWith(sTok.nextToken()))
        return true;
    }
    return false;
  }

  public String getParent() {
    return file.getParent();
  }
}
