/*
 * Implements FileSystem with java.io.File and SystemProperties. It picks drive roots by platform,
 * wraps paths as DefaultFileObject, and reports directories and the separator from system
 * properties. Directory creation, renaming and deletion report success as booleans.
 */
package com.sap.engine.gui.filechooser;

import com.sap.engine.boot.SystemProperties;

import java.io.File;
import java.util.Vector;

public class DefaultFileSystem implements FileSystem 
{
  public DriveObject[] getSystemDrives()
  {
    String osName = SystemProperties.getProperty("os.name");
    // The separator is checked first, so any system using '/' gets the single root "/" before
    // os.name is read.
    if (File.separatorChar == '/')
      return getUnixDrive();
    else if (osName.toLowerCase().startsWith("windows")) 
      return getWindowsDrives();
    else if (osName.toLowerCase().startsWith("netware")) 
      return getNetwareDrive();
    else
      return getDefaultDrive();
  }

  protected DriveObject[] getUnixDrive()
  {
    DriveObject[] result = null;
    DriveObject   drvObj = new DriveObject("/", DriveObject.NON_REMOVABLE);

    result = new DriveObject[1];
    result[0] = drvObj;
    return result;    
  }
  
  protected DriveObject[] getNetwareDrive() {
    DriveObject[] result = null;
    DriveObject   drvObj = new DriveObject("Sys:\\", DriveObject.NON_REMOVABLE);

    result = new DriveObject[1];
    result[0] = drvObj;
    return result;    
  }
  
  protected DriveObject[] getWindowsDrives()
  {
    // Using Vector to check the drives
    Vector vector = new Vector();
    char chars[];
    String s;
    File file;
    DriveObject[] result;
    int i;
    
    for (i = 67; i <= 90; i++) // 'C' to 'Z'
    {
      // Builds a root such as "D:\", which is kept only if it exists.
      chars = new char[] { (char) i, ':', '\\' };
      s = new String(chars);
      file = new File(s);
      if (file != null && file.exists())
        vector.addElement(s);
    }
    // A: and B: are always listed first as removable, without checking they exist; if C: and D:
    // exist, the array holds 4 drives.
    result = new DriveObject[vector.size() + 2];
    result[0] = new DriveObject("A:\\", DriveObject.REMOVABLE);
    result[1] = new DriveObject("B:\\", DriveObject.REMOVABLE);
    for (i = 2; i < result.length; i++)
      result[i] = new DriveObject((String) vector.elementAt(i - 2), DriveObject.NON_REMOVABLE);

    return result;
  }

  protected DriveObject[] getDefaultDrive() {
    String homeDir = SystemProperties.getProperty("user.home");
    // Uses the home path up to and including its first separator, so "/home/u" gives "/". A path
    // with no separator gets one appended.
    int ind = homeDir.indexOf(File.separatorChar);
    String drv = "";
    if (ind >= 0) {
      drv = homeDir.substring(0, ind+1);
    } else { 
      drv = homeDir + File.separatorChar;
    }
    return new DriveObject[] {
       new DriveObject(drv, DriveObject.NON_REMOVABLE)
     };
  }
  
  public FileObject getFile(String file)
  {
    // A null path gives null instead of a file object.
    if (file == null) return null;
    return new DefaultFileObject(file);
  }

  public String getUserDirectory()
  {
    return SystemProperties.getProperty("user.dir");
  }

  public String getHomeDirectory()
  {
    return SystemProperties.getProperty("user.home");
  }

  public String getFileSeparator()
  {
    return SystemProperties.getProperty("file.separator");
  }

  public boolean createDirectory(String d)
  {
    // mkdirs also creates missing parents, and returns false if the directory already exists.
    return new File(d).mkdirs();
  }

  public boolean setFileName(String oldName, String newName)
  {
    File newFile = new File(newName);
    return (new File(oldName)).renameTo(newFile);
  }

  public boolean deleteFile(String filenames[])
  {
    boolean success = true, tmp;
    
    // Keeps deleting after a failure and returns false if any delete failed; an empty array
    // returns true.
    for (int i = 0; i < filenames.length; i++)
    {
      tmp = (new File(filenames[i])).delete();
      
      if (!tmp)
        success = false;
    }
    
    return success;
  }
}
