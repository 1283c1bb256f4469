package com.sap.engine.services.webservices.server.deploy.util;

import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

/**
 * File and stream helpers of the web services deployment: directories of the deployed
 * components, file names and extensions, checksums of module archives.
 */
public class IOUtil {

  /**
   * Creates the missing parent directories of each file path.
   */
  public static void createParentDir(String[] filePaths) {
    if (filePaths == null) {
      return;
    }
    for (int i = 0; i < filePaths.length; i++) {
      File parent = new File(filePaths[i]).getAbsoluteFile().getParentFile();
      if (parent != null) {
        parent.mkdirs();
      }
    }
  }

  /**
   * The extension of a file name with its dot (".jar"), or "" when the name has none.
   */
  public static String getFileExtension(String fileName) {
    String name = new File(fileName).getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot);
  }

  public static String getFileExtension(File file) {
    return getFileExtension(file.getName());
  }

  /**
   * The file name without its directory and extension.
   */
  public static String getFileNameWithoutExt(String fileName) {
    String name = new File(fileName).getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  /**
   * The path of an entry (relative path, '/' separated) below a directory.
   */
  public static String getFilePath(String dir, String relPath) {
    return new File(dir, relPath.replace('/', File.separatorChar)).getPath();
  }

  public static String[] getFilePaths(String dir, String[] relPaths) {
    if (relPaths == null) {
      return new String[0];
    }
    String[] paths = new String[relPaths.length];
    for (int i = 0; i < relPaths.length; i++) {
      paths[i] = getFilePath(dir, relPaths[i]);
    }
    return paths;
  }

  /**
   * Closes every stream; a stream that fails to close does not keep the others open.
   */
  public static void closeInputStreams(InputStream[] streams) {
    closeInputStreams(streams, null, null);
  }

  /**
   * Closes every stream; a failure is traced to the location with the message of the same index.
   */
  public static void closeInputStreams(InputStream[] streams, String[] messages, Location location) {
    if (streams == null) {
      return;
    }
    for (int i = 0; i < streams.length; i++) {
      if (streams[i] == null) {
        continue;
      }
      try {
        streams[i].close();
      } catch (IOException e) {
        trace(location, messages, i, e);
      }
    }
  }

  public static void closeOutputStreams(OutputStream[] streams) {
    closeOutputStreams(streams, null, null);
  }

  public static void closeOutputStreams(OutputStream[] streams, String[] messages, Location location) {
    if (streams == null) {
      return;
    }
    for (int i = 0; i < streams.length; i++) {
      if (streams[i] == null) {
        continue;
      }
      try {
        streams[i].close();
      } catch (IOException e) {
        trace(location, messages, i, e);
      }
    }
  }

  private static void trace(Location location, String[] messages, int i, IOException e) {
    if (location == null) {
      return;
    }
    if (messages != null && i < messages.length && messages[i] != null) {
      location.catching(messages[i], e);
    } else {
      location.catching(e);
    }
  }

  /**
   * Deletes a directory with everything in it. A directory that does not exist counts as deleted.
   *
   * @return false when some file could not be deleted
   */
  public static boolean deleteDir(String dir) {
    return deleteFile(new File(dir));
  }

  private static boolean deleteFile(File file) {
    if (!file.exists()) {
      return true;
    }
    boolean deleted = true;
    File[] children = file.listFiles();
    if (children != null) {
      for (int i = 0; i < children.length; i++) {
        deleted &= deleteFile(children[i]);
      }
    }
    return file.delete() && deleted;
  }

  /**
   * Deletes each directory with everything in it.
   *
   * @return false when some file could not be deleted
   */
  public static boolean deleteDirs(String[] dirs) throws IOException {
    boolean deleted = true;
    if (dirs == null) {
      return deleted;
    }
    for (int i = 0; i < dirs.length; i++) {
      deleted &= deleteDir(dirs[i]);
    }
    return deleted;
  }

  /**
   * Deletes everything in a directory and keeps the directory.
   *
   * @throws IOException when an entry could not be deleted
   */
  public static void deleteDirSubTree(String dir) throws IOException {
    File[] children = new File(dir).listFiles();
    if (children == null) {
      return;
    }
    for (int i = 0; i < children.length; i++) {
      if (!deleteFile(children[i])) {
        throw new IOException("Unable to delete " + children[i].getPath());
      }
    }
  }

  /**
   * True when the directory holds no entries or does not exist.
   *
   * @throws IOException when the path is a file
   */
  public static boolean isEmptyDir(String dir) throws IOException {
    File file = new File(dir);
    if (!file.exists()) {
      return true;
    }
    String[] entries = file.list();
    if (entries == null) {
      throw new IOException(dir + " is not a directory");
    }
    return entries.length == 0;
  }

  public static void copyFile(File source, File destination) throws IOException {
    createParentDir(new String[] {destination.getPath()});
    InputStream in = new FileInputStream(source);
    try {
      OutputStream out = new FileOutputStream(destination);
      try {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  /**
   * The files that are the values of a table (module name -> file).
   */
  public static File[] collectFiles(Hashtable files) {
    if (files == null) {
      return new File[0];
    }
    File[] result = new File[files.size()];
    Enumeration values = files.elements();
    for (int i = 0; values.hasMoreElements(); i++) {
      result[i] = (File) values.nextElement();
    }
    return result;
  }

  /**
   * The files whose names are not in the set.
   */
  public static File[] filterFiles(File[] files, Set fileNames) {
    if (files == null) {
      return new File[0];
    }
    ArrayList result = new ArrayList();
    for (int i = 0; i < files.length; i++) {
      if (fileNames == null || !fileNames.contains(files[i].getName())) {
        result.add(files[i]);
      }
    }
    return (File[]) result.toArray(new File[result.size()]);
  }

  /**
   * The hashes of the module files (HashUtils.generateFileHash, which the update processors compare
   * with HashUtils.compareHash): file name -> byte[].
   */
  public static Hashtable getModuleCrcTable(File[] modules) throws IOException {
    Hashtable crcTable = new Hashtable();
    if (modules == null) {
      return crcTable;
    }
    for (int i = 0; i < modules.length; i++) {
      crcTable.put(modules[i].getName(), HashUtils.generateFileHash(modules[i]));
    }
    return crcTable;
  }

  /**
   * The hashes of the module files of a table (module name -> file).
   */
  public static Hashtable getModuleCrcTable(Hashtable modules) throws IOException {
    return getModuleCrcTable(collectFiles(modules));
  }

}
