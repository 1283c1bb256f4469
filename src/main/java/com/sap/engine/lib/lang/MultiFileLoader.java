package com.sap.engine.lib.lang;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads classes and resources from several files, jar or zip archives and class directories,
 * searched in the order given, after the parent loader.
 */
public class MultiFileLoader extends URLClassLoader {

  /**
   * @param files the archives and directories, searched in this order; the parent is the system
   * class loader
   */
  public MultiFileLoader(File[] files) {
    super(toURLs(files));
  }

  /**
   * @param files the archives and directories, searched in this order
   * @param parent the loader asked first
   */
  public MultiFileLoader(File[] files, ClassLoader parent) {
    super(toURLs(files), parent);
  }

  private static URL[] toURLs(File[] files) {
    URL[] urls = new URL[files.length];
    for (int i = 0; i < files.length; i++) {
      try {
        urls[i] = files[i].toURI().toURL();
      } catch (MalformedURLException e) {
        throw new IllegalArgumentException("Cannot use " + files[i] + " as a class path entry: " + e.getMessage());
      }
    }
    return urls;
  }
}
