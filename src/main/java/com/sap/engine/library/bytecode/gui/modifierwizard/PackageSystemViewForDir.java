/*
 * Implements the package-system view over a directory on disk, resolving every path against the
 * base directory. Listing returns each child path prefixed with the listed path and gives
 * subdirectories a trailing '/', which is the form the tree nodes expect. Streams open the files
 * directly.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

final class PackageSystemViewForDir implements PackageSystemView {

  private final File baseDir;

  private String baseURL;

  PackageSystemViewForDir(File baseDir) {
    this.baseDir = baseDir;
    // If the directory cannot be turned into a URL, its plain file path is used instead.
    try { baseURL = baseDir.toURL().toExternalForm(); } catch (MalformedURLException e) { baseURL = baseDir.toString(); }
  }

  public String[] list(String path) {
    File dir = new File(baseDir, path);
    String[] children = dir.list();
    // A path that is not a readable directory lists as empty instead of failing.
    if (children == null) { return new String[0]; }
    for (int i = 0; i < children.length; i++) {
      if (new File(dir, children[i]).isDirectory()) {
        // Example: listing "com/" with a subdirectory x and a file A.class yields "com/x/" and
        // "com/A.class".
        children[i] = path + children[i] + '/';
      }
      else {
        children[i] = path + children[i];
      }
    }
    return children;
  }

  public String getBaseURL() {
    return baseURL;
  }

  public InputStream openStream(String path) throws IOException {
    return new FileInputStream(new File(baseDir, path));
  }

}
