package com.sap.engine.lib.io.hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Facade for operations with index, file hash and folder hash.
 *
 *
 */
public class HashUtils {

  /**
   * @param f
   * @param data
   * @return folder compare result, or null when the index data is corrupted
   * @throws IOException
   * @see Index#compare(Index, boolean)
   */
  public static FolderCompareResult compareFolders(File f, byte[] data) throws IOException {
    if (!f.isDirectory()) {
      // something wrong on the client side
      Thread.dumpStack();
      throw new IllegalArgumentException("File [" + f.getAbsolutePath() + "] is not a folder");
    }

    // Only a corrupted byte array gives null; a local read failure is thrown as IOException.
    Index fh1 = null;
    Index fh2 = null;
    try {
      fh1 = getIndex(f);
      fh2 = getIndex(data, 0);
    } catch (CorruptedHashException e) {
      e.printStackTrace();
      return null;
    }
    // The local folder is the base and the byte array the target, so new, deleted and changed are
    // relative to the local side.
    return fh1.compare(fh2, true);
  }

  /**
   * @param firstData
   * @param secondData
   * @return folder compare result, or null when the index data is corrupted
   */
  public static FolderCompareResult compareFolders(byte[] firstData, byte[] secondData) {
    MultipleHash fh1 = null;
    MultipleHash fh2 = null;
    try {
      fh1 = new MultipleHash(firstData, 0);
      fh2 = new MultipleHash(secondData, 0);
    } catch (CorruptedHashException e) {
      e.printStackTrace();
      return null;
    }
    return fh1.compare(fh2, true);
  }

  /**
   * @param f
   * @param f1
   * @return folder compare result
   * @throws IOException
   */
  public static FolderCompareResult compareFolders(File f, File f1) throws IOException {
    // Both arguments must be folders, but the message names only the first.
    if (!f.isDirectory() || !f1.isDirectory()) {
      // something wrong on the client side
      Thread.dumpStack();
      throw new IllegalArgumentException("File [" + f.getAbsolutePath() + "] is not a folder");
    }

    Index fh1 = null;
    Index fh2 = null;

    fh1 = getIndex(f);
    fh2 = getIndex(f1);

    return fh1.compare(fh2, true);
  }

  /**
   * @param f
   * @param f1
   * @return true if equals.
   * @throws IOException
   */
  public static boolean compareFiles(File f, File f1) throws IOException {
    if (f.isDirectory() || f1.isDirectory()) {
      // something wrong on the client side
      Thread.dumpStack();
      throw new IllegalArgumentException("Folder [" + f.getAbsolutePath() + "] is not a file");
    }

    FileHash fh1 = null;
    // Both streams are open before hashing starts; the finally block closes both whether hashing
    // succeeds or throws.
    FileInputStream fis1 = new FileInputStream(f);
    FileHash fh2 = null;
    FileInputStream fis2 = null;
    try {
      fis2 = new FileInputStream(f1);
      fh1 = new FileHash(f.getName(), fis1);
      fh2 = new FileHash(f1.getName(), fis2);
    } finally {
      fis1.close();
      if (fis2 != null) {
        fis2.close();
      }
    }
    return fh1.equals(fh2);
  }

