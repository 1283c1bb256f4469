package com.sap.engine.boot;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * An opened jar of a class loader resource, with the names of its entries. With the filter on, a
 * lookup of a name the jar does not hold is answered from the names alone, also while the jar is
 * closed; with it off every name is let through to the jar.
 */
public class JarFilter {

  private final String jarName;
  private final boolean useFilter;
  private JarFile jar;
  /**
   * The entry names, and the folders the entry paths imply (without the trailing '/').
   */
  private Set<String> names;
  private Set<String> folders;

  /**
   * Opens the jar and, with the filter on, reads its entry names.
   */
  public JarFilter(String jarName, boolean useFilter) throws IOException {
    this.jarName = jarName;
    this.useFilter = useFilter;
    open();
    if (useFilter) {
      names = new HashSet<String>();
      folders = new HashSet<String>();
      for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
        String name = entries.nextElement().getName();
        names.add(name);
        int slash = name.indexOf('/');
        while (slash > 0) {
          folders.add(name.substring(0, slash));
          slash = name.indexOf('/', slash + 1);
        }
      }
    }
  }

  /**
   * (Re)opens the jar, after it has been closed through getJar().close().
   */
  public void open() throws IOException {
    jar = new JarFile(jarName);
  }

  public JarFile getJar() {
    return jar;
  }

  /**
   * The manifest of the jar, or null if it has none or it cannot be read.
   */
  public Manifest getManifest() {
    try {
      return jar.getManifest();
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Whether the jar may hold the entry (always, with the filter off).
   */
  public boolean accept(String name) {
    return !useFilter || names.contains(name);
  }

  /**
   * As accept(String); with folders set a folder of the jar is accepted too, with or without its
   * trailing '/', also when the jar has no entry of its own for it.
   */
  public boolean accept(String name, boolean folders) {
    if (accept(name)) {
      return true;
    }
    if (!folders) {
      return false;
    }
    String folder = name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
    return this.folders.contains(folder);
  }
}
