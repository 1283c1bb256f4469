package com.sap.engine.services.cfs.container.util;

import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.cfs.container.CFSConstants;
import com.sap.engine.services.cfs.container.storage.CFSStorageException;
import com.sap.engine.services.cfs.container.util.accounting.AccountingAccessor;
import com.sap.sl.util.jarsl.api.JarSLFactory;
import com.sap.sl.util.jarsl.api.JarSLIF;
import com.sap.sl.util.sduread.api.ComponentVersion;
import com.sap.sl.util.sduread.api.IllFormattedSduFileException;
import com.sap.sl.util.sduread.api.SdaFile;
import com.sap.sl.util.sduread.api.SduReader;
import com.sap.sl.util.sduread.api.SduReaderFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Provides filee manipulation utility methods.
 *
 */
public final class CFSFileUtils {
  
  /**
   * One shared accounting accessor times every file operation in this class.
   */
  private static final AccountingAccessor accounting = AccountingAccessor.getInstance();

  private CFSFileUtils() {
  }
  
  /**
   * Deletes a content of a directory and the directory itself.
   * 
   * @param fileOrFolder - the file or folder for deletion.
   * 
   * @return true if the deletion is a success;
   *         otherwise - false.
   */
  public static boolean deleteDirectory(final File fileOrFolder) {
    // The tag includes the absolute path, so each deletion is measured separately; a null argument
    // throws NullPointerException here, before any measurement begins.
    final String deleteDirectoryTag = "delete directory "+fileOrFolder.getAbsolutePath()+" using FileUtils";
    accounting.beginMeasure(deleteDirectoryTag, FileUtils.class);
    // endMeasure runs in finally, so the measurement is closed even when deletion throws.
    try {
      return FileUtils.deleteDirectory(fileOrFolder);
    } finally {
      accounting.endMeasure(deleteDirectoryTag);
    }
  }
  
  /**
   * Extracts the given <code>arhFilePath</code> to the given target directory
   * <code>targetDirPath</code>.
   * 
   * @param arhFilePath - the SDA file path.
   * @param targetDirPath - the target directory.
   * 
   * @exception CFSStorageException - if error occurs while extracting jar file. 
   */
  public static void extractJar(String arhFilePath, String targetDirPath) throws CFSStorageException {
    try {
      if(CFSLog.isDebugTraceable()) {
        CFSLog.traceDebug("extractJar:[{0}] to: [{1}]", arhFilePath, targetDirPath);
      }

      // The extractor adds its messages to this vector as Strings; the cast in the loop below
      // relies on that.
      Vector exceptions = new Vector();      
      boolean result = false;

      final String extarctJarTag = "extract SDA archive using JarSL utils"; 
      accounting.beginMeasure(extarctJarTag , JarSLIF.class);
      try {
        JarSLFactory factory = JarSLFactory.getInstance();
        JarSLIF jarSl = factory.createJarSL(arhFilePath, targetDirPath);
        // A false result, not an exception, signals failure; the messages collected alongside it
        // only refine the error.
        result = jarSl.extract(exceptions);
      } finally {
        accounting.endMeasure(extarctJarTag);
      }      
      StringBuffer sb = null;
      
      if (!exceptions.isEmpty()) {
        sb = new StringBuffer();
        for (Iterator iter = exceptions.iterator(); iter.hasNext();) {
          String msg = (String) iter.next();
          sb.append(msg).append(CFSConstants.EOL);
        }
      }

      // Messages alone do not fail the extraction; only a false result throws.
      if (!result) {
        String errorMsg = "'" + arhFilePath +
                    "' could not unpacked successfully.";        
        // No messages means the key without the message argument is used.
        if (sb == null) {
          //add "cannot unpack regardless of exceptions" message
          throw new CFSStorageException(CFSContainerResourceAccessor.CANNOT_UNPACK, 
                                        new String[] {arhFilePath});
        } else {
          //add "cannot unpack" message
          throw new CFSStorageException(CFSContainerResourceAccessor.CANNOT_UNPACK_WITH_MSGS, 
                                        new String[] {arhFilePath, sb.toString()});
        }
      }
    } catch (Error t) {
      CFSLog.traceThrowable("ASJ.dpl_cfs.000078", "Exception while unpacking file [{0}]", t, arhFilePath);
      throw t;
    }
  }

  /**
   * Looks for deployed files in <code>folderPath</code>.
   * <code>folderPath</code> would be scanned recursively 
   * and <code>folderPath</code> itself would be tested whether it whould be used.
   * 
   * @param folderPath - parent folder.
   * 
   * @return array of <code>File<code> objects.
   */
  public static File[] getDirFiles(File folderPath) {
    Collection list = new ArrayList();
    getDirFiles(folderPath, list);
    
    File[] ret = new File[list.size()];
    return (File[]) list.toArray(ret);
  }  
  