  /**
   * @param f
   * @return serialized index of the folder
   */
  public static byte[] getIndexForFolder(File f) {
    if (!f.isDirectory()) {
      // something wrong on the client side
      Thread.dumpStack();
      throw new IllegalArgumentException("File [" + f.getAbsolutePath() + "] is not a folder");
    }

    Index fh = null;
    try {
      // An IOException is only printed here; fh then stays null and the call below throws
      // NullPointerException.
      fh = getIndex(f);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return fh.toByteArr();
  }

  /**
   * @param f
   * @return file hash
   * @throws IOException
   */
  public static byte[] generateFileHash(File f) throws IOException {
    FileInputStream fis = new FileInputStream(f);
    try {
      return new FileHash(f.getName(), fis).getHash();
    } finally {
      fis.close();
    }
  }

  /**
   * @param name
   * @param f
   * @return file hash
   * @throws IOException
   */
  public static byte[] generateFileHash(String name, InputStream f) throws IOException {
    return new FileHash(name, f).getHash();
  }

  /**
   * @param f
   * @return dir hash
   * @throws IOException
   */
  public static byte[] generateDirHash(File f) throws IOException {
    return getIndex(f).getHash();
  }

  /**
   * @param hash1
   * @param hash2
   * @return true if equals
   */
  public static boolean compareHash(byte[] hash1, byte[] hash2) {
    // Only the first 16 bytes of each array are compared; shorter arrays are not handled here.
    return HashCompare.compareByteArrays(hash1, 0, 16, hash2, 0, 16);
  }

  /**
   * @param indexByteArray
   * @param offset
   * @return index
   * @throws CorruptedHashException when byte array was corrupted
   */
  public static Index getIndex(byte[] indexByteArray, int offset) throws CorruptedHashException {
    return new MultipleHash(indexByteArray, offset);
  }

  /**
   * @param in
   * @return introspectable index
   * @throws IOException
   * @throws CorruptedHashException
   */
  public static Index getIndex(InputStream in) throws IOException, CorruptedHashException {
    // Reads the whole stream into memory before decoding.
    return new MultipleHash(IndexUtils.getInstance().readFromStream(in), 0);
  }

  /**
   * @param f for file and folder.
   * @return folder index.
   * @throws IOException
   */
  public static Index getIndex(File f) throws IOException {
    // Any path that is not a folder is read as a zip archive.
    if (f.isDirectory()) {
      return new MultipleHash(new FolderInDepthIterator(f));
    }
    return new MultipleHash(new ZipInDepthIterator(f));
  }

  /**
   * Named version.
   * @param key
   * @param f
   * @return result
   * @throws IOException
   */
  public static Index getIndex(String key, File f) throws IOException {
    if (f.isDirectory()) {
      return new MultipleHash(new FolderInDepthIterator(key, f));
    }
    return new MultipleHash(new ZipInDepthIterator(key, f));
  }

  /**
   * The index of the folder without the entries the filter names: paths relative to the folder,
   * separated by ';', where '*' stands for any part of a name (as "servlet_jsp/work/*;"). A file
   * that is not a folder is read as a zip archive, unfiltered.
   * @param f the folder
   * @param filter the paths left out, or null for none
   * @return index
   * @throws IOException
   */
  public static Index getIndex(File f, String filter) throws IOException {
    if (filter == null || !f.isDirectory()) {
      return getIndex(f);
    }
    java.util.ArrayList<java.util.regex.Pattern> excluded = new java.util.ArrayList<java.util.regex.Pattern>();
    java.util.StringTokenizer tokens = new java.util.StringTokenizer(filter, ";");
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken().trim();
      if (token.length() > 0) {
        excluded.add(java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(token).replace("*", "\\E.*\\Q")));
      }
    }
    return new MultipleHash(new FilteredFolderIterator(f, f.getName(), "", excluded));
  }

  /**
   * Iterates over the entries of a folder that no pattern of the filter matches by their path.
   */
  private static class FilteredFolderIterator implements InDepthIterator {
    private final File folder;
    private final String name;
    private final String path;
    private final java.util.List<java.util.regex.Pattern> excluded;

    FilteredFolderIterator(File folder, String name, String path, java.util.List<java.util.regex.Pattern> excluded) throws IOException {
      if (!folder.isDirectory()) {
        throw new IOException("Folder [" + folder.getName() + "] does not exists.");
      }
      this.folder = folder;
      this.name = name;
      this.path = path;
      this.excluded = excluded;
    }

    public void addEntries(Index targetIndex) throws IOException {
      File[] entries = folder.listFiles();
      for (int i = 0; i < entries.length; i++) {
        String entryPath = path + entries[i].getName();
        boolean skip = false;
        for (int k = 0; k < excluded.size() && !skip; k++) {
          skip = excluded.get(k).matcher(entryPath).matches() || excluded.get(k).matcher(entryPath + "/").matches();
        }
        if (skip) {
          continue;
        }
        if (entries[i].isFile()) {
          targetIndex.addFile(entries[i], false);
        } else {
          targetIndex.addFolder(new FilteredFolderIterator(entries[i], entries[i].getName(), entryPath + "/", excluded));
        }
      }
    }

    public String getName() {
      return name;
    }
  }

  /**
   * @param iter iterates over zip files or folders
   * @return index
   * @throws IOException
   */
  public static Index getIndex(InDepthIterator iter) throws IOException {
    return new MultipleHash(iter);
  }

  /**
   * @param name
   * @param stream
   * @return entry
   * @throws IOException
   */
  public static Entry getEntry(String name, InputStream stream) throws IOException {
    return new FileHash(name, stream);
  }

  /**
   * @param name
   * @return empty index.
   */
  public static Index createIndex(String name) {
    return new MultipleHash(name);
  }
}
