package com.sap.engine.services.deploy.ear.modules.extract;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helper methods for extracting zip entries.
 */
public class Extractor {

  /**
   * Extracts a single entry of a zip file into a directory, unless the target file already exists.
   *
   * @param zipFile the zip file to read from.
   * @param tempDir the directory to extract into.
   * @param entryName the name of the entry.
   * @return the extracted file.
   * @throws IOException if the entry does not exist or cannot be written.
   */
  public static File extractFile(ZipFile zipFile, File tempDir, String entryName) throws IOException {
    // Backslashes are normalized first so the zip lookup below uses '/' separators.
    entryName = entryName.replace('\\', '/');
    String fName = entryName;
    fName = fName.replace('/', File.separatorChar);
    fName = fName.replace('\\', File.separatorChar);
    File f = new File(new StringBuilder(tempDir.getAbsolutePath().length() + fName.length() + 1).
        append(tempDir.getAbsolutePath()).append(File.separatorChar).append(fName).toString());
    // Canonical paths resolve ".." and links, so entries like "../x" are rejected before anything
    // is written.
    if (!isInsideDir(tempDir, f)) {
      throw new IOException("ASJ.dpl_ds.007004 The zip entry " + entryName + " in file " + zipFile.getName() + " points outside of the target directory.");
    }
    // An existing file is returned without comparing contents, which makes repeated extraction
    // cheap and keeps earlier copies.
    if (f.exists()) {
      return f;
    }
    // Leading '/' is stripped because entries are stored without it.
    ZipEntry tempent = zipFile.getEntry(clearZipEntry(entryName));
    if (tempent == null) {
      throw new IOException("ASJ.dpl_ds.007004 There is no zip entry " + entryName + " in file " + zipFile.getName() + " .");
    }
    File parentDir = f.getParentFile();
    parentDir.mkdirs();
    InputStream in = new BufferedInputStream(zipFile.getInputStream(tempent));
    try {
      FileOutputStream fos = new FileOutputStream(f);
      try {
        byte[] buff = new byte[8192];
        int count = -1;
        // Stops on -1 at end of stream; a zero-length read also ends the copy.
        while ((count = in.read(buff)) > 0) {
          fos.write(buff, 0, count);
        }
      } finally {
        fos.close();
      }
    } finally {
      in.close();
    }
    return f;
  }
  
  /**
   * Checks whether a file lies within a directory after resolving '..' and links.
   */
  private static boolean isInsideDir(File dir, File file) throws IOException {
    String base = dir.getCanonicalPath();
    String target = file.getCanonicalPath();
    // The trailing separator stops "/tmp/ab" from passing as inside "/tmp/a"; the directory itself
    // is not inside.
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.startsWith(prefix);
  }

  /**
   * Removes leading '/' characters from a zip entry name.
   *
   * @param source the entry name, may be null.
   * @return the entry name without leading '/'.
   */
  public static String clearZipEntry(String source) {
    if (source == null) {
      return source;
    }
    // Every leading '/' is removed, so "//a" becomes "a".
    while (source.startsWith("/")) {
      source = source.substring(1);
    }
    return source;
  }
  
  /**
   * Creates a not yet existing directory named after the mark and the current time.
   *
   * @param parentDir the parent directory.
   * @param mark the name prefix.
   * @return the created directory.
   */
  public static File getUniqueDir(String parentDir, String mark) {
    File file = new File(parentDir + File.separator + mark + System.currentTimeMillis());
    // On a name clash it waits briefly so the next millisecond timestamp differs, then retries;
    // the interrupt is swallowed.
    if (file.exists()) {
      try {
        Thread.sleep(3);
      } catch (InterruptedException ie) { 
      }
      return getUniqueDir(parentDir, mark);
    } else {
      file.mkdirs();
    }
    return file;
  }
  
}