  /**
   * Builds a SDU file object.
   * 
   * @param archFilePath - SDU file path.
   * 
   * @return Deployer's SduFile which represents SDA.
   * 
   * @exception IOException - if error occurs while reading SDA file.
   * @exception IllFormattedSduFileException - indicates illformated SDA.
   */
  public static SdaFile buildSdaFile(String archFilePath) 
                                        throws IllFormattedSduFileException, IOException, CFSStorageException  {
    SdaFile sdaFile;
    
    String buildSdaFileTag = "read SDA using SLUtils"; 
    accounting.beginMeasure(buildSdaFileTag, SduReader.class);
    
    try {
      SduReaderFactory sduReaderFactory = SduReaderFactory.getInstance();
      SduReader sduReader = sduReaderFactory.createSduReader();
      // Passing true to readFile is required by this SDU reader call. The cast assumes the archive
      // is an SDA, and any other SDU type fails with ClassCastException.
      sdaFile = (SdaFile) sduReader.readFile(archFilePath, true);
    } finally {
      accounting.endMeasure(buildSdaFileTag);
    }
    
    // Only archives with software type "FS" are accepted; any other type, or a null type, is
    // rejected.
    if (!"FS".equals(sdaFile.getSoftwareType())) {
      throw new CFSStorageException(
            CFSContainerResourceAccessor.INCORRECT_SOFTWARE_TYPE, 
              new String[] {archFilePath, "FS"});
    }
    return sdaFile;
  }
  
  
  /**
   * Builds the component identifier for a SDU file.
   * 
   * @param sdaFile - SDA file.
   * 
   * @return regular SDU component identifier.
   */
  public static String buildComponentId(SdaFile sdaFile) {
    ComponentVersion componentVersion = sdaFile.getComponentVersion();
    return buildComponentId(componentVersion.getName(), 
                                componentVersion.getVendor());
  }
  
  /**
   * Builds the component identifier for a SDU file.
   * 
   * @param componentVendor - the component vendor.
   * @param componentName - the component name.
   * 
   * @return regular SDU component identifier.
   */
  public static String buildComponentId(String componentName, String componentVendor) {
    // The identifier is vendor, then "~", then name, so vendor "v" and name "n" give "v~n" before
    // it is prepared for storage.
    return CFSContainerUtils.prepareStringToStore(componentVendor + "~"
        + componentName);
  }  
  
  /**
   * Collects all files from a given directory <code>dir</code>.
   * 
   * @param dir - directory.
   * 
   * @return collection of <code>File</code> object.
   *         The dir itself is included if it is a file or an empty directory.
   */
  private static Collection getDirFiles(File dir, Collection list) {
    File[] files = dir.listFiles();
    
    // A plain file gives a null list, and an unreadable or empty directory gives a null or empty
    // list; in each case the entry itself is added as a leaf.
    if (!dir.isFile() && files != null && files.length != 0) { 
      for (int i = 0; i < files.length; i++) {
        getDirFiles(files[i], list);
      }
    } else {
      list.add(dir);
    }

    return list;
  }  
    
  /**
   * Splits a file path by '/', the file name included.
   * 
   * @param relFilePath - a file path.
   * 
   * @return an array of string.
   * 
   * @exception NullPointerException - if <code>relFilePath</code> is null.
   */
  public static String[] getFilePathsAsArray(String relFilePath) {
    return getFilePathsAsArray(relFilePath, true);
  }

  /**
   * Splits a file path by '/'
   * according to returnFileName value.
   * 
   * @param relFilePath - a file path.
   * @param returnFileName - a flag whether the file name should be returned as well.
   * 
   * @return an array of string.
   * 
   * @exception NullPointerException - if <code>relFilePath</code> is null.
   */
  public static String[] getFilePathsAsArray(String relFilePath, boolean returnFileName) {
    if (relFilePath == null) {
      throw new NullPointerException("Argument 'relFilePath' could not be null!");
    }

    // A blank path gives an empty array, not a single empty element.
    if (relFilePath.trim().equals("")) {
      return new String[] {};
    }
    
    String preparedRelFilPath = prepareArchiveFilePath(relFilePath);
    
    // StringTokenizer skips empty tokens, so "a//b/" gives [a, b]. A leading "./" was already
    // removed, but a "./" in the middle stays as a "." element.
    StringTokenizer strTokenizer = new StringTokenizer(preparedRelFilPath, "/");
    Collection filePaths = new ArrayList();
    
    while (strTokenizer.hasMoreTokens()) {
      String filePath = strTokenizer.nextToken();
      
      // Without the file name, the last token is dropped, so "a/b/c.txt" gives [a, b].
      if (!returnFileName && !strTokenizer.hasMoreTokens()) {
        continue;
      }
      
      filePaths.add(filePath);
    }
    
    String[] filePathsArr = new String[filePaths.size()];
    
    return (String[]) filePaths.toArray(filePathsArr);
  }
  
  /**
   * Replaces in <code>filePath</code> '\' with '/'.
   * Folders path would be separated by '/'.
   * 
   * @param filePath - file path.
   * 
   * @return Prepared file path.
   */
  public static String prepareArchiveFilePath(final String filePath) {
    if(filePath == null) {
      return null;
    }
    
    String result = filePath.replace('\\', '/');

    // Only one leading "./" is removed, so ".\x\y" becomes "x/y", while "././x" becomes "./x".
    if(result.startsWith("./")) {
      return result.substring(2);
    }
    
    return result;
  }
  
  /**
   * Returns a cnonical path of the given file path <code>filePath</code>.
   * 
   * @param filePath - a relative or absolute file path.
   * 
   * @return The canonical pathname string denoting the same file or directory as this abstract pathname.
   * 
   * @see File#getAbsolutePath()
   * @see File#getCanonicalPath()
   */
  public static String getCanonicalPath(String filePath) {
    return getCanonicalPath(new File(filePath));
  }
  
  /**
   * Returns a cnonical path of the given file path <code>file</code>.
   * 
   * @param file - the file - relative or absolute.
   * 
   * @return The canonical pathname string denoting the same file or directory as this abstract pathname.
   * 
   * @see File#getAbsolutePath()
   * @see File#getCanonicalPath()
   */
  public static String getCanonicalPath(File file) {
    try {
      return file.getCanonicalPath();
    } catch (IOException e) {
      String path = file.getAbsolutePath();
      if (CFSLog.isDebugTraceable()) {
        CFSLog.traceDebug("Cannot retrieve cannonical path for [{0}]", path);
      }
      return path;
    }
  }
}
