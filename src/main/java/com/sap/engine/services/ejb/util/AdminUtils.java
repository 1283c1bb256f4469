package com.sap.engine.services.ejb.util;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.compilation.CompilationFactory;
import com.sap.engine.compilation.CompilerException;
import com.sap.engine.compilation.CompilerProcessFailureException;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.io.hash.FolderCompareResult;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.exceptions.BaseIOException;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBConfigurationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileGenerationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class AdminUtils {

  public static final String EXT_JAVA = ".java";
  public static final String EXT_CLASS = ".class";
  public static final String EXT_XML = ".xml";

  public static final String PRIMITIVE_BYTE = "byte";
  public static final String PRIMITIVE_CHAR = "char";
  public static final String PRIMITIVE_SHORT = "short";
  public static final String PRIMITIVE_INT = "int";
  public static final String PRIMITIVE_LONG = "long";
  public static final String PRIMITIVE_FLOAT = "float";
  public static final String PRIMITIVE_DOUBLE = "double";
  public static final String PRIMITIVE_BOOLEAN = "boolean";

  public static final char[] _reserved = {'|', '*', '@'};

  public static final char JNDI_SEP_CHAR = '/';
  public static final String JNDI_SEP_STRING = "/";

  public static final char ASTERISK_CHAR = '*';
  public static final String ASTERISK_STRING = "*";
  public static final char JAR_ENTRY_SEP_CHAR = '/';
  public static final String JAR_ENTRY_SEP_STRING = "/";

  private static final String JAR_ENTRIES_DELIMITER = ";";
  private static final String EMPTY = "";

  private static final String MFK_CLASSES_PACKAGE = "com/sap/engine/services/ejb/entity/finder/";

  private static final int MFK_CLASSES_COUNT = 9;

  private static final String UTF8 = "UTF8";
  private static final String PROP_JAVA_CLASS_PATH = "java.class.path";

  // pool providing the reusable byte buffers for read/write operations
  public static PoolContext poolContext = null;

  private static String[] mfkClasses = null;
  private static byte[][] mfkSources = null;

  static {
    mfkClasses = new String[MFK_CLASSES_COUNT];
    mfkClasses[0] = MFK_CLASSES_PACKAGE + "MultipleFinderKeyImpl.class";
    mfkClasses[1] = MFK_CLASSES_PACKAGE + "MultipleFinderKeyImplp4_Skel.class";
    mfkClasses[2] = MFK_CLASSES_PACKAGE + "_MultipleFinderKeyImpl_Tie.class";
    mfkClasses[3] = MFK_CLASSES_PACKAGE + "EJBIterator.class";
    mfkClasses[4] = MFK_CLASSES_PACKAGE + "EJBCollection.class";
    mfkClasses[5] = MFK_CLASSES_PACKAGE + "EJBEnumeration.class";
    mfkClasses[6] = MFK_CLASSES_PACKAGE + "_MultipleFinderKey_Stub.class";
    mfkClasses[7] = MFK_CLASSES_PACKAGE + "MultipleFinderKey.class";
    mfkClasses[8] = MFK_CLASSES_PACKAGE + "MultipleFinderKey_Stub.class";
  }

  /**
   * Initializes the byte content of the classes in the finder package. These Multiple Finder Key classes are
   * added to every client jar built by {@link #makeClientJar(File, HashSet, String)}.
   *
   * @param add_ejb_loader shared system loader.
   */
  public static void initMFKSources(ClassLoader add_ejb_loader) {
    mfkSources = new byte[MFK_CLASSES_COUNT][];
    int i = 0;
    InputStream source;
    for (; i < MFK_CLASSES_COUNT; i++) {
      source = add_ejb_loader.getResourceAsStream(mfkClasses[i]);
      try {
        //get a byte array by byte array from the InputStream.
        mfkSources[i] = read(source);
      } catch (IOException ioe) {
        throw new BaseRuntimeException("ejb_9061", new Object[]{mfkClasses[i]}, ioe);
      }
    }
  }

  /**
   * Copies one file into another
   *
   * @param source source file.
   * @param dest   dest file.
   */
  public static void copyFile(File source, File dest) throws IOException {
    if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
      dest.getParentFile().mkdirs();
    }
    FileInputStream fis = new FileInputStream(source);
    FileOutputStream fos = null;
    byte[] byteBuffer = poolContext.get(1024);
    try {
    fos = new FileOutputStream(dest);
    int length = fis.read(byteBuffer, 0, 1024);
    while (length != -1) {
      fos.write(byteBuffer, 0, length);
      length = fis.read(byteBuffer, 0, 1024);
    }
    fos.flush();
    } finally {
      poolContext.release(byteBuffer);
      fis.close();
      if (fos != null) {
        fos.close();
      }
    }
  }

  public static void copyFileToDir(File file, File dir) throws IOException {
    File dest = new File(dir, file.getName());
    copyFile(file, dest);
  }

  /**
   * Returns the content of the provided InputStream as byte array. Releases the reusable byte buffer at the end.
   */
  public static byte[] read(InputStream source) throws IOException {
    byte[] byteBuffer = poolContext.get(1024);
    try {
      return read(source, byteBuffer);
    } finally {
      poolContext.release(byteBuffer);
    }
  }

  /**
   * The buffer must hold at least 1024 bytes, because reads are always requested at that length.
   */
  private static byte[] read(InputStream source, byte[] byteBuffer) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    int length = source.read(byteBuffer, 0, 1024);
    while (length != -1) {
      buffer.write(byteBuffer, 0, length);
      length = source.read(byteBuffer, 0, 1024);
    }
    source.close();
    buffer.flush();
    buffer.close();
    return buffer.toByteArray();
  }

  /**
   * Consumes and closes source, and replaces any existing file of the same name.
   */
  public static File writeToFile(InputStream source, File dir, String fileName) throws IOException {
    File newFile = new File(dir, fileName);

    if (!newFile.getParentFile().exists()) {
      newFile.getParentFile().mkdirs();
    }
    FileOutputStream fos = new FileOutputStream(newFile);
    byte[] byteBuffer = poolContext.get(1024);
    try {
    int length = source.read(byteBuffer, 0, 1024);
    while (length != -1) {
      fos.write(byteBuffer, 0, length);
      length = source.read(byteBuffer, 0, 1024);
    }
    fos.flush();
    } finally {
      poolContext.release(byteBuffer);
      source.close();
      fos.close();
    }
    return newFile;
  }

  /**
   * Writes persistent data in the configuration area of the application. The persistent data is used to represent the latest updated files in a
   * folder.
   *
   * @param dir        folder having the EJBs jar files.
   * @param crcFileName   name of the CRC file.
   * @param indexFileName indexes file name.
   * @param appRootDir application root folder.
   * @param ejbConfig  configuration object.
   */
  public static void writeCRCIndexForFolder(File dir, String crcFileName, String indexFileName, File appRootDir, Configuration ejbConfig)
      throws IOException, ConfigurationException {
    // The folder hash is stored together with the index of its structure, and makeConsistent later
    // compares against both. Both files must be written on the same occasion for that comparison
    // to hold.
    byte[] b = HashUtils.generateDirHash(dir);
    File file = new File(appRootDir, crcFileName);
    FileOutputStream fos = new FileOutputStream(file);
    fos.write(b);
    fos.flush();
    fos.close();
    ejbConfig.addFileEntry(file);

    b = HashUtils.getIndexForFolder(dir);
    file = new File(appRootDir, indexFileName);
    fos = new FileOutputStream(file);
    fos.write(b);
    fos.flush();
    fos.close();
    ejbConfig.addFileEntry(file);
  }

  /**
   * Updates persistent data in the configuration area of the application. The persistent data is used to represent the latest updated files in a
   * folder.
   *
   * @param dir        folder having the EJBs jar files.
   * @param crcFileName   name of the CRC file.
   * @param indexFileName indexes file name.
   * @param appRootDir application root folder.
   * @param ejbConfig  configuration object.
   */
  public static void updateCRCIndexForFolder(File dir, String crcFileName, String indexFileName, File appRootDir, Configuration ejbConfig)
      throws IOException, ConfigurationException {
    byte[] b = HashUtils.generateDirHash(dir);
    File file = new File(appRootDir, crcFileName);
    FileOutputStream fos = new FileOutputStream(file);
    fos.write(b);
    fos.flush();
    fos.close();
    ejbConfig.updateFile(file, true);

    b = HashUtils.getIndexForFolder(dir);
    file = new File(appRootDir, indexFileName);
    fos = new FileOutputStream(file);
    fos.write(b);
    fos.flush();
    fos.close();
    ejbConfig.updateFile(file, true);
  }

  /**
   * Makes the current application instance folder to be a up to date replica of the persistent replica. Afetr call completes, the application
   * container is able to work on current cluster element.
   *
   * @param jarsDir    folder having the EJB jar files.
   * @param jarsConfig configuration object representing persistent storage of the EJBs.
   * @param ejbConfig  configuration object representing all settings of the EJB container.
   * @param crcFileName   logical name of the persistent CRC value of this folder.
   * @param indexFileName logical name of the persistent Index file storing the structure of the jarsFolder.
   * @param warnings   vector collecting the warning messages.
   */
  public static void makeConsistent(File jarsDir, Configuration jarsConfig, Configuration ejbConfig, String crcFileName, String indexFileName,
      Vector warnings) throws EJBDeploymentException {
    // A missing folder is rebuilt by copying every file entry from the persistent configuration;
    // no hash comparison is needed in that case.
    if (!jarsDir.exists()) {
      jarsDir.mkdirs();
      try {
        String[] fileNames = jarsConfig.getAllFileEntryNames();
        for (int i = 0; i < fileNames.length; i++) {
          InputStream stream = jarsConfig.getFile(fileNames[i]);
          writeToFile(stream, jarsDir, fileNames[i]);
        }
      } catch (ConfigurationException ce) {
        throw new EJBConfigurationException("ejb_9029", ce);
      } catch (IOException ioe) {
        throw new EJBFileOperationException("ejb_9030", ioe);
      }
    } else {
      try {
        InputStream isCRC = ejbConfig.getFile(crcFileName);
        byte[] persistentCRC = read(isCRC);
        byte[] localCRC = HashUtils.generateDirHash(jarsDir);
        // Only when the stored hash of the whole folder differs from the local one is the index
        // read and compared file by file; equal hashes mean the local copy is already current.
        if (!equalsByteArrays(persistentCRC, localCRC)) { // Ok there was a change in app.
          InputStream isIndex = ejbConfig.getFile(indexFileName);
          byte[] persistentIndex = read(isIndex);
          FolderCompareResult fcr = HashUtils.compareFolders(jarsDir, persistentIndex);

          // Deletions run first, then folder creation, then downloads, so that removed files are
          // gone and target folders exist before modified and new files are written.
          ArrayEnumeration deletedEntries = fcr.getDeletedEntries(); // The deleted files and folders, both from added and
          // modified.
          while (deletedEntries.hasNext()) {
            // Paths in the folder index carry one leading character before the relative path, so
            // it is dropped before resolving against jarsDir; the same holds for the new folders
            // and download lists below.
            String deletedFile = ((String) deletedEntries.next()).substring(1); // drop the leading character of the index path
            if (!(new File(jarsDir, deletedFile)).delete()) {
              warnings.add("Can not delete file: " + deletedFile + ".");
            }
          }

          deletedEntries = fcr.getNewFolders();
          while (deletedEntries.hasNext()) {
            String newFolder = ((String) deletedEntries.next()).substring(1); // drop the leading character of the index path
            if (!(new File(jarsDir, newFolder)).mkdirs()) {
              warnings.add("Can not create folder: " + newFolder + ".");
            }
          }

          deletedEntries = fcr.getFilesForDownload(); // Both the modified and new files must be downloaded.
          while (deletedEntries.hasNext()) {
            String newFile = ((String) deletedEntries.next()).substring(1); // drop the leading character of the index path
            InputStream is = jarsConfig.getFile(newFile);
            writeToFile(is, jarsDir, newFile);
          }
        } // else application up to date
      } catch (ConfigurationException ce) {
        throw new EJBConfigurationException("ejb_9029", ce);
      } catch (IOException ioe) {
        throw new EJBFileOperationException("ejb_9031", ioe);
      }
    }
  }

  /**
   * Neither array may be null.
   */
  public static boolean equalsByteArrays(byte[] a, byte[] b) {
    if (a.length != b.length) {
      return false;
    }
    for (int i = 0; i < a.length; i++) {
      if (a[i] != b[i]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Total clean up of the folder, as well as delete of the files.
   *
   * @param dir folder or file to delete.
   */
  public static void delFolder(File dir) {
    if (dir.isFile()) {
      dir.delete();
      return;
    }
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        delFolder(files[i]);
      } else {
        files[i].delete();
      }
    }
    dir.delete();
  }

  /**
   * Removes everything inside dir but keeps dir itself; a non-directory is left untouched.
   */
  public static void emptyFolder(File dir) {
    if (!dir.isDirectory()) {
      return;
    }
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        delFolder(files[i]);
      } else {
        files[i].delete();
      }
    }
  }

  /**
   * Deletes recursively, collecting a warning for each file or folder that could not be removed
   * instead of throwing; a folder still holding files will also fail to delete.
   */
  public static void delFolder(File dir, ArrayList<String> warnings) {
    if (dir.isFile()) {
      if (!dir.delete()) {
        warnings.add("Unable to delete file " + dir.getAbsolutePath() + ". It may be in use.");
      }
      return;
    }
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        delFolder(files[i], warnings);
      } else {
        if (!files[i].delete()) {
          warnings.add("Unable to delete file " + files[i].getAbsolutePath() + ". It may be in use.");
        }
      }
    }
    if (!dir.delete()) {
      warnings.add("Unable to delete folder " + dir.getAbsolutePath() + ". It may be in use.");
    }
  }

  /**
   * Removes the contents only and keeps dir itself; a path that is not a directory is left
   * untouched.
   */
  public static void emptyFolder(File dir, ArrayList<String> warnings) {
    if (!dir.isDirectory()) {
      return;
    }
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        delFolder(files[i], warnings);
      } else {
        if (!files[i].delete()) {
          warnings.add("Unable to delete file " + files[i].getAbsolutePath() + ". It may be in use.");
        }
      }
    }
  }

  /**
   * Extracts the content of the provided jar file under the specified destination directory.
   *
   * @param jarFile jar file to extract.
   * @param dirName destination directory.
   */
  public static void extractJar(File jarFile, File dirName) throws IOException {
    byte[] buff = poolContext.get(1024);
    int index = 0;
    String entryName = null;
    ZipEntry entry = null;
    File destFile = null;
    BufferedInputStream bin = null;
    FileOutputStream out = null;
    InputStream in = null;
    ZipFile jar = null;

    try {
      jar = new ZipFile(jarFile);
      Enumeration e = jar.entries();
      while (e.hasMoreElements()) {
        entry = (ZipEntry) e.nextElement();
        if (entry != null) {
          entryName = entry.getName().replace('/', File.separatorChar);

          // Parent folders are created for every entry, including directory entries, before any
          // file is written into them, since FileOutputStream does not create missing folders.
          if ((index = entryName.lastIndexOf(File.separatorChar)) != -1) {
            resolveInside(dirName, entryName.substring(0, index)).mkdirs();
          }

          if (!entry.isDirectory()) {
            destFile = resolveInside(dirName, entryName);
            out = new FileOutputStream(destFile);
            try {
              in = jar.getInputStream(entry);
            } catch (IllegalStateException iex) {
              jar = new ZipFile(jarFile);
              in = jar.getInputStream(entry);
            }
            bin = new BufferedInputStream(in);
            try {
              // A read that fills the whole buffer keeps the loop going; the first shorter read
              // ends it, and that last partial chunk is written below. For example, a 2500 byte
              // entry with a 1024 byte buffer is written as 1024, 1024, then 452 after the loop,
              // provided the buffered stream returns full reads until the end.
              while ((index = bin.read(buff)) == buff.length) {
                out.write(buff, 0, index);
              }
              if (index > 0) {
                out.write(buff, 0, index);
              }
              out.flush();
            } catch (EOFException ex) { // truncated or corrupt archive entry
              throw new BaseIOException("ejb_9020");
            }
            in.close();
            bin.close();
            out.close();
          }
        }
      }
    } finally {
      poolContext.release(buff);
      if (out != null) {
        out.close();
      }
      if (in != null) {
        in.close();
      }
      if (jar != null) {
        jar.close();
      }
    }
  }

  /**
   * Resolves an archive entry name against the extraction folder and rejects any name whose
   * canonical path leaves it, so entries such as "../x" or absolute paths cannot write outside
   * dirName. The separator is appended before the prefix test so that a sibling like "/app2" is
   * not accepted as being inside "/app".
   */
  private static File resolveInside(File dir, String name) throws IOException {
    File target = new File(dir, name);
    String base = dir.getCanonicalPath();
    String path = target.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    if (!path.equals(base) && !path.startsWith(prefix)) {
      throw new IOException("Archive entry " + name + " is outside of " + base);
    }
    return target;
  }

  public static void compile(String classPath, String destDir, String[] javaFiles) throws DeploymentException {
    int filesToCompile = javaFiles.length;
    if (filesToCompile == 0) {
      return; //No files to compile
    }

    com.sap.engine.compilation.Compiler compiler = null;

    try {
      // A null Properties argument asks the factory for its default compiler.
      compiler = CompilationFactory.getCompiler((Properties) null);
    } catch (IOException e) {
      throw new EJBFileGenerationException("ejb_2157", e);
    }

    compiler.setNowarn(true);
    compiler.setEncoding("UTF8");
    compiler.setDirectory(destDir);
    compiler.addSourcepath(".");
    // The given class path comes before the server's own java.class.path, so its classes take
    // precedence.
    compiler.addClasspath(classPath + File.pathSeparatorChar + SystemProperties.getProperty("java.class.path"));

    for (int i = 0; i < filesToCompile; i++) {
      // The file names are relative to destDir, which thus holds both the sources and the compiled
      // output.
      compiler.addJavaFileToCompile(destDir + File.separatorChar + javaFiles[i]);
    }

    EJBResourceAccessor.location.infoT("Compiling " + filesToCompile + " source files to " + destDir);

    try {
      compiler.compile();
    } catch (CompilerProcessFailureException cpfe) {
      throw new EJBFileGenerationException("ejb_9021", new Object[]{cpfe.getMessage()}, cpfe);
    } catch (CompilerException ce) {
      // A compile failure reports the compiler's collected error text; a failure of the compiler
      // process reports the exception message instead.
      String errors = compiler.getErrorMessage();
      throw new EJBFileGenerationException("ejb_9021", new Object[]{errors}, ce);
    } finally {
      compiler.close();
    }
  }

  /**
   * Compares two jar files.
   *
   * @param file1 first jar file
   * @param file2 second jar file
   * @param props receives the removed, changed and added entry names
   * @return true for difference, false for no difference
   * @throws IOException on io error
   */
  public static boolean differentJarFiles(File file1, File file2, Properties props) throws IOException {
    ZipFile jar1 = null;
    ZipFile jar2 = null;
    StringBuffer removedEntries = new StringBuffer();
    StringBuffer changedEntries = new StringBuffer();
    StringBuffer addedEntries = new StringBuffer();
    try {
      jar1 = new ZipFile(file1);
      jar2 = new ZipFile(file2);

      ZipEntry entry1 = null;
      ZipEntry entry2 = null;
      String entryName = null;

      Enumeration entries = jar1.entries();
      long crc1 = 0;
      long crc2 = 0;

      while (entries.hasMoreElements()) {
        entry1 = (ZipEntry) entries.nextElement();
        if (entry1.isDirectory()) {
          continue;
        }
        entryName = entry1.getName();

        entry2 = jar2.getEntry(entryName);
        if (entry2 == null) {
          removedEntries.append(entryName).append(JAR_ENTRIES_DELIMITER);
        } else {
          crc1 = entry1.getCrc();
          crc2 = entry2.getCrc();
          // Entries count as unchanged only when both CRCs are known and equal; a CRC of -1 means
          // unknown and is always reported as changed.
          if ((crc1 == crc2) && (crc1 != -1)) {
            continue;
          }
          changedEntries.append(entryName).append(JAR_ENTRIES_DELIMITER);
        }
      }

      // A second pass over the new jar is needed to find entries absent from the old one;
      // directory entries are ignored in both passes.
      Enumeration entries1 = jar2.entries();
      while (entries1.hasMoreElements()) {
        entry2 = (ZipEntry) entries1.nextElement();
        if (entry2.isDirectory()) {
          continue;
        }
        entryName = entry2.getName();

        entry1 = jar1.getEntry(entryName);
        if (entry1 == null) {
          addedEntries.append(entryName).append(JAR_ENTRIES_DELIMITER);
        }
      }
    } finally {
      if (jar1 != null) {
        jar1.close();
      }
      if (jar2 != null) {
        jar2.close();
      }
    }

    boolean result = false;

    if (removedEntries.length() > 0) {
      // Each list is a ";"-terminated string keyed by the old jar's name, for example
      // "changed_entries:a.jar" -> "x/A.class;x/B.class;", and getValues splits it back on the
      // same delimiter.
      props.put("removed_entries:" + file1.getName(), removedEntries.toString());
      result = true;
    }

    if (changedEntries.length() > 0) {
      props.put("changed_entries:" + file1.getName(), changedEntries.toString());
      result = true;
    }

    if (addedEntries.length() > 0) {
      props.put("added_entries:" + file1.getName(), addedEntries.toString());
      result = true;
    }

    return result;
  }

  /**
   * Makes a jar file containing the class files found under the given directory.
   *
   * @param dir         the directory with the needed directories and files to include in the jar
   * @param jarFileName the name of the jar file
   */
  public static boolean makeJar(File dir, String jarFileName) throws IOException {
    byte[] byteBuffer = poolContext.get(1024);
    ZipOutputStream jar = null;

    try {
      jar = new ZipOutputStream(new FileOutputStream(jarFileName));
    } catch (IOException ioerr) {
      throw new BaseIOException("ejb_9025", new Object[]{jarFileName}, ioerr);
    }

    try {
      File[] files = dir.listFiles();
      String entryName;
      FileInputStream fis;
      for (int i = 0; i < files.length; i++) {
        // Each top-level child of dir becomes the first path segment of its entries, so the jar
        // paths are relative to dir itself.
        Vector entries = listNames(files[i]);
        Enumeration e = entries.elements();
        while (e.hasMoreElements()) {
          entryName = (String) e.nextElement();
          // Only class files go into the jar; other files found under dir are skipped.
          if (!entryName.endsWith(EXT_CLASS)) {
            continue;
          }
          jar.putNextEntry(new ZipEntry(entryName));
          // Entry names were built with '/' by listNames and are relative to dir, so they are
          // mapped back to the platform separator to open the file.
          fis = new FileInputStream(new File(dir, entryName.replace('/', File.separatorChar)));
          jar.write(read(fis, byteBuffer));
          jar.closeEntry();
        }
      }
    } catch (IOException ioe) {
      throw new BaseIOException("ejb_9024", ioe);
    } finally {
      poolContext.release(byteBuffer);
      // If listNames or the loop throws, the original error is wrapped as ejb_9024, and the stream
      // is still closed here.
      jar.close();
    }
    return true;
  }

  /**
   * Makes a client packaged jar.
   *
   * @param tempDir     directory the entry names are relative to
   * @param entryNames  names of the files to include
   * @param fullJarName the name of the jar file
   * @throws java.io.IOException on io error
   */
  public static void makeClientJar(File tempDir, HashSet entryNames, String fullJarName) throws IOException {
    byte[] byteBuffer = poolContext.get(1024);
    ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(fullJarName));

    try {
      Iterator it = entryNames.iterator();
      String fileName;
      FileInputStream fis;
      while (it.hasNext()) {
        fileName = (String) it.next();
        // Jar entry names always use '/', whatever the local file separator is.
        jar.putNextEntry(new ZipEntry(fileName.replace(File.separatorChar, '/')));
        fis = new FileInputStream(new File(tempDir, fileName));
        jar.write(read(fis, byteBuffer));
        jar.closeEntry();
      }

      // The MFK classes are appended to every client jar from bytes loaded by initMFKSources,
      // which must have run first. Otherwise mfkSources is null and this loop fails. A name
      // already in entryNames would make putNextEntry throw on the duplicate.
      for (int s = 0; s < MFK_CLASSES_COUNT; s++) {
        jar.putNextEntry(new ZipEntry(mfkClasses[s]));
        jar.write(mfkSources[s]);
        jar.closeEntry();
      }
    } finally {
      poolContext.release(byteBuffer);
      jar.close();
    }
  }

  public static String convertClassName(Class cl) {
    return convertClassName(cl.getName());
  }

  // replaces $ with . for inner classes
  public static String convertClassName(String className) {

    // Assumes a non-empty name; an empty string throws at charAt.
    if (className.charAt(0) != '[') {
      return className.replace('$', '.');
    }

    // For an array type name, the bracket count gives the dimensions and the character after the
    // last '[' gives the element kind. For example, "[[I" becomes "int[][]" and
    // "[Ljava.util.Map$Entry;" becomes "java.util.Map.Entry[]". An unknown kind yields an empty
    // string.
    int first = className.indexOf('[');
    int last = className.lastIndexOf('[');
    char ch = className.charAt(last + 1);
    String st = EMPTY;
    for (int i = 0; i <= (last - first); i++) {
      st += "[]";
    }

    switch (ch) {
      case 'B':
        return PRIMITIVE_BYTE + st;
      case 'C':
        return PRIMITIVE_CHAR + st;
      case 'S':
        return PRIMITIVE_SHORT + st;
      case 'I':
        return PRIMITIVE_INT + st;
      case 'J':
        return PRIMITIVE_LONG + st;
      case 'F':
        return PRIMITIVE_FLOAT + st;
      case 'D':
        return PRIMITIVE_DOUBLE + st;
      case 'Z':
        return PRIMITIVE_BOOLEAN + st;
      case 'L':
        // For object arrays the leading 'L' and the trailing ';' are cut off.
        String name = className.substring(last + 2, className.length() - 1) + st;
        return name.replace('$', '.');
    }
    return EMPTY;
  }

  public static boolean isPrimitiveType(String type) {
    // A null type is treated as primitive.
    if ((type == null) || (type.equals(PRIMITIVE_INT)) || (type.equals(PRIMITIVE_BYTE)) || (type.equals(PRIMITIVE_CHAR)) || (type.equals
        (PRIMITIVE_SHORT)) || (type.equals(PRIMITIVE_LONG)) || (type.equals(PRIMITIVE_DOUBLE)) || (type.equals(PRIMITIVE_FLOAT)) || (type.equals
        (PRIMITIVE_BOOLEAN))) {
      return true;
    }
    return false;
  }

  /**
   * Returns '/'-joined paths that start with this file's own name. For example, folder "com"
   * holding "a/B.class" yields "com/a/B.class", and a plain file yields just its name.
   */
  private static Vector listNames(File dir) throws IOException {
    Vector result = new Vector();
    String fileName = dir.getName();

    if (dir.isFile()) {
      result.add(fileName);
      return result;
    }

    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        Vector newFiles = listNames(files[i]);
        Enumeration e = newFiles.elements();
        while (e.hasMoreElements()) {
          result.add(fileName + JAR_ENTRY_SEP_STRING + (String) e.nextElement());
        }
      } else {
        result.add(fileName + JAR_ENTRY_SEP_STRING + files[i].getName());
      }
    }
    return result;
  }

  public static boolean stringInArray(String[] array, String str) {
    if (array == null) {
      return false;
    }
    for (int i = 0; i < array.length; i++) {
      // str must not be null, though null array elements are allowed.
      if (str.equals(array[i])) {
        return true;
      }
    }
    return false;
  }

  public static String[] getValues(Properties props, String property) {
    String value = props.getProperty(property);
    if (value == null) {
      return new String[0];
    }

    StringTokenizer tokenizer = new StringTokenizer(value, JAR_ENTRIES_DELIMITER);
    // Empty tokens are skipped, so a trailing ";" adds no empty element.
    String[] res = new String[tokenizer.countTokens()];
    int i = 0;
    while (tokenizer.hasMoreTokens()) {
      res[i++] = tokenizer.nextToken();
    }
    return res;
  }

  public static void addJarsForClasspath(HashSet set, String[] jars) {
    if (jars == null) {
      return;
    }
    for (int i = 0; i < jars.length; i++) {
      set.add(jars[i]);
    }
  }

  /**
   * Returns the whole string if it does not start with c, and an empty string if every character
   * is c.
   */
  public static String trimLeadingChars(String s, char c) {
    int pos = 0;
    int length = s.length();
    while (pos < length) {
      if (s.charAt(pos) != c) {
        break;
      }
      pos++;
    }
    return s.substring(pos);
  }

  /**
   * Updates the file entries of the configuration with the given files (the EJB 3 container's
   * file upload, where the subconfiguration already exists).
   */
  public static void updateFileEntries(File[] files, Configuration config) throws ConfigurationException {
    for (int i = 0; i < files.length; i++) {
      config.updateFile(files[i], true);
    }
  }
}
