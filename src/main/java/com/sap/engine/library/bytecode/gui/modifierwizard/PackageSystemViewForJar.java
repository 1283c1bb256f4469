/*
 * Implements the package-system view over a jar or zip file. The constructor reads every entry
 * name once and then closes the file. It also adds each entry's ancestor directories, so listing
 * works for jars that lack explicit directory entries. list filters the sorted names by prefix.
 * openStream opens each entry through a jar: URL built from the file.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class PackageSystemViewForJar implements PackageSystemView {

  private final String[] entries;

  private final String baseURL;

  PackageSystemViewForJar(File file) throws IOException {

    ZipFile zipFile = new ZipFile(file);

    // Adding dir entries if they are absent from the jar - to make it look uniform
    Set set = new HashSet();
    try {
      for (Enumeration e = zipFile.entries(); e.hasMoreElements(); ) {
        String name = ((ZipEntry)e.nextElement()).getName();
        addWithAncestors(set, name);
      }
    }
    finally {
      zipFile.close();
    }

    // Sorted so that list returns entries in name order.
    entries = (String[])set.toArray(new String[set.size()]);
    Arrays.sort(entries);
    String fileToURL;
    // If the file cannot be made into a URL, a file: URL is built by hand from its path.
    try { fileToURL = file.toURL().toExternalForm(); } catch (MalformedURLException e) { fileToURL = "file://" + file; }
    baseURL = "jar:" + fileToURL + "!/";

  }

  /**
   * Recursion stops at a name already present, so each chain is walked only up to a known
   * directory; for example, "a/b/C.class" adds "a/", then "a/b/", then itself.
   */
  private static void addWithAncestors(Set set, String name) {
    if (set.contains(name)) { return; }
    String parent = getParent(name);
    if (parent != null) { addWithAncestors(set, parent); }
    set.add(name);
  }

  /**
   * Returns the directory holding the name, with a trailing '/', or null for a top-level name:
   * "a/b/" gives "a/", "a/b/C" gives "a/b/", and "a" gives null.
   */
  private static String getParent(String name) {
    int nameLength = name.length();
    if (nameLength == 0) { return null; }
    if (name.charAt(nameLength - 1) == '/') { name = name.substring(0, nameLength - 1); }
    int lastIndexOfSlash = name.lastIndexOf('/');
    if (lastIndexOfSlash == -1) { return null; }
    return name.substring(0, lastIndexOfSlash + 1);
  }

  public String[] list(String name) {
    ArrayList list = new ArrayList();
    for (int i = 0; i < entries.length; i++) {
      String s = entries[i];
      if (s.startsWith(name)) {
        int indexOfSlash = s.indexOf('/', name.length());
        // An entry is a direct child when no '/' follows the prefix, or the only one is its last
        // character, and it is longer than the prefix; listing "a/" returns "a/b/" and "a/C.class"
        // but not "a/b/D.class".
        if ((indexOfSlash == -1 || indexOfSlash == s.length() - 1) && s.length() != name.length()) { list.add(s); }
      }
    }
    return (String[])list.toArray(new String[list.size()]);
  }

  public String getBaseURL() {
    return baseURL;
  }

  public InputStream openStream(String path) throws IOException {
    // Resolves the relative path against the jar: base URL, so "com/A.class" names that entry
    // inside the jar.
    return new URL(new URL(baseURL), path).openStream();
  }

}
